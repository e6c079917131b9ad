/*
 * Holds a three-part spacing vector with flags for space mode and auto, plus a repeat count. It is
 * built either from a computed style, with its X, Y and Z lengths resolved against an Artifact, or
 * from given parts. parse and createDefault handle style kind 97 as a special case and send every
 * other kind through the style path.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.text;

import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.interop.CssUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.metrics.CellRef;
import com.belvovio.comparison.internal.core.impl.pdf.engine.rendering.Artifact;
import com.belvovio.comparison.internal.core.impl.pdf.engine.style.ComputedStyle;
import com.belvovio.comparison.internal.core.impl.pdf.engine.style.StyleValue;

public class SpacingValue {
	private Vector3 value;
	private boolean isSpace;
	private boolean isAuto;
	private int count;

	/**
	 * isSpace is set when the spacing mode's kind is 32. A numeric repeat count becomes count with
	 * isAuto false; otherwise count is 0 and isAuto is set when the kind is 53.
	 */
	public SpacingValue(ComputedStyle fontStyle, Artifact context) {
		value = buildValue(fontStyle, context);
		isSpace = fontStyle.getSpacingMode().getKind() == 32;
		StyleValue count = fontStyle.getRepeatCount();
		if (count.getNumber() != null) {
			this.count = CssUtils.unboxTo(count.getNumber(), int.class).intValue();
			isAuto = false;
		} else {
			isAuto = count.getKind() == 53;
			this.count = 0;
		}
	}

	private static Vector3 buildValue(ComputedStyle fontStyle, Artifact context) {
		return Vector3.of(fontStyle.getX(context).getLength().resolve(context),
				fontStyle.getY(context).getLength().resolve(context), fontStyle.getZ(context).getLength().resolve(context));
	}

	public SpacingValue(Vector3 value, boolean isSpace, boolean isAuto, int count) {
		this.value = value;
		this.isSpace = isSpace;
		this.isAuto = isAuto;
		this.count = count;
	}

	/**
	 * For kind 97, w is the context's space width and the vector is (-w/3, 0, w/2) in integer
	 * division, plus twice prevVal's vector; w = 10 gives (-3, 0, 5). prevVal must be non-null on
	 * this path. Other kinds use the style path with a null Artifact.
	 */
	public static SpacingValue parse(StyleValue val, SpacingValue prevVal, CellRef context) {
		if (val.getKind() == 97) {
			int spaceWidth = context.getCharWidth(' ');

			Vector3 newValue = Vector3.of(-spaceWidth / 3, 0, spaceWidth / 2);

			return new SpacingValue(newValue.add(prevVal.getValue().scale(2)), true, true, 0);
		}

		return new SpacingValue(val.getStyle(), null);
	}

	public static SpacingValue createDefault(StyleValue val) {
		// Kind 97 uses Vector3.DEFAULT and needs neither a previous value nor a context.
		if (val.getKind() == 97) {
			return new SpacingValue(Vector3.DEFAULT, true, true, 0);
		}

		return new SpacingValue(val.getStyle(), null);
	}

	public boolean isSpace() {
		return this.isSpace;
	}

	public boolean isAuto() {
		return this.isAuto;
	}

	public int getCount() {
		return this.count;
	}

	public Vector3 getValue() {
		return value;
	}

	@Override
	public String toString() {
		return StringUtils.concat(new String[] { "SpaceVal: ", this.getValue().toString() });
	}
}
