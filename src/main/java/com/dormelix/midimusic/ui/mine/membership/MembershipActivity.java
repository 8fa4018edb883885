/*
 * Membership purchase screen. The presenter is injected in onCreate and attached with this
 * activity as its view; it loads the user's name, portrait and plan list, then calls the show
 * methods to fill the header and a horizontal plan list. A plan is picked either from the list or
 * from the separate ordinary-plan box, and both paths write selectedBean and selectedId. The open
 * button hands selectedBean to a PayDialog, and dismissing that dialog asks the presenter to
 * refresh. The presenter is detached in onDestroy.
 */
package com.dormelix.midimusic.ui.mine.membership;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import com.dormelix.midimusic.R;
import com.dormelix.midimusic.ui.adapter.MembershipAdapter;
import com.dormelix.midimusic.base.BaseActivity;
import com.dormelix.midimusic.dialogs.account.PayDialog;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterPresenterContract;
import com.dormelix.midimusic.h1.presenter.contract.UserCenterView;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.util.ClickThrottle;
import com.dormelix.midimusic.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MembershipActivity extends BaseActivity implements UserCenterView, View.OnClickListener {

    static public void start(Context context) {
        Intent intent = new Intent(context, MembershipActivity.class);
        context.startActivity(intent);
    }

    /**
     * Backing list shared with the adapter through setNewData. showMembership clears and refills
     * this same instance, and the item click listener indexes into it.
     */
    List<MemResponse.DataBean.MembershipListBean> memberships = new ArrayList<>();

    /**
     * Index of the highlighted plan, starting at -1 for none. It is set from the server default in
     * showMembership, from the tapped position, or from the ordinary plan's memType when that box
     * is chosen.
     */
    private int selectedId = -1;

    private PayDialog orderDialog;

    RecyclerView membershipRecyclerView;
    MembershipAdapter membershipAdapter;

    Button openButton;

    ImageView avatarImage;

    TextView usernameText;
    TextView vipTimeText;

    TextView unfoldButton;

    TextView ordinaryTimeText;
    TextView ordinaryPriceText;

    LinearLayout contentLayout;

    LinearLayout ordinaryLayout;
    LinearLayout ordinaryTypeLayout;

    /**
     * Plan that the open button passes to PayDialog; it stays null until showMembership runs or
     * the user picks a plan.
     */
    MemResponse.DataBean.MembershipListBean selectedBean;
    MemResponse.DataBean.MembershipListBean ordinaryBean;

    UserCenterPresenterContract<UserCenterView> presenter;

    TextView openIntroText;

    ImageButton backButton;

    TextView titleText;

    RelativeLayout titleRoot;

    TextView titleDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership);
        // The presenter is used on the next line, so injection has to fill the field first.
        getPresenterComponent().inject(this);
        presenter.attachView(this);
        initViews();
        // initViews must run first, because initMembershipList and the presenter callbacks it
        // starts write into the views found there.
        initMembershipList();
    }

    private void initMembershipList() {
        presenter.loadUserName();
        presenter.loadPortrait();
        StatusBarUtils.setStatusBarColor(this, R.color.color_171a21);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        membershipRecyclerView.setLayoutManager(layoutManager);
        membershipAdapter = new MembershipAdapter(R.layout.item_membership);
        // The adapter starts on the empty list; plans appear once the presenter calls
        // showMembership, which is the only other place that sets the adapter's data.
        membershipAdapter.setNewData(memberships);
        membershipRecyclerView.setAdapter(membershipAdapter);
        presenter.loadMemberships();
        membershipAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // Ignores a position beyond the loaded plans. Choosing a list item returns the
                // ordinary box to its white background, undoing the gold highlight set in onClick.
                if (i < memberships.size()) {
                    selectedBean = memberships.get(i);
                    membershipAdapter.setSelectedId(i);
                    selectedId = i;
                    membershipAdapter.notifyDataSetChanged();
                    ordinaryTypeLayout.setBackgroundResource(R.drawable.round_corner_white_bg2);
                }
            }
        });
    }

    private void initViews() {
        openIntroText = findViewById(R.id.tv_open_intro);
        openIntroText.setMovementMethod(LinkMovementMethod.getInstance());
        membershipRecyclerView = findViewById(R.id.rv_membership_type);
        openButton = findViewById(R.id.btn_open_membership);
        avatarImage = findViewById(R.id.imv_membership_portrait);
        usernameText = findViewById(R.id.tv_membership_uname);
        vipTimeText = findViewById(R.id.tv_membership_time);
        unfoldButton = findViewById(R.id.tv_membership_unfold);
        ordinaryTimeText = findViewById(R.id.tv_ordinary_membership_time);
        ordinaryPriceText = findViewById(R.id.tv_ordinary_membership_price);
        contentLayout = findViewById(R.id.ll_membership_content);
        ordinaryLayout = findViewById(R.id.ll_ordinary_membership);
        ordinaryTypeLayout = findViewById(R.id.ll_ordinary_membership_type);
        ordinaryTypeLayout.setOnClickListener(this);

        backButton = findViewById(R.id.imv_title_left_icon);

        titleRoot = findViewById(R.id.rl_title_root);
        titleRoot.setBackgroundColor(getResources().getColor(R.color.color_171a21));
        titleDivider = findViewById(R.id.tv_title_divider);
        titleDivider.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.ic_back);
        titleText = findViewById(R.id.tv_title);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setText(R.string.vip_title);
        unfoldButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }


    @Override
    public void showMembership(MemResponse.DataBean dataBean) {
        // A null response, or one without a plan list, returns early and leaves the current list
        // and selection as they were.
        if (null == dataBean || null == dataBean.membershipList) {
            return;
        }
        // defaultVip is used directly as a list index. For example, a value of 1 with three plans
        // highlights the second plan and makes it selectedBean at the end of this method.
        this.selectedId = dataBean.defaultVip;

        if (!TextUtils.isEmpty(dataBean.openIntro)) {
            openIntroText.setText(Html.fromHtml(dataBean.openIntro));
        }

        // The ordinary box is hidden first and shown again only when showOrdinary is set, so a
        // refresh can also hide it. Its time and price texts are filled either way.
        ordinaryLayout.setVisibility(View.GONE);
        ordinaryBean = dataBean.membershipOrdinary;
        if (dataBean.showOrdinary) {
            ordinaryLayout.setVisibility(View.VISIBLE);
        }
        ordinaryTimeText.setText(ordinaryBean.memTime);
        ordinaryPriceText.setText(ordinaryBean.memPrice);

        // Refills the list in place, so the adapter and the click listener keep sharing one
        // instance.
        memberships.clear();
        memberships.addAll(dataBean.membershipList);
        membershipAdapter.setNewData(memberships);
        membershipAdapter.setSelectedId(selectedId);
        membershipAdapter.notifyDataSetChanged();
        selectedBean = memberships.get(selectedId);
    }

    @Override
    public void showUserName(String username) {
        vipTimeText.setText(username);
    }

    @Override
    public void showAvatar(String avatar) {
        // Loads the portrait with Glide, cropped to a circle. The default portrait shows while
        // loading, after a load error, and when avatar is null.
        com.bumptech.glide.Glide.with(MembershipActivity.this)
                .load(avatar)
                .placeholder(R.mipmap.ic_portrait_default)
                .error(R.mipmap.ic_portrait_default)
                .fallback(R.mipmap.ic_portrait_default)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(avatarImage);
    }

    @Override
    public void showExpireDate(String expireDate) {
        usernameText.setText(expireDate);
    }

    @Override
    public void showStartDate(String startDate) {
        vipTimeText.setText(
                String.format(getString(R.string.vip_overdue_time), startDate));
    }

    @Override
    public void showLoading() {
        vipTimeText.setText(R.string.non_vip_txt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_membership_unfold:
                // Toggles the details section and swaps the right-hand arrow. Each drawable gets
                // explicit bounds from its minimum size because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, draws a drawable only within the bounds already set
                // on it.
                if (contentLayout.getVisibility() == View.GONE) {
                    contentLayout.setVisibility(View.VISIBLE);
                    Drawable top_drawable = getResources().getDrawable(R.drawable.ic_arrow_up_24);
                    top_drawable.setBounds(0, 0, top_drawable.getMinimumWidth(), top_drawable.getMinimumHeight());
                    unfoldButton.setCompoundDrawables(null, null, top_drawable, null);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    Drawable bottom_drawable = getResources().getDrawable(R.drawable.ic_arrow_down_24);
                    bottom_drawable.setBounds(0, 0, bottom_drawable.getMinimumWidth(), bottom_drawable.getMinimumHeight());
                    unfoldButton.setCompoundDrawables(null, null, bottom_drawable, null);
                }
                break;
            case R.id.ll_ordinary_membership_type:
                selectedBean = ordinaryBean;
                ordinaryTypeLayout.setBackgroundResource(R.drawable.round_corner_gold_bg2);
                // Choosing the ordinary box stores its memType in selectedId and passes that value
                // to the adapter as the selected id, instead of a list position.
                selectedId = ordinaryBean.memType;
                membershipAdapter.setSelectedId(selectedId);
                membershipAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_open_membership:
                // Drops a tap that ClickThrottle reports as a rapid repeat, so a quick double tap
                // does not open two dialogs.
                if (ClickThrottle.isRapidRepeat()) {
                    return;
                }
                // A new dialog is created on each tap, and the field keeps the latest one so
                // onResume can reach it.
                orderDialog = new PayDialog(this);
                orderDialog.showMembership(selectedBean);
                orderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Asks the presenter to refresh membership data whenever the dialog
                        // closes, whether or not a payment went through.
                        presenter.refreshMembership();
                    }
                });
                break;
            case R.id.imv_title_left_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the latest dialog is still on screen is it asked to report the WeChat payment;
        // otherwise resuming does nothing extra.
        if (orderDialog != null && orderDialog.isShowing()) {
            orderDialog.reportWechatPayment();
        }
    }
}
