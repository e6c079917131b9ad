/*
 * Static helpers for laying out trees of ComparisonElement built from parsed Stream2 definitions.
 * buildGroups resolves each definition's two integer references through the window map, files each
 * element under the element it points to or into an unlinked list, and picks one root into
 * twins[0]. flushLinks then sorts each group and appends it to its owner's linked elements, so it
 * must run after buildGroups. refreshChildren and updateChildren fill in a child's left, top and
 * width from its own children or its CalendarRule, while the map*, apply* and hasMarker methods
 * turn strings into codes through the shared lookup table. Every loop disposes its iterator in
 * finally when it is Disposable.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.Disposable;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.collections.ItemMap;
import com.belvovio.comparison.internal.layout5.base.collections.ItemPair;
import com.belvovio.comparison.internal.layout5.base.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.base.runtime.FieldLookup;
import com.belvovio.comparison.internal.layout5.base.runtime.Operators;
import com.belvovio.comparison.internal.parser.errors.LicenseException;

import java.util.Iterator;

class LayoutUtils {

    /**
     * Resolves one definition: both attributes are parsed as integer keys into window, and a
     * definition whose first key is empty or not found is ignored. When the second key is empty or
     * unresolved, the first element goes into ci, the unlinked list. Otherwise the first element
     * is added to the group of the second, unless left.matches(right) is true, in which case
     * nothing is recorded.
     */
    private static void linkDefinition(ItemMap<Integer, ComparisonElement> window, ItemCollection<ComparisonElement> ci, ItemMap<ComparisonElement, ItemCollection<ComparisonElement>> groups, com.belvovio.comparison.internal.layout5.base.streams.Stream2 def) {
        ComparisonElement left = null;
        ComparisonElement right = null;
        String leftVal = ElementUtils.getText(def, StringDecoder.decode(new byte[]{}));

        if (!com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.isNullOrEmpty(leftVal)) {
            left = DictionaryUtils.getValue(window, ElementUtils.parseIntSafe(leftVal));
        }

        if (left == null) {
            return;
        }

        String rightVal = ElementUtils.getText(def, StringDecoder.decode(new byte[]{}));

        if (!com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.isNullOrEmpty(rightVal)) {
            right = DictionaryUtils.getValue(window, ElementUtils.parseIntSafe(rightVal));
        }

        if (right == null) ci.addItem(left);

        if (right != null && !left.matches(right)) {
            ItemCollection<ComparisonElement> itemCol;
            // tryGetValue reports the found group through this one-slot array; a missing key gets
            // a new collection added to groups before left is appended, so later definitions
            // pointing at the same target share it.
            ItemCollection[] _out = {null};
            boolean missing = !groups.tryGetValue(right, _out);
            itemCol = _out[0];
            if (missing) {
                itemCol = new ItemCollection<>();
                groups.addItem(right, itemCol);
            }

            itemCol.addItem(left);
        }
    }


    /**
     * Recomputes the width of each direct child from its CalendarRule, using the child's left and
     * top values as input. Children whose width bound equals Bound.EMPTY are skipped, so nodes
     * made by createNode, which start with an EMPTY width, keep it here.
     */
    static void updateChildren(ComparisonElement parent, DocumentContext context) {
        CalendarRule currentBox = context.getValue(TypeCodes.DEFAULT_RULE.getKey());
        // The context rule, or a new default rule when the context has none, is fetched once
        // before the loop and shared by every child without its own rule.
        if (currentBox == null) {
            currentBox = CalendarRule.createDefaultRule();
        }
        Iterator<ComparisonElement> iterator = parent.getChildElements().getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = iterator.next();
                if (com.belvovio.comparison.internal.layout5.base.Defaults.Bound.areEqual(child.<FormattedNumber>getValue(TypeTags.widthTag.getKey()).getBound(), com.belvovio.comparison.internal.layout5.base.Defaults.Bound.EMPTY))
                    continue;
                CalendarRule box = child.getCalendarRule();
                if (box == null)
                    box = currentBox;
                com.belvovio.comparison.internal.layout5.base.Defaults.Bound idealWidth = box.computeWidth(child.getTypedValue(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.class, TypeTags.leftTag.getKey()).copy(), child.getTypedValue(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.class, TypeTags.topTag.getKey()).copy());
                // The result replaces the width with a new FormattedNumber built from a copy of
                // the computed bound and the same byte argument 2 that createNode uses.
                child.setTypedValue(FormattedNumber.class, TypeTags.widthTag.getKey(), new FormattedNumber(context, idealWidth.copy(), (byte) 2));
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Sets tree's top to the fold of its direct children's tops from mergeTops; with no children
     * this is a copy of DateTime.EMPTY.
     */
    private static void updateTop(ComparisonElement tree) {
        NodeSequence<ComparisonElement> children = ComparisonElement.getChildren(tree);
        tree.setValue(TypeTags.topTag.getKey(), mergeTops(children).copy());
    }

    /**
     * Fills in missing positions one level down: a direct child whose left or top equals
     * DateTime.EMPTY gets that value recomputed from its own children. The grandchildren are read
     * as they stand and are not refreshed first.
     */
    static void refreshChildren(ComparisonElement parent) {
        Iterator<ComparisonElement> iterator = parent.getChildElements().getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = iterator.next();
                if (com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.areEqual(child.getDate(TypeTags.leftTag), com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.EMPTY)) {
                    updateLeft(child);
                }
                // Left and top are checked separately, so a child with only one EMPTY value has
                // only that one rebuilt.
                if (com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.areEqual(child.getDate(TypeTags.topTag), com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.EMPTY)) {
                    updateTop(child);
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Mirror of updateTop for the left value, merged with mergeLefts.
     */
    private static void updateLeft(ComparisonElement tree) {
        NodeSequence<ComparisonElement> children = ComparisonElement.getChildren(tree);
        tree.setValue(TypeTags.leftTag.getKey(), mergeLefts(children).copy());
    }

    /**
     * Folds the children's tops with DateRangeUtil.combineTop, starting from a copy of
     * DateTime.EMPTY, so an empty sequence returns that copy. For children A then B the result is
     * combineTop(combineTop(EMPTY, A), B).
     */
    static com.belvovio.comparison.internal.layout5.base.Defaults.DateTime mergeTops(NodeSequence<ComparisonElement> children) {
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime summary = com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.EMPTY.copy();
        Iterator<ComparisonElement> iterator = children.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = iterator.next();
                // Each step passes copy() results in and writes the combined value back into
                // summary with copyTo, so summary stays the single accumulator returned at the
                // end.
                DateRangeUtil.combineTop(summary.copy(), child.getTop().copy()).copyTo(summary);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return summary;
    }

    /**
     * Same fold as mergeTops, using getLeft and combineLeft.
     */
    static com.belvovio.comparison.internal.layout5.base.Defaults.DateTime mergeLefts(NodeSequence<ComparisonElement> children) {
        com.belvovio.comparison.internal.layout5.base.Defaults.DateTime summary = com.belvovio.comparison.internal.layout5.base.Defaults.DateTime.EMPTY.copy();
        Iterator<ComparisonElement> iterator = children.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ComparisonElement child = iterator.next();
                DateRangeUtil.combineLeft(summary.copy(), child.getLeft().copy()).copyTo(summary);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return summary;
    }

    /**
     * Builds a new element bound to context: its rule comes from the context's default-rule entry,
     * its width starts as Bound.EMPTY, which makes updateChildren skip it, and a new GeometryState
     * is attached.
     */
    static ComparisonElement createNode(DocumentContext context) {
        ComparisonElement element = new ComparisonElement(context);
        element.setValue(TypeTags.ruleTag.getKey(), (CalendarRule) context.getValue(TypeCodes.DEFAULT_RULE.getKey()));
        element.setValue(TypeTags.widthTag.getKey(), new FormattedNumber(context, com.belvovio.comparison.internal.layout5.base.Defaults.Bound.EMPTY.copy(), (byte) 2));
        element.attach(new GeometryState());
        return element;
    }

    /**
     * Runs linkDefinition over every definition in order; ci and groups are shared across the
     * calls, so results accumulate for buildGroups to inspect.
     */
    private static void linkDefinitions(ItemMap<Integer, ComparisonElement> window, NodeSequence<com.belvovio.comparison.internal.layout5.base.streams.Stream2> xml, ItemCollection<ComparisonElement> ci, ItemMap<ComparisonElement, ItemCollection<ComparisonElement>> groups) {
        Iterator<com.belvovio.comparison.internal.layout5.base.streams.Stream2> iterator = xml.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.layout5.base.streams.Stream2 def = iterator.next();
                linkDefinition(window, ci, groups, def);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * Linear scan of the window entries, returning the first element, in the map's iteration
     * order, whose name EmptyValues.matches reports equal to value, or null when none does.
     */
    static ComparisonElement findByName(ItemMap<Integer, ComparisonElement> window, String value) {
        Iterator<ItemPair<Integer, ComparisonElement>> iterator = window.entryIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ItemPair<Integer, ComparisonElement> element = iterator.next();
                if (com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.matches(element.getValue().getName(), value))
                    return element.getValue();
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns the first rule whose getType equals typeCode, or null; a later rule of the same type
     * is never reached.
     */
    static CalendarRule findByType(NodeSequence<CalendarRule> boxes, int typeCode) {
        Iterator<CalendarRule> iterator = boxes.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                CalendarRule box = iterator.next();
                if (box.getType() == typeCode) return box;
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns element 1 of EmptyValues.split(style, ' '). A null or empty input gives
     * EmptyValues.EMPTY, and a value without a space is returned whole.
     */
    static String extractValue(String style) {
        if (com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.isNullOrEmpty(style)) return com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.EMPTY;
        if (com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.indexOf(style, ' ') == -1) return style;
        return com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.split(style, ' ')[1];
    }

    /**
     * Maps a value by its position in lookup: positions 9, 10, 11 and 12 give 0, 2, 3 and 1, and
     * any other position gives 2, the same as position 10.
     */
    static int mapAlignment(String value) {
        switch (lookup.indexOf(value)) {
            case 9:
                return 0;
            case 10:
                return 2;
            case 11:
                return 3;
            case 12:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Positions 0 to 4 in lookup map to widths in steps of 200, so position 3 gives 3 * 200 = 600.
     * Any other position gives 0, the same as position 0.
     */
    static int mapWidth(String value) {
        switch (lookup.indexOf(value)) {
            case 0:
                return 0;
            case 1:
                return 200;
            case 2:
                return 400;
            case 3:
                return 600;
            case 4:
                return 800;
            default:
                return 0;
        }
    }

    /**
     * An index of -1 returns null without scanning. Otherwise returns the first element that
     * matchesIndex accepts for index, or null.
     */
    static com.belvovio.comparison.internal.layout5.base.streams.Stream2 findByIndex(NodeSequence<com.belvovio.comparison.internal.layout5.base.streams.Stream2> elements, int index) {
        if (index == -1) return null;
        Iterator<com.belvovio.comparison.internal.layout5.base.streams.Stream2> iterator = elements.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.layout5.base.streams.Stream2 element = iterator.next();
                if (matchesIndex(element, index)) return element;
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Positions 13, 14 and 15 in lookup give 1, 2 and 0; any other position gives 1, the same as
     * position 13.
     */
    static int mapKind(String value) {
        switch (lookup.indexOf(value)) {
            case 13:
                return 1;
            case 14:
                return 2;
            case 15:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Returns the first run whose ID property equals id, or null. The property is unboxed with
     * intValue(), so if getValue yields null for a run checked before a match, a
     * NullPointerException is thrown.
     */
    static TextRun findById(NodeSequence<TextRun> runs, int id) {
        Iterator<TextRun> iterator = runs.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                TextRun run = iterator.next();
                if (run.<Integer>getValue(PropertyNames.ID.getKey()).intValue() == id) {
                    return run;
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Returns the text between the first start pattern and the last end pattern in the stream's
     * attribute. A null stream gives null, null or empty text is returned as is, and the whole
     * text comes back when either pattern is not found.
     */
    static String readText(com.belvovio.comparison.internal.layout5.base.streams.Stream2 stream2) {
        if (stream2 == null) {
            return null;
        }
        String text = ElementUtils.getText(stream2, StringDecoder.decode(new byte[]{}));

        if (com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.isNullOrEmpty(text)) {
            return text;
        }

        String startPattern = StringDecoder.decode(new byte[]{});
        String endPattern = StringDecoder.decode(new byte[]{});

        int scanPos = com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.find(text, startPattern, (short) 4);
        if (scanPos == -1) {
            return text;
        }

        // Moving past the start pattern keeps it out of the result. For example, with a
        // 2-character start pattern found at 1 and the end pattern last found at 9, the call
        // becomes substring(text, 3, 9 - 3 = 6), the span between the two patterns.
        scanPos += startPattern.length();

        // Searching from the end means the last end pattern wins, so earlier occurrences of it
        // stay inside the result.
        int tailPos = com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.findLast(text, endPattern, (short) 4);
        if (tailPos == -1) {
            return text;
        }

        return com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.substring(text, scanPos, tailPos - scanPos);
    }

    /**
     * Reads the element's attribute; when it is null or empty the parent's indexTag value is
     * returned instead, so an element without its own value inherits its parent's.
     */
    static int readIndex(ComparisonElement parent, com.belvovio.comparison.internal.layout5.base.streams.Stream2 element) {
        String value = ElementUtils.getText(element, StringDecoder.decode(new byte[]{}));
        if (com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.isNullOrEmpty(value)) {
            return parent.<Integer>getValue(TypeTags.indexTag.getKey()).intValue();
        }
        return ElementUtils.parseIntSafe(value);
    }

    /**
     * Returns the first state whose getCode equals code, or null.
     */
    static TimeSpan findByCode(int code, NodeSequence<TimeSpan> states) {
        Iterator<TimeSpan> iterator = states.getIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                TimeSpan state = iterator.next();
                if (state.getCode() == code) {
                    return state;
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * A null value returns false before EmptyValues.matches is called.
     */
    static boolean hasMarker(String value) {
        return value != null && com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues.matches(value, StringDecoder.decode(new byte[]{}));
    }

    /**
     * Parses the definition's attribute with parseIntSafe and compares it to index; findByIndex
     * deals with -1 before calling this.
     */
    private static boolean matchesIndex(com.belvovio.comparison.internal.layout5.base.streams.Stream2 def, int index) {
        String str = ElementUtils.getText(def, StringDecoder.decode(new byte[]{}));
        int value = ElementUtils.parseIntSafe(str);
        return value == index;
    }

    /**
     * Links all definitions, then picks the root into twins[0], a one-slot output parameter reset
     * to null first. No unlinked elements leaves twins[0] null. Exactly one becomes the root, but
     * a LicenseException is thrown if nothing points to it and window holds more than one element.
     * Two or more require the context's default element, which becomes the root and takes the
     * whole unlinked list as its group; without one a LicenseException is thrown.
     */
    static ItemMap<ComparisonElement, ItemCollection<ComparisonElement>> buildGroups(DocumentContext context, ItemMap<Integer, ComparisonElement> window, NodeSequence<com.belvovio.comparison.internal.layout5.base.streams.Stream2> xml, ComparisonElement[] twins) {
        ItemMap<ComparisonElement, ItemCollection<ComparisonElement>> groups = new ItemMap<ComparisonElement, ItemCollection<ComparisonElement>>();
        ItemCollection<ComparisonElement> ci = new ItemCollection<ComparisonElement>();
        linkDefinitions(window, xml, ci, groups);
        twins[0] = null;
        if (ci.size() == 0) {
            return groups;
        }
        if (ci.size() == 1) {
            twins[0] = ci.getItem(0);
            // With a single-element window, a lone unlinked element is accepted even though it has
            // no group of its own.
            if (!groups.containsKey(twins[0]) && window.size() > 1) {
                throw new LicenseException(StringDecoder.decode(new byte[]{}));
            }
        } else {
            if (context.getDefaultElement() == null) {
                throw new LicenseException(StringDecoder.decode(new byte[]{}));
            }
            twins[0] = context.getDefaultElement();
            // Stores ci under the default element, so flushLinks will append every unlinked
            // element to it.
            groups.set_Item(twins[0], ci);
        }
        return groups;
    }

    /**
     * Stores the style on context by lookup position: 5 and 6 set mode 1 with the flag true or
     * false, 7 sets mode 2, 8 sets mode 0 and anything else sets -1. Only positions 5 and 6 touch
     * STYLE_FLAG; the others keep whatever flag the context already holds.
     */
    static void applyStyle(String value, DocumentContext context) {
        switch (lookup.indexOf(value)) {
            case 5:
                context.setValue(TypeCodes.STYLE_MODE.getKey(), 1);
                context.setValue(TypeCodes.STYLE_FLAG.getKey(), (Object) new BooleanPair(true).toValue());
                break;
            case 6:
                context.setValue(TypeCodes.STYLE_MODE.getKey(), 1);
                context.setValue(TypeCodes.STYLE_FLAG.getKey(), (Object) new BooleanPair(false).toValue());
                break;
            case 7:
                context.setValue(TypeCodes.STYLE_MODE.getKey(), 2);
                break;
            case 8:
                context.setValue(TypeCodes.STYLE_MODE.getKey(), 0);
                break;
            default:
                context.setValue(TypeCodes.STYLE_MODE.getKey(), -1);
                break;
        }
    }

    /**
     * Sets only STYLE_FLAG, from ElementUtils.isTrue, in the same toValue() form that applyStyle
     * uses; STYLE_MODE is left as it is.
     */
    static void applyFlag(String value, DocumentContext context) {
        context.setValue(TypeCodes.STYLE_FLAG.getKey(), (Object) new BooleanPair(ElementUtils.isTrue(value)).toValue());
    }

    /**
     * Each non-empty group is sorted in place with a LayerOrderComparator built with true, then
     * appended child by child to its key's linked elements, so the sorted order becomes the link
     * order. Null or empty groups are skipped.
     */
    static void flushLinks(ItemMap<ComparisonElement, ItemCollection<ComparisonElement>> groups) {
        LayerOrderComparator comparator = new LayerOrderComparator(true);
        Iterator<ItemPair<ComparisonElement, ItemCollection<ComparisonElement>>> iterator = groups.entryIterator();
        // code placed in try-finally for proper dispose iterator
        try {
            while (iterator.hasNext()) {
                ItemPair<ComparisonElement, ItemCollection<ComparisonElement>> parent = iterator.next();
                if (parent.getValue() == null || parent.getValue().size() == 0) {
                    continue;
                }
                // Sorting changes the collection held in groups, so the caller's map also sees the
                // sorted order afterwards.
                parent.getValue().sort(comparator);
                Iterator<ComparisonElement> iterator1 = parent.getValue().itemIterator();
                // code placed in try-finally for proper dispose iterator
                try {
                    while (iterator1.hasNext()) {
                        ComparisonElement child = iterator1.next();
                        parent.getKey().getLinkedElements().append(child);
                    }
                } finally {
                    if (Operators.is(iterator1, Disposable.class)) {
                        ((Disposable) iterator1).dispose();
                    }
                }

            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }

    /**
     * MATCH_MODE becomes 1 only on an exact, case-sensitive String.equals with the decoded control
     * string; a null val gives 0 because equals(null) is false.
     */
    static void applyMatch(String val, DocumentContext context) {
        String control = StringDecoder.decode(new byte[]{});
        context.setValue(TypeCodes.MATCH_MODE.getKey(), control.equals(val) ? 1 : 0);
    }

    /**
     * Same position mapping as applyStyle but written to the element: an unknown value gives mode
     * 0, like position 8, rather than -1, and the flag is stored as the BooleanPair itself, not
     * its toValue() result.
     */
    static void applyStyleToNode(String value, ComparisonElement element) {
        switch (lookup.indexOf(value)) {
            case 5:
                element.setValue(TypeTags.styleModeTag.getKey(), 1);
                element.setValue(TypeTags.styleFlagTag.getKey(), (Object) new BooleanPair(true));
                break;
            case 6:
                element.setValue(TypeTags.styleModeTag.getKey(), 1);
                element.setValue(TypeTags.styleFlagTag.getKey(), (Object) new BooleanPair(false));
                break;
            case 7:
                element.setValue(TypeTags.styleModeTag.getKey(), 2);
                break;
            case 8:
                element.setValue(TypeTags.styleModeTag.getKey(), 0);
                break;
            default:
                element.setValue(TypeTags.styleModeTag.getKey(), 0);
                break;
        }
    }

    /**
     * Sixteen decoded keys whose positions drive every switch here: 0 to 4 width, 5 to 8 style, 9
     * to 12 alignment, 13 to 15 kind. Inserting or reordering entries shifts all of those
     * mappings. As a static final field it is set during class initialisation, before any of these
     * methods runs.
     */
    private static final FieldLookup lookup = new FieldLookup(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

}
