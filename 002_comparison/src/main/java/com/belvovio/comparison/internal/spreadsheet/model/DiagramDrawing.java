package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class DiagramDrawing extends FormElementBase {
  /**
   * initLinks supplies an empty tree, so a new drawing still writes an spTree child.
   */
  private ShapeTree spTree;
  private static final NameIndex tagName = new NameIndex("spTree");

  /**
   * Reads the attributes and child elements from the XML reader.
   * @param reader XmlReader for reading data.
   */
  @Override
  protected void readContent(XmlReader reader) {
    // Taken before reading so the loop can find this element's own end tag.
    String startName = reader.getName();
    this.readAttributes(reader);
    if (reader.isEmptyElement()) {
      return;
    }
    // Set after reader.skip(), which already leaves the reader on the next node.
    boolean isTextContent = false;
    // stops at the end tag (node type 15) matching the start element
    while (((isTextContent && !reader.isEof()) || reader.read())
        && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
      isTextContent = false;
      // node type 1 is a child element
      if (reader.getNodeType() == 1) {
        // Only spTree is kept, and a later spTree replaces an earlier one. Other children are
        // skipped whole.
        switch (tagName.indexOf(reader.getLocalName())) {
          case 0 :
            this.spTree = new ShapeTree(reader);
            break;
          default:
            reader.skip();
            isTextContent = true;
            break;
        }
      }
    }
  }

  /**
   * Reads all the attributes from the XML reader.
   * @param reader XmlReader for reading data.
   */
  private void readAttributes(XmlReader reader) {
  }

  /**
   * Initializes a new instance of the {@link DiagramDrawing} class.
   * @param reader XmlReader for reading data.
   */
  public DiagramDrawing(XmlReader reader) {
    this.readElement(reader);
    if (this.spTree == null) {
      this.initLinks();
    }
  }

  /**
   * Initializes a new instance of the {@link DiagramDrawing} class.
   */
  public DiagramDrawing() {
    this.init();
  }

  /**
   * Sets the default values for the object.
   */
  @Override
  protected void resetDefaults() {
  }

  @Override
  protected void initChildren() {
  }

  /**
   * Creates the shape tree.
   */
  @Override
  protected void initLinks() {
    this.spTree = new ShapeTree();
  }

  /**
   * Writes fields to the XML writer.
   * @param prefix Prefix.
   * @param writer XmlWriter for writing data.
   * @param name Name.
   */
  @Override
  public void write(String prefix, XmlWriter writer, String name) {
    // Always written under the dsp prefix and the diagram namespace, whatever prefix the caller
    // passes.
    writer.writeStartElement("dsp", name, "http://schemas.microsoft.com/office/drawing/2008/diagram");
    // The namespace is declared here only when no enclosing element already maps it, so the
    // declaration is not repeated.
    if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
      writer.writeAttribute("xmlns", 
        "a", 
        null, 
        "http://schemas.openxmlformats.org/drawingml/2006/main");
    }
    if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
      writer.writeAttribute("xmlns", 
        "r", 
        null, 
        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    }
    this.spTree.write("dsp", writer, "spTree");
    writer.writeEndElement();
  }

  public TableCellBase getSpTree() {
    return this.spTree;
  }

}
