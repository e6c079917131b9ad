/*
 * Contract for tokens: validity and end flags, text, a byte payload, an integer lookup, and
 * applying to a context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tokens;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;

public interface Token {
    boolean isValid();

    boolean isEnd();

    String getText();

    byte[] getData();

    void setData(byte[] value);

    int lookup(String text);

    void apply(Context context);

    @Override
    String toString();
}
