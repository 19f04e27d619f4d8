/*
 * Drives QQ and Weibo sign-in end to end against the server replacement, with the three shadows
 * playing the SDKs. ShadowTencent and ShadowSsoHandler only keep the listener LoginActivity passes
 * them, and ShadowHttpManager answers the Weibo uid request. qqLogin and weiboLogin click a login
 * button and then call the kept listener, so that click must come first. bindingFor takes the
 * binding screen that the login screen started. The tests type into that screen and check the
 * static login state with assertLoggedInWithOk.
 */
package com.lanreto.xpbuy.login;

import static com.lanreto.xpbuy.login.LoginTest.clickFor;
import static com.lanreto.xpbuy.login.LoginTest.serverUser;
import static com.lanreto.xpbuy.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.testsupport.AppTest;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ and Weibo login. The test plays the sign-in SDKs: it takes the listener LoginActivity hands
 * to them and calls it back as they would, with a QQ or Weibo id of its own.
 */
@Config(shadows = { SignInTest.ShadowTencent.class, SignInTest.ShadowSsoHandler.class,
		SignInTest.ShadowHttpManager.class })
public class SignInTest extends AppTest {

	@Implements(value = Tencent.class, isInAndroidSdk = false)
	public static class ShadowTencent {
		/**
		 * The last listener handed to login; each click replaces it, and it stays null until the
		 * first QQ click.
		 */
		static IUiListener listener;

		@Implementation
		protected void login(Activity activity, String scope, IUiListener l) {
			// Keeping the listener instead of opening QQ means nothing happens until the test
			// calls onComplete itself.
			listener = l;
		}
	}

	@Implements(value = SsoHandler.class, isInAndroidSdk = false)
	public static class ShadowSsoHandler {
		static WeiboAuthListener listener;

		@Implementation
		protected void authorize(WeiboAuthListener l) {
			// Same pattern as for QQ: authorize only records the listener that the test later
			// completes.
			listener = l;
		}
	}

	/** The Weibo API: account/get_uid answers the Weibo id the test chose. */
	@Implements(value = HttpManager.class, isInAndroidSdk = false)
	public static class ShadowHttpManager {
		/**
		 * Set by weiboLogin before authorization completes, since the completion's uid request is
		 * answered from here.
		 */
		static String uid;

		@Implementation
		protected static String openUrl(String url, String method, WeiboParameters params, String file) {
			// Any other Weibo API URL fails the test, so the login path may ask this manager only
			// for the uid.
			assertTrue(url.endsWith("/2/account/get_uid.json"));
			// The uid is put in unquoted, so for "1900701" the body is {"uid":1900701}, a JSON
			// number.
			return "{\"uid\":" + uid + "}";
		}
	}

