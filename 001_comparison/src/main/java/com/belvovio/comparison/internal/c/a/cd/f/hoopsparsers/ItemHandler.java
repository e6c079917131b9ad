/*
 * Adds an optional trailing label to the ColorArrayParser record and stores the result in a
 * LabeledItem. The base read must succeed and consume its part of the stream before the label byte
 * is read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.LabeledItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class ItemHandler extends ColorArrayParser
{
  @Override
  public Shape2 createObject()
  {
    return new LabeledItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    LabeledItem item = (LabeledItem)TypeUtils.as(opcode, LabeledItem.class);
    if (item == null)
      return false;
    if (parser.getReader() == null)
      return false;
    if (!super.read(parser, item)) {
      return false;
    }
    try
    {
      // The label is reset first, so a zero length byte leaves it empty rather than holding an
      // earlier value; otherwise 1 to 255 characters are read.
      item.setLabel(StringUtils.EMPTY);

      int i = parser.getReader().readBytes(1)[0] & 0xFF;
      if (i > 0)
      {
        item.setLabel(parser.getReader().readString(i));
      }
      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }
}
