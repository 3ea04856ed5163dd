package com.esri.gw;

import com.esri.arcgis.portal.admin.core.security.oauth.AppsInfo;
import com.esri.arcgis.portal.admin.core.site.SiteManager;
import com.esri.arcgis.portal.admin.core.system.EntitlementsInfo;
import com.esri.arcgis.portal.admin.core.system.LicenseInfo;
import com.esri.arcgis.portal.admin.core.system.LicenseManagerInfo;
import com.esri.arcgis.portal.admin.core.system.LicenseUtil;
import com.esri.arcgis.portal.admin.core.system.LicensedAppsProperties;
import com.esri.arcgis.portal.admin.core.system.SystemManager;
import com.esri.arcgis.portal.util.FileUtil;
import com.esri.arcgis.portal.util.StreamUtil;
import com.esri.gw.content.GWContent;
import com.esri.gw.data.GWItemOrgEntitlementSignature;
import com.esri.gw.data.GWItemOrgEntitlements;
import com.esri.gw.data.GWItemProvision;
import com.esri.gw.data.GWListingResource;
import com.esri.gw.data.GWRegisteredApp;
import com.esri.gw.data.GWUser;
import com.esri.gw.data.GWUserLevel;
import com.esri.gw.data.GWUserRole;
import com.esri.gw.db.GWDatabase;
import com.esri.gw.logging.GWLogCode;
import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;
import com.esri.gw.security.AsyncExecutor;
import com.esri.gw.security.GWSecurityRequestHandlerPortalImpl;
import com.esri.gw.util.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * License manager backed by the portal license information, with a daily task applying scheduled entitlements.
 */
public class PortalLicenseManager implements GWLicenseManager{
    private static String firstString;
    private static String secondString;
    private static final long ONE_DAY_MS = 1000 * 60 * 60 * 24;
    private static final long TEN_MINUTES_MS = 1000 * 60 * 10;
    private volatile boolean running = false;
    private long lastCheck = -1;
    //cached values
    private JSONObject licenseManagerInfoCache = null;
    private byte[] privateKey = null;
    private byte[] publicKey = null;
    private AsyncExecutor executor = new AsyncExecutor(1);
    protected GWDatabase database;
    protected GWContent content;
    protected boolean entitlementsSchedulerEnabled = true;
    public static int counter = 0;
    private static String[] strings;

    static {
        String[] decoded = new String[19];
        int index = 0;
        String encoded = "";
        int step = 18;
        decoding:
        while (true) {
            char[] chars = encoded.toCharArray();
            int position = 0;
            // XOR each character with a rotating five-value key
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 85;
                        break;
                    case 3:
                        key = 119;
                        break;
                    default:
                        key = 91;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            String value = new String(chars).intern();
            switch (step) {
                case 0:
                    decoded[index] = value;
                    index = 2;
                    encoded = "";
                    step = 1;
                    continue decoding;
                case 1:
                    decoded[index] = value;
                    index = 3;
                    encoded = "";
                    step = 2;
                    continue decoding;
                case 2:
                    decoded[index] = value;
                    index = 4;
                    encoded = "[\u00030\u0004)_%0\u0019/_\u000e9\u00126S\u0014!\u0004uF\u000f7"; // "myesri_entitlements.pub"
                    step = 3;
                    continue decoding;
                case 3:
                    decoded[index] = value;
                    index = 5;
                    encoded = "Z\u00136\u00125E\u001f\u0018\u00165W\u001d0\u0005"; // "licenseManager"
                    step = 4;
                    continue decoding;
                case 4:
                    decoded[index] = value;
                    index = 6;
                    encoded = "Z\u0017\n\u00125B\u0013!\u001b>[\u001f;\u0003(\u0018\n \u0015"; // "lm_entitlements.pub"
                    step = 5;
                    continue decoding;
                case 5:
                    decoded[index] = value;
                    index = 7;
                    encoded = "[\u0003\u0010\u0004)_"; // "myEsri"
                    step = 6;
                    continue decoding;
                case 6:
                    decoded[index] = value;
                    index = 8;
                    encoded = "";
                    step = 7;
                    continue decoding;
                case 7:
                    decoded[index] = value;
                    index = 9;
                    encoded = "";
                    step = 8;
                    continue decoding;
                case 8:
                    decoded[index] = value;
                    index = 10;
                    encoded = "F\u0008:(7_\u00190\u0019(S\u0009{\u001c>O"; // "pro_licenses.key"
                    step = 9;
                    continue decoding;
                case 9:
                    decoded[index] = value;
                    index = 11;
                    encoded = "";
                    step = 10;
                    continue decoding;
                case 10:
                    decoded[index] = value;
                    index = 12;
                    encoded = "";
                    step = 11;
                    continue decoding;
                case 11:
                    decoded[index] = value;
                    index = 13;
                    encoded = "";
                    step = 12;
                    continue decoding;
                case 12:
                    decoded[index] = value;
                    index = 14;
                    encoded = "";
                    step = 13;
                    continue decoding;
                case 13:
                    decoded[index] = value;
                    index = 15;
                    encoded = "";
                    step = 14;
                    continue decoding;
                case 14:
                    decoded[index] = value;
                    index = 16;
                    encoded = "";
                    step = 15;
                    continue decoding;
                case 15:
                    decoded[index] = value;
                    index = 17;
                    encoded = "";
                    step = 16;
                    continue decoding;
                case 16:
                    decoded[index] = value;
                    index = 18;
                    encoded = "";
                    step = 17;
                    continue decoding;
                case 17:
                    decoded[index] = value;
                    strings = decoded;
                    break decoding;
                case 18:
                    secondString = value;
                    encoded = "";
                    step = 19;
                    continue decoding;
                case 19:
                    firstString = value;
                    encoded = "";
                    step = -1;
                    continue decoding;
                default:
                    decoded[index] = value;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue decoding;
            }
        }
    }

