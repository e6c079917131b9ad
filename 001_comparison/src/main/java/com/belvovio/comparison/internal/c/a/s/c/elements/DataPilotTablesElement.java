/*
 * Reads the data-pilot-table children of an element into a list and writes them back in the same
 * order. Each such child is parsed as a FunctionBase and written under the "table" prefix, while
 * any other child is declined so the base parser handles it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/// <summary>
/// Data pilot table collection.
/// </summary>
public class DataPilotTablesElement extends OdfElementBase
{
  /**
   * Created empty by initDefaults in both constructors, so it is never null, and an element
   * without tables writes just its start and end tags.
   */
  private com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList<FunctionBase> tables;

  private static final com.belvovio.comparison.internal.holder.NameIndex childNames=new com.belvovio.comparison.internal.holder.NameIndex(
    "data-pilot-table"
  );

  public DataPilotTablesElement(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader)
  {
    this.initDefaults();

    this.parseChildren(reader, new ElementHandler() {
      @Override
      public boolean handleElement(com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader child) {
        switch(childNames.indexOf(reader.getLocalName())){
          case 0:
            // The outer reader is passed, not the handler's child argument.
            FunctionBase table=new FunctionBase(reader);
            tables.addItem(table);
            return true;
          default:
            return false;
        }
      }
    });
  }

  public DataPilotTablesElement()
  {
    this.initDefaults();
  }

  private void initDefaults()
  {
    this.tables=new com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList<FunctionBase>();
  }

  @Override
  public void writeContent(final String prefix, final XmlWriter writer,final String ns)
  {
    writer.writeStartElement(prefix,ns,null);

    // The iterator is disposed in the finally block when it implements Disposable, even if writing
    // a table throws.
    Iterator iterator = tables.iterator();
    try
    {
      while(iterator.hasNext())
      {
        ((FunctionBase)iterator.next()).writeContent("table",writer,"data-pilot-table");
      }
    }
    finally
    {
      if(TypeChecks.isInstance(iterator,Disposable.class)){
        ((Disposable)iterator).dispose();
      }
    }

    writer.writeEndElement();
  }
}
