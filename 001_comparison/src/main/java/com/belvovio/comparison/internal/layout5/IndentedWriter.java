/*
 * Builds an indented text outline from message ids looked up in ResourceTable. Each appended line
 * records the depth of the level stack at that moment, and toString renders it with four spaces
 * per depth. Opening a level first writes its message with the open marker at the current depth
 * and then pushes it, so the following lines sit one step deeper. flushPending writes the
 * innermost open message again with the pending marker. Lookup and formatting go through
 * EmptyValues.format, and a missing id raises KeyNotFoundException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.base.Defaults.Lookup;
import com.belvovio.comparison.internal.layout5.base.collections.BaseStack;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.text.formatting.builders.TextBuilder;
import com.belvovio.comparison.internal.parser.errors.KeyNotFoundException;

import java.util.Iterator;

final class IndentedWriter {

    private final ItemCollection<IndentedLine> lines = new ItemCollection();

    private final LevelStack levels = new LevelStack();

    public final void appendLine(String l) {
        // The indent is captured now rather than at rendering, so later pushes do not move lines
        // already written.
        lines.addItem(new IndentedLine(levels.size(), l));
    }

    public final void appendFormatted(String f, Object... args) {
        lines.addItem(new IndentedLine(levels.size(), EmptyValues.format(f, args)));
    }

    public final void flushPending() {
        if (levels.size() < 1) return;
        // Reads the innermost level; its getLevel value is the message id stored by push, and its
        // saved arguments are reused to format that message again.
        IndentedLevel last = levels.peek();
        this.appendMessageFormatted(last.getLevel(), Labels.pendingMarker, last.getArgs());
    }

    private String lookupFormatted(int messageId, Object... args) {
        // The id is checked before reading, so a missing entry fails with KeyNotFoundException,
        // whose message describes the id through Lookup.describe on MessageCode.
        if (!ResourceTable.getTable().containsKey(messageId))
            throw new KeyNotFoundException(EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Lookup.describe(MessageCode.class, messageId)}));
        return EmptyValues.format((String) ResourceTable.getTable().get_Item(Integer.valueOf(messageId)), args);
    }

    private String lookupMessage(int messageId) {
        if (!ResourceTable.getTable().containsKey(messageId))
            throw new KeyNotFoundException(EmptyValues.format(StringDecoder.decode(new byte[]{}), new Object[]{Lookup.describe(MessageCode.class, messageId)}));
        // Formatted with an empty argument array, so the table text still passes through
        // EmptyValues.format.
        return EmptyValues.format((String) ResourceTable.getTable().get_Item(Integer.valueOf(messageId)), new Object[0]);
    }

    private void appendMessage(int messageId, String markerSuffix) {
        String message = lookupMessage(messageId);
        // Labels.lineFormat joins the message and the marker suffix into one line.
        String line = EmptyValues.format(Labels.lineFormat, new Object[]{message, markerSuffix});
        appendLine(line);
    }

    private void appendMessageFormatted(int messageId, String markerSuffix, Object... args) {
        String message = lookupFormatted(messageId, args);
        String line = EmptyValues.format(Labels.lineFormat, new Object[]{message, markerSuffix});
        appendLine(line);
    }

    public final void writeFlushed(int messageId, Object... formatArgs) {
        flushPending();
        writeLevel(messageId, formatArgs);
    }

    /**
     * Pushed without arguments, so a later flushPending formats this message with an empty
     * argument list.
     */
    public final void pushLevel(int messageId) {
        appendMessage(messageId, Labels.openMarker);
        levels.push(messageId);
    }

    public final void writeLevel(int messageId, Object... formatArgs) {
        appendMessageFormatted(messageId, Labels.openMarker, formatArgs);
        // The arguments are stored with the level so that flushPending can reproduce the same
        // text.
        levels.push(messageId, formatArgs);
    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        // Lines are concatenated with their indents and no separator is added here; the iterator
        // is closed in finally when it is a CloseableIterator, even if appending throws.
        Iterator iterator = lines.createIterator();
        try {
            while (iterator.hasNext()) {
                builder.append(((IndentedLine) iterator.next()).toString());
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
        return builder.toString();
    }

    private static class IndentedLevel {
        public IndentedLevel(int level, Object... args) {
            setLevel(level);
            setArgs(args);
        }

        /**
         * Holds the message id given to LevelStack.push.
         */
        private int level;

        public final int getLevel() {
            return level;
        }

        private void setLevel(int value) {
            level = value;
        }

        private Object[] args;

        public final Object[] getArgs() {
            return args;
        }

        private void setArgs(Object[] value) {
            args = value;
        }
    }

    private static class LevelStack extends BaseStack<IndentedLevel> {
        public final void push(int messageId, Object... formatArgs) {
            super.add(new IndentedLevel(messageId, formatArgs));
        }
    }

    private static class IndentedLine {
        public IndentedLine(int indent, String text) {
            setIndent(indent);
            setText(text);
        }

        private int indent;

        public final int getIndent() {
            return indent;
        }

        private void setIndent(int value) {
            indent = value;
        }

        private String text;

        public final String getText() {
            return text;
        }

        private void setText(String value) {
            text = value;
        }

        private static String indentOf(int level) {
            // Four spaces per level, so depth 2 gives eight spaces.
            return EmptyValues.repeat(' ', 4 * level);
        }

        @Override
        public String toString() {
            return EmptyValues.join(new String[]{indentOf(getIndent()), getText()});
        }
    }
}
