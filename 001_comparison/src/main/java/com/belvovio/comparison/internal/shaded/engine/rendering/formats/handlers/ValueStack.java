/*
 * Keeps a current int together with a stack of earlier values, so a caller can save the value,
 * change it and later restore it. save pushes the current value and restore pops the most recent
 * one back, so each restore pairs with an earlier save.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.ArrayHelper;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.IntUtil;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.system.collections.generic.NodeStack;

public class ValueStack {
    private int value;

    /**
     * Holds only saved values; the current value lives in value.
     */
    private NodeStack<Integer> savedValues;

    public ValueStack() {
        this(0);
    }

    public ValueStack(int value) {
        this.value = value;
        this.savedValues = new NodeStack<>();
    }

    /**
     * @return int
     */
    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void save() {
        this.savedValues.push(this.value);
    }

    public void restore() {
        this.value = this.savedValues.pop().intValue();
    }

    @Override
    public String toString() {
        return IntUtil.toString(this.value);
    }

    /**
     * Copies just the saved values into a new array sized to the stack, so after two saves it has
     * length 2 whatever the current value is.
     */
    public int[] toArray() {
        int[] values = new int[this.savedValues.size()];
        this.savedValues.copyTo(ArrayHelper.wrap(values), 0);
        return values;
    }
}
