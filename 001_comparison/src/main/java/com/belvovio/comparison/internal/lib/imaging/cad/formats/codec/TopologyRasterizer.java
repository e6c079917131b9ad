/*
 * Builds a palette by octree quantization and maps colors to its indices. onRow adds each color to
 * a ColorTree. wrapBuffer then merges the tree down to maxColors - 1 leaves and writes their
 * average colors, and predictByte looks colors up in the reduced tree. Leaf indices are assigned
 * only inside wrapBuffer, and looking up a color whose tree path was never built raises
 * ParseException.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.render.commands.CadColor;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ParseException;
import com.belvovio.comparison.internal.lib.imaging.cad.formats.palettes.Palette;
import com.belvovio.comparison.internal.collections3.ItemList;

public class TopologyRasterizer extends RowFilter {
    private ColorTree tree;
    private int maxColors;

    public TopologyRasterizer(int maxColors, int maxColorBits) {
        super(false);

        // maxColors is also the transparent index and must fit an unsigned byte; maxColorBits sets
        // the tree depth, from 1 to 8.
        if (maxColors > 255) {
            throw new ArgumentOutOfRangeException("maxColors", maxColors, "The number of colors should be less than 256");
        }

        if ((maxColorBits < 1) | (maxColorBits > 8)) {
            throw new ArgumentOutOfRangeException("maxColorBits", maxColorBits, "This should be between 1 and 8");
        }

        tree = new ColorTree(maxColorBits);
        this.maxColors = maxColors;
    }

    @Override
    protected void onRow(CadColor c) {
        tree.addColor(c.copy());
    }

    @Override
    protected byte predictByte(CadColor c) {
        // Alpha 0 returns maxColors, the transparent slot that wrapBuffer fills; for any other
        // alpha the tree is searched on RGB only.
        byte result = (byte) (maxColors);
        if ((c.getA() & 0xFF) > 0) {
            result = (byte) tree.indexOf(c.copy());
        }
        return result;
    }

    @Override
    protected Palette wrapBuffer(Palette q) {
        // Reduced colors fill entries from 0, and the transparent slot is entry maxColors, so q
        // needs at least maxColors + 1 entries.
        ItemList<CadColor> palette = tree.reduce(maxColors - 1);

        for (int i2 = 0; i2 < palette.size(); i2++) {
            palette.get_Item(i2).copyTo(q.getEntries()[i2]);
        }

        CadColor.fromArgb(0, 0, 0, 0).copyTo(q.getEntries()[maxColors]);

        return q;
    }

    /**
     Octree that reduces the added colors to a palette.
     */
    private static class ColorTree {
        /**
         * Mask for the bit each tree level tests, most significant first.
         */
        private static int[] bitMasks = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
        private ByteStreamWrapper root;
        private int count;
        private ByteStreamWrapper[] levels;
        private int maxBits;
        private ByteStreamWrapper lastLeaf;
        private int lastKey;

        ColorTree(int maxBits) {
            this.maxBits = maxBits;
            count = 0;
            // levels[d] heads a linked list, chained through next, of the inner nodes at depth d;
            // count is the number of leaves.
            levels = new ByteStreamWrapper[9];
            root = new ByteStreamWrapper(0, this.maxBits, this);
            lastKey = 0;
            lastLeaf = null;
        }

        final void addColor(CadColor c) {
            // A repeat of the previous ARGB with a cached leaf adds straight into that leaf and
            // skips the descent. lastKey starts at 0 with no cached leaf, so a first color of ARGB
            // 0 still takes a full insert.
            if (lastKey == c.toArgb()) {
                if (null == lastLeaf) {
                    lastKey = c.toArgb();
                    root.insert(c.copy(), maxBits, 0, this);
                } else {
                    lastLeaf.accumulate(c.copy());
                }
            } else {
                lastKey = c.toArgb();
                root.insert(c.copy(), maxBits, 0, this);
            }
        }

        private void reduceOne() {
            // Starts at the deepest inner level, maxBits - 1, and moves up to the first non-empty
            // list, stopping at the root level 0; deeper lists are emptied first.
            int level = maxBits - 1;
            while ((level > 0) && (null == levels[level])) {
                level--;
            }

            ByteStreamWrapper node = levels[level];
            levels[level] = node.getNext();
            // collapse returns children minus 1: a node with three leaf children becomes one leaf,
            // so count falls by 2. lastLeaf is cleared because that leaf may just have been merged
            // away.
            count -= node.collapse();
            lastLeaf = null;
        }

        private int getCount() {
            return count;
        }

        private void setCount(int value) {
            count = value;
        }

        protected final ByteStreamWrapper[] getLevels() {
            return levels;
        }

        protected final void setLastLeaf(ByteStreamWrapper value) {
            lastLeaf = value;
        }

        final ItemList<CadColor> reduce(int colors) {
            while (getCount() > colors) {
                reduceOne();
            }

            ItemList<CadColor> palette = new ItemList<CadColor>(getCount());

            int firstIndex = 0;
            // A one-element array acts as a counter shared across the recursion.
            int[] paletteIndex = {0};

            root.collectPalette(palette, paletteIndex);

            int _i = paletteIndex[0];

            return palette;
        }

        final int indexOf(CadColor c) {
            return root.lookup(c.copy(), 0);
        }

        protected static class ByteStreamWrapper {
            private boolean leaf;
            private int pixelCount;
            private int redSum;
            private int greenSum;
            private int blueSum;
            private ByteStreamWrapper[] children;
            private ByteStreamWrapper next;
            private int paletteIndex;

            ByteStreamWrapper(int level, int maxBits, ColorTree tree) {
                // A node at depth maxBits is a leaf and raises the tree's leaf count. Any
                // shallower node is pushed onto the front of its depth's levels list, for
                // reduceOne to pop later.
                leaf = level == maxBits;

                redSum = greenSum = blueSum = pixelCount = 0;

                if (leaf) {
                    tree.setCount(tree.getCount() + 1);
                    next = null;
                    children = null;
                } else {
                    next = tree.getLevels()[level];
                    tree.getLevels()[level] = this;
                    children = new ByteStreamWrapper[8];
                }
            }

            final void insert(CadColor c, int maxBits, int level, ColorTree tree) {
                if (leaf) {
                    accumulate(c.copy());
                    tree.setLastLeaf(this);
                } else {
                    int shift = 7 - level;

                    // The child index comes from each channel masked by bitMasks[level] and
                    // shifted by shift - 2, shift - 1 and shift. At level 0, R, G and B of 0x80
                    // give 4 | 2 | 1 = 7.
                    int index = ((c.getR() & 0xFF) & bitMasks[level]) >> (shift - 2) |
                            ((c.getG() & 0xFF) & bitMasks[level]) >> (shift - 1) |
                            ((c.getB() & 0xFF) & bitMasks[level]) >> shift;

                    ByteStreamWrapper child = children[index];
                    if (null == child) {
                        children[index] = child = new ByteStreamWrapper(level + 1, maxBits, tree);
                    }

                    child.insert(c.copy(), maxBits, level + 1, tree);
                }
            }

            final ByteStreamWrapper getNext() {
                return next;
            }

            final int collapse() {
                redSum = greenSum = blueSum = 0;
                int result = 0;

                // Inner nodes never accumulate, so pixelCount starts at 0 here and ends as the
                // total of the children.
                for (int i = 0; i < 8; i++) {
                    if (null != children[i]) {
                        redSum += children[i].redSum;
                        greenSum += children[i].greenSum;
                        blueSum += children[i].blueSum;
                        pixelCount += children[i].pixelCount;
                        result++;
                        children[i] = null;
                    }
                }

                leaf = true;
                return result - 1;
            }

            final void collectPalette(ItemList<CadColor> palette, int[] paletteIndex) {
                if (leaf) {
                    paletteIndex[0] = paletteIndex[0] + 1;
                    this.paletteIndex = paletteIndex[0] - 1;

                    // Each leaf takes the next index in depth-first child order and its mean color
                    // by integer division: sums 300, 150 and 31 over 3 pixels give (100, 50, 10).
                    palette.addItem(CadColor.fromRgb(redSum / pixelCount, greenSum / pixelCount, blueSum / pixelCount).copy());
                } else {
                    for (int i = 0; i < 8; i++) {
                        if (null != children[i]) {
                            children[i].collectPalette(palette, paletteIndex);
                        }
                    }
                }
            }

            final int lookup(CadColor c, int level) {
                int paletteIdx = this.paletteIndex;

                // Descends with the same index rule as insert until it reaches a leaf, and returns
                // the index collectPalette gave that leaf.
                if (!leaf) {
                    int shift = 7 - level;

                    int index = ((c.getR() & 0xFF) & bitMasks[level]) >> (shift - 2) |
                            ((c.getG() & 0xFF) & bitMasks[level]) >> (shift - 1) |
                            ((c.getB() & 0xFF) & bitMasks[level]) >> shift;

                    if (null == children[index]) {
                        throw new ParseException("Didn't expect this!");
                    }

                    paletteIdx = children[index].lookup(c.copy(), level + 1);
                }

                return paletteIdx;
            }

            final void accumulate(CadColor c) {
                pixelCount++;

                redSum += (c.getR() & 0xFF);
                greenSum += (c.getG() & 0xFF);
                blueSum += (c.getB() & 0xFF);
            }
        }
    }
}
