/*
 * Runs the account-cancellation screen. It shows the stored user's mobile number and can send an
 * SMS code request with event "logoff". After a confirmation popup, it posts the mobile number and
 * the entered code. On success it clears the stored user bean and restarts MainActivity as the
 * only activity in a new task. A 60-second countdown keeps the code button disabled between
 * successful requests, and onDestroy cancels it.
 */
package come.best.newdahuagong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;

import come.best.my.common.ActivityRouter;
import come.best.my.common.base.BaseActivity;
import come.best.my.common.http.HttpClient;
import come.best.my.common.http.JsonBean;
import come.best.my.common.http.TradeHttpCallback;
import come.best.my.common.utils.ToastUtil;
import come.best.my.common.utils.UserUtil;
import come.best.my.common.widget.DescPopup;
import come.best.newdahuagong.R;
import come.best.newdahuagong.common.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ZhuXiaoTo extends BaseActivity {
	
	@BindView(R.id.iv_yanzhengma)
	TextView iv_yanzhengma;
	@BindView(R.id.phoneedit)
	TextView phoneedit;
	@BindView(R.id.pass)
	EditText pass;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_zhuxiaozhuxiao;
	}
	
	@Override
	protected void initData() {
	
	}

	@Override
	protected void initView(Bundle savedInstanceState, Bundle extras) {
		// The stored user's mobile is shown here for display; both requests below read the mobile
		// from UserUtil again rather than from this view.
		phoneedit.setText(UserUtil.getUserBean().getMobile());
	}
	
	
	/**
	 * 验证码计时器
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {

			// Integer division truncates, so 59,400 ms remaining shows as 59; with a 1000 ms
			// interval the label counts down about once a second from 60.
			iv_yanzhengma.setText(millisUntilFinished /1000 + "后重新获取");

		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button that onSuccess disabled, so a new code
			// can be requested.
			iv_yanzhengma.setText("获取验证码");
			iv_yanzhengma.setEnabled(true);

		}
	};


	@OnClick({ R.id.iv_yanzhengma, R.id.tijiao}) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_yanzhengma:
				// The check uses the text copied into the view in initView, so an empty stored
				// mobile stops the request here with a toast.
				if(TextUtils.isEmpty(phoneedit.getText().toString())){
					ToastUtil.initToast("请输入手机号码");
					return;
				}else{
					
					Map<String, String> map = new HashMap<>();
					map.put("mobile", UserUtil.getUserBean().getMobile());
					map.put("event", "logoff");
					HttpClient.getInstance().posts(HttpUtil.smssend, map, new TradeHttpCallback<JsonBean<String>>() {
						@Override
						public void onSuccess(JsonBean<String> resp) {

							ToastUtil.initToast(resp.getMsg());
							// The button is disabled only after a successful send, so taps before
							// a response can send more requests. The code field is cleared so a
							// code from an earlier request is not submitted, then the 60 s
							// countdown starts.
							iv_yanzhengma.setEnabled(false);
							pass.setText("");
							countDownTimer.start();

						}

						@Override
						public boolean showLoadingDialog() {
							return true;
						}


					});
				}
				break;
			case R.id.tijiao:
				// Only emptiness is checked; the code's length or format is left to the server.
				if(TextUtils.isEmpty(pass.getText().toString())){
					ToastUtil.initToast("请输入验证码");
					return;
				}else{
					
					// Confirming in the popup runs selectOK below; the cancel button's clearOK
					// does nothing, so the screen stays as it is.
					new XPopup.Builder(ZhuXiaoTo.this)
						.asCustom(
							new DescPopup(
								ZhuXiaoTo.this,
								"温馨提示",
								"账号注销后将不能恢复，确认注销"+phoneedit.getText().toString()+"账号？",
								"再想想",
								"去意已决",
								new DescPopup.SelectListener() {
									@Override
									public void selectOK() {
										Map<String, String> map = new HashMap<>();
										map.put("mobile", UserUtil.getUserBean().getMobile());
										// The code is read when the user confirms, not when the
										// popup opened.
										map.put("code", pass.getText().toString());
										HttpClient.getInstance().posts(HttpUtil.userlogoff, map, new TradeHttpCallback<JsonBean<String>>() {
											@Override
											public void onSuccess(JsonBean<String> resp) {
												
												ToastUtil.initToast(resp.getMsg());
												
														// The user bean is cleared before MainActivity
														// starts, so the restarted screen finds no stored
														// user.
														UserUtil.setUserBean(null);
														//重启到主页面
														Intent intent = ActivityRouter.getIntent(ZhuXiaoTo.this, "come.best.newdahuagong.activity.MainActivity");
														//Intent.FLAG_ACTIVITY_CLEAR_TASK:启动前清空该activity所在task中的全部activity
														//Intent.FLAG_ACTIVITY_NEW_TASK:开启的activity会在新的task中
														//两个flag一起用，主页面会成为task中唯一的activity
														intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
														startActivity(intent);
														
														// Ends this screen as well; with CLEAR_TASK in the
														// flags, MainActivity becomes the only activity in
														// its task.
														finish();
												}

											@Override
											public boolean showLoadingDialog() {
												return true;
											}
										});
									}

									@Override
									public void clearOK() {
									
									}
								}))
						.show();
					
					
				
				}
				break;
			
		
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			// Cancelling stops pending ticks, which would otherwise keep updating the button after
			// the activity is destroyed.
			countDownTimer.cancel();
		}
	}
}
