/*
 * Reads an IndexKeyList made of count indices followed by count keys, all stored as ints in the
 * stream. attach appends the item to the innermost context's opcodes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import java.util.Arrays;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.IndexKeyList;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class IntArrayHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new IndexKeyList();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    IndexKeyList item = (IndexKeyList)TypeUtils.as(opcode, IndexKeyList.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      item.setCount(parser.getReader().readInt());
      int count = item.getCount();
      // A negative count fails the read before any array is sized.
      if (count < 0)
        return false;
      // The indices buffer grows with the data actually present in the stream
      int[] indices = new int[Math.min(count, 1024)];
      // The buffer starts at no more than 1024 entries and doubles, capped at count, only as reads
      // succeed. A count of 3000 grows it 1024, 2048, 3000, so a large count is not allocated in
      // full up front.
      for (int i = 0; i < count; i++)
      {
        if (i == indices.length)
          indices = Arrays.copyOf(indices, (int)Math.min((long)count, 2L * indices.length));
        indices[i] = ((int)parser.getReader().readInt());
      }
      item.setIndices(indices);
      // Keys are read as ints and widened into a long array of the same count.
      item.setKeys(new long[count]);

      for (int i = 0; i < item.getCount(); i++)
      {
        item.getKeys()[i] = parser.getReader().readInt();
      }

      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }

  @Override
  public boolean attach(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    IndexKeyList item = (IndexKeyList)TypeUtils.as(opcode, IndexKeyList.class);
    if (item == null) return false;

    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).getOpcodes().add(item);
    return super.attach(parser, item);
  }
}
