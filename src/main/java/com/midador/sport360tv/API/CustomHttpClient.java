/*
 * Sends the app's HTTP requests through OkHttp and returns each response body as a string. Every
 * method builds its own client with a 120-second connect timeout and 60-second read and write
 * timeouts. Each runs its call synchronously, so it blocks the calling thread until the server
 * answers. Two methods, post and postMultipart, first fetch lt, service and authenticity_token
 * from a token endpoint and merge them into the caller's fields. The others send the caller's
 * fields unchanged. Apart from postMultipart, every method's main request carries User-Agent,
 * x-api-key and Accept-Language headers.
 */
package com.midador.sport360tv.API;

import android.content.Context;
import android.util.Log;

import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;
import com.midador.sport360tv.common.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomHttpClient {

    private static final String IMGUR_CLIENT_ID = "YOUR_IMGUR_CLIENT_ID";
    /**
     * Content type given to every image part, whatever the file's real format; postvideostoserver
     * instead uses the media type its caller passes.
     */
    private final static MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    public CustomHttpClient() {
    }

    /* Post Request */
    public String post(String url, String json,String token_REquest,Context ctx) throws IOException {

        // Stays empty unless the token fetch succeeds and both JSON parses pass; IOExceptions from
        // either network call propagate instead of being caught.
        String result = "";
        // The platform's default agent string from the http.agent property, with the app label
        // appended after a space.
        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The BASIC logging interceptor logs each request line and response status, and this one
        // client serves both the token fetch and the form post.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        // The token fetch carries no custom headers, and the base URL is joined directly to
        // "service_api/tokens", so that URL has to end with a slash.
        Request getRequest = new Request.Builder().url(ApiConstants.ChangePasswordURL+"service_api/tokens?service="+AppConstants.App_source).build();
        Response getResponse = client.newCall(getRequest).execute();
        // string() reads the whole body and closes it, so the body can be read only once.
        String getbody = new String(getResponse.body().string());
        Log.e("get_result",getbody);


        // A non-2xx token response skips the post entirely and returns an empty string.
        if (getResponse.isSuccessful()) {



            try {
                JSONObject object = new JSONObject(getbody);
                String lt,service,authenticity;
                // A missing token field becomes an empty string rather than failing the parse.
                if (object.has("lt")){
                    lt = object.getString("lt");
                }else {
                    lt = "";
                }
                if (object.has("service")){
                    service = object.getString("service");
                }else {
                    service = "";
                }
                if (object.has("authenticity_token")){
                    authenticity = object.getString("authenticity_token");
                }else {
                    authenticity = "";
                }

                // For watch_later and likes requests, matched ignoring case, the server-issued
                // token is replaced by a fixed key.
                if (token_REquest.equalsIgnoreCase("watch_later") || token_REquest.equalsIgnoreCase("likes")){
                    authenticity = "YOUR_API_KEY";
                }

                // Token fields are put after the caller's, so they overwrite any caller field of
                // the same name. For example, json {"video_id":"5","source":"x"} is sent as
                // video_id=5, service, lt, authenticity_token and source=AppConstants.App_source.
                JSONObject jsonParm = new JSONObject(json);
                jsonParm.put("service",service);
                jsonParm.put("lt",lt);
                jsonParm.put("source",AppConstants.App_source);
                jsonParm.put("authenticity_token",authenticity.replaceAll("/","\\/"));
                FormBody.Builder builder = new FormBody.Builder();
                Iterator<String> iter = jsonParm.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    // getString turns non-string values such as numbers into text, so each field
                    // goes out as a plain form value.
                    String paraStr = jsonParm.getString(key);
                    builder.add(key,paraStr);
                }
                // FormBody URL-encodes the fields, and the POST response body is returned whatever
                // its status code.
                Request postRequest = new Request.Builder().url(url).addHeader("User-Agent", user_agent).addHeader("x-api-key", "YOUR_API_KEY").addHeader("Accept-Language", LocaleHelper.getLanguage(ctx)).post(builder.build()).build();
                Response postResponse = client.newCall(postRequest).execute();
                String body = new String(postResponse.body().string());
                Log.e("result", body);
                result = body;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Uploads one file as the "file" part, named after the file itself and typed with the caller's
     * media type, then adds each JSON field as a text part. It returns the body regardless of
     * status and throws on bad JSON or network failure.
     */
    public String postvideostoserver(String url, String json,String videoPath, String mediaType,Context ctx) throws Exception{
        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";

        // The interceptor adds the same Cookie header to every request this client sends; the
        // other methods' clients do the same.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        JSONObject jsonParm = new JSONObject(json);
        File f = new File(videoPath);

        MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file is read only when the request is written, so a missing file fails during
        // execute rather than here.
        multibuilder  .addFormDataPart("file",f.getName(),
                RequestBody.create(MediaType.parse(mediaType), new File(videoPath)));
        Iterator<String> iter1 = jsonParm.keys();
        while (iter1.hasNext()) {
            String key = iter1.next();
            String paraStr = jsonParm.getString(key);
            multibuilder.addFormDataPart(key, paraStr);
        }
       Request request = new Request.Builder().url(url)
                .post(multibuilder.build())
                .addHeader("User-Agent", user_agent)
                .addHeader("x-api-key","YOUR_API_KEY")
                .addHeader("Accept-Language", LocaleHelper.getLanguage(ctx))
                .build();
        Response getResponse = client.newCall(request).execute();
        String getbody = new String(getResponse.body().string());
        return getbody;
    }

    /**
     * Sends the caller's fields as a URL-encoded form with no token fetch; reqType only decides
     * where the Accept-Language value comes from.
     */
    public String postWithoutAutoAuth(String url, String json,String language,Context ctx,String reqType) throws IOException, JSONException {

        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        JSONObject jsonParm = new JSONObject(json);
        FormBody.Builder builder = new FormBody.Builder();

        Iterator<String> iter1 = jsonParm.keys();
        while (iter1.hasNext()) {
            String key = iter1.next();
            String paraStr = jsonParm.getString(key);
            builder.add(key,paraStr);
        }
        String reponse_json="";

        // "CreateChannelnmae", matched ignoring case, takes the caller's language argument; any
        // other type uses what LocaleHelper returns for ctx.
        if (reqType.equalsIgnoreCase("CreateChannelnmae")){
            Request request = new Request.Builder().url(url)
                    .post(builder.build())
                    .addHeader("User-Agent", user_agent)
                    .addHeader("x-api-key","YOUR_API_KEY")
                    .addHeader("Accept-Language",language)
                    .build();
            Response getResponse = client.newCall(request).execute();
            String getbody = new String(getResponse.body().string());

            reponse_json = getbody;
        }

        else {
            Request request = new Request.Builder().url(url)
                    .post(builder.build())
                    .addHeader("User-Agent", user_agent)
                    .addHeader("x-api-key","YOUR_API_KEY")
                    .addHeader("Accept-Language", LocaleHelper.getLanguage(ctx))
                    .build();
            Response getResponse = client.newCall(request).execute();
            String getbody = new String(getResponse.body().string());

            reponse_json = getbody;
        }




        // Both branches return the raw body, so an HTTP error status looks the same as success to
        // the caller.
        return reponse_json;
    }

    /**
     * Sends one JPEG plus the caller's text fields as multipart form data, with request_type
     * choosing the part name. For example, "upload_video" sends it as "thumbs" with file name
     * upload_videos.jpg, "updatechannelcover" sends it as "back_cover", and any other value sends
     * it as "profilePicture".
     */
    public String postMultipartWithoutAutoAuth(String url, String json, String image_path,final String request_type,Context ctx) throws IOException, JSONException {

        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        JSONObject jsonParm = new JSONObject(json);
        Iterator<String> iter = jsonParm.keys();
        MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (request_type.equalsIgnoreCase("upload_video")){

            multibuilder.addFormDataPart("thumbs","upload_videos.jpg",
                    RequestBody.create(MEDIA_TYPE_JPG, new File(image_path)));
        }

        else if (request_type.equalsIgnoreCase("updatechannelcover")){
            multibuilder.addFormDataPart("back_cover","back_cover.jpg",
                    RequestBody.create(MEDIA_TYPE_JPG, new File(image_path)));
        }
        else{
            multibuilder.addFormDataPart("profilePicture","profilePic.jpg",
                    RequestBody.create(MEDIA_TYPE_JPG, new File(image_path)));
        }


        // Text fields are added after the image part, so they follow it in the multipart body.
        while (iter.hasNext()) {
            String key = iter.next();
            String paraStr = jsonParm.getString(key);
            multibuilder.addFormDataPart(key, paraStr);
        }

        Request request = new Request.Builder().url(url)
                .post(multibuilder.build())
                .addHeader("User-Agent", user_agent)
                .addHeader("x-api-key","YOUR_API_KEY")
                .addHeader("Accept-Language", LocaleHelper.getLanguage(ctx))
                .build();
        Response getResponse = client.newCall(request).execute();
        String getbody = new String(getResponse.body().string());

        String reponse_json = getbody;

        return reponse_json;
    }

    /**
     * Adds up to two JPEG parts, "thumb" and "back_cover", each only when its path is non-empty.
     * Passing "" for both sends only the text fields.
     */
    public String postMultipartforUserImageandCover(String url, String json, String image_path,String cover_path,final String request_type,Context ctx) throws IOException, JSONException {

        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        JSONObject jsonParm = new JSONObject(json);
        Iterator<String> iter = jsonParm.keys();
        MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // A null path would throw here, since only the empty string is treated as "no image".
        if (!(image_path.equals(""))){
            multibuilder.addFormDataPart("thumb","upload_videos.jpg",
                    RequestBody.create(MEDIA_TYPE_JPG, new File(image_path)));
        }
       if (!(cover_path.equals(""))){
            multibuilder.addFormDataPart("back_cover","back_cover.jpg",
                    RequestBody.create(MEDIA_TYPE_JPG, new File(cover_path)));
        }
        while (iter.hasNext()) {
            String key = iter.next();
            String paraStr = jsonParm.getString(key);
            multibuilder.addFormDataPart(key, paraStr);
        }


        Request request = new Request.Builder().url(url)
                .post(multibuilder.build())
                .addHeader("User-Agent", user_agent)
                .addHeader("x-api-key","YOUR_API_KEY")
                .addHeader("Accept-Language", LocaleHelper.getLanguage(ctx))
                .build();
        Response getResponse = client.newCall(request).execute();
        String getbody = new String(getResponse.body().string());

        String reponse_json = getbody;

        return reponse_json;
    }

    /**
     * Issues a GET with the Cookie interceptor and the standard headers, returning the body
     * whatever the status.
     */
    public  String get(String url, String json,Context ctx) throws  IOException {
        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        Request getRequest = new Request.Builder().url(url).addHeader("User-Agent", user_agent).addHeader("x-api-key","YOUR_API_KEY").addHeader("Accept-Language", LocaleHelper.getLanguage(ctx)).build();
        Response getResponse = client.newCall(getRequest).execute();
        String getbody = new String(getResponse.body().string());
        // Log.e is used for ordinary output, so every response body appears at error level in
        // logcat.
        Log.e("get_result",getbody);
        String result = getbody;
        return result;

    }

    /**
     * Works the same way as get, but uses the DELETE method with no request body.
     */
    public  String delete(String url, String json,Context ctx) throws  IOException{
        String user_agent = System.getProperty( "http.agent" )+" App-version 1.0.9";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder().addHeader("Cookie","cookie-name=cookie-value").build();
                return chain.proceed(request);
            }
        }).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        Request getRequest = new Request.Builder().url(url).delete().addHeader("User-Agent", user_agent).addHeader("x-api-key","YOUR_API_KEY").addHeader("Accept-Language", LocaleHelper.getLanguage(ctx)).build();
        Response getResponse = client.newCall(getRequest).execute();
        String getbody = new String(getResponse.body().string());
        Log.e("get_result",getbody);
        String result = getbody;
        return result;




    }

    /**
     * Fetches tokens first and merges them into the caller's fields, as post does, but sends them
     * with a JPEG "profilePicture" part as multipart data.
     */
    public String postMultipart(String url, String json,String image_path,Context ctx) throws Exception {

        String result = "";
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
        // The token URL comes from the login_url string resource, with a slash added before
        // service_api, unlike post's base URL.
        Request getRequest = new Request.Builder().url(ctx.getResources().getString(R.string.login_url)+"/service_api/tokens?service="+AppConstants.App_source).build();
        Response getResponse = client.newCall(getRequest).execute();
        String getbody = new String(getResponse.body().string());
        Log.e("get_result",getbody);


        // If the token fetch fails, the upload is skipped and an empty string is returned.
        if (getResponse.isSuccessful()) {



            try {
                JSONObject object = new JSONObject(getbody);
                String lt,service,authenticity;
                if (object.has("lt")){
                    lt = object.getString("lt");
                }else {
                    lt = "";
                }
                if (object.has("service")){
                    service = object.getString("service");
                }else {
                    service = "";
                }
                if (object.has("authenticity_token")){
                    authenticity = object.getString("authenticity_token");
                }else {
                    authenticity = "";
                }


                JSONObject jsonParm = new JSONObject(json);
                jsonParm.put("service",service);
                jsonParm.put("lt",lt);
                jsonParm.put("source",AppConstants.App_source);
                // As in post, token fields overwrite caller fields with the same names.
                jsonParm.put("authenticity_token",authenticity.replaceAll("/","\\/"));

                File imgFile = new File(image_path);
                MediaType mediaType = MediaType.parse(image_path);

                MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                multibuilder.addFormDataPart("profilePicture","profilePic.jpg",
                        RequestBody.create(MEDIA_TYPE_JPG, new File(image_path)));
                Iterator<String> iter = jsonParm.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String paraStr = jsonParm.getString(key);
                    multibuilder.addFormDataPart(key, paraStr);
                }

                // Unlike the other methods' requests, this one carries no User-Agent, x-api-key or
                // Accept-Language header.
                Request postRequest = new Request.Builder().url(url)
                        .post(multibuilder.build())
                        .build();
                Response postResponse = client.newCall(postRequest).execute();
                String body = new String(postResponse.body().string());
                Log.e("result", body);
                result = body;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

}
