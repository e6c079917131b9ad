/*
 * Reads and writes an element that carries an optional "table:id" attribute and one nested table
 * cell. The XML constructor fills id during the attribute pass and cell during the child pass.
 * writeElement emits the id only when it is set, and emits the cell only when present, under the
 * "table" prefix with the fixed name "change-track-table-cell".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChangeTrackTableCellElement extends OdfElementBase {
  private String id;
  
  private TableCell cell;
  
  /**
   * One table serves both passes: index 0 is looked up for attribute names and index 1 for child
   * names.
   */
  private static final NameIndex NAMES = new NameIndex("table:id", new String[] { "change-track-table-cell" });
  
  public ChangeTrackTableCellElement(final XmlReader reader) {
    parseAttributes(reader, new OdfElementBase.AttributeHandler() {
      @Override
      public boolean handleAttribute(String attributeName, String value) {
        switch (ChangeTrackTableCellElement.NAMES.indexOf(attributeName)) {
          case 0:
            {
              ChangeTrackTableCellElement.this.id = value;
              return true;
            }
          default:
            return false;
        }
      }
    });
    parseChildren(reader, new OdfElementBase.ChildHandler() {
      @Override
      public boolean handleChild(XmlReader childReader) {
        switch (ChangeTrackTableCellElement.NAMES.indexOf(reader.getLocalName())) {
          case 1:
            {
              // A repeated cell child replaces the earlier one, so only the last one is kept.
              ChangeTrackTableCellElement.this.cell = new TableCell(reader);
              return true;
            }
          default:
            return false;
        }
      }
    });
  }
  
  public ChangeTrackTableCellElement() {
    // The cell is created here so that a new element writes an empty cell; id stays null and
    // is then left out.
    this.cell = new TableCell();
  }
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    if (this.id != null)
      writer.writeAttribute("table:id", this.id); 
    if (this.cell != null)
      this.cell.writeElement("table", writer, "change-track-table-cell"); 
    writer.writeEndElement();
  }
}
