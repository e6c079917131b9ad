/*
 * Keeps an ordered list of font entries, where a font's position in the list is its index, and
 * keeps a map that numbers those indexes in the order they were first recorded.
 * registerFontWithOptions is the single entry point for adding fonts: it reuses a matching entry
 * or appends a new one, then records the index. The substitution methods attach override fonts to
 * the entries, and FontEntry2.getFont reads them back through the handler kept here. getEntry and
 * findByWeight fall back to the Arial entry for family 0, and create it when the list is empty.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections.generic.ItemList;
import com.belvovio.comparison.internal.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.system.core.Disposable;
import com.belvovio.comparison.internal.system.core.ItemPredicate;
import com.belvovio.comparison.internal.system.core.LicenseException;
import com.belvovio.comparison.internal.system.core.StringUtil;
import com.belvovio.comparison.internal.system.core.TypeNames;
import com.belvovio.comparison.internal.system.runtime.BitOps;

import java.util.Iterator;

class FontRegistry {
    public static final FontFamily defaultFont = new FontFamily("Arial");
    private ItemList<FontEntry2> entries = new ItemList<>();
    /**
     * Maps an entry index to the order in which recordIndex first saw that index.
     */
    private final Dictionary<Integer, Integer> indexMap = new Dictionary<>();
    /**
     * Passed as the bold flag to every entry that registration creates or reuses.
     */
    private boolean customized;
    private FontReplacementSet handler;

    public FontRegistry() {}

    /**
     * Re-registers each entry of other with its effective font, meaning the override or
     * substitution when one is set. forceNew is false, so entries that match fonts already present
     * merge instead of being added twice.
     */
    public void copyFrom(FontRegistry other) {
        Iterator<FontEntry2> iterator = other.entries.getItemEnumerator();
        try {
            while (iterator.hasNext()) {
                FontEntry2 entry = iterator.next();
                registerFontWithOptions(entry.getFamily(), entry.getFont(), false, entry.getWeight());
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public int registerFont(int family, FontDescriptor font) {
        return registerFontWithOptions(family, font, false, null);
    }

    public int registerFontWithOptions(int family, FontDescriptor font, boolean forceNew, Integer weight) {
        int index;
        // A null font or a null or empty font name gets the sentinel index 65535, and recordIndex
        // skips it.
        if (isNullFont(font)) {
            index = 65535;
        } else if (font.getFontName() == null) {
            int arialEntry = findEntry(0, new FontFamily("Arial"));
            this.entries.get_Item(arialEntry).setBoldOverride(isCustomized());
            index = BitOps.convertToInt(arialEntry, 9);
        } else {
            // Arial always files under family 0, whatever family the caller passes, so every Arial
            // request finds the same entry.
            int familyIndex = "Arial".equals(font.getFontName()) ? 0 : family;
            // Unless forceNew is set, a matching entry is reused and only its bold flag is
            // refreshed. With forceNew, a duplicate is appended.
            if (!forceNew && hasMatchingEntry(familyIndex, font)) {
                int entryIndex = findEntry(familyIndex, font);
                this.entries.get_Item(entryIndex).setBoldOverride(isCustomized());
                index = BitOps.convertToInt(entryIndex, 9);
            } else {
                // The list has a size limit, and going past it throws LicenseException before
                // anything is added.
                if (this.entries.size() >= BitOps.convertToInt(65535, 8)) {
                    throw new LicenseException();
                }
                this.entries.addItem(new FontEntry2(this, familyIndex, font, weight, isCustomized()));
                index = BitOps.convertToInt(this.entries.size() - 1, 9);
            }
        }
        recordIndex(font, index);
        return index;
    }

    private boolean isNullFont(FontDescriptor font) {
        return font == null || StringUtil.isNullOrEmpty(font.getFontName());
    }

    /**
     * Each new entry index gets a value derived from the map's size at that moment, so the values
     * count up in first-seen order. Indexes that are already present keep their first value.
     */
    private void recordIndex(FontDescriptor font, int entryIndex) {
        if (isNullFont(font)) {
            return;
        }
        // theme font references are not recorded
        if (StringUtil.startsWith(font.getFontName(), "+m")) {
            return;
        }
        if (this.indexMap.containsKey(Integer.valueOf(entryIndex))) {
            return;
        }
        this.indexMap.set_Item(Integer.valueOf(entryIndex), BitOps.convertToInt(this.indexMap.size(), 9));
    }

    private boolean hasMatchingEntry(final int family, final FontDescriptor font) {
        return this.entries.exists(new ItemPredicate() {
            public boolean test(FontEntry2 entry) {
                return FontRegistry.matchesEntry(family, entry, font);
            }

            @Override
            public boolean evaluate(Object o) {
                return test((FontEntry2) o);
            }
        });
    }

    public int findEntry(final int family, final FontDescriptor font) {
        return this.entries.findIndex(new ItemPredicate() {
            public boolean test(FontEntry2 entry) {
                return FontRegistry.matchesEntry(family, entry, font);
            }

            @Override
            public boolean evaluate(Object o) {
                return test((FontEntry2) o);
            }
        });
    }

    /**
     * A match needs the same family and font name. When the query is a FontFamily, the entry must
     * also hold a FontFamily whose charset, compared as an unsigned value, is equal.
     */
    static boolean matchesEntry(int family, FontEntry2 entry, FontDescriptor font) {
        boolean isCheck = entry.getFamily() == family && StringUtil.areEqual(entry.getFont().getFontName(), font.getFontName());
        FontFamily sourceFamily = BitOps.tryCast(font, FontFamily.class);
        FontFamily entryFamily = BitOps.tryCast(entry.getFont(), FontFamily.class);
        if (sourceFamily != null) {
            return isCheck && entryFamily != null && BitOps.unsignedValue(Byte.valueOf(sourceFamily.getCharSet()), 6) == BitOps.unsignedValue(Byte.valueOf(entryFamily.getCharSet()), 6);
        }
        return isCheck;
    }

    public ItemList<FontEntry2> findEntries(final int family, final FontDescriptor font) {
        return this.entries.findAll(new ItemPredicate() {
            public boolean test(FontEntry2 entry) {
                return FontRegistry.matchesFamily(family, entry, font);
            }

            @Override
            public boolean evaluate(Object o) {
                return test((FontEntry2) o);
            }
        });
    }

    /**
     * Looser than matchesEntry: only the family and the font name are compared, and the charset is
     * ignored.
     */
    static boolean matchesFamily(int family, FontEntry2 entry, FontDescriptor font) {
        boolean isCheck = entry.getFamily() == family && StringUtil.areEqual(entry.getFont().getFontName(), font.getFontName());
        FontFamily sourceFamily = BitOps.tryCast(font, FontFamily.class);
        FontFamily entryFamily = BitOps.tryCast(entry.getFont(), FontFamily.class);
        return isCheck;
    }

    final FontReplacementSet getHandler() {
        return this.handler;
    }

    final void setHandler(FontReplacementSet value) {
        this.handler = value;
    }

    /**
     * When the list is longer than the limit, everything is dropped and only Arial is registered
     * again, so it ends up as entry 0.
     */
    public void trimTo(int entriesLimit) {
        if (this.entries.size() > entriesLimit) {
            clearEntries();
            registerFont(0, new FontFamily("Arial"));
        }
    }

    private void clearEntries() {
        this.entries.clear();
    }

    /**
     * Visits every family id listed for FontCatalog2 and gives each matching FontFamily entry the
     * new font as its override, in the given mode. Entries that are not FontFamily are skipped.
     */
    public boolean substituteFont(FontDescriptor originalFont, FontDescriptor substitutedFont, int mode) {
        boolean found = false;
        Long[] familyIds = BitOps.cast(TypeNames.getValues(BitOps.typeOf(FontCatalog2.class)), Long[].class);
        for (Long familyId : familyIds) {
            ItemList<FontEntry2> familyEntries = findEntries(familyId.intValue(), originalFont);
            if (familyEntries != null && familyEntries.size() != 0) {
                int count = 0;
                Iterator<FontEntry2> iterator = familyEntries.getItemEnumerator();
                try {
                    while (iterator.hasNext()) {
                        FontEntry2 entry = iterator.next();
                        // Any matching entry that already has an override aborts with
                        // LicenseException. Entries set earlier in the same call keep the override
                        // they were given.
                        if (entry.hasOverride()) {
                            throw new LicenseException("Font is already subsituted");
                        }
                        if (BitOps.tryCast(entry.getFont(), FontFamily.class) == null) {
                            continue;
                        } else {
                            entry.setOverride(substitutedFont);
                            entry.setOverrideMode(mode);
                            count++;
                        }
                    }
                } finally {
                    if (BitOps.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                // Reassigned for each family that has matches, so the result comes from the last
                // such family.
                found = count > 0;
            }
        }
        return found;
    }

    public void resetSubstitutions() {
        Iterator<FontEntry2> iterator = getEntries().iterator();
        while (iterator.hasNext()) {
            iterator.next().setOverride(null);
        }
    }

    public FontEntry2 getEntry(int fontBundle) {
        // Falls back for the 65535 sentinel and for any index outside the list. For example,
        // getEntry(-5) returns the Arial entry when one exists. Otherwise, if the list is empty,
        // Arial is registered first, and then entry 0 is returned.
        if (fontBundle == BitOps.convertToInt(Integer.valueOf(65535), 8) || fontBundle < 0 || fontBundle >= this.entries.size()) {
            int fontEntry = findEntry(0, new FontFamily("Arial"));
            if (fontEntry != -1) {
                return this.entries.get_Item(fontEntry);
            }
            if (this.entries.size() == 0) {
                registerFont(0, new FontFamily("Arial"));
            }
            fontBundle = 0;
        }
        return this.entries.get_Item(fontBundle);
    }

    /**
     * Returns the first entry whose weight is set and equals weight. When none matches, the Arial
     * lookup may yield -1, which getEntry also turns into its fallback.
     */
    public FontEntry2 findByWeight(final int weight) {
        int index = this.entries.findIndex(new ItemPredicate() {
            public boolean test(FontEntry2 entry) {
                return ChecksumFormat.hasValue(entry.getWeight()) && entry.getWeight().intValue() == weight;
            }

            @Override
            public boolean evaluate(Object o) {
                return test((FontEntry2) o);
            }
        });
        return index == -1 ? getEntry(findEntry(0, new FontFamily("Arial"))) : getEntry(index);
    }

    /**
     * Counts the entries whose weight is set.
     */
    public int countWithFlag() {
        int count = 0;
        Iterator<FontEntry2> iterator = this.entries.getItemEnumerator();
        try {
            while (iterator.hasNext()) {
                FontEntry2 entry = iterator.next();
                if (ChecksumFormat.hasValue(entry.getWeight())) {
                    count++;
                }
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return count;
    }

    /**
     * Clears only the substituted font of each entry. Overrides stay in place; resetSubstitutions
     * clears those.
     */
    public void clearOverrides() {
        Iterator<FontEntry2> iterator = this.entries.getItemEnumerator();
        try {
            while (iterator.hasNext()) {
                FontEntry2 entry = iterator.next();
                entry.clearSubstitution();
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public ReadOnlyList<FontEntry2> getEntries() {
        return this.entries.asReadOnly();
    }

    public boolean isCustomized() {
        return this.customized;
    }

    public void setCustomized(boolean customized) {
        this.customized = customized;
    }

    public Dictionary<Integer, Integer> getIndexMap() {
        return this.indexMap;
    }

    /**
     * Sets the same bold flag on every entry, whatever value each entry was registered with.
     */
    public void applyBoldOverride(boolean flag) {
        Iterator<FontEntry2> iterator = this.entries.getItemEnumerator();
        try {
            while (iterator.hasNext()) {
                iterator.next().setBoldOverride(flag);
            }
        } finally {
            if (BitOps.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * The regular check runs first, so a name that counts as regular gives 0 even if a later check
     * would also match. Bold gives 1, italic gives 2, and anything else gives 0.
     */
    public static int fontStyleOf(String styleName) {
        if (FontFamily.isRegularStyle(styleName)) {
            return 0;
        }
        if (FontFamily.isBoldStyle(styleName)) {
            return 1;
        }
        return FontFamily.isItalicStyle(styleName) ? 2 : 0;
    }
}
