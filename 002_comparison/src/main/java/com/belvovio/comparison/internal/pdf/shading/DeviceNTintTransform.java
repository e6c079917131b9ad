/*
 * Holds a color given as tint values for a DeviceN color space, with one tint per colorant. The
 * constructor checks that the color space is non-null, reports type 2048, and has as many
 * colorants as there are tints, then copies the tints into the inherited component array. All
 * instances share one static domain of 0 to 1.
 */
package com.belvovio.comparison.internal.pdf.shading;

import com.belvovio.comparison.internal.pdf.colorspaces.ColorSpace;
import com.belvovio.comparison.internal.pdf.colorspaces.DeviceNColorSpace;
import com.belvovio.comparison.internal.pdf.system.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.system.lang.NullArgumentException;

public class DeviceNTintTransform extends GraphicsRenderer {
	/**
	 * A single static array shared by all instances and returned directly by getDomain.
	 */
	private static double[] domain = new double[] { 0.0, 1.0 };

	public DeviceNTintTransform(double[] tints, ColorSpace colorSpace) {

		if (tints == null) {
			throw new NullArgumentException("tints");
		}

		if (colorSpace == null) {
			throw new NullArgumentException("colorSpace");
		}

		// 2048 is the DeviceN color space type
		if (colorSpace.getType() != 2048) {
			throw new AnnotationException("colorSpace should be a DeviceN");
		}
		DeviceNColorSpace deviceNColorSpace = (DeviceNColorSpace) colorSpace;

		// A mismatch fails here: for example, three tints against a space with four colorants
		// throws AnnotationException.
		if (tints.length != deviceNColorSpace.getColorants().length) {
			throw new AnnotationException("tints: length or the array is not match to colorSpace");
		}

		// The component array is sized first, then each tint is written to its index.
		setComponents(new double[tints.length]);

		for (int i = 0; i < tints.length; i++) {
			this.setComponent(tints[i], i);
		}
	}

	@Override
	protected double[] getDomain() {
		return domain;
	}

	@Override
	public int getColorSpaceType() {
		return 2048;
	}

	/**
	 * Returns the inherited component array, which holds the tints in colorant order.
	 */
	public double[] getTints() {
		return this.getComponents();
	}

}
