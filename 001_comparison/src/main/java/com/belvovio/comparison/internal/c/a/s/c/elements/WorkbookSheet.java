/*
 * Reads and writes a workbook sheet entry with a name, a numeric sheet id, a visibility state and
 * a relationship id. Both constructors set state to the visible code first, so a sheet without a
 * "state" attribute counts as visible and writeElement leaves that attribute out. Name, sheetId
 * and r:id are written every time. The relationship namespace is declared on this element if no
 * enclosing element already binds it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

// 解析来自 Excel 规范的工作簿sheet对象
public class WorkbookSheet extends OdfElementBase {
  // sheet名称
  private String name;
  // Id
  private long sheetId;
  // sheet的状态
  private int state;
  // sheet的关系id
  private String relId;
  // sheet的默认状态
  public static final int STATE_VISIBLE = SheetStateValues.parse("visible");
  
  /**
   * Indexes 0 to 3 line up with the cases in the attribute switch; "r:id" is matched with its
   * prefix exactly as it appears.
   */
  private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("name", new String[] { "sheetId", "state", "r:id" });
  // 解析的构造函数
  public WorkbookSheet(XmlReader reader) {
    initDefaults();
    parseAttributes(reader, new OdfElementBase.AttributeHandler() {
      @Override
      public boolean handleAttribute(String attributeName, String value) {
        switch (WorkbookSheet.ATTRIBUTE_NAMES.indexOf(attributeName)) {
          case 0:
            {
              WorkbookSheet.this.name = value;
              return true;
            }
          case 1:
            {
              // The long field is wide enough to hold any unsigned 32-bit value without it turning
              // negative.
              WorkbookSheet.this.sheetId = OdfElementBase.parseUnsignedInt(value);
              return true;
            }
          case 2:
            {
              WorkbookSheet.this.state = SheetStateValues.parse(value);
              return true;
            }
          case 3:
            {
              WorkbookSheet.this.relId = value;
              return true;
            }
          default:
            return false;
        }
      }
    });
    // Any child elements are skipped, so an entry keeps only its attributes.
    skipChildren(reader);
  }
  // 初始化状态
  public WorkbookSheet() {
    initDefaults();
  }
  
  private void initDefaults() {
    this.state = STATE_VISIBLE;
  }
  // 写入sheet 
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    // 写出sheet名称
    writer.writeAttribute("name", this.name);
    // 写出sheet id
    writer.writeAttribute("sheetId", NumberConverter.formatLong(this.sheetId));
    
    // 状态
    if (this.state != STATE_VISIBLE)
      writer.writeAttribute("state", SheetStateValues.format(this.state)); 
    // 检查是否已声明关系命名空间
    if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
      writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships"); 
    // Written after the namespace check, so the "r" prefix is already bound when this attribute
    // appears.
    writer.writeAttribute("r:id", this.relId);
    writer.writeEndElement();
  }
  // sheet名称的setter/getter
  public final String getName() {
    return this.name;
  }
  
  public final void setName(String name) {
    this.name = name;
  }
  // sheetId的setter/getter
  public final long getSheetId() {
    return this.sheetId;
  }
  
  public final void setSheetId(long sheetId) {
    this.sheetId = sheetId;
  }
  // sheet关系id的setter/getter
  public final String getRelId() {
    return this.relId;
  }
  
  public final void setRelId(String relId) {
    this.relId = relId;
  }
}
