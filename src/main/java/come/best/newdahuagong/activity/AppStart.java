/*
 * Start screen that gates entry on a stored consent flag. initData goes straight to goOn when the
 * flag is "1"; otherwise it shows a consent dialog that cannot be dismissed by touch or back, and
 * declining opens a second dialog whose decline finishes the activity. Either acceptance goes
 * through agree, which saves the flag before goOn. goOn initialises the app, fills the dictionary
 * from assets only when AppConfigUtil reports its data is not ready, then opens MainActivity.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;

import come.best.my.common.base.BaseActivity;
import come.best.my.common.utils.SpUtil;
import come.best.newdahuagong.AppContext;
import come.best.newdahuagong.R;
import come.best.newdahuagong.bean.AppConfigUtil;
import come.best.newdahuagong.bean.HomeListBean;
import come.best.newdahuagong.dialog.QuanXianAlertDialog;
import come.best.newdahuagong.dialog.QuanXianNoAlertDialog;
import come.best.newdahuagong.utils.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 启动页：on the first launch the user must agree to the agreements first; then the app is set up,
 * the dictionary loaded from assets when none is saved yet, and MainActivity opened.
 */
public class AppStart extends BaseActivity {
    /** SpUtil key, "1" once the user has agreed. */
    private static final String KEY_AGREE = "QUANXIAN_AGREE";

    ImageView oneimg;

    @Override
    protected boolean isNeedLogin() {
        // Shown before any login, so this screen opts out of the login check.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appstart;
    }

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
    }

    @Override
    protected void initData() {
        // Constant-first equals copes with a null value when the key was never saved.
        if ("1".equals(SpUtil.getInstance().getStringValue(KEY_AGREE))) {
            goOn();
            return;
        }
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(new QuanXianAlertDialog(this, new QuanXianAlertDialog.SelectListener() {
            @Override
            public void selectOK() {
                agree();
            }

            @Override
            public void cancel() {
                // 不同意：再问一次，仍不同意则退出
                new XPopup.Builder(AppStart.this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .asCustom(new QuanXianNoAlertDialog(AppStart.this, new QuanXianNoAlertDialog.SelectListener() {
                    @Override
                    public void selectOK() {
                        agree();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                })).show();
            }
        })).show();
    }

    /**
     * The flag is stored before continuing, so later launches skip both dialogs.
     */
    private void agree() {
        SpUtil.getInstance().setStringValue(KEY_AGREE, "1");
        goOn();
    }

    private void goOn() {
        AppContext.getInstance().myInit();
        if (!AppConfigUtil.getInstance().isDataOk()) {
            AppConfigUtil.getInstance().setAllData(loadDictionary());
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the start screen, so back from MainActivity does not return here.
        finish();
    }

    /**
     * The entries shipped in assets/dictionary.json; an empty list if it can't be read.
     */
    private List<HomeListBean> loadDictionary() {
        try (InputStream in = getAssets().open("dictionary.json")) {
            // The \A delimiter makes the whole stream one token; an empty file has no token and
            // falls back to "[]".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            List<HomeListBean> list = JsonUtil.toList(scanner.hasNext() ? scanner.next() : "[]", HomeListBean.class);
            // The JSON text null parses to a null list, which falls through to the empty list
            // below.
            if (list != null) {
                return list;
            }
        } catch (IOException e) {
            // A read failure is only logged; the method then returns an empty list.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
