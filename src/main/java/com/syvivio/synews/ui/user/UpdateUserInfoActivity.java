/*
 * Edits the logged-in user's profile, taken from the UserBean held by AppContext. It covers
 * gender, age, phone, email, address, a new password and a new avatar, all sent in one
 * updateUserInfo request. The avatar is a chain of activity results: the action sheet starts the
 * camera or gallery, their result goes to ActivityCutImage, and its reply leaves a Base64 image in
 * base64pic for the next save. On a "0" reply the bean is updated and put back into AppContext,
 * any new password is saved to "userInfo", and a "refreshUserInfo" broadcast lets UserInfoActivity
 * reload before this screen closes. Fields such as gender and base64pic are shared by the click
 * handlers, the result callbacks and the save request.
 */
package com.syvivio.synews.ui.user;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.R;
import com.syvivio.synews.base.BaseActivity;
import com.syvivio.synews.bean.UserBean;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.exception.NetRequestException;
import com.syvivio.synews.net.InteNetUtils;
import com.syvivio.synews.ui.item.ActivityCutImage;
import com.syvivio.synews.utils.CommonUtils;
import com.syvivio.synews.utils.CutImageUtils;
import com.syvivio.synews.utils.DialogUtils;
import com.syvivio.synews.utils.ImageUtil;
import com.syvivio.synews.utils.RegexpUtils;
import com.syvivio.synews.utils.ToastUtils;
import com.syvivio.synews.view.ActionSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * Title: UpdateUserInfoActivity.java
 */
