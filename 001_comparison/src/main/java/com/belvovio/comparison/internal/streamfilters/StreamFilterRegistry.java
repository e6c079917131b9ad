/*
 * Maps PDF filter names to shared decoder instances. A full name and its abbreviation point to the
 * same object, so one LzwDecodeFilter serves every LZW lookup. Only Flate, LZW and the copy filter
 * produce decoded data; the other registered filters return null. getFilter throws
 * FormatException2 for any name not registered here.
 */
package com.belvovio.comparison.internal.streamfilters;

import com.belvovio.comparison.internal.engine.shared.runtime.common.collections.AttributeMap;
import com.belvovio.comparison.internal.engine.shared.runtime.common.collections.Dictionary2;
import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class StreamFilterRegistry
{
    /**
     * Every entry is filled in by the constructor, and nothing in this class changes the map
     * afterwards.
     */
    private final AttributeMap<FilterName, StreamFilter> filterMap = new Dictionary2<FilterName, StreamFilter>();

    public StreamFilterRegistry()
    {
        FlateDecodeFilter flateDecodeFilter = new FlateDecodeFilter();
        UnsupportedDctFilter dct = new UnsupportedDctFilter();
        UnsupportedRunLengthFilter runLength = new UnsupportedRunLengthFilter();
        LzwDecodeFilter lzwDecode = new LzwDecodeFilter();
        UnsupportedCcittFilter ccitt = new UnsupportedCcittFilter();

        UnsupportedJbig2Filter jbig2 = new UnsupportedJbig2Filter();
        UnsupportedJpxFilter jpx = new UnsupportedJpxFilter();

        UnsupportedAscii85Filter ascii85 = new UnsupportedAscii85Filter();
        CopyStreamFilter identity = new CopyStreamFilter();
        UnsupportedAsciiHexFilter asciiHex = new UnsupportedAsciiHexFilter();

        filterMap.addItem(FilterName.FlateDecode, flateDecodeFilter);
        filterMap.addItem(FilterName.Fl, flateDecodeFilter);

        filterMap.addItem(FilterName.Identity, identity);
        filterMap.addItem(FilterName.Ident, identity);

        filterMap.addItem(FilterName.RunLengthDecode, runLength);
        filterMap.addItem(FilterName.RL, runLength);

        filterMap.addItem(FilterName.LZWDecode, lzwDecode);
        filterMap.addItem(FilterName.LZW, lzwDecode);

        filterMap.addItem(FilterName.CCITTFaxDecode, ccitt);
        filterMap.addItem(FilterName.CCF, ccitt);

        filterMap.addItem(FilterName.JBIG2Decode, jbig2);
        filterMap.addItem(FilterName.JBIG2, jbig2);

        filterMap.addItem(FilterName.JPXDecode, jpx);
        filterMap.addItem(FilterName.JPX, jpx);

        // ASCII85Decode and ASCIIHexDecode are registered under their full names only.
        filterMap.addItem(FilterName.ASCII85Decode, ascii85);
        // Crypt is handled as a plain copy, so its stream data passes through unchanged.
        filterMap.addItem(FilterName.Crypt, identity);

        filterMap.addItem(FilterName.ASCIIHexDecode, asciiHex);
    }

    public final StreamFilter getFilter(FilterName filterName)
    {
        // Checking containsKey first reports an unknown name, with its value in the message,
        // before any lookup is made.
        if (!filterMap.containsKey(filterName))
            throw new FormatException2(StringUtil.format("Unknown stream filter is encountered: {0}", filterName));

        return filterMap.get_Item(filterName);
    }
}
