/*
 * Reads an index body's child elements from an XmlReader into an ordered list of name and object
 * pairs, and writes them back out in the same order. The constructor's handler looks up each
 * child's local name in CHILD_NAMES, builds the object type tied to that position, and stores it
 * under the literal name. writeTo looks up each stored name in the same table to choose the cast,
 * the write method and the namespace prefix. The name table, the read switch and the write switch
 * must therefore stay index-aligned. The no-argument constructor gives an empty body.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.thirdparty.office.presentation.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class IndexBody extends ElementBase {
  /**
   * Holds the parsed children in document order, each paired with its element name; that name is
   * the only key writeTo uses to recover the object's type, so it must be one of CHILD_NAMES.
   */
  private ItemList<NamedObject> children;
  /**
   * A name's position in this list is its case number in both switches; for example "section" sits
   * at position 6, so it is read as a SectionElement and written with the "text" prefix.
   */
  private final static NameIndex CHILD_NAMES = new NameIndex("h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end", "index-title");
  
  public IndexBody(XmlReader xmlReader) {
    // The list must exist before parseChildren runs, because the handler adds to it; without this
    // call the first addItem would hit a null field.
    initChildren();
    // The handler returns true after storing a child whose name is in the table, and false for any
    // other name.
    parseChildren(xmlReader, new ElementBase.ChildHandler() {
          @Override public boolean handleElement(XmlReader reader) {
            // The outer reader is used here, not the handler's argument.
            switch (IndexBody.CHILD_NAMES.parse(xmlReader.getLocalName())) {
              // Each case builds its object from the reader positioned on the child and stores it
              // under the literal name at the same CHILD_NAMES position. If a literal and its
              // position ever disagree, writeTo would pick a different case and its cast would
              // throw ClassCastException.
              case 0:
                ListItem listItem = new ListItem(xmlReader);
                children.addItem(new NamedObject("h", listItem));
                break;
              
              case 1:
                TextParagraphElement textParagraphElement = new TextParagraphElement(xmlReader);
                children.addItem(new NamedObject("p", textParagraphElement));
                break;
              
              case 2:
                ListStyle listStyle = new ListStyle(xmlReader);
                children.addItem(new NamedObject("list", listStyle));
                break;
              
              case 3:
                ListLevelElement listLevelElement = new ListLevelElement(xmlReader);
                children.addItem(new NamedObject("numbered-paragraph", listLevelElement));
                break;
              
              case 4:
                TableElement tableElement = new TableElement(xmlReader);
                children.addItem(new NamedObject("table", tableElement));
                break;
              
              case 5:
                HyperlinkElement2 hyperlinkElement = new HyperlinkElement2(xmlReader);
                children.addItem(new NamedObject("a", hyperlinkElement));
                break;
              
              case 6:
                SectionElement sectionElement = new SectionElement(xmlReader);
                children.addItem(new NamedObject("section", sectionElement));
                break;
              
              case 7:
                PlainElement7 plainElement = new PlainElement7(xmlReader);
                children.addItem(new NamedObject("soft-page-break", plainElement));
                break;
              
              case 8:
                TableOfContentsEntry tableOfContentsEntry = new TableOfContentsEntry(xmlReader);
                children.addItem(new NamedObject("table-of-content", tableOfContentsEntry));
                break;
              
              case 9:
                TableOfContentsIndex tableOfContentsIndex = new TableOfContentsIndex(xmlReader);
                children.addItem(new NamedObject("illustration-index", tableOfContentsIndex));
                break;
              
              case 10:
                TableIndex tableIndex = new TableIndex(xmlReader);
                children.addItem(new NamedObject("table-index", tableIndex));
                break;
              
              case 11:
                TextIndexSection textIndexSection = new TextIndexSection(xmlReader);
                children.addItem(new NamedObject("object-index", textIndexSection));
                break;
              
              case 12:
                TableOfContents tableOfContents = new TableOfContents(xmlReader);
                children.addItem(new NamedObject("user-index", tableOfContents));
                break;
              
              case 13:
                AlphabeticalIndexSourceElement alphabeticalIndexSourceElement = new AlphabeticalIndexSourceElement(xmlReader);
                children.addItem(new NamedObject("alphabetical-index", alphabeticalIndexSourceElement));
                break;
              
              case 14:
                SectionStyle sectionStyle = new SectionStyle(xmlReader);
                children.addItem(new NamedObject("bibliography", sectionStyle));
                break;
              
              case 15:
                DrawShape4 rectShape = new DrawShape4(xmlReader);
                children.addItem(new NamedObject("rect", rectShape));
                break;
              
              case 16:
                LineShape2 lineShape = new LineShape2(xmlReader);
                children.addItem(new NamedObject("line", lineShape));
                break;
              
              case 17:
                DrawShapeElement drawShapeElement = new DrawShapeElement(xmlReader);
                children.addItem(new NamedObject("polyline", drawShapeElement));
                break;
              
              case 18:
                DrawShapeProps drawShapeProps = new DrawShapeProps(xmlReader);
                children.addItem(new NamedObject("polygon", drawShapeProps));
                break;
              
              case 19:
                ShapeElement shapeElement = new ShapeElement(xmlReader);
                children.addItem(new NamedObject("regular-polygon", shapeElement));
                break;
              
              case 20:
                DrawShape drawShape = new DrawShape(xmlReader);
                children.addItem(new NamedObject("path", drawShape));
                break;
              
              case 21:
                DrawShape3 circleShape = new DrawShape3(xmlReader);
                children.addItem(new NamedObject("circle", circleShape));
                break;
              
              case 22:
                DrawArc drawArc = new DrawArc(xmlReader);
                children.addItem(new NamedObject("ellipse", drawArc));
                break;
              
              case 23:
                GroupShape2 groupShape = new GroupShape2(xmlReader);
                children.addItem(new NamedObject("g", groupShape));
                break;
              
              case 24:
                DrawPage drawPage = new DrawPage(xmlReader);
                children.addItem(new NamedObject("page-thumbnail", drawPage));
                break;
              
              case 25:
                DrawFrame2 drawFrame = new DrawFrame2(xmlReader);
                children.addItem(new NamedObject("frame", drawFrame));
                break;
              
              case 26:
                DrawingShape drawingShape = new DrawingShape(xmlReader);
                children.addItem(new NamedObject("measure", drawingShape));
                break;
              
              case 27:
                CaptionShape captionShape = new CaptionShape(xmlReader);
                children.addItem(new NamedObject("caption", captionShape));
                break;
              
              case 28:
                ConnectorElement connectorElement = new ConnectorElement(xmlReader);
                children.addItem(new NamedObject("connector", connectorElement));
                break;
              
              case 29:
                DrawControlElement drawControlElement = new DrawControlElement(xmlReader);
                children.addItem(new NamedObject("control", drawControlElement));
                break;
              
              case 30:
                Scene3D2 scene = new Scene3D2(xmlReader);
                children.addItem(new NamedObject("scene", scene));
                break;
              
              case 31:
                DrawShapeElement3 customShape = new DrawShapeElement3(xmlReader);
                children.addItem(new NamedObject("custom-shape", customShape));
                break;
              
              // Cases 32 to 34 all build a TrackedChange; only the stored name tells "change",
              // "change-start" and "change-end" apart when they are written back.
              case 32:
                TrackedChange change = new TrackedChange(xmlReader);
                children.addItem(new NamedObject("change", change));
                break;
              
              case 33:
                TrackedChange changeStart = new TrackedChange(xmlReader);
                children.addItem(new NamedObject("change-start", changeStart));
                break;
              
              case 34:
                TrackedChange changeEnd = new TrackedChange(xmlReader);
                children.addItem(new NamedObject("change-end", changeEnd));
                break;
              
              case 35:
                TextContentElement textContentElement = new TextContentElement(xmlReader);
                children.addItem(new NamedObject("index-title", textContentElement));
                break;
              
              // Any parse result outside 0 to 35 lands here, and nothing is added to children.
              default:
                return false;
            }
            return true;
          }
          
        });
    }
    
    /**
     * Starts with an empty child list and parses nothing; writing it emits only the start and end
     * tags.
     */
    public IndexBody() {
      initChildren();
    }
    
    /**
     * Shared by both constructors, so every instance begins with its own fresh, empty list.
     */
    private void initChildren() {
      children = new ItemList<NamedObject>();
    }
    
    /**
     * Opens an element with the given prefix and name, passing null as the namespace argument,
     * writes every stored child in insertion order, then closes it. Each child's own element name
     * is its stored id, and its prefix is fixed by the case.
     */
    @Override public void writeTo(String aPrefix, XmlWriter xmlWriter, String aName) {
      xmlWriter.writeStartElement(aPrefix, aName, null);
      // The raw iterator yields Object, so each item is cast back to NamedObject.
      Iterator iterator = children.iterator();
      try {
        while (iterator.hasNext()) {
          NamedObject item = (NamedObject) iterator.next();
          // The stored id is parsed again to get the case number. The switch has no default, so an
          // id outside the table is skipped without output or error.
          switch (CHILD_NAMES.parse(item.getId())) {
            // Most text-content names are written with "text", drawing shapes with "draw", "table"
            // with "table" and "scene" with "dr3d". The method name differs by type, but every
            // call takes the same prefix, writer and name arguments.
            case 0:
              ((ListItem) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 1:
              ((TextParagraphElement) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 2:
              ((ListStyle) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 3:
              ((ListLevelElement) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 4:
              ((TableElement) item.getValue()).writeElement("table", xmlWriter, item.getId());
              break;
            
            // The "a" child is passed the "draw" prefix.
            case 5:
              ((HyperlinkElement2) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 6:
              ((SectionElement) item.getValue()).write("text", xmlWriter, item.getId());
              break;
            
            case 7:
              ((PlainElement7) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 8:
              ((TableOfContentsEntry) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 9:
              ((TableOfContentsIndex) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 10:
              ((TableIndex) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 11:
              ((TextIndexSection) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 12:
              ((TableOfContents) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
            case 13:
              ((AlphabeticalIndexSourceElement) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 14:
              ((SectionStyle) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 15:
              ((DrawShape4) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 16:
              ((LineShape2) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 17:
              ((DrawShapeElement) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 18:
              ((DrawShapeProps) item.getValue()).writeTo("draw", xmlWriter, item.getId());
              break;
            
            case 19:
              ((ShapeElement) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            // For "path" the call is writeAttributes rather than an element-writing method.
            case 20:
              ((DrawShape) item.getValue()).writeAttributes("draw", xmlWriter, item.getId());
              break;
            
            case 21:
              ((DrawShape3) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 22:
              ((DrawArc) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 23:
              ((GroupShape2) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 24:
              ((DrawPage) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 25:
              ((DrawFrame2) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 26:
              ((DrawingShape) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 27:
              ((CaptionShape) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 28:
              ((ConnectorElement) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            case 29:
              ((DrawControlElement) item.getValue()).writeElement("draw", xmlWriter, item.getId());
              break;
            
            // The only child written under the "dr3d" prefix.
            case 30:
              ((Scene3D2) item.getValue()).writeElement("dr3d", xmlWriter, item.getId());
              break;
            
            case 31:
              ((DrawShapeElement3) item.getValue()).write("draw", xmlWriter, item.getId());
              break;
            
            // All three tracked-change names go through TrackedChange.writeTo; passing the stored
            // id is what keeps their element names distinct.
            case 32:
              ((TrackedChange) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 33:
              ((TrackedChange) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 34:
              ((TrackedChange) item.getValue()).writeTo("text", xmlWriter, item.getId());
              break;
            
            case 35:
              ((TextContentElement) item.getValue()).writeElement("text", xmlWriter, item.getId());
              break;
            
          }
        }
      
      }
      finally {
        // Runs even if a child's write throws, disposing the iterator only when it implements
        // Disposable. After an exception, the end element below is not written.
        if (TypeChecks.isInstance(iterator, Disposable.class)) {
          ((Disposable) iterator).dispose();
        }
      }
      // Closes the element opened at the start of writeTo, after all children.
      xmlWriter.writeEndElement();
    }
  }
