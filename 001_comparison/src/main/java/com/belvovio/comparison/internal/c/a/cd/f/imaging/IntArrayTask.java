/*
 * Wraps the int array from ArrayAllocator.newIntArray in a one-element outer array; strictness and
 * size retries are handled entirely inside newIntArray.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

/**
 * Int array allocation task.
 */
final class IntArrayTask extends ArrayAllocator.AllocationTask<int[]> {

    public int[][] allocateTyped(long itemsCount, boolean areStrict) {
        return new int[][]{ArrayAllocator.newIntArray(itemsCount, areStrict)};
    }

    @Override
    public int[][] allocate(long itemsCount, boolean areStrict) {
        return allocateTyped(itemsCount, areStrict);
    }
}
