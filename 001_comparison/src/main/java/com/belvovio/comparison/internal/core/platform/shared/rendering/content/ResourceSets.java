/*
 * Collects the resource lists of a PDF document by kind: fonts, images, patterns and shadings,
 * with the shadings held as ColorPattern items. Each setter replaces the whole list reference
 * without copying it.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

import com.belvovio.comparison.internal.core.platform.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.platform.shared.rendering.resourcetypes.FontEntry;
import com.belvovio.comparison.internal.core.platform.shared.rendering.resourcetypes.ImageEntry;
import com.belvovio.comparison.internal.core.platform.shared.rendering.resourcetypes.PatternEntry;
import com.belvovio.comparison.internal.core.platform.shared.rendering.patterns.ColorPattern;

// total set of resources within PDF document
public class ResourceSets {

    private ItemList<FontEntry> fonts;
    public final void setFontSet(ItemList<FontEntry> value) {
        fonts = value;
    }
    private ItemList<ImageEntry> images;
    public final void setImageSet(ItemList<ImageEntry> value) {
        images = value;
    }
    private ItemList<PatternEntry> patterns;
    public final void setPatternSet(ItemList<PatternEntry> value) {
        patterns = value;
    }
    private ItemList<ColorPattern> shadings;
    public final void setShadingSet(ItemList<ColorPattern> value) {
        shadings = value;
    }
    
    /**
     * Gives each kind its own empty list, so no list is null unless a setter is later passed null.
     */
    public ResourceSets() {
        setFontSet(new ItemList<FontEntry>());
        setImageSet(new ItemList<ImageEntry>());
        setPatternSet(new ItemList<PatternEntry>());
        setShadingSet(new ItemList<ColorPattern>());
    }
}
