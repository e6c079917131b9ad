/*
 * Writes the ten shape transform cells from an XForm into the caller's XmlWriter, in the order
 * write calls them: pin, size, local pin, angle, flips and resize mode. Every cell except
 * ResizeMode passes its getter's value directly, and no enclosing element is written.
 */
package com.belvovio.comparison.internal.markup;

class XFormWriter {
    private XForm xForm;
    private XmlWriter xmlWriter;

    XFormWriter(XForm xForm, XmlWriter xmlWriter) {
        this.xForm = xForm;
        this.xmlWriter = xmlWriter;
    }

    /**
     * Changing the call order changes the cell order in the output.
     */
    void write() throws Exception {
        this.writePinX();
        this.writePinY();
        this.writeWidth();
        this.writeHeight();
        this.writeLocPinX();
        this.writeLocPinY();
        this.writeAngle();
        this.writeFlipX();
        this.writeFlipY();
        this.writeResizeMode();
    }

    void writePinX() throws Exception {
        this.xmlWriter.writeCell("PinX", this.xForm.getPinX());
    }

    void writePinY() throws Exception {
        this.xmlWriter.writeCell("PinY", this.xForm.getPinY());
    }

    void writeWidth() throws Exception {
        this.xmlWriter.writeCell("Width", this.xForm.getWidth());
    }

    void writeHeight() throws Exception {
        this.xmlWriter.writeCell("Height", this.xForm.getHeight());
    }

    void writeLocPinX() throws Exception {
        this.xmlWriter.writeCell("LocPinX", this.xForm.getLocPinX());
    }

    void writeLocPinY() throws Exception {
        this.xmlWriter.writeCell("LocPinY", this.xForm.getLocPinY());
    }

    void writeAngle() throws Exception {
        this.xmlWriter.writeCell("Angle", this.xForm.getAngle());
    }

    void writeFlipX() throws Exception {
        this.xmlWriter.writeCell("FlipX", this.xForm.getFlipX());
    }

    void writeFlipY() throws Exception {
        this.xmlWriter.writeCell("FlipY", this.xForm.getFlipY());
    }

    /**
     * ResizeMode uses the three-argument writeCell, passing both getUfe and getValue of the
     * resize-mode object; a null resize mode throws NullPointerException here.
     */
    void writeResizeMode() throws Exception {
        this.xmlWriter.writeCell("ResizeMode", this.xForm.getResizeMode().getUfe(), this.xForm.getResizeMode().getValue());
    }
}
