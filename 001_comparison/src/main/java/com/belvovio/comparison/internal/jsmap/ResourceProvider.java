/*
 * Service contract that resolves a ResourceLinkResolver for a DomDocument, creates a
 * TextRecordData from a document, an int type and a name, and exposes a TextStreamWriter through
 * getSettings and a ContentSource through getPalette.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.engine.core.html.framework.content.ContentSource;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.engine.core.html.framework.text.TextRecordData;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;

public interface ResourceProvider extends ServiceMarker {
    ResourceLinkResolver getStatus(DomDocument source);

    TextStreamWriter getSettings();

    TextRecordData createItem(DomDocument source, int type, String name);

    ContentSource getPalette();
}
