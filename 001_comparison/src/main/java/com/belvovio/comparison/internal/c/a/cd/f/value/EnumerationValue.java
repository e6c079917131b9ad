/*
 * Holds an enumeration name as an index into a ColorIndex table shared by every EnumerationValue,
 * rather than as a String field. getName resolves the index back to text, and setName looks the
 * text up or adds it. Two values match when their resolved names are equal.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.colors.ColorIndex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.EnumerationToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class EnumerationValue extends Value {
    /**
     * Static, so one table serves all instances of this class, while the other Value classes keep
     * their own tables.
     */
    private static final ColorIndex NAME_INDEX = new ColorIndex();
    /**
     * Stays -1 until setName runs, and both constructors call it.
     */
    private int _index = -1;

    public final String getName() {
        return EnumerationValue.NAME_INDEX.getNameByIndex(_index);
    }

    public final void setName(String value) {
        // The current index is passed in a one-element array, and the element is read back as the
        // new index.
        int[] tmp = new int[]{_index};
        NAME_INDEX.getOrAddIndex(value, tmp);
        _index = tmp[0];
    }

    public int getKind() {
        return 13;
    }

    public EnumerationValue(String name) {
        super(-1, -1);
        setName(name);
    }

    public EnumerationValue(EnumerationToken token) {
        super(token.getLine(), token.getColumn());
        setName(token.getText());
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        result.add(new EnumerationToken(getName(), -1, -1));
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, EnumerationValue.class) && StringUtils.areEqual(getName(), ((EnumerationValue) node).getName())) {
            return true;
        }
        return false;
    }
}
