package com.dornebex.floatingView.state;

import com.dornebex.floatingView.FloatingController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide static state shared between the floating ball and the pages it opens; nothing here
 * is synchronized.
 */
public class FloatingViewState {
    private static boolean openFloat;// 用来获知悬浮球是否开启
    private static int onFloat;
    private static List<String> urlList;//存放url
    private static FloatingController controller;

    public static FloatingController getCONTROLLER() {
        return controller;
    }

    public static void setCONTROLLER(FloatingController CONTROLLER) {
        controller = CONTROLLER;
    }

    //获得球所在的位置
    public static int getIsOnFloat() {
        return onFloat;
    }

    //设置球所在的位置
    public static void setIsOnFloat(int isOnFloat) {
        onFloat = isOnFloat;
    }

    public static boolean getIsOpenFloat() {
        return openFloat;
    }

    //设置球是否开启
    public static void setIsOpenFloat(boolean isOpenFloat) {
        openFloat = isOpenFloat;
    }

    //获得urlList
    public static List<String> getURLLIST() {
        return urlList;
    }

    //设置urlList
    public static void setURLLIST(List<String> URLLIST) {
        urlList = URLLIST;
    }

    //拆解json数据
    public static Map<String, String> getJsonData(String data) {
        Map<String, String> dataMap = new HashMap<>();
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
