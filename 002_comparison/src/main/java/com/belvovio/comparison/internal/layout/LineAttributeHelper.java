/*
 * Reads a Line element's XML attributes into a new dashed-line annotation attached to a shape, and
 * later draws that annotation onto a canvas as a path. Reading fills the annotation's line style
 * and its coordinate list, then moves the reader past the element. Writing uses the same style
 * fields and reads the coordinate list as x,y pairs. The writer records the canvas state depth
 * before saving and restores to it at the end, so its style settings do not carry into later
 * drawing.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.DashedLineAnnotation;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.core.document.Shape;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.util.ArrayHelper;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.util.FloatHelper;
import com.belvovio.comparison.internal.ported.runtime.pd.system.lang.util.StringUtils;
import com.belvovio.comparison.internal.ported.runtime.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.ported.runtime.pd.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.ported.runtime.pd.system.xml.XmlReader;

final class LineAttributeHelper 
{
	/**
	 * A culture with an empty name, shared by every attribute-name comparison in the reader.
	 */
	private static Culture emptyString = new Culture("");
	/**
	 * Each call adds one new annotation to the shape's effects, creating the effects list if it is
	 * null. Attributes with null or blank values are skipped entirely, so they never reach the
	 * unknown-attribute check.
	 */
	static void readLineAttributes(PdfDocument doc, Shape line, XmlReader reader)
	{
		char[] spaceSeparator = { ' ' };
		DashedLineAnnotation dashedLine= new DashedLineAnnotation(line);
		if(line.getEffects() == null)
		{
			line.setEffects(new Effects());
		}
		line.getEffects().add(dashedLine); 
		String name;
		String strValue;
		// A fixed en-US number format is used so that decimal text such as "1.5" parses the same
		// whatever the machine's culture is.
		CultureInfo c = new Culture("en-US", false).getNumberFormat();
		boolean bHasAttrib = reader.moveToFirstAttribute();
		while (bHasAttrib)
		{
			name = reader.getName();

			if ((strValue = reader.getValue()) != null && StringUtils.trim(strValue).length() != 0)
			{
				// Names are compared ignoring case, so "color" and "COLOR" both match this branch.
				if (StringUtils.compare(name, "Color", true, emptyString) == 0)
				{
					ColorConverter.parseColorInto(dashedLine.getLineStyle().getColor(), strValue);
				}
				else if (StringUtils.compare(name, "FillColor", true, emptyString) == 0)
				{
					ColorConverter.parseColorInto(dashedLine.getLineStyle().getFillColor(), strValue);
				}
				else if (StringUtils.compare(name, "IsFilled", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().isFilled(FloatHelper.toBoolean(strValue));
				}
				else if (StringUtils.compare(name, "IsAddedArrowAtStart", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().isAddedArrowAtStart(FloatHelper.toBoolean(strValue));
				}
				else if (StringUtils.compare(name, "IsAddedArrowAtEnd", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().isAddedArrowAtEnd(FloatHelper.toBoolean(strValue));
				}
				else if (StringUtils.compare(name, "FillRule", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().setFillRule(String.valueOf(strValue));
				}
				else if (StringUtils.compare(name, "LineWidth", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().setLineWidth((float)(FloatHelper.toDouble(strValue, c)));
				}
				else if (StringUtils.compare(name, "LineCapMode", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().setLineCapMode(FloatHelper.toInt32(strValue));
				}
				else if (StringUtils.compare(name, "LineJoinMode", true, emptyString) == 0)
				{
					dashedLine.getLineStyle().setLineJoinMode(FloatHelper.toInt32(strValue));
				}
				else if (StringUtils.compare(name, "Dash", true, emptyString) == 0)
				{
					// Expects at least two space-separated numbers: the black length, then the
					// white length. For example, "3 2" gives black 3 and white 2.
					String strSet[] = StringUtils.split(strValue, spaceSeparator);
					dashedLine.getLineStyle().setDashLengthInBlack( (float)(FloatHelper.toDouble(strSet[0], c))  );
					dashedLine.getLineStyle().setDashLengthInWhite( (float)(FloatHelper.toDouble(strSet[1], c)) );
				}
				else if (StringUtils.compare(name, "PolyDash", true, emptyString) == 0)
				{
					String strSet[] = StringUtils.split(strValue, spaceSeparator);
					LineStyle ls;
					LineStyle lstyle = ls =  dashedLine.getLineStyle();
					// Each PolyDash attribute replaces any earlier dash pattern with a new one.
					// That pattern is sized to the token count and filled in order.
					PolyDash pd = new PolyDash();
					lstyle.polyDash =  pd;

					(ls = dashedLine.getLineStyle()).polyDash.setLength(ArrayHelper.boxArray(strSet).getLength());
					for (int j = 0; j < ArrayHelper.boxArray(strSet).getLength(); j++)
					{
						(ls = dashedLine.getLineStyle()).polyDash.setItem(j,  (float)(FloatHelper.toDouble(strSet[j], c))   );
					}
				}
				else if (StringUtils.compare(name, "Position", true, emptyString) == 0)
				{
					// The coordinates are stored flat. For example, "0 0 10 0 10 5" becomes six
					// values, which the writer later reads as three points.
					String[] position = StringUtils.split(strValue, spaceSeparator);
					int length = ArrayHelper.boxArray(position).getLength();
					dashedLine.getDashArray().setLength(length);
					for (int i = 0; i < length; i++)
					{
						dashedLine.getDashArray().set_Item(i, (float) (FloatHelper.toDouble(position[i], c)));
					}
				}
				else if (StringUtils.compare(name, "ID", true, emptyString) == 0)
				{
					dashedLine.setID(strValue);
				}
				else if (StringUtils.compare(name, "xmlns", true, emptyString) != 0)
				{
					if (doc.isXmlSchemaCheckedOnBind())
					{
						throw new IllegalStateException(StringUtils.concat(new String[] { "Unknown attribute in Line element. The attribute name is ", name, (dashedLine.getID() == null? "" : dashedLine.getID()) , "." }));
					}
				}
			}
			bHasAttrib = reader.moveToNextAttribute();
		}

		// Returns the reader from its attributes to the element itself, so the empty-element test
		// below applies to the Line element.
		reader.moveToElement();
		// skip the element's content up to its end element
		if (!reader.isEmptyElement())
		{
			// Reads forward until it meets a node of the type tested below or runs out of input.
			while (reader.read())
			{
				if ((reader.getNodeType() != 8))
				{
					if (reader.getNodeType() == 15)
					{
						break;
					}
				}
			}
		}
	}

	static void writeLineAttributes(TextElement canvas, DashedLineAnnotation dashedLine, boolean isDrawn)
	{
		ContentCursor cursor = canvas.getCursor();
		// The depth is taken before saveState, so restoring to it also undoes any states pushed
		// while the style is applied.
		int ltCountBefore = cursor.stateCount;

		canvas.saveState();
		canvas.setLineWidth(dashedLine.getLineStyle().getLineWidth());
		canvas.setFillRule(dashedLine.getLineStyle().getFillRule());
		canvas.setLineCap(dashedLine.getLineStyle().getLineCapMode());
		canvas.setLineJoin(dashedLine.getLineStyle().getLineJoinMode());

		// A dash is set only when both lengths are nonzero. For example, black 3 with white 0
		// leaves the line solid.
		if (!(dashedLine.getLineStyle().getDashLengthInBlack() == 0) && !(dashedLine.getLineStyle().getDashLengthInWhite() == 0))
		{
			canvas.setDash(dashedLine.getLineStyle().getDashLengthInBlack(), dashedLine.getLineStyle().getDashLengthInWhite());
		}

		if (dashedLine.getLineStyle().polyDash != null) 
		{
			canvas.setPolyDash(dashedLine.getLineStyle().polyDash) ;
		}
		((StyledCanvas) canvas).applyStyle(canvas, dashedLine.getLineStyle());
		// The coordinate list needs at least two values for this first point.
		canvas.moveTo(dashedLine.getDashArray().get_Item(0), dashedLine.getDashArray().get_Item(1));
		int len = dashedLine.getDashArray().getLength();
		int itr = 2;
		// The loop consumes pairs after the first point. With five values it draws a line to
		// points 2 and 3, stops because 5 < 5 fails, and ignores the unpaired fifth value.
		while (itr + 1 < len)
		{
			canvas.lineTo(dashedLine.getDashArray().get_Item(itr), dashedLine.getDashArray().get_Item(itr + 1));
			itr += 2;
		}
		if (isDrawn)
		{
			canvas.drawPath(dashedLine.getLineStyle());
			// After stroking, the dash is reset to zero lengths before the state is restored.
			canvas.setDash(0, 0);
		}

		// restore the state saved at the start
		canvas.restoreState(ltCountBefore);
	}
}
