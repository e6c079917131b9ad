/*
 * Produces a list of integers by filling four dictionaries with integer keys and values, then
 * appending each dictionary's Integer snapshot in turn. The values come from this catalog's string
 * fields, boolean flags and two lists. create is the entry point: it builds a fresh instance and
 * calls createIndex, which calls createIntegerText2, 3, 4 and 5 in that order. Many string values
 * first pass through combine, which puts property6 in front of them. The flags are turned into
 * text or a bit mask before being stored.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.encoding.BitMask;
import com.belvovio.comparison.internal.encoding.EncodingSelector;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

final class PropertyCatalog {
    private static final String keyD = StringDecoder.decode(new byte[] {});
    private static final String keyE = StringDecoder.decode(new byte[] {});
    private static final String keyF = StringDecoder.decode(new byte[] {});

    private String property28;

    private String property31;

    private String property0;

    /**
     * Shared prefix for combine. While it is empty, every combined entry in createIntegerText3 and
     * createIntegerText4 maps to null, but the prefix itself is still stored unchanged under keys
     * 6 and 44.
     */
    private String property6;

    private String property8;

    private String property10;

    private String property12;

    private String property13;

    private String property14;

    private String property11;

    private String property9;

    private String property7;

    private String property15;

    private String property16;

    private String property17;

    private String property18;

    private String property82;

    private String property19;

    private String property20;

    private String property21;

    private String property26;

    private String property22;

    private String property87;

    private String property94;

    private String property27;

    private String property4;

    private String property5;

    private String property24;

    /**
     * Stored only as BooleanParser text under key 64.
     */
    private boolean flagF;

    /**
     * Stored only as BooleanParser text under key 30, in createIntegerText4.
     */
    private boolean flagG;

    /**
     * Stored twice from the same field: as a BitMask under key 74 and as BooleanParser text under
     * key 86.
     */
    private boolean flagH;

    private String property95;

    private String property96;

    /**
     * Exposed under key 63 by createIntegerText5, with listB under key 25. Both are created with
     * the catalog and, being final, keep the same reference for its lifetime.
     */
    private final PropertyList3 listA = new PropertyList3();

    private final PropertyList3 listB = new PropertyList3();
    private static final EncodingSelector defaultSpec = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), "",
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    /**
     * Maps keys 32 to 43 and 82 to raw string fields with no combining. Most of the same fields
     * appear again in combined form in createIntegerText3: for example, property10 is stored as is
     * under 35 there and as combine(property10) under 10.
     */
    private Dictionary2<Integer, Object> createIntegerText2() {
        Dictionary2<Integer, Object> dictionary = new Dictionary2<Integer, Object>();

        dictionary.addItem(35, this.property10);
        dictionary.addItem(33, this.property8);

        dictionary.addItem(37, this.property12);
        dictionary.addItem(38, this.property13);
        dictionary.addItem(36, this.property11);
        dictionary.addItem(34, this.property9);
        dictionary.addItem(32, this.property7);
        dictionary.addItem(39, this.property14);
        dictionary.addItem(40, this.property15);
        dictionary.addItem(41, this.property16);
        dictionary.addItem(42, this.property17);

        dictionary.addItem(43, this.property19);
        dictionary.addItem(82, this.property82);

        return dictionary;
    }

    /**
     * Keys 7 to 19 hold combine results. With property6 "P" and property9 "x", key 9 gets
     * StringUtils.join of {"P", "x"]; with an empty property6, every one of those keys maps to
     * null. Keys 4, 5, 6 and 20 to 27 store their fields directly.
     */
    private Dictionary2<Integer, Object> createIntegerText3() {
        Dictionary2<Integer, Object> dictionary = new Dictionary2<Integer, Object>();
        dictionary.addItem(28, this.property28);

        dictionary.addItem(64, BooleanParser.format(this.flagF));
        dictionary.addItem(6, this.property6);
        dictionary.addItem(10, combine(this.property10));
        dictionary.addItem(8, combine(this.property8));

        dictionary.addItem(12, combine(this.property12));
        dictionary.addItem(13, combine(this.property13));
        dictionary.addItem(11, combine(this.property11));
        dictionary.addItem(9, combine(this.property9));
        dictionary.addItem(7, combine(this.property7));
        dictionary.addItem(14, combine(this.property14));
        dictionary.addItem(15, combine(this.property15));
        dictionary.addItem(16, combine(this.property16));
        dictionary.addItem(17, combine(this.property17));

        dictionary.addItem(18, combine(this.property18));
        dictionary.addItem(19, combine(this.property19));

        // Only a null property20 makes this fall back to property0. An empty property20 is stored
        // as is, unlike combine, which treats empty as absent.
        String varName = this.property20 == null ? this.property0 : this.property20;
        dictionary.addItem(20, varName);

        dictionary.addItem(21, this.property21);
        dictionary.addItem(5, this.property5);
        dictionary.addItem(4, this.property4);
        dictionary.addItem(22, this.property22);
        dictionary.addItem(24, this.property24);
        dictionary.addItem(26, this.property26);
        dictionary.addItem(27, this.property27);
        // The same flagH is formatted as text under key 86 in createIntegerText4, so the two
        // entries are derived from one field in different forms.
        dictionary.addItem(74, BitMask.wrap(this.flagH));
        return dictionary;
    }

    /**
     * Repeats most createIntegerText3 fields under keys 44 to 62, mostly in combined form. It also
     * adds property31, property87, property94, property95, property96 and flagG, none of which
     * appear in any other dictionary.
     */
    private Dictionary2<Integer, Object> createIntegerText4() {
        Dictionary2<Integer, Object> dictionary = new Dictionary2<Integer, Object>();
        dictionary.addItem(48, combine(this.property11));

        dictionary.addItem(46, combine(this.property8));

        dictionary.addItem(50, combine(this.property12));

        dictionary.addItem(51, combine(this.property13));

        dictionary.addItem(49, combine(this.property11));
        dictionary.addItem(47, combine(this.property9));
        dictionary.addItem(44, this.property6);
        dictionary.addItem(45, combine(this.property7));

        dictionary.addItem(52, combine(this.property14));
        dictionary.addItem(53, combine(this.property15));
        dictionary.addItem(54, combine(this.property16));
        dictionary.addItem(55, combine(this.property17));
        dictionary.addItem(56, combine(this.property18));
        dictionary.addItem(57, combine(this.property19));

        // Same null-only fallback as key 20, stored here under key 58.
        String varName = this.property20 == null ? this.property0 : this.property20;
        dictionary.addItem(58, varName);
        dictionary.addItem(59, this.property21);
        dictionary.addItem(29, this.property4);
        dictionary.addItem(31, this.property31);
        dictionary.addItem(30, BooleanParser.format(this.flagG));
        dictionary.addItem(60, this.property22);
        dictionary.addItem(62, this.property24);

        dictionary.addItem(87, this.property87);
        dictionary.addItem(94, this.property94);
        dictionary.addItem(86, BooleanParser.format(this.flagH));
        dictionary.addItem(95, this.property95);
        dictionary.addItem(96, this.property96);
        return dictionary;
    }

    /**
     * Holds the two lists instead of strings. Keys 25 and 63 occur in none of the other three
     * dictionaries.
     */
    private Dictionary2<Integer, Object> createIntegerText5() {
        Dictionary2<Integer, Object> dictionary = new Dictionary2<Integer, Object>();
        dictionary.addItem(25, this.listB);
        dictionary.addItem(63, this.listA);
        return dictionary;
    }

    /**
     * Appends the snapshots in the fixed order 2, 3, 4, 5, and each call rebuilds every dictionary
     * from the current field values. Across the four dictionaries there are 66 keys (13, 25, 26
     * and 2), and no key is repeated within or between them.
     */
    private EmptyList<Integer> createIndex() {
        EmptyList<Integer> list = new EmptyList<Integer>();
        list.addAll(this.createIntegerText2().snapshot());

        list.addAll(this.createIntegerText3().snapshot());

        list.addAll(this.createIntegerText4().snapshot());

        list.addAll(this.createIntegerText5().snapshot());
        return list;
    }

    PropertyCatalog() {
    }

    /**
     * Returns null unless both property6 and the argument are non-empty according to
     * StringUtils.isEmpty. Otherwise it passes them to StringUtils.join as a two-element array
     * with property6 first, so the prefix always leads.
     */
    private String combine(String property) {
        if (!StringUtils.isEmpty(this.property6) && !StringUtils.isEmpty(property)) {
            return StringUtils.join(new String[] { this.property6, property });
        } else {
            return null;
        }
    }

    /**
     * Each call works on a new instance, so separate calls share no field state.
     */
    static EmptyList<Integer> create() {
        return new PropertyCatalog().createIndex();
    }
}
