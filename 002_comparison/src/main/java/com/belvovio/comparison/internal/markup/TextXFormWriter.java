/*
 * Writes the text transform of a TextXForm as seven cells in fixed order (pin, size, local pin and
 * angle), each taking its value straight from the matching getter. It opens and closes no element,
 * so the caller supplies the enclosing section.
 */
package com.belvovio.comparison.internal.markup;

class TextXFormWriter {
    private TextXForm textXForm;
    private XmlWriter xmlWriter;

    TextXFormWriter(TextXForm textXForm, XmlWriter xmlWriter) {
        this.textXForm = textXForm;
        this.xmlWriter = xmlWriter;
    }

    /**
     * The call order is the cell order in the output: position first, then size, local pin and
     * angle.
     */
    void writeTextXForm() throws Exception {
        this.writeTxtPinX();
        this.writeTxtPinY();
        this.writeTxtWidth();
        this.writeTxtHeight();
        this.writeTxtLocPinX();
        this.writeTxtLocPinY();
        this.writeTxtAngle();
    }

    void writeTxtPinX() throws Exception {
        this.xmlWriter.writeCell("TxtPinX", this.textXForm.getTxtPinX());
    }

    void writeTxtPinY() throws Exception {
        this.xmlWriter.writeCell("TxtPinY", this.textXForm.getTxtPinY());
    }

    void writeTxtWidth() throws Exception {
        this.xmlWriter.writeCell("TxtWidth", this.textXForm.getTxtWidth());
    }

    void writeTxtHeight() throws Exception {
        this.xmlWriter.writeCell("TxtHeight", this.textXForm.getTxtHeight());
    }

    void writeTxtLocPinX() throws Exception {
        this.xmlWriter.writeCell("TxtLocPinX", this.textXForm.getTxtLocPinX());
    }

    void writeTxtLocPinY() throws Exception {
        this.xmlWriter.writeCell("TxtLocPinY", this.textXForm.getTxtLocPinY());
    }

    void writeTxtAngle() throws Exception {
        this.xmlWriter.writeCell("TxtAngle", this.textXForm.getTxtAngle());
    }
}
