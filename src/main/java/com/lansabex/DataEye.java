/*
 * Only statics, with no values set here: until the game reports a role, the Strings are null and
 * zoneId is 0.
 */
package com.lansabex;

/**
 * The current role, as the game last reported it. SDK reads it for QuickSDK's role reports and
 * payments.
 */
public class DataEye {
	public static String roleId;
	public static String roleName;
	public static String roleLevel;
	public static int zoneId;
	public static String zoneName;
}
