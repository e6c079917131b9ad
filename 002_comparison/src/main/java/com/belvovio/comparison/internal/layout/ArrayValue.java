/*
 * Serializes a list of child PDF objects as a PDF array. Children are appended with add and kept
 * in insertion order; encode writes '[', then each child's own encoding produced with the same
 * writer, then ']'.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.af;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.c.a.pd.e.hC.o;
import com.belvovio.comparison.internal.c.a.pd.e.hC.p;
import com.belvovio.comparison.internal.c.a.pd.e.hp.a_2;
import com.belvovio.comparison.internal.document.PdfDocument;

class ArrayValue
  extends PdfObject
{
  /**
   * Holds the children in the order add received them; encode walks this list in that order.
   */
  private a_2 items = new a_2();
  
  ArrayValue()
  {
    super(5);
  }
  
  @Override
  public final byte[] encode(PdfContentWriter writer)
  {
    try
    {
      p buffer = new p();
      buffer.writeByte(af.m4(Character.valueOf('[')));
      boolean first = true;
      for (PdfObject element : (Iterable<PdfObject>) items) {
        // The first flag keeps a separator from preceding the first element, so two children
        // encoding as 1 and 2 give [1 2].
        if (first)
        {
          byte[] bytes = element.encode(writer);
          
          buffer.write(bytes, 0, y.bd(bytes).m6());
        }
        else
        {
          // elements after the first are separated by a space
          buffer.writeByte(af.m4(Character.valueOf(' ')));
          
          byte[] bytes = element.encode(writer);
          
          buffer.write(bytes, 0, y.bd(bytes).m6());
        }
        first = false;
      }
      buffer.writeByte(af.m4(Character.valueOf(']')));
      return buffer.m4();
    }
    catch (o e)
    {
      // A failure of type o is handed to PdfDocument.ignoreError and then rethrown to the caller.
      PdfDocument.ignoreError(e);
      throw e;
    }
  }
  
  boolean add(PdfObject element)
  {
    items.addItem(element);
    return true;
  }
}
