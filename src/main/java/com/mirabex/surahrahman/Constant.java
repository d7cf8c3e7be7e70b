/*
 * Integer codes for single tap, double tap and finishing the activity.
 */
package com.mirabex.surahrahman;

public class Constant {

	public final static int SINGLE_TAP = 0;
	public final static int DOUBLE_TAP = 1;
	public final static int FINISH_ACTIVITY = 3;


}
