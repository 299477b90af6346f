/*
 * Holds a member's profile from the member object of login, registration and profile-edit replies.
 * parseJSON sets id, username and about, then calls parseJSON1, which sets only the editable
 * fields, so an edit reply refreshes those without touching identity. Both read through getMember,
 * which turns a reply lacking member into NetRequestException.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import org.json.JSONObject;

/**
 * 会员信息
 */
public class UserBean extends Basebean{
	private int id;
	private String username;
	/**
	 * Read from the sex key with optInt, so a missing key leaves 0.
	 */
	private int gender;// 1 男 0 女
	private String email;
	private String address;
	private String phone;
	private String face;
	private String age;
	private String about;

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public int getGender() {
		return gender;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getFace() {
		return face;
	}

	public String getAge() {
		return age;
	}

	public String getAbout() {
		return about;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	/**
	 * 登录、注册返回的会员信息
	 */
	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		JSONObject member = getMember(jsonObj);
		id = member.optInt("id");
		username = member.optString("username");
		about = member.optString("about");
		parseJSON1(jsonObj);
	}

	/**
	 * 修改资料返回的会员信息，只更新可修改的字段
	 */
	@Override
	public void parseJSON1(JSONObject jsonObj) throws NetRequestException {
		JSONObject member = getMember(jsonObj);
		gender = member.optInt("sex");
		email = member.optString("email");
		address = member.optString("address");
		phone = member.optString("phone");
		age = member.optString("age");
		face = member.optString("poster");
	}

	/**
	 * Runs checkJson first, then turns an absent or non-object member into an exception rather
	 * than a null pointer later.
	 */
	private static JSONObject getMember(JSONObject jsonObj) throws NetRequestException {
		checkJson(jsonObj);
		JSONObject member = jsonObj.optJSONObject("member");
		if (member == null) {
			throw new NetRequestException(new NetRequestError("没有会员信息"));
		}
		return member;
	}
}
