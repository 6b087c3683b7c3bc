/*
 * Empty class with no members; it declares nothing for other code.
 */
package com.garsavia.android.wifidetect;

public class Enums {

}
