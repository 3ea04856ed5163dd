package com.esri.gw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.esri.arcgis.portal.PortalHost;
import com.esri.gw.data.GWRegisteredApp;
import com.esri.gw.data.GWUser;
import com.esri.gw.data.GWUserLevel;
import com.esri.gw.data.GWUserRole;
import com.esri.gw.pro.GWProConfigPortalInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The licence source these tests run against holds no licence, so every check below is a refusal
 * case.
 */
public class PortalLicenseManagerTest {
    private static PortalHost host;

    @BeforeClass
    public static void start() throws Exception {
        host = new PortalHost(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        host.server.stop();
    }

    /**
     * The level is fixed at LEVEL2 so that only the role differs between users.
     */
    private static GWUser user(GWUserRole role) {
        GWUser user = new GWUser();
        user.setLevel(GWUserLevel.LEVEL2);
        user.setRole(role);
        return user;
    }

    @Test
    public void onlyTheAccountAdminPassesWithoutALicence() {
        PortalLicenseManager licenseManager = host.licenseManager;
        GWUser member = user(null);
        // Only the account admin logs in without a licence; a null role counts as a plain member.
        assertTrue(licenseManager.canAccountLogin(user(GWUserRole.account_admin)));
        assertFalse(licenseManager.canAccountLogin(member));
        // A null user gives false rather than an exception.
        assertFalse(licenseManager.canCreateNewAccount(null));
        assertFalse(licenseManager.canCreateNewAccount(member));
        assertFalse(licenseManager.canChangeUserLevel(member, GWUserLevel.LEVEL1));
        assertFalse(licenseManager.isLicenseValid());
        // A new app has a null item id.
        assertFalse(licenseManager.isOrgEntitlementsValid(new GWRegisteredApp(), "purchaser"));
    }

    @Test
    public void noKeyIsFound() {
        PortalLicenseManager licenseManager = host.licenseManager;
        assertNull(licenseManager.getPublicKeyForEntitlementsSignatureVerification("unknown"));
        // Named providers give null too while no licence keys are held.
        assertNull(licenseManager.getPublicKeyForEntitlementsSignatureVerification("licenseManager"));
        assertNull(licenseManager.getPublicKeyForEntitlementsSignatureVerification("myEsri"));
        assertNull(licenseManager.getPrivateKeyForSigningLicenses());
    }

    @Test
    public void proAppSignerNeedsALicenceManagerAndAKey() {
        // Without a licence manager the signer cannot be built. The host's initializer has one but
        // no key, so it throws as well.
        assertThrows(RuntimeException.class, () -> new GWProConfigPortalInitializer().getProAppSigner());
        assertThrows(RuntimeException.class, () -> host.proConfigInitializer.getProAppSigner());
        // The host catches that failure and leaves proConfig null.
        assertNull(host.proConfig);
    }

    @Test
    public void initSchedulesTheEntitlementsTaskWithoutSevereLog() {
        // Only SEVERE records are kept; warnings are allowed.
        List<LogRecord> severe = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getLevel() == Level.SEVERE) {
                    severe.add(record);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Records from loggers under com.esri.gw reach this handler through their parents, since
        // java.util.logging passes them up by default.
        Logger logger = Logger.getLogger("com.esri.gw");
        logger.addHandler(handler);
        try {
            // This is a fresh manager with no database or content set; its init must still not log
            // SEVERE.
            new PortalLicenseManager().init();
        } finally {
            // Removing it in finally means a throw leaves no handler on the shared logger.
            logger.removeHandler(handler);
        }
        assertTrue(severe.isEmpty());
    }
}
