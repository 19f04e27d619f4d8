/*
 * Registration screen that checks the form locally and then checks with the server before creating
 * an account. Focus-loss listeners clear any field whose format is rejected. The submit button
 * runs checkIsNull and then showDialog(0). That call makes onPrepareDialog start a chain of server
 * checks: user name, nickname, email, then the registration itself. Each step makes its network
 * call on a new thread and posts the result, with a message code, to the handler on the main
 * thread. The handler either stops the chain with a toast and removes the dialog, or starts the
 * next step. The final REGISTER message shows success or failure.
 */
package com.lanreto.xpbuy.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanreto.xpbuy.BaseActivity;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_loginReturn;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册页，点击注册时弹出注册框进行注册操作
 */
public class Register extends BaseActivity {
	/** 用户名输入框 */
	private EditText mETUserName;
	/** 昵称输入框 */
	private EditText mETNickName;
	/** 密碼輸入框 */
	private EditText mETPsw;
	/** 确认密码輸入框 */
	private EditText mETPsw2;
	/** 邮箱输入框 */
	private EditText mETEmail;
	/** 完成按钮 */
	private Button mBtnReg;
	/** 取消按钮 */
	private Button mBtnCancel;
	/** 访问的数据 */
	private List<NameValuePair> list = null;
	/** handler的消息 检查用户名是否存在 */
	private final int CHECKUNAME = 0;
	/** 检查昵称是否存在 */
	private final int CHECKNNAME = 1;
	/** 检查邮箱是否存在 */
	private final int CHECKEMAIL = 2;
	/** 进行注册 */
	private final int REGISTER = 3;

