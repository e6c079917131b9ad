/*
 * Reads a single int into an IntItem. On attach, appends that item to the opcodes of the context
 * on top of the parser's stack, then defers to RecordParser.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.IntItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class IntHandler extends RecordParser
{
  @Override
  public Shape2 createObject()
  {
    return new IntItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    IntItem item = (IntItem)TypeUtils.as(opcode, IntItem.class);
    if (item == null) return false;

    if (parser.getReader() == null) return false;
    try
    {
      // Any RuntimeException from the reader is swallowed, and read returns false with the value
      // left unset.
      item.setValue(parser.getReader().readInt());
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
    IntItem item = (IntItem)TypeUtils.as(opcode, IntItem.class);
    if (item == null) return false;

    // With no open context the item is not recorded anywhere, but the base attach still runs.
    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).getOpcodes().add(item);
    return super.attach(parser, item);
  }
}
