/*
 * Turns a JSON object's "DeviceTokenList" array into label/value pairs of notification settings.
 * It appends them to the list the caller passes in and returns that list. Text that is not a JSON
 * object, or a missing or malformed array, yields null instead.
 */
package com.zenberex.parse;

import com.zenberex.base.NotificationAlertbase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationJsonParse {

    public static ArrayList<NotificationAlertbase> prepareNewstData(String jsondata, ArrayList<NotificationAlertbase> notificationDetailsArrayList)
    {
        JSONObject jsonResponse = null;
        try {
            jsonResponse = new JSONObject(jsondata);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The first catch only prints, so a failed parse leaves jsonResponse null and this returns
        // before touching the caller's list.
        if (jsonResponse == null) {
            return null;
        }
        try {
            JSONArray DeviceTokenList =jsonResponse.getJSONArray("DeviceTokenList");
            for(int i=0;i<DeviceTokenList.length();i++){
                JSONObject jsonObject = DeviceTokenList.getJSONObject(i);

                // Each array element adds seven entries in this fixed order, so two elements give
                // 14 entries; optString turns a missing key into "".
                notificationDetailsArrayList.add(new NotificationAlertbase("Enable/Disable push notification",jsonObject.optString("Enable/Disable push notification")));
                notificationDetailsArrayList.add(new NotificationAlertbase("Every Goal",jsonObject.optString("Every Goal")));
                notificationDetailsArrayList.add(new NotificationAlertbase("Red card",jsonObject.optString("Red card")));
                notificationDetailsArrayList.add(new NotificationAlertbase("Yellow card",jsonObject.optString("Yellow card")));
                // Label and lookup key both carry the trailing space, so a JSON key spelled
                // without it reads as "".
                notificationDetailsArrayList.add(new NotificationAlertbase("Start match ",jsonObject.optString("Start match ")));
                notificationDetailsArrayList.add(new NotificationAlertbase("Between match",jsonObject.optString("Between match")));
                notificationDetailsArrayList.add(new NotificationAlertbase("Result",jsonObject.optString("Result")));




            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Entries appended before the failure stay in the caller's list object even though
            // null is returned.
            notificationDetailsArrayList = null;
        }

        return notificationDetailsArrayList;
    }

}
