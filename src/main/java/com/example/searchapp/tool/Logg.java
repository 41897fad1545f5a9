/*
 * Forwards debug messages unchanged to the library's own Logg.showlog.
 */
package com.example.searchapp.tool;

/**
 * 调试日志
 */
public class Logg {
	public static void showlog(String msg) {
		com.dradatro.app.advancedB11945.tool.Logg.showlog(msg);
	}
}
