/*
 * Adds nothing to StyleCollection; it declares only a no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontException2 extends StyleCollection
{
    public FontException2()
    {
    }
}
