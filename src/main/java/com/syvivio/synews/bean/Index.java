/*
 * Parses the home-page reply into three lists: banners from the banner array here, and news and
 * discounts through the static helpers of NewsList and DiscountList, which read the news and
 * discounts arrays of the same object.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页数据：轮播图、新闻、打折
 */
public class Index extends Basebean{
	private ArrayList<Banner> bannerList = new ArrayList<Banner>();
	private ArrayList<News> newsList = new ArrayList<News>();
	private ArrayList<Discount> discountsList = new ArrayList<Discount>();

	public ArrayList<Banner> getBannerList() {
		return bannerList;
	}

	public ArrayList<News> getNewsList() {
		return newsList;
	}

	public ArrayList<Discount> getDiscountsList() {
		return discountsList;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		checkJson(jsonObj);
		JSONArray array = jsonObj.optJSONArray("banner");
		// Banners are appended to the list already held, while news and discounts below replace
		// theirs; a missing banner array adds nothing.
		for (int i = 0; array != null && i < array.length(); i++) {
			Banner banner = new Banner();
			banner.parseJSON(array.optJSONObject(i));
			bannerList.add(banner);
		}
		newsList = NewsList.parseNews(jsonObj);
		discountsList = DiscountList.parseDiscounts(jsonObj);
	}
}
