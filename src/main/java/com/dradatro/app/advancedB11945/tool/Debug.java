/*
 * Forwards a debug message to Logg.showlog.
 */
package com.dradatro.app.advancedB11945.tool;

/**
 * 调试输出
 */
public class Debug {
	public static void out(String msg) {
		Logg.showlog(msg);
	}
}
