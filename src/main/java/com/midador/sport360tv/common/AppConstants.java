/*
 * Shared string keys, identifiers and sizes read across the app, plus a builder for a fixed sample
 * list of three videos. Every field is public static but not final, so any code can reassign one
 * at runtime and all readers see the new value. SampleReponse picks English or Arabic text by
 * comparing LocaleHelper.getLanguage with LANGUAGE_EN and LANGUAGE_AR, ignoring case.
 */
package com.midador.sport360tv.common;

import android.content.Context;

import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConstants {

    /**
     * Base address, media type and source tag are plain strings; any change here is seen by every
     * reader of the field.
     */
    public static String App_Base_URL = "https://tv-portal.example";
    public static String video_type = "video/mp4";
    public static String App_source = "tv-mobile";

    /**
     * APP_LANGUAGE is a key name, while LANGUAGE_EN and LANGUAGE_AR are the values that language
     * results are compared against elsewhere in this file and in CommonFont.
     */
    public static String APP_LANGUAGE = "App_Language";
    public static String LANGUAGE_EN = "en";
    public static String LANGUAGE_AR = "ar";
    public static String isFirst = "isFirst";

    public static String isLogin = "isLogin";
    public static String intent_login_from = "intent_login_from";

    /**
     * Provider names and login kinds are plain identifiers, kept distinct so a caller can tell
     * social from normal sign-in by string comparison.
     */
    public static String FACEBOOK = "facebook";
    public static String TWITTER = "twitter";

    public static String Login_Normal = "NormalLogin";
    public static String Login_Social = "SocialLogin";

    public static String search_name = "search name";
    /**
     * Held as a fraction rather than a pixel count.
     */
    public static double dialog_width = 0.8;
    /**
     * English and Arabic use separate values, so a caller picks one by the current language.
     */
    public static float thumbnail_image_en = 89F;
    public static float thumbnail_image_ar = 109F;



    public static String default_ProfileImage = "http://tv-preprod.media-portal.example/public/en/images/hd-avatar.png";

    /**
     * Each intent key's value equals its field name, so every key stays distinct when several are
     * put into the same extras.
     */
    public static String intent_first_name = "intent_first_name";
    public static String intent_last_name = "intent_last_name";
    public static String intent_email = "intent_email";
    public static String intent_social_userid = "intent_social_userid";
    public static String intent_social_provider = "intent_social_provider";
    public static String intent_social_picture = "intent_social_picture";

    public static String intent_channel_userid = "intent_channel_userid";
    public static String intent_channel_usertitle = "intent_channel_usertitle";
    public static String intent_channel_userthumb = "intent_channel_userthumb";
    public static String intent_channel_followers = "intent_channel_followers";


    /**
     * Keys for stored or passed responses; the value text does not always match the field name,
     * for example response_most_viewed is stored under "Response_Trending".
     */
    public static String response_videoPlayer = "Response_Video_Player";


    public static String response_category = "Response_Category";
    public static String response_editors_pick = "Response_Editors_Pick";
    public static String response_most_viewed = "Response_Trending";
    public static String response_recently_uploaded = "Response_Recently_Uploaded";
    public static String response_featured_channel = "Response_Featured_Channel";

    public static String response_recommended = "Response_Recommended";


    public static String response_search_suggestions = "Response_Search_Suggestions";
    public static String response_search_video = "Response_Search_Videos";
    public static String response_search_channel = "Response_Search_Channels";


    /**
     * Builds a JSON string shaped as {"final_json":[item, item, item]} where each item has the
     * seven keys img_url, title, channel_name, upload_time, channel_icon, views and runtime. If
     * the language matches neither constant, all three items stay empty, giving
     * {"final_json":[{},{},{}]}.
     */
    public static String SampleReponse(Context context){

        JSONObject final_json = new JSONObject();

        // Any exception thrown inside this block is discarded; if it happens before final_json is
        // rebuilt, the method returns "{}" from the empty object made above.
        try {

            JSONArray jsonArray = new JSONArray();

              JSONObject jsonObject = new JSONObject();

                // The language is read again for each item, so all three items use whichever
                // language the helper reports at each check.
                if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)){

                    jsonObject.put("img_url","https://images.cdn.autocar.co.uk/sites/autocar.co.uk/files/styles/body-image/public/sato-indy-500-2017.jpg");
                    jsonObject.put("title","Indy 500: Dubai-born Ed Jones looks ahead to biggest challange so far");
                    jsonObject.put("channel_name","Alonso");
                    jsonObject.put("upload_time","3 mins ago");
                    jsonObject.put("channel_icon","http://mms.businesswire.com/media/20160309005842/en/513539/5/Hinchcliffe.jpg");
                    jsonObject.put("views","12K views");
                    jsonObject.put("runtime","02:40");

                }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)){

                    jsonObject.put("img_url","https://images.cdn.autocar.co.uk/sites/autocar.co.uk/files/styles/body-image/public/sato-indy-500-2017.jpg");
                    jsonObject.put("title","برشلونة يتوصل لاتفاق حول الشروط الشخصية مع…");
                    jsonObject.put("channel_name","ألونسو");
                    jsonObject.put("upload_time","منذ 2 يوم");
                    jsonObject.put("channel_icon","http://mms.businesswire.com/media/20160309005842/en/513539/5/Hinchcliffe.jpg");
                    jsonObject.put("views","15 ألف مشاهدة");
                    jsonObject.put("runtime","02:40");

                }

            JSONObject jsonObject1 = new JSONObject();

                if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)){

                    jsonObject1.put("img_url","http://media-portal.example/wp-content/uploads/2017/05/Lena-Marsh-14-year-old-skier.jpg");
                    jsonObject1.put("title","Meet 14-year-old UAE-based British skier Lena Marsh");
                    jsonObject1.put("channel_name","Dana Reyes");
                    jsonObject1.put("upload_time","14 mins ago");
                    jsonObject1.put("channel_icon","http://images.wisegeek.com/man-with-dark-hair-and-gray-shirt.jpg");
                    jsonObject1.put("views","240k views");
                    jsonObject1.put("runtime","03:40");

                }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)){

                    jsonObject1.put("img_url","http://media-portal.example/wp-content/uploads/2017/05/Lena-Marsh-14-year-old-skier.jpg");
                    jsonObject1.put("title","برشلونة يتوصل لاتفاق حول الشروط الشخصية مع…");
                    jsonObject1.put("channel_name","سامي خالد");
                    jsonObject1.put("upload_time","قبل 14 دقيقة");
                    jsonObject1.put("channel_icon","http://images.wisegeek.com/man-with-dark-hair-and-gray-shirt.jpg");
                    jsonObject1.put("views","240 ألف مشاهدة");
                    jsonObject1.put("runtime","03:40");

                }


            JSONObject jsonObject2 = new JSONObject();

                if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_EN)){

                    jsonObject2.put("img_url","http://i3.mirror.co.uk/incoming/article7689203.ece/ALTERNATES/s615/Joshua-and-Tyson.jpg");
                    jsonObject2.put("title","Mike Tyson: New heavyweight champion Anthony Joshua...");
                    jsonObject2.put("channel_name","Dana Reyes");
                    jsonObject2.put("upload_time","7 hours ago");
                    jsonObject2.put("channel_icon","http://images.wisegeek.com/man-with-dark-hair-and-gray-shirt.jpg");
                    jsonObject2.put("views","40k views");
                    jsonObject2.put("runtime","04:40");

                }else if (LocaleHelper.getLanguage(context).equalsIgnoreCase(AppConstants.LANGUAGE_AR)){

                    jsonObject2.put("img_url","http://i3.mirror.co.uk/incoming/article7689203.ece/ALTERNATES/s615/Joshua-and-Tyson.jpg");
                    jsonObject2.put("title","برشلونة يتوصل لاتفاق حول الشروط الشخصية مع…");
                    jsonObject2.put("channel_name","سامي خالد");
                    jsonObject2.put("upload_time","منذ 7 ساعات");
                    jsonObject2.put("channel_icon","http://images.wisegeek.com/man-with-dark-hair-and-gray-shirt.jpg");
                    jsonObject2.put("views","40 ألف مشاهدة");
                    jsonObject2.put("runtime","04:40");

                }

            // Array order follows put order: item 0 is the first object, item 2 the last.
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);

            // A fresh object replaces the initial one, so the returned text holds only the
            // final_json key.
            final_json = new JSONObject();
            final_json.put("final_json", jsonArray);

        }catch (Exception e){
        }

        // toString gives compact JSON text, which callers must parse back to reach the items.
        return final_json.toString();
    }


}
