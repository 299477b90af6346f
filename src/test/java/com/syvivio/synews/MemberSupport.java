package com.syvivio.synews;

import com.syvivio.synews.bean.UserBean;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** For the member screens: members are made on the server with plain requests. */
public abstract class MemberSupport extends ServerSupport {

	/** Posts a form to the API path and returns its reply. */
	public static JSONObject post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/api.php/v1/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	public static JSONObject register(String name, String password) throws Exception {
		return post("member/register", "username=" + name + "&password=" + password + "&repassword=" + password + "&email=" + name + "@example.com");
	}

	/** Registers a member and keeps it in AppContext as a login does. */
	public static UserBean signIn(String name, String password) throws Exception {
		UserBean user = new UserBean();
		user.parseJSON(register(name, password));
		AppContext.getInstance().setUserBean(user);
		AppContext.getInstance().setIslogin(true);
		return user;
	}
}
