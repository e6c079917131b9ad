/*
 * Maps each Header2 to its height; map casts its Object argument to Header2 first.
 */
package com.belvovio.comparison.internal.layout5;

class HeightMapper
        extends IntMapper {
    public Integer toHeight(Header2 x) {
        return x.getHeight();
    }

    @Override
    public Object map(Object x) {
        return this.toHeight((Header2)x);
    }
}
