/*
 * Extracts strings from JSON text with org.json. It can read a single value, one key across an
 * array of objects, several keys from one object, or a table of keys per array element. Each
 * method logs and swallows JSONException, so a parse failure or a missing key yields null or a
 * partly filled array. Results pass through static fields that each call resets before parsing.
 */
package com.valralix.skoolappbusiness.gravitywealth.helper;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {
	/**
	 * Reused as the result slot of every call; each method clears or replaces its field before
	 * parsing.
	 */
	static String singleItem;
	static String singleArray[];
	static String multiArray[][];

	/**
	 * Accepts text that parses as an object or, failing that, as an array; anything else logs and
	 * returns false.
	 */
	public static boolean isValidJSON(String jsonData) {
		try {
			new JSONObject(jsonData);
			return true;
		}
		catch(JSONException e1) {
			try {
				new JSONArray(jsonData);
				return true;
			}
			catch(JSONException e2) {
				Log.d("Test-IsValidJSON", "Unable to parse the JSON response!");
				return false;
			}
		}
	}

	/**
	 * Returns null when the text is not an object or lacks the key, because singleItem is cleared
	 * first.
	 */
	public static String getSingleItem(String jsonData, String key) {
		singleItem = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			singleItem = jsonObject.getString(key);
		}
		catch (JSONException e) {
			Log.d("Test-SingleItem", "Unable to parse the JSON response!");
			e.printStackTrace();
		}
		return singleItem;
	}

	/**
	 * Reads key as a nested object and returns its subKey entry; for {"a":{"b":"x"}} with a and b,
	 * the result is x.
	 */
	public static String getSingleItem(String jsonData, String key, String subKey) {
		singleItem = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			singleItem = jsonObject.getJSONObject(key).getString(subKey);
		}
		catch (JSONException e) {
			Log.d("Test-SingleItemArray", "Unable to parse the JSON response!");
			e.printStackTrace();			
		}
		return singleItem;
	}

	/**
	 * Expects a top-level array: for [{"id":"1"},{"id":"2"}] and key id, the result is [1, 2]. If
	 * a later element lacks the key, the array is returned with that slot and every slot after it
	 * null.
	 */
	public static String[] getSingleArray(String jsonData, String key) {
		singleArray = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			singleArray = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				String keyValue = jsonArray.getJSONObject(i).getString(key);
				singleArray[i] = keyValue;
			}
		} 
		catch (JSONException e) {
			Log.d("Test-SingleArray", "Unable to parse the JSON response!");
			e.printStackTrace();
		}
		return singleArray;
	}

	/**
	 * Same per-element read, applied to the array stored under arrayKey of a top-level object.
	 */
	public static String[] getSingleArray(String jsonData, String arrayKey, String key) {
		singleArray = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray(arrayKey);
			singleArray = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {			
				String keyValue = jsonArray.getJSONObject(i).getString(key);
				singleArray[i] = keyValue;
			}
		} 
		catch (JSONException e) {
			Log.d("Test-SingleArrayKey", "Unable to parse the JSON response!");
			e.printStackTrace();
		}
		return singleArray;
	}

	/**
	 * Reads each of keys from the object under subTag, keeping the order of keys.
	 */
	public static String[] getSingleArray(String jsonData, String subTag, String keys[]) {
		singleArray = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONObject object = jsonObject.getJSONObject(subTag);
			singleArray = new String[keys.length];
			for (int i = 0; i < keys.length; i++) {		
				String subKey = object.getString(keys[i]);
				singleArray[i] = subKey;
			}
		}
		catch (JSONException e) {
			Log.d("Test-SingleArrayKeys", "Unable to parse the JSON response!");
			e.printStackTrace();			
		}
		return singleArray;
	}

	/**
	 * Unlike the other overloads, the array is sized before parsing, so a parse failure returns an
	 * all-null array of keys.length rather than null.
	 */
	public static String[] getSingleArray(String subTag, String[] keys) {
		singleArray = new String[keys.length];
		try {
			JSONObject jsonObject = new JSONObject(subTag);			
			for (int i = 0; i < keys.length; i++) {		
				String subKey = jsonObject.getString(keys[i]);
				singleArray[i] = subKey;
			}
		}
		catch (JSONException e) {
			Log.d("Test-SingleKeyArray", "Unable to parse the JSON response!");
			e.printStackTrace();			
		}
		return singleArray;
	}

	/**
	 * Builds one row per array element, each holding the values of keys in order; a failure midway
	 * leaves the remaining rows null.
	 */
	public static String[][] getMultiArray(String jsonData, String keys[]) {
		multiArray = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			multiArray = new String[jsonArray.length()][];
			for (int i = 0; i < jsonArray.length(); i++) {
				String key[] = new String[keys.length];
				JSONObject object = jsonArray.getJSONObject(i);
				for (int j = 0; j < keys.length; j++) {					
					key[j] = object.getString(keys[j]);
				}				
				multiArray[i] = key;
			}			
		} 
		catch (JSONException e) {
			Log.d("Test-MultiKeyArray", "Unable to parse the JSON response!");
			e.printStackTrace();
		}
		return multiArray;
	}

	public static String[][] getMultiArray(String jsonData, String arrayKey, String keys[]) {
		multiArray = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray jsonArray = jsonObject.getJSONArray(arrayKey);
			multiArray = new String[jsonArray.length()][];
			for (int i = 0; i < jsonArray.length(); i++) {
				String key[] = new String[keys.length];
				JSONObject object = jsonArray.getJSONObject(i);
				for (int j = 0; j < keys.length; j++) {					
					key[j] = object.getString(keys[j]);
				}				
				multiArray[i] = key;
			}			
		}
		catch (JSONException e) {
			Log.d("Test-MultiKeyArrayName", "Unable to parse the JSON response!");
			e.printStackTrace();			
		}
	
		return multiArray;
	}
}
