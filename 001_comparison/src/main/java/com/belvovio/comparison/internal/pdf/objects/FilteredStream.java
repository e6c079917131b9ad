/*
 * Holds a stream's raw source bytes and produces a decoded copy on demand. encode runs
 * buildFilterChain on first use or after dispose; it reads the Filter entry through
 * getDecodeParams and runs one registry filter per name. createFilter replaces the shared decoded
 * buffer each time, so decoded ends up holding the last filter's output, or a plain copy of source
 * when no filter is named. dispose releases decoded, so the next encode rebuilds.
 */
package com.belvovio.comparison.internal.pdf.objects;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.generic.collections.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.io.ByteStream;
import com.belvovio.comparison.internal.io.ImageResource;
import com.belvovio.comparison.internal.streamcopy.StreamCopier;
import com.belvovio.comparison.internal.streamfilters.FilterResult;
import com.belvovio.comparison.internal.streamfilters.StreamFilter;
import com.belvovio.comparison.internal.streamfilters.StreamFilterRegistry;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.utilities.StreamUtils;

public class FilteredStream extends PdfDictionary implements Disposable
{

    /**
     * Results of every chain built; a rebuild after dispose appends another set rather than
     * replacing the old one.
     */
    private ItemList<FilterResult> filters = new ItemList<FilterResult>();
    private ImageResource source;
    private ImageResource decoded;

    public ImageResource encode()
    {
        if (decoded == null)
        {
            ItemList<FilterResult> chain = buildFilterChain();
            filters.addRange(chain);
        }
        Trace.assertTrue(decoded != null);
        // The copy starts from position 0, so repeated calls each return the whole decoded
        // content, wherever earlier reads left the buffer.
        int bufferSize = 2048;
        ImageResource result = new ByteStream();
        decoded.seek(0L, 0);
        StreamUtils.copy(decoded, result, bufferSize);
        return result;
    }

    public PdfObject getDecodeParams()
    {
        return getObject(FilterName.FILTER);
    }

    private ItemList<FilterResult> buildFilterChain()
    {
        decoded = new ByteStream();

        // Copy all source data
        source.seek(0L, 0);
        // This copy is only what remains when no filter is named; each createFilter call disposes
        // it and decodes again from source.
        StreamCopier.copyAll(source, decoded);

        PdfObject filterObject = getDecodeParams();
        ItemList<FilterResult> results = new ItemList<FilterResult>();
        if (filterObject != null)
        {
            if (TypeChecks.isInstance(filterObject, FilterName.class))
            {
                results.addItem(createFilter((FilterName) filterObject, 0));
            }
            else if (TypeChecks.isInstance(filterObject, PdfArray.class))
            {
                results.addRange(buildChainFromArray((PdfArray) filterObject));
            }
            else
            {
                String message = StringUtil.format("Unknown filter type is encountered: {0}", filterObject);
                // Only a single name or an array of names is accepted; any other value, such as a
                // number, fails the build.
                throw new FormatException2(message);
            }
        }
        return results;

    }

    private ItemList<FilterResult> buildChainFromArray(PdfArray array)
    {
        int index = -1;
        if (array.size() > 1)
        {
            index = findFirstIndexOfFilter(array);
            if (index != -1)
            {
                return buildChainStartingAt(array, index);
            }
        }
        return buildChainStartingAt(array, 0);
    }

    private FilterResult createFilter(FilterName name, int index)
    {
        Trace.assertTrue(name != null);
        StreamFilter filter = new StreamFilterRegistry().getFilter(name);
        if (decoded != null)
            decoded.dispose();
        decoded = new ByteStream();
        source.seek(0L, 0);
        // Every filter reads source from its start rather than the previous filter's output, and
        // receives this stream and its array position.
        return filter.decode(source, decoded, this, index);
    }

    private int findFirstIndexOfFilter(PdfArray array)
    {
        for (int i = 0; i < array.size(); i++)
        {
            FilterName filterName = (FilterName) array.getRaw(i);
            // Entries must all be names, since each is cast, and the preferred name is matched by
            // reference.
            if (filterName == FilterName.PREFERRED_FILTER)
                return i;
        }
        return -1;
    }

    private ItemList<FilterResult> buildChainStartingAt(PdfArray array, int startIndex)
    {
        ItemList<FilterResult> results = new ItemList<FilterResult>();
        if (startIndex >= 0 && startIndex < array.size())
            results.addItem(createFilter((FilterName) array.getRaw(startIndex), startIndex));

        // Example: for [A, P, B] with P preferred, startIndex is 1, so filters run as P, A, B and
        // decoded holds B's output.
        for (int i = 0; i < array.size(); i++)
        {
            if (i != startIndex)
                results.addItem(createFilter((FilterName) array.getRaw(i), i));
        }
        return results;
    }

    @Override
    public final void dispose()
    {
        if (decoded != null)
        {
            decoded.dispose();
            decoded = null;
        }
    }

}
