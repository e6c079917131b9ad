/*
 * Holds a DeviceRGB color as three doubles and exposes it through the ColorSpace2 contract.
 * setComponents fills the fields from PostScript numbers and checks that each one lies in 0 to 1.
 * getComponents reads the fields back as Real objects. toRgb scales each channel to 0–255 and
 * passes the results to Color2 after a constant 255. toColorObject wraps the result of toRgb in a
 * ColorFill. The fields start at 0, so a new instance converts to 0, 0, 0 until setComponents
 * runs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorspace;

import com.belvovio.comparison.internal.c.a.cd.f.dH.Border;
import com.belvovio.comparison.internal.c.a.cd.f.dH.Color2;
import com.belvovio.comparison.internal.c.a.cd.f.dH.ColorFill;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public class DeviceRgbColorSpace implements ColorSpace2 {
	/**
	 * These are channel intensities; setComponents keeps them in the 0 to 1 range, but the
	 * protected setters store any value without checking.
	 */
	private double red;
	private double green;
	private double blue;

	@Override
	public final Color2 toRgb() {
		// Each channel is multiplied by 255 and rounded to zero decimals, so 1.0 gives 255 and 0.0
		// gives 0. A product with a fraction, such as 0.5 giving 127.5, is resolved by
		// MathUtils.round.
		return new Color2(255, TypeUtils.toInt(MathUtils.round(255 * getRed(), 0, (short) 0)),
				TypeUtils.toInt(MathUtils.round(255 * getGreen(), 0, (short) 0)),
				TypeUtils.toInt(MathUtils.round(255 * getBlue(), 0, (short) 0)));
	}

	@Override
	public final Border toColorObject() {
		return new ColorFill(toRgb());
	}

	@Override
	public final String getName() {
		return "DeviceRGB";
	}

	@Override
	public final PostScriptObject[] getDefaultComponents() {
		// This returns three zeros, one per component reported by getComponentCount, giving black.
		return new PostScriptObject[] { new Real(0.0), new Real(0.0), new Real(0.0) };
	}

	@Override
	public final int getComponentCount() {
		return 3;
	}

	@Override
	public PostScriptObject[] getComponents() {
		return new PostScriptObject[] { new Real(getRed()), new Real(getGreen()), new Real(getBlue()) };
	}

	protected final double getRed() {
		return red;
	}

	protected final void setRed(double red) {
		this.red = red;
	}

	protected final double getGreen() {
		return green;
	}

	protected final void setGreen(double green) {
		this.green = green;
	}

	protected final double getBlue() {
		return blue;
	}

	protected final void setBlue(double blue) {
		this.blue = blue;
	}

	/**
	 * Each channel is parsed, range-checked and stored in turn, red, then green, then blue. If
	 * green or blue fails, the new red (and green) values have already been written, while the
	 * later channels keep their old values.
	 */
	@Override
	public void setComponents(PostScriptObject... colorComponents) {
		if (colorComponents == null) {
			throw new ArgumentNullException2("colorComponents");
		}
		if (colorComponents.length != getComponentCount()) {
			throw new ArgumentOutOfRangeException2("colorComponents");
		}

		double doubleValue = 0;
		boolean refDoubleValue = false;
		// The one-element array is the out parameter that extractDouble writes the number into.
		double[] refParamDoubleValue0 = { doubleValue };
		// Both PsInteger and Real are accepted. Any other type, such as a PostScriptBoolean,
		// returns false and leads to the ParseException2 below.
		refDoubleValue = PostScriptObject.extractDouble(colorComponents[0], refParamDoubleValue0);
		doubleValue = refParamDoubleValue0[0];

		boolean invalid = !refDoubleValue;
		if (invalid) {
			throw new ParseException2("Not valid component for red channel.");
		}

		double red = doubleValue;
		// Both bounds are inclusive, so PsInteger 0 or 1 and Real 0.5 pass, while 1.01 or -0.1
		// throws.
		if ((red < 0) || (red > 1)) {
			throw new ArgumentOutOfRangeException2(StringUtils.concatAll(new String[] { "red channel of the ", "colorComponents" }));
		}

		setRed(doubleValue);

		doubleValue = red;
		refDoubleValue = false;
		double[] refParamDoubleValue1 = { doubleValue };
		refDoubleValue = PostScriptObject.extractDouble(colorComponents[1], refParamDoubleValue1);
		doubleValue = refParamDoubleValue1[0];

		invalid = !refDoubleValue;
		if (invalid) {
			throw new ParseException2("Not valid component for green channel.");
		}

		double green = doubleValue;
		if ((green < 0) || (green > 1)) {
			throw new ArgumentOutOfRangeException2(StringUtils.concatAll(new String[] { "green channel of the ", "colorComponents" }));
		}

		setGreen(doubleValue);

		doubleValue = green;
		refDoubleValue = false;
		double[] refParamDoubleValue2 = { doubleValue };
		refDoubleValue = PostScriptObject.extractDouble(colorComponents[2], refParamDoubleValue2);
		doubleValue = refParamDoubleValue2[0];

		invalid = !refDoubleValue;
		if (invalid) {
			throw new ParseException2("Not valid component for blue channel.");
		}

		double blue = doubleValue;
		if ((blue < 0) || (blue > 1)) {
			throw new ArgumentOutOfRangeException2(StringUtils.concatAll(new String[] { "blue channel of the ", "colorComponents" }));
		}

		setBlue(doubleValue);
	}
}
