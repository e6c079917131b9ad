/*
 * Maps integer ids to Entry objects and builds display strings from a ComparisonElement. A static
 * table is built once, when the class initializes, and findEntry reads from it. Ids with no table
 * entry fall back to a shared default entry. The string helpers read values from the element
 * through copied typed keys, walk one of its sequences (pending links, secondary links or shapes)
 * and join the pieces in a TextBuilder. Afterwards each helper disposes the iterator if it is
 * Disposable. Every string helper except buildIndentedLabel returns the empty string when the left
 * value of the element's objectTag4 pair is set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.layout.system.collections.CacheMap;
import com.belvovio.comparison.internal.engine.core.layout.system.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.core.layout.system.globalization.Locales;
import com.belvovio.comparison.internal.engine.core.layout.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.layout.system.lang.StringConstants;
import com.belvovio.comparison.internal.engine.core.layout.system.runtime.TypeChecks;
import com.belvovio.comparison.internal.engine.core.layout.system.text.core.builder.TextBuilder;

import java.util.Iterator;

/**
 * Every member shown here is static, so callers use the class without creating an instance, even
 * though it extends BaseNameHolder over ComparisonElement.
 */
final class EntryLookup extends BaseNameHolder<ComparisonElement> {
    /**
     * findEntry returns this shared instance for any id it cannot find. createEntryMap also stores
     * it directly under three ids, so for those ids the result is the same object as for an
     * unknown id.
     */
    private static final Entry defaultEntry = new Entry() {
    };
    /**
     * Java runs static initializers in the order they appear in the source, so this field must
     * stay below defaultEntry. If the order were swapped, createEntryMap would read defaultEntry
     * while it is still null, and the three ids that share it would map to null.
     */
    private static final CacheMap<Integer, Entry> entriesById = createEntryMap();

    /**
     * This field is package-visible and not final, so other code in the package can replace it.
     * Nothing in this class reads it.
     */
    static Entry placeholderEntry = new Entry() {
    };

    // Registers a fresh entry for each of the given ids.
    private static void registerIds(final CacheMap<Integer, Entry> map, final int... ids) {
        // Each id in the varargs list gets its own anonymous Entry, so no two of these ids share
        // an instance.
        for (final int id : ids) {
            final int[] idHolder = new int[1];
            idHolder[0] = id;
            map.addItem(idHolder[0], new Entry() {
            });
        }
    }

    // Ids without a registered entry fall back to the shared default entry.
    public static Entry findEntry(final int id) {
        // The one-element array works as an out parameter: tryGetValue writes the found entry into
        // slot 0.
        final Entry[] value = { null };
        // A failed lookup becomes 1 and a hit becomes 0; only the miss case changes the result
        // below.
        final int notFound = !entriesById.tryGetValue(id, value) ? 1 : 0;
        Entry entry = value[0];
        // On a miss, whatever tryGetValue left in slot 0 is discarded. For example, findEntry(0)
        // returns defaultEntry, and so does findEntry(188744046), because createEntryMap maps that
        // id to defaultEntry explicitly.
        if (notFound != 0) {
            entry = defaultEntry;
        }
        return entry;
    }

    /**
     * Produces the separator that getDistinctNames and getDistinctNamesWithValues place between
     * names. It is the name of the current locale, or a fixed decoded string when that name is
     * null or empty.
     */
    private static String getSeparator() {
        final String name;
        // The locale name is assigned inside the condition, so it is read only once. The same
        // value is both tested and returned.
        return Strings.isNullOrEmpty(name = Locales.current().locale().name()) ? StringDecoder.decode(new byte[] { -50 }) : name;
    }

