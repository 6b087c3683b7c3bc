/*
 * Activity with no members of its own; all its behaviour comes from BaseTabActivity.
 */
package com.garsavia.android.wifidetect;

public class StartActivity extends BaseTabActivity {

}
