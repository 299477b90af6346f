package com.syvivio.synews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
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

		register("lihua", "secret1");
		SharedPreferences sp = main.getSharedPreferences("userInfo", 0);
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
	}
}
