/*
 * Collects a username, password, repeated password and email, checks them on the device, and sends
 * a registration request through InteNetUtils with httpCallBack, whose reply arrives in onSuccess
 * or onFailure. The click handler copies the inputs into string fields before sending, and
 * onSuccess reads username and password back from those same fields to store them. On a "0"
 * ret_num the credentials go into the "userInfo" preferences, LoginActivity opens and this screen
 * finishes. Any other reply, or a network failure, is shown in a dialog.
 */
package com.syvivio.synews.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.bean.RegisterBean;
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

/**
 * Title: RegisterActivity.java
 */
public class RegisterActivity extends BaseActivity
{
    /**
     * With click = true, taps on these views reach widgetClick, which switches on the view id;
     * only register and login have a case there.
     */
    @BindView(id = R.id.register, click = true)
    private Button register;//注册
    @BindView(id = R.id.username, click = true)
    private EditText register_username;//用户名
    @BindView(id = R.id.password, click = true)
    private EditText register_password;//密码
    @BindView(id = R.id.repassword, click = true)
    private EditText register_repassword;//重复输入密码
    @BindView(id = R.id.email, click = true)
    private EditText register_email;//邮箱
    @BindView(id = R.id.login, click = true)
    private Button login;//登录

    /**
     * Trimmed copies of the inputs, filled on each register click; onSuccess saves username and
     * password from these, not from the views.
     */
    private String username;//用户名
    private String password;//密码
    private String repassword;//重复输入密码
    private String email;//邮箱

    private LodingDialog lodingDialog;//加载中
    private LodingDialog checkDialog;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_register);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The back key leaves through leftFinish instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        leftFinish();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitle_Right_Left_bar("我的","","",R.drawable.icon_com_title_bar_left,0);
        setOnLeftClickLinester(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            AnimFinsh();
            }
        });
        // Created once here; the register case below does not show it.
        lodingDialog = new LodingDialog(this);
        lodingDialog.setContent("注册中..");

        //限制输入长度
        register_username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Together with the username filter above, this caps the username and both passwords at 20
        // characters, so the trimmed values checked later are never longer.
        register_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        register_repassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        //邮箱地址最长254位
        register_email.setFilters(new InputFilter[]{new InputFilter.LengthFilter(254)});

    }

    @Override
    public void widgetClick(View v)
    {
        super.widgetClick(v);
        switch (v.getId()) {
            // Reads all four inputs, runs the checks, and sends the request only if every check
            // passes.
            case R.id.register:
                register_username.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


                    //获取用户输入的值
                    username = register_username.getText().toString().trim();
                    // Trimming makes input of only spaces empty, so it fails the empty checks that
                    // follow.
                    password = register_password.getText().toString().trim();
                    repassword = register_repassword.getText().toString().trim();
                    email = register_email.getText().toString().trim();

                    //非法检测
                    if (RegexpUtils.isEmpty(username)) {
                        ToastUtils.Errortoast(this, "用户名不能为空");
                        return;
                    }
                    if (RegexpUtils.isEmpty(password)) {
                        ToastUtils.Errortoast(this, "密码不能为空");
                        return;
                    }
                    if (RegexpUtils.isEmpty(email)) {
                        ToastUtils.Errortoast(this, "邮箱不能为空");
                        return;
                    }
                    // Uses the trimmed length, so "12345" is rejected and "123456" passes.
                    if (password.length()<6) {
                        ToastUtils.Errortoast(this, "密码必须大于6位");
                        return;
                    }
                    // The comparison is exact and case-sensitive; it runs only after the password
                    // has passed the length check.
                    if (!password.equals(repassword)) {
                        ToastUtils.Errortoast(this, "俩次密码不一致");
                        return;
                    }



                    //调用接口注册
               InteNetUtils.getInstance(mContext).register(username, password, repassword, email,
                       httpCallBack);


                break;

            // Opens LoginActivity with the slide transition, then finishes this screen so back
            // does not return here.
            case R.id.login:
                startAnimActivity(LoginActivity.class);
                AnimFinsh();

                break;
        }
    }

    //控制输入框上下移动
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // The listener runs on every layout pass of root. Example: root view height 1920 and
        // visible bottom 1200 give a hidden height of 720, which is over 100, so the keyboard
        // counts as shown. With scrollToView at y 1150, height 100 and a 10 dp margin of 30 px,
        // the scroll is 1150 + 100 + 30 - 1200 = 80. Root moves up 80 px so the view and margin
        // end at the visible bottom. A hidden height of 100 or less resets the scroll to 0.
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

    /**
     * Starts the target screen, then sets its slide-in-from-right and out-to-left animations;
     * overridePendingTransition must follow startActivity to apply to it.
     */
    @Override
    public void startAnimActivity(Class<?> cla) {
        startActivity(new Intent(this, cla));
        overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }


    /**
     * optString returns "" when a key is missing, so a reply without ret_num takes the else branch
     * and shows ret_msg, which may also be "".
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {


        //获取状态码
        String retNum = jsonObject.optString("ret_num");
        //状态信息
        String retMsg = jsonObject.optString("ret_msg");

        // The bean stays local and is not kept. Here parsing only matters because a
        // NetRequestException skips saving and navigation and shows the error dialog.
        RegisterBean register = new RegisterBean();

        if ("0".equals(retNum)) {
            try {
                //解析json
                register.parseJSON(jsonObject);
                //将用户输入的值保存到sp里
                sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

                // Writes the same "username" and "password" keys that UserInfoActivity clears on
                // logout; commit writes synchronously, so the values are stored before
                // LoginActivity starts.
                SharedPreferences.Editor editor = sp.edit();
                //保存密码
                editor.putString("password", password);
                //保存用户名
                editor.putString("username", username);
                editor.commit();

                //跳转到登录
                startAnimActivity(LoginActivity.class);
                AnimFinsh();
            } catch (NetRequestException e) {
                e.printStackTrace();
                //数据未知错误
                DialogUtils.infoSimpleDialog(this, "数据未知错误", "确定");
            }
        } else {
            DialogUtils.infoSimpleDialog(this, retMsg, "确定");
        }
    }

    /**
     * Shows the same toast and dialog for every errorNo and strMsg.
     */
    @Override
    public void onFailure(int errorNo, String strMsg) {
        ViewInject.toast("失败");
        DialogUtils.infoSimpleDialog(mContext, "网络不可用", "确定");
    }

    private int result;
    private String msg;

    /**
     * Assigned in onSuccess when the "userInfo" preferences are opened.
     */
    private SharedPreferences sp;
}
