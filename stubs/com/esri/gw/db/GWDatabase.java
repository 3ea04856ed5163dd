// Stand-in for the gateway's database: it holds no users and no entitlement signatures.
package com.esri.gw.db;

import com.esri.gw.data.GWItemOrgEntitlementSignature;
import com.esri.gw.data.GWUser;
import com.esri.gw.data.GWUserLevel;
import com.esri.gw.data.GWUserRole;

import java.util.Collections;
import java.util.List;

public class GWDatabase {

    public List<GWUser> getAccountUsers(String accountId, int start, int num, String sortField, boolean ascending,
            String username, String fullName, String email, String created, GWUserRole role, GWUserLevel level,
            String provider, String filter) {
        return Collections.emptyList();
    }

    public GWItemOrgEntitlementSignature getItemOrgEntitlementsSignature(String itemId, String purchaserAccountId) {
        return null;
    }
}
