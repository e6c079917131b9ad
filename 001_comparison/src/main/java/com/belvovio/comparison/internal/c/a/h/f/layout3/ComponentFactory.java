/*
 * Implements ResourceProvider by handing out a new object on each call: a LineWriter for text
 * records, a DomSerializer as the palette, an EncodingWriter as settings and a
 * ResourceLinkResolver bound to the given font settings. No state is kept between calls.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout3;

import com.belvovio.comparison.internal.html.FontSettings;
import com.belvovio.comparison.internal.c.a.h.f.K.EncodingWriter;
import com.belvovio.comparison.internal.c.a.h.f.K.LineWriter;
import com.belvovio.comparison.internal.c.a.h.f.K.TextRecordData;
import com.belvovio.comparison.internal.c.a.h.f.K.TextStreamWriter;
import com.belvovio.comparison.internal.c.a.h.f.cS.Palette;
import com.belvovio.comparison.internal.dom.serializer.DomSerializer;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.ResourceLinkResolver;
import com.belvovio.comparison.internal.c.a.h.f.ec.ErrorFactory;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;

public class ComponentFactory extends ComponentBase implements ResourceProvider
{
    @Override
    public TextRecordData createItem(FontSettings fontSettings, int writeStylesMode, String defaultStyleClass)
    {
        // Only the low 16 bits are compared, so 65538 also masks to 2 and is rejected, while any
        // other mode gets the line writer.
        if ((writeStylesMode & 65535) == 2) {
            throw ErrorFactory.createException();
        }

        return new LineWriter(1, fontSettings, defaultStyleClass);
    }

    @Override
    public Palette getPalette()
    {
        return new DomSerializer();
    }

    @Override
    public TextStreamWriter getSettings()
    {
        return new EncodingWriter();
    }

    @Override
    public ResourceLinkResolver getStatus(FontSettings entry)
    {
        return new ResourceLinkResolver(entry);
    }
}