public class
        UpdateUserInfoActivity extends BaseActivity implements
        View.OnClickListener, ActionSheet.ActionSheetListener {



    /**
     * With click = true, taps reach widgetClick; only head, sex, sex2 and save have cases there.
     */
    @BindView(id = R.id.name, click = true)
    private TextView name;//用户名
    @BindView(id = R.id.head, click = true)
    private ImageView head;//头像
    @BindView(id = R.id.save, click = true)
    private Button save;//保存
    @BindView(id = R.id.sex, click = true)
    private ImageView sex;//性别 男
    @BindView(id = R.id.sex2, click = true)
    private ImageView sex2;//性别 女
    @BindView(id = R.id.email, click = true)
    private TextView Email;//邮箱
    @BindView(id = R.id.address, click = true)
    private TextView addr;//地址
    @BindView(id = R.id.tel, click = true)
    private TextView tel;//电话
    @BindView(id = R.id.age, click = true)
    private TextView age;//年龄
    @BindView(id = R.id.newpsd, click = true)
    private EditText newpsd;//新密码
    @BindView(id = R.id.renewpsd, click = true)
    private EditText renewpsd;//重复新密码


    /**
     * Working copies of the profile, seeded from the bean in initWidget; on save the text fields
     * are read back from the views. Gender changes only through the two gender images.
     */
    private String username;//用户名
    private String email;//邮箱
    private String address;//地址
    private String phone;//电话
    /**
     * Sent with every update so the request names the logged-in user.
     */
    private int member_id;//用户ID
    private String userAge;//年龄
    private int gender;//性别
    /**
     * Stays null until a cropped image comes back, so a save without a new avatar passes whatever
     * this holds, null if none was chosen.
     */
    private String base64pic;//图片

    /**
     * Set from the password boxes on save; onSuccess stores it only when it is not empty.
     */
    private String newpassword;//新密码
    private  String newrepassword;//重复新密码
    private Resources resources;

    private Drawable drawable;//图片
    private SharedPreferences sp;

    private UserBean userbean;
    private String face;




    //图片变量
    private static final int PIC_REQUEST_CODE_WITH_DATA = 1;// 裁剪图片返回的标志
    /**
     * Request codes 1 to 3 tell onActivityResult which avatar step returned, so they must stay
     * distinct from each other.
     */
    private static final int PIC_REQUEST_CODE_SELECT_CAMERA = 2;// 打开照相机的标志
    private static final int PIC_Select_CODE_ImageFromLoacal = 3;// 打开相册选择图片的标志

    private static final int UPDATE_NICK_NAME = 4;// 修改会员昵称
    private static final int UPDATE_REAL_NAME = 5;// 修改真实姓名
    private static final int CHOICE_ADDRESS = 6;// 选择省市区
    private static final int UPDATE_DETAIL_ADDRESS = 7;// 修改详细地址
    /**
     * imageName is set before the camera starts and read again when it returns, so both steps
     * build the same file path; imagePath holds the file made from a gallery pick.
     */
    private String imageName;
    private String imagePath;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_edit_user_info);

    }


    /**
     * Expects AppContext to already hold a user bean, since both lines below dereference it.
     */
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
        //加载层初始化
        lodingDialog = new LodingDialog(this);
        lodingDialog.setContent("修改中");

        // userbean is the same object AppContext returns, so parseJSON1 in onSuccess updates that
        // shared instance before it is set back.
        member_id = AppContext.getInstance().getUserBean().getId();
        userbean = AppContext.getInstance().getUserBean();

        username = userbean.getUsername();//用户名
        gender = userbean.getGender();//性别
        email = userbean.getEmail();//邮箱
        address = userbean.getAddress();//地址
        phone = userbean.getPhone();//电话
        face = userbean.getFace();//头像
        userAge = userbean.getAge();//年龄

        // Cached for the gender images here and in widgetClick; gender 1 highlights the male image
        // and any other value highlights the female one.
        resources = getResources();

        //显示信息
        ImageUtil.loadImage(face, head);
        Email.setText(email);
        addr.setText(address);
        tel.setText(phone);
        age.setText(userAge);
        name.setText(username);

        //判断用户性别
        if (gender == 1) {
            //图片 男
            sex.setImageDrawable(resources.getDrawable(R.drawable.man));
            //图片 女
            sex2.setImageDrawable(resources.getDrawable(R.drawable.women_gray));

        } else {
            //图片 男
            sex.setImageDrawable(resources.getDrawable(R.drawable.man_gray));
            //图片 女
            sex2.setImageDrawable(resources.getDrawable(R.drawable.women2));
        }
    }


    @Override
    public void widgetClick(View v)
     {
        super.widgetClick(v);

        switch (v.getId()) {
            // Opens the camera or gallery choice; the result comes back through
            // onOtherButtonClick.
            case R.id.head:
                changeImage("拍摄新图片", "从相册选择");
                break;

            // Only changes the field and the icons; nothing is sent until save.
            case R.id.sex:

                gender = 1;
                //图片 男
                sex.setImageDrawable(resources.getDrawable(R.drawable.man));
                //图片 女
                sex2.setImageDrawable(resources.getDrawable(R.drawable.women_gray));
                break;
            case R.id.sex2:

                gender = 0;
                //图片 男
                sex.setImageDrawable(resources.getDrawable(R.drawable.man_gray));
                //图片 女
                sex2.setImageDrawable(resources.getDrawable(R.drawable.women2));
                break;

            case R.id.save:

            /*
            * 获取新密码
            * 重复新密码
            * 年龄
            * 电话
            * 邮箱
            * 地址
            * */

                newpassword = newpsd.getText().toString().trim();
                newrepassword = renewpsd.getText().toString().trim();

                // Age, phone, email and address are read from the views at save time, so what is
                // sent is exactly what is shown.
                userAge = age.getText().toString().trim();
                phone = tel.getText().toString().trim();
                email = Email.getText().toString().trim();
                address = addr.getText().toString().trim();

                //非法检测
                if (RegexpUtils.isEmpty(email)) {
                    ToastUtils.Errortoast(this, "邮箱不能为空");
                    return;
                }
                // Two empty boxes count as matching, so leaving both blank passes; onSuccess then
                // stores no password.
                if (!newpassword.equals(newrepassword)) {
                    ToastUtils.Errortoast(this, "俩次密码不一致");
                    return;
                }
                // The dialog is shown before the request. A null return means no callback will
                // arrive to close it, so it must be dismissed here or it would stay on screen.
                lodingDialog.show();
                //调用接口,无网络时不发送请求,也没有回调
              if (InteNetUtils.getInstance(mContext).updateUserInfo(member_id, base64pic,
                      newpassword, gender, userAge,phone, email, address, httpCallBack) == null) {
                  lodingDialog.dismiss();
              }
                break;
        }
    }

    /**
     * Dismisses the dialog first, so every branch below leaves it closed.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {

        //获取状态码
        String retNum = jsonObject.optString("ret_num");
        String retMsg = jsonObject.optString("ret_msg");
        lodingDialog.dismiss();
        // Only "0" counts as success; any other code, or a missing one (optString gives ""), shows
        // ret_msg in a dialog.
        if ("0".equals(retNum)) {
            try {
                //解析json
                userbean.parseJSON1(jsonObject);
                //把用户信息存到全局里
                AppContext.getInstance().setUserBean(userbean);
                //把新密码存到sp里
                if(newpassword!=null&&!"".equals(newpassword))
                {
                    // Only the password key is rewritten; the stored username is left as it was.
                    sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("password", newpassword);
                    editor.commit();
                }
                //发送广播，提醒个人中心刷新用户信息
                sendBroadcast(new Intent("refreshUserInfo"));
                // The broadcast is sent before finishing, so UserInfoActivity re-reads the updated
                // bean from AppContext.
                AnimFinsh();
            } catch (NetRequestException e) {
                e.printStackTrace();
                //数据未知
                DialogUtils.infoSimpleDialog(mContext, "数据未知错误", "确定");

            }

        } else {
            DialogUtils.infoSimpleDialog(mContext, retMsg, "确定");
        }
    }

    /**
     * The same dialog appears whatever errorNo and strMsg are.
     */
    @Override
    public void onFailure(int errorNo, String strMsg) {
        lodingDialog.dismiss();
        //网络不可用
        DialogUtils.infoSimpleDialog(mContext, "网络不可用", "确定");
    }

    /**
     * @Title: changeImage
     * @Description: 更换图片
     * @param takePhotoTitle
     *            拍摄按钮的文字
     * @param pickPhotoTitle
     *            图片选择按钮的文字
     * @return void
     */
    private void changeImage(String takePhotoTitle, String pickPhotoTitle) {
        // The theme is set before the sheet is built so that it uses this style.
        setTheme(R.style.ActionSheetStyleIOS7);
        showActionSheet(takePhotoTitle, pickPhotoTitle);
    }

    /**
     * @Title: showActionSheet
     * @Description: 动作弹框
     * @param takePhotoTitle
     *            拍摄按钮的文字
     * @param pickPhotoTitle
     *            图片选择按钮的文字
     * @return void
     */
    public void showActionSheet(String takePhotoTitle, String pickPhotoTitle) {
        // This activity is the listener: button index 0 is the first title (take photo) and 1 is
        // the second (pick from gallery).
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(takePhotoTitle, pickPhotoTitle)
                .setOtherButtonTitlesColor("#1E82FF", "#1E82FF")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Cancelling or dismissing the sheet changes nothing, so base64pic keeps its earlier value.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Case 0 asks the camera app to write the full image to the file named by imageName
        // through EXTRA_OUTPUT; the camera branch of onActivityResult rebuilds that path from
        // imageName.
        switch (index) {
            case 0:
                imageName = getPhotoFileName();
                Intent intent2 = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(CommonUtils.getImagePath(mContext,
                                imageName)));
                startActivityForResult(intent2,
                        PIC_REQUEST_CODE_SELECT_CAMERA);
                break;

            case 1:
                // 从相册选择
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Limits the pick to image MIME types from the external media store.
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(intent,
                        PIC_Select_CODE_ImageFromLoacal);
                break;

            default:
                break;
        }

    }


    /**
     * Branches on requestCode only; each branch guards itself with its own null checks before
     * moving on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        File temp;
        Intent intent;
        switch (requestCode) {
            // 裁剪图片返回
            case PIC_REQUEST_CODE_WITH_DATA:
                // The crop result carries the image as a Base64 string. It is decoded only to
                // preview it in head, and the string is kept for the next save.
                if (data != null && data.getStringExtra("base64pic") != null) {
                    base64pic = data.getStringExtra("base64pic");
                    Bitmap dBitmap = stringtoBitmap(base64pic);
                    Drawable drawable = new BitmapDrawable(dBitmap);
                    head.setImageDrawable(drawable);
                }

                break;
            // 调取照相返回
            case PIC_REQUEST_CODE_SELECT_CAMERA:

                // Rebuilds the camera's output file from imageName and decodes it, passing the
                // screen's pixel width and height. Cropping starts only if a bitmap comes back,
                // and ActivityCutImage gets the file path, not the bitmap.
                temp = CommonUtils.getImagePath(mContext, imageName);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                final int screenWidth = dm.widthPixels;
                final int screenHeigh = dm.heightPixels;
                final Bitmap bitMap = CutImageUtils.convertToBitmap(
                        temp.getAbsolutePath(), screenWidth, screenHeigh);

                if (bitMap != null) {
                    intent = new Intent(this, ActivityCutImage.class);
                    intent.putExtra("imagePath", temp.getAbsolutePath());

                    this.startActivityForResult(intent,
                            PIC_REQUEST_CODE_WITH_DATA);

                }

                break;
            // 从相册选择返回
            case PIC_Select_CODE_ImageFromLoacal:

                if (data != null && data.getData() != null) {

                    // The content Uri is opened through the resolver, and CutImageUtils turns the
                    // stream into a file path for the cropper. A null stream or
                    // FileNotFoundException shows a toast, and its break leaves the switch without
                    // starting the crop.
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();

                    try {
                        InputStream openInputStream = cr
                                .openInputStream(uri);
                        if (openInputStream != null) {
                            imagePath = CutImageUtils
                                    .getImagePath(mContext,
                                            openInputStream);
                        } else {
                            ToastUtils.Infotoast(mContext,
                                    "请选择正确的图像资源");
                            break;
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ToastUtils.Infotoast(mContext,
                                "请选择正确的图像资源");
                        break;
                    }
                    intent = new Intent(UpdateUserInfoActivity.this,
                            ActivityCutImage.class);
                    intent.putExtra("imagePath", imagePath);
                    UpdateUserInfoActivity.this
                            .startActivityForResult(
                                    intent,
                                    PIC_REQUEST_CODE_WITH_DATA);

                }

                break;

        }

        // Runs after the handling above for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * 将string转换为bitmap
     * @param string
     * @return
     */
    public Bitmap stringtoBitmap(String string){
        // Decodes with Base64.DEFAULT. Any exception, such as malformed Base64, is caught and null
        // is returned. decodeByteArray also gives null for bytes it cannot decode as an image.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
