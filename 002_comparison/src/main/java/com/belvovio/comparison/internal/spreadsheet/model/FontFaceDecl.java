/*
 * Reads a font-face declaration element into typed fields and two optional child objects, and
 * writes it back as XML. Reading goes through loadElement: parseAttributes fills the attribute
 * fields first, then the child nodes are walked until the element's own end tag. Both steps look
 * names up in the shared ATTRIBUTES table, whose index decides which field is set. Writing
 * reverses this: write emits each string attribute that is not null, each int attribute that is
 * not 0, and then any child objects. Zero and null therefore both stand for an absent attribute.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.common.office.spreadsheet.base.collections.StringSwitchMap;
import com.belvovio.comparison.internal.common.office.spreadsheet.base.lang.CallbackBase;
import com.belvovio.comparison.internal.common.office.spreadsheet.base.lang.StringHelper;
import com.belvovio.comparison.internal.common.office.spreadsheet.base.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.common.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.common.office.spreadsheet.base.lang.xml.XmlWriter;

public class FontFaceDecl
  extends FormElementBase
{
  /**
   * String fields hold the attribute text unchanged and stay null when the attribute is missing,
   * so write leaves them out.
   */
  private String fontFamily;
  /**
   * Int fields hold either a code from a fromName lookup or a parsed integer, and 0 means unset:
   * an attribute whose value parses to 0 is dropped on write.
   */
  private int fontStyle;
  private int fontVariant;
  private int fontWeight;
  private int fontStretch;
  private String fontSize;
  private String unicodeRange;
  private int unitsPerEm;
  private String panose1;
  private int stemV;
  private int stemH;
  private int slope;
  private int capHeight;
  private int xHeight;
  private int accentHeight;
  private int ascent;
  private int descent;
  private String widths;
  private String bbox;
  private int ideographic;
  private int alphabetic;
  private int mathematical;
  private int hanging;
  private int vIdeographic;
  private int vAlphabetic;
  private int vMathematical;
  private int vHanging;
  private int underlinePosition;
  private int underlineThickness;
  private int strikethroughPosition;
  private int strikethroughThickness;
  private int overlinePosition;
  private int overlineThickness;
  /**
   * Unlike every other attribute, write emits style:name without a null check.
   */
  private String styleName;
  private String fontAdornments;
  private int fontFamilyGeneric;
  private int fontPitch;
  private String fontCharset;
  /**
   * Child objects stay null unless a matching child element was read; a repeated child replaces
   * the earlier one.
   */
  private FontFaceSrc fontFaceSrc;
  private FontFaceDefinitionSrc fontFaceDefinitionSrc;
  
  /**
   * Switch cases in loadElement and parseAttributes rely on positions here, so inserting a name
   * shifts every later case. For example, "svg:font-family" sits at index 2 and sets fontFamily.
   * Child keys 0 and 1 carry no prefix because loadElement strips it before the lookup, while the
   * attribute keys keep theirs.
   */
  private static final StringSwitchMap ATTRIBUTES = new StringSwitchMap("font-face-src", "definition-src", "svg:font-family", "svg:font-style", "svg:font-variant", "svg:font-weight", "svg:font-stretch", "svg:font-size", "svg:unicode-range", "svg:units-per-em", "svg:panose-1", "svg:stemv", "svg:stemh", "svg:slope", "svg:cap-height", "svg:x-height", "svg:accent-height", "svg:ascent", "svg:descent", "svg:widths", "svg:bbox", "svg:ideographic", "svg:alphabetic", "svg:mathematical", "svg:hanging", "svg:v-ideographic", "svg:v-alphabetic", "svg:v-mathematical", "svg:v-hanging", "svg:underline-position", "svg:underline-thickness", "svg:strikethrough-position", "svg:strikethrough-thickness", "svg:overline-position", "svg:overline-thickness", "style:name", "style:font-adornments", "style:font-family-generic", "style:font-pitch", "style:font-charset");
  
  @Override
  protected void loadElement(XmlReader reader)
  {
    // The name is taken before parseAttributes moves onto attributes; the loop below needs it to
    // recognise the matching end tag.
    String elementName = reader.getName();
    


    parseAttributes(reader);
    // An empty element has no end tag, so reading on would run into the nodes that follow it.
    if (reader.isEmptyElement()) {
      return;
    }
    // Set after reader.skip(), which already leaves the reader on the next node; a further read()
    // would step over that node, so only end of input is checked.
    boolean skipped = false;
    // Node type 1 is an element start, 15 the end of an element; after a skip the reader already stands on the next node.
    while (((skipped && !reader.isEof()) || reader.read()) && (15 != reader.getNodeType() || !StringHelper.areEqual(reader.getName(), elementName))) {
      skipped = false;
      if (1 == reader.getNodeType()) {
        // The lookup strips everything up to the first colon. For "svg:font-face-src", indexOf
        // gives 3 and substring(4) yields "font-face-src", which is index 0. A name without a
        // colon gives -1 and is looked up whole.
        switch (ATTRIBUTES.getIndex(reader.getName().substring(reader.getName().indexOf(':') + 1)))
        {
        case 0: 
          // The child object is built from the reader while it stands on the child's start tag.
          fontFaceSrc = new FontFaceSrc(reader);
          break;
        case 1: 
          fontFaceDefinitionSrc = new FontFaceDefinitionSrc(reader);
          break;
        default: 
          // Unknown children are skipped whole, as are children whose local name happens to equal
          // an attribute key.
          reader.skip();
          skipped = true;
        }
      }
    }
  }
  
  private void parseAttributes(XmlReader reader)
  {
    // Names that are not in the table reach no case and are ignored; if an attribute appears
    // twice, the later value wins.
    while (reader.moveToNextAttribute()) {
      // Namespace declarations with the xmlns prefix carry no font data and are passed over.
      if (!"xmlns".equals(reader.getPrefix())) {
        switch (ATTRIBUTES.getIndex(getAttributeName(reader)))
        {
        case 2: 
          fontFamily = reader.getValue();
          break;
        case 3: 
          // Enumerated attributes are stored as the int code from fromName, and write turns the
          // code back into text with the same class's toName.
          fontStyle = FontStyle2.fromName(reader.getValue());
          break;
        case 4: 
          fontVariant = FontVariant.fromName(reader.getValue());
          break;
        case 5: 
          fontWeight = FontWeightCode.fromName(reader.getValue());
          break;
        case 6: 
          fontStretch = FontStretchCode.fromName(reader.getValue());
          break;
        case 7: 
          fontSize = reader.getValue();
          break;
        case 8: 
          unicodeRange = reader.getValue();
          break;
        case 9: 
          // Numeric attributes go through XmlConvert.parseInt, and write formats them with
          // XmlConvert.formatInt.
          unitsPerEm = XmlConvert.parseInt(reader.getValue());
          break;
        case 10: 
          panose1 = reader.getValue();
          break;
        case 11: 
          stemV = XmlConvert.parseInt(reader.getValue());
          break;
        case 12: 
          stemH = XmlConvert.parseInt(reader.getValue());
          break;
        case 13: 
          slope = XmlConvert.parseInt(reader.getValue());
          break;
        case 14: 
          capHeight = XmlConvert.parseInt(reader.getValue());
          break;
        case 15: 
          xHeight = XmlConvert.parseInt(reader.getValue());
          break;
        case 16: 
          accentHeight = XmlConvert.parseInt(reader.getValue());
          break;
        case 17: 
          ascent = XmlConvert.parseInt(reader.getValue());
          break;
        case 18: 
          descent = XmlConvert.parseInt(reader.getValue());
          break;
        case 19: 
          widths = reader.getValue();
          break;
        case 20: 
          bbox = reader.getValue();
          break;
        case 21: 
          ideographic = XmlConvert.parseInt(reader.getValue());
          break;
        case 22: 
          alphabetic = XmlConvert.parseInt(reader.getValue());
          break;
        case 23: 
          mathematical = XmlConvert.parseInt(reader.getValue());
          break;
        case 24: 
          hanging = XmlConvert.parseInt(reader.getValue());
          break;
        case 25: 
          vIdeographic = XmlConvert.parseInt(reader.getValue());
          break;
        case 26: 
          vAlphabetic = XmlConvert.parseInt(reader.getValue());
          break;
        case 27: 
          vMathematical = XmlConvert.parseInt(reader.getValue());
          break;
        case 28: 
          vHanging = XmlConvert.parseInt(reader.getValue());
          break;
        case 29: 
          underlinePosition = XmlConvert.parseInt(reader.getValue());
          break;
        case 30: 
          underlineThickness = XmlConvert.parseInt(reader.getValue());
          break;
        case 31: 
          strikethroughPosition = XmlConvert.parseInt(reader.getValue());
          break;
        case 32: 
          strikethroughThickness = XmlConvert.parseInt(reader.getValue());
          break;
        case 33: 
          overlinePosition = XmlConvert.parseInt(reader.getValue());
          break;
        case 34: 
          overlineThickness = XmlConvert.parseInt(reader.getValue());
          break;
        case 35: 
          styleName = reader.getValue();
          break;
        case 36: 
          fontAdornments = reader.getValue();
          break;
        case 37: 
          fontFamilyGeneric = FontFamily.fromName(reader.getValue());
          break;
        case 38: 
          fontPitch = FontPitch.fromName(reader.getValue());
          break;
        case 39: 
          fontCharset = reader.getValue();
        }
      }
    }
    // Returns the reader from the last attribute to the element node, so isEmptyElement and the
    // child loop in loadElement act on the element itself.
    reader.moveToElement();
  }
  
  /**
   * Builds the declaration from the reader's current element through readElement, inherited from
   * FormElementBase.
   */
  public FontFaceDecl(XmlReader reader)
  {
    readElement(reader);
  }
  
  /**
   * Starts from init, inherited from FormElementBase, instead of reading XML.
   */
  public FontFaceDecl()
  {
    init();
  }
  
  /**
   * Sets every int field to 0, the value write treats as absent. String fields and the two child
   * objects are not touched here.
   */
  @Override
  protected void resetDefaults()
  {
    fontStyle = 0;
    fontVariant = 0;
    fontWeight = 0;
    fontStretch = 0;
    unitsPerEm = 0;
    stemV = 0;
    stemH = 0;
    slope = 0;
    capHeight = 0;
    xHeight = 0;
    accentHeight = 0;
    ascent = 0;
    descent = 0;
    ideographic = 0;
    alphabetic = 0;
    mathematical = 0;
    hanging = 0;
    vIdeographic = 0;
    vAlphabetic = 0;
    vMathematical = 0;
    vHanging = 0;
    underlinePosition = 0;
    underlineThickness = 0;
    strikethroughPosition = 0;
    strikethroughThickness = 0;
    overlinePosition = 0;
    overlineThickness = 0;
    fontFamilyGeneric = 0;
    fontPitch = 0;
  }
  
  public abstract static class StyleBase
    extends CallbackBase
  {}
  
  public abstract static class StyleSpec
    extends CallbackBase
  {}

  private FontFaceSrc.SrcVariantSpec srcVariantSpec;
  private FontFaceSrc.SrcVariant srcVariant;
  private FontFaceDefinitionSrc.DefinitionVariantSpec definitionVariantSpec;
  private FontFaceDefinitionSrc.DefinitionVariant definitionVariant;

  /**
   * Stores one anonymous-subclass instance of each of the four nested variant types of FontFaceSrc
   * and FontFaceDefinitionSrc in its matching field.
   */
  @Override
  protected void initChildren()
  {
    srcVariantSpec = new FontFaceSrc.SrcVariantSpec() { };
    srcVariant = new FontFaceSrc.SrcVariant() { };
    definitionVariantSpec = new FontFaceDefinitionSrc.DefinitionVariantSpec() { };
    definitionVariant = new FontFaceDefinitionSrc.DefinitionVariant() { };
  }

  @Override
  protected void initLinks() {}

  /**
   * Opens the element with the caller's prefix and local name and writes the attributes in a fixed
   * order. For example, ascent 0 is left out, while ascent -200 is written as svg:ascent with the
   * formatInt text of -200.
   */
  @Override
  public void write(String prefix, XmlWriter writer, String localName) {
    writer.writeStartElement(prefix, localName, null);
    if (fontFamily != null)
      writer.writeAttributeString("svg:font-family", fontFamily);
    // Enumerated fields are written through toName, the inverse of the fromName lookups in
    // parseAttributes.
    if (fontStyle != 0)
      writer.writeAttributeString("svg:font-style", FontStyle2.toName(fontStyle));
    if (fontVariant != 0)
      writer.writeAttributeString("svg:font-variant", FontVariant.toName(fontVariant));
    if (fontWeight != 0)
      writer.writeAttributeString("svg:font-weight", FontWeightCode.toName(fontWeight));
    if (fontStretch != 0)
      writer.writeAttributeString("svg:font-stretch", FontStretchCode.toName(fontStretch));
    if (fontSize != null)
      writer.writeAttributeString("svg:font-size", fontSize);
    if (unicodeRange != null)
      writer.writeAttributeString("svg:unicode-range", unicodeRange);
    if (unitsPerEm != 0)
      writer.writeAttributeString("svg:units-per-em", XmlConvert.formatInt(unitsPerEm));
    if (panose1 != null)
      writer.writeAttributeString("svg:panose-1", panose1);
    if (stemV != 0)
      writer.writeAttributeString("svg:stemv", XmlConvert.formatInt(stemV));
    if (stemH != 0)
      writer.writeAttributeString("svg:stemh", XmlConvert.formatInt(stemH));
    if (slope != 0)
      writer.writeAttributeString("svg:slope", XmlConvert.formatInt(slope));
    if (capHeight != 0)
      writer.writeAttributeString("svg:cap-height", XmlConvert.formatInt(capHeight));
    if (xHeight != 0)
      writer.writeAttributeString("svg:x-height", XmlConvert.formatInt(xHeight));
    if (accentHeight != 0)
      writer.writeAttributeString("svg:accent-height", XmlConvert.formatInt(accentHeight));
    if (ascent != 0)
      writer.writeAttributeString("svg:ascent", XmlConvert.formatInt(ascent));
    if (descent != 0)
      writer.writeAttributeString("svg:descent", XmlConvert.formatInt(descent));
    if (widths != null)
      writer.writeAttributeString("svg:widths", widths);
    if (bbox != null)
      writer.writeAttributeString("svg:bbox", bbox);
    if (ideographic != 0)
      writer.writeAttributeString("svg:ideographic", XmlConvert.formatInt(ideographic));
    if (alphabetic != 0)
      writer.writeAttributeString("svg:alphabetic", XmlConvert.formatInt(alphabetic));
    if (mathematical != 0)
      writer.writeAttributeString("svg:mathematical", XmlConvert.formatInt(mathematical));
    if (hanging != 0)
      writer.writeAttributeString("svg:hanging", XmlConvert.formatInt(hanging));
    if (vIdeographic != 0)
      writer.writeAttributeString("svg:v-ideographic", XmlConvert.formatInt(vIdeographic));
    if (vAlphabetic != 0)
      writer.writeAttributeString("svg:v-alphabetic", XmlConvert.formatInt(vAlphabetic));
    if (vMathematical != 0)
      writer.writeAttributeString("svg:v-mathematical", XmlConvert.formatInt(vMathematical));
    if (vHanging != 0)
      writer.writeAttributeString("svg:v-hanging", XmlConvert.formatInt(vHanging));
    if (underlinePosition != 0)
      writer.writeAttributeString("svg:underline-position", XmlConvert.formatInt(underlinePosition));
    if (underlineThickness != 0)
      writer.writeAttributeString("svg:underline-thickness", XmlConvert.formatInt(underlineThickness));
    if (strikethroughPosition != 0)
      writer.writeAttributeString("svg:strikethrough-position", XmlConvert.formatInt(strikethroughPosition));
    if (strikethroughThickness != 0)
      writer.writeAttributeString("svg:strikethrough-thickness", XmlConvert.formatInt(strikethroughThickness));
    if (overlinePosition != 0)
      writer.writeAttributeString("svg:overline-position", XmlConvert.formatInt(overlinePosition));
    if (overlineThickness != 0)
      writer.writeAttributeString("svg:overline-thickness", XmlConvert.formatInt(overlineThickness));
    // Written even when no style:name was read.
    writer.writeAttributeString("style:name", styleName);
    if (fontAdornments != null)
      writer.writeAttributeString("style:font-adornments", fontAdornments);
    if (fontFamilyGeneric != 0)
      writer.writeAttributeString("style:font-family-generic", FontFamily.toName(fontFamilyGeneric));
    if (fontPitch != 0)
      writer.writeAttributeString("style:font-pitch", FontPitch.toName(fontPitch));
    if (fontCharset != null) {
      writer.writeAttributeString("style:font-charset", fontCharset);
    }
    // Children come only after every attribute, since attributes must be written before any child
    // element starts. They are written with the fixed prefix svg and the same local names
    // loadElement recognises.
    if (fontFaceSrc != null) {
      fontFaceSrc.write("svg", writer, "font-face-src");
    }
    if (fontFaceDefinitionSrc != null) {
      fontFaceDefinitionSrc.write("svg", writer, "definition-src");
    }
    // Closes the element opened at the start of write, after any children.
    writer.writeEndElement();
  }
}
