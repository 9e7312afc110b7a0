/*
 * Turns one config's JSON text into an optional Extra and an ordered list of Rations, all inside
 * the constructor, so text that is not a config fails there and never yields a half-built object;
 * afterwards only localInfo changes.
 */
package com.melrovan.aimo.controller.adsmogoconfigsource;

import com.melrovan.aimo.model.obj.Extra;
import com.melrovan.aimo.model.obj.Ration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad config, parsed from the server's JSON:
 * {"extra":{"timestamp":"..."},"rations":[{"name":"...","key":"{\"APPID-1\":\"...\"}","type":66}]}
 */
public class AimoConfigData {
    private Extra extra;
    private final List<Ration> rationList = new ArrayList<Ration>();
    private String localInfo = "";

    /** @throws JSONException when json is not a config */
    public AimoConfigData(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // "extra" is optional: when it is absent, extra stays null, so callers of getExtra must
        // check for null.
        JSONObject extraObj = obj.optJSONObject("extra");
        if (extraObj != null) {
            extra = new Extra();
            extra.timestamp = extraObj.optString("timestamp", "");
        }
        // "rations" is required: getJSONArray throws JSONException when it is missing or is not an
        // array, and the constructor passes that on.
        JSONArray rations = obj.getJSONArray("rations");
        for (int i = 0; i < rations.length(); i++) {
            JSONObject r = rations.getJSONObject(i);
            Ration ration = new Ration();
            ration.name = r.optString("name", "");
            // A ration without a key gets the text of an empty JSON object rather than null.
            ration.key = r.optString("key", "{}");
            // optInt gives 0 when type is missing or not a number.
            ration.type = r.optInt("type");
            rationList.add(ration);
        }
    }

    public Extra getExtra() {
        return extra;
    }

    public List<Ration> getRationList() {
        return rationList;
    }

    public String getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }
}
