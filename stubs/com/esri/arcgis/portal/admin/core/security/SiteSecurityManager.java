// Stand-in for the portal host's site security manager.
package com.esri.arcgis.portal.admin.core.security;

import com.esri.arcgis.portal.admin.core.security.oauth.OAuthAppsManager;

public class SiteSecurityManager {
    private final SecurityConfig securityConfig = new SecurityConfig();
    private final OAuthAppsManager oAuthAppsManager = new OAuthAppsManager();

    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    public OAuthAppsManager getOAuthAppsManager() {
        return oAuthAppsManager;
    }
}
