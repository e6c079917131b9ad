/*
 * Reads an Ellipse element's XML attributes into a BorderedShape that is added to the parent
 * shape's effects, and writes such a shape to a canvas. readEllipse walks the attributes with
 * moveToFirstAttribute and moveToNextAttribute, matching each name against known properties. It
 * then moves the reader back to the element and skips its content. writeEllipse can wrap its
 * output in a saved graphics state, and writeBounds converts the stored left, bottom, width and
 * height into corner coordinates.
 */
package com.belvovio.comparison.internal.document.model.layout;

import com.belvovio.comparison.internal.document.BorderedShape;
import com.belvovio.comparison.internal.document.Effects;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.util.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.util.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.util.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.xml.XmlReader;

final class PropertyBag
{
	/**
	 * Shared culture passed to every attribute-name comparison in readEllipse.
	 */
	private static Culture emptyPrefix = new Culture("");

	static void readEllipse(PdfDocument document, Shape2 thisParent, XmlReader reader)
	{
		// Single-space separator used to split the Dash, PolyDash and Position values into tokens.
		char[] array = new char[]{' '};
		BorderedShape borderedShape = new BorderedShape(thisParent);
		// Effects is created lazily so the add below never runs on null; the shape is attached
		// before any attribute is parsed.
		if (thisParent.getEffects() == null)
		{
			thisParent.setEffects(new Effects());
		}
		thisParent.getEffects().add(borderedShape);
		String propertyValue;
		// Numbers are parsed with en-US culture so a value such as "1.5" reads the same whatever
		// the default locale is.
		CultureInfo invariantCulture = new Culture("en-US", false).getCultureInfo();
		boolean b = reader.moveToFirstAttribute();
		while (b)
		{
			String propertyName = reader.getLocalName();
			propertyValue = reader.getValue();
			// Blank or whitespace-only values are skipped, so the property keeps its default and
			// an unknown name with a blank value is not reported.
			if (propertyValue != null && StringUtils.trim(propertyValue).length() != 0)
			{
				if (StringUtils.compare(propertyName, "Color", true, emptyPrefix) == 0)
				{
					// The colour is parsed into the existing colour object rather than replacing
					// it.
					ColorParser.parseInto(borderedShape.getLineStyle().getColor(), propertyValue);
				}
				else if (StringUtils.compare(propertyName, "FillColor", true, emptyPrefix) == 0)
				{
					ColorParser.parseInto(borderedShape.getLineStyle().getFillColor(), propertyValue);
				}
				else if (StringUtils.compare(propertyName, "IsFilled", true, emptyPrefix) == 0)
				{
					borderedShape.getLineStyle().isFilled(FloatHelper.parseBoolean(propertyValue));
				}
				else if (StringUtils.compare(propertyName, "FillRule", true, emptyPrefix) == 0)
				{
					borderedShape.getLineStyle().setFillRule(propertyValue);
				}
				else if (StringUtils.compare(propertyName, "LineWidth", true, emptyPrefix) == 0)
				{
					borderedShape.getLineStyle().setLineWidth((float)FloatHelper.parseFloat(propertyValue, invariantCulture));
				}
				else if (StringUtils.compare(propertyName, "Dash", true, emptyPrefix) == 0)
				{
					String[] array2 = StringUtils.split(propertyValue, array);
					// Only the first two tokens are used: "3 2" sets the black length to 3 and the
					// white length to 2, so the value needs at least two tokens.
					borderedShape.getLineStyle().setDashLengthInBlack((float)FloatHelper.parseFloat(array2[0], invariantCulture));
					borderedShape.getLineStyle().setDashLengthInWhite((float)FloatHelper.parseFloat(array2[1], invariantCulture));
				}
				else if (StringUtils.compare(propertyName, "PolyDash", true, emptyPrefix) == 0)
				{
					String[] array3 = StringUtils.split(propertyValue, array);
					LineStyle lineStyle = borderedShape.getLineStyle();
					DashArray dashArray;
					// Each PolyDash replaces any earlier dash array with one sized to the token
					// count; "4 2 1" gives length 3 holding 4, 2 and 1.
					dashArray = new DashArray();
					lineStyle.dashArray = dashArray;
					borderedShape.getLineStyle().dashArray.setLength(ArrayHelper.wrap(array3).length());
					for (int i = 0; i < ArrayHelper.wrap(array3).length(); i++)
					{
						LineStyle lineStyle2 = borderedShape.getLineStyle();
						lineStyle2.dashArray.setValue(i, (float)FloatHelper.parseFloat(array3[i], invariantCulture));
					}
				}
				else if (StringUtils.compare(propertyName, "Position", true, emptyPrefix) == 0)
				{
					String[] array4 = StringUtils.split(propertyValue, array);
					// Token order is left, bottom, width, height: "10 20 100 50" sets left 10,
					// bottom 20, width 100 and height 50.
					borderedShape.setLeft((float)FloatHelper.parseFloat(array4[0], invariantCulture));
					borderedShape.setBottom((float)FloatHelper.parseFloat(array4[1], invariantCulture));
					borderedShape.setWidth((float)FloatHelper.parseFloat(array4[2], invariantCulture));
					borderedShape.setHeight((float)FloatHelper.parseFloat(array4[3], invariantCulture));
				}
				else if (StringUtils.compare(propertyName, "ID", true, emptyPrefix) == 0)
				{
					borderedShape.setID(propertyValue);
				}
				else if (StringUtils.compare(propertyName, "xmlns", true, emptyPrefix) != 0)
				{
					if (document.isXmlSchemaCheckedOnBind())
					{
						throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Ellipse element. The attribute name is ", propertyName, borderedShape.getID() == null ? "" : borderedShape.getID(), "."}));
					}

				}
			}
			b = reader.moveToNextAttribute();
		}
		// Returns the reader from the last attribute to the element itself, so isEmptyElement
		// tests the element.
		reader.moveToElement();
		if (!reader.isEmptyElement())
		{
			// Skip the element's content up to its end tag
			int b2;
			while (true)
			{
				// The loop stops when advance returns false or a node of type 15 is read.
				if (!reader.advance())
				{
					break;
				}
				b2 = reader.getNodeType();
				if (b2 == 8)
				{
					continue;
				}
				if (b2 == 15)
				{
					break;
				}
			}
		}
	}

