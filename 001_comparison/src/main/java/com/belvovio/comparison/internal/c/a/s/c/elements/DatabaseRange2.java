/*
 * Holds one database range's name, cell range address, optional base cell address and usage
 * setting, read from element attributes and written back in the same order. rangeUsableAs defaults
 * to "none", and writeElement leaves it out while it still has that value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DatabaseRange2 extends OdfElementBase
{
  private String name;
  private String cellRangeAddress;
  private String baseCellAddress;
  private String rangeUsableAs;
  /**
   * Array positions are the switch cases in the reader constructor, so the order matters.
   */
  private static final NameIndex RANGE_ATTRIBUTES = 
    new NameIndex(new String[] { "table:name", "table:cell-range-address", "table:base-cell-address", "table:range-usable-as" });
  
  private void initDefaults()
  {
    this.rangeUsableAs = "none";
  }
  
  public DatabaseRange2()
  {
    initDefaults();
  }
  
  public DatabaseRange2(XmlReader reader) {
    initDefaults();
    
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        switch (DatabaseRange2.RANGE_ATTRIBUTES.indexOf(name)) {
        case 0: 
          DatabaseRange2.this.name = value;
          break;
        case 1: 
          DatabaseRange2.this.cellRangeAddress = value;
          break;
        case 2: 
          DatabaseRange2.this.baseCellAddress = value;
          break;
        case 3: 
          DatabaseRange2.this.rangeUsableAs = value;
          break;
        default: 
          return false;
        }
        return true;
      }
    });
    skipChildren(reader);
  }
  
  @Override
  public void writeElement(String localName, XmlWriter writer, String ns)
  {
    writer.writeStartElement(localName, ns, null);
    
    // table:name and table:cell-range-address are written on every call; only the base cell
    // address and the usage value are conditional.
    writer.writeAttribute("table:name", this.name);
    writer.writeAttribute("table:cell-range-address", this.cellRangeAddress);
    if (this.baseCellAddress != null) {
      writer.writeAttribute("table:base-cell-address", this.baseCellAddress);
    }
    // Calling equals on the literal means a null rangeUsableAs does not throw here.
    if (!"none".equals(this.rangeUsableAs)) {
      writer.writeAttribute("table:range-usable-as", this.rangeUsableAs);
    }
    
    writer.writeEndElement();
  }
}
