package com.esri.gw;

import com.esri.arcgis.portal.admin.AdminProperties;

/**
 * The gateway's view of the portal environment, (re)read from the portal settings by init().
 */
public class GWEnvironment {
    private String hostname;
    private String proxyServerBaseUrl;
    private String proxyServerBaseHttpsUrl;
    private boolean serviceDirectoryDisabled;

    public void init() {
        hostname = AdminProperties.get("hostname");
        proxyServerBaseUrl = AdminProperties.get("proxyServerBaseUrl");
        proxyServerBaseHttpsUrl = AdminProperties.get("proxyServerBaseHttpsUrl");
    }

    public String getHostname() {
        return hostname;
    }

    public String getProxyServerBaseUrl() {
        return proxyServerBaseUrl;
    }

    public String getProxyServerBaseHttpsUrl() {
        return proxyServerBaseHttpsUrl;
    }

    public void setServiceDirectoryDisabled(boolean serviceDirectoryDisabled) {
        this.serviceDirectoryDisabled = serviceDirectoryDisabled;
    }
}
