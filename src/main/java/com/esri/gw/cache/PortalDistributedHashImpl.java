package com.esri.gw.cache;

import com.esri.arcgis.portal.admin.core.security.SiteConfig;
import com.esri.arcgis.portal.admin.core.site.SiteManager;
import com.esri.arcgis.portal.admin.core.store.ConfigStore;
import com.esri.arcgis.portal.admin.core.store.ConfigStoreFactory;
import com.esri.arcgis.portal.admin.rest.machines.PortalMachine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

// MemoryCache backed by a DistributedMap
public class PortalDistributedHashImpl implements MemoryCache
{
  private DistributedMap<String, Object> distributedMap = null;
  
  public PortalDistributedHashImpl(String mapName)
  {
    if (SiteManager.getInstance().isSiteInitialized()) {
      ConfigStore cs = ConfigStoreFactory.getConfigStore();
      if (cs != null) {
        SiteConfig sc = cs.getSiteConfig();
        if (sc != null) {
          Properties configProp = new Properties();
          configProp.setProperty(configKeys[0], sc.getSiteKey());
          configProp.setProperty(configKeys[1], sc.getSitePassword());
          
          ArrayList<PortalMachine> machines = cs.getAllPortalMachines();
          ArrayList<String> membersList = new ArrayList<>();
          for (PortalMachine mc : machines) {
            membersList.add(mc.getMachineName());
          }
          
          this.distributedMap = new DistributedMap<>(mapName, membersList, configProp);
        }
      }
    }
  }
  
  public void set(String key, int timeoutSeconds, Object value)
  {
    if (this.distributedMap != null) {
      this.distributedMap.put(key, value, timeoutSeconds);
    }
  }
  
  public void set(String key, Object value)
  {
    if (this.distributedMap != null) {
      this.distributedMap.put(key, value);
    }
  }
  
  public Object get(String key)
  {
    if (this.distributedMap == null) {
      return null;
    }
    if (this.distributedMap.containsKey(key)) {
      return this.distributedMap.get(key);
    }
    return null;
  }
  
  public Map<String, Object> getBulk(Collection<String> keys)
  {
    return null;
  }
  
  public void delete(String key)
  {
    if (this.distributedMap != null) {
      this.distributedMap.remove(key);
    }
  }
  
  public long incr(String key, int value, long initValue, int timeoutSeconds)
  {
    if (this.distributedMap != null) {
      return this.distributedMap.incr(key, value, initValue, timeoutSeconds);
    }
    return value;
  }
  
  public void clear() {
    if (this.distributedMap != null) {
      this.distributedMap.clear();
    }
  }
  
  private static final String[] configKeys;
  
  static {

    configKeys = new String[2];
    configKeys[0] = decode("Dj\u0015Rzmy\u0017B"); // "groupName"
    configKeys[1] = decode("Dj\u0015Rzsy\u0009T}Lj\u001e"); // "groupPassword"
  }
  
  // Undoes the XOR masking applied to the stored string constants
  private static String decode(String masked)
  {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 35;
          break;
        case 1:
          mask = 24;
          break;
        case 2:
          mask = 122;
          break;
        case 3:
          mask = 39;
          break;
        default:
          mask = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
