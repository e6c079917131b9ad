/*
 * Preloads six secondary int settings, keys 0x78 to 0x7d; note that 0x7c gets 18 and 0x7d gets 14.
 */
package com.belvovio.comparison.internal.layout5;

final class DefaultTagMap extends ParameterStore
{
    public DefaultTagMap()
    {
        setSecondaryInt((int) 0x78, 0);
        setSecondaryInt(0x79, 4);
        setSecondaryInt(0x7a, 8);
        setSecondaryInt(0x7b, 12);
        setSecondaryInt(0x7c, 18);
        setSecondaryInt(0x7d, 14);
    }
}
