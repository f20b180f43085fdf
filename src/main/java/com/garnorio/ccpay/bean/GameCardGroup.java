/*
 * Parses a card type's JSON into its name and a raw list of GameCardBean values, which the second
 * card dialog of the pay screen indexes by position.
 */
package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A type of game card and its values. */
public class GameCardGroup {
    public String name;
    public List cards = new ArrayList();

    public GameCardGroup(JSONObject json) {
        name = json.optString("name");
        JSONArray array = json.optJSONArray("cards");
        // A missing "cards" array leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            cards.add(new GameCardBean(array.optJSONObject(i)));
        }
    }
}
