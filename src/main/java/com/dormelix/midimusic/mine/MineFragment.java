/*
 * Shows the account page: portrait, user name, a membership line and entries for help, about,
 * membership, logout and closing the account. The presenter, injected in onCreateView when a
 * component exists, is asked by refreshAccountInfo for membership, name and portrait, and answers
 * through the SettingsView methods that write those views. The refresh runs on resume, when the
 * fragment is shown again, after the login dialog closes and after a confirmed logout or account
 * closing. Opening membership without an auth id shows the login dialog instead.
 */
package com.dormelix.midimusic.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dormelix.midimusic.R;
import com.dormelix.midimusic.di.component.AppComponent;
import com.dormelix.midimusic.base.BaseFragment;
import com.dormelix.midimusic.dialog.CommonTitleDialog;
import com.dormelix.midimusic.dialogs.account.LoginDialog;
import com.dormelix.midimusic.h1.presenter.contract.SettingsPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.SettingsView;
import com.dormelix.midimusic.ui.mine.help.HelpAllActivity;
import com.dormelix.midimusic.ui.mine.membership.MembershipActivity;
import com.dormelix.midimusic.ui.mine.setting.AboutMidiStaffActivity;
import com.dormelix.midimusic.util.ClickThrottle;

public class MineFragment extends BaseFragment implements SettingsView, View.OnClickListener {
    /**
     * Content View
     */
    private View rootView;
    /**
     * Title
     */
    TextView titleView;
    /**
     * User Name
     */
    TextView userNameView;
    /**
     *  Vip
     */
    TextView vipTimeView;
    /**
     * Portrait
     */
    ImageView portraitView;
    /**
     * Help
     */
    RelativeLayout helpAllLayout;
    /**
     * About
     */
    RelativeLayout aboutLayout;
    /**
     * Vip
     */
    RelativeLayout membershipLayout;
    /**
     * Logout
     */
    TextView logoutButton;
    /**
     * Logoff
     */
    TextView closeAccountButton;


    SettingsPresenterContract<SettingsView> presenter;

    /**
     * Hides both account buttons; showNoUpdate below shows them again.
     */
    @Override
    public void showUpdateAvailable() {
        this.logoutButton.setVisibility(View.GONE);
        this.closeAccountButton.setVisibility(View.GONE);
    }

    /**
     * Shows both account buttons again, the reverse of showUpdateAvailable.
     */
    @Override
    public void showNoUpdate() {
        this.logoutButton.setVisibility(View.VISIBLE);
        this.closeAccountButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        titleView = (TextView)rootView.findViewById(R.id.tv_title);
        helpAllLayout = (RelativeLayout)rootView.findViewById(R.id.rl_help_all);
        aboutLayout = (RelativeLayout)rootView.findViewById(R.id.rl_about);
        userNameView = (TextView)rootView.findViewById(R.id.tv_user_name);
        vipTimeView = (TextView)rootView.findViewById(R.id.tv_vip_time);
        portraitView = (ImageView)rootView.findViewById(R.id.imv_portrait);
        membershipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_membership);
        this.logoutButton = (TextView)rootView.findViewById(R.id.btn_login_out);
        this.closeAccountButton = (TextView)rootView.findViewById(R.id.btn_close_account);


