// Stand-in for the portal host's licensed app information, which the refusing licence source never hands out.
package com.esri.arcgis.portal.admin.core.system;

public interface LicensedAppInfo {
    LicenseType getLicenseType();
}
