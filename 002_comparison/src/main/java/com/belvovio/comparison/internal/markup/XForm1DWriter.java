/*
 * Writes the begin and end point cells of an XForm1D (BeginX, BeginY, EndX and EndY, in that
 * order), each taken from the matching getter, into the caller's XmlWriter without any enclosing
 * element.
 */
package com.belvovio.comparison.internal.markup;

class XForm1DWriter {
    private XForm1D xForm1D;
    private XmlWriter xmlWriter;

    XForm1DWriter(XForm1D xForm1D, XmlWriter xmlWriter) {
        this.xForm1D = xForm1D;
        this.xmlWriter = xmlWriter;
    }

    void write() throws Exception {
        this.writeBeginX();
        this.writeBeginY();
        this.writeEndX();
        this.writeEndY();
    }

    void writeBeginX() throws Exception {
        this.xmlWriter.writeCell("BeginX", this.xForm1D.getBeginX());
    }

    void writeBeginY() throws Exception {
        this.xmlWriter.writeCell("BeginY", this.xForm1D.getBeginY());
    }

    void writeEndX() throws Exception {
        this.xmlWriter.writeCell("EndX", this.xForm1D.getEndX());
    }

    void writeEndY() throws Exception {
        this.xmlWriter.writeCell("EndY", this.xForm1D.getEndY());
    }
}
