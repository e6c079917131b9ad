/*
 * Reads one XML node into a CandidateItem and adds it to the overrides of a given CalendarRule.
 * Four lookup tables built in the constructor turn size, weight, style and color names into small
 * integer indices. While reading, it names each step on a progress block taken from the document
 * context, and it calls the context's text and item methods around the nested date parsing. The
 * rule passed in is changed in place and returned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.common.layout.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.engine.common.layout.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.engine.common.layout.runtime.system.DateTime;
import com.belvovio.comparison.internal.engine.common.layout.runtime.xml.Section;
import com.belvovio.comparison.internal.engine.common.layout.runtime.xml.Stream2;

class ParagraphStyleWriter extends AbstractValueReader<CalendarRule> {
    /**
     * Name-to-index tables filled once in the constructor and only read afterwards: sizes map to
     * 0–8, weights to 0–9, styles to 0–4 and colors to 0–11.
     */
    private final IntegerMap<String, Integer> weightIndices;
    private final IntegerMap<String, Integer> styleIndices;
    private final IntegerMap<String, Integer> colorIndices;
    private final IntegerMap<String, Integer> sizeIndices = new CacheMap<>();

    public ParagraphStyleWriter(DocumentContext context, ChainBuilder options) {
        super(context, options, 8L);
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(0));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(1));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(2));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(3));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(4));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(5));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(6));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(7));
        this.sizeIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(8));
        this.weightIndices = new CacheMap<>();
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(0));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(1));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(2));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(3));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(4));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(5));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(6));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(7));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(8));
        this.weightIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(9));
        this.styleIndices = new CacheMap<>();
        this.styleIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(0));
        this.styleIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(1));
        this.styleIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(2));
        this.styleIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(3));
        this.styleIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(4));
        this.colorIndices = new CacheMap<>();
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(0));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(1));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(2));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(3));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(4));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(5));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(6));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(7));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(8));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(9));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(10));
        this.colorIndices.addItem(StringDecoder2.decode(new byte[]{}), Integer.valueOf(11));
    }

    /**
     * The item is assigned to the context before any field is read, and the tracker's text is set
     * before each read step. The same CalendarRule that was passed in is returned after the item
     * is added to it.
     */
    @Override
    public CalendarRule readValue(Stream2 node, CalendarRule context) {
        CalendarRule info = context;
        CandidateItem item = new CandidateItem();
        this.context.assignValue(item);
        ProgressTracker usageTracker = this.context.addBlock();
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        item.setVisible(ElementUtils.isTrue(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))));
        Stream2 range = ElementUtils.getChild(node, StringDecoder2.decode(new byte[]{}));
        // The first optional child supplies one start and end pair. addText runs before the start
        // is read, appendItem before the end, and clearItems after both. Without this child, start
        // and end are left unset.
        if (range != null) {
            usageTracker.setText(StringDecoder2.decode(new byte[]{}));
            this.context.addText(StringDecoder2.decode(new byte[]{}));
            item.setStart(getSizeValue(range, StringDecoder2.decode(new byte[]{})).toDateTime());
            this.context.appendItem(StringDecoder2.decode(new byte[]{}));
            item.setEnd(getSizeValue(range, StringDecoder2.decode(new byte[]{})).toDateTime());
            this.context.clearItems();
        }
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        item.setIndex(getInt(node, StringDecoder2.decode(new byte[]{})));
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        item.setName(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{})));
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        // The size index is set only when the text is present, and the text is read a second time
        // for the lookup. When the text is absent, the item keeps its size index as it was.
        if (ElementUtils.getText(node, StringDecoder2.decode(new byte[]{})) != null) {
            item.setSizeIndex(this.sizeIndices.get_Item(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))).intValue());
        }

        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        int optimizationLevel = getInt(node, StringDecoder2.decode(new byte[]{}));
        // A result of Integer.MIN_VALUE from getInt is replaced by a level of 1; any other value,
        // including 0 or a negative one, is used as read.
        if (optimizationLevel == Integer.MIN_VALUE) {
            optimizationLevel = 1;
        }

        item.setLevel(optimizationLevel);
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        // Missing color text yields an empty flag set instead of null.
        item.setColor(this.toColorValue(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))));
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        // The weight, style and color indices below follow the same pattern as size: each is
        // looked up only when its text is present.
        if (ElementUtils.getText(node, StringDecoder2.decode(new byte[]{})) != null) {
            item.setWeightIndex(this.weightIndices.get_Item(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))).intValue());
        }

        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        if (ElementUtils.getText(node, StringDecoder2.decode(new byte[]{})) != null) {
            item.setStyleIndex(this.styleIndices.get_Item(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))).intValue());
        }

        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        if (ElementUtils.getText(node, StringDecoder2.decode(new byte[]{})) != null) {
            item.setColorIndex(this.colorIndices.get_Item(ElementUtils.getText(node, StringDecoder2.decode(new byte[]{}))).intValue());
        }

        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        item.setOrder(getInt(node, StringDecoder2.decode(new byte[]{})));
        usageTracker.setText(StringDecoder2.decode(new byte[]{}));
        item.setEnabled(getBoolean(node, StringDecoder2.decode(new byte[]{})));
        // Reuses range for a second optional child, which holds a list of intervals.
        range = ElementUtils.getChild(node, StringDecoder2.decode(new byte[]{}));
        if (range != null) {
            usageTracker.setText(StringDecoder2.decode(new byte[]{}));
            CounterText value = this.context.addName(StringDecoder2.decode(new byte[]{}));

            // For each element, start and end are parsed by Section.parseSize with a format string
            // and turned into a DateInterval. The interval is added to the item's ranges, and the
            // counter returned by addName is incremented. clearItems runs after each element and
            // once more after the loop.
            for (Stream2 element : ElementUtils.newNode(range, StringDecoder2.decode(new byte[]{}))) {
                this.context.addText(StringDecoder2.decode(new byte[]{}));
                DateTime start = Section.parseSize(ElementUtils.getText(element, StringDecoder2.decode(new byte[]{})), StringDecoder2.decode(new byte[]{})).toDateTime();
                this.context.appendItem(StringDecoder2.decode(new byte[]{}));
                DateTime end = Section.parseSize(ElementUtils.getText(element, StringDecoder2.decode(new byte[]{})), StringDecoder2.decode(new byte[]{})).toDateTime();
                DateInterval range2 = new DateInterval(start.toDateTime(), end.toDateTime());
                item.getRanges().add(range2);
                value.increment();
                this.context.clearItems();
            }

            this.context.clearItems();
        }

        // The item is added with false as the second argument, and the context's items are cleared
        // once more before the rule is returned.
        info.getOverrides().add(item, false);
        this.context.clearItems();
        return info;
    }

    /**
     * Null text gives an empty BitFlagSet; otherwise the color parsed by Section.parseColor is
     * wrapped in a new one.
     */
    private BitFlagSet toColorValue(String value) {
        return value != null ? new BitFlagSet(Section.parseColor(value)) : new BitFlagSet();
    }
}
