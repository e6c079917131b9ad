/*
 * Writes one Connect model as a Connect element whose six attributes give both ends of the
 * connection: sheet numbers as integers, cells and parts as strings.
 */
package com.belvovio.comparison.internal.binary.records;

class ConnectWriter {
    private Connect connect;
    private XmlWriter writer;

    ConnectWriter(Connect connect, XmlWriter writer) {
        this.connect = connect;
        this.writer = writer;
    }

    void writeConnect() throws Exception {
        writer.writeStartElement("Connect");
        writeConnectParts();
        writer.writeEndElement();
    }

    /**
     * Attributes must fall between writeStartElement and writeEndElement, which is why
     * writeConnect wraps this call.
     */
    private void writeConnectParts() throws Exception {
        writer.writeIntAttribute("FromSheet", connect.getFromSheet());
        writer.writeAttribute("FromCell", connect.getFromCell());
        writer.writeAttribute("FromPart", connect.getFromPart());
        writer.writeIntAttribute("ToSheet", connect.getToSheet());
        writer.writeAttribute("ToCell", connect.getToCell());
        writer.writeAttribute("ToPart", connect.getToPart());
    }
}
