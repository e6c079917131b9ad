/*
 * Holds a read-only view of a fill overlay's resolved fill and blend mode, as built by the
 * overlay's getEffective. Equality compares the effective fill and the blend mode. applyTo leaves
 * the image untouched, and setUp passes the slide and render context on to the effective fill
 * format.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.EnumUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class FillOverlayEffectiveData extends EffectEffectiveData implements IFillOverlayEffectiveData {
	private FillFormatEffective fillFormat;
	/**
	 * The initializer value is overwritten by the constructor.
	 */
	private int blendMode = 1;
	
	FillOverlayEffectiveData(FillFormatEffective fillFormatEffective, int blendMode) {
		fillFormat = fillFormatEffective;
		this.blendMode = blendMode;
	}
	
	@Override
	public final int getBlend() {
		return blendMode;
	}
	
	@Override
	public final IFillFormatEffectiveData getFillFormat() {
		return fillFormat;
	}
	
	@Override
	public boolean equals(Object obj) {
		FillOverlayEffectiveData that = TypeChecks.<FillOverlayEffectiveData>tryCast(obj, FillOverlayEffectiveData.class);
		if (that == null) return false;
		if (ObjectEquals.referenceEquals(this, obj)) return true;
		return EqualityHelper.equalsObject(fillFormat, that.fillFormat)
		        && blendMode == that.blendMode;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	@Override
	ImageData applyTo(ImageData imageData) {
		return imageData;
	}

	@Override
	String describe() { return StringUtil.format(super.describe(), EnumUtil.getEnumName(FillBlendMode.class, blendMode)); }
	
	@Override
	void setUp(IBaseSlide slide, IRenderContext renderContext) {
		fillFormat.setUp(slide, renderContext);
	}
}
