/*
 * Shows the logged-in user's profile from AppContext's UserBean, together with the app version,
 * and offers edit and logout. A receiver for the "refreshUserInfo" broadcast is registered in
 * setRootView and unregistered in onDestroy. It re-runs initUserData so changes saved by
 * UpdateUserInfoActivity appear without recreating the screen. Logout clears the stored
 * credentials in the "userInfo" preferences, marks AppContext as logged out and moves to
 * LoginActivity. The network callbacks here do nothing.
 */
package com.syvivio.synews.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.bean.UserBean;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.utils.ImageUtil;
import com.syvivio.synews.utils.PixelUtil;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Title: UserInfoActivity.java
 */
public class UserInfoActivity extends BaseActivity

{


    /**
     * With click = true, taps reach widgetClick; only edit and logout have cases there.
     */
    @BindView(id = R.id.name, click = true)
    private TextView name;//用户名
    @BindView(id = R.id.version, click = true)
    private TextView version;//版本信息
    @BindView(id = R.id.tel, click = true)
    private TextView tel;//电话号码
    @BindView(id = R.id.about, click = true)
    private TextView about_us;//关于我们
    @BindView(id = R.id.logout, click = true)
    private Button logout;//退出登录
    @BindView(id = R.id.edit, click = true)
    private TextView edit;//编辑
    @BindView(id = R.id.sex, click = true)
    private ImageView sex;//性别图片
    @BindView(id = R.id.head, click = true)
    private ImageView head;//头像

    @BindView(id = R.id.email, click = true)
    private TextView Email;//邮箱
    @BindView(id = R.id.address, click = true)
    private TextView addr;//地址

    @BindView(id = R.id.age, click = true)
    private TextView age;//年龄

    private String username;//用户名
    private String email;//邮箱
    private String address;//地址
    private String phone;//电话
    private String userAge;//年龄
    private int gender;//性别
    private String face;//头像
    private String about;// 关于

    private SharedPreferences sp;//SharedPreferences

    private LodingDialog lodingDialog;//加载中

    private UserBean userbean;


    private int member_id;//用户ID
    private LodingDialog checkDialog;


    private int result;
    private String msg;



    private Drawable drawable;//图片



    /**
     * Kept in a field so onDestroy can unregister the same instance that setRootView registered.
     */
    private myBroadcastReceiver broadcastReceiver;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_user_info);
        //注册广播接收
        broadcastReceiver = new myBroadcastReceiver();
        // Registration happens at layout time and is paired with the unregister in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("refreshUserInfo"));

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        leftFinish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitle_Right_Left_bar("我的", "", "", R.drawable.icon_com_title_bar_left, 0);
        setOnLeftClickLinester(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnimFinsh();
            }
        });

        initUserData();
    }

    /**
     * Called from initWidget and again from the receiver. It reads the bean from AppContext each
     * time, so it shows the latest values. Gender 1 shows the male icon and any other value shows
     * the female one.
     */
    private void initUserData() {


        userbean = AppContext.getInstance().getUserBean();
        username = userbean.getUsername();//用户名
        gender = userbean.getGender();//性别
        email = userbean.getEmail();//邮箱
        address = userbean.getAddress();//地址
        phone = userbean.getPhone();//电话
        userAge = userbean.getAge();//年龄
        face = userbean.getFace();//头像
        about = userbean.getAbout();// 关于

        ImageUtil.loadImage(face,head);

        name.setText(username);
        Email.setText(email);
        addr.setText(address);
        tel.setText(phone);
        age.setText(userAge);
        about_us.setText(about);
        version.setText(getVersion());

        Resources resources = getResources();

        //判断用户性别
        if (gender == 1) {
            //图片 男
            drawable = resources.getDrawable(R.drawable.man);
        } else {
            //图片 女
            drawable = resources.getDrawable(R.drawable.women);
        }
        sex.setImageDrawable(drawable);

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Only opens the editor; this screen updates itself when the editor's broadcast
            // arrives.
            case R.id.edit:
                startAnimActivity(UpdateUserInfoActivity.class);
                break;
            case R.id.logout:
                // putString with a null value removes the key, so both saved credentials are
                // cleared. commit writes synchronously before the login flag is reset and
                // LoginActivity starts.
                sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("password", null);

                editor.putString("username", null);

                editor.commit();
                AppContext.getInstance().setIslogin(false);
                startAnimActivity(LoginActivity.class);

                AnimFinsh();
                break;

        }
    }

    /**
     * Uses the same keyboard offset as in RegisterActivity: once more than 100 px of the root view
     * is hidden, root scrolls so scrollToView plus a 10 dp margin ends at the visible bottom;
     * otherwise the scroll resets to 0.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被遮挡的高度)
                int rootInvisibleHeight = root.getRootView()
                        .getHeight() - rect.bottom;
                if (rootInvisibleHeight > 100) {
                    //若不可视区域高度大于100，则键盘显示
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView
                            .getHeight() + PixelUtil.dp2px(10))
                            - rect.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }


    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {

    }

    /**
     * 获取当前应用的版本号
     *
     * @return 应用的版本号
     */
    public String getVersion() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = getString(R.string.can_not_find_version_name);
        }
        return versionName;

    }


    /**
     * An inner, non-static class so it can call initUserData on the activity. A receiver
     * registered this way runs onReceive on the main thread, which lets it update the views.
     */
    class myBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            initUserData();
        }
    }

    /**
     * Unregisters the receiver from setRootView so it stops calling initUserData after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //注销广播
        unregisterReceiver(broadcastReceiver);
    }

}
