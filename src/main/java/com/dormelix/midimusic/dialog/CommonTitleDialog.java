/*
 * Confirmation dialog with a title and two buttons. Labels are set before showing and applied in
 * initViews. As in CommonMsgDialog, each label may come from a resource id or a string, and the
 * string overrides the resource. Unlike CommonMsgDialog, visibility is not changed, and both
 * buttons always close the dialog after their listeners run. onCreateView also fixes the size of
 * the dialog_root layout before returning the view.
 */
package com.dormelix.midimusic.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.base.BaseDialogFragment;

public class CommonTitleDialog extends BaseDialogFragment implements View.OnClickListener {
    TextView cancelButton;
    TextView sureButton;
    TextView titleView;
    private CancelListener cancelListener;
    private DismissListener dismissListener;
    private SureListener sureListener;
    private String cancelText;
    private String sureText;
    private String title;
    /**
     * -1 means unset, and initViews applies a resource id only when it is positive.
     */
    private int cancelTextRes = -1;
    private int sureTextRes = -1;
    private int titleRes = -1;

    public static CommonTitleDialog newInstance() {
        CommonTitleDialog dialog = new CommonTitleDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_common_title, container, false);
        // 810 is a width in pixels, applied to the dialog_root layout.
        setDialogLayout(root, 810, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.cancelButton = (TextView) root.findViewById(R.id.tv_cancel);
        this.sureButton = (TextView) root.findViewById(R.id.tv_sure);
        this.titleView = (TextView) root.findViewById(R.id.tv_title);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initViews(View v) {
        // Example of precedence: with titleRes set and title "Delete?", the dialog shows
        // "Delete?".
        if (this.titleRes > 0) {
            this.titleView.setText(this.titleRes);
        }
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
        if (this.cancelTextRes > 0) {
            this.cancelButton.setText(this.cancelTextRes);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setText(this.cancelText);
        }
        if (this.sureTextRes > 0) {
            this.sureButton.setText(this.sureTextRes);
        }
        if (!TextUtils.isEmpty(this.sureText)) {
            this.sureButton.setText(this.sureText);
        }
        // Cancel runs cancelListener, then dismissListener.onCancel, then closes the dialog.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTitleDialog.this.cancelListener != null) {
                    CommonTitleDialog.this.cancelListener.onCancel();
                }
                if (CommonTitleDialog.this.dismissListener != null) {
                    CommonTitleDialog.this.dismissListener.onCancel();
                }
                CommonTitleDialog.this.dismissDialog();
            }
        });
        // Confirm runs sureListener, then dismissListener.onSure, and always closes the dialog.
        this.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTitleDialog.this.sureListener != null) {
                    CommonTitleDialog.this.sureListener.onSure();
                }
                if (CommonTitleDialog.this.dismissListener != null) {
                    CommonTitleDialog.this.dismissListener.onSure();
                }
                CommonTitleDialog.this.dismissDialog();
            }
        });
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setCancelText(String cancelText) {
        // A null or empty argument keeps the previous text, so this setter cannot clear a label
        // once it is set.
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
    }

    protected void setDialogLayout(View rootView, int width, int height) {
        // The cast requires dialog_root, when present, to be a LinearLayout. When it is absent,
        // nothing changes.
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.dialog_root);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        // Centred horizontally and vertically; FrameLayout params take effect only under a
        // FrameLayout parent.
        lp.gravity = Gravity.CENTER;
        if (linearLayout != null) {
            linearLayout.setLayoutParams(lp);
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setSureText(String sureText) {
        if (!TextUtils.isEmpty(sureText)) {
            this.sureText = sureText;
        }
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Fixed tag, so showing again replaces an instance already shown under it.
        super.show(fragmentManager, "CommonTitleDialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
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
