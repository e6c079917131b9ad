/*
 * Writes a color scheme's fill gradient as XML: the three gradient cells first, then, if the
 * scheme has gradient stops, one FillGradient Section whose children GradientStopWriter writes one
 * stop at a time. The scheme and writer are fixed at construction and shared by all three methods.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.Iterator;

class RenderPaint
{
	RenderPaint(ColorScheme colorRec, XmlWriter xmlWriter)
	{
		this.fill = colorRec;
		this.writer = xmlWriter;
	}

	private ColorScheme fill;
	private XmlWriter writer;

	void writeFill() throws Exception
	{
		writer.write("FillGradientDir", fill.getFillGradientDir());
		writer.write("FillGradientAngle", fill.getFillGradientAngle());
		writer.write("FillGradientEnabled", fill.getFillGradientEnabled());
		writeGradientStops();
	}

	void writeGradientStops() throws Exception
	{
		// With no stops, no empty Section element is written.
		if (fill.getGradientStops().getCount() == 0) return;
		writer.startElement("Section");
		writer.writeAttribute("N", "FillGradient");
		Iterator iterator = fill.getGradientStops().iterator();
		while (iterator.hasNext())
		{
			MarkupNode gs = (MarkupNode) iterator.next();
			writeGradientStop(gs);
		}
		writer.endElement();
	}

	void writeGradientStop(MarkupNode gs) throws Exception
	{
		GradientStopWriter stopWriter = new GradientStopWriter(gs, writer);
		stopWriter.write();
	}
}