	/**
	 * When b is true, the state index is captured before saveState, so restoreState later returns
	 * to the state that was current before this call.
	 */
	static void writeEllipse(Canvas thisParent, BorderedShape borderedShape, boolean b)
	{
		int stateIndex = thisParent.getPageAttributes().stateIndex;
		if (b)
		{
			thisParent.saveState();
		}
		thisParent.setLineWidth(borderedShape.getLineStyle().getLineWidth());
		// The two-length dash is applied only when both lengths are nonzero, so a zero white
		// length emits no dash.
		if (borderedShape.getLineStyle().getDashLengthInBlack() != 0 && borderedShape.getLineStyle().getDashLengthInWhite() != 0)
		{
			thisParent.setDashLengths(borderedShape.getLineStyle().getDashLengthInBlack(), borderedShape.getLineStyle().getDashLengthInWhite());
		}
		if (borderedShape.getLineStyle().dashArray != null)
		{
			thisParent.setDashArray(borderedShape.getLineStyle().dashArray);
		}
		((ContentStream2)thisParent).writeStyle(thisParent, borderedShape.getLineStyle());
		writeBounds(thisParent, borderedShape);
		if (b)
		{
			// Undoes this call's changes: the line style is restored, the dash lengths are reset
			// to zero, and the state is restored to the captured index.
			thisParent.restoreLineStyle(borderedShape.getLineStyle());
			thisParent.setDashLengths((float)0, (float)0);
			thisParent.restoreState(stateIndex);
		}
	}

	static void writeBounds(Canvas thisParent, BorderedShape borderedShape)
	{
		// Turns the size into an opposite corner: left 10, bottom 20, width 100 and height 50
		// become (10, 20) to (110, 70).
		thisParent.setBounds(borderedShape.getLeft(), borderedShape.getBottom(), borderedShape.getLeft() + borderedShape.getWidth(), borderedShape.getBottom() + borderedShape.getHeight());
	}
}
