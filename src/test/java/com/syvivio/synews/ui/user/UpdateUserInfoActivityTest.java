package com.syvivio.synews.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.synews.AppContext;
import com.syvivio.synews.MemberSupport;
import com.syvivio.synews.R;
import com.syvivio.synews.bean.UserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdateUserInfoActivityTest extends MemberSupport {

	private UpdateUserInfoActivity edit;

	private void type(int id, String text) {
		((EditText) edit.findViewById(id)).setText(text);
	}

	private String save() {
		edit.findViewById(R.id.save).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void checksThenSavesAndRedrawsTheUserInfo() throws Exception {
		signIn("qian", "secret1");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		edit = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
		edit.findViewById(R.id.sex2).performClick();
		assertEquals(R.drawable.man_gray, shadowOf(((ImageView) edit.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.women2, shadowOf(((ImageView) edit.findViewById(R.id.sex2)).getDrawable()).getCreatedFromResId());
		type(R.id.email, "");
		assertEquals("邮箱不能为空", save());
		type(R.id.email, "qian@example.org");
		type(R.id.newpsd, "newpass1");
		type(R.id.renewpsd, "newpass2");
		assertEquals("俩次密码不一致", save());
		type(R.id.renewpsd, "newpass1");
		type(R.id.address, "沈阳");
		type(R.id.tel, "024123456");
		type(R.id.age, "30");
		save();
		waitFor(edit::isFinishing);

		UserBean user = AppContext.getInstance().getUserBean();
		assertEquals("qian@example.org 沈阳 024123456 30 0", user.getEmail() + " " + user.getAddress() + " " + user.getPhone() + " " + user.getAge() + " " + user.getGender());
		assertEquals("newpass1", edit.getSharedPreferences("userInfo", 0).getString("password", ""));
		waitFor(() -> ((TextView) info.findViewById(R.id.email)).getText().toString().equals("qian@example.org"));
		assertEquals(R.drawable.women, shadowOf(((ImageView) info.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId());
		JSONObject member = post("member/login", "name=qian&password=newpass1").getJSONObject("member");
		assertEquals("qian@example.org 沈阳 024123456 30 0", member.getString("email") + " " + member.getString("address") + " " + member.getString("phone") + " " + member.getString("age") + " " + member.getInt("sex"));
	}
}