	@Override
	protected boolean _onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.register);

		// 初始化控件
		mETUserName = (EditText) findViewById(R.id.username_edit);
		mETNickName = (EditText) findViewById(R.id.nickname_edit);
		mETPsw = (EditText) findViewById(R.id.password_edit);
		mETPsw2 = (EditText) findViewById(R.id.password_edit2);
		mETEmail = (EditText) findViewById(R.id.email_edit);
		mBtnReg = (Button) findViewById(R.id.register_button_ok);
		mBtnCancel = (Button) findViewById(R.id.register_button_cancel);

		// The format listeners act only when a field loses focus, so submitting still relies on
		// checkIsNull for empty fields and lengths.
		chenkMethod();
		/** 注册按钮监听 */
		mBtnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkIsNull()) {
					// showDialog builds dialog 0 through onCreateDialog the first time and calls
					// onPrepareDialog on every showing. Each valid tap therefore starts a new
					// check chain.
					showDialog(0);
				}
			}

		});

		/** 取消返回按钮监听 */
		mBtnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Register.this.finish();
			}

		});

		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		// Id 0 is the only dialog this screen makes; any other id returns null.
		case 0:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setTitle("请稍候");
			((ProgressDialog) dialog).setMessage("正在注册");
			((ProgressDialog) dialog)
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		// The chain starts here, not in the click handler, so it starts whenever dialog 0 is
		// shown.
		case 0:
			// 注册流程第一步：检查用户名，后续步骤在handler中依次进行
			new Thread() {

				public void run() {
					String result = checkUserName(mETUserName.getText()
							.toString());
					// obtainMessage ties the message to this handler, so sendToTarget delivers the
					// result to handleMessage on the main thread.
					Message msg = handler.obtainMessage();
					msg.what = CHECKUNAME;
					msg.obj = result;
					msg.sendToTarget();

				}

			}.start();
			break;

		default:
			break;
		}

	}

	/**
	 * 检测用户输入是否规范化
	 * 
	 * @return 输入是否合法
	 */
	private boolean checkIsNull() {
		// Checks run in a fixed order. The first one that fails shows a toast, focuses its field
		// and leaves isOk false.
		boolean isOk = false;
		if (mETUserName.getText().toString().equals("")) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			mETUserName.requestFocus();

		} else if (mETUserName.getText().toString().trim().indexOf(' ') > 0) {
			Toast.makeText(this, "用户名中间不能有空格", Toast.LENGTH_SHORT).show();
			mETUserName.requestFocus();

		} else if (mETUserName.getText().toString().trim().length() < 6
				|| mETUserName.getText().toString().trim().length() > 10) {
			Toast.makeText(this, "用户名不能小于6位并不能大于10位",
					Toast.LENGTH_SHORT).show();
			mETUserName.requestFocus();

		} else if (mETNickName.getText().toString().equals("")) {
			Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			mETNickName.requestFocus();

		} else if (mETNickName.getText().toString().trim().indexOf(' ') > 0) {
			Toast.makeText(this, "昵称中间不能有空格", Toast.LENGTH_SHORT).show();
			mETNickName.requestFocus();

		} else if (mETNickName.getText().toString().length() < 2
				|| mETNickName.getText().toString().length() > 12) {
			Toast.makeText(this, "昵称不能小于2位并大于12位", Toast.LENGTH_SHORT)
					.show();
			mETNickName.requestFocus();

		} else if (mETPsw.getText().toString().equals("")) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			mETPsw.requestFocus();

		} else if (mETPsw.getText().toString().trim().indexOf(' ') > 0) {
			Toast.makeText(this, "密码中间不能有空格", Toast.LENGTH_SHORT).show();
			mETPsw.requestFocus();

		} else if (mETPsw.getText().toString().length() < 6
				|| mETPsw.getText().toString().length() > 18) {
			Toast.makeText(this, "密码不能小于6位并不能大于18位", Toast.LENGTH_SHORT)
					.show();
			mETPsw.requestFocus();

		} else if (!mETPsw.getText().toString()
				.equals(mETPsw2.getText().toString())) {
			Toast.makeText(this, "密码和重复密码不一致", Toast.LENGTH_SHORT).show();
			mETPsw2.requestFocus();

		} else if (mETEmail.getText().toString().equals("")) {
			Toast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
			mETEmail.requestFocus();

		} else {
			isOk = true;
		}

		return isOk;

	}

	/**
	 * Each listener runs only when its field loses focus (hasFocus false) and skips empty text. On
	 * a mismatch it shows a toast and clears the field.
	 */
	private void chenkMethod() {
		// 检查邮箱格式
		mETEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String email = mETEmail.getText().toString();
				if (!hasFocus) {
					if (!email.equals("")) {
						String regex = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]+$";
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(email);
						if (!m.matches()) {
							Toast.makeText(Register.this, "邮箱格式不正确,请输入正确邮箱！",
									Toast.LENGTH_SHORT).show();
							mETEmail.setText("");
						}
					}
				}
			}

		});
		// 检查用户名
		mETUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 获取输入框的内容
				String email = mETUserName.getText().toString();
				if (!hasFocus) {
					if (!email.equals("")) {
						// The name must be a lowercase letter followed by at least one lowercase
						// letter or digit, so it needs at least 2 characters. "ab12" passes, while
						// "1ab" and "Ab" are cleared.
						String regex = "^[a-z]+[a-z0-9]+$";
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(email);
						if (!m.matches()) {
							Toast.makeText(Register.this, "用户名格式不正确！",
									Toast.LENGTH_SHORT).show();
							mETUserName.setText("");
						}
					}
				}
			}

		});

		// 检查呢称
		mETNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String email = mETNickName.getText().toString();
				if (!hasFocus) {
					if (!email.equals("")) {
						// Letters, digits, underscore, and CJK ideographs from 一 to 龥 are allowed;
						// spaces and punctuation are rejected.
						String regex = "^[a-zA-Z0-9_一-龥]+$";
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(email);
						if (!m.matches()) {
							Toast.makeText(Register.this, "呢称格式不正确！",
									Toast.LENGTH_SHORT).show();
							mETNickName.setText("");
						}
					}
				}
			}

		});

		// 检查密码
		mETPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String psw = mETPsw.getText().toString();
				if (!hasFocus) {
					if (!psw.equals("")) {
						// Only passwords made of 1 to 5 digits are rejected. "12345" is cleared,
						// while "123456" and "abc" are kept.
						String regex = "^\\d{1,5}$";
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(psw);
						if (m.matches()) {
							Toast.makeText(Register.this, "密码不能为6位以下纯数字！",
									Toast.LENGTH_SHORT).show();
							mETPsw.setText("");
						}
					}
				}
			}

		});

		// 检查重复密码
		mETPsw2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String psw = mETPsw.getText().toString();
					String rPsw = mETPsw2.getText().toString();
					// The repeat field is compared with the current password field each time it
					// loses focus, so a later change to the password is caught only here or in
					// checkIsNull.
					if (!rPsw.equals(psw)) {
						Toast.makeText(Register.this, "密码输入不一致！",
								Toast.LENGTH_SHORT).show();
						mETPsw2.setText("");
					}
				}
			}

		});

	}

	/**
	 * Rebuilds the shared list field on each call and sends the four trimmed values. It returns
	 * null if the request throws.
	 */
	private Obj_loginReturn doRegister() {

		// 访问的值set
		list = new ArrayList<NameValuePair>();
		String _userName = this.mETUserName.getText().toString();
		_userName = _userName.trim();
		BasicNameValuePair pair = new BasicNameValuePair("username", _userName);
		list.add(pair);

		String _nickName = this.mETNickName.getText().toString();
		_nickName = _nickName.trim();
		BasicNameValuePair pair1 = new BasicNameValuePair("nickname", _nickName);
		list.add(pair1);

		String _password = this.mETPsw.getText().toString();
		_password = _password.trim();
		BasicNameValuePair pair2 = new BasicNameValuePair("password", _password);
		list.add(pair2);

		String _email = this.mETEmail.getText().toString();
		_email = _email.trim();
		BasicNameValuePair pair3 = new BasicNameValuePair("email", _email);
		list.add(pair3);

		Obj_loginReturn olr = null;
		try {
			String url = "Login/Register?actionType=Reg"; // 注册页面访问路径
			Log.d("参数list------------>" + list);
			olr = Pub.SetObj(url, list, Obj_loginReturn.class);
			Log.d("返回------------->" + olr);
		} catch (Exception e) {
		}

		return olr;

	}

	/**
	 * 向服务器验证用户名是否存在
	 */
	private String checkUserName(String userName) {
		// 访问的值set
		String result = "";
		// Starting from "" means a failed request yields "". That does not equal the exists reply,
		// so the chain goes on to the nickname check.
		try {
			String url = "Login/Register?actionType=checkName"; // 注册页面访问路径
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("username", userName));
			// The reply is read as a plain string, and the handler compares it with the exact
			// exists message.
			result = Pub.SetObj(url, list, String.class);

		} catch (Exception e) {
		}
		Log.d(result);
		return result;
	}

	/**
	 * 向服务器验证邮箱是否存在
	 * 
	 * @param email
	 *            需要验证的邮箱
	 * @return 是否存在
	 */
	private boolean checkEmail(String email) {
		// Defaults to false, so a failed request counts as "email not taken" and registration
		// continues.
		boolean result = false;
		try {
			// 访问的值set
			String url = "Login/Register?actionType=existEmail"; // 注册页面访问路径
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("email", email));
			result = Pub.SetObj(url, list, boolean.class);
		} catch (Exception e) {
		}

		Log.d(result);
		return result;

	}

	/**
	 * 向服务器验证昵称是否存在
	 * 
	 * @param nickName
	 *            需要验证的昵称
	 * @return 是否存在
	 */
	private boolean checkNickName(String nickName) {
		// Like checkEmail, a failed request leaves false and the nickname counts as free.
		boolean result = false;
		try {
			// 访问的值set
			String url = "Login/Register?actionType=existNickname"; // 注册页面访问路径
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("nickname", nickName));
			result = Pub.SetObj(url, list, boolean.class);

		} catch (Exception e) {
		}

		return result;

	}

	/** 消息处理 */
	Handler handler = new Handler() {
		// The handler is created as a field while the activity is being built, so its messages are
		// handled on the main thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKUNAME: {
				String result = (String) msg.obj;
				Log.d(result);
				// Only this exact reply text stops the chain; any other reply proceeds to the
				// nickname check.
				if (result.equals("用户名已经存在")) {
					removeDialog(0);
					Toast.makeText(Register.this, "用户名已经存在",
							Toast.LENGTH_SHORT).show();
				} else {
					new Thread() {
						public void run() {
							boolean isUNExist = checkNickName(mETNickName
									.getText().toString());
							Message msg = handler.obtainMessage();
							msg.what = CHECKNNAME;
							msg.obj = isUNExist;
							msg.sendToTarget();
						}

					}.start();
				}
				break;
			}

			case CHECKNNAME: {

				// The worker put a boxed Boolean in obj, which is unboxed here.
				boolean isUNExist = (Boolean) msg.obj;
				if (isUNExist) {
					removeDialog(0);
					Toast.makeText(Register.this, "昵称已被注册", Toast.LENGTH_SHORT)
							.show();
				} else {
					new Thread() {
						public void run() {
							boolean isEMExist = checkEmail(mETEmail.getText()
									.toString());
							Message msg = handler.obtainMessage();
							msg.what = CHECKEMAIL;
							msg.obj = isEMExist;
							msg.sendToTarget();
						}
					}.start();

				}
				break;
			}

			case CHECKEMAIL: {
				boolean isEMExist = (Boolean) msg.obj;

				// A true reply stops the chain. Otherwise registration runs on another new thread.
				if (isEMExist) {
					removeDialog(0);
					Toast.makeText(Register.this, "邮箱已被注册", Toast.LENGTH_SHORT)
							.show();
				} else {
					new Thread() {
						public void run() {
							Obj_loginReturn olr = doRegister();
							Message msg = handler.obtainMessage();
							msg.what = REGISTER;
							msg.obj = olr;
							msg.sendToTarget();
						}
					}.start();
				}
				break;
			}

			case REGISTER: {
				Obj_loginReturn olr = (Obj_loginReturn) msg.obj;
				// Success needs a non-null reply whose getIsSuc is true. The screen stays open in
				// both cases.
				if (olr != null && olr.getIsSuc()) {
					Toast.makeText(Register.this, "注册成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(Register.this, "注册失败", Toast.LENGTH_SHORT)
							.show();
				}
				// removeDialog discards dialog 0, so the next showDialog builds it again and runs
				// onPrepareDialog.
				removeDialog(0);
				break;
			}

			default:
				break;
			}
		};

	};

}
