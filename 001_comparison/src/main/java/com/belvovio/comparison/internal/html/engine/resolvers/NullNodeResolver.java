/*
 * Node resolver whose resolve ignores the document and always returns null, so callers receive no
 * font face.
 */
package com.belvovio.comparison.internal.html.engine.resolvers;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;

public class NullNodeResolver extends NodeResolver {
    private String label;

    public NullNodeResolver(String label) {
        this.label = label;
    }

    @Override
    public FontFace resolve(DomDocument document) {
        return null;
    }
}
