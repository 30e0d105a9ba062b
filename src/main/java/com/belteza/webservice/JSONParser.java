/*
 * Builds a User from user_id; getInt throws JSONException when that key is missing or not numeric.
 */
package com.belteza.webservice;

import com.belteza.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public static User jsonToUser(JSONObject json) throws JSONException {
        return new User(json.getInt("user_id"));
    }
}
