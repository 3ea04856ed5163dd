// Stand-in for the portal host's security configuration: the securityProperties setting.
package com.esri.arcgis.portal.admin.core.security;

import com.esri.arcgis.portal.admin.AdminProperties;

import org.json.JSONObject;

public class SecurityConfig {

    public JSONObject getProperties() {
        return new JSONObject(AdminProperties.get("securityProperties"));
    }
}
