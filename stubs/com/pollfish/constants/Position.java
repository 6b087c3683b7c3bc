// Stand-in for Pollfish's survey panel positions.
package com.pollfish.constants;

public enum Position {
	BOTTOM_RIGHT
}
