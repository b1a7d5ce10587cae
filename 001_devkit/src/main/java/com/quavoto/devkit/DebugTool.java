/*
 * Keeps per-key call counters in one shared static map and builds a short stack snapshot for
 * debugging; unseen or reset keys count from zero.
 */
package com.quavoto.devkit;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class DebugTool {

	private static Map<Object, Integer> countData = new HashMap<Object, Integer>();
	
	/**
	 * A missing key counts as 0, so the first call for a key returns 1.
	 */
	public static int count1(Object key) {
		Integer value = countData.get(key);
		if(value == null) value = 0;
		value += 1;
		countData.put(key, value);
		return value;
	}
	
	public static void resetCount(Object key) {
		countData.remove(key);
	}
	
	public static int getCountValue(Object key) {
		Integer value = countData.get(key);
		return value != null? value : 0;
	}
	
	public static String getThreadDump() {
		// Outside a running platform in development mode, a fixed placeholder is returned instead.
		if(!Platform.isRunning() || !Platform.inDevelopmentMode()) return "생략됨";
		StackTraceElement[] elements = new Exception().getStackTrace();
		StringBuffer buffer = new StringBuffer();
		buffer.append("time:" + System.currentTimeMillis() + "\r\n");
		// Frame 0 is this method; at most ten frames follow the timestamp line.
		for(int i = 0; i < Math.min(elements.length, 10); i++) {
			if(i > 0)
				buffer.append("\r\n");
			
			buffer.append(elements[i].toString());
		}
		return buffer.toString();
	}
}
