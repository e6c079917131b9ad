/*
 * Holds STL vector export settings; the constructor selects the binary file format and a precision
 * of 0.05.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;

public class StlSaveOptions extends ExportOptionsBase {

	/**
	 * Public and non-final, so callers may replace the format after construction.
	 */
	public CadFileFormat fileFormat;
	private float Precision;

	@Override
	public ImageFormat2 getFormat() {
		return ImageFormat2.STL;
	}

	public StlSaveOptions() {
		this.fileFormat = CadFileFormat.Binary;
		this.Precision = 0.05f;
	}

	@Override
	public boolean isVector() {
		return true;
	}

	public final float getPrecision() {
		return this.Precision;
	}
}
