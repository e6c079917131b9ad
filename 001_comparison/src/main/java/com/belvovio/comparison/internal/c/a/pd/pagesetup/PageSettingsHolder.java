/*
 * Holds a single PrintResolution built with its defaults, reachable only from this package.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.PrintResolution;

public class PageSettingsHolder {
	PrintResolution settings = new PrintResolution();
	
	public PageSettingsHolder() {}
	
}
