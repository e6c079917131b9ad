/*
 * Copies line thickness, picture type, text format, shape properties and effects between a chart
 * element and a ChartFormat, in both directions. loadFormat reads them into the element and its
 * ChartFormatState, and saveFormat writes them back. saveFormat creates the text format XML and
 * its pictureFormat element when they are needed. Both methods cast the element to LineFormat to
 * reach the state, so any other LineHolder type fails with ClassCastException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.ChartFormat;
import com.belvovio.comparison.internal.shapes.model.PictureFormats;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlDocument;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlElement;
import com.belvovio.comparison.internal.shapes.runtime.system.xml.XmlNode;

class ChartFormatHelper
{
	static void loadFormat(LineHolder dest, ChartFormat format, ChartFormatSettings s)
	{
		if (format == null)
		{
			return;
		}

		ChartFormatState state = ((LineFormat)dest).getLineData();
		if (format.getLineWidth() != null)
		{
			// Only the low 32 bits of the width value are kept.
			dest.setThickness((int)(format.getLineWidth().getValue() & 0xffffffffL));
		}

		if (format.getTextFormat() != null)
		{
			state.setTextFormat(format.getTextFormat());

			// The picture type comes from the val attribute of a pictureFormat element in the
			// chart namespace, and a missing or empty val leaves it unchanged.
			XmlElement pictureFormat = (XmlElement)ElementFinder.find(format.getTextFormat().getDocument().getDocumentElement(), "pictureFormat", "http://schemas.openxmlformats.org/drawingml/2006/chart");
			if (pictureFormat != null)
			{
				String value = pictureFormat.getAttribute("val");
				if (value != null && !"".equals(value))
				{
					dest.setPictureType(PictureFormats.NAMES.fromName(value));
				}
			}
		}

		StyleMapper.readShapeFormat(dest.getAccessor(), format.getShapeProperties(), s);
		state.setLineFormat(format.getEffects());
	}

	static void saveFormat(LineHolder src, ChartFormat.Editor dest, PresentationExportContext c)
	{
		// Nothing is written unless hasFormat finds a thickness above zero, a shape format, or a
		// picture type other than the unset value -1.
		if (!hasFormat(src))
		{
			return;
		}

		ChartFormat format = dest.getFormat();
		ChartFormatState state = ((LineFormat)src).getLineData();

		String value = null;

		format.getLine().getWidth().setThickness(src.getThickness());

		format.getTextFormatProperty().applyTo(state.getTextFormat());

		if (src.getPictureType() != -1)
		{
			value = "http://schemas.openxmlformats.org/drawingml/2006/chart";
			// When there is no text format, one is created whose document root is a new
			// c:pictureOptions element, so the pictureFormat lookup below has a root to search and
			// append to.
			if (format.getTextFormat() == null)
			{
				format.getTextFormatFactory().create();

				format.getTextFormat().setDocument(new XmlDocument());
				format.getTextFormat().getDocument().appendChild((XmlNode)format.getTextFormat().getDocument().createElement("c", "pictureOptions", value));
			}

			XmlElement pictureFormat = (XmlElement)ElementFinder.find(format.getTextFormat().getDocument().getDocumentElement(), "pictureFormat", value);
			if (pictureFormat == null)
			{
				pictureFormat = format.getTextFormat().getDocument().createElement("c", "pictureFormat", value);
				format.getTextFormat().getDocument().getDocumentElement().appendChild((XmlNode)pictureFormat);
			}

			pictureFormat.setAttribute("val", PictureFormats.toName(src.getPictureType()));

		}

		StyleMapper.writeShapeFormat(src.getAccessor(), format.getWritableShapeProperties(), c, null, false);
		format.getEffectsProperty().set(state.getLineFormat());
	}

	static boolean hasFormat(LineHolder element)
	{
		return element.getThickness() > 0 || StyleMapper.hasShapeFormat(element.getAccessor(), null) || element.getPictureType() != -1;
	}
}
