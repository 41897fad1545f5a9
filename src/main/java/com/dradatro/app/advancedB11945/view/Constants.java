/*
 * Fixed integer settings: grid column count, pictures per load and in total, and a handler message
 * id and delay.
 */
package com.dradatro.app.advancedB11945.view;

public class Constants {
	public final static int COLUMN_COUNT = 3;
	public final static int PICTURE_COUNT_PER_LOAD = 30;
	public final static int PICTURE_TOTAL_COUNT = 10000;
	public final static int HANDLER_WHAT = 1;
	public final static int MESSAGE_DELAY = 200;
}
