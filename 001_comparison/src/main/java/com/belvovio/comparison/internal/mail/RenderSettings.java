/*
 * Groups rendering state: unit scales, a lookup table, a label and a counter. The private
 * constructor allows no instantiation from outside the class.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

public class RenderSettings {
	
	private RenderSettings() {}
	
	

    private int scaleX = 1;
    private int scaleY = 1;

    private final LookupTable lookupTable = new LookupTable();

    private AddressList settings = new AddressList();

    private final String defaultLabel = "1";

    private int counter = 0;
}
