// Stand-in for the portal host's OAuth apps manager: no apps are registered.
package com.esri.arcgis.portal.admin.core.security.oauth;

public class OAuthAppsManager {

    public AppsInfo queryAppsInfo(String appId, String filter) {
        return null;
    }
}
