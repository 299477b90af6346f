/*
 * Walks the personal tab through its states: no saved login opens LoginActivity; a wrong saved
 * password shows an error dialog and stays logged out; the right one logs in silently and opens
 * UserInfoActivity; a logged-in tap opens it directly. Failed requests or no network must leave no
 * loading dialog up.
 */
package com.syvivio.synews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;

import com.syvivio.synews.activity.MainActivity;
import com.syvivio.synews.ui.user.LoginActivity;
import com.syvivio.synews.ui.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonalTabTest extends MemberSupport {

	@Test
	public void opensLoginOrLogsInSilentlyOrOpensUserInfo() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View personal = main.findViewById(R.id.tv_personal);
		personal.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Registers on the test server directly so the silent login has a real member to match.
		register("lihua", "secret1");
		SharedPreferences sp = main.getSharedPreferences("userInfo", 0);
		// Saved credentials in the userInfo preferences drive the silent login on the next tap.
		sp.edit().putString("username", "lihua").putString("password", "wrong12").commit();
		personal.performClick();
		waitFor(() -> dialogText().contains("密码错误"));
		assertFalse(AppContext.getInstance().isIslogin());

		sp.edit().putString("password", "secret1").commit();
		personal.performClick();
		waitFor(() -> AppContext.getInstance().isIslogin());
		assertEquals("lihua", AppContext.getInstance().getUserBean().getUsername());
		assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		personal.performClick();
		assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// a silent login that fails, or that has no network to go out on, leaves no loading dialog up
		AppContext.getInstance().setIslogin(false);
		// Sends later requests to a closed port so the login fails with a network error.
		failRequests();
		personal.performClick();
		waitFor(() -> !main.lodingDialog.isShowing());
		assertTrue(dialogText().contains("网络不可用"));
		// With no active network the tap must not show the dialog at all, so no waiting is needed.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		personal.performClick();
		assertFalse(main.lodingDialog.isShowing());
	}
}
