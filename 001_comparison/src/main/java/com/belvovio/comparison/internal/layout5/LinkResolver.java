/*
 * Creates and registers document entries for parsed tokens that do not yet have one.
 * addLinkEntries walks the tokens, picks a candidate id table by token level and kind, takes the
 * first candidate id not already in the document's entry table, and records the new entry both
 * there and in the token groups indexed by depth. Registering at once makes each chosen id count
 * as used for the tokens that follow.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;

import java.util.Iterator;

final class LinkResolver {
    private final Document2 document;
    private final ResultCaches sourceConfig;

    LinkResolver(Document2 document, ResultCaches sourceConfig) {
        this.document = document;
        this.sourceConfig = sourceConfig;
    }

    public final void addLinkEntries() {
        Iterator<ParseToken> iterator = this.sourceConfig.getRecords().valueIterator();

        try {
            while (iterator.hasNext()) {
                ParseToken elem = iterator.next();
                // Once an entry has been added for a depth, later tokens with that depth are
                // skipped here; tokens of kind 0 are skipped just below.
                if (!this.sourceConfig.getIndexedGroups().containsKey(elem.getDepth())) {
                    int id = elem.getKind();
                    if (id != 0) {
                        Element2 entry = null;
                        // Level one and level four tokens take ids from ValueCache and build an
                        // other-code entry; level two tokens use IntegerTables; tokens of any
                        // other level get no entry.
                        if (elem.isLevelOne() || elem.isLevelFour()) {
                            entry = buildSecondaryEntry(elem, id);
                        } else if (elem.isLevelTwo()) {
                            entry = this.buildEntry(elem, id);
                        }

                        // A null entry means every candidate id was taken, and the token is left
                        // without a group.
                        if (entry != null) {
                            this.sourceConfig.getIndexedGroups().addItem(elem.getDepth(), new StylePair(elem, entry));
                            this.document.getEntryTable().register(entry);
                        }
                    }
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }

    }

    private Element2 buildEntry(ParseToken source, int kind) {
        NodeSequence<Integer> ids = IntegerTables.getTableByIndex(kind);
        int id = this.firstUnusedId(ids);
        return id == 0 ? null : Element2.createByCode(id, source.getLabel());
    }

    private Element2 buildSecondaryEntry(ParseToken source, int kind) {
        NodeSequence<Integer> ids = ValueCache.getByIndex(kind);
        int id = this.unusedIdFor(ids);
        return id == 0 ? null : Element2.createOtherByCode(id, source.getLabel());
    }

    /**
     * Returns the first candidate not found in the entry table, or 0 when all are taken; since 0
     * is the no-id result, a candidate of 0 itself is read as failure by the callers. Example:
     * candidates 10, 11 and 12 with 10 registered give 11.
     */
    private int firstUnusedId(NodeSequence<Integer> candidates) {
        Iterator<Integer> iterator = candidates.getEnumerator();

        try {
            int id;
            do {
                if (!iterator.hasNext()) {
                    return 0;
                }

                id = Iterables.unbox(iterator.next(), Integer.TYPE);
            } while (this.document.getEntryTable().getById(id) != null);

            return id;
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }

    private int unusedIdFor(NodeSequence<Integer> candidates) {
        return findUnusedId(this.document, candidates);
    }

    /**
     * Same search as firstUnusedId, made against the given document's entry table.
     */
    private static int findUnusedId(Document2 stylesLayout, NodeSequence<Integer> ids) {
        Iterator<Integer> iterator = ids.getEnumerator();

        try {
            int id;
            do {
                if (!iterator.hasNext()) {
                    return 0;
                }

                id = Iterables.unbox(iterator.next(), Integer.TYPE);
            } while (stylesLayout.getEntryTable().getById(id) != null);

            return id;
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
