/*
 * Writes one user-defined entry as a Row element holding Value and Prompt cells.
 */
package com.belvovio.comparison.internal.markup;

class UserWriter {
    private User user;
    private XmlWriter xmlWriter;

    UserWriter(User user, XmlWriter xmlWriter) {
        this.user = user;
        this.xmlWriter = xmlWriter;
    }

    void writeUser() throws Exception {
        this.xmlWriter.writeStartElement("Row");
        // The N attribute prefers getName and falls back to getNameU; when both are empty, the row
        // is written with no N attribute.
        if (this.user.getName().length() > 0) {
            this.xmlWriter.writeAttribute("N", this.user.getName());
        } else if (this.user.getNameU().length() > 0) {
            this.xmlWriter.writeAttribute("N", this.user.getNameU());
        }

        this.writeValue();
        this.writePrompt();
        this.xmlWriter.writeEndElement();
    }

    void writeValue() throws Exception {
        this.xmlWriter.writeCell("Value", this.user.getValue());
    }

    void writePrompt() throws Exception {
        this.xmlWriter.writeCell("Prompt", this.user.getPrompt());
    }
}
