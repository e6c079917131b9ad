/*
 * Runs the document passes in a fixed order, with the context depth forced to zero and the
 * previous depth restored afterwards. The passes recalculate the position counter, apply the item
 * calculator to each item, and finalize each text run. They then run the comparison steps over the
 * layout nodes, reset resources, refresh the text runs and finally update the texts.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.helpers.TypeChecks;

import java.util.Iterator;

class Pipeline {
    private final Document2 context;

    public Pipeline(Document2 context) {
        this.context = context;
    }

    private void collectEntries() {
        ItemCalculator creator = new ItemCalculator();
        Iterator<ComparisonSession> iterator = context.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                creator.applyAll(iterator.next());
            }
        } finally {
            // Disposal sits in finally, so it happens even when a pass throws partway through the
            // items.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void processTables() {
        new ResourceReleaser(context).reset();
    }

    private void applyFormats() {
        Iterator<TextRun> iterator = context.getTextRuns().iterator();
        try {
            while (iterator.hasNext()) {
                FormulaCalculator2.finalizeDocument(iterator.next());
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void processFootnotes() {
        new ComparisonSteps().runComparison(context.getLayoutNodes());
    }

    private void processShapes() {
        new ItemRefresher(context.getTextRuns()).refresh();
    }

    final void processAll() {
        final int oldDepth = context.getDepth();

        try {
            // Depth is set before any pass and restored in finally, so a failing pass still leaves
            // the caller's depth as it was.
            context.setDepth(0);
            refreshCounter();
            collectEntries();
            applyFormats();
            processFootnotes();
            processTables();
            processShapes();
            finalizeDocument();
        } finally {
            context.setDepth(oldDepth);
        }
    }

    private void finalizeDocument() {
        new TextPropertyResolver().updateTexts(context);
    }

    private void refreshCounter() {
        // Refresh node counter
        context.positions.recalculate();
    }
}
