/*
 * Iterates ConditionRule objects built from records that reader finds for query. findNextRecord
 * loads the next matching TimeSpanEntry's bytes and parses them into a markup tree, and advance
 * then builds one rule per child of that tree. index tracks the child position within the current
 * tree, and count tracks how many children have been handled across all trees. hasNext does all
 * the work and sets current, while next only returns it, so hasNext must be called before each
 * next.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.core.collections.generic.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.mail.core.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.mail.core.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.mail.system.util.BitMask;
import com.belvovio.comparison.internal.encoding.html.Condition;

class SectionIterator implements IEnumerable<ConditionRule>, IResettableIterator {
    private ZipEntryReader reader;
    private LocalizedText query;
    private int start;
    private int limit;
    private int count;
    private Condition filter;
    private byte[] bytes;
    private MarkupElement element;
    private int index;
    private TimeSpanEntry source;
    private ConditionRule current;

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean hasNext() {
        if (filter == null) {
            return advance();
        }
        // With a filter set, rules whose evaluate returns false are skipped until one passes or
        // the input runs out.
        do {
            if (advance() == false) {
                return false;
            }
        } while (current.evaluate(filter) == false);
        return true;
    }

    private boolean advance() {
        // Uses the next unread child of the current tree; when none is left, findNextRecord loads
        // a tree that has children.
        while ((element == null ? false : element.getChildren().size() > index) || findNextRecord() ? true : false) {
            try {
                current = new ConditionRule(source, index, element, bytes);
            } catch (RuntimeException ex) {
                // A failed rule is rethrown when there is no error handler; otherwise it is
                // reported, and the child is skipped but still counted toward limit.
                if (reader.getErrorHandler() == null) {
                    throw ex;
                }
                reader.getErrorHandler().report(reader.createError(1, ex), element.getTagName());
                index++;
                count++;
                continue;
            }
            if (current.hasEntries()) {
                // Iterates over a copy of the keys because set_Item replaces entries in the same
                // map; keys the reader cannot resolve keep their old value.
                for (String key : new EmptyList<>(current.getEntries().keys())) {
                    TimeSpanEntry entry = reader.findEntry(key);
                    if (entry != null) {
                        current.getEntries().set_Item(key, entry);
                    }
                }
            }

            index++;
            count++;
            // A limit of -1 means no cap; otherwise, with limit 2, the third child handled makes
            // count 3 and hasNext returns false.
            if (limit == -1) {
                return true;
            }
            return count <= limit;
        }
        return false;
    }

    private boolean findNextRecord() {
        // Resets index so the children of the newly loaded tree are read from 0.
        index = 0;
        while (reader.findNextMatch(query, start)) {
            Result result = null;

            if (BitMask.isInstance(reader.getCurrentEntry(), TimeSpanEntry.class)) {
                source = (TimeSpanEntry) reader.getCurrentEntry();
                result = reader.readEntryFrom(source.getStartTicks(), 1);
            }

            // A result that carries an owner is reported and its record is skipped.
            if (result == null ? false : result.owner != null) {
                reader.getErrorHandler().report(result.owner, result.getPath());
                continue;
            }
            try {
                if (result != null) {
                    bytes = result.getBytes();
                    element = new MarkupParser(bytes).parseTree();
                    if (element != null && element.getChildren().size() > 0) {
                        return true;
                    }

                    // Trees that are null or have no children are skipped.
                    continue;
                }
                // Reached when the current entry is not a TimeSpanEntry; the catch below reports
                // it with a null path, or rethrows it when there is no handler.
                throw new InvalidOperationException();
            } catch (RuntimeException ex) {
                if (reader.getErrorHandler() == null) {
                    throw ex;
                }
                reader.getErrorHandler().report(reader.createError(1, ex), result == null ? null : result.getPath());
            }
        }
        return false;
    }

    @Override
    public final void reset() {
        throw new NotImplementedException();
    }

    public final ConditionRule getCurrent() {
        return current;
    }

    @Override
    public final IResettableIterator<ConditionRule> iterator() {
        return this;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }
}
