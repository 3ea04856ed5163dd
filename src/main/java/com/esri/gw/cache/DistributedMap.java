package com.esri.gw.cache;

import com.esri.arcgis.portal.admin.AdminProperties;
import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.config.MapConfig;
import com.hazelcast.config.NetworkConfig;
import com.hazelcast.config.TcpIpConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.IMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DistributedMap<K, V>
  implements Map<K, V>
{
  private Map<K, V> backingMap = null;
  private HazelcastInstance hazelcast = null;
  private String mapName = null;
  
  public DistributedMap(String mapName, ArrayList<String> machines, Properties configProp) {
	  initMap(mapName, machines, configProp);
  }

  private void initMap(String mapName, ArrayList<String> machines, Properties configProp)
  {
	  if ((mapName == null) || (mapName.isEmpty()) || (configProp == null) || (configProp.isEmpty()) || (machines == null) || (machines.size() == 0))
    {
      return;
    }
    
    String groupName = configProp.getProperty(configKeys[2]);
    String password = configProp.getProperty(configKeys[0]);
      
    Config config = new Config();
    config.getGroupConfig().setName(groupName).setPassword(password);
      
    NetworkConfig network = config.getNetworkConfig();
    network.setPort(Integer.parseInt(AdminProperties.get(configKeys[1])));
    network.setPortAutoIncrement(true);
    network.setPortCount(Integer.parseInt(AdminProperties.get(configKeys[3])));
    
    JoinConfig join = network.getJoin();
    
    join.getMulticastConfig().setEnabled(false);
    TcpIpConfig tcpIpConfig = join.getTcpIpConfig();
      
    for (String machine : machines) {
      tcpIpConfig.addMember(machine);
    }
      
    tcpIpConfig.setEnabled(true);
    tcpIpConfig.setConnectionTimeoutSeconds(1800);
      
    Map<String, MapConfig> mapConfigs = config.getMapConfigs();
    MapConfig mapConfig = new MapConfig();
    mapConfig.setName(mapName);
    mapConfig.setTimeToLiveSeconds(600);
      
    mapConfigs.put(mapName, mapConfig);
      
    hazelcast = HazelCastUtil.getInstance().getHazelcastInstance(config);
      
    this.mapName = mapName;
    this.backingMap = hazelcast.getMap(mapName);
  }
  
  public void clear()
  {
    if (this.backingMap == null) {
      return;
    }
    this.backingMap.clear();
  }
  
  public boolean containsKey(Object key)
  {
    if ((key == null) || (this.backingMap == null) || (this.backingMap.isEmpty())) {
      return false;
    }
    return this.backingMap.containsKey(key);
  }
  
  public boolean containsValue(Object value)
  {
    if ((value == null) || (this.backingMap == null) || (this.backingMap.isEmpty())) {
      return false;
    }
    return this.backingMap.containsValue(value);
  }
  
  public Set<Map.Entry<K, V>> entrySet()
  {
    if (this.backingMap == null) {
      return null;
    }
    return this.backingMap.entrySet();
  }
  
  public V get(Object key)
  {
    if ((key == null) || (this.backingMap == null)) {
      return null;
    }
    return this.backingMap.get(key);
  }
  
  public boolean isEmpty()
  {
    if (this.backingMap == null) {
      return false;
    }
    return this.backingMap.isEmpty();
  }
  
  public Set<K> keySet() {
    if (this.backingMap == null) {
      return null;
    }
    return this.backingMap.keySet();
  }
  
  public V put(K key, V value) {
    if ((key == null) || (value == null) || (this.backingMap == null)) {
      return null;
    }
    return this.backingMap.put(key, value);
  }
  
  public V put(K key, V value, int timeoutSeconds) {
    if ((key == null) || (value == null) || (this.backingMap == null)) {
      return null;
    }
    return ((IMap<K, V>) this.backingMap).put(key, value, timeoutSeconds, TimeUnit.SECONDS);
  }
  
  public void putAll(Map<? extends K, ? extends V> map)
  {
    this.backingMap.putAll(map);
  }
  
  public V remove(Object key)
  {
    if (this.backingMap == null) {
      return null;
    }
    return this.backingMap.remove(key);
  }
  
  public int size()
  {
    if (this.backingMap == null) {
      return 0;
    }
    return this.backingMap.size();
  }
  
  public Collection<V> values()
  {
    return this.backingMap.values();
  }
  
  public long incr(K key, long value, long initValue, int timeoutSeconds)
  {
    if (this.backingMap == null) {
      return value;
    }
    IMap map = this.hazelcast.getMap(this.mapName);
    long theValue = value;
    map.lock(key);
    try
    {
      String strVal = (String)map.get(key);
      if (strVal == null)
      {
        theValue = value;
        map.put(key, String.valueOf(theValue), timeoutSeconds, TimeUnit.SECONDS);
        return theValue;
      }
      
      theValue = Long.parseLong(strVal);
      theValue += value;
      map.put(key, String.valueOf(theValue), timeoutSeconds, TimeUnit.SECONDS);
      return theValue;
    }
    catch (Exception ex) { throw new IllegalStateException(ex); }finally
    {
      map.unlock(key);
    }
  }

  private static final String[] configKeys;
  
  static
  {
    configKeys = new String[4];
    configKeys[0] = decode("[\u0015J\u001aDl\u0006V\u001cCS\u0015A"); // "groupPassword"
    configKeys[1] = decode("T\u0006_\nX_\u0006V\u001bdS\u0015Q"); // "hazelcastPort"
    configKeys[2] = decode("[\u0015J\u001aDr\u0006H\n"); // "groupName"
    configKeys[3] = decode("T\u0006_\nX_\u0006V\u001bdS\u0015Q,[I\u0009Q"); // "hazelcastPortCount"
  }
  
  // Undoes the XOR masking applied to the stored string constants
  private static String decode(String masked)
  {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 60;
          break;
        case 1:
          mask = 103;
          break;
        case 2:
          mask = 37;
          break;
        case 3:
          mask = 111;
          break;
        default:
          mask = 52;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
