/*
 * Builds ChangeFlags for a font entry and a character record. The level comes from a static
 * name-to-number table, and is 0 for a null entry or an unlisted name. The character record's name
 * is looked up in a fixed classifier: indexes 0 to 5 set the hidden and visible flags and the
 * count, and indexes 4 and 5 also override the level. isComplexScript looks up the entry's name in
 * the same classifier and answers true for indexes 6 to 12.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.system.BitOps.FieldLookup;
import com.belvovio.comparison.internal.core.engine.layout.system.collections.CacheMap;

class FontFormatMapper {

    /**
     * Built once during class initialisation and holds fifteen name-to-level entries.
     */
    private static final CacheMap<String, Short> fontIdMap = buildFontIdMap();

    /**
     * Shared by both public methods; every case in their switches refers to an index returned by
     * this lookup, so reordering its thirteen strings changes both methods.
     */
    private static final FieldLookup fontClassifier = new FieldLookup(
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        "",
        "",
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        }),
        StringDecoder.decode(new byte[]{
        })
    );

    /**
     * entry may be null, which gives level 0. character is dereferenced without a check, so it
     * must not be null.
     */
    public static ChangeFlags createFontFormat(EntryContainer entry, RecordBuffer character) {
        short fontId = entry != null
                ? DictionaryUtils.getValueOrDefault(fontIdMap, entry.getName(), Short.valueOf((short) 0))
                : (short) 0;

        ChangeFlags format = new ChangeFlags();
        format.setLevel(fontId);

        // Any index outside 0 to 5 leaves the ChangeFlags defaults untouched apart from the level.
        // Case 3 sets only the two flags and leaves count at its default.
        switch (fontClassifier.indexOf(character.getName())) {
            case 0:
                format.setHidden(true);
                format.setVisible(true);
                format.setCount((short) 1);
                break;
            case 1:
                format.setHidden(true);
                format.setVisible(true);
                format.setCount((short) 4);
                break;
            case 2:
                format.setHidden(true);
                format.setVisible(false);
                format.setCount((short) 3);
                break;
            case 3:
                format.setHidden(false);
                format.setVisible(true);
                break;
            case 4:
                // Cases 4 and 5 replace the level taken from fontIdMap.
                format.setLevel((short) -5471);
                format.setCount((short) 1128);
                format.setHidden(true);
                format.setVisible(false);
                break;
            case 5:
                format.setLevel((short) 32728);
                format.setCount((short) 10602);
                format.setHidden(true);
                format.setVisible(false);
                break;
        }

        return format;
    }

    /**
     * Initializes font mapping.
     *
     * @return Initialized font mapping.
     */
    private static CacheMap<String, Short> buildFontIdMap() {
        CacheMap<String, Short> result = new CacheMap<>();

        result.addItem(TokenKeys.Label19, Short.valueOf((short) 20));
        result.addItem(TokenKeys.Label17, Short.valueOf((short) 21));
        result.addItem(TokenKeys.Label13, Short.valueOf((short) 22));
        result.addItem(TokenKeys.Label06, Short.valueOf((short) 23));
        result.addItem(TokenKeys.Label20, Short.valueOf((short) 24));
        result.addItem(TokenKeys.Label08, Short.valueOf((short) 25));
        result.addItem(TokenKeys.Label12, Short.valueOf((short) 35));
        result.addItem(TokenKeys.Label18, Short.valueOf((short) 36));
        result.addItem(TokenKeys.Label07, Short.valueOf((short) 38));
        result.addItem(TokenKeys.Label10, Short.valueOf((short) 64));
        result.addItem(TokenKeys.Label15, Short.valueOf((short) 107));
        result.addItem(TokenKeys.Label14, Short.valueOf((short) 162));
        result.addItem(TokenKeys.Label21, Short.valueOf((short) 217));
        result.addItem(TokenKeys.Label09, Short.valueOf((short) 208));
        result.addItem(TokenKeys.Label22, Short.valueOf((short) 219));

        return result;
    }

    /**
     * Gets a value indicating whether the entry's name falls into the complex script group.
     *
     * @param entry Font entry.
     * @return True if the entry is classified as complex script; false otherwise.
     */
    public static boolean isComplexScript(EntryContainer entry) {
        // Unlike createFontFormat, entry must not be null here.
        int check = fontClassifier.indexOf(entry.getName());

        // Indexes 0 to 5, which createFontFormat handles, and any unmatched index all answer
        // false.
        switch (check) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return true;
            default:
                return false;

        }
    }

}
