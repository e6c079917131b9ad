package com.belvovio.comparison.internal.shapes;

/**
 * Equality comparer for pairs.
 */
class PairEqualityComparer extends TextCodec {
    /**
     * Shared instance; the class declares no fields.
     */
    public static final PairEqualityComparer INSTANCE = new PairEqualityComparer();

    /**
     * Checks if two pairs are equal.
     * @param left First pair.
     * @param right Second pair.
     * @return True if equal.
     */
    protected boolean equalsPair(ParagraphPair left, ParagraphPair right) {
        return Comparers.DEFAULT.equals(left.getFirst(), right.getFirst())
                && Comparers.DEFAULT.equals(left.getSecond(), right.getSecond());
    }

    /**
     * Calculates hash for a pair.
     * @param pair The pair.
     * @return Hash code.
     */
    protected int hashPair(ParagraphPair pair) {
        // Seeded multiply-and-add where int overflow wraps silently. Element order counts, so (a,
        // b) and (b, a) usually hash differently.
        return (-324743029 + Comparers.DEFAULT.hashOf(pair.getFirst())) * 486187739
                + Comparers.DEFAULT.hashOf(pair.getSecond());
    }

    @Override
    protected int hashValue(Object value) {
        // Values must be ParagraphPair or the cast throws.
        return hashPair((ParagraphPair) value);
    }

    @Override
    protected boolean valuesEqual(Object left, Object right) {
        return equalsPair((ParagraphPair) left, (ParagraphPair) right);
    }
}
