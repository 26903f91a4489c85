/*
 * Supplies the image picker with the app's behaviour and look: how thumbnails load, whether picker
 * actions are intercepted, the colours and item views of the picker screens, and how tips and
 * progress dialogs appear. The picker library calls these methods through IPickerPresenter, so
 * this class holds no state of its own. Each call builds its result fresh; getUiConfig returns a
 * new PickerUiConfig every time, and displayImage starts a new Glide request for each view.
 */
package come.best.my.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import java.util.ArrayList;

public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View imageView, ImageItem imageBean, int loadWidth, boolean asGif) {
        // A content Uri is preferred over the plain file path when the item has both, so either
        // kind of item source can be displayed.
        Object path;
        if (imageBean.getUri() != null) {
            path = imageBean.getUri();
        } else {
            path = imageBean.path;
        }
        // For a GIF the bitmap is decoded as RGB_565 and scaled to loadWidth, which keeps animated
        // frames small. Anything else decodes as ARGB_8888 at Target.SIZE_ORIGINAL, its full size.
        // For example, asGif=true with loadWidth=200 requests a 200-pixel override.
        RequestBuilder builder = Glide.with(imageView.getContext())
                .load(path)
                .apply(new RequestOptions().format(
                        asGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888
                ))
                .override(asGif ? loadWidth : Target.SIZE_ORIGINAL);
        // The cast requires the view passed in to be an ImageView; any other View type throws
        // ClassCastException here.
        builder.into((ImageView) imageView);
    }


    /**
     * This hook and the three below return false, so none of them intercepts its action.
     */
    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectImageList, BaseSelectConfig selectConfig) {
        //定制完成按钮的点击拦截入口
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectImageList) {
        //定制点击返回时选择器点击取消返回按钮的拦截入口
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        //定制照相机按钮点击拦截入口
        return false;
    }

    @Override
    public boolean interceptItemClick(Activity activity, ImageItem clickItem, ArrayList<ImageItem> allSourceList, ArrayList<ImageItem> selectedList, BaseSelectConfig config, PickerItemAdapter adapter, boolean isAddSuccess, IReloadExecutor objectPool) {
        //定制图片Item点击拦截入口
        return false;
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setShowStatusBar(true);
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        // The folder list gets open direction 2 and a 0 margin as a starting value; the margin is
        // replaced below when a context is available.
        uiConfig.setFolderListOpenDirection(2);
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);
        if (context != null) {
            // With a context the folder list's maximum margin becomes 100dp converted to pixels; a
            // null context keeps the 0 set above.
            uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100));
        }
        // Of the provider's overrides, only getItemView changes anything; the others return what
        // the default provider builds.
        uiConfig.setPickerUiProvider(new PickerUiProvider() {
            @Override
            public PickerControllerView getTitleBar(Context context) {
                return super.getTitleBar(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return super.getBottomBar(context);
            }

            @Override
            public PickerItemView getItemView(Context context) {
                // The cast assumes the default provider's item view is a WXItemView; any other
                // type would throw ClassCastException.
                WXItemView baseItemView = (WXItemView) super.getItemView(context);
                baseItemView.setBackgroundColor(Color.parseColor("#303030"));
                return baseItemView;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                return super.getFolderItemView(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return super.getPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return super.getSingleCropControllerView(context);
            }
        });
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context drops the tip silently. The application context is used so the toast does
        // not hold a reference to an activity.
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // The maximum count is put into the message text, so maxCount=9 reads as a limit of 9
        // files.
        tip(context, "最多选择" + maxCount + "个文件");
    }

    @Override
    public DialogInterface showProgressDialog(Activity context, ProgressSceneEnum scene) {
        // The crop scene gets a cropping message, and every other scene gets a generic loading
        // message. The dialog has no title.
        return ProgressDialog.show(context, null, scene == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }
}
