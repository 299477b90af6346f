/*
 * Holds one page of discounts from a reply's discounts array; the static parseDiscounts does the
 * array walk so Index can reuse it on the home-page reply.
 */
package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打折列表的一页
 */
public class DiscountList extends Basebean{
	private ArrayList<Discount> discountList = new ArrayList<Discount>();

	public ArrayList<Discount> getDiscountList() {
		return discountList;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public void parseJSON(JSONObject jsonObj) throws NetRequestException {
		checkJson(jsonObj);
		// The list is replaced, not appended to, so parsing twice keeps only the second page.
		discountList = parseDiscounts(jsonObj);
	}

	static ArrayList<Discount> parseDiscounts(JSONObject jsonObj) throws NetRequestException {
		ArrayList<Discount> list = new ArrayList<Discount>();
		JSONArray array = jsonObj.optJSONArray("discounts");
		// A missing or non-array discounts key gives an empty list instead of an error.
		for (int i = 0; array != null && i < array.length(); i++) {
			Discount discount = new Discount();
			discount.parseJSON(array.optJSONObject(i));
			list.add(discount);
		}
		return list;
	}
}
