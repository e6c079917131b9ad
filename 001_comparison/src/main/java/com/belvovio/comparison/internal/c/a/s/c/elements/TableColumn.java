/*
 * Models one table column entry read from XML: a dozen attributes for repetition, style,
 * validation, formula and a typed cell value, plus three single children and an ordered mix of
 * text, index, drawing and change-tracking child elements. The reading constructor first resets
 * every field through initFields, then maps each attribute name and child name through the shared
 * childNames table to a field or to a NamedObject in the children list. writeElement reverses
 * this. It leaves out any attribute still at its default value. It then writes the single
 * children, and replays the list children in their stored order with the namespace prefix each
 * kind needs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.DoubleUtils;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.xml.XmlConvert;
import com.belvovio.comparison.internal.engine.modules.office.platform.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.engine.modules.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.modules.office.model.globalization.FontStyleFlags;

import java.util.Iterator;

public class TableColumn extends ElementBase {
  /**
   * Stored as a long but compared through its low 32 bits when written; defaults to 1.
   */
  private long columnsRepeated;
  private String styleName;
  private String contentValidationName;
  private String formula;
  /**
   * An index from ValueTypes2, where 0 means no value type and is never written.
   */
  private int valueType;
  /**
   * NaN marks an absent office:value, so any parsed number, including 0, is written back.
   */
  private double value;
  private String currency;
  /**
   * The field keeps its own instance; parsing and initFields copy values into it with copyTo
   * instead of assigning a new reference.
   */
  private DateFormats dateValue = new DateFormats();
  private Duration2 timeValue = new Duration2();
  /**
   * -1 means the attribute was absent, 1 means true; any other stored value is written back as
   * false.
   */
  private byte booleanValue;
  private String stringValue;
  private boolean protect;
  private TableStyle2 cellRangeSource;
  private AnnotationElement annotation;
  private HighlightSet detective;
  /**
   * Pairs each parsed child with the element name it was read under and keeps document order, so
   * writeElement can replay mixed content in the order it was read; the name also selects the cast
   * and prefix on output.
   */
  private ItemList<NamedObject> children;
  // static
  public static final DateFormats defaultDate = DateFormats.EMPTY.copy();
  /**
   * Reference values for dateValue and timeValue: a field still equal to these after parsing is
   * treated as absent and is not written.
   */
  public static final Duration2 defaultTime = Duration2.EMPTY.copy();

  public TableColumn(XmlReader reader) {
    // Defaults must be in place before parsing so attributes can override them, and the children
    // list must exist before the child handler adds to it.
    initFields();
    // attr
    parseAttributes(reader, new AttributeHandler() {
      @Override
      public boolean handleAttribute(String name, String value) {
        // Attribute names are matched, prefix included, against entries 0 to 11 of the shared
        // table; a name matching nothing returns false.
        switch (childNames.indexOf(name)) {
          case 0 : columnsRepeated = parseUnsignedLong(value); return true;
          case 1 : styleName = value; return true;
          case 2 : contentValidationName = value; return true;
          case 3 : formula = value; return true;
          case 4 : valueType = ValueTypes2.indexOf(value); return true;
          // The outer qualifier is needed because the handler's parameter named value shadows the
          // field.
          case 5 : TableColumn.this.value = parseDouble(value); return true;
          case 6 : currency = value; return true;
          // The parsed date is copied into the instance dateValue already holds; the time value on
          // the next line follows the same pattern.
          case 7 : DateFormats.parse(value, FontStyleFlags.getFormatProvider(), 16).copyTo(dateValue); return true;
          case 8 : parseDuration(value).copyTo(timeValue); return true;
          // The parsed flag is kept as a byte so that -1 can still mean the attribute was absent.
          case 9 : booleanValue = TableColumn.this.parseBoolean(value); return true;
          case 10 : stringValue = value; return true;
          case 11 : protect = XmlConvert.toBoolean(value); return true;
          default: return false;
        }
      }
    });
    // child
    parseChildren(reader, new ChildHandler() {
      @Override
      public boolean handleElement(XmlReader child) {
        // Child elements are matched by local name against entries 12 to 49; each case builds its
        // type from the reader.
        switch (childNames.indexOf(reader.getLocalName())) {
          // These three kinds are kept in single fields, so a repeated element replaces the one
          // read before it.
          case 12 : cellRangeSource = new TableStyle2(reader); break;
          case 13 : annotation = new AnnotationElement(reader); break;
          case 14 : detective = new HighlightSet(reader); break;
          case 15 : {
            ListItem listItem = new ListItem(reader);
            // Each list child is wrapped with the name it was read under, and writeElement looks
            // that name up again to recover the type.
            children.addItem(new NamedObject("h", listItem));
          } break;
          case 16 : {
            TextParagraphElement paragraphElement = new TextParagraphElement(reader);
            children.addItem(new NamedObject("p", paragraphElement));
          } break;
          case 17 : {
            ListStyle listStyle = new ListStyle(reader);
            children.addItem(new NamedObject("list", listStyle));
          } break;
          case 18 : {
            ListLevelElement listLevelElement = new ListLevelElement(reader);
            children.addItem(new NamedObject("numbered-paragraph", listLevelElement));
          } break;
          case 19 : {
            TableElement tableElement = new TableElement(reader);
            children.addItem(new NamedObject("table", tableElement));
          } break;
          case 20 : {
            HyperlinkElement2 hyperlinkElement = new HyperlinkElement2(reader);
            children.addItem(new NamedObject("a", hyperlinkElement));
          } break;
          case 21 : {
            SectionElement sectionElement = new SectionElement(reader);
            children.addItem(new NamedObject("section", sectionElement));
          } break;
          case 22 : {
            PlainElement7 plainElement = new PlainElement7(reader);
            children.addItem(new NamedObject("soft-page-break", plainElement));
          } break;
          case 23 : {
            TableOfContentsEntry tableOfContentsEntry = new TableOfContentsEntry(reader);
            children.addItem(new NamedObject("table-of-content", tableOfContentsEntry));
          } break;
          case 24 : {
            TableOfContentsIndex tableOfContentsIndex = new TableOfContentsIndex(reader);
            children.addItem(new NamedObject("illustration-index", tableOfContentsIndex));
          } break;
          case 25 : {
            TableIndex tableIndex = new TableIndex(reader);
            children.addItem(new NamedObject("table-index", tableIndex));
          } break;
          case 26 : {
            TextIndexSection textIndexSection = new TextIndexSection(reader);
            children.addItem(new NamedObject("object-index", textIndexSection));
          } break;
          case 27 : {
            TableOfContents tableOfContents = new TableOfContents(reader);
            children.addItem(new NamedObject("user-index", tableOfContents));
          } break;
          case 28 : {
            AlphabeticalIndexSourceElement alphabeticalIndexSourceElement = new AlphabeticalIndexSourceElement(reader);
            children.addItem(new NamedObject("alphabetical-index", alphabeticalIndexSourceElement));
          } break;
          case 29 : {
            SectionStyle sectionStyle = new SectionStyle(reader);
            children.addItem(new NamedObject("bibliography", sectionStyle));
          } break;
          case 30 : {
            DrawShape4 drawShape = new DrawShape4(reader);
            children.addItem(new NamedObject("rect", drawShape));
          } break;
          case 31 : {
            LineShape2 lineShape = new LineShape2(reader);
            children.addItem(new NamedObject("line", lineShape));
          } break;
          case 32 : {
            DrawShapeElement drawShapeElement = new DrawShapeElement(reader);
            children.addItem(new NamedObject("polyline", drawShapeElement));
          } break;
          case 33 : {
            DrawShapeProps drawShapeProps = new DrawShapeProps(reader);
            children.addItem(new NamedObject("polygon", drawShapeProps));
          } break;
          case 34 : {
            ShapeElement shapeElement = new ShapeElement(reader);
            children.addItem(new NamedObject("regular-polygon", shapeElement));
          } break;
          case 35 : {
            DrawShape drawShape = new DrawShape(reader);
            children.addItem(new NamedObject("path", drawShape));
          } break;
          case 36 : {
            DrawShape3 drawShape3 = new DrawShape3(reader);
            children.addItem(new NamedObject("circle", drawShape3));
          } break;
          case 37 : {
            DrawArc drawArc = new DrawArc(reader);
            children.addItem(new NamedObject("ellipse", drawArc));
          } break;
          case 38 : {
            GroupShape2 groupShape = new GroupShape2(reader);
            children.addItem(new NamedObject("g", groupShape));
          } break;
          case 39 : {
            DrawPage drawPage = new DrawPage(reader);
            children.addItem(new NamedObject("page-thumbnail", drawPage));
          } break;
          case 40 : {
            DrawFrame2 drawFrame = new DrawFrame2(reader);
            children.addItem(new NamedObject("frame", drawFrame));
          } break;
          case 41 : {
            DrawingShape drawingShape = new DrawingShape(reader);
            children.addItem(new NamedObject("measure", drawingShape));
          } break;
          case 42 : {
            CaptionShape captionShape = new CaptionShape(reader);
            children.addItem(new NamedObject("caption", captionShape));
          } break;
          case 43 : {
            ConnectorElement connectorElement = new ConnectorElement(reader);
            children.addItem(new NamedObject("connector", connectorElement));
          } break;
          case 44 : {
            DrawControlElement drawControlElement = new DrawControlElement(reader);
            children.addItem(new NamedObject("control", drawControlElement));
          } break;
          case 45 : {
            Scene3D2 scene3d = new Scene3D2(reader);
            children.addItem(new NamedObject("scene", scene3d));
          } break;
          case 46 : {
            DrawShapeElement3 drawShapeElement3 = new DrawShapeElement3(reader);
            children.addItem(new NamedObject("custom-shape", drawShapeElement3));
          } break;
          case 47 : {
            TrackedChange trackedChange = new TrackedChange(reader);
            children.addItem(new NamedObject("change", trackedChange));
          } break;
          // The three change cases build the same type and differ only in the name stored with it,
          // which decides the element name written back.
          case 48 : {
            TrackedChange trackedChange = new TrackedChange(reader);
            children.addItem(new NamedObject("change-start", trackedChange));
          } break;
          case 49 : {
            TrackedChange trackedChange = new TrackedChange(reader);
            children.addItem(new NamedObject("change-end", trackedChange));
          } break;
          // Unmatched children return false and are left to parseChildren; matched ones break out
          // of the switch and return true below.
          default : return false;
        }
        return true;
      }
    });
  }

  public TableColumn() {
    initFields();
  }

  /**
   * Each default matches the test in writeElement that omits the attribute: repetition 1, value
   * type 0, NaN value, default date and time, boolean -1 and protect false. For example, a column
   * read with no attributes is written back with none.
   */
  private void initFields() {
    columnsRepeated = 1;
    valueType = 0;
    value = Double.NaN;
    defaultDate.copyTo(dateValue);
    defaultTime.copyTo(timeValue);
    booleanValue = -1;
    protect = false;
    children = new ItemList<NamedObject>();
  }

  /**
   * One table serves both directions. Indices 0 to 11 are qualified attribute names and 12 to 49
   * are child local names. The case numbers in the constructor and in writeElement depend on this
   * order, so an insertion shifts every later case.
   */
  private static final NameIndex childNames = new NameIndex(
    "table:number-columns-repeated",
    "table:style-name",
    "table:content-validation-name",
    "table:formula",
    "office:value-type",
    "office:value",
    "office:currency",
    "office:date-value",
    "office:time-value",
    "office:boolean-value",
    "office:string-value",
    "table:protect",
    "cell-range-source",
    "annotation",
    "detective",
    "h",
    "p",
    "list",
    "numbered-paragraph",
    "table",
    "a",
    "section",
    "soft-page-break",
    "table-of-content",
    "illustration-index",
    "table-index",
    "object-index",
    "user-index",
    "alphabetical-index",
    "bibliography",
    "rect",
    "line",
    "polyline",
    "polygon",
    "regular-polygon",
    "path",
    "circle",
    "ellipse",
    "g",
    "page-thumbnail",
    "frame",
    "measure",
    "caption",
    "connector",
    "control",
    "scene",
    "custom-shape",
    "change",
    "change-start",
    "change-end");

  @Override
  public void writeElement(String nspace, XmlWriter writer, String name) {
    writer.writeStartElement(nspace, name, null);
    // Only the low 32 bits are compared. A value of 3 writes 3 and a value of 1 writes nothing;
    // 4294967297 also masks to 1 and is left out.
    if ((columnsRepeated & 4294967295l) != 1) writer.writeAttributeString("table:number-columns-repeated", XmlConvert.formatLong(columnsRepeated));
    if (styleName != null) writer.writeAttributeString("table:style-name", styleName);
    if (contentValidationName != null) writer.writeAttributeString("table:content-validation-name", contentValidationName);
    if (formula != null) writer.writeAttributeString("table:formula", formula);
    // The int is turned back into its name through ValueTypes2; 0 is skipped.
    if (valueType != 0) writer.writeAttributeString("office:value-type", ValueTypes2.nameOf(valueType));
    if (!DoubleUtils.isNaN(value)) writer.writeAttributeString("office:value", XmlConvert.formatDouble(value));
    if (currency != null) writer.writeAttributeString("office:currency", currency);
    // Written only when it differs from defaultDate; a copy is passed to the formatter together
    // with a fixed pattern.
    if (DateFormats.notEquals(dateValue, defaultDate)) writer.writeAttributeString("office:date-value", XmlConvert.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
    if (Duration2.notEquals(timeValue, defaultTime)) writer.writeAttributeString("office:time-value", formatDuration(timeValue.copy()));
    // An unset -1 writes nothing, 1 writes true and any other stored value writes false.
    if (booleanValue != -1) writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
    if (stringValue != null) writer.writeAttributeString("office:string-value", stringValue);
    // Only true is ever written, so an explicit false read from input produces no attribute on
    // output.
    if (protect) writer.writeAttributeString("table:protect", protect ? "true" : "false");
    // The single children are emitted before the list children, whatever their position in the
    // input.
    if (cellRangeSource != null) cellRangeSource.writeElement("table", writer, "cell-range-source");
    if (annotation != null) annotation.writeElement("office", writer, "annotation");
    if (detective != null) detective.writeElement("table", writer, "detective");
    Iterator iterator = children.iterator();
    try {
      while (iterator.hasNext()) {
        NamedObject node = (NamedObject) iterator.next();
        // The stored name is looked up again to choose the cast and namespace prefix; an id with
        // no case below writes nothing.
        switch (childNames.indexOf(node.getId())) {
          case 15 : ((ListItem)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 16 : ((TextParagraphElement)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 17 : ((ListStyle)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 18 : ((ListLevelElement)node.getValue()).writeElement("text", writer, node.getId()); break;
          // Nested tables are written with the table prefix, while the text kinds around it use
          // text.
          case 19 : ((TableElement)node.getValue()).writeElement("table", writer, node.getId()); break;
          // The a child is written with the draw prefix, unlike the text-content kinds around it.
          case 20 : ((HyperlinkElement2)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 21 : ((SectionElement)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 22 : ((PlainElement7)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 23 : ((TableOfContentsEntry)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 24 : ((TableOfContentsIndex)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 25 : ((TableIndex)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 26 : ((TextIndexSection)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 27 : ((TableOfContents)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 28 : ((AlphabeticalIndexSourceElement)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 29 : ((SectionStyle)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 30 : ((DrawShape4)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 31 : ((LineShape2)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 32 : ((DrawShapeElement)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 33 : ((DrawShapeProps)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 34 : ((ShapeElement)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 35 : ((DrawShape)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 36 : ((DrawShape3)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 37 : ((DrawArc)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 38 : ((GroupShape2)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 39 : ((DrawPage)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 40 : ((DrawFrame2)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 41 : ((DrawingShape)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 42 : ((CaptionShape)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 43 : ((ConnectorElement)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 44 : ((DrawControlElement)node.getValue()).writeElement("draw", writer, node.getId()); break;
          // The scene is the only child written with the dr3d prefix.
          case 45 : ((Scene3D2)node.getValue()).writeElement("dr3d", writer, node.getId()); break;
          case 46 : ((DrawShapeElement3)node.getValue()).writeElement("draw", writer, node.getId()); break;
          case 47 : ((TrackedChange)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 48 : ((TrackedChange)node.getValue()).writeElement("text", writer, node.getId()); break;
          case 49 : ((TrackedChange)node.getValue()).writeElement("text", writer, node.getId()); break;
        }
      }
    } finally {
      // the iterator may hold resources that must be released
      if (TypeChecks.isInstanceOf(iterator, Disposable.class)) ((Disposable) iterator).dispose();
    }
    writer.writeEndElement();
  }

  public final String getStyleName() {
    return styleName;
  }

  /**
   * Returns the field itself, so items a caller adds or removes are written by writeElement; an
   * added item is written only if its id has a case there.
   */
  public final ItemList<NamedObject> getChildren() {
    return children;
  }
}
