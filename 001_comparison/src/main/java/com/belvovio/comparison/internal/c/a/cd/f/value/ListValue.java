/*
 * Holds an ordered list of parsed values, of kind 10, and can turn it back into tokens or compare
 * it with another value. getTokens surrounds each item's own tokens with the shared paren and
 * comma tokens. matches leaves the item-by-item comparison to equalItems from BaseValue.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.framework.utils.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.CommaToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.LeftParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.RightParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;

import java.util.Arrays;
import java.util.List;

public class ListValue extends BaseValue {
    private ItemList<BaseValue> items = new ItemList<>();

    @Override
    public int getKind() {
        return 10; // List
    }

    public final ItemList<BaseValue> getItems() {
        return items;
    }

    /**
     * The varargs form wraps the arguments through Arrays.asList and gives the list no source
     * position, recorded as -1.
     */
    public ListValue(BaseValue... items) {
        this(-1, -1, ItemList.fromJava(Arrays.asList(items)));
    }

    public ListValue(ItemList<BaseValue> items) {
        this(-1, -1, items);
    }

    public ListValue(int line, int column, ItemList<BaseValue> items) {
        super(line, column);
        // The given list object is stored directly, so changes made through getItems act on it.
        this.items = items;
    }

    @Override
    public List<Token> getTokens() {
        final ItemList<Token> result = new ItemList<Token>();
        result.add(LeftParenToken.getInstance());

        for (int i = 0; i < getItems().size(); i++) {
            // Null items, and items whose getTokens returns null, add no tokens, but the comma
            // below is still emitted so item positions are kept. Items a, null, b give ( a , , b
            // ), and an empty list gives ( ).
            if (null != getItems().get(i) && null != getItems().get(i).getTokens()) {
                for (final Token token : getItems().get(i).getTokens()) {
                    result.add(token);
                }
            }

            if (i < getItems().size() - 1)
                result.add(CommaToken.getInstance());
        }

        result.add(RightParenToken.getInstance());
        return result;
    }

    @Override
    public boolean matches(BaseValue other) {
        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }

        // Only a ListValue can match. Two distinct lists match when equalItems accepts their
        // items.
        if (!TypeUtils.isInstance(other, ListValue.class))
            return false;

        final ListValue otherList = (ListValue) other;
        return equalItems(getItems(), otherList.getItems());
    }
}
