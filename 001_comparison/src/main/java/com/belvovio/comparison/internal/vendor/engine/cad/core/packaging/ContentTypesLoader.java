/*
 * Builds a content-types part from a ManifestContainer and stores its stream in a package
 * dictionary. One ContentTypesPart serves as both the layer visitor and the layer source. populate
 * runs the visitor over the container and reports whether any relationships were gathered.
 * loadContentTypes runs the source over that same container, takes the stream it produced and
 * files it under the part's name, so it writes whatever populate or callers of getContainer left
 * in the container.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.packaging;

import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.ContentTypesPart;
import com.belvovio.comparison.internal.vendor.engine.cad.core.errors.ParseException2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.containers.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerSourceBase;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipLayerVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPageSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisible;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ContentTypesLoader implements WhipVisible {
    private WhipLayerSourceBase source;
    private WhipPageSource container = new ManifestContainer();
    private WhipLayerVisitor visitor;

    public ContentTypesLoader(ByteStringConverter converter) {
        this(StringUtils.EMPTY, converter);
    }

    /**
     * The same part object fills both fields, so reading and writing go through one
     * ContentTypesPart.
     */
    ContentTypesLoader(String partName, ByteStringConverter converter) {
        ContentTypesPart writer = new ContentTypesPart(partName, converter);
        this.visitor = writer;
        this.source = writer;
    }

    public final WhipPageSource getContainer() {
        return this.container;
    }

    @Override
    public final boolean populate() {
        container.accept(this.visitor);
        if (container.isEmpty()) {
            return false;
        }
        return true;
    }

    public final Dictionary2<String, InputSource2> loadContentTypes(Dictionary2<String, InputSource2> pkg) {
        container.accept(this.source);
        InputSource2 stream = this.source.toStream();
        // A null stream is treated as a parse failure instead of leaving the package entry
        // unchanged.
        if (stream == null) {
            throw new ParseException2("Null reference to content types.");
        }
        final String streamName = this.source.getPartName();
        // If the package already maps the name to stream A, A is closed and disposed before the
        // new stream replaces it; the dictionary passed in is returned.
        if (pkg.containsKey(streamName)) {
            pkg.get_Item(streamName).close();
            pkg.get_Item(streamName).dispose();
        }
        pkg.set_Item(streamName, stream);
        return pkg;
    }
}
