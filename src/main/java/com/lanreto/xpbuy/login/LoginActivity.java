/*
 * Lets the user sign in with a forum account name and password, with QQ, or with Weibo, and
 * reports the outcome to the calling activity through setResult and finish. A password login goes
 * through managed dialog 0: onPrepareDialog starts a worker thread that calls doLogin2, and
 * handler, back on the main thread, shows a toast, removes the dialog and finishes on success. QQ
 * and Weibo logins look up a server account for the third-party id. When no account matches, they
 * start a binding activity with request code 0, and a RESULT_OK from it in onActivityResult
 * finishes this screen as logged in.
 */
package com.lanreto.xpbuy.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.MyApplication;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_BBsUser;
import com.lanreto.xpbuy.obj.Obj_QQLogin;
import com.lanreto.xpbuy.obj.Obj_loginReturn;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	private final String TAG = "LoginActivity";
	SsoHandler mSsoHandler;

	private Button backBtn;
	private ImageButton btn_forget;
	private ImageButton registerBtn;
	private EditText user;
	private EditText psw;
	private Button btn_login;
	private ImageButton qqLoginBtn;
	private ImageButton weiboLoginBtn;

	private String falg = "";

	public static String imei = null;
	/**
	 * Request code tested in onActivityResult; both binding activities are started with the
	 * literal 0, which equals it.
	 */
	private final int TO_BANDDING = 0;
	private Weibo mWeibo;
	private boolean fromShare = false;
	private long mExitTime = 0;
	/**
	 * Static, so the last Weibo token set by AuthDialogListener stays reachable from other classes
	 * after this activity finishes.
	 */
	public static Oauth2AccessToken accessToken;
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";// 替换为开发者的appkey
	private static final String REDIRECT_URL = "http://bbs.carforum.example/forums/register.aspx";

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.login);
		// Extras are null when the screen is launched without any, so "type" is read only when
		// they exist.
		Bundle bdl = getIntent().getExtras();
		if (bdl != null)
			falg = bdl.getString("type");

		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);

		fromShare = getIntent().getBooleanExtra("fromShare", false);

		// Opening the login screen signs the process out in memory; UID "0" is what
		// LoginMgr.isLogin treats as logged out.
		Pub.Token = "";
		Pub.UID = "0";
		UserInfo.UserId = 0;
		backBtn = (Button) findViewById(R.id.back_btn);
		btn_forget = (ImageButton) findViewById(R.id.forgBtn);
		registerBtn = (ImageButton) findViewById(R.id.regBtn);
		user = (EditText) findViewById(R.id.username_edit);
		psw = (EditText) findViewById(R.id.password_edit);
		btn_login = (Button) findViewById(R.id.signin_button);
		qqLoginBtn = (ImageButton) findViewById(R.id.qqLoginBtn);
		weiboLoginBtn = (ImageButton) findViewById(R.id.weiboLoginBtn);

		// Registration and password recovery are not done in the app; both buttons open a web page
		// through ACTION_VIEW.
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://bbs.carforum.example/forums/register.aspx");
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				String u = user.getText().toString();
				String p = psw.getText().toString();

				// Empty fields are rejected here, so no dialog and no worker thread is started for
				// them.
				if (u.equals("") || p.equals("")) {
					UIUtil.toast("用户名和密码不能为空");
				} else {
					// the login itself runs when the progress dialog is prepared
					LoginActivity.this.showDialog(0);
				}
			}
		});

		btn_forget.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://bbs.carforum.example/forums/getpassword.aspx");
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// setResult(0) is RESULT_CANCELED, the same result the hardware back key returns.
				LoginActivity.this.setResult(0);
				LoginActivity.this.finish();
			}
		});

		// Kept in a field because onActivityResult must forward results to the same instance for
		// the QQ listener to be called.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				MyApplication.getAppContext());
		qqLoginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				/* 调用QQ专用的登陆方式实现QQ登陆 */
				// login接口作用：登陆接口
				// 第一个参数：当前Activity
				// 第二个参数：用户授权认证后需要获得哪些信息，格式：“,”分隔
				// 第三个参数：实现了 IUIlistener 接口的实例，用户获取返回结果

				tencent.login(LoginActivity.this, "get_info,get_simple_userinfo",
						new IUiListener() {
							public void onError(UiError error) {
								Log.i("QQ登录错误");
							}
							// A server login that succeeds stores the session through loginSuccess
							// and closes this screen with RESULT_OK; otherwise QQBangding gets the
							// openid so it can be bound to a forum account.
							public void onComplete(JSONObject response) {
								Log.i("登录返回：" + response.toString());
								Gson gson = new Gson();

								// Gson maps the SDK's JSON reply onto Obj_QQLogin, and only its
								// openid is used.
								Obj_QQLogin qqLogin = gson.fromJson(response.toString(),
										Obj_QQLogin.class);
								
								final String openid = qqLogin.getOpenid();


								Obj_loginReturn ret = LoginMgr.instance().qqlogin(openid);
								if (ret.getIsSuc() ) {
									LoginMgr.instance().loginSuccess(ret);
									LoginActivity.this.setResult(Activity.RESULT_OK);
									LoginActivity.this.finish();
								} else {
									Intent intent = new Intent(LoginActivity.this,
											QQBangding.class);
									intent.putExtra("openid", openid);
									LoginActivity.this.startActivityForResult(intent, 0);
								}
								
							}
							public void onCancel() {
							}
						});
			}
		});
		
		weiboLoginBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A new handler on each tap; it is kept in a field because onActivityResult must
				// pass results to its authorizeCallBack.
				mSsoHandler = new SsoHandler(LoginActivity.this, mWeibo);
				mSsoHandler.authorize(new AuthDialogListener());
			}
		});
		return true;
	}

	/**
	 * Synchronous password login with the same checks, toasts and result as the dialog path,
	 * except that procPasswordLogin runs on the calling thread.
	 */
	public void doLogin() {

		String u = user.getText().toString();
		String p = psw.getText().toString();

		if (u.equals("") || p.equals("")) {
			UIUtil.toast("用户名和密码不能为空");
		} else {

			if (LoginMgr.instance().procPasswordLogin(u, p)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				Toast.makeText(LoginActivity.this, "恭喜，登录成功", Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(LoginActivity.this, "请输入正确的账号或密码", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Returns whether the server accepted the typed credentials, with no empty-field check of its
	 * own. Its caller, dialog 0, is shown only after the sign-in button has made that check.
	 */
	public Boolean doLogin2() {

		String u = user.getText().toString();
		String p = psw.getText().toString();

		if (LoginMgr.instance().procPasswordLogin(u, p)) {
			return true;
		} else
			return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key leaves with RESULT_CANCELED, like the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// TenCent
	private Tencent tencent;

	private String mOpenId;

	/**
	 * Every result goes to the Weibo SSO handler first, once one exists. A RESULT_OK for request
	 * code 0 comes from a binding activity and finishes this screen as logged in; any other result
	 * goes on to the QQ SDK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 使用SSO授权必须添加如下代码 该代码放在对应使用SSO的Activity中
		 */
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == TO_BANDDING && resultCode == RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}else {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity caches the dialog per id until removeDialog(0) in handler, so each login after
		// that gets a new one.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在登录中...");
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			// onPrepareDialog runs on every showDialog(0), so each sign-in tap starts one thread,
			// keeping the network call in doLogin2 off the main thread.
			new Thread() {
				public void run() {
					Boolean result = doLogin2();
					// obtainMessage binds the message to handler, so sendToTarget delivers it to
					// handleMessage on the main thread.
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					msg.sendToTarget();
				}
			}.start();
			break;

		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage may touch
	 * views and show toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				// obj is the Boolean from doLogin2; what 0 is the only code sent.
				Boolean result = (Boolean) msg.obj;
				if (result) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(LoginActivity.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					Toast.makeText(LoginActivity.this, "恭喜，登录成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(LoginActivity.this, "请输入正确的账号或密码",
							Toast.LENGTH_SHORT).show();
				}
				// Dismisses and drops the cached dialog on both outcomes, so a failed attempt can
				// be retried with a fresh one.
				removeDialog(0);
				break;
			}

			}
		}

	};
	
	/**
	 * Receives the Weibo SSO outcome. onComplete wraps the returned token, saves the token and
	 * expiry locally, asks the Weibo account API for the user's uid, and then asks the server for
	 * the forum user linked to it.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			// An invalid session ends here with no toast and no result.
			if (accessToken.isSessionValid()) {
				Log.e("access_token"+accessToken);

				Pub.SaveToLocal("access_token", accessToken.getToken(), 0);
				Pub.SaveToLocal("expires_in", accessToken.getExpiresTime(), 0);
				String url = "https://api.weibo.com/2/account/get_uid.json";
				WeiboParameters weiboParameters = new WeiboParameters();
				weiboParameters.add("access_token", token);
				// If the request or the JSON parsing throws, weiboid stays null and that null is
				// passed to weibologin.
				String uid = null;
				String weiboid = null;
				try {
					uid = HttpManager.openUrl(url, "GET", weiboParameters, null);
					try {
						JSONObject obj = new JSONObject(uid);
						weiboid = obj.getString("uid");
						Log.e("uid:" +  obj.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (WeiboException e) {
					e.printStackTrace();
				}
				
				Obj_BBsUser ret = LoginMgr.instance().weibologin(weiboid);

				// A userid above 0 means the Weibo id is already linked, and the login is applied
				// only if getIsSuc is also true. A userid of 0 or less opens WeiboBangding to link
				// it.
				if (ret.userid>0) {
					if (ret.getIsSuc()) {
						Log.e("userid=" + ret.userid);
						Log.e("eid=" + ret.eid);
						Log.e("adminlevel=" + ret.adminlevel);
						Log.e("username=" + ret.username);
						LoginMgr.instance().loginWeiboSuccess(ret);
						LoginActivity.this.setResult(RESULT_OK);
						Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_LONG).show();
						LoginActivity.this.finish();
					} 
				} else {
					Intent intent = new Intent(LoginActivity.this,
							WeiboBangding.class);
					intent.putExtra("openid", weiboid);
					LoginActivity.this.startActivityForResult(intent, 0);
				}
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			// Errors, cancel and exceptions only show a toast; the screen stays open for another
			// try.
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}
}
