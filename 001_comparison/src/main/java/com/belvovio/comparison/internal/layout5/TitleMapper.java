/*
 * Maps each Header2 to its title; map casts its Object argument to Header2 first.
 */
package com.belvovio.comparison.internal.layout5;

class TitleMapper
        extends IntMapper {
    public String toTitle(Header2 x) {
        return x.getTitle();
    }

    @Override
    public Object map(Object x) {
        return this.toTitle((Header2)x);
    }
}
