// Stand-in for ShowcaseView: the project only declares fields of ShowcaseView and ConfigOptions.
package com.github.espiandev.showcaseview;

public class ShowcaseView {

	public static class ConfigOptions {
	}
}
