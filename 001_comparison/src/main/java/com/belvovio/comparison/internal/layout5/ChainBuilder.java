/*
 * Collects pieces of text on a stack and joins them with backslashes in serialize. A piece is a
 * plain string, a TextHolder whose text can be filled in later, or a CounterText. Callers push
 * names, blocks or text, or replace the whole stack with a pair or a triple, then call serialize.
 * The value and source fields are carried alongside the stack, and the joining never reads them.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.engine.core.document.system.collections.ItemCollection;
import com.belvovio.comparison.internal.engine.core.document.system.collections.ItemStack;
import com.belvovio.comparison.internal.engine.core.document.system.ops.Iterables;
import com.belvovio.comparison.internal.engine.core.document.system.text.output.buffer.TextBuilder;

/// 項目をスタックに積み、'\' 区切りの文字列に連結するビルダ
final class ChainBuilder {
    private final ItemStack<Object> items = new ItemStack<Object>();

    public ChainBuilder(ChainSource source) {
        setSource(source);
    }

    private Object value;
    public final Object getValue() {
        return value;
    }
    public final void setValue(Object value) {
        this.value = value;
    }

    private ChainSource source;
    public final ChainSource getSource() {
        return source;
    }
    private void setSource(ChainSource value) {
        source = value;
    }

    public final boolean hasItems() { return items.size() > 0; }
    /**
     * Removes only the most recently pushed item, not the whole stack.
     */
    public final void clearItems() { items.pop(); }

    /// 最後の項目を取り出し、TextHolder ならテキストを設定して戻し、そうでなければ item を積みます。
    public final void appendItem(String item) {
        // The top item is popped first. A TextHolder receives the text and goes back on the stack;
        // any other top item is replaced by item, so the stack size stays the same either way.
        TextHolder current = Iterables.as(items.pop(), TextHolder.class);
        if (current != null) {
            current.setText(item);
            items.push(current);
        } else {
            items.push(item);
        }
    }

    /**
     * Returns the pushed CounterText so the caller can keep working with it while it stays on the
     * stack.
     */
    public final CounterText addName(String name) {
        CounterText method = new CounterText(name);
        items.push(method);
        return method;
    }

    /**
     * Returned so the caller can fill in its text later; serialize writes whatever text the holder
     * has at that moment.
     */
    public final TextHolder addBlock() {
        TextHolder item = new TextHolder();
        items.push(item);
        return item;
    }

    public final void addText(String text) {
        items.push(text);
    }

    public final void setPair(String left, String right) {
        // Discards every earlier item, so the result of serialize holds only these pieces.
        items.clear();
        items.push(left);
        items.push(right);
    }

    public final void setTriple(String left, String center, String right) {
        items.clear();
        items.push(left);
        items.push(center);
        items.push(right);
    }

    public final void assignValue(Object value) { setValue(value); }

    /**
     * Dispatches on the item's runtime type. A string is written as it is, a TextHolder writes its
     * current text, and any other item is cast to CounterText and writes itself.
     */
    private static void writeItem(TextBuilder writer, Object source) {
        String text = Iterables.as(source, String.class);
        if (text != null) {
            writer.append(text);
        } else {
            TextHolder holder = Iterables.as(source, TextHolder.class);
            if (holder != null) {
                writer.append(holder.getText());
            } else {
                ((CounterText) source).writeTo(writer);
            }
        }
    }

    public final String serialize() {
        ItemCollection<Object> col = new ItemCollection<Object>(items);
        // The stack contents are copied into a collection and reversed before they are joined.
        col.reverse();

        TextBuilder writer = new TextBuilder();
        for (int i = 0; i < col.size(); i++) {
            Object obj = col.get(i);
            writeItem(writer, obj);
            // A separator goes only between items, so three items give two backslashes.
            if (i != col.size() - 1) writer.append('\\');
        }

        return writer.toString();
    }
}
