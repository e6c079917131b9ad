/*
 * Models a theme element with a "name" attribute, major and minor font collections and an optional
 * extension list. The XML constructor fills name from the attributes and the three parts from the
 * child elements; the no-argument constructor instead creates empty font collections. writeElement
 * always writes name and both font collections under the "a" prefix, and adds extLst only when it
 * is set. The accessors let callers read or replace these parts between construction and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ThemeElement2 extends OdfElementBase {
  private String name;
  
  private TextFontCollection majorFont;
  
  private TextFontCollection minorFont;
  
  private ExtensionList4 extLst;
  
  /**
   * Index 0 is the attribute "name" and indexes 1 to 3 are child names, which is why the child
   * switch starts at case 1.
   */
  private static final NameIndex NAMES = new NameIndex("name", new String[] { "majorFont", "minorFont", "extLst" });
  
  public ThemeElement2(final XmlReader reader) {
    parseAttributes(reader, new OdfElementBase.AttributeHandler() {
      @Override
      public boolean handleAttribute(String attributeName, String value) {
        switch (ThemeElement2.NAMES.indexOf(attributeName)) {
          case 0:
            {
              ThemeElement2.this.name = value;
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
        switch (ThemeElement2.NAMES.indexOf(reader.getLocalName())) {
          case 1:
            {
              // A repeated child with the same name overwrites the earlier one.
              ThemeElement2.this.majorFont = new TextFontCollection(reader);
              break;
            }
          case 2:
            {
              ThemeElement2.this.minorFont = new TextFontCollection(reader);
              break;
            }
          case 3:
            {
              ThemeElement2.this.extLst = new ExtensionList4(reader);
              break;
            }
          default:
            return false;
        }
        return true;
      }
    });
  }
  
  public ThemeElement2() {
    // Both font collections are created because writeElement calls them without a null check; name
    // stays null.
    this.majorFont = new TextFontCollection();
    this.minorFont = new TextFontCollection();
  }
  
  @Override
  public void writeElement(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    writer.writeAttribute("name", this.name);
    this.majorFont.writeElement("a", writer, "majorFont");
    this.minorFont.writeElement("a", writer, "minorFont");
    if (this.extLst != null)
      this.extLst.writeElement("a", writer, "extLst"); 
    writer.writeEndElement();
  }
  
  public final void setExtLst(ChildContainerElement extLst) {
    // The cast throws ClassCastException for any ChildContainerElement that is not an
    // ExtensionList4; null passes and clears the list.
    this.extLst = (ExtensionList4)extLst;
  }
  
  public final String getName() {
    return this.name;
  }
  
  public final void setName(String name) {
    this.name = name;
  }
  
  public final TextFontCollection getMajorFont() {
    return this.majorFont;
  }
  
  public final TextFontCollection getMinorFont() {
    return this.minorFont;
  }
  
  public final ChildContainerElement getExtLst() {
    return this.extLst;
  }
}
