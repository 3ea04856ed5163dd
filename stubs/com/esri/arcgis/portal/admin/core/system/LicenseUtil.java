// Stand-in for the portal host's licence source: it always refuses, holding no licence.
package com.esri.arcgis.portal.admin.core.system;

public class LicenseUtil {

    public static boolean isLicensed() {
        return false;
    }

    public static LicenseInfo getLicenseInfo() {
        return null;
    }

    public static boolean isLicenseLevel1Only() {
        return false;
    }

    public static boolean hasPreviousLicense() {
        return false;
    }
}
