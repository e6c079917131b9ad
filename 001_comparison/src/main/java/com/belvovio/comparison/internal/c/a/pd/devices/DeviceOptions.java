/*
 * Holds the raster settings ByteStringConverter reads when building image parameters. It has no
 * setters, so every instance reports its field defaults: LZW compression, Default pixel format, no
 * orientation, brightness 0.33, crop box, mode 0, flag unset. The enabled value is read from
 * DateFormatter.isDefaultEnabled when the instance is created.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class DeviceOptions {
	private Margins margins = new Margins(0, 0, 0, 0);
	private boolean flagSet = false;
	private Compression2 compression = Compression2.LZW;
	private PixelFormat pixelFormat = PixelFormat.Default;
	private Orientation orientation = Orientation.None;
	private float brightness = 0.33f;
	private PageBoxType boxType = PageBoxType.CropBox;
	private int mode = 0;
	private boolean enabled = DateFormatter.isDefaultEnabled();

	public int getMode() {
		return mode;
	}

	public Margins getMargins() {
		return margins;
	}

	public boolean isFlagSet() {
		return flagSet;
	}

	public Compression2 getCompression() {
		return compression;
	}

	public PixelFormat getPixelFormat() {
		return pixelFormat;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public DeviceOptions() {
		// Replaces the four-zero Margins from the field initializer with the no-argument Margins,
		// which is what getMargins returns.
		this.margins = new Margins();
	}

	public static final class InterpolationMode extends EnumBase {
		static {
			// Registers the two names with values 0 and 1 once, when the class is first
			// initialized; the private constructor keeps other code from creating instances.
			EnumBase.register(new EnumRegistration(InterpolationMode.class, Integer.class) {
				{
					addValue("Simple", 0L);
					addValue("Pixelated", 1L);
				}
			});
		}

		private InterpolationMode() {
		}
	}

	public float getBrightness() {
		return brightness;
	}

	public PageBoxType getBoxType() {
		return boxType;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
