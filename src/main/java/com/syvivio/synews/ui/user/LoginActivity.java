/*
 * Puts sign-in and sign-up on one screen, and the type field records which panel is showing so the
 * shared onSuccess knows what kind of reply arrived. initWidget prefills the login fields from the
 * "userInfo" preferences and caps field lengths. widgetClick switches panels, toggles the
 * agreement tick, validates input and calls InteNetUtils with httpCallBack. onSuccess checks
 * ret_num, puts the parsed UserBean and login flag into AppContext, saves the credentials and
 * opens UserInfoActivity. Failures close the dialog and show a notice.
 */
package com.syvivio.synews.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.bean.UserBean;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.utils.DialogUtils;
import com.syvivio.synews.utils.PixelUtil;
import com.syvivio.synews.utils.RegexpUtils;
import com.syvivio.synews.utils.ToastUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class LoginActivity extends BaseActivity {
    @BindView(id = R.id.root, click = true)
    private ScrollView root;
    @BindView(id = R.id.selector, click = true)
    private ImageView selector;
    @BindView(id = R.id.agreement, click = true)
    private TextView agreement;
    @BindView(id = R.id.agree, click = true)
    private LinearLayout agree;
    @BindView(id = R.id.register_submit, click = true)
    private Button register_submit;
    @BindView(id = R.id.email, click = true)
    private EditText register_email;
    @BindView(id = R.id.repassword_register, click = true)
    private EditText repassword_register;
    @BindView(id = R.id.password_register, click = true)
    private EditText password_register;
    @BindView(id = R.id.username_register, click = true)
    private EditText username_register;
    @BindView(id = R.id.login_submit, click = true)
    private Button login_submit;
    @BindView(id = R.id.password_login, click = true)
    private EditText password_login;
    @BindView(id = R.id.username_login, click = true)
    private EditText username_login;
    @BindView(id = R.id.login_page, click = true)
    private LinearLayout login_page;
    @BindView(id = R.id.register_page, click = true)
    private LinearLayout register_page;
    @BindView(id = R.id.register_but, click = true)
    private Button register_but;
    @BindView(id = R.id.login_but, click = true)
    private Button login_but;
    /**
     * 0 while the login panel is shown and 1 after the register tab is tapped; only the two tab
     * buttons change it. onSuccess reads it when the reply comes back, so it decides whether the
     * reply is handled as a login or a registration.
     */
    private int type = 0;
    private int result;
    private String msg;
    private String login_username;
    private String login_password;
    private String config_username;
    private String config_password;
    private String register_username;
    private String register_password;
    private String register_repassword;
    private String email;
    private UserBean user;
    private SharedPreferences sp;
    private boolean remember = false;
    /**
     * Mirrors the tick image, starting false, so registration is refused until the selector has
     * been tapped an odd number of times.
     */
    private boolean isAgree = false;
    private Resources resources;
    /**
     * A new dialog is made on each submit, and the callbacks dismiss whichever one was made last.
     */
    private LodingDialog lodingDialog;
    private LodingDialog checkDialog;


    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        this.leftFinish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This is the same preferences file onSuccess writes to, so the last successful login or
        // registration fills the login fields on the next visit.
        sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        initTitle_Right_Left_bar("我的", "", "", R.drawable.icon_com_title_bar_left, 0);
        config_username = sp.getString("username", "");
        config_password = sp.getString("password", "");
        username_login.setText(config_username);
        password_login.setText(config_password);
        // The five name and password fields take at most 20 characters, so with the 6-character
        // minimum checked on submit a valid password has 6 to 20 characters.
        username_login.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        password_login.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        username_register.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        password_register.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        repassword_register.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //邮箱地址最长254位
        register_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(254)});
        // The title-bar back arrow leaves through AnimFinsh, while the system back key goes
        // through leftFinish in onBackPressed.
        setOnLeftClickLinester(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimFinsh();

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Every bound view is declared with click = true, so taps on fields and layouts reach here
        // too; ids not listed match no case and do nothing.
        switch (v.getId()) {
            case R.id.agreement:
                this.startAnimActivity(AgreementActivity.class);
                break;
            // Image and flag change together, so the picture always matches the isAgree value that
            // register_submit checks.
            case R.id.selector:
                if (isAgree) {
                    resources = this.getResources();
                    selector.setImageDrawable(resources.getDrawable(R.drawable.icon_aggree_normal));
                    isAgree = false;
                } else {
                    resources = this.getResources();
                    selector.setImageDrawable(resources.getDrawable(R.drawable.icon_aggree_selector));
                    isAgree = true;
                }
                break;
            // Shows the register panel and swaps the two tab buttons' backgrounds and text
            // colours, which the login_but case reverses.
            case R.id.register_but:
                type = 1;
                register_page.setVisibility(View.VISIBLE);
                login_page.setVisibility(View.GONE);
                login_but.setBackgroundResource(R.drawable.login_but_press);
                login_but.setTextColor(Color.parseColor("#d02223"));
                register_but.setBackgroundResource(R.drawable.register_but_press);
                register_but.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.login_but:
                type = 0;
                register_page.setVisibility(View.GONE);
                login_page.setVisibility(View.VISIBLE);
                login_but.setBackgroundResource(R.drawable.login_but_press2);
                login_but.setTextColor(Color.parseColor("#ffffff"));
                register_but.setBackgroundResource(R.drawable.register_but_press2);
                register_but.setTextColor(Color.parseColor("#d02223"));
                break;
            // Checks stop at the first failure, each with its own toast; an empty username with a
            // 3-character password reports only the username. Length is measured after trim, so "
            // abc12  " counts as 5 characters and is rejected.
            case R.id.login_submit:
                login_username = username_login.getText().toString().trim();
                login_password = password_login.getText().toString().trim();
                if (RegexpUtils.isEmpty(login_username)) {
                    ToastUtils.Errortoast(this, "用户名不能为空");
                } else if (RegexpUtils.isEmpty(login_password)) {
                    ToastUtils.Errortoast(this, "密码不能为空");
                } else if (login_password.length() < 6) {
                    ToastUtils.Errortoast(this, "密码必须大于6位");
                } else {
                    lodingDialog = new LodingDialog(this);
                    lodingDialog.setContent("登录中");
                    lodingDialog.show();
                    //无网络时不发送请求,也没有回调
                    if (InteNetUtils.getInstance(mContext).login(login_username, login_password, httpCallBack) == null) {
                        lodingDialog.dismiss();
                    }
                }
                break;
            // Checks run in order: username, password, email, length of at least 6, match with the
            // repeat, then the agreement tick. Email is only tested for being non-empty here. Both
            // passwords are trimmed before comparing, so "secret1" and "secret1 " match.
            case R.id.register_submit:
                register_username = username_register.getText().toString().trim();
                register_password = password_register.getText().toString().trim();
                register_repassword = repassword_register.getText().toString().trim();
                email = register_email.getText().toString().trim();
                if (RegexpUtils.isEmpty(register_username)) {
                    ToastUtils.Errortoast(this, "用户名不能为空");
                } else if (RegexpUtils.isEmpty(register_password)) {
                    ToastUtils.Errortoast(this, "密码不能为空");
                } else if (RegexpUtils.isEmpty(email)) {
                    ToastUtils.Errortoast(this, "邮箱不能为空");
                } else if (register_password.length() < 6) {
                    ToastUtils.Errortoast(this, "密码必须大于6位");
                } else if (!register_password.equals(register_repassword)) {
                    ToastUtils.Errortoast(this, "俩次密码不一致");
                } else if (!isAgree) {
                    ToastUtils.Errortoast(this, "请遵守用户协议");
                } else {
                    lodingDialog = new LodingDialog(this);
                    lodingDialog.setContent("注册中");
                    lodingDialog.show();
                    // A null return means no request went out, so no callback will come to close
                    // the dialog.
                    if (InteNetUtils.getInstance(mContext).register(register_username, register_password, register_repassword, email, httpCallBack) == null) {
                        lodingDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Adds a layout listener to root that treats a gap of more than 100 px between the root view's
     * height and the visible frame's bottom as an open soft keyboard. In that case it scrolls root
     * so scrollToView's bottom sits 10 dp above the visible area; otherwise it scrolls back to the
     * top. The listener runs on every layout pass for as long as it is attached.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        //监听根布局的视图变化
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // One Rect is filled in place on each pass.
                    private Rect r = new Rect();

                    @Override
                    public void onGlobalLayout() {
                        //获取当前根视图在屏幕上显示的大小
                        root.getWindowVisibleDisplayFrame(r);
                        int height = root.getRootView().getHeight();
                        int heightDiff = height - r.bottom;
                        if (heightDiff > 100) {
                            //如果不一样，说明出现键盘
                            int[] location = new int[2];
                            //获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            //计算rootView需要滑动的高度
                            int srollHeight = (location[1] + scrollToView.getHeight()) + PixelUtil.dp2px(10.0F) - r.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            //不出现键盘，此时r是全屏的，对应root应该处于的位置
                            //恢复原始位置
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * The dialog is dismissed before anything else so it closes whatever the reply holds. Only a
     * ret_num of "0" counts as success; any other value, including a missing key, shows ret_msg in
     * a dialog.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        lodingDialog.dismiss();
        String retNum = jsonObject.optString("ret_num");
        String retMsg = jsonObject.optString("ret_msg");
        if ("0".equals(retNum)) {
            try {
                // The login branch also sets autologin to true, while the register branch saves
                // only the username and password.
                if (type == 0) {
                    user = new UserBean();
                    user.parseJSON(jsonObject);
                    AppContext.getInstance().setUserBean(user);
                    AppContext.getInstance().setIslogin(true);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("username", login_username);
                    editor.putString("password", login_password);
                    editor.putBoolean("autologin", true);
                    editor.commit();
                    // Calling finish after starting the next screen drops this one from the back
                    // stack, so going back from UserInfoActivity does not return here.
                    startAnimActivity(UserInfoActivity.class);
                    this.finish();
                } else {
                    user = new UserBean();
                    user.parseJSON(jsonObject);
                    AppContext.getInstance().setUserBean(user);
                    AppContext.getInstance().setIslogin(true);
                    sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("password", register_password);
                    editor.putString("username", register_username);
                    editor.commit();
                    startAnimActivity(UserInfoActivity.class);
                    this.finish();
                }
            } catch (NetRequestException e) {
                e.printStackTrace();
                ViewInject.toast(retMsg);
                DialogUtils.infoSimpleDialog(this, "数据未知错误", "确定");
            }
        } else {
            DialogUtils.infoSimpleDialog(this, retMsg, "确定");
        }
    }

    /**
     * Every transport error, whatever its errorNo or strMsg, is shown as the same
     * network-unavailable dialog.
     */
    @Override
    public void onFailure(int errorNo, String strMsg) {
        lodingDialog.dismiss();
        DialogUtils.infoSimpleDialog(this, "网络不可用", "确定");
    }

}
