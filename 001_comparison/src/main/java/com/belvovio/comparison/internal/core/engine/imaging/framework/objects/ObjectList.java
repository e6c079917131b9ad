/*
 * Ordered list of TypedObject items that is itself a TypedObject with type code 2, so one list can
 * sit inside another. Indexing and iteration pass straight through to the inner ItemList, and
 * format joins the formatted items with single spaces.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.core.engine.imaging.runtime.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.text.TextBuilder;

public class ObjectList extends TypedObject implements Printable2, CadCollection<TypedObject> {

    private ItemList<TypedObject> items;

    public ObjectList() {
        super((short) 2);
        this.items = new ItemList<>();
    }

    /**
     * Builds the inner ItemList from the given collection instead of starting empty.
     */
    public ObjectList(ItemCollection<TypedObject> collection) {
        super((short) 2);
        this.items = new ItemList<>(collection);
    }

    @Override
    public String format() {
        TextBuilder textBuilder = new TextBuilder();

        // The first item is written without a leading space; an empty list skips both this and the
        // loop and formats as an empty string.
        if (this.size() > 0) {
            textBuilder.append(this.getItem(0).format());
        }

        // Each later item gets one space before it, so three items that format as a, b and c give
        // "a b c".
        for (int size = this.size(), i = 1; i < size; i ++) {
            textBuilder.append(' ');
            textBuilder.append(this.items.get_Item(i).format());
        }

        return textBuilder.toString();
    }

    public int size() {
        return items.size();
    }

    public TypedObject getItem(int index) {
        return this.items.get_Item(index);
    }

    @Override
    public ItemIterator<TypedObject> iterator() {
        return this.items.iterator();
    }

    public void add(TypedObject obj) {
        this.items.addItem(obj);
    }
}
