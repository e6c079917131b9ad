/*
 * Turns an InheritedLineFormat into the stroke fields of GraphicProperties, using the stroke kinds
 * LineFormatApplier reads back. export checks its arguments and hands off to exportLineFormatBody.
 * For a line with no fill, that method sets stroke kind 1 and stops; otherwise it writes width,
 * colour and opacity, arrowhead markers, and a stroke kind with a dash description. Dashes and
 * markers are elements of the page context's stroke sheet. Every dashed line gets a new dash
 * element, while a marker is reused when one with the same path and label already exists.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.lang.LicenseException;
import com.belvovio.comparison.internal.shapes.system.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.ArrowMarker;
import com.belvovio.comparison.internal.spreadsheet.model.DrawStrokeDash;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeSheet;

class LineFormatExporter
{
	public static void export(InheritedLineFormat lineFormat, GraphicProperties graphicProperties, StyleWriter writer)
	{
		if (lineFormat == null)
		{
			throw new NullArgumentException("lineFormatEffectiveData");
		}
		if (graphicProperties == null)
		{
			throw new NullArgumentException("graphicProperties");
		}
		exportLineFormatBody(lineFormat, graphicProperties, writer);
	}

	private static void exportLineFormatBody(InheritedLineFormat lineFormat, GraphicProperties properties, StyleWriter writer)
	{
		// A missing style state, or fill type -1 or 0, means no visible line. Stroke kind 1 is
		// set, and width, colour, markers and dashes are all skipped.
		if (lineFormat.getStyleState() == null || lineFormat.getStyleState().getFillType() == ((byte) -1) || lineFormat.getStyleState().getFillType() == 0)
		{
			properties.setStroke(1);
			return;
		}
		// A NaN width is exported as 0, but the marker widths below still use the raw width.
		properties.setStrokeWidth(TypeChecks.formatDouble(DoubleUtil.isNaN(lineFormat.getWidth()) ? 0.0 : lineFormat.getWidth()));
		if (lineFormat.getStyleState().getFillType() == 1)
		{
			properties.setStrokeColor(TypeChecks.formatColor(((SolidFill) lineFormat.getStyleState()).getColor().toColor()));
			// Opacity is written only when the converted alpha is below 255, as alpha / 255, so
			// 128 gives about 0.502. Fully opaque colours leave opacity unset.
			if (BitOps.toInt(((SolidFill) lineFormat.getStyleState()).getColor().toArgb(), 6) < 255)
			{
				properties.setStrokeOpacity(TypeChecks.formatDouble(ChecksumFormat.getAlpha(((SolidFill) lineFormat.getStyleState()).getColor().toArgb()) / 255.0));
			}
		}
		if (lineFormat.getBeginArrowheadStyle() != 0 && lineFormat.getBeginArrowheadStyle() != ((byte) -1))
		{
			properties.setMarkerStart(arrowheadMarkerId(lineFormat.getBeginArrowheadStyle(), lineFormat.getBeginArrowheadLength(), lineFormat.getBeginArrowheadWidth(), writer));
			// Marker width grows with the arrowhead width code as (1 + 2^code) * line width * 1.2.
			// Code 1 on line width 2 gives 3 * 2 * 1.2 = 7.2.
			properties.setMarkerStartWidth(TypeChecks.formatDouble((1 + (1 << MathHelper.toInt32(lineFormat.getBeginArrowheadWidth()))) * lineFormat.getWidth() * 1.2));
		}
		if (lineFormat.getEndArrowheadStyle() != 0 && lineFormat.getEndArrowheadStyle() != ((byte) -1))
		{
			properties.setMarkerEnd(arrowheadMarkerId(lineFormat.getEndArrowheadStyle(), lineFormat.getEndArrowheadLength(), lineFormat.getEndArrowheadWidth(), writer));
			properties.setMarkerEndWidth(TypeChecks.formatDouble((1 + (1 << MathHelper.toInt32(lineFormat.getEndArrowheadWidth()))) * lineFormat.getWidth() * 1.2));
		}
		// Dash style 0 maps to stroke kind 3 and -1 leaves the stroke kind untouched. Every other
		// style gets a new stroke-dash element and stroke kind 2.
		if (lineFormat.getDashStyle() == 0)
		{
			properties.setStroke(3);
		}
		else if (lineFormat.getDashStyle() != ((byte) -1))
		{
			StrokeSheet strokeSheet = writer.getPageContext().getStrokeSheet();
			DrawStrokeDash dash = (DrawStrokeDash) strokeSheet.getStylesElement().getOwnerDocument().createElement("stroke-dash").getModel();
			// The dash name is numbered from the current child count of the styles element. The
			// stroke dash property then refers to this element by that name.
			dash.setName(StringUtil.format("Dashes_{0}", BitOps.boxInt(strokeSheet.getStylesElement().getChildren().length)));
			dash.setStyle(1);
			properties.setStrokeDash(dash.getName());
			properties.setStroke(2);
			applyDashStyle(lineFormat, dash);
		}
	}

	/**
	 * Preset styles use fixed multiples of the line width; style 3 on width 2 gives dots1Length 16
	 * and distance 6. Unlisted styles leave the new dash with only its name and style.
	 */
	private static void applyDashStyle(InheritedLineFormat lineFormat, DrawStrokeDash dash)
	{
		switch (((int) lineFormat.getDashStyle()))
		{
		case 11:
			// A custom pattern needs at least one dash/gap pair; a shorter one leaves counts,
			// lengths and distance unset.
			if (lineFormat.getCustomDashPattern().length < 2)
			{
				return;
			}
			float[] pattern = lineFormat.getCustomDashPattern();
			// Distance is taken unscaled from the first gap, while dot lengths are multiplied by
			// the line width. The other gaps are never read.
			dash.setDistance(TypeChecks.formatDouble(pattern[1]));
			// Only even indices are scanned, and a trailing odd entry is ignored. Example:
			// [4,3,4,3,1,3,1,3] with width 1 gives dots1 = 2 of length 4 and dots2 = 2 of length
			// 1.
			int index = 0;
			int group = 1;
			dash.setDots1(0);
			dash.setDots2(0);
			dash.setDots1Length(TypeChecks.formatDouble(pattern[0] * lineFormat.getWidth()));
			float current = pattern[0];
			// counts the leading run of equal dashes as dots1 and the next run as dots2
			while (index < pattern.length - 1)
			{
				if (pattern[index] == current && group == 1)
				{
					dash.setDots1(dash.getDots1() + 1);
				}
				else if (pattern[index] == current && group == 2)
				{
					dash.setDots2(dash.getDots2() + 1);
				}
				else
				{
					// Reaching this point with group 2 means a third distinct dash value, which
					// stops the scan with the counts so far. For example, [4,3,1,3,4,3] ends with
					// dots1 = 1 and dots2 = 1.
					if (pattern[index] == current || group != 1)
					{
						return;
					}
					group = 2;
					current = pattern[index];
					dash.setDots2Length(TypeChecks.formatDouble(pattern[index] * lineFormat.getWidth()));
					dash.setDots2(dash.getDots2() + 1);
				}
				index += 2;
			}
			return;
		case 1:
			dash.setDots1Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			return;
		case 3:
			dash.setDots1Length(TypeChecks.formatDouble(8.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			return;
		case 2:
			dash.setDots1Length(TypeChecks.formatDouble(4.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			return;
		case 6:
			dash.setDots1Length(TypeChecks.formatDouble(8.0 * lineFormat.getWidth()));
			dash.setDots2Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			dash.setDots2(2);
			return;
		case 5:
			dash.setDots1Length(TypeChecks.formatDouble(8.0 * lineFormat.getWidth()));
			dash.setDots2Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			dash.setDots2(1);
			return;
		case 4:
			dash.setDots1Length(TypeChecks.formatDouble(4.0 * lineFormat.getWidth()));
			dash.setDots2Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			dash.setDots2(1);
			return;
		case 7:
			dash.setDots1Length(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			return;
		case 8:
			dash.setDots1Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			return;
		case 10:
			dash.setDots1Length(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots2Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			dash.setDots2(2);
			return;
		case 9:
			dash.setDots1Length(TypeChecks.formatDouble(3.0 * lineFormat.getWidth()));
			dash.setDots2Length(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDistance(TypeChecks.formatDouble(1.0 * lineFormat.getWidth()));
			dash.setDots1(1);
			dash.setDots2(1);
			return;
		default:
		}
	}

	/**
	 * Both callers pass only styles other than 0 and -1, so the null return of findOrCreateMarker
	 * is never dereferenced here.
	 */
	private static String arrowheadMarkerId(byte style, byte length, byte width, StyleWriter writer)
	{
		return findOrCreateMarker(style, length, width, writer).getName();
	}

	/**
	 * Returns null for style -1 or 0, and throws LicenseException when there is no stroke sheet.
	 * Path and label come from ArrowPresets for the given style, length and width. An existing
	 * marker with equal path and label is returned instead of a new one, so identical arrowheads
	 * share a single marker name.
	 */
	private static ArrowMarker findOrCreateMarker(byte style, byte length, byte width, StyleWriter writer)
	{
		if (style == -1 || style == 0)
		{
			return null;
		}
		StrokeSheet strokeSheet = writer.getPageContext().getStrokeSheet();
		if (strokeSheet == null)
		{
			throw new LicenseException();
		}
		Object[] found = TypeChecks.filterByName("marker", strokeSheet.getStylesElement().getChildren());
		ArrowMarker[] markers = new ArrowMarker[found.length];
		int index = 0;
		while (index < found.length)
		{
			markers[index] = (ArrowMarker) found[index];
			index++;
		}
		String path = ArrowPresets.getPresetPath(style, length, width);
		String label = ArrowPresets.getPresetLabel(style, length, width);
		// The name is built before the search, numbered by how many markers already exist; with
		// two existing markers the new one gets suffix 2.
		String name = StringUtil.format("{0}{1}", ArrowPresets.getMarkerName(style), BitOps.boxInt(markers.length));
		int count = markers.length;
		index = 0;
		while (index < count)
		{
			ArrowMarker existing = markers[index];
			if (StringUtil.equals(existing.getPath(), path) && StringUtil.equals(existing.getLabel(), label))
			{
				return existing;
			}
			index++;
		}
		ArrowMarker marker = (ArrowMarker) strokeSheet.getStylesElement().getOwnerDocument().createElement("marker").getModel();
		marker.setPath(path);
		marker.setLabel(label);
		marker.setName(name);
		return marker;
	}
}
