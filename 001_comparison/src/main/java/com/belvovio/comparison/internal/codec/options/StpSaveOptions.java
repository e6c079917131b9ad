/*
 * STP export settings that only name the format and mark output as vector.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class StpSaveOptions extends ExportOptionsBase {

	public StpSaveOptions() {
	}

	@Override
	public ImageFormat2 getFormat() {
		return ImageFormat2.STP;
	}

	@Override
	public boolean isVector() {
		return true;
	}	
}
