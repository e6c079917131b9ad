/*
 * Holds the issuer name and serial number text of an X509 data block. The XML constructor collects
 * each child's text, joining pieces read across several nodes. writeElement emits both values as
 * text children with an empty prefix. The setters replace either value before writing, and the
 * no-argument constructor leaves both values null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class X509DataElement extends OdfElementBase {
  private String issuerName;
  private String serialNumber;
  
  private static final NameIndex CHILD_NAMES = new NameIndex("X509IssuerName", new String[] { "X509SerialNumber" });
  
  public X509DataElement(final XmlReader reader) {
    parseChildren(reader, new OdfElementBase.ChildHandler() {
      @Override
      public boolean handleChild(XmlReader childReader) {
        switch (X509DataElement.CHILD_NAMES.indexOf(reader.getLocalName())) {
          case 0:
            {
              // readString gives the first piece of text; if the reader has reached end of input
              // there is nothing left to join, so the loop is skipped.
              X509DataElement.this.issuerName = reader.readString();
              if (reader.isEof()) {
                break;
              }
              // text may be split across several nodes; collect it up to the end element
              while (reader.getNodeType() != 15) {
                reader.read();
                X509DataElement.this.issuerName = StringUtil.concat(X509DataElement.this.issuerName, reader.readString());
              }
              break;
            }
          case 1:
            {
              X509DataElement.this.serialNumber = reader.readString();
              if (reader.isEof()) {
                break;
              }
              // Collects the text the same way as for the issuer name, appending each further
              // node's text until node type 15 is reached.
              while (reader.getNodeType() != 15) {
                reader.read();
                X509DataElement.this.serialNumber = StringUtil.concat(X509DataElement.this.serialNumber, reader.readString());
              }
              break;
            }
          default:
            return false;
        }
        return true;
      }
    });
  }
  
  public X509DataElement() {}
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    // The issuer name is written before the serial number, the same order as in CHILD_NAMES.
    writeText("", writer, "X509IssuerName", this.issuerName, false);
    writeText("", writer, "X509SerialNumber", this.serialNumber, false);
    writer.writeEndElement();
  }
  
  public final void setIssuerName(String issuerName) {
    this.issuerName = issuerName;
  }
  
  public final void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }
}
