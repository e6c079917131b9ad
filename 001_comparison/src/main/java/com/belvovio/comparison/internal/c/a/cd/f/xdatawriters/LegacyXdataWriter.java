package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CodePageConverter;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

/// <summary>
/// Xdata writer with one-byte text lengths and a code page byte for versions other than AC1009.
/// </summary>
public class LegacyXdataWriter
    extends XdataWriter
{
    public LegacyXdataWriter(ObjectContext context, CadBitStream stream, CadXdataContainer xdata)
    {
        super(context, stream, xdata);
    }

    @Override
    protected void writeName(String name)
    {
        // A name carries a short length and then the byte length that writeText adds.
        this.writeRawShort((short) name.length());
        this.writeText(name, CodePage.Default);
    }

    @Override
    protected void writeText(String name, CodePage codePage)
    {
        // The length byte wraps above 255 characters; a null name throws.
        this.writeByte((byte) name.length());
        this.writeEncoded(name, codePage);
    }

    /// <summary>
    /// Writes the value encoded.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="codePage">Name of the code page.</param>
    protected final void writeEncoded(String name, CodePage codePage)
    {
        CodePage codePageCurrent = CodePage.Default;
        // For AC1009, no code page byte is written and the default code page is used, whatever was
        // passed.
        if (!"AC1009".equals(stream.getVersion()))
        {
            codePageCurrent = codePage;
            // The code value is narrowed to one byte here, where the base class writes a raw
            // short.
            this.writeByte((byte) CodePageConverter.toCodeValue(codePageCurrent));
        }

        byte[] bytes = CadBitPacker.encodeString(name, stream.getHeaderInfo(), codePageCurrent);

        // The whole encoded string is appended, with no slicing by length.
        this.getBuffer().appendBits(new LongBitArray(bytes));
    }

    /// <summary>
    /// Writes the length.
    /// </summary>
    /// <param name="length">The length.</param>
    @Override
    protected void writeLength(short length)
    {
        // Writes a raw short instead of the base writeShortValue.
        this.writeRawShort(length);
    }

    /// <summary>
    /// Writes the terminator. In this particular case nothing to write.
    /// </summary>
    /// <param name="terminator">The terminator.</param>
    @Override
    protected void writeTerminator(short terminator)
    {
    }

    /// <summary>
    /// Not supported by this writer; always throws.
    /// </summary>
    /// <param name="hex">The hex.</param>
    @Override
    protected void writeValue(String hex)
    {
        throw new CadFormatException();
    }

    /**
     * Handles are not written by this writer.
     */
    @Override
    public void writeHandle(CadHandleInfo handle)
    {
    }
}
