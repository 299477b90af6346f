/*
 * Base screen for the app's activities: `setRootView` makes the status bar translucent and tints
 * it, and stores the shared context, app singleton and image loader. `httpCallBack` turns each raw
 * response into a `JSONObject` and hands it to the subclass's abstract `onSuccess`, or passes
 * failures to `onFailure`. The remaining helpers start or close screens with paired slide
 * animations, fill in a shared title bar, manage a loading dialog and require two back presses to
 * leave. `initTitle_Right_Left_bar` must run before the click-listener setters or
 * `changeTitileContent`, because only it looks up the title-bar views.
 */
package com.syvivio.synews.base;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.R;
import com.syvivio.synews.bean.Basebean;
import com.syvivio.synews.dialog.LodingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.syvivio.synews.utils.DialogUtils;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.http.HttpCallBack;

public abstract class BaseActivity extends KJActivity {
    private ImageView com_title_bar_left_bt;
    private TextView com_title_bar_content;
    private ImageView com_title_bar_right_bt;
    private TextView com_title_bar_left_tv;
    private TextView com_title_bar_right_tv;
    public LodingDialog lodingDialog;
    public BaseActivity mContext;
    public AppContext appContext;
    public ImageLoader cubeimageLoader; //cube的图片缓冲框架

    /**
     * Shared network callback that parses the body before the subclass sees it, so subclasses only
     * ever receive a parsed object or an error code and message.
     */
    protected HttpCallBack httpCallBack = new HttpCallBack() {

        /**
         * 网络请求成功, 需要自己解析包
         */
        @Override
        public void onSuccess(String t) {
            try {
                // A body that is not a JSON object, such as an empty or array body, throws here;
                // the subclass's `onSuccess` is then skipped and a dialog is shown on `mContext`.
                // Because the subclass call sits inside the same try, a `JSONException` thrown by
                // the subclass also ends up in this dialog.
                BaseActivity.this.onSuccess(new JSONObject(t));
            } catch (JSONException e) {
                // 返回内容无法解析
                DialogUtils.infoSimpleDialog(mContext,
                        "\u7f51\u7edc\u4e0d\u53ef\u7528", "\u786e\u5b9a");
                e.printStackTrace();
            }
        }

        /**
         * 网络请求出错
         */
        @Override
        public void onFailure(int errorNo, String strMsg) {
            BaseActivity.this.onFailure(errorNo, strMsg);
        }
    };


    /**
     * 子类进行的请求错误处理
     *
     * @param errorNo
     * @param strMsg
     */
    public abstract void onFailure(int errorNo, String strMsg);

    /**
     * 子类处理请求成功返回的JSON
     *
     * @param t
     */
    public abstract void onSuccess(JSONObject t);

    @Override
    public void setRootView() {
        //设置透明状态栏
        Window window = getWindow();
        // Lets the window draw under the status bar; the tint manager below then paints that strip
        // in the app colour.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        int defaultTintColor = Color.parseColor("#d02223");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true); // 激活状态栏着色
        tintManager.setNavigationBarTintEnabled(true); // 激活导航栏着色
        tintManager.setTintColor(defaultTintColor);
        // `mContext`, `appContext` and `cubeimageLoader` are assigned only here, so the JSON-error
        // dialog and the back-press toast depend on this method having run.
        appContext = AppContext.getInstance();
        this.mContext = this;
        cubeimageLoader = ImageLoaderFactory.create(mContext);
    }

    //  配置页面切换时候的动画

