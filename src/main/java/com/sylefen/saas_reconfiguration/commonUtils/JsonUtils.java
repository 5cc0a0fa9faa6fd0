/*
 * Converts between JSON text and Java objects with a Gson instance that is created on first use
 * and writes null fields. Most conversions go through the shared instance. json2List with an array
 * class uses a new default Gson instead. getArray and getObject use org.json and handle bad input
 * in different ways. readDataFromAssets reads a whole asset file as UTF-8 text.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: JsonUtils.java
 * @Desc: json工具类
 */
public class JsonUtils {
    /**
     * Built lazily by getGSon, so use getGSon and not this field.
     */
    private static Gson gson = null;

    public static String objectToJson(Object object) {
        return getGSon().toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> proxy) {
        return getGSon().fromJson(json, proxy);
    }

    /**
     * 获取json数组
     */
    public static JSONArray getArray(String jsonString) {
        // Stays null when parsing fails, so callers must check getArray's result for null.
        JSONArray json = null;
        try {
            json = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 获取json对象
     */
    public static JSONObject getObject(String jsonString) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad input the caller gets an empty object instead of null, unlike getArray.
            json = new JSONObject();
        }
        return json;
    }

    /**
     * 返回MAP List 的json数据
     *
     * @return
     */
    public static String listMapToJson(List<Map> list) {
        Type type = new TypeToken<List<Map>>() {
        }.getType();
        return getGSon().toJson(list, type);
    }

    /**
     * 返回 Bean List 的json数据
     *
     * @return
     */
    public static <T> String listToJson(List<T> list) {
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return getGSon().toJson(list, type);
    }

    /**
     * json数据转换为MAP List
     *
     * @return
     */
    public static List<Map> jsonToListMap(String json) {
        Type type = new TypeToken<List<Map>>() {
        }.getType();
        return getGSon().fromJson(json, type);
    }

    private static Gson getGSon() {
        // Built on first call and kept for the life of the process.
        if (gson == null) {
            gson = new GsonBuilder()
                    .serializeNulls()//即使属性为null，也写入json中
                    .create();
        }
        return gson;
    }

    /**
     * @param json
     * @return
     * @Title: json2List
     * @Description: json 转换为 List<Object>
     */
    public static List json2List(String json, Type type) {
        List result = getGSon().fromJson(json, type);

        return result;
    }

    /**
     * @param json
     * @return
     * @Title: json2List
     * @Description: json 转换为 ArrayList<Object>
     */
    public static <T> List<T> json2List(String json, Class<T[]> classOfT) {

        // Copied into an ArrayList because Arrays.asList returns a fixed-size view, and the caller
        // gets a list that can grow.
        ArrayList<T> list = new ArrayList<T>();
        T[] result = new Gson().fromJson(json, classOfT);
        list.addAll(Arrays.asList(result));

        return list;
    }

    /**
     * 读取Assets中的文件数据
     *
     * @param mContext
     * @param mFilePath
     * @return
     */
    public static String readDataFromAssets(Context mContext, String mFilePath) {
        StringBuilder sb = new StringBuilder();
        // The reader is closed by try-with-resources, and bytes are decoded as UTF-8.
        try (InputStreamReader inputReader = new InputStreamReader(mContext
                    .getResources().getAssets().open(mFilePath), "UTF-8")) {
            // Reads 1024 chars at a time and appends each chunk until read returns -1.
            char[] buff = new char[1024];
            int len;
            while ((len = inputReader.read(buff)) != -1)
                sb.append(new String(buff, 0, len));
        } catch (IOException e) {

            // On an IOException, such as a missing asset, the method still returns the text read
            // so far, which may be an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }

}
