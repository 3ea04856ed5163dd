// Stand-in for the portal host's machine record.
package com.esri.arcgis.portal.admin.rest.machines;

public class PortalMachine {
    private final String machineName;

    public PortalMachine(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }
}