        // Injection and attach happen only when a component exists, which is why onDestroyView
        // checks presenter for null before detaching.
        AppComponent component = getPresenterComponent();
        if (component != null) {
            component.inject(this);
            this.presenter.attachView(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide and show do not receive onResume, so the account state is
        // re-read here when the page comes back into view.
        if (! hidden) {
            this.refreshAccountInfo();
        }
    }

    @Override
    protected void initViews(View rootView) {

        // Uses the views found in onCreateView; all seven clickable views send their taps to
        // onClick.
        titleView.setText(R.string.title_person_center);
        helpAllLayout.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        membershipLayout.setOnClickListener(this);

        this.logoutButton.setOnClickListener(this);
        this.closeAccountButton.setOnClickListener(this);
    }

    /**
     * The account state is re-read here on onResume, after the login dialog closes, and after confirming
     * logout or close-account.
     */
    public void refreshAccountInfo() {
        this.presenter.loadMembership();
        this.presenter.loadUserName();
        this.presenter.loadPortrait();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshAccountInfo();
    }

    /**
     * Writes the given text into the membership line and makes that line visible.
     */
    @Override
    public void showVersion(String version) {
        vipTimeView.setText(version);
        vipTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the given string as an image source into the portrait with a circular crop; the
     * default portrait shows while loading, on failure, and when the string is null.
     */
    @Override
    public void showCacheSize(String length) {
        com.bumptech.glide.Glide
                .with(requireContext())
                .load(length)
                .placeholder(R.mipmap.ic_portrait_default)
                .error(R.mipmap.ic_portrait_default)
                .fallback(R.mipmap.ic_portrait_default)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop()))
                .into(portraitView);
    }

    /**
     * Puts the given text in the user name view.
     */
    @Override
    public void showFeedbackSent(String msg) {
        userNameView.setText(msg);
    }

    /**
     * Shows the non-member text in the membership line and makes it visible.
     */
    @Override
    public void showLoading() {
        vipTimeView.setText(R.string.non_vip_txt);
        vipTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the expiry template's placeholder with the given time and shows the result in the
     * membership line.
     */
    @Override
    public void showTitle(String time) {
        vipTimeView.setText(String.format(getString(R.string.vip_overdue_time), time));
        vipTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Portrait and user name share one case; each other listed id opens a screen or a dialog, and
     * unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_portrait:
            case R.id.tv_user_name:
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }
                // The dismiss listener re-reads the account state however the dialog closes,
                // whether or not a login took place.
                LoginDialog dialog = new LoginDialog(requireContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshAccountInfo();
                    }
                });
                dialog.showDialog();
                break;
            case R.id.rl_help_all:
                HelpAllActivity.start(requireContext());
                break;
            case R.id.rl_about:
                AboutMidiStaffActivity.start(requireContext());
                break;
            case R.id.rl_membership:
                // TextUtils.isEmpty treats null and empty alike, so with no auth id the login
                // dialog opens instead of the membership screen; the break inside the block keeps
                // MembershipActivity from starting as well.
                if (TextUtils.isEmpty(this.presenter.getAuthId())) {
                    LoginDialog loginDialog = new LoginDialog(requireContext());
                    loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            refreshAccountInfo();
                        }
                    });
                    loginDialog.showDialog();
                    break;
                }
                MembershipActivity.start(requireContext());
                break;
            case R.id.btn_login_out:
                // On confirm the presenter logs out and the account state is read again so the
                // page shows the signed-out values.
                CommonTitleDialog ll = CommonTitleDialog.newInstance();
                ll.setCancelText("取消");
                ll.setSureText("确定");
                ll.setTitleText("确定退出登录吗？");
                ll.setSureListener(new CommonTitleDialog.SureListener() {
                    @Override
                    public void onSure() {
                        presenter.logout();
                        //Reload Account
                        refreshAccountInfo();
                    }
                });
                ll.showDialog(this.getChildFragmentManager());
                break;
            case R.id.btn_close_account:
                // Follows the logout flow with its own title text; confirming also calls
                // presenter.logout and then refreshes the account state.
                CommonTitleDialog log = CommonTitleDialog.newInstance();
                log.setCancelText("取消");
                log.setSureText("确定");
                log.setTitleText("确定注销吗？");
                log.setSureListener(new CommonTitleDialog.SureListener() {
                    @Override
                    public void onSure() {
                        presenter.logout();
                        //Reload Account
                        refreshAccountInfo();
                    }
                });
                log.showDialog(this.getChildFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Resets the portrait to the default image.
     */
    @Override
    public void hideLoading() {
        portraitView.setImageResource(R.mipmap.ic_portrait_default);
    }

    /**
     * Shows the click-to-login prompt in place of a user name.
     */
    @Override
    public void showEmpty() {
        userNameView.setText(R.string.click_to_login);
    }
}
