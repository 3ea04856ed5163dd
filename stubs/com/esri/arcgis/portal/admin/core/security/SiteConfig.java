// Stand-in for the portal host's site configuration.
package com.esri.arcgis.portal.admin.core.security;

public class SiteConfig {
    private final String siteKey;
    private final String sitePassword;

    public SiteConfig(String siteKey, String sitePassword) {
        this.siteKey = siteKey;
        this.sitePassword = sitePassword;
    }

    public String getSiteKey() {
        return siteKey;
    }

    public String getSitePassword() {
        return sitePassword;
    }
}