    /**
     * Walks the element's pending range. For each NodeLink, it reads an integer from the link's
     * first node using the given key, passes it to that link's formatMessage, and appends the
     * result. The last character of the joined text is then removed.
     */
    private static String joinTopValues(final ComparisonElement comparisonElement, final TypedKey<Integer, Byte> typedKey) {
        // Returns early when there is nothing pending, or when the left value of the objectTag4
        // pair is set. Either way no iterator is created, so nothing needs disposing.
        if (!comparisonElement.hasPendingItems() || comparisonElement.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft()) {
            return StringConstants.EMPTY;
        }
        TextBuilder textBuilder = new TextBuilder();
        // The iterator is raw. Each item is cast to NodeLink, so an item of any other type throws
        // ClassCastException partway through the join.
        final Iterator iterator = comparisonElement.getPendingRange().iterator();
        try {
            while (iterator.hasNext()) {
                final NodeLink nodeLink = (NodeLink) iterator.next();
                // Each read gets a fresh copy of the key, as every readAs call in this class does,
                // rather than reusing one instance across items.
                textBuilder.append(nodeLink.formatMessage(nodeLink.getFirst().readAs(Integer.class, typedKey.copy())));
            }
        } finally {
            // The finally block disposes the iterator even if formatMessage or a read throws
            // partway through the loop.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Removes one character from the end; for example, a built length of 6 keeps characters 0
        // to 4. The length check stops an empty builder from being asked to remove from index -1.
        if (textBuilder.length() > 0) {
            textBuilder = textBuilder.removeRange(textBuilder.length() - 1, 1);
        }
        return textBuilder.toString();
    }

    /**
     * Mirrors joinTopValues, but walks the secondary range and reads the integer from each link's
     * second node instead of its first.
     */
    private static String joinBottomValues(final ComparisonElement comparisonElement, final TypedKey<Integer, Byte> typedKey) {
        // Here the early exit depends on hasSecondaryItems, not hasPendingItems. The objectTag4
        // test is the same as in joinTopValues.
        if (!comparisonElement.hasSecondaryItems() || comparisonElement.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft()) {
            return StringConstants.EMPTY;
        }
        TextBuilder textBuilder = new TextBuilder();
        final Iterator iterator = comparisonElement.getSecondaryRange().iterator();
        try {
            while (iterator.hasNext()) {
                final NodeLink nodeLink = (NodeLink) iterator.next();
                // getSecond is the only difference from the top join's loop body. The key copy and
                // the formatMessage call are the same.
                textBuilder.append(nodeLink.formatMessage(nodeLink.getSecond().readAs(Integer.class, typedKey.copy())));
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Trims one trailing character exactly as joinTopValues does. The length guard covers a
        // range that yields no text.
        if (textBuilder.length() > 0) {
            textBuilder = textBuilder.removeRange(textBuilder.length() - 1, 1);
        }
        return textBuilder.toString();
    }

    /**
     * Builds the raw table behind entriesById. Most ids get a new anonymous Entry each, three ids
     * share defaultEntry, and the final block goes through registerIds. The table is filled once
     * and then only read by findEntry.
     */
    private static CacheMap<Integer, Entry> createEntryMap() {
        final CacheMap dictionary = new CacheMap<>();
        dictionary.addItem(188743766, new Entry() {
        });
        dictionary.addItem(188743703, new Entry() {
        });
        dictionary.addItem(188744959, new Entry() {
        });
        dictionary.addItem(188743687, new Entry() {
        });
        dictionary.addItem(188743708, new Entry() {
        });
        dictionary.addItem(188743722, new Entry() {
        });
        dictionary.addItem(188743849, new Entry() {
        });
        dictionary.addItem(188743844, new Entry() {
        });
        dictionary.addItem(188743721, new Entry() {
        });
        dictionary.addItem(188743682, new Entry() {
        });
        dictionary.addItem(188743800, new Entry() {
        });
        // These three ids are bound to the fallback instance itself, so findEntry gives them
        // exactly what it gives an unregistered id.
        dictionary.addItem(188744046, defaultEntry);
        dictionary.addItem(188744047, defaultEntry);
        dictionary.addItem(188744850, defaultEntry);
        dictionary.addItem(188743686, new Entry() {
        });
        dictionary.addItem(188743681, new Entry() {
        });
        dictionary.addItem(188743723, new Entry() {
        });
        dictionary.addItem(188743724, new Entry() {
        });
        dictionary.addItem(188744979, new Entry() {
        });
        dictionary.addItem(188744980, new Entry() {
        });
        dictionary.addItem(188743707, new Entry() {
        });
        dictionary.addItem(188744981, new Entry() {
        });
        dictionary.addItem(188744164, new Entry() {
        });
        dictionary.addItem(188744165, new Entry() {
        });
        dictionary.addItem(188744162, new Entry() {
        });
        dictionary.addItem(188744163, new Entry() {
        });
        dictionary.addItem(188744167, new Entry() {
        });
        dictionary.addItem(188744982, new Entry() {
        });
        dictionary.addItem(188744983, new Entry() {
        });
        dictionary.addItem(188744984, new Entry() {
        });
        dictionary.addItem(188744175, new Entry() {
        });
        dictionary.addItem(188744176, new Entry() {
        });
        dictionary.addItem(188744173, new Entry() {
        });
        dictionary.addItem(188744174, new Entry() {
        });
        dictionary.addItem(188744178, new Entry() {
        });
        dictionary.addItem(188744186, new Entry() {
        });
        dictionary.addItem(188744187, new Entry() {
        });
        dictionary.addItem(188744184, new Entry() {
        });
        dictionary.addItem(188744185, new Entry() {
        });
        dictionary.addItem(188744189, new Entry() {
        });
        dictionary.addItem(188744988, new Entry() {
        });
        dictionary.addItem(188744989, new Entry() {
        });
        dictionary.addItem(188744990, new Entry() {
        });
        dictionary.addItem(188744197, new Entry() {
        });
        dictionary.addItem(188744198, new Entry() {
        });
        dictionary.addItem(188744195, new Entry() {
        });
        dictionary.addItem(188744196, new Entry() {
        });
        dictionary.addItem(188744200, new Entry() {
        });
        dictionary.addItem(188744991, new Entry() {
        });
        dictionary.addItem(188744992, new Entry() {
        });
        dictionary.addItem(188744993, new Entry() {
        });
        dictionary.addItem(188744208, new Entry() {
        });
        dictionary.addItem(188744209, new Entry() {
        });
        dictionary.addItem(188744206, new Entry() {
        });
        dictionary.addItem(188744207, new Entry() {
        });
        dictionary.addItem(188744211, new Entry() {
        });
        dictionary.addItem(188744994, new Entry() {
        });
        dictionary.addItem(188744995, new Entry() {
        });
        dictionary.addItem(188744996, new Entry() {
        });
        dictionary.addItem(188744226, new Entry() {
        });
        dictionary.addItem(188744227, new Entry() {
        });
        dictionary.addItem(188744224, new Entry() {
        });
        dictionary.addItem(188744225, new Entry() {
        });
        dictionary.addItem(188744229, new Entry() {
        });
        dictionary.addItem(188744997, new Entry() {
        });
        dictionary.addItem(188744998, new Entry() {
        });
        dictionary.addItem(188744999, new Entry() {
        });
        dictionary.addItem(188744237, new Entry() {
        });
        dictionary.addItem(188744238, new Entry() {
        });
        dictionary.addItem(188744235, new Entry() {
        });
        dictionary.addItem(188744236, new Entry() {
        });
        dictionary.addItem(188744240, new Entry() {
        });
        dictionary.addItem(188745000, new Entry() {
        });
        dictionary.addItem(188745001, new Entry() {
        });
        dictionary.addItem(188745002, new Entry() {
        });
        dictionary.addItem(188744248, new Entry() {
        });
        dictionary.addItem(188744249, new Entry() {
        });
        dictionary.addItem(188744246, new Entry() {
        });
        dictionary.addItem(188744247, new Entry() {
        });
        dictionary.addItem(188744251, new Entry() {
        });
        dictionary.addItem(188745003, new Entry() {
        });
        dictionary.addItem(188745004, new Entry() {
        });
        dictionary.addItem(188745005, new Entry() {
        });
        dictionary.addItem(188744259, new Entry() {
        });
        dictionary.addItem(188744260, new Entry() {
        });
        dictionary.addItem(188744257, new Entry() {
        });
        dictionary.addItem(188744258, new Entry() {
        });
        dictionary.addItem(188744262, new Entry() {
        });
        dictionary.addItem(188745006, new Entry() {
        });
        dictionary.addItem(188745007, new Entry() {
        });
        dictionary.addItem(188745008, new Entry() {
        });
        dictionary.addItem(188744270, new Entry() {
        });
        dictionary.addItem(188744271, new Entry() {
        });
        dictionary.addItem(188744268, new Entry() {
        });
        dictionary.addItem(188744269, new Entry() {
        });
        dictionary.addItem(188744273, new Entry() {
        });
        dictionary.addItem(188745009, new Entry() {
        });
        dictionary.addItem(188745010, new Entry() {
        });
        dictionary.addItem(188745011, new Entry() {
        });
        dictionary.addItem(188743691, new Entry() {
        });
        dictionary.addItem(188743692, new Entry() {
        });
        dictionary.addItem(188744852, new Entry() {
        });
        dictionary.addItem(188744851, new Entry() {
        });
        dictionary.addItem(188743698, new Entry() {
        });
        dictionary.addItem(188743697, new Entry() {
        });
        dictionary.addItem(188743792, new Entry() {
        });
        dictionary.addItem(188743685, new Entry() {
        });
        dictionary.addItem(188743689, new Entry() {
        });
        dictionary.addItem(188743773, new Entry() {
        });
        dictionary.addItem(188743699, new Entry() {
        });
        dictionary.addItem(188743763, new Entry() {
        });
        dictionary.addItem(188743709, new Entry() {
        });
        dictionary.addItem(188744967, new Entry() {
        });
        dictionary.addItem(188743710, new Entry() {
        });
        dictionary.addItem(188743718, new Entry() {
        });
        dictionary.addItem(188743717, new Entry() {
        });
        dictionary.addItem(188743812, new Entry() {
        });
        dictionary.addItem(188744076, new Entry() {
        });
        dictionary.addItem(188743912, new Entry() {
        });
        dictionary.addItem(188743716, new Entry() {
        });
        dictionary.addItem(188744966, new Entry() {
        });
        dictionary.addItem(188744119, new Entry() {
        });
        dictionary.addItem(188743726, new Entry() {
        });
        dictionary.addItem(188743688, new Entry() {
        });
        dictionary.addItem(188743880, new Entry() {
        });
        dictionary.addItem(188743701, new Entry() {
        });
        dictionary.addItem(188744823, new Entry() {
        });
        dictionary.addItem(188743789, new Entry() {
        });
        dictionary.addItem(188743897, new Entry() {
        });
        dictionary.addItem(188743898, new Entry() {
        });
        dictionary.addItem(188743899, new Entry() {
        });
        dictionary.addItem(188744079, new Entry() {
        });
        dictionary.addItem(188745012, new Entry() {
        });
        dictionary.addItem(188743720, new Entry() {
        });
        dictionary.addItem(188743719, new Entry() {
        });
        dictionary.addItem(188743933, new Entry() {
        });
        dictionary.addItem(188743932, new Entry() {
        });
        dictionary.addItem(188743700, new Entry() {
        });
        dictionary.addItem(188744960, new Entry() {
        });
        dictionary.addItem(188743751, new Entry() {
        });
        dictionary.addItem(188743704, new Entry() {
        });
        dictionary.addItem(188743694, new Entry() {
        });
        dictionary.addItem(188743695, new Entry() {
        });
        dictionary.addItem(188743774, new Entry() {
        });
        dictionary.addItem(188743765, new Entry() {
        });
        dictionary.addItem(188743782, new Entry() {
        });
        dictionary.addItem(188743905, new Entry() {
        });
        dictionary.addItem(188743848, new Entry() {
        });
        dictionary.addItem(188743843, new Entry() {
        });
        dictionary.addItem(188743727, new Entry() {
        });
        dictionary.addItem(188743775, new Entry() {
        });
        dictionary.addItem(188744050, new Entry() {
        });
        dictionary.addItem(188744049, new Entry() {
        });
        dictionary.addItem(188743705, new Entry() {
        });
        dictionary.addItem(188743764, new Entry() {
        });
        dictionary.addItem(188744845, new Entry() {
        });
        dictionary.addItem(188743809, new Entry() {
        });
        dictionary.addItem(188743846, new Entry() {
        });
        dictionary.addItem(188743690, new Entry() {
        });
        dictionary.addItem(188743711, new Entry() {
        });
        dictionary.addItem(188743850, new Entry() {
        });
        dictionary.addItem(188743845, new Entry() {
        });
        dictionary.addItem(188743684, new Entry() {
        });
        dictionary.addItem(188743779, new Entry() {
        });
        dictionary.addItem(188743762, new Entry() {
        });
        dictionary.addItem(188743729, new Entry() {
        });
        dictionary.addItem(188743730, new Entry() {
        });
        dictionary.addItem(188743715, new Entry() {
        });
        dictionary.addItem(188744965, new Entry() {
        });
        dictionary.addItem(188744118, new Entry() {
        });
        dictionary.addItem(188743725, new Entry() {
        });
        dictionary.addItem(188744223, new Entry() {
        });
        dictionary.addItem(188743780, new Entry() {
        });
        dictionary.addItem(188743693, new Entry() {
        });
        dictionary.addItem(188743728, new Entry() {
        });
        dictionary.addItem(188743776, new Entry() {
        });
        dictionary.addItem(188743772, new Entry() {
        });
        dictionary.addItem(188744082, new Entry() {
        });
        dictionary.addItem(188743702, new Entry() {
        });
        dictionary.addItem(188743808, new Entry() {
        });
        dictionary.addItem(188743696, new Entry() {
        });
        dictionary.addItem(188743680, new Entry() {
        });
        dictionary.addItem(188743683, new Entry() {
        });
        dictionary.addItem(188744121, new Entry() {
        });
        dictionary.addItem(188743712, new Entry() {
        });
        dictionary.addItem(188743713, new Entry() {
        });
        dictionary.addItem(188744799, new Entry() {
        });
        dictionary.addItem(188744117, new Entry() {
        });
        dictionary.addItem(188743904, new Entry() {
        });
        dictionary.addItem(188745085, new Entry() {
        });
        // Registers the rest of the ids in one varargs call. Like the single calls above, each id
        // gets its own new Entry.
        registerIds(dictionary, 188743786, 188743787, 188743788, 188743938, 188743939, 188743940, 188743941, 188743942,
                188743943, 188743944, 188743945, 188743946, 188743947, 188743948, 188743949, 188743950, 188743951, 188743952,
                188743953, 188743954, 188743783, 188743784, 188743785, 188743955, 188743956, 188743957,
                188743958, 188743959, 188743960, 188743961, 188743732, 188743735, 188743738, 188743741, 188743744,
                188743962, 188743964, 188743966, 188743968, 188743970, 188743733, 188743736, 188743739,
                188743742, 188743745, 188743963, 188743965, 188743967, 188743969, 188743971, 188743752,
                188743753, 188743754, 188743755, 188743756, 188743757, 188743758, 188743759, 188743760,
                188743761, 188743972, 188743973, 188743974, 188743975, 188743976, 188743977, 188743978,
                188743979, 188743980, 188743981, 188743767, 188743768, 188743769, 188743770, 188743771,
                188743982, 188743983, 188743984, 188743985, 188743986, 188743987, 188743988, 188743989,
                188743990, 188743991, 188743992, 188743993, 188743994, 188743995, 188743996, 188743731,
                188743734, 188743737, 188743740, 188743743, 188743746, 188743747, 188743748, 188743749,
                188743750, 188743997, 188743998, 188743999, 188744000, 188744001, 188744002, 188744003,
                188744004, 188744005, 188744006, 188744007, 188744008, 188744009, 188744010, 188744011,
                188744012, 188744013, 188744014, 188744015, 188744016, 188744096, 188744098, 188744100,
                188744102, 188744104, 188744106, 188744108, 188744110, 188744112, 188744114);
        // The raw map is returned into the typed field entriesById, so keys and values are not
        // type-checked when they are inserted.
        return dictionary;
    }

    /**
     * Builds a label by repeating a fixed decoded string once per indent step, then appending the
     * element's stringTag2 text. Unlike the other string helpers, it does not check the objectTag4
     * flag.
     */
    static String buildIndentedLabel(final ComparisonElement comparisonElement) {
        final TextBuilder textBuilder = new TextBuilder();
        // The count starts at 0 when the context's firstLevelIndent flag is set, and at 1
        // otherwise. For example, with an integerTag10 level of 3 the prefix is written three
        // times with the flag and twice without it. A level of 0, or a level of 1 without the
        // flag, writes no prefix. The bound is read again on every iteration.
        for (int i = comparisonElement.getContext().getFlag(TypeCodes.firstLevelIndent.copy()) ? 0 : 1;
             i < comparisonElement.readAs(Integer.class, TypeTags.integerTag10.copy()); ++i) {
            textBuilder.append(StringDecoder.decode(new byte[] { -43, 36, 69, -94 }));
        }
        // The label text is appended after every indent prefix, so the prefixes always come first.
        textBuilder.append(comparisonElement.readAs(String.class, TypeTags.stringTag2.copy()));
        return textBuilder.toString();
    }

    static String getTopValues(final ComparisonElement comparisonElement) {
        // Joins the pending links using integerTag1, which is read from each link's first node.
        return joinTopValues(comparisonElement, TypeTags.integerTag1.copy());
    }

    static String getTopNames(final ComparisonElement comparisonElement) {
        // Same join as getTopValues, except that integerTag0 is read from each first node instead
        // of integerTag1.
        return joinTopValues(comparisonElement, TypeTags.integerTag0.copy());
    }

    /**
     * Walks the element's shapes and takes each session's revision. It writes each distinct
     * revision's NAME once, in the order first seen, with getSeparator between entries.
     */
    static String getDistinctNames(final ComparisonElement comparisonElement) {
        if (comparisonElement.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft()) {
            return StringConstants.EMPTY;
        }
        final String separator = getSeparator();
        // Holds the revisions already written. A revision that shows up in several sessions is
        // named only once.
        final ItemCollection<TextRun> cuCollection = new ItemCollection<>();
        final TextBuilder textBuilder = new TextBuilder();
        final Iterator iterator = comparisonElement.iterateShapes().iterator();
        try {
            while (iterator.hasNext()) {
                // Each shape is cast to ComparisonSession, so any other item type throws
                // ClassCastException.
                final TextRun revision = ((ComparisonSession) iterator.next()).getRevision();
                if (!cuCollection.containsItem(revision)) {
                    // The separator goes before every name except the first, so no trailing
                    // separator needs trimming. For example, revisions A, B, A give "A",
                    // separator, "B".
                    if (textBuilder.length() > 0) {
                        textBuilder.append(separator);
                    }
                    textBuilder.append(revision.readAs(String.class, PropertyNames.NAME.copy()));
                    cuCollection.addItem(revision);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return textBuilder.toString();
    }

    /**
     * Works like getDistinctNames, but for each distinct revision it writes the revision's VALUE
     * followed directly by the status text of the session where that revision first appeared.
     */
    static String getDistinctNamesWithValues(final ComparisonElement comparisonElement) {
        if (comparisonElement.readAs(BooleanPair.class, TypeTags.objectTag4.copy()).getLeft()) {
            return StringConstants.EMPTY;
        }
        // The separator is looked up once per call, before the loop, so every entry in one result
        // uses the same separator.
        final String separator = getSeparator();
        final ItemCollection<TextRun> cuCollection = new ItemCollection<>();
        final TextBuilder textBuilder = new TextBuilder(32);
        final Iterator iterator = comparisonElement.iterateShapes().iterator();
        try {
            while (iterator.hasNext()) {
                final ComparisonSession comparisonSession = (ComparisonSession) iterator.next();
                final TextRun revision = comparisonSession.getRevision();
                // Only a revision's first session adds anything. A later session with the same
                // revision is skipped, even if its status text differs.
                if (!cuCollection.containsItem(revision)) {
                    if (textBuilder.length() > 0) {
                        textBuilder.append(separator);
                    }
                    textBuilder.append(revision.readAs(String.class, PropertyNames.VALUE.copy()));
                    // The status text is appended with no separator, straight after the value of
                    // the same revision.
                    textBuilder.append(comparisonSession.getStatusText());
                    cuCollection.addItem(revision);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return textBuilder.toString();
    }

    static String getBottomValues(final ComparisonElement comparisonElement) {
        // Joins the secondary links using integerTag1, which is read from each link's second node.
        return joinBottomValues(comparisonElement, TypeTags.integerTag1.copy());
    }

    static String getBottomNames(final ComparisonElement comparisonElement) {
        // Same join as getBottomValues, except that integerTag0 is read from each second node
        // instead of integerTag1.
        return joinBottomValues(comparisonElement, TypeTags.integerTag0.copy());
    }
}
