/*
 * Maps one drawing-shape XML element to fields and back. The constructor taking an XmlReader hands
 * it to readElement. The no-argument constructor calls init instead. read first runs
 * parseAttributes over the start tag, then walks child elements up to this element's end tag,
 * filling title, desc, eventListeners, gluePoints and childElements. Every switch in the class
 * numbers its cases by position in the single ATTRIBUTE_NAMES table. write emits attributes first,
 * then title, desc, event listeners, glue points and the p/list children, in that fixed order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.odf.common.collections.ItemList;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.util.NameIndex;

public class DrawShape3  extends FormElementBase {
  /**
   * Holds the code returned by ConcaveConverter.parseValue; resetDefaults sets 0, and write always
   * emits draw:concave from it, even when the attribute was never read.
   */
  private int concave;
  private String sharpness;
  /**
   * Kept in a long so unsigned 32-bit values above Integer.MAX_VALUE fit; resetDefaults never
   * assigns it, so it stays 0 unless read, and write always emits draw:corners.
   */
  private long corners;
  private String x;
  private String y;
  private String width;
  private String height;
  /**
   * 4294967295, the largest unsigned 32-bit value, marks "not set": resetDefaults assigns it and
   * write leaves draw:z-index out while it still holds that value.
   */
  private long zIndex;
  private String id;
  private String layer;
  private String styleName;
  private String classNames;
  private String presentationStyleName;
  private String presentationClassNames;
  private String transform;
  private String name;
  private String endCellAddress;
  private String endX;
  private String endY;
  /**
   * Three states: -1 means absent and is not written, 1 is written as "true", and any other value
   * as "false".
   */
  private byte tableBackground;
  /**
   * 0 means no anchor type; write skips the attribute for 0, so AnchorTypes code 0 can never be
   * written out.
   */
  private int anchorType;
  private long anchorPageNumber;
  private String textStyleName;
  private String captionId;
  private String title;
  //------- Element children -----
  private String desc;
  private EventListeners eventListeners;
  /**
   * Glue points in document order; created in resetDefaults and appended to by read, so
   * resetDefaults must run before read.
   */
  private ItemList<com.belvovio.comparison.internal.spreadsheet.model.GluePoint> gluePoints;
  /**
   * Paragraphs and lists interleaved in document order, each tagged with its local name ("p" or
   * "list"); write relies on that tag to pick the cast.
   */
  private ItemList<com.belvovio.comparison.internal.spreadsheet.model.ChildElement> childElements;
  //------- Children factory -----
  private EventListeners.EventListenersFactory childElementsFactory;
  private EventListeners.EventListenerBase eventListenersFactory;
  private GluePoint.GluePointFactory gluePointFactory;
  private GluePoint.GluePointBuilder gluePointFactoryAlt;
  /**
   * Routes create calls to createChild, so children made through this factory are also appended to
   * childElements.
   */
  private ChildElement.ActionFactory childElementFactory;
  
  /**
   * Entries 0–5 are child element local names and 6–29 prefixed attribute names; inserting or
   * reordering entries shifts every case label in read, parseAttributes, write and createChild.
   */
  private static final NameIndex ATTRIBUTE_NAMES;
  
  static
  {
    ATTRIBUTE_NAMES = new NameIndex("title", "desc", "event-listeners", "glue-point", "p", "list", "draw:concave", "draw:sharpness", "draw:corners", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");
  }
  
  @Override
  protected void read(XmlReader input) {
    //  process attributes
    String parentElementLocalName = input.getLocalName();
    // Runs while the reader is still on the start tag; parseAttributes ends with moveToElement, so
    // isEmptyElement below tests the element and not its last attribute.
    parseAttributes(input);
    //  an empty element has no content
    if (input.isEmptyElement()) {
      return;
    }
    //  process elements until the end tag of this element (node type 15)
    boolean isUnknownElement = false;
    // skip() has already moved the reader, so after an unknown element the current node is tested
    // instead of calling read() and stepping past it; the loop stops at an end tag with this
    // element's local name or when read() returns false.
    while (((isUnknownElement && !input.isEof()) || input.read())
        && (input.getNodeType() != 15 || !StringUtil.areEqual(input.getLocalName(), parentElementLocalName)))
    {
      isUnknownElement = false;
      //  is a sub-element started? (node type 1)
      if (input.getNodeType() != 1) {
        continue;
      }
      // Local names carry no prefix, so only entries 0–5 can match here.
      switch (ATTRIBUTE_NAMES.indexOf(input.getLocalName())) {
      case  0:{
        // readString gives the first text; for non-empty elements the loop below keeps reading and
        // appending text until it reaches an end tag.
        title = input.readString();
        if (input.isEmptyElement()) {
          continue;
        }
        for(;;) {
          if (input.getNodeType() == 15) {
            break;
          }
          else {
        	input.read();
            //  append the remaining text content
            title = StringUtil.concat(title, input.readString());
          }
        }
        break;}
      case  1:{
        // Gathered the same way as title.
        desc = input.readString();
        if (input.isEmptyElement()) {
          continue;
        }
        for(;;) {
          if (input.getNodeType() == 15) {
            break;
          }
          else {
          	input.read();
            //  append the remaining text content
            desc = StringUtil.concat(desc, input.readString());
          }
        }
        break;}
      case  2:{
        // A second event-listeners element replaces the first; only the last one is kept.
        eventListeners = new EventListeners(input);
        break;}
      case  3:{
        // Each glue point parses itself from the reader, and appending keeps document order.
        GluePoint om = new GluePoint(input);
        this.gluePoints.addItem(om);
        break;}
      case  4:{
    	Paragraph o = new Paragraph(input);
        // Tagged "p" so write can later cast the value back to Paragraph.
        this.childElements.addItem(ChildElement.create("p", o));
        break;}
      case  5:{
        ListElement g = new ListElement(input);
        this.childElements.addItem(ChildElement.create("list", g));
        break;}
      default:{
        // Unknown children are dropped and are not written back.
        input.skip();
        isUnknownElement = true;
        break;}
      }
    }
  }
  
  private void parseAttributes(XmlReader input) {
    while (input.moveToNextAttribute())
    {
      // Namespace declarations are skipped so they never reach the switch as data.
      if ("xmlns".equals(input.getPrefix())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(this.getAttributeName(input))) {
      case  6:{
        this.concave = ConcaveConverter.parseValue(input.getValue());
        break;}
      case  7:{
        this.sharpness = input.getValue();
        break;}
      case  8:{
        this.corners = BitOps.convert(com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.parseUInt32(input.getValue()),11);
        break;}
      case  9:{
        this.x = input.getValue();
        break;}
      case 10:{
        this.y = input.getValue();
        break;}
      case 11:{
        this.width = input.getValue();
        break;}
      case 12:{
        this.height = input.getValue();
        break;}
      case 13:{
        this.zIndex = BitOps.convert(com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.parseUInt32(input.getValue()),11);
        break;}
      case 14:{
        this.id = input.getValue();
        break;}
      case 15:{
        this.layer = input.getValue();
        break;}
      case 16:{
        this.styleName = input.getValue();
        break;}
      case 17:{
        this.classNames = input.getValue();
        break;}
      case 18:{
        this.presentationStyleName = input.getValue();
        break;}
      case 19:{
        this.presentationClassNames = input.getValue();
        break;}
      case 20:{
        this.transform = input.getValue();
        break;}
      case 21:{
        this.name = input.getValue();
        break;}
      case 22:{
        this.endCellAddress = input.getValue();
        break;}
      case 23:{
        this.endX = input.getValue();
        break;}
      case 24:{
        this.endY = input.getValue();
        break;}
      case 25:{
        // The byte from parseBoolean feeds the three-state check in write.
        this.tableBackground = this.parseBoolean(input.getValue());
        break;}
      case 26:{
        this.anchorType = AnchorTypes.parseValue(input.getValue());
        break;}
      case 27:{
        this.anchorPageNumber = BitOps.convert(com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.parseUInt32(input.getValue()),11);
        break;}
      case 28:{
        this.textStyleName = input.getValue();
        break;}
      case 29:{
        this.captionId = input.getValue();
        break;}
      // Unrecognised attributes are ignored and lost on write.
      default:{
        break;}
      }
    }
    // Returns the reader from the last attribute to the element, so read can test isEmptyElement
    // and move on to the children.
    input.moveToElement();
  }
  
  /**
   * Builds the shape from the element the reader is on.
   */
  public DrawShape3(XmlReader input)  {
    readElement(input);
  }
  
  /**
   * Builds an empty shape that can be filled through the children factories.
   */
  public DrawShape3 ()  {
    this.init();
  }
  
  @Override
  protected void resetDefaults() {
    this.concave = 0;
    // Same "not set" marker that write compares against for draw:z-index.
    this.zIndex = 4294967295L;
    // -1 keeps table:table-background out of the output until a value is read.
    this.tableBackground = -1;
    this.anchorType = 0;
    this.anchorPageNumber = 4294967295L;
    //  initialize collections
    this.gluePoints = new ItemList<GluePoint>();
    this.childElements = new ItemList<ChildElement>();
  }
  
  @Override
  protected void initChildren() {
    //  initialize children
    this.childElementsFactory = new EventListeners.EventListenersFactory() {};
    this.eventListenersFactory = new EventListeners.EventListenerBase() {};
    
    this.gluePointFactory = new com.belvovio.comparison.internal.spreadsheet.model.GluePoint.GluePointFactory()  {};
    this.gluePointFactoryAlt = new com.belvovio.comparison.internal.spreadsheet.model.GluePoint.GluePointBuilder()  {};
    //  initialize children factories
    this.childElementFactory = new com.belvovio.comparison.internal.spreadsheet.model.ChildElement.ActionFactory()  {
		@Override
		public ChildElement create(String localName)   {
			// DrawShape3.this is needed because a plain this inside the anonymous class refers to
			// the factory.
			return DrawShape3.this.createChild(localName);
		}
	};
    
  }
  
  @Override
  protected void initLinks() {
  }
  
  @Override
  public void write (String prefix, XmlWriter output, String name0) {
    // Every writeAttribute call comes before any child write, because attributes cannot follow
    // child content in the open element.
    output.writeStartElement(prefix, name0, null);
    // Written unconditionally, so a reset object outputs the formatted value of code 0.
    output.writeAttribute("draw:concave", ConcaveConverter.formatValue(concave));
    if (this.sharpness != null) {
      output.writeAttribute("draw:sharpness", this.sharpness);
    }
    output.writeAttribute("draw:corners", com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.formatUInt32(this.corners));
    if (this.x != null) {
      output.writeAttribute("svg:x", this.x);
    }
    if (this.y != null) {
      output.writeAttribute("svg:y", this.y);
    }
    if (this.width != null) {
      output.writeAttribute("svg:width", this.width);
    }
    if (this.height != null) {
      output.writeAttribute("svg:height", this.height);
    }
    // The same BitOps.convert is applied to both sides; a freshly reset object still holds
    // 4294967295 and writes no draw:z-index, while zIndex 3 is written as "3".
    if (BitOps.convert(Long.valueOf(this.zIndex),10) != BitOps.convert(Long.valueOf(4294967295L),10)) {
      output.writeAttribute("draw:z-index", com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.formatUInt32(this.zIndex));
    }
    if (this.id != null) {
      output.writeAttribute("draw:id", this.id);
    }
    if (this.layer != null) {
      output.writeAttribute("draw:layer", this.layer);
    }
    if (this.styleName != null) {
      output.writeAttribute("draw:style-name", this.styleName);
    }
    if (this.classNames != null) {
      output.writeAttribute("draw:class-names", this.classNames);
    }
    if (this.presentationStyleName != null) {
      output.writeAttribute("presentation:style-name", this.presentationStyleName);
    }
    if (this.presentationClassNames != null) {
      output.writeAttribute("presentation:class-names", this.presentationClassNames);
    }
    if (this.transform != null) {
      output.writeAttribute("draw:transform", this.transform);
    }
    if (this.name != null) {
      output.writeAttribute("draw:name", this.name);
    }
    if (this.endCellAddress != null) {
      output.writeAttribute("table:end-cell-address", this.endCellAddress);
    }
    if (this.endX != null) {
      output.writeAttribute("table:end-x", this.endX);
    }
    if (this.endY != null) {
      output.writeAttribute("table:end-y", this.endY);
    }
    // Example: parsed true stores 1 and writes "true"; never read keeps -1 and writes nothing.
    if (this.tableBackground != -1) {
      output.writeAttribute("table:table-background", (this.tableBackground == 1) ? "true" : "false");
    }
    if (this.anchorType != 0) {
      output.writeAttribute("text:anchor-type", AnchorTypes.formatValue(this.anchorType));
    }
    if (BitOps.convert(Long.valueOf(this.anchorPageNumber),10) != BitOps.convert(Long.valueOf(4294967295L),10)) {
      output.writeAttribute("text:anchor-page-number", com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.formatUInt32(this.anchorPageNumber));
    }
    if (this.textStyleName != null) {
      output.writeAttribute("draw:text-style-name", this.textStyleName);
    }
    if (this.captionId != null) {
      output.writeAttribute("draw:caption-id", this.captionId);
    }
    if (this.title != null) {
      // title and desc are written under the svg prefix, whatever prefix they had when read.
      this.writeTextNode("svg", output, "title", this.title, false);
    }
    if (this.desc != null) {
      this.writeTextNode("svg", output, "desc", this.desc, false);
    }
    if (this.eventListeners != null) {
      this.eventListeners.write("office", output, "event-listeners");
    }
    for (GluePoint g : this.gluePoints) {
      g.write("draw", output, "glue-point");
    }
    for (ChildElement ch : this.childElements)
    {
      // The tag stored with each child chooses the cast: "p" is index 4 (Paragraph), "list" is
      // index 5 (ListElement); entries with any other tag are not written.
      switch (ATTRIBUTE_NAMES.indexOf(ch.getName())) {
      case  4:{
        ((Paragraph)ch.getValue()).write("text", output, ch.getName());
        break;}
      case  5:{
        ((ListElement)ch.getValue()).write("text", output, ch.getName());
        break;}
     
      }
    }
    output.writeEndElement();
  }
  
  /**
   * Creates an empty paragraph or list for a local name, registers it and returns it. Any other
   * name throws InvalidElementException with "Wrong element: " plus the name.
   */
  private ChildElement createChild(String ln) {
    ChildElement ch = null;
    switch (ATTRIBUTE_NAMES.indexOf(ln)) {
    case  4:
        ch = ChildElement.create("p", new Paragraph());
        break;
      case  5:
        ch = ChildElement.create("list", new ListElement());
        break;
      default:
        throw new InvalidElementException(StringUtil.combine("Wrong element: ", ln));
    }
    // Appended before returning, so the caller fills an object that is already part of the shape.
    this.childElements.addItem(ch);
    return ch;
  }
 
}
