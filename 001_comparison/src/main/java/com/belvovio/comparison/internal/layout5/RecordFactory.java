/*
 * Maps an element's flag bits and kind code to a TreeReducer. The flag bits choose the reducer;
 * for bits 1 and 2 the kind code picks a comparator, reversed for bit 2, which a MinValueCollector
 * then uses. Callers must expect null for bits 0, for unknown bits, and for bits 1 or 2 with a
 * kind that has no comparator.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

class RecordFactory {
    /**
     * Kinds 1 and 6 share ComparatorByCode and 2, 4 and 7 share StartOrderComparator; any other
     * kind, such as 0 or 8, gets null.
     */
    private static SortComparer createHandler(int kind) {
        switch (kind) {
            case 1:
            case 6:
                return new ComparatorByCode();
            case 2:
            case 4:
            case 7:
                return new StartOrderComparator();
            case 3:
                return new RecordComparator();
            case 5:
                return new FlagComparator();
            default:
                return null;
        }
    }

    public static TreeReducer create(Element2 element) {
        if (element == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        switch (element.getFlagBits()) {
            case 0:
                return null;
            case 1: {
                SortComparer comparator = createHandler(element.getKindCode());
                if (comparator != null) {
                    return new MinValueCollector(element, comparator);
                }
                // Leaves the switch for the final null return.
                break;
            }
            case 2: {
                SortComparer comparator = createHandler(element.getKindCode());
                if (comparator != null) {
                    // For example, kind 3 with flag bits 2 yields a MinValueCollector over a
                    // reversed RecordComparator.
                    ReverseComparator reverse = new ReverseComparator(comparator);
                    return new MinValueCollector(element, reverse);
                }
                break;
            }
            case 3:
                return new SequenceAdvancer(element);
            case 4:
                return new NumericAccumulator(element);
            case 5:
                return new TreeSumCalculator(element);
            case 6:
                return new AggregateEvaluator(element);
            case 7:
                return new IntegerIncrementer(element);
            case 8:
                return new RowIndexCounter(element);
        }

        return null;
    }
}
