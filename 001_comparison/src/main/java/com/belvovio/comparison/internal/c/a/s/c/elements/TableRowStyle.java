/*
 * Reads row style attributes into strings and enum codes, one optional background image and a list
 * of all other child elements, then writes them back. Attributes go through the shared childNames
 * table and converter classes, but child elements are read by a manual loop instead of
 * parseChildren. writeElement emits the attributes that differ from their defaults, then the
 * image, then each other child in the order it was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.modules.office.collections.generic.ItemList;

import java.util.Iterator;

public class TableRowStyle extends ElementBase {
  private String rowHeight;
  private String minRowHeight;
  /**
   * -1 means the attribute was absent; 1 is written as true and any other value as false.
   */
  private byte useOptimalRowHeight;
  private String backgroundColor;
  private int breakBefore;
  private int breakAfter;
  private int keepTogether;
  private FillImage backgroundImage;
  /**
   * Every child element except background-image, kept in the order it was read.
   */
  private ItemList<ChildElement2> children;

  public TableRowStyle(XmlReader reader) {
    initFields();
    // attr
    parseAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        switch (childNames.indexOf(name)) {
          case 0 : rowHeight = value; return true;
          case 1 : minRowHeight = value; return true;
          case 2 : useOptimalRowHeight = TableRowStyle.this.parseBoolean(value); return true;
          case 3 : backgroundColor = value; return true;
          case 4 : breakBefore = BreakType.parseBreakType(value); return true;
          // breakAfter is parsed with PageOrderConverter while breakBefore uses BreakType, and
          // writeElement formats each with the same converter, so the two pairs must change
          // together.
          case 5 : breakAfter = PageOrderConverter.parsePageOrder(value); return true;
          case 6 : keepTogether = AutoModeValues.parse(value); return true;
          default: return false;
        }
      }
    });
    // child
    if (reader.isEmptyElement()) return;
    // The parent's name is saved so that the loop stops at the closing tag with this name.
    String parentName = reader.getLocalName();
    boolean wasRead = false;
    // a child that consumed its element leaves the reader on the next node, so no extra read is done then
    while ((wasRead && !reader.isEof() || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), parentName))) { 
      wasRead = false;
      // Only nodes of type 1 are dispatched; any other node is passed over by the next read.
      if (reader.getNodeType() == 1) {
        switch (childNames.indexOf(reader.getLocalName())) {
          // This case leaves wasRead false, so the loop reads again before it looks at the next
          // node.
          case 7 : backgroundImage = new FillImage(reader); break;
          default : {
            // Any other element, known or not, is kept as a ChildElement2, which consumes its own
            // element.
            ChildElement2 childElement = new ChildElement2(reader);
            children.addItem(childElement); 
            wasRead = true; 
          } break;
        }
      }
    }
  }

  public TableRowStyle() {
    initFields();
  }

  /**
   * These defaults match the tests in writeElement, so -1 and 0 leave their attributes out.
   */
  private void initFields() {
    useOptimalRowHeight = -1;
    breakBefore = 0;
    breakAfter = 0;
    keepTogether = 0;
    children = new ItemList<ChildElement2>();
  }

  /**
   * Entries 0 to 6 are qualified attribute names and entry 7 is the only child local name with its
   * own case.
   */
  private static final NameIndex childNames = new NameIndex(
    "style:row-height",
    "style:min-row-height",
    "style:use-optimal-row-height",
    "fo:background-color",
    "fo:break-before",
    "fo:break-after",
    "fo:keep-together",
    "background-image");

  @Override
  public void writeElement(String nspace, XmlWriter writer, String name) {
    writer.writeStartElement(nspace, name, null);
    if (rowHeight != null) writer.writeAttributeString("style:row-height", rowHeight);
    if (minRowHeight != null) writer.writeAttributeString("style:min-row-height", minRowHeight);
    if (useOptimalRowHeight != -1) writer.writeAttributeString("style:use-optimal-row-height", useOptimalRowHeight == 1 ? "true" : "false");
    if (backgroundColor != null) writer.writeAttributeString("fo:background-color", backgroundColor);
    if (breakBefore != 0) writer.writeAttributeString("fo:break-before", BreakType.formatBreakType(breakBefore));
    if (breakAfter != 0) writer.writeAttributeString("fo:break-after", PageOrderConverter.formatPageOrder(breakAfter));
    if (keepTogether != 0) writer.writeAttributeString("fo:keep-together", AutoModeValues.format(keepTogether));
    // The background image is always written before the other children, whatever its position in
    // the input.
    if (backgroundImage != null) backgroundImage.writeElement("style", writer, "background-image");
    Iterator iterator = children.iterator();
    try {
      while (iterator.hasNext()) ((ChildElement2) iterator.next()).writeElement("", writer, "");
    } finally {
      // the iterator may hold resources that must be released
      if (TypeChecks.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
    }
    writer.writeEndElement();
  }

  public final String getRowHeight() {
    return rowHeight;
  }

  public final void setRowHeight(String value) {
    rowHeight = value;
  }
}
