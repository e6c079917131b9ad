/*
 * Scales rendering by the settings' scale. applyScale appends a matrix whose entry (3,3) holds the
 * scale, ignoring index and palette. scaleWidth returns a copy of the pen whose width is width
 * times scale, cut toward zero. For example, width 3 at scale 1.5 gives 4.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.css.internal.RenderItem;
import com.belvovio.comparison.internal.css.internal.TransformMatrix;

final class ScaledPropertyHandler extends PropertyHandlerBase {
	private ScaleSettings scale;

	public ScaledPropertyHandler(final ScaleSettings scale, final ShapeAttributeSource defaults) {
		super(defaults);
		this.scale = scale;
	}

	@Override
	public final void applyScale(final RenderItem item, final int index, final StyleReference _palette) {
		final TransformMatrix matrix = new TransformMatrix();
		matrix.set(3, 3, (float) this.scale.getScale());
		item.getTransform().append(matrix);
	}

	@Override
	public final ClockSource scaleWidth(final ClockSource pen, final StyleReference _palette) {
		return new ClockSource((int) ((float) pen.getWidth() * (float) this.scale.getScale()), pen);
	}

	@Override
	public final int getPriority() {
		return 7;
	}
}
