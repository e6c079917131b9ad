/*
 * Decodes a path-like record into a PathItem. read pulls a point count and a flat array of values
 * from the parser's reader. attach files the item under the innermost open context and then defers
 * to RecordParser.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.PathItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class ByteBlockHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new PathItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    PathItem item = (PathItem) TypeUtils.as(opcode, PathItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;
    try
    {
      // Older streams have no explicit count and always hold a single entry
      if (parser.getVersion() >= 1305)
        item.setCount(parser.getReader().readInt());
      else
        item.setCount((int)1);
      // There are four values per entry, so a count of 3 reads an array of 12. A RuntimeException
      // from any of these reads is swallowed, and read returns false.
      item.setPoints(parser.getReader().readArray(4 * item.getCount()));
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
    PathItem item = (PathItem) TypeUtils.as(opcode, PathItem.class);
    if (item == null) return false;

    // The item is recorded only when a context is open, but the base attach runs either way.
    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).getOpcodes().add(item);
    return super.attach(parser, opcode);
  }
}
