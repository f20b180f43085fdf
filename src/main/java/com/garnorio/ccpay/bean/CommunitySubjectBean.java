/*
 * Reads one subject from its JSON object, filling its poster and plate holders and its image list.
 * The static list method maps a server array to such subjects in order.
 */
package com.garnorio.ccpay.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A subject of a community plate as the server lists it: itemType 0 is plain, 1 has images, 2 a video (with its
 * cover); times are in ms.
 */
public class CommunitySubjectBean {
    /** The one who posted it. */
    public static class User {
        public String avatarUrl;
        public String badgeUrl;
        public String displayName;
        public String levelIcon;
        public String gradeName;
    }

    /** The plate it is in. */
    public static class Plate {
        public String plateId;
        public String plateName;
    }

    public String subjectId;
    public String title;
    public String contentHtml;
    public int itemType;
    public String videoCover;
    public boolean isEssence;
    public boolean praised;
    public int praiseCount;
    public int commentCount;
    public long postTime;
    public long lastTime;
    public int userRole;
    /**
     * Never null: if the JSON lacks "user" or "plate", the holder stays with null fields.
     */
    public User user = new User();
    public Plate plate = new Plate();
    /**
     * A raw list holding ImageBean items built from the "images" array.
     */
    public List images = new ArrayList();

    public CommunitySubjectBean(JSONObject json) {
        // Missing keys give "", 0 or false through the opt getters, so absent fields never throw.
        subjectId = json.optString("subjectId");
        title = json.optString("title");
        // The server's "content" key is kept as contentHtml.
        contentHtml = json.optString("content");
        itemType = json.optInt("itemType");
        videoCover = json.optString("videoCover");
        isEssence = json.optBoolean("isEssence");
        praised = json.optBoolean("praised");
        praiseCount = json.optInt("praiseCount");
        commentCount = json.optInt("commentCount");
        postTime = json.optLong("postTime");
        lastTime = json.optLong("lastTime");
        userRole = json.optInt("userRole");
        JSONObject poster = json.optJSONObject("user");
        if (poster != null) {
            user.avatarUrl = poster.optString("avatarUrl");
            user.badgeUrl = poster.optString("badgeUrl");
            user.displayName = poster.optString("displayName");
            user.levelIcon = poster.optString("levelIcon");
            user.gradeName = poster.optString("gradeName");
        }
        JSONObject section = json.optJSONObject("plate");
        if (section != null) {
            plate.plateId = section.optString("plateId");
            plate.plateName = section.optString("plateName");
        }
        JSONArray pictures = json.optJSONArray("images");
        // The null check in the loop condition makes a missing array give an empty image list.
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            images.add(new ImageBean(pictures.optJSONObject(i)));
        }
    }

    /** The subjects of a list the server gives; none for no list. */
    public static List list(JSONArray array) {
        List list = new ArrayList();
        // E.g. a null array returns an empty list, and an array of three objects returns three
        // subjects in the server's order.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new CommunitySubjectBean(array.optJSONObject(i)));
        }
        return list;
    }
}
