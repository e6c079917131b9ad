/*
 * Turns a bounding-volume record into the parser's bounds array. IndexedValueParser.read first
 * fills the item's coordinates; this method then copies them, or expands a sphere into a box. A
 * new array of getLargeSize() floats replaces the parser's bounds before it is filled.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.BoundingVolume;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

public class FloatArrayHandler extends IndexedValueParser
{
  @Override
  public Shape2 createObject()
  {
    return new BoundingVolume();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
    {
      throw new ParseException2("Null hoops parser.");
    }

    if (!super.read(parser, opcode)) return false;

    BoundingVolume item = (BoundingVolume)TypeUtils.as(opcode, BoundingVolume.class);
    if (item == null) return false;

    try
    {
      parser.setBounds(new float[getLargeSize()]);
      if (item.getClosed() == 1)
      {
        // Center and radius are turned into a box around the center
        parser.getBounds()[0] = (item.getCoordinates()[0] - item.getCoordinates()[3]);
        parser.getBounds()[1] = (item.getCoordinates()[1] - item.getCoordinates()[3]);
        parser.getBounds()[2] = (item.getCoordinates()[2] - item.getCoordinates()[3]);
        parser.getBounds()[3] = (item.getCoordinates()[0] + item.getCoordinates()[3]);
        parser.getBounds()[4] = (item.getCoordinates()[1] + item.getCoordinates()[3]);
        parser.getBounds()[5] = (item.getCoordinates()[2] + item.getCoordinates()[3]);
      }
      else
      {
        // Otherwise the first getLargeSize() coordinates are copied unchanged.
        for (int i = 0; i < getLargeSize(); i++)
        {
          parser.getBounds()[i] = item.getCoordinates()[i];
        }

      }

      return true;
    }
    catch (RuntimeException e)
    {
    }
    return false;
  }
}
