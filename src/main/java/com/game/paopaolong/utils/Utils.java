package com.game.paopaolong.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils {

	/**
	 * The processor's name: the value of the first "Hardware", "model name" or "Processor" line of
	 * /proc/cpuinfo, "unknow" when it has none or cannot be read.
	 */
	public static String getCpuInfo() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				if (key.equals("Hardware") || key.equals("model name") || key.equals("Processor")) {
					return line.substring(colon + 1).trim();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "unknow";
	}
}
