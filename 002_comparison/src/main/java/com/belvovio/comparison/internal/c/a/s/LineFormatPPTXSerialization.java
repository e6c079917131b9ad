/*
 * Copies line formatting between an ILineFormat and a LineFormatRecord in both directions.
 * readLineFormat sets the format's fill, dash, width, cap, style, alignment, join, arrowheads and
 * sketch from the record. writeLineFormat does the reverse and skips a null format, or one
 * reporting no defined format unless writeNotDefined is set. Dash stops and the miter limit are
 * scaled by 100 between the record and the format, and fill and sketch are handed to their own
 * serializers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.conversion.ListConverter;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.ArrowheadElement;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.CustomDashElement;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.DashStop;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.LineFormatRecord;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.MiterJoinElement;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.NamedObjectEntry;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PrstDashElement;
import com.belvovio.comparison.internal.c.a.s.internal.util.ExtensionLookup;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.s.ms.System.Strings;

class LineFormatPPTXSerialization {
	/**
	 * One table serves both switches, so indices 0 and 1 are dash elements and 2 to 4 are join
	 * elements; a name that hits the other switch's range falls to the default and throws.
	 */
	private static final ExtensionLookup dashElementNames = new ExtensionLookup(
			"prstDash", "custDash", "round", "bevel", "miter");

	/**
	 * Wraps the given format in a delegate so both overloads share one reading path.
	 */
	public static void readLineFormat(final ILineFormat format,
			LineFormatRecord record) {
		readLineFormat(new GetLineFormat() {
			@Override
			public ILineFormat invoke() {
				return format;
			}
		}, record);
	}

	/**
	 * A null record changes nothing, and the delegate is only invoked after that check, so no
	 * format is fetched for it.
	 */
	public static void readLineFormat(GetLineFormat getFormat,
			LineFormatRecord record) {
		if (record == null) {
			return;
		}
		ILineFormat format = getFormat.invoke();
		FillFormatPPTXSerialization.readFillFormat(format.getFillFormat(),
				record.getFill());

		// dash.
		{
			NamedObjectEntry dashEntry = record.getDashEntry();
			if (dashEntry != null) {
				switch (dashElementNames.indexOf(dashEntry.getName())) {
				case 0:
					format.setDashStyle(((PrstDashElement) dashEntry.getValue())
							.getValue());
					break;

				case 1:
					CustomDashElement customDash = (CustomDashElement) dashEntry
							.getValue();
					// Dash style 11 marks a custom pattern; the writer tests the same value to
					// choose custDash over prstDash.
					format.setDashStyle((byte) 11);

					// Each stop adds its dash and then its space, divided by 100, so stops
					// (300,100) and (100,100) give [3,1,1,1].
					List<Float> customPattern = new List<Float>();
					for (DashStop stop : customDash.getStops()) {
						customPattern.addItem(stop.getDash() / 100.0f);
						customPattern.addItem(stop.getSpace() / 100.0f);
					}
					format.setCustomDashPattern(ListConverter
							.toFloatArray(customPattern));
					break;

				default:
					throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception(
							Strings.concat("Unknown element \"",
									dashEntry.getName(), "\""));
				}
			} else {
				// Without a dash entry the style becomes -1, which makes the writer emit no dash
				// element.
				format.setDashStyle((byte) -1);
			}
		}

		format.setWidth(record.getWidth());
		format.setCapStyle(record.getCapStyle());
		format.setStyle(record.getStyle());
		format.setAlignment(record.getAlignment());

		// join.
		{
			NamedObjectEntry joinEntry = record.getJoinEntry();
			if (joinEntry != null) {
				switch (dashElementNames.indexOf(joinEntry.getName())) {
				case 2:
					format.setJoinStyle((byte) 0);
					break;

				case 3:
					format.setJoinStyle((byte) 1);
					break;

				// The record's miter limit is divided by 100, so 80000 becomes 800; the writer
				// multiplies by 100 again.
				case 4:
					MiterJoinElement miterJoin = (MiterJoinElement) joinEntry
							.getValue();
					format.setJoinStyle((byte) 2);
					format.setMiterLimit(miterJoin.getMiterLimit() / 100.0f);
					break;

				default:
					throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception(
							Strings.concat("Unknown element \"",
									joinEntry.getName(), "\""));
				}
			} else {
				// A missing join entry gives -1, the case the writer leaves empty.
				format.setJoinStyle((byte) -1);
			}
		}

		// arrowheads.
		{
			// Arrowhead settings are only assigned when the record has that arrowhead; otherwise
			// the format keeps its earlier values.
			if (record.getBeginArrowhead() != null) {
				format.setBeginArrowheadStyle(record.getBeginArrowhead()
						.getStyle());
				format.setBeginArrowheadWidth(record.getBeginArrowhead()
						.getWidth());
				format.setBeginArrowheadLength(record.getBeginArrowhead()
						.getLength());
			}
			if (record.getEndArrowhead() != null) {
				format.setEndArrowheadStyle(record.getEndArrowhead().getStyle());
				format.setEndArrowheadWidth(record.getEndArrowhead()
						.getWidth());
				format.setEndArrowheadLength(record.getEndArrowhead()
						.getLength());
			}
		}

		// sketch.
		{
			SketchFormatPPTXSerialization.readSketchFormat(format
					.getSketchFormat(), record.getSketch());
		}
	}

	public static void writeLineFormatIfDefined(ILineFormat format,
			LineFormatRecord.Target target) {
		writeLineFormatIfDefined(format, target, false);
	}

	/**
	 * target.getRecord() is only reached when the format is actually written.
	 */
	public static void writeLineFormatIfDefined(ILineFormat format,
			LineFormatRecord.Target target, boolean writeNotDefined) {
		if ((format == null) || (!writeNotDefined && format.isFormatNotDefined())) {
			return;
		}
		writeLineFormat(format, target.getRecord());
	}

	public static void writeLineFormat(ILineFormat format,
			LineFormatRecord record) {
		writeLineFormat(format, record, false);
	}

	public static void writeLineFormat(ILineFormat format,
			LineFormatRecord record, boolean writeNotDefined) {
		if ((format == null) || (!writeNotDefined && format.isFormatNotDefined())) {
			return;
		}

		FillFormatPPTXSerialization.writeFillFormat(format.getFillFormat(),
				record.getFillForWrite());
		// dash.
		{
			// Style -1 writes no dash element at all.
			if (format.getDashStyle() != -1) {
				if (format.getDashStyle() != 11) {
					((PrstDashElement) record.getDashWriter()
							.addNamed("prstDash").getValue())
							.setValue(format.getDashStyle());
				} else {
					CustomDashElement customDash = (CustomDashElement) record
							.getDashWriter().addNamed("custDash")
							.getValue();
					float[] customPattern = format.getCustomDashPattern();
					// A null pattern still leaves an empty custDash element with no stops.
					if (customPattern != null) {
						// an odd pattern is written twice so that dashes and spaces pair up
						if ((customPattern.length & 1) == 1) {
							// For [2,1,3] the loop runs with i = 0, 2, 4 and wraps by modulo,
							// writing dash/space pairs 200/100, 300/200 and 100/300.
							for (int i = 0; i < (customPattern.length * 2); i += 2) {
								DashStop stop = customDash.getStopList()
										.addNew();
								stop.setDash(customPattern[i
										% customPattern.length] * 100);
								stop.setSpace(customPattern[(i + 1)
										% customPattern.length] * 100);
							}
						} else {
							// An even pattern pairs neighbours directly, so four values give two
							// stops.
							for (int i = 0; i < customPattern.length; i += 2) {
								DashStop stop = customDash.getStopList()
										.addNew();
								stop.setDash(customPattern[i] * 100);
								stop.setSpace(customPattern[i + 1] * 100);
							}
						}
					}
				}
			}
		}

		// These four values are written whether or not they differ from the defaults.
		record.setWidth(format.getWidth());
		record.setCapStyle(format.getCapStyle());
		record.setStyle(format.getStyle());
		record.setAlignment(format.getAlignment());

		// join.
		{
			// Any join value other than 0, 1, 2 or -1 matches no case and writes nothing.
			switch (format.getJoinStyle()) {
			case 0:
				record.getJoinWriter().addNamed("round");
				break;
			case 1:
				record.getJoinWriter().addNamed("bevel");
				break;
			case 2:
				((MiterJoinElement) record.getJoinWriter().addNamed("miter")
						.getValue()).setMiterLimit(format.getMiterLimit() * 100);
				break;
			case -1:
				break;
			}
		}
		// arrowheads.
		{
			// Width and length are only written together with a style other than -1.
			if (format.getBeginArrowheadStyle() != -1) {
				ArrowheadElement arrowhead = record
						.getBeginArrowheadWriter().addNew();
				arrowhead.setStyle(format.getBeginArrowheadStyle());
				arrowhead.setWidth(format.getBeginArrowheadWidth());
				arrowhead.setLength(format.getBeginArrowheadLength());
			}
			if (format.getEndArrowheadStyle() != -1) {
				ArrowheadElement arrowhead = record.getEndArrowheadWriter()
						.addNew();
				arrowhead.setStyle(format.getEndArrowheadStyle());
				arrowhead.setWidth(format.getEndArrowheadWidth());
				arrowhead.setLength(format.getEndArrowheadLength());
			}
		}

		// sketch.
		{
			// The sketch writer receives the whole record rather than a sub-element.
			SketchFormatPPTXSerialization.writeSketchFormat(format
					.getSketchFormat(), record);
		}
	}

	/**
	 * Supplies the format on demand; readLineFormat and LineFormatInvocation both call invoke to
	 * obtain it.
	 */
	public abstract static class GetLineFormat extends Delegate {
		public abstract ILineFormat invoke();
	}
}
