/*
 * Runs the login session logic as one shared instance. Password login, token recheck, QQ and Weibo
 * lookups all call the server through Pub. The success paths write the session into the static
 * fields of Pub and UserInfo and save token, uid, user name and eid with Pub.SaveToLocal. Pub.UID
 * "0" with an empty Pub.Token means logged out. Each success path ends with resetYonghuxinxi,
 * which fills Gerenziliao on a background thread, so those fields can briefly keep old values
 * after a login returns.
 */
package com.lanreto.xpbuy.login;

import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.obj.Obj_BBsUser;
import com.lanreto.xpbuy.obj.Obj_Yonghuxinxi;
import com.lanreto.xpbuy.obj.Obj_iCode;
import com.lanreto.xpbuy.obj.Obj_loginReturn;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginMgr {
	public static final int TOLOGIN = 10;
	private String TAG = "LoginMgr";

	private LoginMgr() {
	}

	private static LoginMgr _instance = new LoginMgr();

	public static LoginMgr instance() {
		return _instance;
	}

	/**
	 * Clears the session before the request, so a failed attempt leaves the app logged out.
	 * Returns true only when the reply is non-null and getIsSuc is true, after loginSuccess has
	 * stored it.
	 */
	public boolean procPasswordLogin(String userName, String password) {
		boolean success = false;

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("userName", userName));
		list.add(new BasicNameValuePair("password", password));
		list.add(new BasicNameValuePair("CPUID", Pub.IMEI));
		String url = "Pub/dealer?action=bbslogin";

		Log.d("login:" + userName);
		Pub.Token = "";
		Pub.UID = "0";
		UserInfo.UserId = 0;

		Obj_loginReturn ret = Pub.<Obj_loginReturn> SetObj(url, list,
				Obj_loginReturn.class);

		if (ret != null && ret.getIsSuc()) {
				loginSuccess(ret);
				success = true;
		}
		return success;
	}

	/**
	 * Same request and outcome as procPasswordLogin, without the log line.
	 */
	public boolean procPasswordLogin2(String userName, String password) {
		boolean success = false;

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("userName", userName));
		list.add(new BasicNameValuePair("password", password));
		list.add(new BasicNameValuePair("CPUID", Pub.IMEI));
		String url = "Pub/dealer?action=bbslogin";

		Pub.Token = "";
		Pub.UID = "0";
		UserInfo.UserId = 0;

		Obj_loginReturn ret = Pub.<Obj_loginReturn> SetObj(url, list,
				Obj_loginReturn.class);

		if (ret != null && ret.getIsSuc()) {
			loginSuccess(ret);
			success = true;
		}
		return success;
	}

	/**
	 * Restores a saved session by having the server recheck the stored token; the reply's iCode
	 * must equal the stored uid. Example: with saved uid "1234" and iCode 1234, UserInfo is filled
	 * from local data and true is returned. Any other iCode, a null reply, an exception or no
	 * saved token ends with UID "0", Token "" and false.
	 */
	public boolean autoLogin() {
		boolean loggedIn = false;
		String str_token = Pub.GetLocalData("passwordToken",
				String.class);
		String uid = Pub.GetLocalData("uid", String.class);
		int _uid_int = 0;
		try {
			// A missing or non-numeric saved uid leaves 0, which no real iCode reply is expected
			// to match.
			_uid_int = Integer.parseInt(uid);
		} catch (Exception e) {

		}
		String userName = Pub.GetLocalData("userName", String.class);
		Integer _eid_tmp = Pub.GetLocalData("user_eid", Integer.class);
		// A missing saved eid reads as 0.
		int _eid = (_eid_tmp == null) ? 0 : _eid_tmp;

		Log.d(TAG, "Start auto login");
		Log.d("uid:[" + uid + "]");
		if (str_token == null || str_token.equals("")) {
		} else {
			try {
				// Set before the check request; every failure path below resets them.
				Pub.UID = uid;
				Pub.Token = str_token;
				String url = "Pub/dealer?action=tokencheck";
				Obj_iCode ret = Pub.<Obj_iCode> GetObj(url, Obj_iCode.class);

				if (ret == null || ret.getiCode() != _uid_int)

				{
					Pub.UID = "0";
					Pub.Token = "";
					return loggedIn;
				}

				else {
					if (ret != null && ret.getiCode() == _uid_int) {
						UserInfo.UserId = _uid_int;
						Pub.UID = UserInfo.UserId + "";
						UserInfo.UserName = userName;
						UserInfo.Token = str_token;
						UserInfo.EID = _eid;

						Log.d(TAG, "自动登陆成功！userName:" + UserInfo.UserName
								+ ",eid:" + UserInfo.EID + ",uid:"
								+ UserInfo.UserId);
						resetYonghuxinxi();
					
						return true;
					}

				}
			} catch (Exception ce) {

			}
		}
		Pub.UID = "0";
		Pub.Token = "";
		return loggedIn;
	}


	/**
	 * Returns the server's reply for a QQ openid, or null if the request throws. It stores
	 * nothing; the caller applies the session with loginSuccess.
	 */
	public Obj_loginReturn qqlogin(String openid){
		String url;
		Obj_loginReturn ret = null;
		
		try {
			url = "Pub/dealer?action=qqlogin&qqtoken=" + openid; 

			ret = Pub.<Obj_loginReturn> GetObj(url, Obj_loginReturn.class);
		} catch (Exception e) {

		}
		return ret;	
	}
	
	
	/**
	 * Same lookup for a Weibo uid; the caller applies the session with loginWeiboSuccess.
	 */
	public Obj_BBsUser weibologin(String openid){
		String url;
		Obj_BBsUser ret = null;
		
		try {
			url = "Pub/dealer?action=weibologin&weiboid=" + openid; 

			ret = Pub.<Obj_BBsUser> GetObj(url, Obj_BBsUser.class);
		} catch (Exception e) {

		}
		return ret;	
	}
	

	/**
	 * Clears the in-memory and saved session, resets UserInfo, and stores a freshly generated
	 * random ANID.
	 */
	public void unLogin(){
		Pub.Token = "";
		Pub.UID = "0";
		UserInfo.UserId = 0;

		Pub.SaveToLocal("passwordToken", "", 0);
		Pub.SaveToLocal("uid", "" + "0", 0);
		Pub.SaveToLocal("userName", "", 0);

		UserInfo.resetUserInfo();

		String anid = UUID.randomUUID().toString();
		Pub.ANID = anid;
		Pub.SaveToLocal("anid", anid, 0);	
	}

	/**
	 * Checks only the in-memory UID, which every clearing path here sets to "0".
	 */
	public boolean isLogin() {
		return !"0".equals(Pub.UID);
	}
	
	/**
	 * Returns at once. When the profile request gives a non-null reply, it overwrites all
	 * Gerenziliao fields; on failure the old values stay.
	 */
	public void resetYonghuxinxi() {
		Thread th = new Thread() {
			public void run() {
				Obj_Yonghuxinxi xinxi = getUserInfo();
				if (xinxi != null) {
					Gerenziliao.admintype = xinxi.getAdmintype();
					Gerenziliao.brandid = xinxi.getBrandid();
					Gerenziliao.carnumber = xinxi.getCarnumber();					
					Gerenziliao.modelid = xinxi.getModelid();
					Gerenziliao.modelname = xinxi.getModelname();
					Gerenziliao.phone = xinxi.getPhone();		
					Gerenziliao.realname = xinxi.getRealname();		
					Gerenziliao.serialid = xinxi.getSerialid();		
					Gerenziliao.serialname = xinxi.getSerialname();		
					Gerenziliao.username = xinxi.getUsername();		
					Gerenziliao.buydate = xinxi.getBuydate();	
				}
			}
		};
		th.start();
	}

	/**
	 * Saves the token, uid, user name and eid under the keys that autoLogin reads back, so the
	 * next start can log in from the token alone.
	 */
	public void loginSuccess(Obj_loginReturn ret) {
		UserInfo.UserId = ret.userid;
		Pub.UID = UserInfo.UserId + "";
		
		Pub.Token = ret.token;
		UserInfo.EID = ret.eid;

		UserInfo.UserName = ret.username;

		Log.d(TAG, "uid:" + UserInfo.UserId + ",NickName:" + UserInfo.UserName);

		Pub.SaveToLocal("passwordToken", ret.token, 0);

		Pub.SaveToLocal("uid", UserInfo.UserId + "", 0);

		Pub.SaveToLocal("userName", UserInfo.UserName, 0);
		

		Pub.SaveToLocal("user_eid", ret.eid, 0);

		Log.d(TAG, "uid:" + UserInfo.UserId + ",token saved.");
		
		resetYonghuxinxi();
	}
	
	/**
	 * Same steps as loginSuccess, reading from the Weibo reply type.
	 */
	public void loginWeiboSuccess(Obj_BBsUser ret) {
		UserInfo.UserId = ret.userid;
		Pub.UID = UserInfo.UserId + "";		
		Pub.Token = ret.token;
		UserInfo.EID = ret.eid;
		UserInfo.UserName = ret.username;
		Log.d(TAG, "uid:" + UserInfo.UserId + ",NickName:" + UserInfo.UserName);
		Pub.SaveToLocal("passwordToken", ret.token, 0);
		Pub.SaveToLocal("uid", UserInfo.UserId + "", 0);
		Pub.SaveToLocal("userName", UserInfo.UserName, 0);
		Pub.SaveToLocal("user_eid", ret.eid, 0);
		Log.d(TAG, "uid:" + UserInfo.UserId + ",token saved.");
		resetYonghuxinxi();
	}

	/**
	 * Returns null when the profile request throws.
	 */
	private Obj_Yonghuxinxi getUserInfo() {
		Obj_Yonghuxinxi xinxi = null;

		try {
			String url;

			url = "Pub/dealer?action=yonghuxinxi";

			xinxi = Pub.<Obj_Yonghuxinxi> GetObj(url, Obj_Yonghuxinxi.class);

		} catch (Exception e) {

		}
		return xinxi;
	}
}
