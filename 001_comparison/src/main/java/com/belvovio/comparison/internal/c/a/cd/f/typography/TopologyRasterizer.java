/*
 * Pairs an object table with a map from characters to objects. The constructor creates both empty,
 * and they are exposed as public fields for callers to fill. Slot is an empty nested type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Holds an object table and a character map.
 */
public class TopologyRasterizer {

    public com.belvovio.comparison.internal.c.a.cd.f.q.ObjectTable table;
    public com.belvovio.comparison.internal.collections3.Dictionary2<Character, Object> charMap;
    public TopologyRasterizer()
    {
        table = new com.belvovio.comparison.internal.c.a.cd.f.q.ObjectTable();
        charMap = new com.belvovio.comparison.internal.collections3.Dictionary2<Character, Object>();
    }

    public static class Slot {
    }
}
