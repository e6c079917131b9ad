/*
 * Ordered list of CssValue items with node kind 2, so a list is itself a value and can nest. Items
 * are added with addItem, read by index or iterated, and turned into text by CssSerializer;
 * setting text is refused. A comma-separated flag, set only by the constructors, records the
 * separator kind.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.ObjectUtil;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.ItemIterable;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.css.serialize.CssSerializer;

import java.util.Iterator;

public class CssValueList extends CssValue implements CssValueCollection, ItemCollection<CssValue> {
    /**
     * Single backing store behind getValue, get_Item, iterator and getItemIterable.
     */
    private final ElementList<CssValue> items;
    /**
     * False unless a constructor with a flag argument sets it; there is no public setter, so it is
     * fixed once the list is built.
     */
    private boolean commaSeparatedList;

    public CssValueList() {
        super(2);
        this.items = new ElementList<CssValue>();
    }

    public CssValueList(ItemCollection<CssValue> items) {
        super(2);
        this.items = new ElementList<CssValue>(items);
    }

    public CssValueList(CssValue... items) {
        this(ArrayHelper.asCollection(items));
    }

    public CssValueList(boolean commaSeparated) {
        this();
        this.setCommaSeparatedList(commaSeparated);
    }

    /**
     * Items first, then the flag, because the delegated constructor leaves the flag false.
     */
    public CssValueList(boolean commaSeparated, ItemCollection<CssValue> items) {
        this(items);
        this.setCommaSeparatedList(commaSeparated);
    }

    public CssValueList(boolean commaSeparated, CssValue... items) {
        this(commaSeparated, ArrayHelper.asCollection(items));
    }

    public void addItem(CssValue value) {
        this.items.addItem(value);
    }

    @Override
    public String getCSSText() {
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        // Always throws, so a list can be built in code but not parsed from text.
        throw ErrorFactory.unsupported();
    }

    @Override
    public int getLength() {
        return this.items.size();
    }

    @Override
    public CssValue getValue(int index) {
        return this.items.get_Item(index);
    }

    public boolean isCommaSeparatedList() {
        return this.commaSeparatedList;
    }

    private void setCommaSeparatedList(boolean commaSeparatedList) {
        this.commaSeparatedList = commaSeparatedList;
    }

    @Override
    public ItemIterator<CssValue> getItemIterator() {
        return this.items.getEnumerator();
    }

    @Override
    protected boolean setContext(CssValue other) {
        // A null cast result means the argument was null or not a list, and that is reported as
        // unequal.
        CssValueList otherList = TypeUtils.castTo(other, CssValueList.class);
        if (DomUtils.refEquals(null, otherList)) {
            return false;
        } else if (DomUtils.refEquals(this, otherList)) {
            return true;
        } else if (ObjectUtil.equals(this.getNodeKind(), otherList.getNodeKind()) && otherList.getLength() == this.getLength()) {
            // Items are compared pairwise with their own setContext, stopping at the first
            // mismatch: [1px, 2px] against [1px, 3px] passes index 0 and returns false at index 1.
            for (int i = 0; i < this.getLength(); ++i) {
                if (!this.getValue(i).setContext(otherList.getValue(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public ItemIterable getItemIterable() {
        return this.getItemIterator();
    }

    @Override
    public Iterator<CssValue> iterator() {
        // All iteration entry points hand out items.getEnumerator().
        return this.getItemIterator();
    }

    @Override
    public CssValue get_Item(int index) {
        return this.getValue(index);
    }
}
