package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/**
 *  Represents object that can accept arbitrary object.
 */
interface Acceptor {
    /**
     * Accepts the provided object-parameter.
     */
    void accept(Object o);
}
