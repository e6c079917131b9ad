/*
 * Marks the end of the token stream: isEnd returns true, and both its text and its string form are
 * EOF. apply does nothing, and lookup returns 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tokens;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;

public class EofToken extends Value {

    @Override
    public boolean isEnd() {
        return true;
    }

    @Override
    public String getText() {
        return "EOF";
    }

    @Override
    public int lookup(String s) {
        return 0;
    }

    @Override
    public void apply(Context context) {
    }

    @Override
    public String toString() {
        return "EOF";
    }

}
