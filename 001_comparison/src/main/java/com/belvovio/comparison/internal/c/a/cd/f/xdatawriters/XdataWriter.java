/*
 * Serializes an xdata container into a bit stream. For each item it pushes a stream state, writes
 * optional header text and a marked name, then every code/value pair as a one-byte code type from
 * toCodeType followed by a payload chosen by that type, and finally registers a pop callback that
 * writes the item's byte size. Text, names, sizes, terminators and binary values go through
 * overridable hooks, which LegacyXdataWriter and UnicodeXdataWriter replace to change the string
 * and size layout.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.globalization.CultureInfo2;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadNameUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

import java.util.Iterator;

/// <summary>
/// Class to write xdata.
/// </summary>
public class XdataWriter
    extends DwgEntityWriter
    implements CadWriter
{
    /// <summary>
    /// The x data.
    /// </summary>
    private final CadXdataContainer xdataContainer;

    /// <summary>
    /// Initializes a new instance of the <see cref="XdataWriter"/> class.
    /// </summary>
    /// <param name="context">The context.</param>
    /// <param name="stream">The stream.</param>
    /// <param name="xdata">The x data.</param>
    public XdataWriter(ObjectContext context, CadBitStream stream, CadXdataContainer xdata)
    {
        super(context);
        this.setBuffer(stream);
        this.xdataContainer = xdata;
    }

    /// <summary>
    /// Writes the x data.
    /// </summary>
    @Override
    public void write()
    {
        // Held in a one-element array so the anonymous callbacks can change it; all items share
        // it, so only the first callback that runs writes through writeLength.
        final boolean[] first = {true};

        // An empty container writes just a zero length through writeLength and returns before the
        // closing terminator.
        if (this.xdataContainer.getXdataItems().size() == 0)
        {
            this.writeLength((short) 0);
            return;
        }

        Iterator iterator = this.xdataContainer.getXdataItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                CadXdata xdata = (CadXdata) iterator.next();

                // Each item pushes a stream state and later registers a pop callback on it; that
                // callback carries the item's measured size.
                this.getBuffer().pushState();

                if (xdata.headerText != null)
                {
                    this.writeName(xdata.headerText);
                }

                // Measured after the header text, so the size covers the name marker, the name and
                // the values but not the header text.
                long pos = this.getBuffer().getBitPosition();

                if (xdata.getName() != null)
                {
                    // Byte 1 marks that a name follows; with no name, neither the marker nor the
                    // name is written.
                    this.writeByte((byte) 1);
                    this.writeName(xdata.getName());
                }

                int i = 0;
                while (i < xdata.getValues().size())
                {
                    CadCodeValue item = (CadCodeValue) xdata.getValues().get_Item(i);

                    int codeType = this.toCodeType(item.getCode());

                    // The code type byte always precedes the payload; type 1, given to codes
                    // toCodeType does not list, gets no payload.
                    this.writeByte((byte) codeType);

                    switch (codeType)
                    {
                        case 0:
                            this.writeText(item.getValue(), CodePage.Default);
                            break;
                        case 2:
                            this.writeBrace(item.getValue());
                            break;
                        case 3:
                            this.writeValue(item.getValue());
                            break;
                        case 4:
                            this.writePrefixedString(item.getValue());
                            break;
                        case 5:
                            this.writeHex(item.getValue());
                            break;
                        // Point types consume three consecutive values: for a 1010 item at index 2
                        // this reads indices 2, 3 and 4, and the i++ below moves on to 5. The two
                        // following values must exist and parse as doubles.
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            this.writeBitDouble(NumberUtils.parseDouble(item.getValue(), CultureInfo2.getInvariantCulture()));
                            this.writeBitDouble(NumberUtils.parseDouble(((CadCodeValue) xdata.getValues().get_Item(++i)).getValue(), CultureInfo2.getInvariantCulture()));
                            this.writeBitDouble(NumberUtils.parseDouble(((CadCodeValue) xdata.getValues().get_Item(++i)).getValue(), CultureInfo2.getInvariantCulture()));
                            break;
                        case 40:
                        case 41:
                        case 42:
                            // Reals are parsed with the invariant culture, independent of the
                            // machine locale.
                            this.writeBitDouble(NumberUtils.parseDouble(item.getValue(), CultureInfo2.getInvariantCulture()));
                            break;
                        case 70:
                            // Both integer types are written as raw shorts, but 1070 values are
                            // parsed with CadNameUtils.parse and 1071 values with
                            // NumberParser.parse.
                            this.writeRawShort(CadNameUtils.parse(item.getValue()));
                            break;
                        case 71:
                            this.writeRawShort(NumberParser.parse(item.getValue()));
                            break;
                    }

                    i++;
                }

                // Bits written since pos, divided by 8 and truncated to a whole byte count, then
                // cast to short: 83 bits gives 10.
                final short[] bitLength = {(short) ((this.getBuffer().getBitPosition() - pos) / 8)};

                this.getBuffer().addPopCallback(new CadBitStream.StateCallback()
                {
                    /// <summary>
                    /// Writes the deferred length once the size of the item is known.
                    /// </summary>
                    @Override
                    public void run()
                    {
                        // In this class writeLength and writeTerminator both call writeShortValue,
                        // so the choice only changes output in subclasses; LegacyXdataWriter
                        // writes the first as a raw short and nothing for later ones.
                        if (first[0])
                        {
                            XdataWriter.this.writeLength(bitLength[0]);
                            first[0] = false;
                        }
                        else
                        {
                            XdataWriter.this.writeTerminator(bitLength[0]);
                        }
                    }
                });
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable, and this runs even when
            // writing an item throws.
            if (Operators.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // A zero terminator closes the list after all items; the empty-container path above skips
        // it.
        this.writeTerminator((short) 0);
    }

    /// <summary>
    /// Writes a name using the default code page.
    /// </summary>
    /// <param name="name">The name.</param>
    protected void writeName(String name)
    {
        // Subclasses that override writeText change names too, unless they also override this
        // method, as LegacyXdataWriter does.
        this.writeText(name, CodePage.Default);
    }

    /// <summary>
    /// Writes the text.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="codePage">The code page.</param>
    protected void writeText(String name, CodePage codePage)
    {
        // The cast keeps only the low 8 bits, so a 300-character name stores 44; the slice below
        // uses length & 255 to read it back as 0 to 255.
        byte length = (byte) name.length();
        this.writeByte(length);

        // A code page value follows the length as a raw short, before the encoded bytes.
        this.writeRawShort(CodePageConverter.toCodeValue(codePage));

        byte[] bytes = CadBitPacker.encodeString(name, this.stream.getHeaderInfo(), codePage);

        LongBitArray ar = new LongBitArray(bytes);

        // The encoded bits are cut by sliceBits from 0 to length & 255 before appending, so the
        // payload is bounded by the stored count.
        ar = new LongBitArray(CadBitPacker.sliceBits(ar, 0L, length & 255));
        this.getBuffer().appendBits(ar);
    }

    /// <summary>
    /// Writes the length.
    /// </summary>
    /// <param name="length">The length.</param>
    protected void writeLength(short length)
    {
        // Writes the size with writeShortValue; LegacyXdataWriter overrides this to write a raw
        // short.
        this.writeShortValue(length);
    }

    /// <summary>
    /// Writes the terminator.
    /// </summary>
    /// <param name="terminator">The terminator.</param>
    protected void writeTerminator(short terminator)
    {
        // Used both for the sizes of items after the first and for the final zero;
        // LegacyXdataWriter makes it write nothing.
        this.writeShortValue(terminator);
    }

    /// <summary>
    /// Converts the xdata code.
    /// </summary>
    /// <param name="code">The code.</param>
    /// <returns>The number of code as stored in the format.</returns>
    protected final int toCodeType(int code)
    {
        // Listed codes map to the code minus 1000, so 1010 becomes 10 and 1071 becomes 71; every
        // other code, including 1001, becomes 1.
        int codeType;
        if (code == 1000)
        {
            codeType = 0;
        }
        else if (code == 1002)
        {
            codeType = 2;
        }
        else if (code == 1003)
        {
            codeType = 3;
        }
        else if (code == 1004)
        {
            codeType = 4;
        }
        else if (code == 1005)
        {
            codeType = 5;
        }
        else if (code == 1010)
        {
            codeType = 10;
        }
        else if (code == 1011)
        {
            codeType = 11;
        }
        else if (code == 1012)
        {
            codeType = 12;
        }
        else if (code == 1013)
        {
            codeType = 13;
        }
        else if (code == 1040)
        {
            codeType = 40;
        }
        else if (code == 1041)
        {
            codeType = 41;
        }
        else if (code == 1042)
        {
            codeType = 42;
        }
        else if (code == 1070)
        {
            codeType = 70;
        }
        else if (code == 1071)
        {
            codeType = 71;
        }
        else
        {
            codeType = 1;
        }

        return codeType;
    }

    /// <summary>
    /// Writes the brace.
    /// </summary>
    /// <param name="brace">The brace.</param>
    protected final void writeBrace(String brace)
    {
        // "{" writes 0 and "}" writes 1; any other value writes nothing, leaving only the code
        // type byte.
        if ("{".equals(brace))
        {
            this.writeByte((byte) 0);
        }

        if ("}".equals(brace))
        {
            this.writeByte((byte) 1);
        }
    }

    /// <summary>
    /// Writes the value as hex.
    /// </summary>
    /// <param name="hex">The hex.</param>
    protected void writeValue(String hex)
    {
        // Code 1003 values are written as hex here; LegacyXdataWriter overrides this to throw
        // CadFormatException.
        this.writeHex(hex);
    }

    /// <summary>
    /// Writes the hex.
    /// </summary>
    /// <param name="hex">The hex.</param>
    protected void writeHex(String hex)
    {
        // The string is parsed as a base-16 number and converted to bytes, which are appended as a
        // bit array built with the true flag.
        byte[] bytes = ByteArrayUtil.toBytes(HandleParser.parse(hex, 16));

        ArrayUtils.reverse(ArrayUtils.asArray(bytes));

        LongBitArray buffer = new LongBitArray(bytes, true);

        this.getBuffer().appendBits(buffer);
    }

    /// <summary>
    /// Writes the prefixed string.
    /// </summary>
    /// <param name="text">The text.</param>
    protected final void writePrefixedString(String text)
    {
        // Uses the same one-byte length truncation as writeText, but the bytes come from
        // CadBitPacker.toBytes and no code page is written.
        byte[] bytes = CadBitPacker.toBytes(text);
        byte length = (byte) bytes.length;
        this.writeByte(length);

        LongBitArray ar = new LongBitArray(bytes);

        ar = new LongBitArray(CadBitPacker.sliceBits(ar, 0L, length & 255));
        this.getBuffer().appendBits(ar);
    }
}
