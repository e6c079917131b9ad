/*
 * Holds at most one ctrlPr child, read from XML by the reading constructor or added later through
 * createCtrlPr, and writes it back under the m prefix between this element's own start and end
 * tags.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.xml.XmlReader;

public class ControlPrElement extends ElementBase {
  /**
   * Stays null until a ctrlPr child is read or createCtrlPr is called; while it is null,
   * writeElement emits an empty element.
   */
  private ControlProperties ctrlPr;

  public ControlPrElement(XmlReader reader){
    // child
    parseChildren(reader, new ChildHandler() {
      @Override
      public boolean handleElement(XmlReader child) {
        switch (ctrlPrName.indexOf(reader.getLocalName())){
          case 0: ctrlPr = new ControlProperties(reader); return true;
          default: return false;
        }
      }
    });
  }

  public ControlPrElement(){
  }

  private static final NameIndex ctrlPrName = new NameIndex("ctrlPr");

  @Override
  public void writeElement(String nspace, XmlWriter writer, String name) {
    writer.writeStartElement(nspace, name, null);
    if (ctrlPr != null) ctrlPr.writeElement("m", writer, "ctrlPr");
    writer.writeEndElement();
  }

  public final ControlProperties createCtrlPr(){
    // A second call throws instead of replacing the properties that already exist.
    if (ctrlPr != null) throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
    ctrlPr = new ControlProperties();
    return ctrlPr;
  }

  public final ControlProperties getCtrlPr(){
    return ctrlPr;
  }
}
