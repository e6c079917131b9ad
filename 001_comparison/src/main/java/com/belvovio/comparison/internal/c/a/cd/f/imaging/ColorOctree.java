/*
 * Declares an octree structure: a root wrapper owns one node built at once, and each node has
 * eight child slots and its own Integer-to-Integer cache.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.collections3.Dictionary2;

class ColorOctree
{
    private static class OctreeRoot
    {
        private final OctreeNode rootNode = new OctreeNode();

        public OctreeRoot()
        {
        }

        private static class OctreeNode
        {
            /**
             * Single-bit masks, ordered from bit 7 down to bit 0.
             */
            private static final byte[] bitMasks = new byte[]{(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

            private final Dictionary2<Integer, Integer> cache;
            private final OctreeNode[] children = new OctreeNode[8];

            public OctreeNode()
            {
                cache = new Dictionary2<>();
            }

        }
    }
}
