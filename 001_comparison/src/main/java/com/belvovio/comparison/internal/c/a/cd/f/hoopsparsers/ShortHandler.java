/*
 * Reads a name into a NamedItem using an unsigned short length that can escape to an int. On
 * attach, appends the item to the innermost context's opcodes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.NamedItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class ShortHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new NamedItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    NamedItem item = (NamedItem)TypeUtils.as(opcode, NamedItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      // 0xFFFF marks a length stored in a following int
      int i = parser.getReader().readShort() & 0xFFFF;
      // A short of 5 reads a 5-character name. Only the exact value 65535 switches to the int, so
      // short lengths run from 0 to 65534.
      if (i == 65535)
      {
        i = parser.getReader().readInt();
      }
      String str = parser.getReader().readString(i);
      item.setName(str);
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
    NamedItem item = (NamedItem)TypeUtils.as(opcode, NamedItem.class);
    if (item == null) return false;

    // The item is recorded only when the context stack is non-empty; super.attach runs regardless.
    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).getOpcodes().add(item);
    return super.attach(parser, item);
  }
}
