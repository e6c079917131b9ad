/*
 * Reads a TrueType collection file and returns one FontDescriptor per member font. It checks the
 * four-character header tag, reads the font count and then each font's offset. Each font is parsed
 * with OpenTypeFontReader to get its name and kern tables. The header reader is always disposed.
 * FontException passes through unchanged, and any other runtime failure is wrapped in
 * FontParseException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.ObjectList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.system.text.StringUtil;

public class TtcFontParser implements FontSource
{
    private ParseToken stream;

    public TtcFontParser(String filename)
    {
        this.stream = new FilePathSource(filename);
    }

    @Override
    public final FontDescriptor[] getFonts()
    {
        try
        {
            ObjectList fonts = new ObjectList();
            FontDataReader reader = new FontDataReader(this.stream);
            try
            {
                // The first four bytes, read as ASCII, must compare equal to "ttcf" via
                // StringUtil.
                String label = reader.readString(4, "us-ascii");
                if (StringUtil.compare(label, "ttcf", true) == 0)
                {
                    // collection header version
                    reader.readFixed();
                    // The count is a 32-bit unsigned value; a result below zero after conversion
                    // is rejected.
                    int fontCount = BitOps.castToInt32(reader.readUInt32(), 10);
                    if (fontCount < 0)
                    {
                        throw new FontParseException("Incorrect TTC font count.");
                    }
                    for (int i = 0; i < fontCount; i += 1)
                    {
                        // Offsets are read one after another from the header, one per font.
                        long offset = reader.readUInt32();
                        // The font is parsed through the parser obtained from the stream,
                        // positioned at this font's offset.
                        ParseToken parser = (ParseToken)this.stream.getValue();
                        parser.setPosition(BitOps.castToInt64(offset, 10));
                        ParsedItem font = new ParsedItem(i, FontExtensions.ttcExtension(), parser, BitOps.castToInt64(offset, 10));
                        FontDescriptor descriptor = new FontDescriptor(0, font);
                        // The first descriptor only carries the location; the font is parsed once
                        // to fetch its name and kern tables for the descriptor that is kept.
                        OpenTypeFont fontReader = (OpenTypeFont) new OpenTypeFontReader().read(descriptor);
                        FontDescriptor fontd = new FontDescriptor(fontReader.getNameTable(), fontReader.getKernTable(), 0, font);
                        fonts.addItem(fontd);
                    }
                }
                else
                {
                    throw new FontParseException("Incorrect TTC file header.");
                }
            } finally {
                // Dispose runs even when the header check or a font parse throws.
                if (reader != null)
                {
                    reader.dispose();
                }
            }
            Object genericList = fonts.toArray(BitOps.typeOf(FontDescriptor.class));
            return BitOps.castArray(genericList, FontDescriptor[].class);
        }
        catch (FontException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            // Keeps the original failure as the cause.
            throw new FontParseException("Unexpected font parsing exception", e);
        }
    }
}
