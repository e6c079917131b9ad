/*
 * Resolves a font face by looking up its stored resource key in the given document and loading the
 * font set from the data found.
 */
package com.belvovio.comparison.internal.html.engine.resolvers;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.engine.html.core.impl.fontfaces.FontData;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;

public class ElementNodeResolver extends NodeResolver {
    private final ResourceKey target;
    private CssValue[] selectors;

    public ElementNodeResolver(ResourceKey target, CssValue[] selectors) {
        this.target = target;
        this.selectors = selectors;
    }

    @Override
    public FontFace resolve(DomDocument document) {
        // When the document finds no data for the key, resolve returns null rather than calling
        // loadFontSet.
        FontData result = document.resolveNode(target);
        return result == null ? null : result.loadFontSet();
    }
}
