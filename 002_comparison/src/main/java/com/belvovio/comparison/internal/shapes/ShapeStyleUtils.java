/*
 * Moves style references between a StyleReference and a shape's StyleReferences, in both
 * directions. Each direction handles line, fill, effect and font in that order; each step maps a
 * color through ColorMapper and copies an index. applyStyleToShape writes onto the shape, and
 * readStyleFromShape writes into the StyleReference taken from a Factory.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.StyleReference;
import com.belvovio.comparison.internal.spreadsheet.model.StyleReference.Factory;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ShapeStyleUtils
{
	/**
	 * Applies the style to a shape.
	 */
	public static void applyStyleToShape(StyledShape shape, StyleReference style)
	{
		// A null style leaves the shape unchanged.
		if (style == null) return;

		((ShapeBase) shape).ensureStyle();

		// ensureStyle has already run through the cast above, which requires the shape to be a
		// ShapeBase or else throws ClassCastException.
		StyleReferences shapeStyle = shape.getStyleReferences();

		ColorMapper.map(shapeStyle.getLineStyleRef(), style.getLnRef().getColor());
		shapeStyle.setLineStyleIndex(ChecksumFormat.toShort(style.getLnRef().getIndex() & 0xFFFFFFFFL));

		ColorMapper.map(shapeStyle.getFillStyleRef(), style.getFillRef().getColor());
		// The index is narrowed to a short, keeping only its low 16 bits; an index of 65537 would
		// become 1.
		shapeStyle.setFillStyleIndex(((short) (int) (style.getFillRef().getIndex() & 0xFFFFFFFFL)));

		ColorMapper.map(shapeStyle.getEffectStyleRef(), style.getEffectRef().getColor());
		// Effect and font indices are passed through without narrowing.
		shapeStyle.setEffectStyleIndex(style.getEffectRef().getIndex());

		ColorMapper.map(shapeStyle.getFontStyleRef(), style.getFontRef().getColor());
		shapeStyle.setFontCollectionIndex(style.getFontRef().getIndex());
	}

	/**
	 * Retrieves shape style to style.
	 */
	public static void readStyleFromShape(StyleReferences shapeStyle, Factory style)
	{
		// A null shapeStyle returns before the factory is touched, so the StyleReference is left
		// unchanged.
		if (shapeStyle == null) return;

		StyleReference styleRef = style.getStyle();

		// Reads getMutableColor here, whereas applyStyleToShape reads getColor.
		ColorMapper.map(shapeStyle.getLineStyleRef(), styleRef.getLnRef().getMutableColor());
		styleRef.getLnRef().setIndex(shapeStyle.getLineStyleIndex());

		ColorMapper.map(shapeStyle.getFillStyleRef(), styleRef.getFillRef().getMutableColor());
		styleRef.getFillRef().setIndex(shapeStyle.getFillStyleIndex());

		ColorMapper.map(shapeStyle.getEffectStyleRef(), styleRef.getEffectRef().getMutableColor());
		styleRef.getEffectRef().setIndex(shapeStyle.getEffectStyleIndex());

		ColorMapper.map(shapeStyle.getFontStyleRef(), styleRef.getFontRef().getMutableColor());
		styleRef.getFontRef().setIndex(shapeStyle.getFontCollectionIndex());
	}

}
