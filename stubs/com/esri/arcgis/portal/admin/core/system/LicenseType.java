// Stand-in for the portal host's licence types of a licensed app.
package com.esri.arcgis.portal.admin.core.system;

public enum LicenseType {
    AUTHORIZATION, ENTITLEMENT
}
