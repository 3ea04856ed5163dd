package com.esri.gw.data;

import com.esri.gw.util.json.JSONObject;

/**
 * The entitlements an organization holds for an item.
 */
public class GWItemOrgEntitlements {
    private JSONObject entitlements;

    public static GWItemOrgEntitlements fromJson(JSONObject json) {
        GWItemOrgEntitlements e = new GWItemOrgEntitlements();
        e.entitlements = json;
        return e;
    }
}
