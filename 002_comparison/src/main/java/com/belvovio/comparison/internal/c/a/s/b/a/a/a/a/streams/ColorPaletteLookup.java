/*
 * Maps a color to the index of a close palette entry using an eight-level octree over the RGB
 * bits. Every node stores the index and color of each entry whose path passes through it, so the
 * root holds the whole palette. A lookup follows the query color's path as deep as nodes exist,
 * then scans only that node's entries for the smallest sum of channel differences. The result is
 * therefore the nearest entry within the deepest shared bucket, not across the whole palette.
 * Alpha bits are ignored.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.ported.runtime.collections.generic.MapEntry;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.Disposable;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.MathHelper;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.NullArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.helpers.BitOps;

import java.util.Iterator;

public class ColorPaletteLookup {
    private final ColorTree tree;

    public ColorPaletteLookup(int[] entries) {

        if (entries == null) {
            throw new NullArgumentException("entries");
        }

        if (entries.length == 0) {
            throw new ChartIllegalArgumentException("entries", "At least one palette entry should be specified.");
        }

        this.tree = new ColorTree();
        this.tree.insertAll(entries);
    }

    public int findNearest(int color) {
        return tree.findClosest(color);
    }

    private static class ColorTree {
        private final ColorTreeNode root = new ColorTreeNode();

        public ColorTree() {
        }

        public void insertAll(int[] entries) {
            for (int i = 0; i < entries.length; i++) {
                // The loop index becomes the dictionary key, so duplicate colors keep separate
                // indices.
                root.insert(entries[i], i, 0);
            }
        }

        public int findClosest(int color) {
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;

            Dictionary<Integer, Integer> colorIdx = root.collectBucket(color, 0);

            // This is above the largest possible distance, 3 × 255 = 765, so the first entry
            // scanned always replaces it. Every bucket holds at least one entry, so idx never
            // stays -1.
            int minDist = 768;

            int idx = -1;
            Iterator<MapEntry<Integer, Integer>> iterator = colorIdx.entryIterator();
            try {
                while (iterator.hasNext()) {
                    MapEntry<Integer, Integer> entry = iterator.next();

                    int distance =
                            MathHelper.abs(red - ((entry.getValue() >> 16) & 0xff)) +
                                    MathHelper.abs(green - ((entry.getValue() >> 8) & 0xff)) +
                                    MathHelper.abs(blue - (entry.getValue() & 0xff));

                    // Strict less-than keeps the first entry met among equal distances.
                    if (distance < minDist) {
                        minDist = distance;
                        idx = entry.getKey();
                    }
                }
            }finally {
                if(BitOps.isInstance(iterator, Disposable.class))((Disposable)iterator).dispose();
            }

            return idx;
        }
    }

    private static class ColorTreeNode {
        private final Dictionary<Integer, Integer> colorIndex;
        private final ColorTreeNode[] children = new ColorTreeNode[8];
        /**
         * One bit mask per depth, from the high bit down. Each is masked with 0xff on use because
         * the byte 0x80 is negative.
         */
        private static final byte[] BITS = new byte[]{(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10,
                (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01,};

        public ColorTreeNode() {
            colorIndex = new Dictionary<Integer, Integer>();
        }

        public void insert(int color, int idx, int depth) {
            colorIndex.addItem(idx, color);

            // Recursion stops at depth 8, so a leaf groups entries whose RGB values match in all
            // 24 bits.
            if (depth < 8) {
                int childIdx = childIndex(color, depth);
                if (children[childIdx] == null) {
                    children[childIdx] = (new ColorTreeNode());
                }

                children[childIdx].insert(color, idx, depth + 1);
            }
        }

        public Dictionary<Integer, Integer> collectBucket(int color, int depth) {
            Dictionary<Integer, Integer> bucket = colorIndex;
            if (depth < 8) {
                int childIdx = childIndex(color, depth);
                if (children[childIdx] != null) {
                    bucket = children[childIdx].collectBucket(color, depth + 1);
                }
            }

            return bucket;
        }

        private static int childIndex(int color, int depth) {
            // Takes bit 7 - depth of red, green and blue as the 4, 2 and 1 bits of the child slot.
            // For 0xFF8000 at depth 0, red and green have 0x80 set and blue does not, giving slot
            // 6.
            return (((color >> 16) & (BITS[depth] & 0xff)) == (BITS[depth] & 0xff) ? 4 : 0) |
                    (((color >> 8) & (BITS[depth] & 0xff)) == (BITS[depth] & 0xff) ? 2 : 0) |
                    (((color) & (BITS[depth] & 0xff)) == (BITS[depth] & 0xff) ? 1 : 0);
        }
    }
}
