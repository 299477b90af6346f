/*
 * Holds one news item read from a JSON object; NewsList.parseNews makes one per element of a
 * reply's news array, and Index reuses that.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import org.json.JSONObject;
import org.kymjs.kjframe.database.annotate.Id;

/**
 * 新闻信息
 */
public class News extends Basebean{
	@Id
	private int id;
	private String newsTitle;
	private String newsImage;
	private String createdTime;
	private String url;

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsImage() {
		return newsImage;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		id = jsonObj.optInt("id");
		newsTitle = jsonObj.optString("title");
		newsImage = jsonObj.optString("image");
		createdTime = jsonObj.optString("created_time");
		url = jsonObj.optString("url");
	}
}
