/*
 * Reads a length-prefixed string into a TitledItem's title, where the first byte decides how wide
 * the length prefix is. There is no attach override, so filing the item is left to RecordParser.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.TitledItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class ByteIndexHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new TitledItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    TitledItem item = (TitledItem)TypeUtils.as(opcode, TitledItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      // 255 means an int length follows, 254 a short length
      int i = parser.getReader().readBytes(1)[0] & 0xFF;
      // Any first byte below 254 is the length itself, so a byte of 10 reads a 10-character
      // string. A byte of 254 reads an unsigned short instead, allowing lengths up to 65535.
      if (i == 255)
      {
        i = parser.getReader().readInt();
      }
      else
      {
        if (i == 254)
        {
          i = parser.getReader().readShort() & 0xFFFF;
        }

      }

      String str = parser.getReader().readString(i);
      item.setTitle(str);
      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }
}
