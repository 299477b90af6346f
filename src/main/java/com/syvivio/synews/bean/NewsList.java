/*
 * Holds one page of news items from a reply's news array; the static parseNews walks that array so
 * Index can share it.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻列表的一页
 */
public class NewsList extends Basebean{
	private ArrayList<News> newsList = new ArrayList<News>();

	public ArrayList<News> getNewsList() {
		return newsList;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		checkJson(jsonObj);
		newsList = parseNews(jsonObj);
	}

	static ArrayList<News> parseNews(JSONObject jsonObj) throws NetRequestException {
		ArrayList<News> list = new ArrayList<News>();
		JSONArray array = jsonObj.optJSONArray("news");
		// The null check makes a missing news array yield an empty list; each element becomes a
		// new News in array order.
		for (int i = 0; array != null && i < array.length(); i++) {
			News news = new News();
			news.parseJSON(array.optJSONObject(i));
			list.add(news);
		}
		return list;
	}
}
