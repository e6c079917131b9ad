/*
 * Implements DictionaryHolder by handing out a new LinePath on every createPath call, so no two
 * callers share a path.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class DefaultPathFactory implements DictionaryHolder
{
    @Override
    public final DictionaryAccess createPath()
    {
        return new LinePath();
    }
}
