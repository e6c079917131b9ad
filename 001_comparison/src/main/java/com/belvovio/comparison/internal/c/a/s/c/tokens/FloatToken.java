/*
 * A token that carries a float value alongside the kind and position kept by Token, and prints
 * that value as its text.
 */
package com.belvovio.comparison.internal.c.a.s.c.tokens;

import com.belvovio.comparison.internal.system.array.FloatHelper;

public class FloatToken extends Token {
    private float value;

    public FloatToken(short tk, float value, FileNameHelper position) {
        super(tk, position);
        this.value = value;
    }

    @Override
    public float getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return FloatHelper.toText(this.getValue());
    }
}
