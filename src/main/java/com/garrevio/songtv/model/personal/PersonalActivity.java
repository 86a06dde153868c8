/*
 * Runs the personal centre: avatar, nickname, VIP line, four payment tiles and the entry to
 * auto-renew management. onCreate wires the focus and click handlers, requests the tile list and a
 * fresh user profile, and focuses the first tile. onResume redraws from LoginState's current user,
 * and refreshUser later draws the server's copy over it. The tile list arrives through showOrderUi
 * into payItems, which buy reads by tile index. Each control that gains focus has the one shared
 * frame view moved over it by moveFocus.
 */
package com.garrevio.songtv.model.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garnolor.ecode.baselib.utils.ToastUtil;
import com.garrevio.songtv.PayManager;
import com.garrevio.songtv.R;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.OrderUiBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.core.BaseActivity;
import com.garrevio.songtv.dao.QrcodeLoginDao;
import com.garrevio.songtv.stats.BaseObserver;
import com.garrevio.songtv.stats.SongApi;
import com.garrevio.songtv.user.LoginState;
import com.garrevio.songtv.weight.HomeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心：头像、昵称、VIP信息、支付磁贴(渠道的支付界面)、自动续费管理
 */
public class PersonalActivity extends BaseActivity {

    @BindView(R.id.personal_headimg)
    ImageView personalHeadimg;
    @BindView(R.id.personal_headimg_img)
    ImageView personalHeadimgImg;
    @BindView(R.id.personal_nickname)
    TextView personalNickname;
    @BindView(R.id.personal_tip)
    TextView personalTip;
    @BindView(R.id.personal_manage_pay)
    ImageView personalManagePay;
    @BindView(R.id.personal_pay_first)
    HomeImageView personalPayFirst;
    @BindView(R.id.personal_pay_second)
    HomeImageView personalPaySecond;
    @BindView(R.id.personal_pay_third)
    HomeImageView personalPayThird;
    @BindView(R.id.personal_pay_fourth)
    HomeImageView personalPayFourth;
    @BindView(R.id.personal_focus)
    ImageView personalFocus;

