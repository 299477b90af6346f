/*
 * Tests LoginActivity's login and register forms on one screen. Input checks toast and open no
 * dialog, and the server's refusal shows in a dialog. A successful login or registration stores
 * the member and the credentials, then opens UserInfoActivity. Without a network nothing is sent.
 * Each test gets a fresh activity from open, and the inherited register call creates the member
 * the form then meets.
 */
package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.MemberSupport;
import com.syvivio.synews.R;
import com.syvivio.synews.dialog.LodingDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends MemberSupport {

	private LoginActivity login;

	@Before
	public void open() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	/** Clicks the button and returns the toast it gave. */
	private String click(int id) {
		login.findViewById(id).performClick();
		// The latest toast is returned whether or not this click made one, so a click without a
		// toast returns an earlier one.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The member is kept in AppContext, name and password in "userInfo", and UserInfoActivity opens. */
	private void assertLoggedIn(String name, String password) {
		// The activity finishing is the signal the test waits on before checking what login
		// stored.
		waitFor(login::isFinishing);
		assertEquals(name, AppContext.getInstance().getUserBean().getUsername());
		SharedPreferences sp = login.getSharedPreferences("userInfo", 0);
		// Name and password are joined so one assertion checks both stored values. A missing key
		// reads as empty and breaks the sum.
		assertEquals(name + password, sp.getString("username", "") + sp.getString("password", ""));
		assertEquals(UserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginChecksToastAndSendNothing() {
		// Checks run in order: empty name, then empty password, then a 5-character password
		// rejected as too short. None opens a dialog, so no request starts.
		assertEquals("用户名不能为空", click(R.id.login_submit));
		type(R.id.username_login, "wang");
		assertEquals("密码不能为空", click(R.id.login_submit));
		type(R.id.password_login, "12345");
		assertEquals("密码必须大于6位", click(R.id.login_submit));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginShowsTheRefusalOrLogsIn() throws Exception {
		// A wrong password brings the server's refusal and leaves the app logged out. The right
		// one logs in.
		register("wang", "secret1");
		type(R.id.username_login, "wang");
		type(R.id.password_login, "secret2");
		click(R.id.login_submit);
		waitFor(() -> dialogText().contains("密码错误"));
		assertFalse(AppContext.getInstance().isIslogin());
		type(R.id.password_login, "secret1");
		click(R.id.login_submit);
		assertLoggedIn("wang", "secret1");
	}

	@Test
	public void withoutANetworkNothingIsSentAndNoLoadingDialogStaysUp() {
		// Both submits happen without a network, and neither leaves a loading dialog showing. The
		// selector click is what passes the agreement check, as the register test below shows.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		type(R.id.username_login, "wang");
		type(R.id.password_login, "secret1");
		click(R.id.login_submit);
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LodingDialog && d.isShowing()));
		click(R.id.register_but);
		click(R.id.selector);
		type(R.id.username_register, "zhao");
		type(R.id.password_register, "secret1");
		type(R.id.repassword_register, "secret1");
		type(R.id.email, "zhao@example.com");
		click(R.id.register_submit);
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LodingDialog && d.isShowing()));
		assertTrue(dialogText().contains("网络不可用"));
	}

	@Test
	public void registerChecksToastAndSendNothing() {
		click(R.id.register_but);
		// Email is checked before password length, so the 5-character password first meets the
		// email message. Then come the length message, the repeat mismatch and finally the
		// agreement.
		assertEquals("用户名不能为空", click(R.id.register_submit));
		type(R.id.username_register, "zhao");
		assertEquals("密码不能为空", click(R.id.register_submit));
		type(R.id.password_register, "12345");
		assertEquals("邮箱不能为空", click(R.id.register_submit));
		type(R.id.email, "zhao@example.com");
		assertEquals("密码必须大于6位", click(R.id.register_submit));
		type(R.id.password_register, "secret1");
		assertEquals("俩次密码不一致", click(R.id.register_submit));
		type(R.id.repassword_register, "secret1");
		assertEquals("请遵守用户协议", click(R.id.register_submit));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void registerShowsTheRefusalOrLogsTheNewMemberIn() throws Exception {
		register("zhao", "secret1");
		click(R.id.register_but);
		click(R.id.selector);
		type(R.id.username_register, "zhao");
		type(R.id.password_register, "secret2");
		type(R.id.repassword_register, "secret2");
		type(R.id.email, "zhao@example.com");
		click(R.id.register_submit);
		// A taken name brings the refusal. Changing only the name and email keeps the rest, so the
		// retry logs in with secret2, and the stored member carries the new email.
		waitFor(() -> dialogText().contains("用户名已存在"));
		type(R.id.username_register, "zhao2");
		type(R.id.email, "zhao2.family@mail.shenyang.example.com");
		click(R.id.register_submit);
		assertLoggedIn("zhao2", "secret2");
		assertEquals("zhao2.family@mail.shenyang.example.com", AppContext.getInstance().getUserBean().getEmail());
	}
}
