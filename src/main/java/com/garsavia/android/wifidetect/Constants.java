/*
 * Holds app constants but adds none beyond those inherited from BaseConstants.
 */
package com.garsavia.android.wifidetect;

import com.pelrevio.android.corelibrary.BaseConstants;

public class Constants extends BaseConstants {

}
