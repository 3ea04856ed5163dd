package com.esri.gw;

import com.esri.arcgis.portal.admin.core.site.SiteManager;
import com.esri.gw.account.GWAccounts;
import com.esri.gw.account.GWInfo;
import com.esri.gw.cache.MemoryCache;
import com.esri.gw.content.GWContent;
import com.esri.gw.logging.GWLogCode;
import com.esri.gw.logging.Level;
import com.esri.gw.logging.PortalLogger;
import com.esri.gw.security.GWIdentityStoreProviderImpl;
import com.esri.gw.security.GWSecurityRequestHandlerPortalImpl;
import com.esri.gw.security.GWTrustManager;
import com.esri.gw.util.GWMacros;
import com.esri.gw.util.GWUtil;
import com.esri.gw.util.JSONUtil;
import com.esri.gw.util.json.JSONObject;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortalCacheManager implements GWCacheManager
{
  private static final String stringA;
  private static final String stringB;
  private static final String stringC;
  private static final String stringD;
  private static final String stringE;
  private static final String stringF;
  protected GWInfo gwInfo;
  public GWAccounts accounts;
  protected GWEnvironment environment;
  protected GWContent content;
  protected GWTrustManager trustManager;
  protected GWSecurityRequestHandlerPortalImpl securityRequestHandler;
  protected GWIdentityStoreProviderImpl identityStoreProvider;
  protected MemoryCache cache;
  private static final String[] strings;
  
  static
  {
    stringC = decode("");
    stringA = decode("");
    stringF = decode("");
    stringB = decode("");
    stringD = decode("");
    stringE = decode("");
    strings = new String[11];
    strings[0] = decode("H\u0004#Uq^(+_~N\u0008;CCN\u000e=_"); // "reloadIdentityStore"
    strings[1] = decode("Y\r*[bw\u0004\"UbC\".Yx_"); // "clearMemoryCache"
    strings[2] = decode("H\u0004#Uq^2*YeH\u0008;C"); // "reloadSecurity"
    strings[3] = decode("^\u0008<[rV\u0004\u001c_bL\u0008,_c~\u0008=_sN\u000e=C"); // "disableServicesDirectory"
    strings[4] = decode("H\u0004#Uq^$!LyH\u000e!WuT\u0015"); // "reloadEnvironment"
    strings[5] = decode("o\u000f.X|_A;U0Y\r*[b\u001a\u0015'_0Y\u0000,Ru"); // "Unable to clear the cache"
    strings[6] = decode("Y\u0000,Ru"); // "cache"
    strings[7] = decode("w\u0008<IyT\u0006oJqH\u0000\"_d_\u0013u\u001at[\u0015."); // "Missing parameter: data"
    strings[8] = decode("W\u0004;R\u007f^"); // "method"
    strings[9] = decode("Y\r*[by\u0000,Ru"); // "clearCache"
    strings[10] = decode("^\u0000;["); // "data"
  }
  
  // Undoes the XOR masking applied to the stored string constants
  private static String decode(String masked)
  {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 58;
          break;
        case 1:
          mask = 97;
          break;
        case 2:
          mask = 79;
          break;
        case 3:
          mask = 58;
          break;
        default:
          mask = 16;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
  @Override
  public void clearCache(HttpServletRequest request, HttpServletResponse response, GWRequest gwRequest)
  {
    try
    {
      GWMacros.throwInvalidFormatHE(gwRequest.getFormat(), new GWFormat[] { GWFormat.json });
      String data = GWUtil.getParamIgnoreCase(strings[10], request);
      if (GWUtil.isEmpty(data)) {
        JSONUtil.jsonObjectResponse(GWUtil.successJson(false, strings[7]), request, response);
        return;
      }
      
      JSONObject json = new JSONObject(data);
      String method = json.getJSONObject(strings[6]).getString(strings[8]);
      
      if (!GWUtil.isEmpty(method) && method.equalsIgnoreCase(strings[4])) {
        environment.init();
        gwInfo.init();
        accounts.setPortalHostname(this.environment.getHostname());
        content.setProxyServerBaseUrl(this.environment.getProxyServerBaseUrl());
        content.setProxyServerBaseUrlHttps(this.environment.getProxyServerBaseHttpsUrl());
        trustManager.init();
        JSONUtil.jsonObjectResponse(GWUtil.successJson(true, null), request, response);      
        return;
      }
      
      if (!GWUtil.isEmpty(method) && method.equalsIgnoreCase(strings[2])) {
        boolean servicesDirectoryDisabled = SiteManager.getInstance().getSiteSecurityManager().getSecurityConfig().getProperties().optBoolean(strings[3], false);
        
        this.environment.init();
        this.environment.setServiceDirectoryDisabled(servicesDirectoryDisabled);
        this.securityRequestHandler.init();
        trustManager.init();
        this.identityStoreProvider.init();
        JSONUtil.jsonObjectResponse(GWUtil.successJson(true, null), request, response);      
        return;
      }
      
      if (!GWUtil.isEmpty(method) && method.equalsIgnoreCase(strings[0])) {
        identityStoreProvider.init();
        securityRequestHandler.init();
        JSONUtil.jsonObjectResponse(GWUtil.successJson(true, null), request, response);   
        return;
      }
      
      if (GWUtil.isEmpty(method))
        return;
      if ((method.equalsIgnoreCase(strings[9])) || (method.equalsIgnoreCase(strings[1]))) {
        if (cache != null) {
          cache.clear();
        }
        
        JSONUtil.jsonObjectResponse(GWUtil.successJson(true, null), request, response);   
      }
    } catch (Exception ex) {
      PortalLogger.debug(ex);
      PortalLogger.log(Level.WARNING, GWLogCode.UNABLE_TO_CLEAR_CACHE.params(ex.getLocalizedMessage()));
      try {
        JSONUtil.jsonObjectResponse(GWUtil.successJson(false, strings[5]), request, response);
      }
      catch (IOException ex1) {
        PortalLogger.log(Level.WARNING, GWLogCode.UNABLE_TO_CLEAR_CACHE.params(ex1.getLocalizedMessage()));
      }
      catch (ServletException ex1) {
        PortalLogger.log(Level.WARNING, GWLogCode.UNABLE_TO_CLEAR_CACHE.params(ex1.getLocalizedMessage()));
      }
    }
  }
  
  public GWInfo getGwInfo() {
    return this.gwInfo;
  }
  
  public void setGwInfo(GWInfo gwInfo) {
    this.gwInfo = gwInfo;
  }
  
  public GWAccounts getAccounts() {
    return this.accounts;
  }
  
  public void setAccounts(GWAccounts accounts) {
    this.accounts = accounts;
  }
  
  public GWEnvironment getEnvironment() {
    return this.environment;
  }
  
  public void setEnvironment(GWEnvironment environment) {
    this.environment = environment;
  }
  
  public GWContent getContent() {
    return this.content;
  }
  
  public void setContent(GWContent content) {
    this.content = content;
  }
  
  public GWTrustManager getTrustManager() {
    return this.trustManager;
  }
  
  public void setTrustManager(GWTrustManager trustManager) {
    this.trustManager = trustManager;
  }
  
  public GWSecurityRequestHandlerPortalImpl getSecurityRequestHandler() {
    return this.securityRequestHandler;
  }
  
  public void setSecurityRequestHandler(GWSecurityRequestHandlerPortalImpl securityRequestHandler) {
    this.securityRequestHandler = securityRequestHandler;
  }
  
  public GWIdentityStoreProviderImpl getIdentityStoreProvider() {
    return this.identityStoreProvider;
  }
  
  public void setIdentityStoreProvider(GWIdentityStoreProviderImpl identityStoreProvider) {
    this.identityStoreProvider = identityStoreProvider;
  }
  
  public void setCache(MemoryCache cache) {
    this.cache = cache;
  }
}