    public PortalLicenseManager() {
        if (GWSecurityRequestHandlerPortalImpl.r) {
            counter++;
        }
    }

    public void init() {
        try {
            if (entitlementsSchedulerEnabled) {
                PortalLogger.debug(strings[0]);

                //Configure entitlements daily task at 11:55 PM everyday
                Calendar calendar = new GregorianCalendar();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                        23, 55, 0);
                long delay = calendar.getTimeInMillis() - System.currentTimeMillis();
                executor.scheduleAtFixedRate(new EntitlementsTask(), delay, ONE_DAY_MS, TimeUnit.MILLISECONDS);
                PortalLogger.debug(strings[1] + (delay / 1000 / 60) + strings[2] + 24 + strings[3]);
            }
        } catch (Exception e) {
            PortalLogger.log(com.esri.gw.logging.Level.SEVERE,
                    GWLogCode.ENTITLEMENTS_SCHEDULER_CANNOT_BE_CONFIGURED.params(e.getLocalizedMessage()));
        }
    }

    public boolean isLicenseValid() {
        return LicenseUtil.isLicensed();
    }

    public boolean canCreateNewAccount(GWUser gwUser) {
        if (gwUser == null) {
            return false;
        }
        GWUserLevel accountUserLevel = gwUser.getLevel();
        if (accountUserLevel == null) {
            accountUserLevel = GWUserLevel.LEVEL2;
        }
        LicenseInfo licenseInfo = LicenseUtil.getLicenseInfo();

        boolean isGoodToGo = false;

        if (licenseInfo == null) {
            return false;
        }

        switch (accountUserLevel) {
            case LEVEL1:
                isGoodToGo = licenseInfo.canAddUser(LicenseInfo.LicenseLevel.LEVEL1);
                if (counter == 0) {
                    break;
                }
            case LEVEL2:
                isGoodToGo = licenseInfo.canAddUser(LicenseInfo.LicenseLevel.LEVEL2);
                break;
            default:
                break;
        }

        if (isGoodToGo) return true;

        PortalLogger.log(Level.SEVERE, GWLogCode.FAILED_TO_REGISTER_ACCOUNT_EXCEEDED_LICENSE.params(gwUser != null ?
                gwUser.getFullName() : "", gwUser != null ? gwUser.getEmail() : ""));
        return false;
    }

    /**
     * A user can always login if the user is an admin.
     * A user can not login if there is not valid license
     * A user can not login if the license does not have enough user of the given license level
     *
     * @param gwUser the user trying to login
     * @return true if the account can login false otherwise
     */
    public boolean canAccountLogin(GWUser gwUser) {
        if (gwUser == null) {
            return false;
        }

        if (gwUser != null && (gwUser.getRole() != null && gwUser.getRole().equals(GWUserRole.account_admin)) ) {
            return true; // we always allow admin to login
        }

        GWUserLevel accountUserLevel = gwUser.getLevel();
        if (accountUserLevel == null) {
            accountUserLevel = GWUserLevel.LEVEL2;
        }

        LicenseInfo licenseInfo = LicenseUtil.getLicenseInfo();
        if (licenseInfo != null) {
            boolean isGoodToGo = false;
            switch (accountUserLevel) {
                case LEVEL1:
                    isGoodToGo = licenseInfo.hasEnoughLicense(LicenseInfo.LicenseLevel.LEVEL1);
                    if (counter != 0) {
                        isGoodToGo = licenseInfo.hasEnoughLicense(LicenseInfo.LicenseLevel.LEVEL2);
                    }
                    break;
                case LEVEL2:
                    isGoodToGo = licenseInfo.hasEnoughLicense(LicenseInfo.LicenseLevel.LEVEL2);
                    break;
                default:
                    break;
            }
            if (!isGoodToGo) {
                return false;
            }

            final List<LicenseInfo.Feature> features = licenseInfo.getFeatures();
            if (features == null || features.size() == 0) {
                return false;
            }
            for (LicenseInfo.Feature feature : features) {
                if (feature == null || !licenseInfo.hasEnoughLicense(feature.getLevel())) {
                    PortalLogger.log(Level.SEVERE,
                            GWLogCode.FAILED_TO_SIGN_IN_MEMBER_EXCEEDED_LICENSE.params(feature != null
                                    ? feature.getLevel().getName() : ""));
                    return false;
                }
                if (counter != 0) {
                    break;
                }
            }
            if (counter == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean canChangeUserLevel(GWUser gwUser, GWUserLevel newLevel) {
        if (gwUser == null || newLevel == null) {
            return false;
        }

        int numberOfUsersWithLevelOne = -1;
        boolean isGoodToGo = false;

        LicenseInfo licenseInfo = LicenseUtil.getLicenseInfo();
        if (licenseInfo != null && newLevel != null) {
            LicenseInfo.Feature feature = null;
            switch (newLevel) {
                case LEVEL1:
                    isGoodToGo = licenseInfo.canAddUser(LicenseInfo.LicenseLevel.LEVEL1);
                    feature = licenseInfo.getFeatureByLevel(LicenseInfo.LicenseLevel.LEVEL2);
                    if (feature != null) {
                        numberOfUsersWithLevelOne = feature.getCurrentRegisteredUsers();
                    }
                    break;
                case LEVEL2:
                    isGoodToGo = licenseInfo.canAddUser(LicenseInfo.LicenseLevel.LEVEL2);
                    feature = licenseInfo.getFeatureByLevel(LicenseInfo.LicenseLevel.LEVEL1);
                    if (feature != null) {
                        numberOfUsersWithLevelOne = feature.getCurrentRegisteredUsers();
                    }
                    break;
                default:
                    break;
            }
        }

        if (numberOfUsersWithLevelOne > 0 && isGoodToGo) {
            return true;
        }

        /*
         * a level 2 user may still move to level 1 when no level 2 license is left, as long as level 1 is licensed
         * */
        if (gwUser.getLevel() == GWUserLevel.LEVEL2
                && newLevel == GWUserLevel.LEVEL1
                && licenseInfo != null) {
            if (!licenseInfo.canAddUser(LicenseInfo.LicenseLevel.LEVEL2) && numberOfUsersWithLevelOne > 0) {
                LicenseInfo.Feature feature = licenseInfo.getFeatureByLevel(LicenseInfo.LicenseLevel.LEVEL1);
                if (feature != null && feature.getMaxRegisteredUsers() > 0) {//level 1 licenses available
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isLicenseLevel1Only() {
        return LicenseUtil.isLicenseLevel1Only();
    }

    public boolean hasPreviousLicense() {
        return LicenseUtil.hasPreviousLicense();
    }

    public JSONObject getLicenseManagerInfo() {
        try {
            if (licenseManagerInfoCache != null) return licenseManagerInfoCache;

            //get license manager info
            if (SiteManager.getInstance().isSiteInitialized()) {
                LicenseManagerInfo lmi = SiteManager.getInstance().getSystemManager().getLicenseManagerInfo();
                if (lmi != null) {
                    licenseManagerInfoCache = new JSONObject(lmi.toJSON().toString());
                }
            }
        } catch (Exception e) {
            PortalLogger.debug(strings[13] + e.getLocalizedMessage());
            return null;
        }
        return licenseManagerInfoCache;
    }

    /**
     * Given a license provider, returns the signature key's resource name.
     *
     * @param licenseProvider Name of the license provider.
     * @return Key resource name.
     * @throws Exception If license provider is null or unknown.
     */
    private String getKeyResourceName(String licenseProvider) throws Exception {
        String resourceName;
        if (licenseProvider.equals(strings[5])) {
            resourceName = strings[6];
        } else if (licenseProvider.equals(strings[7])) {
            resourceName = strings[4];
        } else {
            throw new Exception(strings[8]);
        }
        return resourceName;
    }

    @Override
    public byte[] getPublicKeyForEntitlementsSignatureVerification(String licenseProvider) {
        try {
            String resourceName =  getKeyResourceName(licenseProvider);

            InputStream inputStream = FileUtil.getFileResourceAsStream(this.getClass(), resourceName);
            if (inputStream == null) throw new FileNotFoundException(strings[15]);
            if (inputStream != null) {
                publicKey = StreamUtil.readBytesFromStream(inputStream);
            }
            return publicKey;
        } catch (Exception x) {
            PortalLogger.debug(strings[14] + x.getLocalizedMessage());
            return null;
        }
    }

    @Override
    public byte[] getPrivateKeyForSigningLicenses() {
        try {
            if (privateKey != null) return privateKey;
            InputStream inputStream = FileUtil.getFileResourceAsStream(this.getClass(), strings[10]);
            if (inputStream == null) throw new FileNotFoundException(strings[11]);
            if (inputStream != null) {
                privateKey = StreamUtil.readBytesFromStream(inputStream);
            }
            return privateKey;
        } catch (Exception x) {
            PortalLogger.debug(strings[12] + x.getLocalizedMessage());
            return null;
        }
    }

    public boolean isOrgEntitlementsValid(GWRegisteredApp registeredApp, String purchaserAccountId) {
        try {
            GWItemOrgEntitlementSignature item = database.getItemOrgEntitlementsSignature(registeredApp.getItemId(), purchaserAccountId);
            String entitlements = item.getEntitlementString();
            String signatureString = item.getSignature();
            content.provisionOrgEntitlementsVerifySignature(registeredApp, signatureString, entitlements);

            return content.validateOrgEntitlementCounts(registeredApp.getItemId(), purchaserAccountId, entitlements);
        } catch (Exception ex) {
            PortalLogger.debug(strings[9] + ex.getLocalizedMessage());
        }

        return false;
    }

    private class EntitlementsTask extends TimerTask {
        private static String[] strings;

        static {
            String[] decoded = new String[27];
            int index = 0;
            String encoded = "";
            int step = -1;
            decoding:
            while (true) {
                char[] chars = encoded.toCharArray();
                int position = 0;
                // XOR each character with a rotating five-value key
                while (position < chars.length) {
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 47;
                            break;
                        case 1:
                            key = 41;
                            break;
                        case 2:
                            key = 40;
                            break;
                        case 3:
                            key = 37;
                            break;
                        default:
                            key = 40;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ key);
                    position++;
                }
                String value = new String(chars).intern();
                switch (step) {
                    case 0:
                        decoded[index] = value;
                        index = 2;
                        encoded = "";
                        step = 1;
                        continue decoding;
                    case 1:
                        decoded[index] = value;
                        index = 3;
                        encoded = "";
                        step = 2;
                        continue decoding;
                    case 2:
                        decoded[index] = value;
                        index = 4;
                        encoded = "";
                        step = 3;
                        continue decoding;
                    case 3:
                        decoded[index] = value;
                        index = 5;
                        encoded = "";
                        step = 4;
                        continue decoding;
                    case 4:
                        decoded[index] = value;
                        index = 6;
                        encoded = "";
                        step = 5;
                        continue decoding;
                    case 5:
                        decoded[index] = value;
                        index = 7;
                        encoded = "";
                        step = 6;
                        continue decoding;
                    case 6:
                        decoded[index] = value;
                        index = 8;
                        encoded = "";
                        step = 7;
                        continue decoding;
                    case 7:
                        decoded[index] = value;
                        index = 9;
                        encoded = "";
                        step = 8;
                        continue decoding;
                    case 8:
                        decoded[index] = value;
                        index = 10;
                        encoded = "";
                        step = 9;
                        continue decoding;
                    case 9:
                        decoded[index] = value;
                        index = 11;
                        encoded = "";
                        step = 10;
                        continue decoding;
                    case 10:
                        decoded[index] = value;
                        index = 12;
                        encoded = "";
                        step = 11;
                        continue decoding;
                    case 11:
                        decoded[index] = value;
                        index = 13;
                        encoded = "";
                        step = 12;
                        continue decoding;
                    case 12:
                        decoded[index] = value;
                        index = 14;
                        encoded = "";
                        step = 13;
                        continue decoding;
                    case 13:
                        decoded[index] = value;
                        index = 15;
                        encoded = "";
                        step = 14;
                        continue decoding;
                    case 14:
                        decoded[index] = value;
                        index = 16;
                        encoded = "";
                        step = 15;
                        continue decoding;
                    case 15:
                        decoded[index] = value;
                        index = 17;
                        encoded = "";
                        step = 16;
                        continue decoding;
                    case 16:
                        decoded[index] = value;
                        index = 18;
                        encoded = "";
                        step = 17;
                        continue decoding;
                    case 17:
                        decoded[index] = value;
                        index = 19;
                        encoded = "";
                        step = 18;
                        continue decoding;
                    case 18:
                        decoded[index] = value;
                        index = 20;
                        encoded = "";
                        step = 19;
                        continue decoding;
                    case 19:
                        decoded[index] = value;
                        index = 21;
                        encoded = "";
                        step = 20;
                        continue decoding;
                    case 20:
                        decoded[index] = value;
                        index = 22;
                        encoded = "";
                        step = 21;
                        continue decoding;
                    case 21:
                        decoded[index] = value;
                        index = 23;
                        encoded = "";
                        step = 22;
                        continue decoding;
                    case 22:
                        decoded[index] = value;
                        index = 24;
                        encoded = "";
                        step = 23;
                        continue decoding;
                    case 23:
                        decoded[index] = value;
                        index = 25;
                        encoded = "";
                        step = 24;
                        continue decoding;
                    case 24:
                        decoded[index] = value;
                        index = 26;
                        encoded = "";
                        step = 25;
                        continue decoding;
                    case 25:
                        decoded[index] = value;
                        strings = decoded;
                        break decoding;
                    default:
                        decoded[index] = value;
                        index = 1;
                        encoded = "";
                        step = 0;
                        continue decoding;
                }
            }
        }

        @Override
        public void run() {
            try {
                PortalLogger.debug(this.strings[25]);

                if (!SiteManager.getInstance().isSiteInitialized()) {
                    PortalLogger.debug(this.strings[26]);
                    return;
                }
                for (Map.Entry entry : (Set<Map.Entry>) (Set) LicensedAppsProperties.getLicensedAppInfos().entrySet()) {
                    try {
                        applyEntitlements((String) entry.getKey());
                    } catch (Throwable t){
                        PortalLogger.log(Level.SEVERE,
                                GWLogCode.FAILED_TO_APPLY_SCHEDULED_ENTITLEMENTS.params(this.strings[23] + entry.getKey() + this.strings[24] + t.getLocalizedMessage()));
                    }
                    if (counter != 0) {
                        break;
                    }
                }
                return;
            } catch (Throwable t) {
                PortalLogger.debug(t);
            }
        }

        private void applyEntitlements(String key) throws Exception {

            int counterSnapshot = PortalLicenseManager.counter;

            //(1) Get the entitlements of the app
            SystemManager systemManager = SiteManager.getInstance().getSystemManager();
            final EntitlementsInfo itemEntitlements = systemManager.getEntitlements(key);

            if (itemEntitlements == null) {
                PortalLogger.debug(this.strings[8]);
            }

            //(2) Get the list of pending entitlements
            final List entitlementsArray = itemEntitlements.getEntitlements();
            if (entitlementsArray == null) {
                PortalLogger.debug(this.strings[6]);
            }

            //(3) Apply entitlements for the listing item once their date is reached (ten minutes margin)
            List<Integer> removals = new ArrayList<>();
            for (int i = 0; i < entitlementsArray.size(); i++) {
                final com.esri.arcgis.discovery.json.JSONObject item = (com.esri.arcgis.discovery.json.JSONObject) entitlementsArray.get(i);

                final com.esri.arcgis.discovery.json.JSONObject allEntitlementsJson = item.getJSONObject(this.strings[4]);
                if (allEntitlementsJson.has(this.strings[14])) {
                    long expDate = allEntitlementsJson.getLong(this.strings[2]);
                    if (System.currentTimeMillis() + TEN_MINUTES_MS >= expDate) {
                        PortalLogger.debug(this.strings[18] + allEntitlementsJson);
                        String signatureString = item.getString(this.strings[0]);

                        //(3.1) Get registered app info to obtain item id of entitlements
                        final AppsInfo appsInfo = SiteManager.getInstance().getSiteSecurityManager().getOAuthAppsManager().queryAppsInfo(key, null);
                        if (appsInfo == null) {
                            throw new Exception(this.strings[21] + key + this.strings[7]);
                        }

                        final String targetItemId = appsInfo.getString(this.strings[9]);

                        //(3.2) Verify signature before provisioning
                        final GWRegisteredApp registeredApp = content.getRegisteredApp(targetItemId);
                        PortalLogger.debug(this.strings[13] + registeredApp.getItemId());
                        content.provisionOrgEntitlementsVerifySignature(registeredApp, signatureString, allEntitlementsJson.toString());

                        //(3.3) provision entitlements
                        GWItemProvision provision = new GWItemProvision();
                        provision.setAccountId(this.strings[15]);
                        provision.setPurchaserAccountId(this.strings[20]);
                        provision.setProvisionedItemId(targetItemId);

                        final GWListingResource listingResource = content.getListingByItemId(targetItemId);

                        final GWUser adminUser = getAdminUser();

                        PortalLogger.debug(this.strings[12] + targetItemId);
                        try {
                            content.provisionPurchase(listingResource, adminUser, provision);
                        } catch (Exception e) {
                            if (e.getLocalizedMessage() != null && e.getLocalizedMessage().toLowerCase().contains(this.strings[10])) {
                                PortalLogger.debug(this.strings[19] + targetItemId + this.strings[16]);
                                if (counterSnapshot != 0) throw e;
                            } else {
                                throw e;
                            }
                        }

                        //(3.4) Store effective entitlements
                        PortalLogger.debug(this.strings[22]);
                        final com.esri.gw.data.GWItemProvision baseProvision = content.getItemProvision(listingResource.getItem().getId(), this.strings[1]);
                        final GWItemOrgEntitlements e = GWItemOrgEntitlements.fromJson(new com.esri.gw.util.json.JSONObject(allEntitlementsJson.toString()));

                        final com.esri.gw.data.GWItemProvision npro = content.provisionOrgEntitlements(listingResource, e, baseProvision);

                        if (npro == null) {
                            throw new Exception(this.strings[17]);
                        }

                        //(3.5) Re-verify org provision entitlements
                        final com.esri.gw.data.GWItemProvision entProvision = content.getItemProvision(listingResource.getItem().getId(), this.strings[5]);
                        if (entProvision == null) {
                            throw new Exception(this.strings[3]);
                        }
                        PortalLogger.log(Level.INFO, GWLogCode.ENTITLEMENTS_EFFECTIVE_WERE_SUCCESSFULLY_APPLIED.params(new Date(expDate).toString()));


                        //(3.6) Remove current entitlement since it has been applied
                        removals.add(i);
                    }
                }
                if (counterSnapshot != 0) break;
            }

            // remove from the highest index down so earlier removals do not shift later ones
            for (int n = removals.size() - 1; n >= 0; n--) {
                entitlementsArray.remove(removals.get(n).intValue());
                if (counterSnapshot != 0) break;
            }

            if (removals.size() > 0) {
                PortalLogger.debug(this.strings[11] + entitlementsArray);
                systemManager.putEntitlements(key, entitlementsArray);
            }
        }
    }

    private GWUser getAdminUser() {
        List<GWUser> accountUsers = database.getAccountUsers(strings[18], 0, 1, strings[17],
                false, null, null, null, null, GWUserRole.account_admin,
                GWUserLevel.LEVEL2, null, null);
        if (accountUsers.size() == 0) {
            throw new RuntimeException(strings[16]);
        }
        return accountUsers.get(0);
    }

    public GWDatabase getDatabase() {
        return database;
    }

    public void setDatabase(GWDatabase database) {
        this.database = database;
    }

    public GWContent getContent() {
        return content;
    }

    public void setContent(GWContent content) {
        this.content = content;
    }

    public boolean isEntitlementsSchedulerEnabled() {
        return entitlementsSchedulerEnabled;
    }

    public void setEntitlementsSchedulerEnabled(boolean entitlementsSchedulerEnabled) {
        this.entitlementsSchedulerEnabled = entitlementsSchedulerEnabled;
    }
}
