// Stand-in for the portal host's registered app information.
package com.esri.arcgis.portal.admin.core.security.oauth;

import org.json.JSONObject;

public class AppsInfo extends JSONObject {
}
