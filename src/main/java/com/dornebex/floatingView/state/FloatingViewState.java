/*
 * Holds static state shared across the process for the floating view: an open flag, a position, a
 * list of JSON strings and a controller reference. It also has a helper that flattens one of those
 * JSON strings into title, id and url entries. Every member is static, so all callers read and
 * write the same values.
 */
package com.dornebex.floatingView.state;

import com.dornebex.floatingView.FloatingController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingViewState {
    private static boolean openFloat;// 用来获知悬浮球是否开启
    private static int floatPosition;
    /**
     * Each entry is a JSON object string that getJsonData parses; the field is null until
     * setUrlList is called.
     */
    private static List<String> urlList;//存放url
    private static FloatingController controller;

    public static FloatingController getController() {
        return controller;
    }

    public static void setController(FloatingController controller) {
        FloatingViewState.controller = controller;
    }

    //获得球所在的位置
    public static int getFloatPosition() {
        return floatPosition;
    }

    //设置球所在的位置
    public static void setFloatPosition(int position) {
        floatPosition = position;
    }

    public static boolean getIsOpenFloat() {
        return openFloat;
    }

    //设置球是否开启
    public static void setIsOpenFloat(boolean isOpenFloat) {
        openFloat = isOpenFloat;
    }

    //获得urlList
    public static List<String> getUrlList() {
        return urlList;
    }

    //设置urlList
    public static void setUrlList(List<String> urlList) {
        FloatingViewState.urlList = urlList;
    }

    //拆解json数据
    public static Map<String, String> getJsonData(String data) {
        Map<String, String> dataMap = new HashMap<>();
        // Malformed JSON is only logged, and the caller gets an empty map. For valid JSON, any
        // missing key maps to an empty string, because optString defaults to "".
        try {
            JSONObject jsonObject = new JSONObject(data);
            dataMap.put("title", jsonObject.optString("title"));
            dataMap.put("id", jsonObject.optString("id"));
            dataMap.put("url", jsonObject.optString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataMap;

    }

}
