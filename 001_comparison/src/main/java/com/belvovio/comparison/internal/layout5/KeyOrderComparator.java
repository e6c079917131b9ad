/*
 * Turns a key into an ordering value read from its bytes, choosing between two read positions
 * taken from the resolver's column range.
 */
package com.belvovio.comparison.internal.layout5;

final class KeyOrderComparator extends IndexedTable {
    private final int MAX_DEPTH = 32;
    private final boolean descending;
    private final int altKey;
    private final BitMaskKey filter;
    private final int defaultKey;

    public KeyOrderComparator(ResourceSource source, SpanResolver resolver, ParameterStore parameters, boolean descending) {
        super(source, resolver, parameters.getPrimaryInt(188743766));
        defaultKey = resolver.getColRange().getPrimaryInt(188743766);
        altKey = resolver.getColRange().getPrimaryInt(188743703);
        filter = parameters.getSecondaryValue(12);
        enabled = false;
        this.descending = descending;
    }

    @Override
    protected int compareKeys(ByteSlice key, ByteSlice other) {
        // The alternate position is eligible whenever the filter matches the other key, and
        // otherwise only when this key's size is below 32.
        boolean useAltKey = !filter.matches(other.copy()) ? (key.size() < 32) : (true);
        int first = BinaryValueConverter.readInt(key.copy(), 0);
        // A negative integer at position 0 is returned as is, before any position is chosen.
        if (first < 0)
            return first;

        // Only a descending comparator reads the alternate position, and only when it is eligible.
        return useAltKey && descending ? (BinaryValueConverter.readInt(key.copy(), altKey)) : (BinaryValueConverter.readInt(key.copy(), defaultKey));
    }
}
