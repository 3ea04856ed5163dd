// Stand-in for the portal host's licence manager information, which the refusing licence source never hands out.
package com.esri.arcgis.portal.admin.core.system;

import org.json.JSONObject;

public interface LicenseManagerInfo {
    JSONObject toJSON();
}
