/*
 * Reads asset text and turns the pay data JSON into a map of products; both methods log a failure
 * and return an empty or partial result rather than throwing.
 */
package com.calretro.config;

import android.content.Context;

import com.beldevia.natives.MTPayData;
import com.calretro.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

public class AssetReader {

    /**
     * The asset's text, or "" when it can't be read.
     */
    public static String getString(Context context, String name) {
        try (Scanner in = new Scanner(context.getAssets().open(name), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            LogUtils.e("can't read asset " + name + ": " + e);
            return "";
        }
    }

    /**
     * The pay data, an object of products keyed by product id, as a map from id to product.
     */
    public static Map<Integer, MTPayData> jsonToMap(String json) {
        Map<Integer, MTPayData> map = new HashMap<>();
        try {
            JSONObject products = new JSONObject(json);
            for (Iterator<String> ids = products.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject product = products.getJSONObject(id);
                // Keys become Integer ids, so an entry "3" with a price of 599 fen is found by
                // map.get(3).
                map.put(Integer.valueOf(id), new MTPayData(product.getString("good_id"),
                        product.getString("good_name"), product.getInt("price"),
                        product.getInt("virtual_currency"), product.getString("pay_type")));
            }
        } catch (JSONException e) {
            // An entry with a missing or mistyped field ends the loop, and the products read
            // before it, in key iteration order, stay in the returned map.
            LogUtils.e("bad pay data: " + e);
        }
        return map;
    }
}
