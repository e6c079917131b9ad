/*
 * Finds the font metrics for characters of a text element through the metrics provider in the
 * render context settings. getRuns splits an index range into consecutive runs that share one
 * metrics object. It reports each run with its exclusive end index and caches on the element any
 * range that needs only one run.
 */
package com.belvovio.comparison.internal.core.engine.markup.rendering.fonts;

import com.belvovio.comparison.internal.core.engine.markup.rendering.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.markup.rendering.boxes.TextRun;
import com.belvovio.comparison.internal.core.engine.markup.rendering.style.FontState;
import com.belvovio.comparison.internal.core.engine.markup.rendering.values.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.markup.rendering.metrics.MetricsProvider;
import com.belvovio.comparison.internal.core.engine.markup.rendering.utils.BaseRecord;
import com.belvovio.comparison.internal.svg.DocumentElement;
import com.belvovio.comparison.internal.core.engine.markup.rendering.elements.TextContext;

public class TextSegmenter {
    public static FontMetrics getMetrics(TextRun run, AccessorAnnotation ctx) {
        return getMetrics(run.getCharacter(), run, run.getFontState());
    }

    public static FontMetrics getMetrics(char ch, TextContext element, AccessorAnnotation ctx) {
        return getMetrics(ch, element, element.getFontState());
    }

    public static ElementList<BaseRecord<FontMetrics, Integer>> getRuns(int startIndex, int endIndex, TextContext element, AccessorAnnotation ctx) {
        ElementList<BaseRecord<FontMetrics, Integer>> ranges = new ElementList<BaseRecord<FontMetrics, Integer>>();
        FontMetrics[] cache = {null};
        // When tryGetCached reports a hit, a single run ending at endIndex is returned with the
        // metrics it wrote into cache[0].
        boolean cached = element.tryGetCached(startIndex, endIndex, cache);
        FontMetrics metrics1 = cache[0];
        if (cached) {
            ranges.addItem(new BaseRecord<FontMetrics, Integer>(metrics1, endIndex));
            return ranges;
        }
        MetricsProvider provider = element.getRenderContext().getSettings().getMetricsProvider();
        FontState fontState = element.getFontState();
        // split the range wherever the resolved font metrics change
        FontMetrics metrics = metrics1 = provider.getMetrics(fontState, element.getCharAt(startIndex));
        for (int i = startIndex + 1; i < endIndex; ++i) {
            metrics1 = provider.getMetrics(fontState, element.getCharAt(i));
            // A run splits wherever the provider returns a different object. The comparison is by
            // reference, so the provider must reuse one instance per font or every character
            // starts a run. Example: metrics A,A,B,B over 0..4 adds (A,2) here and (B,4) after the
            // loop.
            if (metrics != metrics1) {
                ranges.addItem(new BaseRecord<FontMetrics, Integer>(metrics, i));
                metrics = metrics1;
            }
        }
        // Only a range with no split is cached, keyed by its start and end.
        if (ranges.size() == 0) {
            element.cacheRun(startIndex, endIndex, metrics1);
        }
        // Closes the final run with the last metrics found and endIndex.
        if (ranges.size() == 0 || ((int) ranges.get_Item(ranges.size() - 1).getSecond()) != endIndex) {
            ranges.addItem(new BaseRecord<FontMetrics, Integer>(metrics1, endIndex));
        }
        return ranges;
    }

    private static FontMetrics getMetrics(char ch, DocumentElement element, FontState fontState) {
        MetricsProvider provider = element.getRenderContext().getSettings().getMetricsProvider();
        return provider.getMetrics(fontState, ch);
    }
}
