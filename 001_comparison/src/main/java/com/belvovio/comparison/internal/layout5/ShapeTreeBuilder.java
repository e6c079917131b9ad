/*
 * Fills a CalendarRule from an XML node: an optional parent rule, label, id and listener, then
 * week rules and overrides from child nodes. fillNodes appends one NumberingInstance per child
 * whose type text is in SHAPE_TYPE_INDEX, each with intervals built by buildBounds; fillShapes
 * replaces the overrides with one CandidateItem per child, with intervals added by applyBounds.
 * Interval times keep only hour, minute and second, on year 1, month 1, day 1.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.BitOps.FieldLookup;
import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.Defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.xml.Stream2;

final class ShapeTreeBuilder extends AbstractValueReader<CalendarRule> {
    /**
     * A type text's position in these seven names picks the instance number, position plus one.
     */
    private static final FieldLookup SHAPE_TYPE_INDEX = new FieldLookup(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

    public ShapeTreeBuilder(DocumentContext documentContext, ChainBuilder chainBuilder) {
        super(documentContext, chainBuilder, 32768L);
    }

    @Override
    public CalendarRule readValue(Stream2 node, CalendarRule rule) {
        CalendarRule result = rule;
        String parentText = ParseHelper.getText(node, StringDecoder.decode(new byte[] {}));
        if (!EmptyValues.isEmpty(parentText))
            result.setParent(new CalendarRule(ParseHelper.parseIntSafe(ParseHelper.getText(node, StringDecoder.decode(new byte[] {})))));

        result.setLabel(ParseHelper.getText(node, StringDecoder.decode(new byte[] {})));
        result.setId(getInt(node, StringDecoder.decode(new byte[] {})));
        String listenerType = StringDecoder.decode(new byte[] {});
        // A TextRun listener is attached only when the text matches this fixed string.
        if (listenerType.equals(ParseHelper.getText(node, StringDecoder.decode(new byte[] {}))))
            result.setListener(new TextRun(getDocument()));

        // fillNodes adds to the existing week rules without clearing them, while fillShapes clears
        // and refills the overrides.
        fillNodes(node, result);
        fillShapes(node, result);
        return result;
    }

    private void applyBounds(CandidateItem item, Stream2 node) {
        // One scratch value receives both reads; only its time of day is kept, so 14:30:05 becomes
        // year 1, month 1, day 1 at 14:30:05.
        DateTime scratch = new DateTime();
        DateTime start = new DateTime();
        if (hasValue(node, StringDecoder.decode(new byte[] {}))) {
            getSizeValue(node, StringDecoder.decode(new byte[] {})).assign(scratch);
            start = new DateTime(1, 1, 1, scratch.getHour(), scratch.getMinute(), scratch.getSecond());
        }

        DateTime end = new DateTime();
        if (hasValue(node, StringDecoder.decode(new byte[] {}))) {
            getSizeValue(node, StringDecoder.decode(new byte[] {})).assign(scratch);
            end = new DateTime(1, 1, 1, scratch.getHour(), scratch.getMinute(), scratch.getSecond());
        }

        DateInterval interval = new DateInterval(start.copy(), end.copy());
        // One interval is added per call even when both values are absent, leaving default
        // DateTime ends.
        item.getIntervals().add(interval);
    }

    private NumberingInstance createNode(Stream2 node) {
        String typeText = ParseHelper.getText(node, StringDecoder.decode(new byte[] {}));
        // Empty type text and names outside the lookup both yield null, which fillNodes drops.
        if (EmptyValues.isEmpty(typeText))
            return null;

        NumberingInstance instance;
        switch (SHAPE_TYPE_INDEX.indexOf(typeText)) {
            case 0:
                instance = new NumberingInstance(1);
                break;
            case 1:
                instance = new NumberingInstance(2);
                break;
            case 2:
                instance = new NumberingInstance(3);
                break;
            case 3:
                instance = new NumberingInstance(4);
                break;
            case 4:
                instance = new NumberingInstance(5);
                break;
            case 5:
                instance = new NumberingInstance(6);
                break;
            case 6:
                instance = new NumberingInstance(7);
                break;
            default:
                return null;
        }
        // Both bounds are set to midnight of year 1, month 1, day 1 before segments are added.
        instance.setLeftBound(new DateTime(1, 1, 1, 0, 0, 0));
        instance.setRightBound(new DateTime(1, 1, 1, 0, 0, 0));
        addSegments(node, instance);
        return instance;
    }

    private DateInterval buildBounds(Stream2 node) {
        DateTime start = new DateTime();
        if (hasValue(node, StringDecoder.decode(new byte[] {}))) {
            DateTime value = getSizeValue(node, StringDecoder.decode(new byte[] {})).copy();
            start = new DateTime(1, 1, 1, value.getHour(), value.getMinute(), value.getSecond());
        }

        DateTime end = new DateTime();
        if (hasValue(node, StringDecoder.decode(new byte[] {}))) {
            DateTime value = getSizeValue(node, StringDecoder.decode(new byte[] {})).copy();
            // an end time at minute 59 is moved on by one minute
            if (value.getMinute() == 59)
                value.addMinutes(1.0).assign(value);

            // Only hour, minute and second of the possibly shifted value are kept.
            end = new DateTime(1, 1, 1, value.getHour(), value.getMinute(), value.getSecond());
        }

        return new DateInterval(start.copy(), end.copy());
    }

    public final void fillShapes(Stream2 node, CalendarRule rule) {
        ItemCollection<CandidateItem> items = new ItemCollection<>();
        Stream2 container = ParseHelper.getNode(node, StringDecoder.decode(new byte[] {}));
        // Without the container the existing overrides stay as they are.
        if (container == null)
            return;

        int index = 1;
        for (Object child : ParseHelper.newNode(container, StringDecoder.decode(new byte[] {}))) {
            Stream2 shapeNode = (Stream2) child;
            CandidateItem item = new CandidateItem();
            item.setStart(getSizeValue(shapeNode, StringDecoder.decode(new byte[] {})).copy());
            // The end becomes the start of the item's current end day plus 1439 minutes, that is
            // 23:59 on that day.
            item.setEnd(item.getEnd().truncateToDay().addMinutes(1439.0).copy());
            items.addItem(collectSegments(shapeNode, item));
            // An item counts as non-empty once at least one interval was collected.
            item.setNonEmpty(item.getIntervals().size() > 0);
            // Names follow child order from 1 upward, each formatted by IntFormatter.
            item.setName(IntFormatter.format(index++));
        }

        // Clearing before adding makes the collected items replace the previous overrides.
        rule.getOverrides().clear();
        rule.getOverrides().addAll((ItemCollection)items);
    }

    public final void fillNodes(Stream2 node, CalendarRule rule) {
        Stream2 container = ParseHelper.getNode(node, StringDecoder.decode(new byte[] {}));
        if (container == null)
            return;

        // Empty text on the container stops the read before any week rule is added.
        if (EmptyValues.isEmpty(ParseHelper.getText(container, StringDecoder.decode(new byte[] {}))))
            return;

        for (Object child : ParseHelper.newNode(container, StringDecoder.decode(new byte[] {}))) {
            NumberingInstance instance = createNode((Stream2) child);
            if (instance != null)
                rule.getWeekRules().add(instance);

        }

    }

    private void addSegments(Stream2 node, NumberingInstance instance) {
        // Node text must be non-empty and the segment children found, or the instance gets no
        // pairs.
        if (EmptyValues.isEmpty(ParseHelper.getText(node, StringDecoder.decode(new byte[] {}))))
            return;

        ChainedIterator segments = ParseHelper.newNode(node, StringDecoder.decode(new byte[] {}));
        if (!segments.isFound())
            return;

        for (Object segment : segments) {
            DateInterval interval = buildBounds((Stream2) segment);
            instance.getPairs().add(interval);
            // The instance is set active for each pair added, so any pair leaves it active.
            instance.setActive(true);
        }

    }

    private CandidateItem collectSegments(Stream2 node, CandidateItem item) {
        // Either early exit returns the item unchanged, with no intervals added.
        if (EmptyValues.isEmpty(ParseHelper.getText(node, StringDecoder.decode(new byte[] {}))))
            return item;

        ChainedIterator segments = ParseHelper.newNode(node, StringDecoder.decode(new byte[] {}));
        if (!segments.isFound())
            return item;

        for (Object segment : segments) {
            applyBounds(item, (Stream2) segment);
        }

        return item;
    }
}
