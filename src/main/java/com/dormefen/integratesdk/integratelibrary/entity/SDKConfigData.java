/*
 * Read-only typed view over a string map of config values; every getter returns a default when the
 * map is null or lacks the key.
 */
package com.dormefen.integratesdk.integratelibrary.entity;

import java.util.Map;

public class SDKConfigData {
	private Map<String, String> configDatas;

	public SDKConfigData(Map<String, String> configDatas) {
		super();
		this.configDatas = configDatas;
	}

	public int getInt(String key) {
		// A present key whose text is not an integer, for example "abc", throws
		// NumberFormatException instead of returning 0.
		return (configDatas != null && configDatas.containsKey(key)) ? Integer.valueOf(configDatas.get(key)) : 0;
	}

	public String getString(String key) {
		return (configDatas != null && configDatas.containsKey(key)) ? configDatas.get(key) : "";
	}

	public boolean getBoolean(String key) {
		// Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes" read as
		// false.
		return (configDatas != null && configDatas.containsKey(key)) ? Boolean.valueOf(configDatas.get(key)) : false;
	}

	public boolean contains(String key) {
		return configDatas != null ? configDatas.containsKey(key) : false;
	}
}
