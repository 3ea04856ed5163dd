// Stand-in for the portal host's discovery JSON object.
package com.esri.arcgis.discovery.json;

public class JSONObject extends org.json.JSONObject {

    public JSONObject(String source) {
        super(source);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        return new JSONObject(super.getJSONObject(key).toString());
    }
}
