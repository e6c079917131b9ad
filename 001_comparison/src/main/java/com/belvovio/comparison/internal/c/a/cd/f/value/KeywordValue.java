/*
 * Represents a keyword name followed by a ListValue, with the name stored as an index into a
 * ColorIndex table shared by all KeywordValue instances. getTokens emits a keyword token and then
 * the list's tokens. matches requires equal names and then compares the two lists' items with
 * Value.equalLists. It extends KeyedValue, so it can serve as EntityValue content.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.KeywordToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class KeywordValue extends KeyedValue {
    /**
     * One table for the whole class, separate from the tables in StringValue and EnumerationValue.
     */
    private static final ColorIndex NAME_INDEX = new ColorIndex();
    private int _index = -1;

    public final String getName() {
        return KeywordValue.NAME_INDEX.getNameByIndex(this._index);
    }

    public final void setName(String value) {
        // The current index goes in through a one-element array, and the element read back becomes
        // the new index.
        int[] tmp = new int[]{this._index};
        KeywordValue.NAME_INDEX.getOrAddIndex(value, tmp);
        this._index = tmp[0];
    }

    private ListValue list;

    public final ListValue getList() {
        return this.list;
    }

    public int getKind() {
        return 4;
    }

    /**
     * No source position: line and column are -1.
     */
    public KeywordValue(String name, ListValue listValue) {
        super(-1, -1);
        setName(name);
        this.list = listValue;
    }

    public KeywordValue(KeywordToken keywordToken, ListValue listValue) {
        super(keywordToken.getLine(), keywordToken.getColumn());
        setName(keywordToken.getText());
        this.list = listValue;
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        result.add(new KeywordToken(getName(), -1, -1));
        // For name N and list tokens [x, y], the result is [N, x, y], and the finally block
        // disposes the iterator if it is Disposable.
        java.util.Iterator<Token> tokenIter = getList().getTokens().iterator();
        try {
            while (tokenIter.hasNext()) {
                Token t = (Token) (tokenIter.next());
                result.add(t);
            }
        } finally {
            if (TypeUtils.isInstanceOf(tokenIter, Disposable.class)) {
                ((Disposable) tokenIter).dispose();
            }
        }
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, KeywordValue.class) && StringUtils.areEqual(getName(), ((KeywordValue) node).getName())) {
            KeywordValue otherObj = (KeywordValue) node;
            return Value.equalLists(getList().getItems(), otherObj.list.getItems());
        }
        return false;
    }
}
