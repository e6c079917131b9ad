/*
 * Registers three barcode symbology values with the shared enum support: PDF417 as 0, QRCode as 1
 * and DataMatrix as 2. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class Symbology extends EnumBase {
	static {
		EnumBase.register(new EnumBuilder(Symbology.class, Integer.class) {
			{
				addValue("PDF417", Long.valueOf(0));
				addValue("QRCode", Long.valueOf(1));
				addValue("DataMatrix", Long.valueOf(2));
			}
		});
	}

	private Symbology() {

	}
}