    /**
     * 支付磁贴对应的商品，顺序与四个磁贴相同
     */
    private List<OrderUiBean> payItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal);
        ButterKnife.bind(this);

        personalHeadimg.setOnFocusChangeListener(PersonalHeadImageFocusListener.create(this));
        personalHeadimg.setOnClickListener(PersonalHeadImageClickListener.create(this));
        personalManagePay.setOnFocusChangeListener(PersonalManagePayFocusListener.create(this));
        personalManagePay.setOnClickListener(PersonalManagePayClickListener.create(this));
        personalPayFirst.setOnFocusChangeListener(PersonalPayFirstFocusListener.create(this));
        personalPaySecond.setOnFocusChangeListener(PersonalPaySecondFocusListener.create(this));
        personalPayThird.setOnFocusChangeListener(PersonalPayThirdFocusListener.create(this));
        personalPayFourth.setOnFocusChangeListener(PersonalPayFourthFocusListener.create(this));
        personalPayFirst.setOnClickListener(PersonalPayFirstClickListener.create(this));
        personalPaySecond.setOnClickListener(PersonalPaySecondClickListener.create(this));
        personalPayThird.setOnClickListener(PersonalPayThirdClickListener.create(this));

        // Errors are only printed; the tiles then keep their layout images and payItems stays
        // empty.
        SongApi.getOrderUi(PayManager.getOrderUiName()).subscribe(PersonalOrderUiConsumer.create(this), Throwable::printStackTrace);
        // Focus is requested before the first layout pass, which is why moveFocus has to defer its
        // first run.
        personalPayFirst.requestFocus();
        refreshUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws each time the screen comes to the front, e.g. after LoginActivity or
        // ManagerPayActivity closes; if refreshUser's reply comes later, it draws over this.
        showUser(LoginState.getCurrentUser(mContext));
    }

    /**
     * 从服务器重新获取用户资料，保存并显示
     */
    final void refreshUser() {
        // BaseObserver passes only HResult 0 replies here; failures are only logged, so the screen
        // keeps showing the last user.
        SongApi.getClient().subscribe(new BaseObserver<QrcodeLoginBean>() {
            @Override
            public void onResult(BaseBean<QrcodeLoginBean> bean) {
                new QrcodeLoginDao(mContext).save(bean.getContent());
                showUser(bean.getContent());
            }
        });
    }

    final void showUser(QrcodeLoginBean user) {
        // A null user leaves the previous nickname, tip and avatar in place.
        if (user == null) {
            return;
        }
        personalNickname.setText(user.getNickName());
        // Only a vip value of 2 shows the expiry line; any other value shows the not-VIP tip.
        if (user.getVip() == 2) {
            personalTip.setText("VIP会员 有效期至" + user.getVipTime());
        } else {
            personalTip.setText("您还不是VIP会员");
        }
        // The default avatar shows while the image loads.
        Glide.with(this).load(user.getImageUrl()).placeholder(R.mipmap.personal_headimg).into(personalHeadimgImg);
    }

    /**
     * 焦点框移到获得焦点的控件上
     */
    final void moveFocus(View view) {
        // 首次获得焦点时还未布局，布局后再移动
        if (!view.isLaidOut()) {
            // Posting retries after the current layout pass, so the frame is sized from real
            // dimensions rather than zero.
            view.post(() -> moveFocus(view));
            return;
        }
        personalFocus.setVisibility(View.VISIBLE);
        // The frame is 8 px larger on every side: a 200x100 view at window point (300,150) gets a
        // 216x116 frame placed at (292,142).
        personalFocus.getLayoutParams().width = view.getWidth() + 16;
        personalFocus.getLayoutParams().height = view.getHeight() + 16;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        personalFocus.setX(location[0] - 8);
        personalFocus.setY(location[1] - 8);
        // Width and height were changed on the existing params object, so requestLayout is needed
        // for the new size to apply.
        personalFocus.requestLayout();
    }

    /**
     * 购买第index个支付磁贴的商品
     */
    final void buy(int index) {
        // Out-of-range indexes and items with an empty product id are ignored, e.g. a click on the
        // third tile while only two items have loaded.
        if (index < payItems.size() && !payItems.get(index).getProductId().isEmpty()) {
            SongApi.trackEvent("点击支付", payItems.get(index).getName());
            PayManager.pay(this, payItems.get(index).getProductId(), payItems.get(index).getName(), this);
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.showSingletonToast("支付成功");
        // Reloads the profile from the server so the new VIP state replaces the old one on screen.
        refreshUser();
    }

    static void onHeadImageFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onHeadImageClick(PersonalActivity activity, View view) {
        // 未登录时扫码登录
        if (LoginState.hasUserName(activity)) {
            ToastUtil.showSingletonToast("已登录");
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    static void onManagePayFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onManagePayClick(PersonalActivity activity, View view) {
        activity.startActivity(new Intent(activity, ManagerPayActivity.class));
    }

    static void onPayFirstFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onPaySecondFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onPayThirdFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onPayFourthFocusChange(PersonalActivity activity, View view, boolean hasFocus) {
        if (hasFocus) {
            activity.moveFocus(view);
        }
    }

    static void onPayFirstClick(PersonalActivity activity, View view) {
        activity.buy(0);
    }

    static void onPaySecondClick(PersonalActivity activity, View view) {
        activity.buy(1);
    }

    static void onPayThirdClick(PersonalActivity activity, View view) {
        activity.buy(2);
    }

    @SuppressWarnings("unchecked")
    static void showOrderUi(PersonalActivity activity, BaseBean bean) {
        // A non-zero HResult or missing content shows the error toast and leaves payItems as it
        // was.
        if (bean.getHResult() != 0 || bean.getContent() == null) {
            ToastUtil.showImageToast(R.mipmap.toast_error);
            return;
        }
        activity.payItems = (List<OrderUiBean>) bean.getContent();
        HomeImageView[] tiles = {activity.personalPayFirst, activity.personalPaySecond, activity.personalPayThird, activity.personalPayFourth};
        // Stops at whichever runs out first, the four tiles or the item list, so extra items are
        // not shown and tiles without an item keep their layout image.
        for (int i = 0; i < tiles.length && i < activity.payItems.size(); i++) {
            // The item name becomes the tile's content description, which accessibility services
            // read out.
            tiles[i].setContentDescription(activity.payItems.get(i).getName());
            Glide.with(activity).load(activity.payItems.get(i).getImageUrl()).placeholder(R.mipmap.personal_pay).into(tiles[i]);
        }
    }
}
