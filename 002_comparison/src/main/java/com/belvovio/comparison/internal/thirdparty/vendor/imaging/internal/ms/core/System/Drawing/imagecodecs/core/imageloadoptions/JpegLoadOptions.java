/*
 * Carries JPEG-specific load settings on top of the shared LoadOptions: arrays of entropy tables
 * and quantization tables, plus an integer color mode. Each value has a plain getter and setter
 * that store and return exactly what they are given, with no checks or conversion.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.imageloadoptions;

import com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.EntropyTable;
import com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.QTable;

public class JpegLoadOptions extends LoadOptions {
    /**
     * Both table arrays start as null and stay null until their setter runs, so readers must
     * handle null.
     */
    private EntropyTable[] entropyTables;
	private QTable[] quantTables;
	private int colorMode;
	
	public EntropyTable[] getEntropyTables() {
		return entropyTables;
	}
	
	public void setEntropyTables(EntropyTable[] value) {
		entropyTables = value;
	}
	
	public QTable[] getQuantTables() {
		return quantTables;
	}
	
	public void setQuantTables(QTable[] value) {
		quantTables = value;
	}
	
	public int getColorMode() {
		return colorMode;
	}
	
	public void setColorMode(int value) {
		colorMode = value;
	}	
}
