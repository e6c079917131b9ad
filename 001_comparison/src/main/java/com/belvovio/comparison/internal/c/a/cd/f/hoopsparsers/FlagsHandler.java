/*
 * Reads two flag words into a FlagsItem and makes it the current flags item of the innermost
 * context. Each word starts as one unsigned byte and may be widened by extension fields. Only bits
 * of the first word decide whether extensions follow.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.FlagsItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class FlagsHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new FlagsItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
    {
      throw new ParseException2("Null hoops parser.");
    }
    FlagsItem item = (FlagsItem)TypeUtils.as(opcode, FlagsItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;

    try
    {
      item.setFirst(parser.getReader().readBytes(1)[0] & 0xFF);
      item.setSecond(parser.getReader().readBytes(1)[0] & 0xFF);

      // If bit 0x80 of the first byte is set, a short follows for each word and fills bits 8 to
      // 23. For example, first 0x81 with short 0x0001 gives 0x181, and because bit 0x80 stays set,
      // the next check also reads a short for the second word.
      if ((item.getFirst() & 0x80) != 0)
      {
        item.setFirst(item.getFirst() | (parser.getReader().readShort() & 0xFFFF) << 8);
      }

      if ((item.getFirst() & 0x80) != 0)
      {
        item.setSecond(item.getSecond() | (parser.getReader().readShort() & 0xFFFF) << 8);
      }

      // Bit 0x800000 is the top bit of the first word's extension short. When it is set, one more
      // byte per word fills bits 24 to 31.
      if ((item.getFirst() & 0x800000) != 0)
      {
        item.setFirst(item.getFirst() | (parser.getReader().readBytes(1)[0] & 0xFF) << 24);
      }

      if ((item.getFirst() & 0x800000) != 0)
      {
        item.setSecond(item.getSecond() | (parser.getReader().readBytes(1)[0] & 0xFF) << 24);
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
    FlagsItem item = (FlagsItem)TypeUtils.as(opcode, FlagsItem.class);
    if (item == null) return false;

    // The item goes to setFlagsItem on the top context rather than into its opcodes list.
    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).setFlagsItem(item);
    return super.attach(parser, item);
  }
}
