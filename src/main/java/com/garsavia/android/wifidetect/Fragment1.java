/*
 * Concrete Wi-Fi list fragment whose getWiFiScanList returns the base class's getWiFiHotSpots, a
 * new empty list.
 */
package com.garsavia.android.wifidetect;

import com.garsavia.android.wifidetect.objects.WiFiScan;

import java.util.ArrayList;

public class Fragment1 extends BaseLocalFragment {


	@Override
	protected ArrayList<WiFiScan> getWiFiScanList() {
		return getWiFiHotSpots();
	}
}
