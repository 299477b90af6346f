/*
 * Base fragment for screens hosted in `MainActivity`. `onCreate` stores the host, lets the
 * subclass build its views, then creates an image loader whose handler shows a placeholder while
 * loading and on error. `httpCallBack` shows a lazily created loading dialog before a request
 * while `isShowLoding` is true, and closes it on the first success or failure. That first result
 * also clears the flag, so later requests run without the dialog unless `setShowLoding(true)` is
 * called again. Parsed JSON and errors then go to the subclass's abstract handlers.
 */
package com.syvivio.synews.base;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvivio.synews.R;
import com.syvivio.synews.activity.MainActivity;
import com.syvivio.synews.dialog.LodingDialog;
import com.syvivio.synews.utils.DialogUtils;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageLoadHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected MainActivity mActivity;
    protected boolean isShowLoding = true;
    protected LodingDialog lodingDialog;
    public ImageLoader cubeimageLoader;
    public boolean isLoadMore = false;
    public boolean hasMoreDate = false;
    public KJDB kjdb;  // 框架中的数据库
    public ImageLoader getCubeimageLoader() {
        return cubeimageLoader;
    }


    public void setCubeimageLoader(ImageLoader cubeimageLoader) {
        this.cubeimageLoader = cubeimageLoader;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public boolean isHasMoreDate() {
        return hasMoreDate;
    }

    public void setHasMoreDate(boolean hasMoreDate) {
        this.hasMoreDate = hasMoreDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws `ClassCastException` if the fragment is attached to any other activity.
        mActivity = (MainActivity) getActivity();
        // `initView` runs before `cubeimageLoader` is assigned, so inside `initView` the loader is
        // still null unless it was set earlier through `setCubeimageLoader`.
        initView(savedInstanceState);
        cubeimageLoader = ImageLoaderFactory.create(mActivity);
        initdefaultImage(  R.drawable.default_image);
    }

    /**
     * 设置加载图片时候的占位图片
     *
     * @param defaultImage
     */
    private void initdefaultImage(final int defaultImage) {
        cubeimageLoader.setImageLoadHandler(new ImageLoadHandler() {
            @Override
            public void onLoading(ImageTask task, CubeImageView imageView) {
                // A resource id of 0 means no placeholder, so the view is left untouched.
                if (imageView != null && defaultImage != 0) {
                    imageView.setImageResource(defaultImage);
                }
            }

            @Override
            public void onLoadFinish(ImageTask task, CubeImageView imageView,
                                     BitmapDrawable drawable) {
                // The bitmap is applied only if the view's tag still equals the task URL, ignoring
                // case, so a reused view now tagged with another URL ignores the stale result. A
                // null tag never matches, so nothing is drawn.
                if (imageView != null
                        && (task.getIdentityUrl()
                        .equalsIgnoreCase((String) imageView.getTag()))) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onLoadError(ImageTask task, CubeImageView imageView,
                                    int errCode) {
                if (imageView != null && defaultImage != 0) {
                    imageView.setImageResource(defaultImage);
                }
            }
        });
    }

    protected HttpCallBack httpCallBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            if (isShowLoding) {
                // The dialog is created once and reused by later requests.
                if (lodingDialog == null) {
                    lodingDialog = new LodingDialog(mActivity);
                }
                lodingDialog.show();
            }
        }

        @Override
        public void onSuccess(String t) {
            if (isShowLoding) {
                // Clearing the flag here is what makes the dialog a one-time affair: later
                // `onPreStart` calls skip showing it.
                isShowLoding = false;
                if (lodingDialog != null) {
                    if (!mActivity.isFinishing()) {
                        lodingDialog.dismiss();
                    }
                }
            }
            try {
                // As in the activity callback, invalid JSON or a `JSONException` thrown by the
                // subclass shows the dialog instead of reaching `onSuccess`.
                BaseFragment.this.onSuccess(new JSONObject(t));
            } catch (JSONException e) {
                DialogUtils.infoSimpleDialog(mActivity,
                        "\u7f51\u7edc\u4e0d\u53ef\u7528", "\u786e\u5b9a");
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            if (isShowLoding) {
                isShowLoding = false;
                if (lodingDialog != null) {
                    if (!mActivity.isFinishing()) {
                        lodingDialog.dismiss();
                    }
                }
            }
            BaseFragment.this.onFailure(errorNo, strMsg);
        }
    };

    /**
     * 子类初始化View
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 子类实现请求成功的接口
     *
     * @param t
     */
    public abstract void onSuccess(JSONObject t);

    /**
     * 子类进行请求分发时进行的错误处理
     *
     * @param errorNo
     * @param strMsg
     */
    public abstract void onFailure(int errorNo, String strMsg);

    /**
     * 刷新方法
     */
    public abstract void onRefresh();

    public boolean isShowLoding() {
        return isShowLoding;
    }

    public void setShowLoding(boolean isShowLoding) {
        this.isShowLoding = isShowLoding;
    }

}
