/*
 * Fills a FieldItem from a fixed record: an optional label, two ints stored as width and height,
 * and one flags byte. Unlike some sibling handlers, a null parser throws ParseException2 instead
 * of returning false.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.FieldItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class FieldHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new FieldItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
    {
      throw new ParseException2("Null hoops parser.");
    }
    FieldItem item = (FieldItem)TypeUtils.as(opcode, FieldItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;
    try
    {
      int i = parser.getReader().readBytes(1)[0] & 0xFF;
      // A zero length byte skips the label entirely, leaving whatever label the item already had;
      // otherwise the label is 1 to 255 characters.
      if (i > 0)
      {
        item.setLabel(parser.getReader().readString(i));
      }
      item.setWidth((int)parser.getReader().readInt());
      item.setHeight((int)parser.getReader().readInt());
      // The flags byte is kept signed, with no 0xFF mask.
      item.setFlags(parser.getReader().readBytes(1)[0]);
      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }
}
