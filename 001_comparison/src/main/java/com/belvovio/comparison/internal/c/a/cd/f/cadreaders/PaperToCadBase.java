/*
 * Base for resolvers that accept a stream when the subclass's reader can read it. The reported
 * format is the first entry of the subclass's format list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ReaderResolver;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

abstract class PaperToCadBase implements ReaderResolver {
    @Override
    public final boolean accepts(SeekableStream seekableStream, LoadOptions2 loadOptions2) {
        // getReader is called again on every check, so the subclass decides whether a reader is
        // reused or created anew.
        return getReader().canRead(seekableStream, loadOptions2);
    }

    @Override // com.belvovio.comparison.internal.c.a.cd.f.imaging.ReaderResolver
    public abstract ObjectReader getReader();

    @Override // com.belvovio.comparison.internal.c.a.cd.f.imaging.ReaderResolver
    public ImageFormat2 getLayout(InputSource2 inputSource2) {
        // The input source is ignored, so the result depends only on the format list. An empty
        // list gives Undefined.
        return getItems().size() > 0 ? getItems().get_Item(0) : ImageFormat2.Undefined;
    }

    public abstract ItemList<ImageFormat2> getItems();
}
