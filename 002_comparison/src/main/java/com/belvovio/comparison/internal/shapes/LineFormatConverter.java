/*
 * Moves line formatting between a Border2 and the numbered property table of a GroupShape.
 * readLineFormat fills the line format from the shape's own properties, falling back to a parent
 * shape found through property 769 and the slide's shape-by-id map. Any property found on neither
 * becomes -1 (NaN for width). writeLineFormat goes the other way: for each property it first
 * removes the existing entry, then adds one only when the value is set and differs from a default,
 * so the table never keeps a duplicate or stale entry. Both delegate fill handling to
 * FillConverter before touching the line properties.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.ppt.records.RasterFlags;
import com.belvovio.comparison.internal.ppt.records.Record;
import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.lang.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.lang.DoubleUtil;

class LineFormatConverter
{
	/**
	 * defaultJoinStyle is used when neither the shape nor the parent has a join style. When
	 * options is null, no parent can be found either, so width becomes NaN, miter 8.0, join
	 * defaultJoinStyle, and the remaining fields -1.
	 */
	static void readLineFormat(Border2 lineFormat, GroupShape shape, SlideContext context, byte defaultJoinStyle, boolean reverseCompoundStyle)
	{
		ColorSchemeAtom options = shape.getOptions();
		GroupShape parentShape = null;
		// Property 769 holds another shape's id. A parent that the slide's map does not contain
		// leaves parentShape null, and then only the shape's own properties are used.
		FlaggedLongRecord parentId = options != null ? BitOps.asType(options.getProperties().getProperty(769), FlaggedLongRecord.class) : null;
		if (parentId != null)
		{
			if (context.getSlideSource().getShapesById().containsKey(parentId.getValue()))
			{
				parentShape = BitOps.asType(context.getSlideSource().getShapesById().get_Item(parentId.getValue()), GroupShape.class);
			}
		}
		ColorSchemeAtom parentOptions = parentShape != null ? parentShape.getOptions() : null;
		// Flags come from the shape only, never from the parent. A fresh RasterFlags replaces a
		// missing one, so the inset pen test below needs no null check.
		RasterFlags flags = options != null ? (RasterFlags) options.getProperties().getProperty(511) : null;
		if (flags == null)
		{
			flags = new RasterFlags();
		}
		FillConverter.readFill(lineFormat.getFillFormat(), shape, context);
		FlaggedLongRecord dashStyle = BitOps.asType(findProperty(options, parentOptions, 462), FlaggedLongRecord.class);
		lineFormat.setDashStyle(dashStyle != null ? EnumConverter.toDashStyle((int) dashStyle.getValue()) : (byte) -1);
		// The raw value is masked to an unsigned 32-bit number before division, so 9525 gives 0.75
		// and a missing width becomes NaN.
		FlaggedLongRecord width = BitOps.asType(findProperty(options, parentOptions, 459), FlaggedLongRecord.class);
		// line width is stored in EMUs, 12700 per point
		lineFormat.setWidth(width != null ? (width.getValue() & 0xffffffffL) / 12700.0 : Double.NaN);
		FlaggedLongRecord capStyle = BitOps.asType(findProperty(options, parentOptions, 471), FlaggedLongRecord.class);
		lineFormat.setCapStyle(capStyle != null ? (byte) (int) capStyle.getValue() : (byte) -1);
		FlaggedLongRecord style = BitOps.asType(findProperty(options, parentOptions, 461), FlaggedLongRecord.class);
		lineFormat.setStyle(style != null ? (byte) (int) style.getValue() : (byte) -1);
		// Only styles 2 and 3 are swapped; other values, including -1, are kept.
		if (reverseCompoundStyle)
		{
			switch (lineFormat.getStyle())
			{
			case 2:
				lineFormat.setStyle((byte) 3);
				break;
			case 3:
				lineFormat.setStyle((byte) 2);
				break;
			default:
				break;
			}
		}
		// Alignment is 1 only when the inset pen flag is both present and true, otherwise -1.
		lineFormat.setAlignment(flags.isInsetPenSet() && flags.isInsetPen() ? (byte) 1 : (byte) -1);
		FlaggedLongRecord miterLimit = BitOps.asType(findProperty(options, parentOptions, 460), FlaggedLongRecord.class);
		// The raw value is divided by 65536, so 524288 reads as 8.0. A missing property also gives
		// 8.0, the same value writeLineFormat leaves out.
		lineFormat.setMiterLimit(miterLimit != null ? (miterLimit.getValue() & 0xffffffffL) / 65536.0F : 8.0F);
		FlaggedLongRecord joinStyle = BitOps.asType(findProperty(options, parentOptions, 470), FlaggedLongRecord.class);
		lineFormat.setJoinStyle(joinStyle != null ? EnumConverter.toJoinStyle((int) joinStyle.getValue()) : defaultJoinStyle);
		FlaggedLongRecord beginStyle = BitOps.asType(findProperty(options, parentOptions, 464), FlaggedLongRecord.class);
		// Arrowhead style, width and length are cast straight to byte, with -1 for absence;
		// writeLineFormat skips the same -1 value.
		lineFormat.setBeginArrowheadStyle(beginStyle == null ? (byte) -1 : (byte) (int) beginStyle.getValue());
		FlaggedLongRecord endStyle = BitOps.asType(findProperty(options, parentOptions, 465), FlaggedLongRecord.class);
		lineFormat.setEndArrowheadStyle(endStyle == null ? (byte) -1 : (byte) (int) endStyle.getValue());
		FlaggedLongRecord beginWidth = BitOps.asType(findProperty(options, parentOptions, 466), FlaggedLongRecord.class);
		lineFormat.setBeginArrowheadWidth(beginWidth == null ? (byte) -1 : (byte) (int) beginWidth.getValue());
		FlaggedLongRecord beginLength = BitOps.asType(findProperty(options, parentOptions, 467), FlaggedLongRecord.class);
		lineFormat.setBeginArrowheadLength(beginLength == null ? (byte) -1 : (byte) (int) beginLength.getValue());
		FlaggedLongRecord endWidth = BitOps.asType(findProperty(options, parentOptions, 468), FlaggedLongRecord.class);
		lineFormat.setEndArrowheadWidth(endWidth == null ? (byte) -1 : (byte) (int) endWidth.getValue());
		FlaggedLongRecord endLength = BitOps.asType(findProperty(options, parentOptions, 469), FlaggedLongRecord.class);
		lineFormat.setEndArrowheadLength(endLength == null ? (byte) -1 : (byte) (int) endLength.getValue());
	}

	// looks the property up on the shape first, then on its parent
	private static Object findProperty(ColorSchemeAtom options, ColorSchemeAtom parentOptions, int propertyId)
	{
		Record property = options != null ? options.getProperties().getProperty(propertyId) : null;
		// A property present on the shape always wins, even when the parent holds a different
		// value. With both options null the result is null.
		if (property == null && parentOptions != null)
		{
			return parentOptions.getProperties().getProperty(propertyId);
		}
		return property;
	}

	/**
	 * Requires shape.getOptions() to be non-null. Default values (width 0.75, cap style 1, style
	 * 0, miter 8.0, a join equal to defaultJoinStyle) and -1 are omitted, so reading the table
	 * back gives -1, NaN or the reader's defaults for them.
	 */
	public static void writeLineFormat(Border2 lineFormat, GroupShape shape, byte defaultJoinStyle, SlideDrawingContext context)
	{
		PropertyTable properties = shape.getOptions().getProperties();
		RasterFlags flags = (RasterFlags) properties.getProperty(511);
		// New flags are appended and marked line enabled; existing flags keep their own line
		// enabled setting.
		if (flags == null)
		{
			flags = new RasterFlags();
			properties.append(flags);
			flags.setLineEnabled(true);
		}
		FillConverter.writeFill(lineFormat.getFillFormat(), shape, context);
		properties.remove(462);
		if (lineFormat.getDashStyle() != ((byte) -1))
		{
			// Dash style 11 has no property encoding here. A level 3 warning is recorded, and the
			// property, already removed, stays absent.
			if (lineFormat.getDashStyle() != 11)
			{
				properties.add(new FlaggedLongRecord(462, EnumConverter.fromDashStyle(lineFormat.getDashStyle()) & 0xffffffffL));
			}
			else
			{
				context.addWarning("Line format dash style LineDashStyle.Custom PPT serialization is not implemented yet.", 3);
			}
		}
		properties.remove(459);
		// Widths within 1E-06 of 0.75 count as the default and are not written. Others are scaled
		// by 12700, so 1.5 becomes 19050 before conversion.
		if (!DoubleUtil.isNaN(lineFormat.getWidth()) && Math.abs(lineFormat.getWidth() - 0.75) > 1E-06)
		{
			properties.add(new FlaggedLongRecord(459, BitOps.toLong(Double.valueOf(lineFormat.getWidth() * 12700.0), 14)));
		}
		properties.remove(471);
		if (lineFormat.getCapStyle() != ((byte) -1) && lineFormat.getCapStyle() != 1)
		{
			properties.add(new FlaggedLongRecord(471, lineFormat.getCapStyle() & 0xffffffffL));
		}
		properties.remove(461);
		if (lineFormat.getStyle() != ((byte) -1) && lineFormat.getStyle() != 0)
		{
			properties.add(new FlaggedLongRecord(461, lineFormat.getStyle() & 0xffffffffL));
		}
		// Inset pen is overwritten from alignment 1 on every write, whatever the flag held before.
		flags.setInsetPen(lineFormat.getAlignment() == ((byte) 1));
		properties.remove(470);
		if (lineFormat.getJoinStyle() != ((byte) -1) && lineFormat.getJoinStyle() != defaultJoinStyle)
		{
			properties.add(new FlaggedLongRecord(470, EnumConverter.fromJoinStyle(lineFormat.getJoinStyle()) & 0xffffffffL));
		}
		properties.remove(460);
		if (!BoundsChecker.isNaN(lineFormat.getMiterLimit()) && lineFormat.getMiterLimit() != 8.0F)
		{
			// The miter limit is multiplied by 65536 before conversion, so 4.0 is stored from
			// 262144.
			properties.add(new FlaggedLongRecord(460, BitOps.toLong(Float.valueOf(lineFormat.getMiterLimit() * 65536.0F), 13)));
		}
		flags.setInsetPenAllowed(shape.getShapeHeader().getShapeType() == 20 || shape.getShapeHeader().getShapeType() == 0);
		// The six arrowhead properties follow the same remove-then-add pattern with -1 as the only
		// omitted value, so 0 is still written.
		properties.remove(464);
		if (lineFormat.getBeginArrowheadStyle() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(464, lineFormat.getBeginArrowheadStyle() & 0xffffffffL));
		}
		properties.remove(466);
		if (lineFormat.getBeginArrowheadWidth() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(466, lineFormat.getBeginArrowheadWidth() & 0xffffffffL));
		}
		properties.remove(467);
		if (lineFormat.getBeginArrowheadLength() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(467, lineFormat.getBeginArrowheadLength() & 0xffffffffL));
		}
		properties.remove(465);
		if (lineFormat.getEndArrowheadStyle() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(465, lineFormat.getEndArrowheadStyle() & 0xffffffffL));
		}
		properties.remove(468);
		if (lineFormat.getEndArrowheadWidth() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(468, lineFormat.getEndArrowheadWidth() & 0xffffffffL));
		}
		properties.remove(469);
		if (lineFormat.getEndArrowheadLength() != ((byte) -1))
		{
			properties.add(new FlaggedLongRecord(469, lineFormat.getEndArrowheadLength() & 0xffffffffL));
		}
	}
}
