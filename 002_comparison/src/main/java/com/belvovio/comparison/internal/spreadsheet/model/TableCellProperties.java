/*
 * Models table cell formatting and moves it between XML and objects. It holds four margins, a text
 * direction, anchoring, a horizontal overflow mode, six border-line children, an optional cell3D,
 * one fill chosen from six kinds, and an extension list. Attributes and children are matched by
 * their position in PROPERTY_NAMES. write rebuilds them in a fixed order and drops each attribute
 * equal to its resetDefaults value and each absent child. Margins are stored as the attribute's
 * integer divided by 12700, and they are multiplied back on write. The fill is a ChildElement that
 * pairs the element name with its object, and both reading and writing branch on that name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.InvalidElementException;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.MathHelper;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlWriter;

public class TableCellProperties extends FormElementBase {
  /**
   * The defaults are derived by running the same converters on text. They therefore equal what
   * readAttributes stores for "t", "horz" and "clip", and write compares against them to decide
   * whether to omit an attribute.
   */
  public static final byte DEFAULT_ANCHOR = (byte)AlignmentConverter.fromText("t");
  
  public static final byte DEFAULT_VERT = (byte)TextDirection.parse("horz");
  public static final byte DEFAULT_HORZ_OVERFLOW = OverflowConverter.fromText("clip");
  
  public abstract static class Factory extends ElementBase
  {
    public abstract TableCellProperties create();
  }
  
  public abstract static class Handler extends ElementBase
  {
    
  }
  
  @Override
  protected void readContent(XmlReader reader)
  {
    String endTag = reader.getLocalName();
    readAttributes(reader);
    if (reader.isEmptyElement()) return;
    // isRead: the reader already stands on the next node, so no further read is needed
    boolean isRead = false;
    while ((isRead && !reader.isEof()) || (reader.read()))
    {
      isRead = false;
      // The loop stops at the closing node of type 15 that carries this element's own name. Only
      // nodes of type 1 are dispatched.
      if ((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(), endTag))) break;
      if (reader.getNodeType() == 1) {
        // Cases 0 to 13 are child names. An element whose name sits at position 14 or beyond, or
        // is unknown, falls to default and is skipped.
        switch (PROPERTY_NAMES.indexOf(reader.getLocalName()))
        {
        case 0: 
          // Each border-line child replaces any earlier one of the same name. Writing later puts
          // them back in the order lnL, lnR, lnT, lnB, lnTlToBr, lnBlToTr.
          lnL = new ByteSink(reader);
          break;
        case 1: 
          lnR = new ByteSink(reader);
          break;
        case 2: 
          lnT = new ByteSink(reader);
          break;
        case 3: 
          lnB = new ByteSink(reader);
          break;
        case 4: 
          lnTlToBr = new ByteSink(reader);
          break;
        case 5: 
          lnBlToTr = new ByteSink(reader);
          break;
        case 6: 
          // After the AxisElement is built, isRead makes the next pass examine the current node
          // without another read, just as after a skip.
          cell3D = new AxisElement(reader);
          isRead = true;
          break;
        case 7: 
          // All six fill kinds share one field, so a later fill element replaces an earlier one.
          // The name stored with the object is what write dispatches on.
          fillProperties = ChildElement.of("noFill", new EmptyEffect(reader));
          break;
        case 8: 
          fillProperties = ChildElement.of("solidFill", new ColorChoice2(reader));
          break;
        case 9: 
          fillProperties = ChildElement.of("gradFill", new Section(reader));
          break;
        case 10: 
          fillProperties = ChildElement.of("blipFill", new BlipFill(reader));
          break;
        case 11: 
          fillProperties = ChildElement.of("pattFill", new PatternFill2(reader));
          break;
        case 12: 
          fillProperties = ChildElement.of("grpFill", new GroupFill(reader));
          break;
        case 13: 
          extLst = new ExtensionList3(reader);
          break;
        default: 
          reader.skip();
          isRead = true;
        }
      }
    }
  }
  
  private void readAttributes(XmlReader reader)
  {
    while (reader.moveToNextAttribute())
    {
      String prefix = reader.getPrefix();
      if (!"xmlns".equals(prefix)) {
        switch (PROPERTY_NAMES.indexOf(getAttributeName(reader)))
        {
        case 14: 
          // The stored value is the attribute divided by 12700. "91440" gives 7.2 and "45720"
          // gives 3.6, which are the left/right and top/bottom defaults.
          marL = (ValueConverter.parseLong(reader.getValue()) / 12700.0);
          break;
        case 15: 
          marR = (ValueConverter.parseLong(reader.getValue()) / 12700.0);
          break;
        case 16: 
          marT = (ValueConverter.parseLong(reader.getValue()) / 12700.0);
          break;
        case 17: 
          marB = (ValueConverter.parseLong(reader.getValue()) / 12700.0);
          break;
        case 18: 
          // The text becomes a byte code here. write turns it back with TextDirection.format only
          // when it differs from DEFAULT_VERT.
          vert = (byte)TextDirection.parse(reader.getValue());
          break;
        case 19: 
          anchor = (byte)AlignmentConverter.fromText(reader.getValue());
          break;
        case 20: 
          // Only a true value changes anything on output, because write emits anchorCtr only when
          // it is true.
          anchorCtr = ValueConverter.parseBoolean(reader.getValue());
          break;
        case 21: 
          horzOverflow = OverflowConverter.fromText(reader.getValue());
        }
      }
    }
    // Returns to the element after the attributes, so that readContent's isEmptyElement check
    // applies to the element itself.
    reader.moveToElement();
  }
  
  public TableCellProperties(XmlReader reader)
  {
    readElement(reader);
  }
  
  public TableCellProperties()
  {
    init();
  }
  
  @Override
  protected void resetDefaults()
  {
    // These literals are the ones the != tests in write use. A margin read as "91440" divides to
    // exactly the double 7.2, compares equal, and so is not written back.
    marL = 7.2;
    marR = 7.2;
    marT = 3.6;
    marB = 3.6;
    vert = DEFAULT_VERT;
    anchor = DEFAULT_ANCHOR;
    anchorCtr = false;
    horzOverflow = DEFAULT_HORZ_OVERFLOW;
  }
  


  @Override
  protected void initChildren()
  {
    // Each factory and setter pair calls back into this object. The factory path enforces one
    // element per kind, while the setter path replaces the field without a check.
    lnLFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnL();
      }
    };
    lnLHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnL(child);
      }
    };
    lnRFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnR();
      }
    };
    lnRHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnR(child);
      }
    };
    lnTFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnT();
      }
    };
    lnTHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnT(child);
      }
    };
    lnBFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnB();
      }
    };
    lnBHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnB(child);
      }
    };
    lnTlToBrFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnTlToBr();
      }
    };
    lnTlToBrHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnTlToBr(child);
      }
    };
    lnBlToTrFactory = new ByteSink.Factory()
    {
      @Override
      public ByteSink create()
      {
        return TableCellProperties.this.createLnBlToTr();
      }
    };
    lnBlToTrHandler = new ByteSink.Setter()
    {
      @Override
      public void set(ByteSink child)
      {
        TableCellProperties.this.setLnBlToTr(child);
      }
    };
    cell3DFactory = new ChartAxisBase.Factory() {};
    cell3DHandler = new ChartAxisBase.Handler()
    {
      @Override
      public void set(ChartAxisBase child)
      {
        TableCellProperties.this.setCell3D(child);
      }
    };
    // Unlike the other children, the fill factory takes the choice name, because which class is
    // built depends on it.
    fillPropertiesFactory = new ChildElement.ActionFactory()
    {
      @Override
      public ChildElement createFillProperties(String choiceName)
      {
        return TableCellProperties.this.createFillProperties(choiceName);
      }
    };
    extLstFactory = new EffectContainer.EffectContainerFactory()
    {
      @Override
      public EffectContainer create()
      {
        return TableCellProperties.this.createExtLst();
      }
    };
    // The container passed in must be an ExtensionList3, because setExtLst casts it.
    extLstHandler = new EffectContainer.EffectContainerBase()
    {
      @Override
      public void copyFrom(EffectContainer container)
      {
        TableCellProperties.this.setExtLst(container);
      }
    };
  }
  
  @Override
  protected void initLinks() {}
  
  @Override
  public void write(String prefix, XmlWriter writer, String rootName)
  {
    writer.writeStartElement(prefix, rootName, null);
    // Margins are multiplied back by 12700, rounded, and passed through castToLong before
    // formatting. For example, marL 14.4 becomes 182880.
    if (marL != 7.2)
      writer.writeAttribute("marL", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(marL * 12700.0), 14)));
    if (marR != 7.2)
      writer.writeAttribute("marR", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(marR * 12700.0), 14)));
    if (marT != 3.6)
      writer.writeAttribute("marT", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(marT * 12700.0), 14)));
    if (marB != 3.6)
      writer.writeAttribute("marB", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(marB * 12700.0), 14)));
    if (vert != DEFAULT_VERT)
      writer.writeAttribute("vert", TextDirection.format(vert));
    if (anchor != DEFAULT_ANCHOR)
      writer.writeAttribute("anchor", AlignmentConverter.toText(anchor));
    // Only a true value reaches this write, so the value written is "1".
    if (anchorCtr)
      writer.writeAttribute("anchorCtr", anchorCtr ? "1" : "0");
    if (horzOverflow != DEFAULT_HORZ_OVERFLOW)
      writer.writeAttribute("horzOverflow", OverflowConverter.toText(horzOverflow));
    // Children follow a fixed order: the border lines, then cell3D, the fill and extLst, whatever
    // order they were read in.
    if (lnL != null)
      lnL.write("a", writer, "lnL");
    if (lnR != null)
      lnR.write("a", writer, "lnR");
    if (lnT != null)
      lnT.write("a", writer, "lnT");
    if (lnB != null)
      lnB.write("a", writer, "lnB");
    if (lnTlToBr != null)
      lnTlToBr.write("a", writer, "lnTlToBr");
    if (lnBlToTr != null)
      lnBlToTr.write("a", writer, "lnBlToTr");
    if (cell3D != null)
      cell3D.write("a", writer, "cell3D");
    if (fillProperties != null)
      switch (PROPERTY_NAMES.indexOf(fillProperties.getName())) {
      case 7: 
        ((EmptyEffect)fillProperties.getValue()).write("a", writer, fillProperties.getName()); break;
      case 8: 
        ((ColorChoice2)fillProperties.getValue()).write("a", writer, fillProperties.getName()); break;
      case 9: 
        ((Section)fillProperties.getValue()).write("a", writer, fillProperties.getName()); break;
      case 10: 
        ((BlipFill)fillProperties.getValue()).write("a", writer, fillProperties.getName()); break;
      case 11: 
        ((PatternFill2)fillProperties.getValue()).write("a", writer, fillProperties.getName()); break;
      case 12: 
        ((GroupFill)fillProperties.getValue()).write("a", writer, fillProperties.getName());
      }
    if (extLst != null)
      extLst.write("a", writer, "extLst");
    writer.writeEndElement();
  }
  
  /**
   * Each margin is a double holding the attribute divided by 12700. Setters take this same unit,
   * and write multiplies by 12700 again.
   */
  private double marL;
  private double marR;
  private double marT;
  private double marB;
  
  public double getMarL()
  {
    return marL;
  }
  
  public void setMarL(double value)
  {
    marL = value;
  }
  
  public double getMarR()
  {
    return marR;
  }
  
  public void setMarR(double value)
  {
    marR = value;
  }
  
  public double getMarT()
  {
    return marT;
  }
  
  public void setMarT(double value)
  {
    marT = value;
  }
  
  public double getMarB()
  {
    return marB;
  }
  
  public void setMarB(double value)
  {
    marB = value;
  }
  
  /**
   * vert and anchor hold codes from TextDirection and AlignmentConverter. write omits each one
   * while it equals DEFAULT_VERT or DEFAULT_ANCHOR.
   */
  private byte vert;
  private byte anchor;
  private boolean anchorCtr;
  
  public byte getVert()
  {
    return vert;
  }
  
  public void setVert(byte value)
  {
    vert = value;
  }
  
  public byte getAnchor()
  {
    return anchor;
  }
  
  public void setAnchor(byte value)
  {
    anchor = value;
  }
  
  public boolean getAnchorCtr()
  {
    return anchorCtr;
  }
  
  public void setAnchorCtr(boolean value)
  {
    anchorCtr = value;
  }
  
  /**
   * This holds the code from OverflowConverter. It is written only when it differs from
   * DEFAULT_HORZ_OVERFLOW.
   */
  private byte horzOverflow;
  
  public byte getHorzOverflow()
  {
    return horzOverflow;
  }
  
  public void setHorzOverflow(byte value)
  {
    horzOverflow = value;
  }
  
  private ByteSink lnL;
  
  public ByteSink.Factory getLnLFactory()
  {
    return lnLFactory;
  }
  
  private ByteSink.Factory lnLFactory;
  
  private ByteSink createLnL()
  {
    // A second call throws InvalidElementException. setLnL, reached through lnLHandler, overwrites
    // the field without this check.
    if (lnL != null) throw new InvalidElementException("Only one <lnL> element can be added.");
    lnL = new ByteSink();
    return lnL;
  }
  
  private ByteSink.Setter lnLHandler;
  
  private void setLnL(ByteSink value)
  {
    lnL = value;
  }
  
  public ByteSink getLnL()
  {
    return lnL;
  }
  
  private ByteSink lnR;
  
  public ByteSink.Factory getLnRFactory()
  {
    return lnRFactory;
  }
  
  private ByteSink.Factory lnRFactory;
  
  private ByteSink createLnR()
  {
    // The same one-per-kind rule applies to lnR, lnT, lnB, lnTlToBr and lnBlToTr, each in its own
    // create method.
    if (lnR != null) throw new InvalidElementException("Only one <lnR> element can be added.");
    lnR = new ByteSink();
    return lnR;
  }
  
  private ByteSink.Setter lnRHandler;
  
  private void setLnR(ByteSink value)
  {
    lnR = value;
  }
  
  public ByteSink getLnR()
  {
    return lnR;
  }
  
  private ByteSink lnT;
  
  public ByteSink.Factory getLnTFactory()
  {
    return lnTFactory;
  }
  
  private ByteSink.Factory lnTFactory;
  
  private ByteSink createLnT()
  {
    if (lnT != null) throw new InvalidElementException("Only one <lnT> element can be added.");
    lnT = new ByteSink();
    return lnT;
  }
  
  private ByteSink.Setter lnTHandler;
  
  private void setLnT(ByteSink value)
  {
    lnT = value;
  }
  
  public ByteSink getLnT()
  {
    return lnT;
  }
  
  private ByteSink lnB;
  
  public ByteSink.Factory getLnBFactory()
  {
    return lnBFactory;
  }
  
  private ByteSink.Factory lnBFactory;
  
  private ByteSink createLnB()
  {
    if (lnB != null) throw new InvalidElementException("Only one <lnB> element can be added.");
    lnB = new ByteSink();
    return lnB;
  }
  
  private ByteSink.Setter lnBHandler;
  
  private void setLnB(ByteSink value)
  {
    lnB = value;
  }
  
  public ByteSink getLnB()
  {
    return lnB;
  }
  
  private ByteSink lnTlToBr;
  
  public ByteSink.Factory getLnTlToBrFactory()
  {
    return lnTlToBrFactory;
  }
  
  private ByteSink.Factory lnTlToBrFactory;
  
  private ByteSink createLnTlToBr()
  {
    if (lnTlToBr != null) throw new InvalidElementException("Only one <lnTlToBr> element can be added.");
    lnTlToBr = new ByteSink();
    return lnTlToBr;
  }
  
  private ByteSink.Setter lnTlToBrHandler;
  
  private void setLnTlToBr(ByteSink value)
  {
    lnTlToBr = value;
  }
  
  public ByteSink getLnTlToBr()
  {
    return lnTlToBr;
  }
  
  private ByteSink lnBlToTr;
  
  public ByteSink.Factory getLnBlToTrFactory()
  {
    return lnBlToTrFactory;
  }
  
  private ByteSink.Factory lnBlToTrFactory;
  
  private ByteSink createLnBlToTr()
  {
    if (lnBlToTr != null) throw new InvalidElementException("Only one <lnBlToTr> element can be added.");
    lnBlToTr = new ByteSink();
    return lnBlToTr;
  }
  
  private ByteSink.Setter lnBlToTrHandler;
  
  private void setLnBlToTr(ByteSink value)
  {
    lnBlToTr = value;
  }
  
  public ByteSink getLnBlToTr()
  {
    return lnBlToTr;
  }
  
  private AxisElement cell3D;
  
  public ChartAxisBase.Handler getCell3DHandler()
  {
    return cell3DHandler;
  }
  
  private ChartAxisBase.Factory cell3DFactory;
  private void setCell3D(ChartAxisBase value)
  {
    // The cast needs an AxisElement. Any other ChartAxisBase makes it throw ClassCastException.
    cell3D = ((AxisElement)value);
  }
  
  private ChartAxisBase.Handler cell3DHandler;
  
  public AxisElement getCell3D()
  {
    return cell3D;
  }
  
  private ChildElement fillProperties;
  
  public ChildElement.ActionFactory getFillPropertiesFactory()
  {
    return fillPropertiesFactory;
  }
  
  private ChildElement.ActionFactory fillPropertiesFactory;
  
  private ChildElement createFillProperties(String choiceName)
  {
    // Only one fill may be created, of any kind. The check runs before the name is examined, so a
    // second call fails even when the name is bad.
    if (fillProperties != null) throw new InvalidElementException("FillProperties already is initialized.");
    // Only names at positions 7 to 12 are fills. For example, "solidFill" is 8 and makes an empty
    // ColorChoice2, while "lnL" is 0 and throws "Wrong element: lnL", leaving fillProperties null.
    switch (PROPERTY_NAMES.indexOf(choiceName))
    {
    case 7: 
      fillProperties = ChildElement.of("noFill", new EmptyEffect());
      break;
    case 8: 
      fillProperties = ChildElement.of("solidFill", new ColorChoice2());
      break;
    case 9: 
      fillProperties = ChildElement.of("gradFill", new Section());
      break;
    case 10: 
      fillProperties = ChildElement.of("blipFill", new BlipFill());
      break;
    case 11: 
      fillProperties = ChildElement.of("pattFill", new PatternFill2());
      break;
    case 12: 
      fillProperties = ChildElement.of("grpFill", new GroupFill());
      break;
    default: 
      throw new InvalidElementException(StringUtil.concat("Wrong element: ", choiceName));
    }
    return fillProperties;
  }
  
  public ChildElement getFillProperties()
  {
    return fillProperties;
  }
  
  private ExtensionList3 extLst;
  
  public EffectContainer.EffectContainerBase getExtLstHandler()
  {
    return extLstHandler;
  }
  
  private EffectContainer createExtLst()
  {
    // As with the border lines, a second extLst through the factory throws. What is stored is a
    // new ExtensionList3, returned as an EffectContainer.
    if (extLst != null) throw new InvalidElementException("Only one <extLst> element can be added.");
    extLst = new ExtensionList3();
    return extLst;
  }
  
  private EffectContainer.EffectContainerFactory extLstFactory;
  
  private void setExtLst(EffectContainer value)
  {
    // The cast needs an ExtensionList3. Any other EffectContainer makes it throw
    // ClassCastException.
    extLst = ((ExtensionList3)value);
  }
  
  private EffectContainer.EffectContainerBase extLstHandler;
  
  public EffectContainer getExtLst()
  {
    return extLst;
  }
  
  /**
   * Positions 0 to 13 are child names, with 7 to 12 being the fills, and 14 to 21 are attribute
   * names. Every switch in this class depends on this order.
   */
  private static final NameIndex PROPERTY_NAMES = new NameIndex(new String[] { "lnL", "lnR", "lnT", "lnB", "lnTlToBr", "lnBlToTr", "cell3D", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "extLst", "marL", "marR", "marT", "marB", "vert", "anchor", "anchorCtr", "horzOverflow" });
}
