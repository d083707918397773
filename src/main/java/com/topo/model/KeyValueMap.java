package com.topo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Topology data map: the devices to draw, in the order they were put.
 * toString() is the text that the topology page's getTopoData reads: "key=value;key=value".
 */
public class KeyValueMap {

	private final Map<String, String> entries = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		entries.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : entries.entrySet()) {
			if (sb.length() > 0) {
				sb.append(';');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}
}
