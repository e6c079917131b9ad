package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

/**
 * RS “RenditionSet”.
 */
public final class RenditionSet extends FieldVisitor {

    /**
     * The cached rendition.
     */
    private Rendition renditionCache;

    /**
     * Initializes a new instance of the RenditionSet class.
     *
     * @param rs The RS
     */
    RenditionSet(ArtifactFactory rs) {
        setDictionary(rs);
    }

    /**
     * Gets the rendition
     *
     * @return the rendition stored under "R", or null when there is none.
     */
    public final Rendition getRendition() {
        // Only a non-null result is cached, so without "R" the lookup repeats on each call, and an
        // unknown subtype throws again every time.
        if (renditionCache == null) {
            if (getDictionary().hasKey("R")) {
                renditionCache = Rendition.create(getDictionary().get("R").getDictionary());
            }
        }
        return renditionCache;
    }

}
