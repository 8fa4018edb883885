/*
 * Message dialog with an optional title, a message, and cancel and confirm buttons. Setters
 * configure it before showing, and initViews applies the settings once the view exists. Each text
 * can come from a string resource id or a string; when both are set the string wins, because it is
 * applied second. A button click calls that button's listener, then the dismiss listener, then
 * closes the dialog. The confirm button closes it only while dismissOnSure is true.
 */
package com.dormelix.midimusic.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BaseDialogFragment;
import com.dormelix.midimusic.util.UrlLinkMovementMethod;

public class CommonMsgDialog extends BaseDialogFragment {
    TextView cancelButton;
    TextView messageView;
    TextView sureButton;
    TextView titleView;
    private CancelListener cancelListener;
    private DismissListener dismissListener;
    private SureListener sureListener;
    private String cancelText;
    private String messageHtml;
    private String sureText;
    private String titleText;
    /**
     * -1 marks a resource as unset. The setters accept only positive ids, so passing zero or a
     * negative value leaves the field unchanged.
     */
    private int cancelTextRes = -1;
    private int messageRes = -1;
    private int sureTextRes = -1;
    private int titleRes = -1;
    /**
     * When false, the confirm button runs its listeners but leaves the dialog open; the caller
     * then closes it with dismissDialog.
     */
    public boolean dismissOnSure = true;

    public static CommonMsgDialog newInstance() {
        CommonMsgDialog dialog = new CommonMsgDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common_msg, container, false);
        this.titleView = (TextView) root.findViewById(R.id.tv_title);
        this.messageView = (TextView) root.findViewById(R.id.tv_message);
        this.cancelButton = (TextView) root.findViewById(R.id.btn_cancel);
        this.sureButton = (TextView) root.findViewById(R.id.btn_sure);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initViews(View v) {
        // A resource title is applied first and then replaced by titleText if that is non-empty.
        // For example, with titleRes set and titleText "Notice", the dialog shows "Notice".
        if (this.titleRes > 0) {
            this.titleView.setText(this.titleRes);
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView.setText(this.titleText);
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (this.messageRes > 0) {
            this.messageView.setText(this.messageRes);
            // The link movement method is set only on the resource path; the messageHtml branch
            // below sets text only.
            this.messageView.setMovementMethod(UrlLinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(this.messageHtml)) {
            // Html.fromHtml turns the markup into styled text, which replaces any resource
            // message.
            this.messageView.setText(Html.fromHtml(this.messageHtml));
        }
        // Each button becomes visible only when it is given a label; otherwise it keeps its
        // visibility from the layout.
        if (this.cancelTextRes > 0) {
            this.cancelButton.setText(this.cancelTextRes);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        if (this.sureTextRes > 0) {
            this.sureButton.setText(this.sureTextRes);
            this.sureButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.sureText)) {
            this.sureButton.setText(this.sureText);
            this.sureButton.setVisibility(View.VISIBLE);
        }
        // Cancel runs cancelListener, then dismissListener.onCancel, then closes the dialog.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMsgDialog.this.cancelListener != null) {
                    CommonMsgDialog.this.cancelListener.onCancel();
                }
                if (CommonMsgDialog.this.dismissListener != null) {
                    CommonMsgDialog.this.dismissListener.onCancel();
                }
                CommonMsgDialog.this.dismissDialog();
            }
        });
        this.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMsgDialog.this.sureListener != null) {
                    CommonMsgDialog.this.sureListener.onSure();
                }
                if (CommonMsgDialog.this.dismissListener != null) {
                    CommonMsgDialog.this.dismissListener.onSure();
                }
                // dismissOnSure is read at click time, so changing it after the dialog is shown
                // still takes effect.
                if (dismissOnSure) {
                    CommonMsgDialog.this.dismissDialog();
                }
            }
        });
    }

    /**
     * Calls dismiss. Because BaseDialogFragment.show put the transaction on the back stack, this
     * pops that entry.
     */
    public void dismissDialog() {
        dismiss();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelTextRes(int cancelTextRes) {
        if (cancelTextRes > 0) {
            this.cancelTextRes = cancelTextRes;
        }
    }

    public void setMessageRes(int messageRes) {
        if (messageRes > 0) {
            this.messageRes = messageRes;
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setSureTextRes(int sureTextRes) {
        if (sureTextRes > 0) {
            this.sureTextRes = sureTextRes;
        }
    }

    public void setTitleRes(int titleRes) {
        if (titleRes > 0) {
            this.titleRes = titleRes;
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag means a second show replaces any instance already shown under this tag.
        super.show(fragmentManager, "CommonMsgDialog");
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface DismissListener {
        void onCancel();

        void onSure();
    }

    public interface SureListener {
        void onSure();
    }
}
