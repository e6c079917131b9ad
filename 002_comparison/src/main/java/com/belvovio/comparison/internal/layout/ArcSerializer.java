/*
 * Reads an arc's settings from XML attributes into a new ArcSegment attached to a shape's effects,
 * and draws an ArcSegment on a canvas. readArc walks the element's attributes, parses their
 * numbers with a fixed en-US format and then skips the element's child nodes. writeArc sets line
 * width, dash, colours and fill rule on the canvas and draws the arc; when asked, it also paints
 * the arc and restores the canvas state.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ArcSegment;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.globalization.NumberFormat;
import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.xml.XmlReader;

final class ArcSerializer
{
	/**
	 * Shared by every attribute-name comparison below; the comparisons ignore case, so "radius"
	 * and "Radius" both match.
	 */
	private static Culture emptyPrefix = new Culture("");

	static void readArc(PdfDocument doc, Shape2 shape, XmlReader reader)
	{
		ArcSegment arc = new ArcSegment(shape);
		char paramDelimeter[] = new char[] { ' ' };

		if (shape.getEffects() == null)
			shape.setEffects(new Effects());

		// The arc is attached before any attribute is read, so it stays in the effects list even
		// if parsing later throws.
		shape.getEffects().add(arc);

		// Numbers are parsed with a fixed en-US format rather than the default locale's, so "1.5"
		// reads as one and a half on any machine.
		NumberFormat culture = new Culture("en-US", false).getNumberFormat();

		boolean res = reader.moveToFirstAttribute();
		while (res)
		{
			String localName = reader.getLocalName();
			String value = reader.getValue();
			// Blank or whitespace-only values are skipped entirely, including the
			// unknown-attribute check.
			if (value != null && StringUtils.trim(value).length() != 0)
			{
				if (StringUtils.compare(localName, "Color", true, emptyPrefix) == 0)
				{
					ColorHelper.parseColorInto(arc.getLineStyle().getStrokeColor(), value);
				}
				else if (StringUtils.compare(localName, "LineWidth", true, emptyPrefix) == 0)
				{
					arc.getLineStyle().setLineWidth((float)FloatHelper.parse(value, culture));
				}
				else if (StringUtils.compare(localName, "Dash", true, emptyPrefix) == 0)
				{
					// Needs at least two space-separated numbers: the first is the black dash
					// length, the second the white length.
					String[] values = StringUtils.split(value, paramDelimeter);
					arc.getLineStyle().setDashLengthInBlack((float)FloatHelper.parse(values[0], culture));
					arc.getLineStyle().setDashLengthInWhite((float)FloatHelper.parse(values[1], culture));
				}
				else if (StringUtils.compare(localName, "PolyDash", true, emptyPrefix) == 0)
				{
					// Each space-separated token becomes one entry, in order; for example "3 1 2"
					// gives a three-entry PolyDash of 3, 1 and 2.
					String[] values = StringUtils.split(value, paramDelimeter);
					arc.getLineStyle().polyDash = new PolyDash();
					arc.getLineStyle().polyDash.setLength(ArrayHelper.wrap(values).getLength());
					for (int i = 0; i < ArrayHelper.wrap(values).getLength(); ++i)
					{
						arc.getLineStyle().polyDash.set(i, (float)FloatHelper.parse(values[i], culture));
					}
				}
				else if (StringUtils.compare(localName, "CenterPosition", true, emptyPrefix) == 0)
				{
					// For example "10.5 20" sets posX to 10.5 and posY to 20.
					String[] values = StringUtils.split(value, paramDelimeter);
					arc.setPosX((float)FloatHelper.parse(values[0], culture));
					arc.setPosY((float)FloatHelper.parse(values[1], culture));
				}
				else if (StringUtils.compare(localName, "Radius", true, emptyPrefix) == 0)
				{
					arc.setRadius((float)FloatHelper.parse(value, culture));
				}
				else if (StringUtils.compare(localName, "Alpha", true, emptyPrefix) == 0)
				{
					arc.setAlpha((float)FloatHelper.parse(value, culture));
				}
				else if (StringUtils.compare(localName, "Beta", true, emptyPrefix) == 0)
				{
					arc.setBeta((float)FloatHelper.parse(value, culture));
				}
				else if (StringUtils.compare(localName, "ID", true, emptyPrefix) == 0)
				{
					arc.setID(value);
				}
				else if (StringUtils.compare(localName, "xmlns", true, emptyPrefix) != 0 && doc.isXmlSchemaCheckedOnBind())
				{
					throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown attribute in Arc element. The attribute name is ",
							localName, arc.getID() == null ? "" : arc.getID(), "." }));
				}
			}

			res = reader.moveToNextAttribute();
		}

		if (reader.isEmptyElement())
			return;

		// Returns from the attribute walk to the element itself, so that its emptiness can be
		// checked.
		reader.moveToElement();

		if (!reader.isEmptyElement())
		{
			// Child content is not interpreted; nodes are consumed until one of type 15 is
			// reached.
			boolean res1 = reader.read();
			while (res1)
			{
				if (reader.getNodeType() != 8 && reader.getNodeType() == 15)
					break;

				res1 = reader.read();
			}
		}
	}

	/**
	 * Always sets the line settings and adds the arc to the canvas path; only with
	 * shouldWriteProps does it wrap this in a saved state, paint the path and restore. Without it,
	 * the settings stay on the canvas.
	 */
	static void writeArc(Canvas cnv, ArcSegment arc, boolean shouldWriteProps)
	{
		ContentCursor holder = cnv.getCursor();
		// Taken before saveState so that restoreState can return the canvas to exactly this point.
		int prevMarker = holder.marker;


		// set line width in any case
		if (shouldWriteProps)
			cnv.saveState();

		cnv.setLineWidth(arc.getLineStyle().getLineWidth());

		// set line style in any case
		if (arc.getLineStyle().getDashLengthInBlack() != 0 && arc.getLineStyle().getDashLengthInWhite() != 0)
			cnv.setDash(arc.getLineStyle().getDashLengthInBlack(), arc.getLineStyle().getDashLengthInWhite());

		// A two-value dash, when both lengths are non-zero, and a PolyDash can both be set; the
		// PolyDash is applied second.
		if (arc.getLineStyle().polyDash != null)
			cnv.setPolyDash(arc.getLineStyle().polyDash);

		// Fill colour and rule are set only for filled arcs; the stroke colour below is always
		// applied.
		if (arc.getLineStyle().isFilled())
		{
			ColorHelper.applyColor(cnv, arc.getLineStyle().getFillColor(), "fill");
			cnv.setFillRule(arc.getLineStyle().getFillRule());
		}

		ColorHelper.applyColor(cnv, arc.getLineStyle().getStrokeColor(), "stroke");
		// The five values are passed in the order centre x, centre y, radius, alpha, beta.
		cnv.drawArc(new float[] { arc.getPosX(), arc.getPosY(), arc.getRadius(), arc.getAlpha(), arc.getBeta() });

		// paint object
		if (shouldWriteProps)
		{
			// A filled arc is filled but not stroked, and the fill rule is then put back to
			// winding.
			if (arc.getLineStyle().isFilled())
			{
				cnv.fill();
				cnv.setFillRule("winding");
			}
			else
			{
				cnv.stroke();
			}
			// The dash is cleared before restoring, so later drawing starts undashed.
			cnv.setDash(0.0F, 0.0F);
			cnv.restoreState(prevMarker);
		}
	}
}
