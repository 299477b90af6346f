/*
 * Holds one home-page carousel entry, read by parseJSON from the title, image, created_time and
 * url keys of a JSON object; Index makes one per element of its banner array.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class Banner extends Basebean{
	private String title;
	private String image;
	private String createdTime;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * 轮播图点击后打开的地址
	 */
	public String getIndexUrl() {
		return url;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		// optString yields an empty string for a missing key, so after parsing these fields are
		// never null.
		title = jsonObj.optString("title");
		image = jsonObj.optString("image");
		createdTime = jsonObj.optString("created_time");
		url = jsonObj.optString("url");
	}
}
