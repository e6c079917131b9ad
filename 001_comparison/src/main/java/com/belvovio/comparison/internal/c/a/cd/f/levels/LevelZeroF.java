/*
 * One of several Level2 subtypes whose getLevel returns 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelZeroF extends Level2
{
    @Override
    public int getLevel()
    {
        return 0;
    }
}
