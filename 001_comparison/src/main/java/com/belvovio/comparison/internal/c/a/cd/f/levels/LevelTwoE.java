/*
 * One of several Level2 subtypes whose getLevel returns 2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelTwoE extends Level2
{
    @Override
    public int getLevel()
    {
        return 2;
    }
}
