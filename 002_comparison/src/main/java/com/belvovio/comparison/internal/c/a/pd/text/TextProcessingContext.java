/*
 * Per-engine text state that batches change-tracker flushes and holds mcName, mcId and
 * lastEmcOpIndex. getInstance creates the instance lazily and stores it on the EngineContext, so
 * later calls return the same object. Between beginMassChanges and its matching endMassChanges,
 * registerOperation collects items instead of flushing them. When the outermost batch ends, each
 * collected item's owner tracker is flushed and the collection is cleared.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineContext;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.textmodel.TextItem;

import java.util.Iterator;

public class TextProcessingContext {
    private EngineContext context;

    public static TextProcessingContext getInstance(EngineContext context) {
        if (context.getTextProcessingContext() == null) {
            context.setTextProcessingContext(new TextProcessingContext(context));
        }
        return context.getTextProcessingContext();
    }

    private TextProcessingContext(EngineContext context) {
        setContext(context);
    }

    private void setContext(EngineContext value) {
        context = value;
    }

    /**
     * Used as a set by mapping each item to itself, so an item registered twice in one batch is
     * flushed once.
     */
    private Dictionary<TextItem, TextItem> operationsByKey = new Dictionary<TextItem, TextItem>();

    /**
     * Nesting counter; only the return to 0 flushes. Example: begin, begin, end leaves 1 and
     * defers; the next end reaches 0 and flushes.
     */
    private int massChangeDepth = 0;
    /**
     * Integer.MIN_VALUE means no marked-content id; initializeMcProperties restores this value.
     */
    private int mcId = Integer.MIN_VALUE;

    private String mcName;

    private int lastEmcOpIndex;

    public void beginMassChanges() {
        massChangeDepth++;
    }

    public void endMassChanges() {
        massChangeDepth--;
        if (massChangeDepth == 0) {
            // The outermost mass change has ended: apply everything that was deferred.
            Iterator iterator = operationsByKey.getKeys().iterator();
            while (iterator.hasNext()) {
                releaseOperation((TextItem) iterator.next());
            }
            operationsByKey.clear();
        }
    }

    /**
     * Items whose owner has no change tracker are skipped.
     */
    private static void releaseOperation(TextItem leaf) {
        if (leaf.getOwner().getChangeTracker() != null) {
            leaf.getOwner().getChangeTracker().flush();
        }
    }

    public boolean isMassOperation() {
        return massChangeDepth > 0;
    }

    /**
     * Outside a batch, the flush happens immediately.
     */
    void registerOperation(TextItem operation) {
        if (isMassOperation()) {
            operationsByKey.set_Item(operation, operation);
        } else {
            releaseOperation(operation);
        }
    }

    public final int getLastEmcOpIndex() {
        return lastEmcOpIndex;
    }

    public final void setLastEmcOpIndex(int value) {
        lastEmcOpIndex = value;
    }

    public final String getMcName() {
        return mcName;
    }

    public final void setMcName(String value) {
        mcName = value;
    }

    public final int getMcId() {
        return mcId;
    }

    public final void setMcId(int value) {
        mcId = value;
    }

    /**
     * Restores all three marked-content fields to their initial values: null name,
     * Integer.MIN_VALUE id and index 0.
     */
    public final void initializeMcProperties() {
        setMcName(null);
        setMcId(Integer.MIN_VALUE);
        setLastEmcOpIndex(0);
    }
}
