/*
 * Keeps two fixed ArgbColor objects whose contents the copy methods overwrite, so references taken
 * from the getters see later updates.
 */
package com.belvovio.comparison.internal.imaging2;

public final class ColorPair {
    private final ArgbColor first = new ArgbColor();
    private final ArgbColor second = new ArgbColor();


    public ArgbColor getSecond()
    {
        return second;
    }

    public void copySecondTo(ArgbColor value)
    {
        value.copyTo(second);
    }

    public ArgbColor getFirst()
    {
        return first;
    }

    public void copyFirstTo(ArgbColor value)
    {
        value.copyTo(first);
    }
}
