/*
 * Maps a top-level JSON array of transfer records onto TransferRow objects, copying twelve fields
 * as strings. Each row is appended to the list the caller passes in, which is also the return
 * value. Any JSONException yields null.
 */
package com.zenberex.parse;

import com.zenberex.base.TransferRow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferJsonParse {

    public static  ArrayList<TransferRow> prepareTransferData(String jsondata,ArrayList<TransferRow> trensferRowsArrayList)
    {

        JSONArray jsonResponse = null;
        try {

            jsonResponse = new JSONArray(jsondata);

            for(int i=0;i<jsonResponse.length();i++){
                JSONObject jsonObject = jsonResponse.getJSONObject(i);
                TransferRow transferRow = new TransferRow();
                // optString never throws, so only a bad array or a non-object element reaches the
                // catch; absent fields become "".
                transferRow.setChampion_id_from(jsonObject.optString("champion_id_from"));
                transferRow.setChampion_id_to(jsonObject.optString("champion_id_to"));
                transferRow.setId(jsonObject.optString("id"));
                // This is the only key here that starts with an upper-case letter, and lookups are
                // case-sensitive.
                transferRow.setPlayer_name(jsonObject.optString("Player_name"));
                transferRow.setPublish(jsonObject.optString("publish"));
                transferRow.setTransfer_date(jsonObject.optString("transfer_date"));
                transferRow.setTransfer_from(jsonObject.optString("transfer_from"));
                transferRow.setTransfer_from_name(jsonObject.optString("transfer_from_name"));
                transferRow.setTransfer_price(jsonObject.optString("transfer_price"));
                transferRow.setTransfer_to(jsonObject.optString("transfer_to"));
                transferRow.setTransfer_to_name(jsonObject.optString("transfer_to_name"));
                transferRow.setTransfer_type(jsonObject.optString("transfer_type"));
                trensferRowsArrayList.add(transferRow);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Rows added before the failing element are left in the caller's list.
            trensferRowsArrayList=null;
        }



        return trensferRowsArrayList;
    }
}
