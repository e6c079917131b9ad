/*
 * Builds one TimeSpan from each configured source node when readValue runs, then copies three
 * values from a chosen TimeSpan into the document. The chosen one is the span whose id matches the
 * document's CalendarRule, or the first collected span when no rule is set. Collected spans
 * accumulate in a field that readValue adds to without clearing it, so repeated calls grow the
 * list. The tdc argument is passed back unchanged.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.core.Disposable;
import com.belvovio.comparison.internal.layout5.base.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.base.xml.Stream2;

import java.util.Iterator;

class ItemCollector extends AbstractValueReader<Object> {
    public ItemCollector(DocumentContext format, ChainBuilder formatting, NodeSequence<Stream2> conf) {
        super(format, formatting, 32768L);
        this.sourceItems = conf;
    }

    @Override
    public Object readValue(Stream2 node, Object tdc) {
        // The iterator is disposed in the finally block, so it is released even when parsing a
        // node throws.
        Iterator iterator = this.sourceItems.iterate();
        try {
            while (iterator.hasNext()) {
                Stream2 n = (Stream2) iterator.next();
                TimeSpan t = new TimeSpan();
                // The unit count is always set; every other field below is set only when its text
                // is present.
                t.setUnitCount(ElementUtils.parseIntSafe(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))));
                if (!EmptyValues.isNullOrEmpty(ElementUtils.getText(n, StringDecoder.decode(new byte[]{})))) {
                    // Non-empty text that does not parse as a number gives NaN rather than an
                    // error.
                    t.setHourPerDay(ElementUtils.parseDoubleOrNaN(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))));
                }

                if (!EmptyValues.isNullOrEmpty(ElementUtils.getText(n, StringDecoder.decode(new byte[]{})))) {
                    t.setTotalHours(ElementUtils.parseDoubleOrNaN(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))));
                }

                if (!EmptyValues.isNullOrEmpty(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))) ) {
                    t.setPendingHours(ElementUtils.parseDoubleOrNaN(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))));
                }

                // The double negation reduces to the same not-empty test used for the other
                // fields.
                if (!(EmptyValues.isNullOrEmpty(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))) ) !=false) {
                    t.setBonusHours(ElementUtils.parseDoubleOrNaN(ElementUtils.getText(n, StringDecoder.decode(new byte[]{}))));
                }

                // The span is kept even when none of the optional fields were set.
                this.collectedItems.addItem(t);
            }
        } finally {
            // Only iterators that implement Disposable are disposed.
            if (Iterables.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Runs after all nodes are collected, so the fallback first item is the first span ever
        // added to this collector.
        this.isCapped();
        return tdc;
    }

    private void isCapped() {
        // With a calendar rule, the span is matched by the rule's id; if no span matches, the
        // document is left unchanged.
        if ((CalendarRule) this.getDocument().get(TypeCodes.CALENDAR_RULE.getKey()) != null) {
            TimeSpan info = LayoutUtils.findById(this.getDocument().get(TypeCodes.CALENDAR_RULE.getKey()).getId(), this.collectedItems);
            if (info == null ) {
                return;
            }

            this.getDocument().set(TypeCodes.HOURS_PER_DAY_MINUTES.getKey(), Integer .valueOf(info.getHourPerDayMinutes()));
            this.getDocument().set(TypeCodes.PENDING_MINUTES.getKey(), Integer .valueOf(info.getPendingMinutes()));
            this.getDocument().set(TypeCodes.DAY_COUNT.getKey(), Integer .valueOf(info.computeDayCount()));
        } else {
            // Without a rule and with no spans collected, the document is also left unchanged.
            if (this.collectedItems.size() <= 0) {
                return;
            }
            TimeSpan info = this.collectedItems.get(0);
            this.getDocument().set(TypeCodes.HOURS_PER_DAY_MINUTES.getKey(), Integer .valueOf(info.getHourPerDayMinutes()));
            this.getDocument().set(TypeCodes.PENDING_MINUTES.getKey(), Integer .valueOf(info.getPendingMinutes()));
            this.getDocument().set(TypeCodes.DAY_COUNT.getKey(), Integer .valueOf(info.computeDayCount()));
        }
    }

    private final NodeSequence<Stream2> sourceItems;
    private final ItemCollection<TimeSpan> collectedItems = new ItemCollection<TimeSpan>();
}
