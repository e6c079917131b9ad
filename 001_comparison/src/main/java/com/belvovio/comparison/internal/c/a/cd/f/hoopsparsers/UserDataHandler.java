/*
 * Reads a length-prefixed byte blob into a UserData item and checks that a terminating byte
 * follows it. attach does nothing and reports success, so the item is never placed in any context
 * and RecordParser's attach is not called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.UserData;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class UserDataHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new UserData();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null) return false;
    UserData item = (UserData)TypeUtils.as(opcode, UserData.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      // The int length is used directly to size the blob read.
      item.setLength(parser.getReader().readInt());
      item.setBlob(parser.getReader().readBytes(item.getLength()));
      int i = parser.getReader().readBytes(1)[0] & 0xFF;
      // Any end byte other than 93 throws ParseException2 rather than returning true.
      if (i != 93)
      {
        throw new ParseException2("Error user data ends.");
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
    return true;
  }
}
