/*
 * Gathers six font-related properties and two converted style values from a PropertyDictionary
 * into one object, then turns them into a font request. fromProperties is the only way to build an
 * instance, and the getters expose the raw integer codes held by the style, stretch and weight
 * markers. resolveFonts translates the weight and style codes into a numeric weight and a style
 * name and passes them to a FontResolver, together with the palette's alias names and the
 * untranslated stretch code. Equality covers all eight fields, and the hash over the same fields
 * is computed once and cached.
 */
package com.belvovio.comparison.internal.core.api.shapes.common.styles;

import com.belvovio.comparison.internal.core.api.shapes.base.collections.ItemList;
import com.belvovio.comparison.internal.core.api.shapes.common.fonts.FontResolver;
import com.belvovio.comparison.internal.core.api.shapes.common.fonts.ResolvedFont;
import com.belvovio.comparison.internal.core.api.shapes.common.layout.StyleDescriptor;
import com.belvovio.comparison.internal.core.api.shapes.common.layout.StyleInfo;
import com.belvovio.comparison.internal.core.api.shapes.common.properties.PropertyDictionary;
import com.belvovio.comparison.internal.holder.TypeChecks;

/**
 * Font selection built from palette, style, stretch and weight properties.
 */
public class LineReader {
    /**
     * -1 means the hash has not been computed yet, so a hash that comes out as exactly -1 is
     * computed again on every call; caching relies on the hashed fields not being reassigned after
     * construction.
     */
    private int cachedHash = -1;
    /**
     * Supplies the alias names sent to the font resolver; it must be non-null before resolveFonts
     * or getAliasNames runs.
     */
    private Palette palette;
    private final MarkerB markerD;
    private final MarkerB markerE;
    private final MarkerB style;
    private final MarkerB stretch;
    private final MarkerB weight;
    public final StyleDescriptor descriptor;
    public final StyleInfo info;

    /**
     * Private, so instances come from fromProperties, which passes the descriptor before the info.
     */
    private LineReader(Palette palette, MarkerB markerD, MarkerB markerE, MarkerB style,
                       MarkerB stretch, MarkerB weight, StyleDescriptor descriptor, StyleInfo info) {
        this.palette = palette;
        this.markerD = markerD;
        this.markerE = markerE;
        this.style = style;
        this.stretch = stretch;
        this.weight = weight;
        this.descriptor = descriptor;
        this.info = info;
    }

    /**
     * Creates an instance from the properties 101 to 108.
     * 
     * @param dic
     * @return {@link LineReader}
     */
    public static LineReader fromProperties(PropertyDictionary dic) {
        // Each property is cast directly, so a value of another type throws ClassCastException
        // here rather than during font resolution.
        Palette palette = (Palette) dic.getProperty(101);
        MarkerB markerD = (MarkerB) dic.getProperty(102);
        MarkerB markerE = (MarkerB) dic.getProperty(105);
        MarkerB style = (MarkerB) dic.getProperty(106);
        MarkerB stretch = (MarkerB) dic.getProperty(107);
        MarkerB weight = (MarkerB) dic.getProperty(108);
        // Properties 104 and 103 are converted instead of cast, feeding info and descriptor
        // respectively.
        StyleInfo info = dic.getProperty(104).toStyleInfo();
        StyleDescriptor desc = dic.getProperty(103).toStyleDescriptor();
        return new LineReader(palette, markerD, markerE, style, stretch, weight, desc,
                info);
    }

    /**
     * Collects the aliases of the palette entries
     * 
     * @return array of {@link String}
     */
    private String[] getAliasNames() {
        ItemList aliases = this.palette.getAliases();
        // The array is sized from the list, so an empty palette gives an empty array; every entry
        // must be a ContextFactory or the cast below fails.
        String[] array = new String[aliases.size()];
        for (int ix = 0, length = aliases.size(); ix < length; ix++) {
            ContextFactory alias = (ContextFactory) aliases.get_Item(ix);
            array[ix] = alias.getAlias();
        }
        return array;
    }

    /**
     * Get current style
     * 
     * @return int
     */
    public final int getStyle() {
        // Returns the raw code; resolveFonts turns the same code into a name such as "italic".
        return style.getValue();
    }

    /**
     * Get current stretch
     * 
     * @return int
     */
    public final int getStretch() {
        return stretch.getValue();
    }

    /**
     * Get current weight
     * 
     * @return int
     */
    public final int getWeight() {
        return weight.getValue();
    }

    /**
     * Resolves fonts matching the current aliases, style, weight and stretch
     */
    public final ResolvedFont[] resolveFonts(FontResolver fontResolver) {
        // Starts at 400 so any code outside 169 to 177 falls back to it; those codes map in order
        // to 100 through 900 in steps of 100, e.g. 175 becomes 700, and case 172 restates the
        // default.
        int weight = 400;
        switch (this.weight.getValue()) {
        case 169:
            weight = 100;
            break;
        case 170:
            weight = 200;
            break;
        case 171:
            weight = 300;
            break;
        case 172:
            weight = 400;
            break;
        case 173:
            weight = 500;
            break;
        case 174:
            weight = 600;
            break;
        case 175:
            weight = 700;
            break;
        case 176:
            weight = 800;
            break;
        case 177:
            weight = 900;
            break;
        default:
            break;
        }
        // Same fallback pattern as weight: 164, 165 and 166 become italic, oblique and backslant,
        // and any other code stays "normal".
        String style = "normal";
        switch (this.style.getValue()) {
        case 164:
            style = "italic";
            break;
        case 165:
            style = "oblique";
            break;
        case 166:
            style = "backslant";
            break;
        default:
            break;
        }
        // Unlike weight and style, the stretch code reaches the resolver untranslated.
        int stretch = this.stretch.getValue();

        // Alias names are collected again on every call, so they follow the palette's alias list
        // at the time of the call.
        return fontResolver.resolve(this.getAliasNames(), style, weight, stretch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        LineReader other = TypeChecks.asType(obj, LineReader.class);
        if (other == null) {
            return false;
        }
        // Compares the same eight fields that hashCode combines, which keeps equal readers hashing
        // alike; the differing field order has no effect on the result.
        return com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.palette, other.palette)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.markerD, other.markerD)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.descriptor, other.descriptor)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.info, other.info)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.markerE, other.markerE)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.style, other.style)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.stretch, other.stretch)
                && com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.areEqual(this.weight, other.weight);
    }

    @Override
    public final int hashCode() {
        // First call folds each field's hash into the running total as 37 * result + hash,
        // starting from 17; later calls return the stored value.
        if (cachedHash == -1) {
            int result = 17;
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.descriptor);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.info);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.palette);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.markerD);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.markerE);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.style);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.stretch);
            result = 37 * result + com.belvovio.comparison.internal.core.api.shapes.common.hashing.EqualityUtils.hashOf(this.weight);
            cachedHash = result;
        }
        return cachedHash;
    }
}
