/*
 * Models a table cell and moves it between XML and objects. A cell has a row span, a column span,
 * two merge flags, and at most one each of a text body, cell properties and an extension list.
 * Attributes are read first, then child elements by name. resetDefaults sets both spans to 1 and
 * both merges off. To build a cell in code, the factories made in initChildren call private create
 * methods, and these refuse a second child of the same kind. write leaves out every attribute
 * still at its default value and every child that is absent.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.formats.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.InvalidElementException;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.formats.office.shapes.base.common.xml.XmlWriter;

public class TableCell2 extends FormElementBase {
  public abstract static class Factory extends ElementBase
  {
    public abstract TableCell2 create();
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
      // The loop ends at the closing node that carries this element's own name. A nested element
      // with another name does not end it.
      if ((reader.getNodeType() == 15) && (StringUtil.areEqual(reader.getLocalName(), endTag))) break;
      if (reader.getNodeType() == 1) {
        // Cases 0 to 2 are the three child names. An element named like an attribute (positions 3
        // to 6) or unknown lands in default and is skipped.
        switch (CELL_CHILD_NAMES.indexOf(reader.getLocalName()))
        {
        case 0: 
          txBody = new TextBody(reader);
          break;
        case 1: 
          tcPr = new TableCellProperties(reader);
          break;
        case 2: 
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
      // Namespace declarations are passed over so that they are never matched against attribute
      // names.
      if (!"xmlns".equals(prefix)) {
        // Attribute names share CELL_CHILD_NAMES with the child names, at positions 3 to 6. A
        // child name or an unknown name used as an attribute matches no case and is ignored.
        switch (CELL_CHILD_NAMES.indexOf(getAttributeName(reader)))
        {
        case 3: 
          // For example, rowSpan="3" stores 3. write emits it again because 3 differs from the
          // default of 1.
          rowSpan = ValueConverter.parseInt(reader.getValue());
          break;
        case 4: 
          gridSpan = ValueConverter.parseInt(reader.getValue());
          break;
        case 5: 
          hMerge = ValueConverter.parseBoolean(reader.getValue());
          break;
        case 6: 
          vMerge = ValueConverter.parseBoolean(reader.getValue());
        }
      }
    }
    // Returns the reader from the last attribute to the element itself, so that readContent's
    // isEmptyElement check and child loop start from the element.
    reader.moveToElement();
  }
  
  public TableCell2(XmlReader reader)
  {
    readElement(reader);
  }
  
  public TableCell2()
  {
    init();
  }
  
  @Override
  protected void resetDefaults()
  {
    // These are the values assumed when an attribute is absent. write treats the same values as
    // the ones to omit, so a cell with rowSpan 1 writes no rowSpan attribute.
    rowSpan = 1;
    gridSpan = 1;
    hMerge = false;
    vMerge = false;
  }
  


  @Override
  protected void initChildren()
  {
    // Each factory calls back into a create method of this cell. A caller holding getTxBodyFactory
    // therefore builds the txBody in place, under the one-per-cell rule.
    txBodyFactory = new TextBody.TextPropertiesFactory()
    {
      @Override
      public TextBody create()
      {
        return TableCell2.this.createTxBody();
      }
    };
    txBodyHandler = new TextBody.TextPropertiesSetter()
    {
      @Override
      public void set(TextBody child)
      {
        // The setter path replaces txBody directly and skips the duplicate check that createTxBody
        // applies.
        TableCell2.this.setTxBody(child);
      }
    };
    tcPrFactory = new TableCellProperties.Factory()
    {
      @Override
      public TableCellProperties create()
      {
        return TableCell2.this.createTcPr();
      }
    };
    tcPrHandler = new TableCellProperties.Handler() {};
    extLstFactory = new EffectContainer.EffectContainerFactory()
    {
      @Override
      public EffectContainer create()
      {
        return TableCell2.this.createExtLst();
      }
    };
    extLstHandler = new EffectContainer.EffectContainerBase()
    {
      @Override
      public void copyFrom(EffectContainer container)
      {
        // The container passed in must be an ExtensionList3, because setExtLst casts it.
        TableCell2.this.setExtLst(container);
      }
    };
  }
  
  @Override
  protected void initLinks() {}
  
  @Override
  public void write(String prefix, XmlWriter writer, String rootName)
  {
    writer.writeStartElement(prefix, rootName, null);
    // Attributes must be written before any child. Each one is written only when it differs from
    // its resetDefaults value; for example, gridSpan 2 writes gridSpan="2".
    if (rowSpan != 1)
      writer.writeAttribute("rowSpan", ValueConverter.formatInt(rowSpan));
    if (gridSpan != 1)
      writer.writeAttribute("gridSpan", ValueConverter.formatInt(gridSpan));
    if (hMerge)
      writer.writeAttribute("hMerge", hMerge ? "1" : "0");
    if (vMerge)
      writer.writeAttribute("vMerge", vMerge ? "1" : "0");
    // Children follow in the fixed order txBody, tcPr, extLst, each only if present.
    if (txBody != null)
      txBody.write("a", writer, "txBody");
    if (tcPr != null)
      tcPr.write("a", writer, "tcPr");
    if (extLst != null)
      extLst.write("a", writer, "extLst");
    writer.writeEndElement();
  }
  
  private int rowSpan;
  
  private int gridSpan;
  
  private boolean hMerge;
  private boolean vMerge;
  
  public int getRowSpan()
  {
    return rowSpan;
  }
  
  public void setRowSpan(int value)
  {
    rowSpan = value;
  }
  
  public int getGridSpan()
  {
    return gridSpan;
  }
  
  public void setGridSpan(int value)
  {
    gridSpan = value;
  }
  
  public void setHMerge(boolean value)
  {
    hMerge = value;
  }
  
  public void setVMerge(boolean value)
  {
    vMerge = value;
  }
  
  private TextBody txBody;
  
  public TextBody.TextPropertiesFactory getTxBodyFactory()
  {
    return txBodyFactory;
  }
  
  private TextBody.TextPropertiesFactory txBodyFactory;
  
  private TextBody createTxBody()
  {
    // A second call throws InvalidElementException, which keeps the cell to one txBody. The
    // returned object is the one stored in the field.
    if (txBody != null) throw new InvalidElementException("Only one <txBody> element can be added.");
    txBody = new TextBody();
    return txBody;
  }
  
  private TextBody.TextPropertiesSetter txBodyHandler;
  
  private void setTxBody(TextBody value)
  {
    txBody = value;
  }
  
  public TextBody getTxBody()
  {
    return txBody;
  }
  
  private TableCellProperties tcPr;
  
  public TableCellProperties.Factory getTcPrFactory()
  {
    return tcPrFactory;
  }
  
  private TableCellProperties.Factory tcPrFactory;
  
  private TableCellProperties createTcPr()
  {
    if (tcPr != null) throw new InvalidElementException("Only one <tcPr> element can be added.");
    tcPr = new TableCellProperties();
    return tcPr;
  }
  
  public TableCellProperties getTcPr()
  {
    return tcPr;
  }
  
  private TableCellProperties.Handler tcPrHandler;
  
  private ExtensionList3 extLst;
  
  public EffectContainer.EffectContainerBase getExtLstHandler()
  {
    return extLstHandler;
  }
  
  private EffectContainer createExtLst()
  {
    // As with txBody, a second extLst through the factory throws. What is stored is a new
    // ExtensionList3, returned as an EffectContainer.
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
   * Positions 0 to 2 are child names and 3 to 6 are attribute names. The case numbers in
   * readContent and readAttributes depend on this order.
   */
  private static final NameIndex CELL_CHILD_NAMES = new NameIndex(new String[] { "txBody", "tcPr", "extLst", "rowSpan", "gridSpan", "hMerge", "vMerge" });
}
