/*
 * Tests the separate RegisterActivity. Its checks toast in order and send nothing, and a taken
 * name shows the server's refusal. A new member is created, the name and password are saved in
 * "userInfo", and LoginActivity opens.
 */
package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.syvivio.synews.MemberSupport;
import com.syvivio.synews.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends MemberSupport {

	private RegisterActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String register() {
		activity.findViewById(R.id.register).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksToastAndSendNothing() throws Exception {
		assertEquals("用户名不能为空", register());
		type(R.id.username, "sun");
		assertEquals("密码不能为空", register());
		type(R.id.password, "12345");
		assertEquals("邮箱不能为空", register());
		type(R.id.email, "sun@example.com");
		assertEquals("密码必须大于6位", register());
		type(R.id.password, "secret1");
		// The repeat field is left empty, so the mismatch check is the last one reached, and there
		// is no agreement step on this screen.
		assertEquals("俩次密码不一致", register());
		// The half-second sleep and main-looper idle let any delayed work run before checking that
		// no dialog opened and no activity started.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showsTheRefusalOrSavesTheLoginAndOpensLoginActivity() throws Exception {
		register("sun", "secret1");
		type(R.id.username, "sun");
		type(R.id.password, "secret1");
		type(R.id.repassword, "secret1");
		type(R.id.email, "sun@example.com");
		register();
		waitFor(() -> dialogText().contains("用户名已存在"));
		type(R.id.username, "sun2");
		type(R.id.email, "sun2.family@mail.shenyang.example.com");
		register();
		// The new account is confirmed by logging in directly through post. The returned member
		// must carry the long email unchanged.
		waitFor(activity::isFinishing);
		assertEquals("sun2.family@mail.shenyang.example.com", post("member/login", "name=sun2&password=secret1").getJSONObject("member").getString("email"));
		SharedPreferences sp = activity.getSharedPreferences("userInfo", 0);
		assertEquals("sun2secret1", sp.getString("username", "") + sp.getString("password", ""));
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
