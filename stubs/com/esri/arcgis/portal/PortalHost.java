// Stand-in for the portal host's start: wires the gateway as the portal would and serves clearCache over HTTP.
package com.esri.arcgis.portal;

import com.esri.arcgis.portal.admin.AdminProperties;
import com.esri.gw.GWEnvironment;
import com.esri.gw.GWRequest;
import com.esri.gw.PortalCacheManager;
import com.esri.gw.PortalLicenseManager;
import com.esri.gw.account.GWAccounts;
import com.esri.gw.account.GWInfo;
import com.esri.gw.cache.MemoryCache;
import com.esri.gw.cache.PortalDistributedHashImpl;
import com.esri.gw.content.GWContent;
import com.esri.gw.db.GWDatabase;
import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;
import com.esri.gw.pro.GWProConfig;
import com.esri.gw.pro.GWProConfigPortalImpl;
import com.esri.gw.pro.GWProConfigPortalInitializer;
import com.esri.gw.security.GWIdentityStoreProviderImpl;
import com.esri.gw.security.GWSecurityRequestHandlerPortalImpl;
import com.esri.gw.security.GWTrustManager;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class PortalHost {
    public static final String CLEAR_CACHE_PATH = "/sharing/rest/clearCache";

    public final GWEnvironment environment = new GWEnvironment();
    public final MemoryCache cache = new PortalDistributedHashImpl("gwcache");
    public final PortalLicenseManager licenseManager = new PortalLicenseManager();
    public final GWProConfigPortalInitializer proConfigInitializer = new GWProConfigPortalInitializer();
    public GWProConfig proConfig;
    public final Server server;

    public PortalHost(int port) throws Exception {
        environment.init();
        GWContent content = new GWContent();
        content.setProxyServerBaseUrl(environment.getProxyServerBaseUrl());
        content.setProxyServerBaseUrlHttps(environment.getProxyServerBaseHttpsUrl());
        GWAccounts accounts = new GWAccounts();
        accounts.setPortalHostname(environment.getHostname());

        PortalCacheManager cacheManager = new PortalCacheManager();
        cacheManager.setEnvironment(environment);
        cacheManager.setGwInfo(new GWInfo());
        cacheManager.setAccounts(accounts);
        cacheManager.setContent(content);
        cacheManager.setTrustManager(new GWTrustManager());
        cacheManager.setSecurityRequestHandler(new GWSecurityRequestHandlerPortalImpl());
        cacheManager.setIdentityStoreProvider(new GWIdentityStoreProviderImpl());
        cacheManager.setCache(cache);

        licenseManager.setDatabase(new GWDatabase());
        licenseManager.setContent(content);
        licenseManager.init();

        proConfigInitializer.setLicenseManager(licenseManager);
        proConfigInitializer.setCustomerServiceKeyPairAlgorithm("RSA");
        proConfigInitializer.setCustomerServiceSignatureAlgorithm("SHA256withRSA");
        proConfigInitializer.setProAppKeyPairAlgorithm("RSA");
        proConfigInitializer.setProAppSignatureAlgorithm("SHA256withRSA");
        proConfigInitializer.init();
        try {
            proConfig = new GWProConfigPortalImpl(
                    proConfigInitializer.getCustomerServiceSignatureVerifier("licenseManager"),
                    proConfigInitializer.getCustomerServiceSignatureVerifier("myEsri"),
                    proConfigInitializer.getProAppSigner());
        } catch (RuntimeException e) {
            PortalLogger.log(Level.WARNING, "Pro entitlement signing is unavailable: the licence keys could not be loaded");
        }

        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) {
                cacheManager.clearCache(request, response, new GWRequest(request));
            }
        }), CLEAR_CACHE_PATH);
        server = new Server(port);
        server.setHandler(context);
        server.start();
        PortalLogger.log(Level.INFO, "Serving clearCache at " + server.getURI().resolve(CLEAR_CACHE_PATH));
    }

    public static void main(String[] args) throws Exception {
        new PortalHost(Integer.parseInt(AdminProperties.get("httpPort"))).server.join();
    }
}
