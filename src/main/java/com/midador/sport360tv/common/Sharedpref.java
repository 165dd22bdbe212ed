/*
 * Static helpers persist string lists, flags, strings and Gson-serialised lists in three
 * preference files named from the app_name string plus the suffix "Arraylist", "String" or
 * "Hashmap". Plain string lists are spread over numbered keys with a stored size, while lists of
 * maps and of FavoritesPojo or PlaylistPojo objects are stored as one JSON string per key. Every
 * writer commits synchronously, and each reader rebuilds the same file name and key its matching
 * writer used.
 */
package com.midador.sport360tv.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midador.sport360tv.ChannelPage.Pojo.PlaylistPojo;
import com.midador.sport360tv.MyListPage.Pojo.FavoritesPojo;
import com.midador.sport360tv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Sharedpref {

	  /**
	   * Stores key_size plus one entry per element, from key_0 to key_(n-1).
	   */
	  public static void writeList (Context context, List<String> list, String key){

		  String appname=context.getResources().getString(R.string.app_name)+"Arraylist";
		  SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		  SharedPreferences.Editor editor = prefs.edit();

		  // Old entries are removed first so that a shorter list leaves no stale tail: with an old
		  // size of 5 and a new size of 3, this removes key_0 to key_4, writes key_0 to key_2 and
		  // stores size 3.
		  int size = prefs.getInt(key + "_size", 0);

		  for(int i=0; i<size; i++)
		  {
		    editor.remove(key + "_" + i);
		  }
		  for(int i=0; i<list.size(); i++)
		  {
		    editor.putString(key + "_" + i, list.get(i));
		  }
		  editor.putInt(key + "_size", list.size());

		  editor.commit();
		}




	  
	  
	  public static List<String> readList (Context context, String key){
		  
		  List<String> auto = null;
		  String appname=context.getResources().getString(R.string.app_name)+"Arraylist";
		  SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		  // A key never written gives size 0 and so an empty list, never null; a missing element
		  // key is read as null.
		  int size = prefs.getInt(key + "_size", 0);
		  auto = new ArrayList<String>(size);
		  for(int i=0; i<size; i++)
		  {
		    auto.add(prefs.getString(key + "_" + i, null));
		  }
		  
		  return auto;

		  
		}

	  /**
	   * Flags and strings share the "String" file, apart from the other two files.
	   */
	  public static void setPrefBoolean(Context context, String key, boolean value){
		  String appname=context.getResources().getString(R.string.app_name)+"String";
		  SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		  SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
		
		public static boolean getPrefBoolean(Context context, String key){
			 String appname=context.getResources().getString(R.string.app_name)+"String";
			  SharedPreferences prefs = context.getSharedPreferences(appname, 0);
			// An absent key reads as false.
			boolean prefstr = prefs.getBoolean(key, false);
			return prefstr;
		}
		
		public static  void SetPrefString(Context context, String key, String value){
			String appname=context.getResources().getString(R.string.app_name)+"String";
			SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		  	SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
		
		public static String GetPrefString(Context context, String key){
			String appname=context.getResources().getString(R.string.app_name)+"String";
			SharedPreferences prefs = context.getSharedPreferences(appname, 0);
			// An absent key reads as an empty string.
			String prefstr = prefs.getString(key, "");
			return prefstr;
		}

	/**
	 * Serialises the whole list to one JSON string stored under key in the "Hashmap" file.
	 */
	public static void writegson(Context context, ArrayList<HashMap<String,String>> list, String key){

		String appname=context.getResources().getString(R.string.app_name)+"Hashmap";
		SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		SharedPreferences.Editor editor = prefs.edit();


		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();

		String value=gson.toJson(list);
		editor.putString(key, value);
		editor.commit();

	}


	public static ArrayList<HashMap<String,String>> readgson(Context context, String key){

		String appname=context.getResources().getString(R.string.app_name)+"Hashmap";
		SharedPreferences prefs = context.getSharedPreferences(appname, 0);


		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();
		// An absent key gives null here, and Gson returns null for a null input, so callers get
		// null rather than an empty list.
		String value=prefs.getString(key, null);

		// The anonymous TypeToken subclass keeps the generic type
		// ArrayList<HashMap<String,String>>, which erasure would otherwise drop, so Gson knows
		// what to build.
		Type listType = new TypeToken<ArrayList<HashMap<String, String>>>(){}.getType();
		ArrayList<HashMap<String, String>> list = gson.fromJson(value, listType);

		return list;

	}



	/**
	 * Shares the "Arraylist" file with writeList but stores one JSON string under key itself,
	 * while writeList uses suffixed keys.
	 */
	public static void WriteCustomArraylistforUploadvideos(Context context, List<FavoritesPojo> list, String key){

		String appname=context.getResources().getString(R.string.app_name)+"Arraylist";
		SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		Gson gson = new Gson();
		String json = gson.toJson(list);
		prefsEditor.putString(key, json);
		prefsEditor.commit();

	}

	public static List<FavoritesPojo> ReadCustomArraylistforUploadvideos(Context context, String key){

		List<FavoritesPojo> list = new ArrayList<>();

		String appname=context.getResources().getString(R.string.app_name)+"Arraylist";

		SharedPreferences prefs = context.getSharedPreferences(appname, 0);

		Gson gson = new Gson();

		String json = prefs.getString(key, "");
		// An absent key reads as an empty string and gives a new empty list; otherwise the stored
		// JSON is parsed into FavoritesPojo objects.
		if (json.isEmpty()) {
			list = new ArrayList<FavoritesPojo>();
		} else {
			Type type = new TypeToken<List<FavoritesPojo>>() {
			}.getType();
			list = gson.fromJson(json, type);
		}

		return list;

	}






	/**
	 * Uses the same scheme as the FavoritesPojo pair, one JSON string per key in the "Arraylist"
	 * file, so a key must be read back with the reader for the same element type.
	 */
	public static void WriteCustomArraylistforPlaylist(Context context, List<PlaylistPojo> list, String key){

		String appname=context.getResources().getString(R.string.app_name)+"Arraylist";
		SharedPreferences prefs = context.getSharedPreferences(appname, 0);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		Gson gson = new Gson();
		String json = gson.toJson(list);
		prefsEditor.putString(key, json);
		prefsEditor.commit();

	}

	public static List<PlaylistPojo> ReadCustomArraylistforPlaylist(Context context, String key){

		List<PlaylistPojo> list = new ArrayList<>();

		String appname=context.getResources().getString(R.string.app_name)+"Arraylist";

		SharedPreferences prefs = context.getSharedPreferences(appname, 0);

		Gson gson = new Gson();

		String json = prefs.getString(key, "");
		// An absent or empty stored value yields a new empty list rather than null.
		if (json.isEmpty()) {
			list = new ArrayList<PlaylistPojo>();
		} else {
			Type type = new TypeToken<List<PlaylistPojo>>() {
			}.getType();
			list = gson.fromJson(json, type);
		}

		return list;

	}



}
