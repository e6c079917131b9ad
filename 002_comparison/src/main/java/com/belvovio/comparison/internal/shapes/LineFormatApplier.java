/*
 * Copies a stroke description from GraphicProperties onto a Border2 line format, using the same
 * stroke kinds that LineFormatExporter writes. It sets colour, arrowheads and width, then a fill
 * type and dash style chosen by the stroke kind. apply is the only entry point: it validates its
 * arguments, resolves arrowheads through named markers in the context's styles and, for stroke
 * kind 2, builds a custom dash pattern from a named stroke dash. Marker and dash lookups read
 * context.getStyles(), so context must be non-null whenever a marker is set or the stroke kind is
 * 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.system.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.system.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.spreadsheet.model.ArrowMarker;
import com.belvovio.comparison.internal.spreadsheet.model.DrawStrokeDash;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;

class LineFormatApplier
{
	public static void apply(Border2 lineFormat, GraphicProperties graphicProperties, PresentationContext context)
	{
		if (lineFormat == null)
		{
			throw new NullArgumentException("lineFormat");
		}
		if (graphicProperties == null)
		{
			throw new NullArgumentException("graphicProperties");
		}
		// A line with no dash style (-1) and stroke kind 0 is treated as stroke kind 1. It
		// therefore takes the branch that sets fill type 0 and dash style 0, rather than the
		// branch that leaves both untouched.
		int stroke = graphicProperties.getStroke();
		if (lineFormat.getDashStyle() == ((byte) -1) && graphicProperties.getStroke() == 0)
		{
			stroke = 1;
		}
		// The colour goes into the solid fill colour before the switch, so branch 1 later sets
		// fill type 0 but leaves this colour in place.
		if (TypeChecks.isSet(graphicProperties.getStrokeColor()))
		{
			((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).setColor(TypeChecks.parseColor(graphicProperties.getStrokeColor()).toColor());
		}
		applyArrowheads(lineFormat, graphicProperties, context);
		if (TypeChecks.isSet(graphicProperties.getStrokeWidth()))
		{
			// A width that parses to NaN is skipped, so the line format keeps the width it already
			// had.
			double width = TypeChecks.parseLength(graphicProperties.getStrokeWidth());
			if (!DoubleUtil.isNaN(width))
			{
				lineFormat.setWidth(width);
			}
		}
		switch (stroke)
		{
		case 2:
			applyCustomDash(lineFormat, graphicProperties, context);
			break;
		case 0:
			break;
		case 3:
			lineFormat.getFillFormat().setFillType((byte) 1);
			lineFormat.setDashStyle((byte) 0);
			break;
		case 1:
			lineFormat.getFillFormat().setFillType((byte) 0);
			lineFormat.setDashStyle((byte) 0);
			break;
		default:
			// Stroke kinds outside 0 to 3 are rejected only after colour, arrowheads and width
			// have already been written to lineFormat.
			throw new ChartIllegalArgumentException();
		}
	}

	/**
	 * Each end is handled only when its marker name is set and present in the styles' marker map;
	 * otherwise that end's arrowhead fields stay unchanged. parseArrowhead receives the marker
	 * path and label with the parsed stroke and marker widths, and returns style, length and width
	 * through one-element arrays used as output parameters.
	 */
	private static void applyArrowheads(Border2 lineFormat, GraphicProperties graphicProperties, PresentationContext context)
	{
		if (TypeChecks.isSet(graphicProperties.getMarkerStart()) && context.getStyles().getMarkers().containsKey(graphicProperties.getMarkerStart()))
		{
			ArrowMarker startMarker = (ArrowMarker) context.getStyles().getMarkers().get_Item(graphicProperties.getMarkerStart());
			byte[] style = new byte[1];
			byte[] length = new byte[1];
			byte[] width = new byte[1];
			ArrowPresets.parseArrowhead(startMarker.getPath(), startMarker.getLabel(), TypeChecks.parseLength(graphicProperties.getStrokeWidth()), TypeChecks.parseLength(graphicProperties.getMarkerStartWidth()), style, length, width);
			lineFormat.setBeginArrowheadStyle(style[0]);
			lineFormat.setBeginArrowheadLength(length[0]);
			lineFormat.setBeginArrowheadWidth(width[0]);
		}
		// isSet short-circuits both tests, so context is dereferenced only when a marker name
		// exists.
		if (!TypeChecks.isSet(graphicProperties.getMarkerEnd()) || !context.getStyles().getMarkers().containsKey(graphicProperties.getMarkerEnd()))
		{
			return;
		}
		ArrowMarker endMarker = (ArrowMarker) context.getStyles().getMarkers().get_Item(graphicProperties.getMarkerEnd());
		byte[] endStyle = new byte[1];
		byte[] endLength = new byte[1];
		byte[] endWidth = new byte[1];
		ArrowPresets.parseArrowhead(endMarker.getPath(), endMarker.getLabel(), TypeChecks.parseLength(graphicProperties.getStrokeWidth()), TypeChecks.parseLength(graphicProperties.getMarkerEndWidth()), endStyle, endLength, endWidth);
		lineFormat.setEndArrowheadStyle(endStyle[0]);
		lineFormat.setEndArrowheadLength(endLength[0]);
		lineFormat.setEndArrowheadWidth(endWidth[0]);
	}

	/**
	 * Fill type 1 and dash style 11 are set before the lookup. When the dash name is unknown or
	 * the counts are rejected, the line is still marked custom and its existing custom pattern is
	 * left in place.
	 */
	private static void applyCustomDash(Border2 lineFormat, GraphicProperties graphicProperties, PresentationContext context)
	{
		lineFormat.getFillFormat().setFillType((byte) 1);
		lineFormat.setDashStyle((byte) 11);
		if (!context.getStyles().getStrokeDashes().containsKey(graphicProperties.getStrokeDash()))
		{
			return;
		}
		DrawStrokeDash dash = (DrawStrokeDash) context.getStyles().getStrokeDashes().get_Item(graphicProperties.getStrokeDash());
		// Stroke width defaults to 1.0, and a parsed width of 0 is also replaced by 1.0, because
		// the absolute lengths below are divided by it.
		double strokeWidth = 1.0;
		if (TypeChecks.isSet(graphicProperties.getStrokeWidth()))
		{
			strokeWidth = TypeChecks.parseLength(graphicProperties.getStrokeWidth());
			if (strokeWidth == 0.0)
			{
				strokeWidth = 1.0;
			}
		}
		double distance = 0.0;
		if (TypeChecks.isSet(dash.getDistance()))
		{
			// Percentages scale the stroke width, while absolute lengths are divided by it. With
			// stroke width 2, a distance of 50% gives 2 / 100 * 50 = 1.0, and an absolute distance
			// of 4 gives 4 / 2 = 2.0.
			distance = TypeChecks.isPercent(dash.getDistance()) ? strokeWidth / 100.0 * TypeChecks.parsePercent(dash.getDistance()) : TypeChecks.parseLength(dash.getDistance()) / strokeWidth;
		}
		double dots1Length = 0.0;
		if (TypeChecks.isSet(dash.getDots1Length()))
		{
			dots1Length = TypeChecks.isPercent(dash.getDots1Length()) ? strokeWidth / 100.0 * TypeChecks.parsePercent(dash.getDots1Length()) : TypeChecks.parseLength(dash.getDots1Length()) / strokeWidth;
		}
		double dots2Length = 0.0;
		// The second dot length is read only when there is at least one second dot; otherwise it
		// stays 0 and takes the fallback below.
		if (dash.getDots2() > 0)
		{
			dots2Length = TypeChecks.isPercent(dash.getDots2Length()) ? strokeWidth / 100.0 * TypeChecks.parsePercent(dash.getDots2Length()) : TypeChecks.parseLength(dash.getDots2Length()) / strokeWidth;
		}
		// a missing dot length falls back to the other one, or to the gap when both are missing
		if (dots1Length == 0.0 && dots2Length == 0.0)
		{
			dots2Length = dots1Length = distance;
		}
		else
		{
			if (dots1Length == 0.0)
			{
				dots1Length = dots2Length;
			}
			if (dots2Length == 0.0)
			{
				dots2Length = dots1Length;
			}
		}
		int dots1 = dash.getDots1();
		int dots2 = dash.getDots2();
		// Each dot contributes one dash entry and one gap entry. The sum is computed in long so
		// large counts cannot overflow before the size check, and negative or oversized counts
		// return without replacing the pattern.
		long patternLength = ((long) dots1 + (long) dots2) * 2L;
		if (dots1 < 0 || dots2 < 0 || patternLength > Integer.MAX_VALUE)
		{
			return;
		}
		float[] pattern = new float[(int) patternLength];
		int index = 0;
		// Example: dots1 = 1 and dots2 = 2 give six entries, [dots1Length, distance, dots2Length,
		// distance, dots2Length, distance], with every gap using the same distance.
		while (index < dots1 * 2)
		{
			pattern[index] = BitOps.toFloat(dots1Length, 14);
			pattern[index + 1] = BitOps.toFloat(distance, 14);
			index += 2;
		}
		// dots1 * 2 is where the first loop stops, so the second run fills exactly the remaining
		// pairs.
		index = dots1 * 2;
		while (index < pattern.length)
		{
			pattern[index] = BitOps.toFloat(dots2Length, 14);
			pattern[index + 1] = BitOps.toFloat(distance, 14);
			index += 2;
		}
		lineFormat.setCustomDashPattern(pattern);
	}
}
