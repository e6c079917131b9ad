/*
 * Builds the numbering label for a list item, either from a comparison element's ancestor chain
 * (fromNode) or from a dotted number path (fromPath). Both start from the prefix and append, for
 * each outer level, that level's text followed by the suffix of the NumberingLevel at the same
 * position. A level past the end of the configured levels uses a fresh NumberingLevel instead.
 * Both return a LabeledText that pairs the built label with the item's own text or final number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.core.model.layout5.runtime.collections.ItemStack;
import com.belvovio.comparison.internal.core.model.layout5.runtime.interop.FieldLookup;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.EmptyValues;
import com.belvovio.comparison.internal.core.model.layout5.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.core.model.layout5.runtime.text.builder.impl.TextBuilder;

public class ListNumbering {
    private static final FieldLookup DEFAULT_FORMAT = new FieldLookup(StringDecoder.decode(new byte[]{(byte) -59}));
    private NumberingLevels levels;
    private String prefix;
    private boolean restarts;
    private boolean fullContext;

    /**
     * Starts with an empty prefix and an empty level collection, so fromNode and fromPath can call
     * getPrefix and getLevels before any setup.
     */
    public ListNumbering() {
        setPrefix(EmptyValues.EMPTY);
        setLevels(new NumberingLevels());
    }

    /**
     * Holds one ancestor's text and level index while the ancestors are collected, before they are
     * written out in reverse order.
     */
    private static class ListEntry {
        private int level;
        private String text;

        public final int getLevel() {
            return level;
        }

        public final void setLevel(int value) {
            level = value;
        }

        public final String getText() {
            return text;
        }

        public final void setText(String value) {
            text = value;
        }
    }

    final LabeledText fromNode(ComparisonElement node) {
        ItemStack<ListEntry> numStack = new ItemStack<ListEntry>();
        String text = node.getValue(String.class, TypeTags.stringTag8.getKey());

        // Walks from the parent upward and stops before the root, the element with no parent, so
        // neither the node itself nor the root is included. For node N under B under A under the
        // root, B is pushed first and then A. Popping then gives prefix + A + A's suffix + B + B's
        // suffix.
        for (ComparisonElement parent = node.getParent(); parent.getParent() != null; parent = parent.getParent()) {
            String t = parent.getValue(String.class, TypeTags.stringTag8.getKey());
            ListEntry entry = new ListEntry();
            entry.setText(t);
            entry.setLevel((Integer) parent.getValue(Integer.class, TypeTags.integerTag10.getKey()));
            numStack.push(entry);
        }

        ItemCollection<NumberingLevel> levels = getLevels().copyLevels();
        TextBuilder result = new TextBuilder(getPrefix());
        while (numStack.size() > 0) {
            ListEntry entry = numStack.pop();
            result.append(entry.getText());
            // The level index stored on the ancestor selects the suffix. An index at or past the
            // level count falls back to a default NumberingLevel's suffix.
            result.append((entry.getLevel() < levels.size() ? levels.getItem(entry.getLevel()) : new NumberingLevel()).getSuffix());
        }

        return new LabeledText(result.toString(), text);
    }

    final LabeledText fromPath(String path) {
        if (path == null) {
            return null;
        }
        // A path equal to this decoded marker produces the bare prefix and no number.
        if (EmptyValues.areEqual(path, StringDecoder.decode(new byte[]{(byte) -59}))) {
            return new LabeledText(getPrefix(), null);
        }

        // Each dot-separated segment is parsed as an integer and formatted by the level at the
        // same position. With default levels, "2.3" gives prefix + "2" + suffix as the label and
        // "3" as the number.
        String[] levels = EmptyValues.split(path, '.');
        ItemCollection<NumberingLevel> numLevels = getLevels().copyLevels();
        TextBuilder result = new TextBuilder(getPrefix());

        String finalNumber = null;

        for (int i = 0; i < levels.length; i++) {
            NumberingLevel level = i < numLevels.size() ? numLevels.getItem(i) : new NumberingLevel();
            int num = IntFormatter.parse(levels[i]);
            // The last segment becomes the returned number on its own, with no suffix, and is not
            // added to the label.
            if (i == levels.length - 1) {
                finalNumber = level.format(num);
                break;
            }

            result.append(level.format(num));
            result.append(level.getSuffix());
        }

        return new LabeledText(result.toString(), finalNumber);
    }

    /**
     * Gets the numbering instance levels.
     */
    public final NumberingLevels getLevels() {
        return this.levels;
    }

    final void setLevels(NumberingLevels value) {
        this.levels = value;
    }

    /**
     * Gets the numbering instance prefix.
     */
    public final String getPrefix() {
        return this.prefix;
    }

    public final void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Gets value which indicates whether numbering sequence restarts on this numbering instance.
     * <p>
     * Default value is false;
     * </p>
     */
    public final boolean isRestarts() {
        return this.restarts;
    }

    public final void setRestarts(boolean value) {
        this.restarts = value;
    }

    public final void setFullContext(boolean value) {
        this.fullContext = value;
    }
}
