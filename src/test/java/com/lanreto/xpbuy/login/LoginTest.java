/*
 * Tests login, login restore at startup, logout and registration against the users in
 * serverData(). type() imitates a tap before typing by giving the field focus and reporting it as
 * the current focus. clickFor clicks and waits for a toast, and serverUser looks users up by name.
 * The login is held in Pub.UID, Pub.Token and UserInfo, and the saved token in local data under
 * passwordToken. The tests check both places to see what a login, restore or logout changed.
 */
package com.lanreto.xpbuy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanreto.xpbuy.R;
import com.lanreto.xpbuy.Start_animation;
import com.lanreto.xpbuy.comm.Pub;
import com.lanreto.xpbuy.geren.PersonalCenter;
import com.lanreto.xpbuy.obj.Gerenziliao;
import com.lanreto.xpbuy.obj.UserInfo;
import com.lanreto.xpbuy.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	/** The replacement's user of that name, or null. */
	static JsonObject serverUser(String userName) {
		// Returns the first record whose username matches, or null when there is none, rather than
		// failing.
		for (JsonElement e : serverData().getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(userName)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Types into the field as a person does, who taps it first: it takes the focus (Robolectric's
	 * Activity.getCurrentFocus answers only what the host sets).
	 */
	static void type(Activity screen, int id, String text) {
		EditText field = screen.findViewById(id);
		field.requestFocus();
		// Moving the focus here is what makes the previous field lose it, which the registration
		// test relies on to trigger the email check.
		shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	/** Clicks the view and waits for the toast with that text. */
	static void clickFor(Activity screen, int id, String toast) {
		screen.findViewById(id).performClick();
		// Only the latest toast is compared, so an earlier toast with the same text would satisfy
		// the wait at once.
		waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void passwordLoginFromThePersonalCentreLogsStaffInAndReturnsOk() {
		// realname is cleared first, so the later wait for 王经理 proves that the login fetched the
		// profile.
		Gerenziliao.realname = "";
		PersonalCenter centre = start(PersonalCenter.class);
		Button loginBtn = centre.findViewById(R.id.loginBtn);
		assertEquals("登录", loginBtn.getText().toString());
		loginBtn.performClick();
		Intent asked = nextIntent();
		Activity login = start(LoginActivity.class, asked);

		login.findViewById(R.id.signin_button).performClick();
		// The empty-field toast is read with no wait, since it is already shown right after the
		// click.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username_edit, "wangjingli");
		type(login, R.id.password_edit, "000000");
		clickFor(login, R.id.signin_button, "请输入正确的账号或密码");
		assertFalse(login.isFinishing());
		// A wrong password leaves the screen open and UID at "0".
		assertEquals("0", Pub.UID);

		type(login, R.id.password_edit, "654321");
		clickFor(login, R.id.signin_button, "恭喜，登录成功");
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// wangjingli is UID 9 and an admin. The token must equal the server record's and also be
		// saved under passwordToken.
		assertEquals("9", Pub.UID);
		assertEquals("wangjingli", UserInfo.UserName);
		assertTrue(UserInfo.isAdmin());
		String token = serverUser("wangjingli").get("token").getAsString();
		assertEquals(token, Pub.Token);
		assertEquals(token, Pub.GetLocalData("passwordToken", String.class));
		waitUntil(() -> "王经理".equals(Gerenziliao.realname));

		// The result is handed back to the centre with null data, and the button then reads 注销.
		shadowOf(centre).receiveResult(asked, Activity.RESULT_OK, null);
		assertEquals("注销", loginBtn.getText().toString());
	}

	@Test
	public void theSavedLoginIsRestoredWhenTheAppStarts() {
		logIn("zhangsan", "123456");
		String token = Pub.Token;
		// the app starts again: the login in memory is gone, the saved one stays
		Pub.UID = "0";
		Pub.Token = "";
		UserInfo.resetUserInfo();
		start(Start_animation.class);
		// zhangsan is user 5, and the wait ends once Start_animation's restore has set that id.
		waitUntil(() -> UserInfo.UserId == 5);
		assertEquals("5", Pub.UID);
		assertEquals(token, Pub.Token);
		assertEquals("zhangsan", UserInfo.UserName);
	}

	@Test
	public void aSavedTokenTheServerNoLongerTakesIsNotRestored() {
		logIn("zhangsan", "123456");
		String old = Pub.Token;
		// The test treats the second login as replacing the first token, then saves the old one
		// back so autoLogin offers a token the server no longer accepts.
		logIn("zhangsan", "123456");
		Pub.SaveToLocal("passwordToken", old, 0);
		// autoLogin returns false and leaves UID at "0" and Token empty.
		assertFalse(LoginMgr.instance().autoLogin());
		assertEquals("0", Pub.UID);
		assertEquals("", Pub.Token);
	}

	@Test
	public void logoutInThePersonalCentreClearsTheLoginAndWhatWasSaved() {
		logIn("zhangsan", "123456");
		PersonalCenter centre = start(PersonalCenter.class);
		Button loginBtn = centre.findViewById(R.id.loginBtn);
		assertEquals("注销", loginBtn.getText().toString());
		loginBtn.performClick();
		assertEquals("登录", loginBtn.getText().toString());
		assertEquals("0", Pub.UID);
		assertEquals(0, UserInfo.UserId);
		// The saved token reads back as empty and autoLogin fails, so a restart would not log
		// anyone in.
		assertEquals("", Pub.GetLocalData("passwordToken", String.class));
		assertFalse(LoginMgr.instance().autoLogin());
	}

	@Test
	public void registerAndForgottenPasswordOpenTheirWebPages() {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.forgBtn).performClick();
		Intent forgotten = nextIntent();
		assertEquals(Intent.ACTION_VIEW, forgotten.getAction());
		assertEquals("http://bbs.carforum.example/forums/getpassword.aspx", forgotten.getDataString());
		login.findViewById(R.id.regBtn).performClick();
		Intent register = nextIntent();
		assertEquals(Intent.ACTION_VIEW, register.getAction());
		assertEquals("http://bbs.carforum.example/forums/register.aspx", register.getDataString());
	}

	/** Follows the login screen's register link to the app's own registration screen. */
	private static Register openRegister() {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.regBtn).performClick();
		Intent link = nextIntent();
		// The register link is an ACTION_VIEW intent, yet the package manager resolves it to the
		// app's own Register activity.
		ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(Register.class.getName(), handler.activityInfo.name);
		return start(Register.class, link);
	}

	private static void fill(Register screen, String name, String nickname, String password, String password2,
			String email) {
		type(screen, R.id.username_edit, name);
		type(screen, R.id.nickname_edit, nickname);
		type(screen, R.id.password_edit, password);
		type(screen, R.id.password_edit2, password2);
		type(screen, R.id.email_edit, email);
	}

	@Test
	public void registrationInTheAppMakesAnAccountThatLogsIn() {
		Register screen = openRegister();
		// leaving the address field checks it, and a dotted name passes
		type(screen, R.id.email_edit, "zhao.liu@mail.example");
		// Typing the username moves the focus away from the email field, which triggers its check;
		// the dotted address must be left unchanged.
		type(screen, R.id.username_edit, "zhaoliu");
		assertEquals("zhao.liu@mail.example", ((EditText) screen.findViewById(R.id.email_edit)).getText().toString());
		fill(screen, "zhaoliu", "赵六", "abc12345", "abc12345", "zhaoliu@mail.example");
		// Success is known from the toast. The new account then appears among the server users and
		// logs in with its password, which sets UID to its userid.
		clickFor(screen, R.id.register_button_ok, "注册成功");
		JsonObject user = serverUser("zhaoliu");
		assertEquals("赵六", user.get("nickname").getAsString());
		assertEquals("zhaoliu@mail.example", user.get("email").getAsString());
		assertTrue(LoginMgr.instance().procPasswordLogin("zhaoliu", "abc12345"));
		assertEquals(user.get("userid").getAsString(), Pub.UID);
	}

	@Test
	public void registrationRefusesMismatchedPasswordsAndTakenNamesNicknamesAndEmails() {
		// The user count taken here must be the same at the end, so none of the refused attempts
		// created an account.
		int users = serverData().getAsJsonArray("users").size();
		Register screen = openRegister();
		fill(screen, "qianqi", "钱七", "abc12345", "abc12346", "qianqi@mail.example");
		// Each fill rewrites all five fields and changes one thing: a mismatched password, then a
		// taken username, nickname and email in turn. Each has its own toast, so each clickFor
		// waits for a fresh one.
		clickFor(screen, R.id.register_button_ok, "密码和重复密码不一致");
		fill(screen, "zhangsan", "钱七", "abc12345", "abc12345", "qianqi@mail.example");
		clickFor(screen, R.id.register_button_ok, "用户名已经存在");
		fill(screen, "qianqi", "张三", "abc12345", "abc12345", "qianqi@mail.example");
		clickFor(screen, R.id.register_button_ok, "昵称已被注册");
		fill(screen, "qianqi", "钱七", "abc12345", "abc12345", "zhangsan@mail.example");
		clickFor(screen, R.id.register_button_ok, "邮箱已被注册");
		assertEquals(users, serverData().getAsJsonArray("users").size());
	}
}
