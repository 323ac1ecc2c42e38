/*
 * Wraps one parsed JSON object and reads fields by name with fixed fallbacks, converting nested
 * objects and array items into classes with Gson.
 */
package com.cyvatix.base.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从一个JSON对象中按名称取值。
 */
public class JsonUtil {

	private final JSONObject json;

	private JsonUtil(JSONObject json) {
		this.json = json;
	}

	/**
	 * 不是JSON对象的文本当作空对象。
	 */
	public static JsonUtil newJsonUtil(String text) {
		try {
			return new JsonUtil(new JSONObject(text));
		} catch (JSONException e) {
			return new JsonUtil(new JSONObject());
		}
	}

	/** 没有该项时返回-1 */
	public int getInt(String name) {
		// optInt also converts numeric strings, so "5" gives 5; a value that is not a number also
		// gives -1.
		return json.optInt(name, -1);
	}

	/** 没有该项时返回null */
	public String getString(String name) {
		// Both a missing key and a JSON null give null, rather than the text optString would
		// return.
		return json.has(name) && !json.isNull(name) ? json.optString(name) : null;
	}

	/** 把该项的JSON对象转成cls；没有该项时返回null */
	public <T> T getObject(String name, Class<T> cls) {
		JSONObject object = json.optJSONObject(name);
		if (object == null)
			return null;
		return new Gson().fromJson(object.toString(), cls);
	}

	/** 把该项的JSON数组从第from项起逐项转成cls；没有该项时返回空表 */
	public List<Object> getList(String name, Class<?> cls, int from) {
		List<Object> list = new ArrayList<Object>();
		JSONArray array = json.optJSONArray(name);
		// With from 1 and an array of three items, items 1 and 2 are converted; a from at or
		// beyond the length gives an empty list.
		for (int i = from; array != null && i < array.length(); i++)
			list.add(new Gson().fromJson(array.opt(i).toString(), cls));
		return list;
	}
}
