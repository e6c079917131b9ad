/*
 * Reads a text record into a TextItem, decoding its raw bytes with AsciiDecoder, and makes it the
 * current text item of the innermost context. The length is a short that may escape to an int; the
 * escape value is held in extendedLengthMarker.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.encoding.AsciiDecoder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.util.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.exceptions.ParseException2;
import com.belvovio.comparison.internal.thirdparty.engine.cad.formats.opcodes.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class StringHandler extends RecordParser
{
  // A short length equal to this marks a length stored in a following int
  private int extendedLengthMarker;

  public StringHandler()
  {
    this.extendedLengthMarker = 65535;
  }

  @Override
  public Shape2 createObject()
  {
    return new TextItem();
  }

  @Override
  public boolean read(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      throw new ParseException2("Null hoops parser.");
    TextItem item = (TextItem)TypeUtils.as(opcode, TextItem.class);
    if (item == null)
      return false;
    if (parser.getReader() == null)
      return false;
    try
    {
      // The short can come back negative, so both the comparison and the fallback mask it to 16
      // bits. A short of -1 is 0xFFFF and selects the int, while -2 becomes a length of 65534.
      int i = parser.getReader().readShort();
      if ((i & 0xFFFF) == this.extendedLengthMarker)
        i = parser.getReader().readInt();
      else
        i &= 65535;
      // The bytes are read raw and decoded separately, so the length counts bytes rather than
      // characters.
      item.setText(AsciiDecoder.getInstance().getString(parser.getReader().readBytes(i)));
      return true;
    }
    catch (RuntimeException e)
    {
    }return false;
  }

  @Override
  public boolean attach(HoopsParser parser, Shape2 opcode)
  {
    if (parser == null)
      return false;
    TextItem item = (TextItem)TypeUtils.as(opcode, TextItem.class);
    if (item == null)
      return false;
    // The item goes to setTextItem on the top context rather than into its opcodes list.
    if (parser.getContextStack().size() > 0)
      ((ParseContext)parser.getContextStack().peek()).setTextItem(item);
    return super.attach(parser, item);
  }
}
