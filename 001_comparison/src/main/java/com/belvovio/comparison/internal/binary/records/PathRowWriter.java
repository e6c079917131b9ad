/*
 * Writes one RelLineToRow as an XML "Row" element marked T="RelLineTo", pulling the IX, Del, X and
 * Y values from the row and sending each to the shared XmlWriter.
 */
package com.belvovio.comparison.internal.binary.records;

class PathRowWriter
{
    private RelLineToRow row;
    private XmlWriter writer;
    
    PathRowWriter(final RelLineToRow row, final XmlWriter writer) {
        this.row = row;
        this.writer = writer;
    }
    
    /**
     * Writes the T and IX attributes straight after the start tag and before any cell, then the
     * Del, X and Y cells, then the end tag.
     */
    void writeRow() throws Exception {
        this.writer.writeStartElement("Row");
        this.writer.writeAttribute("T", "RelLineTo");
        this.writer.writeNumberAttribute("IX", this.row.getIX());
        this.writer.writeFlagCell("Del", this.row.getDel());
        this.writeX();
        this.writeY();
        this.writer.writeEndElement();
    }
    
    void writeX() throws Exception {
        this.writer.writeCell("X", this.row.getX());
    }
    
    void writeY() throws Exception {
        this.writer.writeCell("Y", this.row.getY());
    }
}
