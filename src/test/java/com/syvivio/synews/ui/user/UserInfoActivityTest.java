/*
 * Drives the member info screen under Robolectric after signing in. It checks the shown fields and
 * the sex icon, then checks that the edit button starts UpdateUserInfoActivity. Finally it checks
 * that logout clears the stored credentials and the app's login flag, starts LoginActivity and
 * finishes the screen.
 */
package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.MemberSupport;
import com.syvivio.synews.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserInfoActivityTest extends MemberSupport {

	@Test
	public void showsTheMemberOpensTheEditorAndLogsOut() throws Exception {
		signIn("zhou", "secret1");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Labels and values are joined by bars; the empty slots after 地址, 电话 and 年龄 show that
		// those fields are blank for this member.
		assertTrue(texts(info.getWindow().getDecorView()).contains("zhou|邮箱|zhou@example.com|地址||电话||年龄||关于我们|沈阳新闻会员|版本|1.0|"));
		ImageView sex = info.findViewById(R.id.sex);
		assertEquals(R.drawable.man, shadowOf(sex.getDrawable()).getCreatedFromResId());

		info.findViewById(R.id.edit).performClick();
		assertEquals(UpdateUserInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		SharedPreferences sp = info.getSharedPreferences("userInfo", 0);
		// The credentials are written just before logout so the assertion below proves that logout
		// removed them, not that they were never stored.
		sp.edit().putString("username", "zhou").putString("password", "secret1").commit();
		info.findViewById(R.id.logout).performClick();
		assertFalse(sp.contains("username") || sp.contains("password"));
		assertFalse(AppContext.getInstance().isIslogin());
		// The edit click's intent was already taken from the queue above, so the next started
		// activity here is the one logout launched.
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
	}
}
