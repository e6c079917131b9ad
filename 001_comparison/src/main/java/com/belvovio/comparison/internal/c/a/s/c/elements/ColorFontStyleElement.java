/*
 * Holds a text style read from XML and writes it back: bold and italic on/off attributes, at most
 * one font choice, at most one color choice, and an optional extension list. The reader
 * constructor fills the fields from attributes and then child elements, and writeContent emits
 * them in a fixed order, leaving out bold and italic when they equal their defaults. Parsing,
 * writing and the two getOrCreate methods all dispatch on a name's position in one shared name
 * table, so attribute names and child names share a single index space. Callers without a reader
 * can build the same structure through getOrCreateColor and getOrCreateFontStyle, each usable once
 * per instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

/// <summary>
/// Text style with bold and italic flags, a font, a color and an extension list.
/// </summary>
public class ColorFontStyleElement extends OdfElementBase
{
  /**
   * Bold and italic hold OnOffState codes; initDefaults sets both to the code parsed from "def",
   * so a flag that was never set is not written back.
   */
  private int bold;
  private int italic;

  /// <summary>
  /// Single of font, fontRef
  /// </summary>
  private NamedObject fontStyle;

  /// <summary>
  /// Color (single of scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr)
  /// </summary>
  private NamedObject color;

  private ExtensionList4 extensionList;

  /**
   * writeContent compares against these values, and a flag equal to its default is left out of the
   * output.
   */
  public static final int defaultBold=OnOffState.parseOnOff("def");
  public static final int defaultItalic=OnOffState.parseOnOff("def");

  /**
   * Indices 0–1 are attribute names and 2–10 are child element names; every switch in this class
   * relies on these positions, so inserting or reordering a name shifts all the cases.
   */
  private static final com.belvovio.comparison.internal.holder.NameIndex childNames=new com.belvovio.comparison.internal.holder.NameIndex(
    "b",
    "i",
    "font",
    "fontRef",
    "scrgbClr",
    "srgbClr",
    "hslClr",
    "sysClr",
    "schemeClr",
    "prstClr",
    "extLst");

  public ColorFontStyleElement(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader)
  {
    // Defaults are set first so that attributes missing from the XML keep the "def" state.
    this.initDefaults();

    this.parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name,String value){
        // Only b and i are taken here; returning false for any other name, child names included,
        // leaves it to the base parser.
        switch(childNames.indexOf(name)){
          case 0:
            bold=OnOffState.parseOnOff(value);
            return true;
          case 1:
            italic=OnOffState.parseOnOff(value);
            return true;
          default:
            return false;
        }
      }
    });

    this.parseChildren(reader, new ElementHandler() {
      @Override
      public boolean handleElement(com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader child){
        // The name is read from the outer reader, and that reader is passed to each child
        // constructor. A second font or color child replaces the earlier one, so only the last of
        // each group is kept.
        switch(childNames.indexOf(reader.getLocalName())){
          case 2:
            fontStyle=new NamedObject("font",new TextFontCollection(reader));
            break;
          case 3:
            fontStyle=new NamedObject("fontRef",new FontRefElement(reader));
            break;
          case 4:
            color=new NamedObject("scrgbClr",new RgbColorModel(reader));
            break;
          case 5:
            color=new NamedObject("srgbClr",new ColorTransforms4(reader));
            break;
          case 6:
            color=new NamedObject("hslClr",new ColorTransforms3(reader));
            break;
          case 7:
            color=new NamedObject("sysClr",new ColorValue2(reader));
            break;
          case 8:
            color=new NamedObject("schemeClr",new ColorElement(reader));
            break;
          case 9:
            color=new NamedObject("prstClr",new ColorTransformCollection(reader));
            break;
          case 10:
            extensionList=new ExtensionList4(reader);
            break;
          default:
            return false;
        }
        return true;
      }
    });
  }

  public ColorFontStyleElement()
  {
    this.initDefaults();
  }

  private void initDefaults()
  {
    this.bold=ColorFontStyleElement.defaultBold;
    this.italic=ColorFontStyleElement.defaultItalic;
  }

  @Override
  public void writeContent(final String prefix,final com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer,final String ns)
  {
    // Attributes come first, then font, color and extension list, regardless of the order the
    // children were read in.
    writer.writeStartElement(prefix,ns,null);

    if(this.bold!=ColorFontStyleElement.defaultBold){
      writer.writeAttributeString("b",OnOffState.formatOnOff(this.bold));
    }

    if(this.italic!=ColorFontStyleElement.defaultItalic){
      writer.writeAttributeString("i",OnOffState.formatOnOff(this.italic));
    }

    if(this.fontStyle!=null)
    {
      // The stored id picks the type to cast to; for example id "fontRef" has index 3 and is
      // written through FontRefElement with "fontRef" as its local name. An id outside cases 2–3
      // writes nothing.
      switch(ColorFontStyleElement.childNames.indexOf(this.fontStyle.getId())){
        case 2:
          ((TextFontCollection)this.fontStyle.getValue()).writeContent("a", writer,this.fontStyle.getId());
          break;
        case 3:
          ((FontRefElement)this.fontStyle.getValue()).writeContent("a", writer,this.fontStyle.getId());
          break;
      }
    }

    if(this.color!=null)
    {
      // The same lookup for the color group covers indices 4–9; "srgbClr" has index 5 and is
      // written through ColorTransforms4.
      switch(ColorFontStyleElement.childNames.indexOf(this.color.getId())){
        case 4:
          ((RgbColorModel)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
        case 5:
          ((ColorTransforms4)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
        case 6:
          ((ColorTransforms3)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
        case 7:
          ((ColorValue2)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
        case 8:
          ((ColorElement)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
        case 9:
          ((ColorTransformCollection)this.color.getValue()).writeContent("a", writer,this.color.getId());
          break;
      }

    }

    if(this.extensionList!=null)
    {
      this.extensionList.writeContent("a", writer, "extLst");
    }

    writer.writeEndElement();
  }

  public final void setExtensionList(ChildContainerElement value)
  {
    // Because of the cast, any ChildContainerElement other than an ExtensionList4 throws
    // ClassCastException; passing null clears the list.
    this.extensionList=(ExtensionList4)value;
  }

  public final NamedObject getOrCreateColor(String id)
  {
    // An existing color is not returned: a second call throws, so callers must check getColor
    // first.
    if(this.color!=null)
    {
            throw new com.belvovio.comparison.internal.core.office.shared.exceptions.InvalidOperationException("Color already is initialized.");
    }
    // The id must be one of the six color names; "srgbClr" gives index 5 and a new empty
    // ColorTransforms4, while "b" gives index 0 and reaches the exception.
    switch(ColorFontStyleElement.childNames.indexOf(id)){
      case 4:
        this.color=new NamedObject("scrgbClr",new RgbColorModel());
        break;
      case 5:
        this.color=new NamedObject("srgbClr",new ColorTransforms4());
        break;
      case 6:
        this.color=new NamedObject("hslClr",new ColorTransforms3());
        break;
      case 7:
        this.color=new NamedObject("sysClr",new ColorValue2());
        break;
      case 8:
        this.color=new NamedObject("schemeClr",new ColorElement());
        break;
      case 9:
        this.color=new NamedObject("prstClr",new ColorTransformCollection());
        break;
      default:
        throw new com.belvovio.comparison.internal.core.office.shared.exceptions.InvalidOperationException(com.belvovio.comparison.internal.system.array.StringUtil.concat("Wrong element: ",id));
    }

    return this.color;
  }

  public final NamedObject getOrCreateFontStyle(String id)
  {
    // As with color, only one font style can be created; a second call throws.
    if(this.fontStyle!=null)
    {
      throw new com.belvovio.comparison.internal.core.office.shared.exceptions.InvalidOperationException("ThemeableFontStyles already is initialized.");
    }

    // Only "font" and "fontRef" are accepted; any other id, color names included, throws.
    switch(ColorFontStyleElement.childNames.indexOf(id)){
      case 2:
        this.fontStyle=new NamedObject("font",new TextFontCollection());
        break;
      case 3:
        this.fontStyle=new NamedObject("fontRef",new FontRefElement());
        break;
      default:
        throw new com.belvovio.comparison.internal.core.office.shared.exceptions.InvalidOperationException(com.belvovio.comparison.internal.system.array.StringUtil.concat("Wrong element: ",id));
    }

    return this.fontStyle;
  }

  /// <summary>
  /// Gets or sets the b.
  /// </summary>
  public final int getBold()
  {
    return this.bold;
  }
  public final void setBold(int value)
  {
    this.bold=value;
  }

  /// <summary>
  /// Gets or sets the i.
  /// </summary>
  public final int getItalic()
  {
    return this.italic;
  }
  public final void setItalic(int value)
  {
    this.italic=value;
  }

  /// <summary>
  /// Gets  single of font, fontRef
  /// </summary>
  public final NamedObject getFontStyle()
  {
    return this.fontStyle;
  }

  /// <summary>
  /// Gets Color (single of scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr)
  /// </summary>
  public final NamedObject getColor()
  {
    return this.color;
  }

  /// <summary>
  /// Gets the extensionList.
  /// </summary>
  public final ChildContainerElement getExtensionList()
  {
    return this.extensionList;
  }
}
