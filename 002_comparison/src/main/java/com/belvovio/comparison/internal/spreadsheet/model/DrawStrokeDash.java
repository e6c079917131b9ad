/*
 * Holds the attributes of a stroke-dash style element and writes them back out. Reading matches
 * each non-namespace attribute against ATTRIBUTE_NAMES by position in parseAttributes; child
 * elements are skipped because none are recognised. resetDefaults zeroes the numeric fields. write
 * omits zero counts and null strings but always writes draw:name and draw:style. The accessors
 * read and set the fields directly with no checks.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.util.NameIndex;

// draw:stroke-dash style element
public class DrawStrokeDash extends FormElementBase {
  /**
   * write emits draw:name unconditionally, so it is expected to be set before writing.
   */
  private String name;
  private String displayName;
  /**
   * A CornerShape code, 0 after resetDefaults; write always emits it through
   * CornerShape.formatValue.
   */
  private int style;
  /**
   * 0 means "absent" on write, so an explicit dots1 of 0 is not written out.
   */
  private int dots1;
  private String dots1Length;
  private int dots2;
  private String dots2Length;
  private String distance;
  //------- Attributes parsing -----
  private static final NameIndex ATTRIBUTE_NAMES;
  
  static
  {
    // Positions here are the case labels in parseAttributes, so order must not change.
    ATTRIBUTE_NAMES = new NameIndex("draw:name", "draw:display-name", "draw:style", "draw:dots1", "draw:dots1-length", "draw:dots2", "draw:dots2-length", "draw:distance");
  }
  
  @Override
  protected void read(XmlReader input) {
    //  process attributes
    String parentElementLocalName = input.getLocalName();
    // moveToElement at the end of parseAttributes lets isEmptyElement check the element itself.
    parseAttributes(input);
    //  an empty element has no content
    if (input.isEmptyElement()) {
      return;
    }
    //  process elements until the end tag of this element (node type 15)
    boolean isUnknownElement = false;
    // Same end-tag loop as the other model elements, kept only to consume and skip any children.
    while (((isUnknownElement && !input.isEof()) || input.read())
        && (input.getNodeType() != 15 || !StringUtil.areEqual(input.getLocalName(), parentElementLocalName)))
    {
      isUnknownElement = false;
      //  is a sub-element started? (node type 1)
      if (input.getNodeType() != 1) {
        continue;
      }
      // No case labels exist, so every child element goes to skip().
      switch (ATTRIBUTE_NAMES.indexOf(input.getLocalName())) {
      //  sub-elements
      default:{
        input.skip();
        isUnknownElement = true;
        break;}
      }
    }
  }
  
  private void parseAttributes(XmlReader input) {
    while (input.moveToNextAttribute())
    {
      // Namespace declarations are not data attributes.
      if ("xmlns".equals(input.getPrefix())) {
        continue;
      }
      switch (ATTRIBUTE_NAMES.indexOf(this.getAttributeName(input))) {
      case  0:{
        this.name = input.getValue();
        break;}
      case  1:{
        this.displayName = input.getValue();
        break;}
      case  2:{
        // Parsed with the same converter write uses, so values round-trip through CornerShape
        // codes.
        this.style = CornerShape.parseValue(input.getValue());
        break;}
      case  3:{
        // Parsed as a signed 32-bit integer.
        this.dots1 = com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.parseInt32(input.getValue());
        break;}
      case  4:{
        this.dots1Length = input.getValue();
        break;}
      case  5:{
        this.dots2 = com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.parseInt32(input.getValue());
        break;}
      case  6:{
        this.dots2Length = input.getValue();
        break;}
      case  7:{
        this.distance = input.getValue();
        break;}
      // Unknown attributes are ignored and lost on write.
      default:{
        break;}
      }
    }
    input.moveToElement();
  }
  
  /**
   * Builds the dash style from the element the reader is on.
   */
  public DrawStrokeDash(XmlReader input)  {
    readElement(input);
  }
  
  /**
   * Builds an empty dash style for filling through the setters.
   */
  public DrawStrokeDash ()  {
    this.init();
  }
  
  @Override
  protected void resetDefaults() {
    // String fields are not reset here and stay null until read or set.
    this.style = 0;
    this.dots1 = 0;
    this.dots2 = 0;
  }
  
  @Override
  protected void initChildren() {
  }
  
  @Override
  protected void initLinks() {
  }
  
  @Override
  public void write (String prefix, XmlWriter output, String name0) {
    output.writeStartElement(prefix, name0, null);
    output.writeAttribute("draw:name", this.name);
    if (this.displayName != null) {
      output.writeAttribute("draw:display-name", this.displayName);
    }
    output.writeAttribute("draw:style", CornerShape.formatValue(this.style));
    // Example: dots1 2 writes draw:dots1="2"; dots1 0 writes nothing.
    if (this.dots1 != 0) {
      output.writeAttribute("draw:dots1", com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.formatInt32(this.dots1));
    }
    if (this.dots1Length != null) {
      output.writeAttribute("draw:dots1-length", this.dots1Length);
    }
    if (this.dots2 != 0) {
      output.writeAttribute("draw:dots2", com.belvovio.comparison.internal.spreadsheet.core.odf.runtime.lang.xml.ValueConverter.formatInt32(this.dots2));
    }
    if (this.dots2Length != null) {
      output.writeAttribute("draw:dots2-length", this.dots2Length);
    }
    if (this.distance != null) {
      output.writeAttribute("draw:distance", this.distance);
    }
    output.writeEndElement();
  }


public String getName() {
	return name;
}

public void setName(String name) {
	this.name = name;
}

/**
 * Takes a CornerShape code, the same kind of value write formats.
 */
public void setStyle(int style) {
	this.style = style;
}

public int getDots1() {
	return dots1;
}

/**
 * Setting 0 removes draw:dots1 from the output.
 */
public void setDots1(int dots1) {
	this.dots1 = dots1;
}

public String getDots1Length() {
	return dots1Length;
}

public void setDots1Length(String dots1Length) {
	this.dots1Length = dots1Length;
}

public int getDots2() {
	return dots2;
}

/**
 * Setting 0 removes draw:dots2 from the output.
 */
public void setDots2(int dots2) {
	this.dots2 = dots2;
}

public String getDots2Length() {
	return dots2Length;
}

public void setDots2Length(String dots2Length) {
	this.dots2Length = dots2Length;
}

public String getDistance() {
	return distance;
}

public void setDistance(String distance) {
	this.distance = distance;
}
}