	/** Taps QQ login on a new login screen; QQ answers with the id. */
	private static Activity qqLogin(String openid) throws Exception {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.qqLoginBtn).performClick();
		// The listener exists only after the click above; the JSON carries the id under "openid",
		// as the QQ SDK reports it.
		ShadowTencent.listener.onComplete(new JSONObject().put("openid", openid));
		return login;
	}

	/** Taps Weibo login on a new login screen; Weibo authorizes a token whose owner has the id. */
	private static Activity weiboLogin(String weiboId) {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.weiboLoginBtn).performClick();
		// Has to precede onComplete: the authorized token leads to the get_uid request, which
		// reads this field.
		ShadowHttpManager.uid = weiboId;
		Bundle values = new Bundle();
		// The token text and the expiry in seconds go in as strings, the way the Bundle arrives
		// from Weibo.
		values.putString("access_token", "token-of-" + weiboId);
		values.putString("expires_in", "3600");
		ShadowSsoHandler.listener.onComplete(values);
		return login;
	}

	/** The binding screen the login screen opened for the id. */
	private static Intent bindingFor(Class<?> cls, String id) {
		// nextIntent removes the intent from the started list, so a later call sees only screens
		// started after this one.
		Intent bind = nextIntent();
		assertEquals(cls.getName(), bind.getComponent().getClassName());
		// Both binding screens receive the QQ or Weibo id in the same "openid" extra.
		assertEquals(id, bind.getStringExtra("openid"));
		return bind;
	}

	// Checks that the screen finished with RESULT_OK and that the static login matches the
	// server's record: the user id, the user name, and a token equal to the one saved locally
	// under "passwordToken".
	private static void assertLoggedInWithOk(Activity screen, String userName) {
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(serverUser(userName).get("userid").getAsString(), Pub.UID);
		assertEquals(userName, UserInfo.UserName);
		assertEquals(Pub.Token, Pub.GetLocalData("passwordToken", String.class));
	}

	@Test
	public void qqLoginBindsAnUnknownIdToAnAccountAndThenLogsInWithIt() throws Exception {
		Activity login = qqLogin("QQOPENIDT001");
		Intent bind = bindingFor(QQBangding.class, "QQOPENIDT001");
		Activity binding = start(QQBangding.class, bind);
		type(binding, R.id.usernameEt, "zhangsan");
		type(binding, R.id.passwordEt, "000000");
		// A wrong password first keeps the binding screen open, so the later success proves a
		// retry works on the same screen.
		clickFor(binding, R.id.bangdingBtn, "用户名和密码错误");
		type(binding, R.id.passwordEt, "123456");
		clickFor(binding, R.id.bangdingBtn, "绑定成功");
		assertLoggedInWithOk(binding, "zhangsan");
		// Robolectric does not pass the binding screen's result back; the test delivers it for the
		// intent the login screen started, which must then finish too.
		shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
		assertLoggedInWithOk(login, "zhangsan");

		LoginMgr.instance().unLogin();
		// Once logged out, the same QQ id now logs in directly, with no binding screen in between.
		assertLoggedInWithOk(qqLogin("QQOPENIDT001"), "zhangsan");
	}

	@Test
	public void qqBindingRefusesABoundAccountATakenNameAndEmptyFields() throws Exception {
		qqLogin("QQOPENIDT002");
		Activity binding = start(QQBangding.class, bindingFor(QQBangding.class, "QQOPENIDT002"));
		// Clicked with both fields empty, before any typing.
		binding.findViewById(R.id.bangdingBtn).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(binding, R.id.usernameEt, "lisi");
		type(binding, R.id.passwordEt, "112233");
		// The existing account already has a binding, so it is refused.
		clickFor(binding, R.id.bangdingBtn, "该用户已经被绑定");
		type(binding, R.id.newUsernameEt, "wangjingli");
		// The new-account branch refuses a name already on the server.
		clickFor(binding, R.id.newBangdingBtn, "用户名已存在");
		// "0" is the logged-out user id, so none of the refusals logged anyone in.
		assertEquals("0", Pub.UID);
	}

	@Test
	public void weiboLoginBindsAnUnknownIdToANewAccountAndThenLogsInWithIt() {
		Activity login = weiboLogin("1900701");
		Intent bind = bindingFor(WeiboBangding.class, "1900701");
		Activity binding = start(WeiboBangding.class, bind);
		type(binding, R.id.newUsernameEt, "lisi");
		clickFor(binding, R.id.newBangdingBtn, "用户名已存在");
		type(binding, R.id.newUsernameEt, "weibozhou");
		clickFor(binding, R.id.newBangdingBtn, "绑定成功");
		assertLoggedInWithOk(binding, "weibozhou");
		// The server's data now records the Weibo id on the new account.
		assertEquals("1900701", serverUser("weibozhou").get("weiboid").getAsString());
		shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
		assertLoggedInWithOk(login, "weibozhou");

		LoginMgr.instance().unLogin();
		assertLoggedInWithOk(weiboLogin("1900701"), "weibozhou");
		// On a direct login the last toast is the login screen's success message, not a binding
		// one.
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weiboBindingRefusesABoundAccountAndMakesStaffAdmin() {
		weiboLogin("1900702");
		Activity binding = start(WeiboBangding.class, bindingFor(WeiboBangding.class, "1900702"));
		type(binding, R.id.usernameEt, "lisi");
		type(binding, R.id.passwordEt, "112233");
		clickFor(binding, R.id.bangdingBtn, "该用户已经被绑定");
		type(binding, R.id.usernameEt, "wangjingli");
		type(binding, R.id.passwordEt, "654321");
		clickFor(binding, R.id.bangdingBtn, "绑定成功");
		assertLoggedInWithOk(binding, "wangjingli");
		// Binding to this staff account gives admin rights once logged in.
		assertTrue(UserInfo.isAdmin());
	}
}
