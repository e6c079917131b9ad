/*
 * Matches every element unconditionally; the stored index is not read by this class.
 */
package com.belvovio.comparison.internal.layout;

public class UniversalSelector extends Selector {
    public int index;

    public UniversalSelector(CssToken token, int index) {
        super(token);
        this.index = index;
    }

    @Override
    public final boolean matches(MatchContext context) {
        return true;
    }
}
