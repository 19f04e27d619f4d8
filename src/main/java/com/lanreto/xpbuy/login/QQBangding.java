/*
 * Links a QQ login, identified by the "openid" intent extra, to an account and reports the outcome
 * to the calling screen. The user can bind an existing account with a user name and password, or
 * create a new account from a user name alone. Each button click reads the form and runs the
 * request on a new thread. The request goes through Pub.SetObj and returns an Obj_loginReturn. The
 * result is handed back with runOnUiThread so that toasts and finish() run on the main thread. A
 * positive userid means success: the login is stored through LoginMgr, RESULT_OK is set and the
 * screen closes.
 */
package com.lanreto.xpbuy.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_loginReturn;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QQBangding extends Activity{
	private Button backbtn,bangdingBtn,newBanddingBtn;
	private EditText usernameEt,passwordEt,newUsernameEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqbangding);
		initView();
	}
	
	private void initView() {
		backbtn = (Button)findViewById(R.id.back_btn);
		bangdingBtn = (Button)findViewById(R.id.bangdingBtn);
		newBanddingBtn = (Button)findViewById(R.id.newBangdingBtn);
		usernameEt = (EditText)findViewById(R.id.usernameEt);
		passwordEt = (EditText)findViewById(R.id.passwordEt);
		newUsernameEt = (EditText)findViewById(R.id.newUsernameEt);
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QQBangding.this.finish();
			}
		});
		
		bangdingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = usernameEt.getText().toString().trim();
				String password = passwordEt.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty and
				// no request is sent.
				if(!username.equals("") && !password.equals("")){
					new Thread(){
						public void run(){
							// bangdingUser reads the text fields again on this worker thread
							// rather than using the values checked above.
							final Obj_loginReturn ret = bangdingUser();
							
							runOnUiThread(new Runnable() {
								public void run() {
									// bangdingUser returns null when the request throws, and null
									// is mapped to 0 so it shows the generic failure toast. Any
									// negative code other than -1 or -2 shows nothing and leaves
									// the screen open.
									int uid = ret == null ? 0 : ret.userid;
									if(uid == -1){
										UIUtil.toast("用户名和密码错误");
									}else if(uid == -2){
										UIUtil.toast("该用户已经被绑定");
									}else if(uid == 0){
										UIUtil.toast("绑定失败");
									}else if(uid > 0){
										UIUtil.toast("绑定成功");
										// The login is recorded before setResult and finish, so
										// the caller already sees the logged-in state when it
										// receives RESULT_OK.
										LoginMgr.instance().loginSuccess(ret);
										QQBangding.this.setResult(RESULT_OK);
										QQBangding.this.finish();
									}
								}
							});
						}
					}.start();
					
				}else{
					UIUtil.toast("用户名和密码不能为空");
				}
			}
		});
		newBanddingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(newUsernameEt.getText().toString().equals("")){
					UIUtil.toast("用户名不能为空");
				}else{
					new Thread(){
						public void run(){
							final Obj_loginReturn ret = bangdingNewUser();
							
							runOnUiThread(new Runnable() {
								public void run() {
									// The new-account flow has only the codes -1 (name taken), 0
									// (failure) and positive (success). A -2 reply falls through
									// silently.
									int uid = ret == null ? 0 : ret.userid;
									if(uid == -1){
										UIUtil.toast("用户名已存在");
									}else if(uid == 0){
										UIUtil.toast("绑定失败，请重试");
									}else if(uid > 0){
										UIUtil.toast("绑定成功");
										LoginMgr.instance().loginSuccess(ret);
										QQBangding.this.setResult(RESULT_OK);
										QQBangding.this.finish();
									}
								}
							});
						}
					}.start();
				}
				
			}
		});
	}
	
	private Obj_loginReturn bangdingUser(){
		Obj_loginReturn ret = null;
		// 设置登陆参数
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("username", usernameEt.getText().toString().trim()));
		form.add(new BasicNameValuePair("password", passwordEt.getText().toString().trim()));
		// The openid comes from the launching intent. It is null if the starter did not put that
		// extra.
		form.add(new BasicNameValuePair("qqtoken", getIntent().getStringExtra("openid")));
		
		try {
			String url = "Pub/dealer?action=bangdingqq";
			ret = Pub.SetObj(url, form, Obj_loginReturn.class);
		} catch (Exception e) {
			
		}
		
		return ret;
	}
	
	private Obj_loginReturn bangdingNewUser(){
		Obj_loginReturn ret = null;
		// 设置登陆参数
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("username", newUsernameEt.getText().toString().trim()));
		form.add(new BasicNameValuePair("qqtoken", getIntent().getStringExtra("openid")));
		
		try {
			// The new-account request sends only the user name and the openid, with no password.
			String url = "Pub/dealer?action=xinqq";
			ret = Pub.SetObj(url, form, Obj_loginReturn.class);
		} catch (Exception e) {
			
		}
		
		return ret;
	}
}
