/*
 * Level2 subtype whose getLevel returns the constant 0, like LevelZeroA.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelZeroE extends Level2
{
    @Override
    public int getLevel()
    {
        return 0;
    }
}
