/*
 * One of several Level2 subtypes whose getLevel returns 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelOneA extends Level2
{
    @Override
    public int getLevel()
    {
        return 1;
    }
}
