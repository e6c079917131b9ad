/*
 * Xdata writer whose text is a raw 16-bit character count followed by Unicode-encoded bytes, with
 * no code page field; all other item layout comes from XdataWriter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;

/// <summary>
/// Xdata writer that stores text as a short character count followed by Unicode bytes.
/// </summary>
public class UnicodeXdataWriter
    extends XdataWriter
{
    public UnicodeXdataWriter(ObjectContext context, CadBitStream stream, CadXdataContainer xdata)
    {
        super(context, stream, xdata);
    }

    @Override
    protected void writeText(String name, CodePage codePage)
    {
        // Null or empty text writes a count of 0 and no bytes; otherwise the count is characters,
        // not bytes, so "abc" writes 3 before its encoded bytes.
        int length = StringUtils.isNullOrEmpty(name) ? 0 : name.length();
        this.writeRawShort((short) length);
        if (length > 0)
        {
            byte[] bytes = CadBitPacker.encodeUnicode(name, this.stream.getHeaderInfo());

            this.getBuffer().appendBits(new LongBitArray(bytes, true));
        }
    }
}
