/*
 * 3DS export settings that only name the format and mark output as vector.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;

public class ThreeDsSaveOptions extends ExportOptionsBase {

	public ThreeDsSaveOptions() {
	}

	@Override
	public ImageFormat2 getFormat() {
		return ImageFormat2.ThreeDS;
	}

	@Override
	public boolean isVector() {
		return true;
	}
}
