/*
 * Links an account identity, passed in as the "openid" intent extra, to a forum user: either an
 * existing one (username and password) or a new one made from a chosen username. Each button click
 * checks input on the UI thread, runs the request on a new background Thread, then returns to the
 * UI with runOnUiThread to read the returned user's userid code. A positive userid counts as
 * success: the user goes to LoginMgr, RESULT_OK is set and the activity finishes. Every other
 * outcome just shows a toast and leaves the screen open for another try.
 */
package com.lanreto.xpbuy.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Obj_BBsUser;
import com.lanreto.xpbuy.util.Log;
import com.lanreto.xpbuy.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeiboBangding extends Activity {
	private Button backbtn;
	private Button bangdingBtn;
	private Button newBanddingBtn;
	private EditText usernameEt;
	private EditText passwordEt;
	private EditText newUsernameEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqbangding);
		initView();
	}
	private void initView(){
		backbtn = (Button) findViewById(R.id.back_btn);
		bangdingBtn = (Button) findViewById(R.id.bangdingBtn);
		newBanddingBtn = (Button) findViewById(R.id.newBangdingBtn);
		usernameEt = (EditText) findViewById(R.id.usernameEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		newUsernameEt = (EditText) findViewById(R.id.newUsernameEt);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bangdingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the empty check, so input made only of spaces is
				// rejected too.
				String username = usernameEt.getText().toString().trim();
				String password = passwordEt.getText().toString().trim();
				if(username.equals("")||password.equals("")){
					UIUtil.toast("用户名和密码不能为空");
				}else{
					// The request blocks, so it runs off the main thread; the result is held in a
					// final local so the UI runnable can read it.
					new Thread(){
						public void run() {
							final Obj_BBsUser ret = bangdingUser();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Codes are checked in this order: null (the request threw or
									// returned nothing), -1 wrong credentials, -2 user already
									// bound, 0 failure, positive userid success. Any other
									// negative value falls through with no message.
									if(ret==null){
										UIUtil.toast("绑定失败");
									}else if(ret.userid==-1){
										UIUtil.toast("用户名和密码错误");
									}else if(ret.userid==-2){
										UIUtil.toast("该用户已经被绑定");
									}
									else if(ret.userid==0){
										UIUtil.toast("绑定失败");
									}
									else if(ret.userid>0){
										UIUtil.toast("绑定成功");
										//登陆成功
										LoginMgr.instance().loginWeiboSuccess(ret);
										setResult(RESULT_OK);
										finish();
									}
								}
							});
						};
					}.start();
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
						public void run() {
							final Obj_BBsUser ret = bangdingNewUser();
							if(ret!=null){
								Log.e(ret.userid+"|"+ret.adminlevel+"|"+ret.eid+"|"+ret.username);
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(ret==null){
										UIUtil.toast("绑定失败，请重试");
									}else if(ret.userid==-1){
										UIUtil.toast("用户名已存在");
									}else if(ret.userid==0){
										UIUtil.toast("绑定失败，请重试");
									}else if(ret.userid>0){
										UIUtil.toast("绑定成功");
										//登陆成功
										LoginMgr.instance().loginWeiboSuccess(ret);
										setResult(RESULT_OK);
										finish();
									}
								}
							});
						};
					}.start();
				}
			}
		});
	}
	/**
	 * Builds the form from the openid extra and the current trimmed field values, then sends it to
	 * the bind-existing action. Pub.SetObj is given the relative action path, the form and the
	 * target class. Any exception it throws is swallowed, so the caller sees null and reports a
	 * bind failure.
	 */
	private Obj_BBsUser bangdingUser(){
		Obj_BBsUser ret = null;
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("weiboid", getIntent().getStringExtra("openid")));
		form.add(new BasicNameValuePair("username", usernameEt.getText().toString().trim()));
		form.add(new BasicNameValuePair("password", passwordEt.getText().toString().trim()));
		try {
			String url = "Pub/dealer?action=bangdingweibo";
			ret = Pub.SetObj(url, form, Obj_BBsUser.class);
		}catch (Exception e) { }
		return ret;
	}
	/**
	 * Follows the same flow as bangdingUser but uses the create-new action and sends no password;
	 * any exception leaves the result null.
	 */
	private Obj_BBsUser bangdingNewUser(){
		Obj_BBsUser ret = null;
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		Log.e("____id:"+getIntent().getStringExtra("openid")+"|____name:"+newUsernameEt.getText().toString().trim());
		form.add(new BasicNameValuePair("weiboid", getIntent().getStringExtra("openid")));
		form.add(new BasicNameValuePair("username", newUsernameEt.getText().toString().trim()));
		try {
			String url = "Pub/dealer?action=xinweibo";
			ret = Pub.SetObj(url, form, Obj_BBsUser.class);
		}catch (Exception e) { }
		return ret;
	}
}
