package com.belvovio.comparison.internal.layout5;

/**
 * Filter that accepts entries whose mode is {@code 17}.
 * <p>
 * The key and count given at construction are stored but not used by
 * {@link #accepts(ValueSpec)}.
 */
final class ElementTypeFilter2 implements ItemFilter<ComparisonElement>
{
    private final TypedKey<FormattedNumber, Byte> lookup;
    private final int ordinal;

    /**
     * Initialises an instance.
     *
     * @param was       key; a copy is stored
     * @param mParCount count to store
     */
    public ElementTypeFilter2(TypedKey<FormattedNumber, Byte> was, int mParCount)
    {
        lookup = was.copy();
        ordinal = mParCount;
    }

    @Override
    public final boolean accepts(ValueSpec info)
    {
        return info.getMode() == 17;
    }
}
