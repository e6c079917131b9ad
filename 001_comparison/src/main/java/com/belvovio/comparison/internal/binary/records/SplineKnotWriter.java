/*
 * Writes one spline knot as a Row element of type SplineKnot: IX becomes an attribute, then the
 * Del, X, Y and A cells are written in that order before the element closes.
 */
package com.belvovio.comparison.internal.binary.records;

class SplineKnotWriter
{
	private XmlWriter writer;
	private SplineKnot knot;

	SplineKnotWriter(SplineKnot knot, XmlWriter writer)
	{
		this.knot = knot;
		this.writer = writer;
	}

	void writeSplineKnot() throws Exception
	{
		writer.startElement("Row");
		writer.writeAttribute("T", "SplineKnot");
		writer.writeAttribute("IX", knot.getIX());
		writer.write("Del", knot.getDel());	
		writeX();
		writeY();
		writeA();
		writer.endElement();
	}
	
	void writeX() throws Exception
	{
		writer.write("X", knot.getX());
	}
	
	void writeY() throws Exception
	{
		writer.write("Y", knot.getY());
	}

	void writeA() throws Exception
	{
		writer.write("A", knot.getA());
	}
}
