/*
 * Holds the properties of one record (id, kind, label, source, hint, style and a map of per-level
 * revision collections keyed by date) and turns them into a single TextRun in a DocumentContext.
 * createNode builds that run on its first call, writes the fields onto it and caches it. Every
 * later call returns the cached run, so field changes made after the first call never reach it.
 * findByKind is a linear lookup over a sequence of records.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.adapters.scheduling.base.casting.Iterables;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.CacheMap;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.KeyedCollection;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.collections.NodeSequence;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.CloseableIterator;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.DateTime;
import com.belvovio.comparison.internal.core.adapters.scheduling.base.system.Measure;

import java.util.Iterator;

final class ChangeRecord {
    /**
     * The levels map is created here, and setLevels is private, so getLevels on a constructed
     * record never returns null and callers fill the returned map directly.
     */
    public ChangeRecord() {
        setLevels(new CacheMap<Integer, KeyedCollection<DateTime, Revision>>());
    }

    /**
     * Returns the first record whose kind matches, so the earlier of two records with the same
     * kind wins. Returns null when the sequence is empty or nothing matches. The finally block
     * disposes a CloseableIterator even when the loop returns early.
     */
    static ChangeRecord findByKind(int kind, NodeSequence<ChangeRecord> records) {
        Iterator iterator = records.nativeIterator();
        try {
            while (iterator.hasNext()) {
                ChangeRecord record = (ChangeRecord) iterator.next();
                if (record.getKind() == kind) {
                    return record;
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return null;
    }

    private int id;

    public final int getId() {
        return id;
    }

    public final void setId(int value) {
        id = value;
    }

    /**
     * Revisions grouped by integer level, each group keyed by date; createNode hands the whole map
     * to ValueMapper.collectMatches.
     */
    private CacheMap<Integer, KeyedCollection<DateTime, Revision>> levels;

    public final CacheMap<Integer, KeyedCollection<DateTime, Revision>> getLevels() {
        return levels;
    }

    private void setLevels(CacheMap<Integer, KeyedCollection<DateTime, Revision>> value) {
        levels = value;
    }


    /**
     * Assigned only by createNode; once non-null it makes every later createNode call return
     * immediately.
     */
    private TextRun cachedNode;

    public final TextRun getCachedNode() {
        return cachedNode;
    }

    private void setCachedNode(TextRun value) {
        cachedNode = value;
    }


    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }


    private int kind;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }


    private String source;

    public final String getSource() {
        return source;
    }

    public final void setSource(String value) {
        source = value;
    }


    private String hint;

    public final String getHint() {
        return hint;
    }

    public final void setHint(String value) {
        hint = value;
    }


    /**
     * Starts as a new Measure, so getStyle can be called before setStyle, and both accessors go
     * through copy() instead of handing out this field.
     */
    private Measure style = new Measure();

    public final Measure getStyle() {
        return style.copy();
    }

    public final void setStyle(Measure value) {
        style = value.copy();
    }


    /**
     * Adds a run named by source to the context's text runs, then writes state 1, name, hint, id,
     * style and the encoded label onto it before attaching the entries built from levels.
     */
    final TextRun createNode(DocumentContext context) {
        if (getCachedNode() != null) {
            return getCachedNode();
        }

        TextRun run = context.getTextRuns().add(getSource());
        run.set(PropertyNames.state.toKey(), Integer.valueOf(1));
        run.set(PropertyNames.name.toKey(), getSource());
        run.set(PropertyNames.hint.toKey(), getHint());
        run.set(PropertyNames.id.toKey(), Integer.valueOf(getId()));
        run.set(PropertyNames.style.toKey(), getStyle().copy());
        run.set(PropertyNames.label.toKey(), Encoder.encode(getLabel()));

        run.setEntries(ValueMapper.collectMatches(getLevels(), run));

        // Caching here means a later call with a different context still returns the run created
        // in the first context.
        setCachedNode(run);
        return run;
    }
}
