/*
 * Holds four style references and moves them between XML and objects: three StyleColor values
 * under lnRef, fillRef and effectRef, and a FieldTypeTable under fontRef. Reading walks the
 * element's children and builds each reference from the reader, chosen by the child's name.
 * initLinks fills all four with empty objects instead. write emits all four inside one element, in
 * a fixed order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlWriter;

public class StyleReference extends FormElementBase {
  public abstract static class Factory extends ElementBase
  {
    public abstract StyleReference create();
  }
  
  public abstract static class Handler extends ElementBase
  {
    
  }
  
  @Override
  protected void readContent(XmlReader reader)
  {
    // The element's own name is kept so that the loop can recognise its matching closing node.
    String endTag = reader.getLocalName();
    readAttributes(reader);
    // An empty element has no children, so reading stops here and the four references are not
    // touched.
    if (reader.isEmptyElement()) return;
    // isRead: the reader already stands on the next node, so no further read is needed
    boolean isRead = false;
    while ((isRead && !reader.isEof()) || (reader.read()))
    {
      isRead = false;
      // A node of type 15 whose local name equals endTag closes this element and ends the loop.
      // Only nodes of type 1 are matched against child names.
      if ((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(), endTag))) break;
      if (reader.getNodeType() == 1) {
        // The name's position in STYLE_CHILD_NAMES picks the case. A repeated child replaces the
        // earlier object, and any unlisted name is skipped whole.
        switch (STYLE_CHILD_NAMES.indexOf(reader.getLocalName()))
        {
        case 0: 
          lnRef = new StyleColor(reader);
          break;
        case 1: 
          fillRef = new StyleColor(reader);
          break;
        case 2: 
          effectRef = new StyleColor(reader);
          break;
        case 3: 
          fontRef = new FieldTypeTable(reader);
          break;
        default: 
          reader.skip();
          isRead = true;
        }
      }
    }
  }
  
  private void readAttributes(XmlReader reader) {}
  
  public StyleReference(XmlReader reader)
  {
    readElement(reader);
  }
  
  public StyleReference()
  {
    init();
  }
  
  @Override
  protected void resetDefaults() {}
  
  @Override
  protected void initChildren() {}
  
  @Override
  protected void initLinks()
  {
    lnRef = new StyleColor();
    fillRef = new StyleColor();
    effectRef = new StyleColor();
    fontRef = new FieldTypeTable();
  }
  
  @Override
  public void write(String prefix, XmlWriter writer, String rootName)
  {
    // Children are written as lnRef, fillRef, effectRef, fontRef with prefix "a", whatever order
    // they were read in. None is null-checked, so all four must be set before write.
    writer.writeStartElement(prefix, rootName, null);
    lnRef.write("a", writer, "lnRef");
    fillRef.write("a", writer, "fillRef");
    effectRef.write("a", writer, "effectRef");
    fontRef.write("a", writer, "fontRef");
    writer.writeEndElement();
  }
  
  private StyleColor lnRef;
  
  public StyleColor getLnRef()
  {
    return lnRef;
  }
  
  private StyleColor fillRef;
  
  public StyleColor getFillRef()
  {
    return fillRef;
  }
  
  private StyleColor effectRef;
  
  public StyleColor getEffectRef()
  {
    return effectRef;
  }
  
  private FieldTypeTable fontRef;
  /**
   * The case numbers 0 to 3 in readContent are positions in this array, so its order must not
   * change.
   */
  private static final NameIndex STYLE_CHILD_NAMES = new NameIndex(new String[] { "lnRef", "fillRef", "effectRef", "fontRef" });
  
  public FieldTypeTable getFontRef()
  {
    return fontRef;
  }
}