    /**
     * 页面跳转
     *
     * @param cla
     */
    public void startAnimActivity(Class<?> cla) {
        // `overridePendingTransition` is called right after `startActivity` so the
        // slide-in-from-right pair applies to this transition.
        startActivity(new Intent(this, cla));
        //配置两个Activty间的切换动画，具体动画文件看文件anim中的文件内容
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 页面间传值的跳转方式
     *
     * @param key   指定的key值
     * @param value 对应的value值
     */

    public void startAnimActivity(Class<?> cla, String key, String value) {
        Intent intent = new Intent(this, cla);
        intent.putExtra(key, value);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    //直接传递对象

    /**
     * @param cla      Class<?>
     * @param key      指定的key值
     * @param basebean 传递的对象
     */
    public void startAnimActivity(Class<?> cla, String key, Basebean<?> basebean) {
        Intent intent = new Intent(this, cla);
        // Because `Basebean` implements `Serializable`, this resolves to `putExtra(String,
        // Serializable)`; the receiver reads it with `getSerializableExtra`, and every field of
        // the concrete bean must itself be serializable.
        intent.putExtra(key, basebean);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * @param cla    Class<?>
     * @param key    key值
     * @param value  数值1
     * @param key2   指定的另外一个key值
     * @param value2 对应的数值value值
     */

    public void startAnimActivity(Class<?> cla, String key, String value, String key2, String value2) {
        Intent intent = new Intent(this, cla);
        intent.putExtra(key, value);
        // If `key2` equals `key`, `value2` replaces `value`, and only one extra arrives.
        intent.putExtra(key2, value2);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 标题栏返回按钮的操作
     */
    public void leftFinish() {
        // Uses the mirror pair of the forward animations, so closing slides the other way.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 切换界面时使用
     */
    public void rightFinish() {
        // Applies the back animation without calling `finish` itself.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void AnimFinsh() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    /**
     * 初始化标题栏信息
     *
     * @param leftContent  返回的文字
     * @param rightContent 下一步的文字
     * @param content      标题
     * @param left_img_id  返回图标
     * @param right_img_id 下一步图标
     */

    public void initTitle_Right_Left_bar(String content, String leftContent, String rightContent, int left_img_id, int right_img_id) {
        // All five views are looked up in the current content view; if the layout lacks any of
        // these ids, the lookup gives null and the `setText` calls below throw
        // `NullPointerException`.
        com_title_bar_left_bt = (ImageView) findViewById(R.id.com_title_bar_left_bt);
        com_title_bar_content = (TextView) findViewById(R.id.com_title_bar_content);
        com_title_bar_right_bt = (ImageView) findViewById(R.id.com_title_bar_right_bt);
        com_title_bar_left_tv = (TextView) findViewById(R.id.com_title_bar_left_tv);
        com_title_bar_right_tv = (TextView) findViewById(R.id.com_title_bar_right_tv);

        com_title_bar_left_tv.setText(leftContent);
        com_title_bar_right_tv.setText(rightContent);
        com_title_bar_content.setText(content);
        com_title_bar_right_bt.setImageResource(right_img_id);
        com_title_bar_left_bt.setImageResource(left_img_id);
    }

    protected void setOnLeftClickLinester(View.OnClickListener clickListener) {
        // The text and the icon share one listener, so tapping either one triggers it; the fields
        // are null until `initTitle_Right_Left_bar` has run.
        com_title_bar_left_tv.setOnClickListener(clickListener);
        com_title_bar_left_bt.setOnClickListener(clickListener);
    }

    protected void setOnRightClickLinester(View.OnClickListener clickListener) {
        com_title_bar_right_tv.setOnClickListener(clickListener);
        com_title_bar_right_bt.setOnClickListener(clickListener);
    }

    public void changeTitileContent(String titleContent) {
        com_title_bar_content.setText(titleContent);
    }

    // 获取加载ing的 dialog
    public LodingDialog getLodingDialog() {
        return lodingDialog;
    }

    // setting Loding的 Dialog
    public void setLodingDialog(LodingDialog lodingDialog) {
        this.lodingDialog = lodingDialog;
    }

    // DisDismiss 的Loding的 Dialog
    public void dissLoding() {
        // Nothing happens if no dialog was ever set, and `dismiss` is skipped once the activity is
        // finishing.
        if (lodingDialog != null) {
            if (!this.isFinishing()) {
                lodingDialog.dismiss();
            }
        }
    }

    /**
     * Zero means no recent back press; one means a press happened within the last two seconds.
     */
    private int mBackKeyPressedTimes = 0;

    //两秒内再按一次返回键退出
    @Override
    public void onBackPressed() {
        // The first press shows a toast, sets the counter and starts a thread that clears it after
        // 2000 ms. For example, a press at 0 s warns, a press at 1.5 s exits, but a press at 2.5 s
        // only warns again.
        if (mBackKeyPressedTimes == 0) {
            Toast.makeText(mContext, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
            mBackKeyPressedTimes = 1;
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(2000);// 等待两秒
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {// 最终将按键次重写为0
                        // Reset sits in `finally` so the counter returns to zero even if the sleep
                        // is interrupted.
                        mBackKeyPressedTimes = 0;
                    }

                }
            }.start();

        } else {
            finish();
            super.onBackPressed();
        }
    }


    //拍照时首先需要创建照片,首先创建文件名
    public String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());

        // The quoted `IMG` is literal text, so the name is `IMG_`, then an eight-digit date, an
        // underscore and a six-digit 24-hour time, then `.jpg`, in the default locale and time
        // zone. Two calls within the same second return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
