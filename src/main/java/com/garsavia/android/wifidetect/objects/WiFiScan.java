/*
 * Plain mutable record of one scan result; strings default to empty, numbers to zero.
 */
package com.garsavia.android.wifidetect.objects;

public class WiFiScan {
	public String ssid = "";
	public String bssid = "";
	public int frequency = 0;
	public int level = 0;
	public String capabilities = "";
	public String summary = "";
	public int resourceID = 0;
	public String securityType = "";
}
