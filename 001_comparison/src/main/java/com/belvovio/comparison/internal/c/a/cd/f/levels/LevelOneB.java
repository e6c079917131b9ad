/*
 * Level2 subtype whose getLevel returns the constant 1, like LevelOneA.
 */
package com.belvovio.comparison.internal.c.a.cd.f.levels;

class LevelOneB extends Level2
{
    @Override
    public int getLevel()
    {
        return 1;
    }
}
