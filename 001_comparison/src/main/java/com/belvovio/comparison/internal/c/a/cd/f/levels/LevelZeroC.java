/*
 * Level2 subtype returning 0; Level2.createLevel builds this one as its default.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelZeroC extends Level2
{
    @Override
    public int getLevel()
    {
        return 0;
    }
}
