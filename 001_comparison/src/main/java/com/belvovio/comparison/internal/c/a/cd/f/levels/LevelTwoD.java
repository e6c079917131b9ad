/*
 * Level2 subtype whose getLevel returns the constant 2, like LevelTwoA.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelTwoD extends Level2
{
    @Override
    public int getLevel()
    {
        return 2;
    }
}
