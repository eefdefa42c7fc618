// Stand-in for the woo3d engine's Profiler (the maker's engine layer), not the real library.
package com.telmevex.woo3d.debug;

import java.util.HashMap;
import java.util.Map;

/** Logs the time between begin and end of a label. */
public class Profiler {

	private static final Map<String, Long> starts = new HashMap<>();

	public static void begin(String label) {
		starts.put(label, System.nanoTime());
	}

	public static void end(String label) {
		Long t = starts.remove(label);
		if (t != null) {
			Logger.log("profiler", label + ": " + (System.nanoTime() - t) / 1000000 + " ms");
		}
	}
}
