/*
 * A Filter over Element2. It first rejects unlabelled elements when requireValue is set, then
 * hands the element to one of three matchers chosen by mask. The nested matchers test the
 * element's type kind, and one of them also requires a non-null format.
 */
package com.belvovio.comparison.internal.layout5;

final class RecordFilter implements Filter {
    private Filter<Element2> fourMatcher;
    private Filter<Element2> twoMatcher;
    private Filter<Element2> oneMatcher;
    private boolean requireValue;
    private int mask;

    public final boolean matches(Element2 element) {
        if (requireValue && element.getLabel() == null) {
            return false;
        }

        // mask is compared as a whole value, not as bits: 1, 2 and 4 each pick one matcher, while
        // 0, 3 or any other value reaches default and rejects the element.
        switch (mask) {
            case 1:
                return oneMatcher.accept(element);
            case 2:
                return twoMatcher.accept(element);
            case 4:
                return fourMatcher.accept(element);
            default:
                return false;
        }
    }

    @Override
    public boolean accept(Object o) {
        return matches((Element2)o);
    }

    /**
     * Matches only elements whose type kind is exactly 1.
     */
    private static final class TypeOneMatcher
            implements Filter {
        public final boolean isTypeOne(Element2 element) {
            return element.getTypeKind() == 1;
        }

        @Override
        public boolean accept(Object o) {
            return isTypeOne((Element2)o);
        }
    }

    /**
     * Matches only elements whose type kind is exactly 2.
     */
    private static final class TypeTwoMatcher
            implements Filter {
        public final boolean isTypeTwo(Element2 element) {
            return element.getTypeKind() == 2;
        }

        @Override
        public boolean accept(Object o) {
            return isTypeTwo((Element2)o);
        }
    }

    private static final class TypeWithDataMatcher
            implements Filter {
        /**
         * Kind 1 or 2 passes only when getFormat is non-null; every other kind fails whatever its
         * format.
         */
        public final boolean isTypedWithData(Element2 element) {
            return (element.getTypeKind() == 1 || element.getTypeKind() == 2 ) && element.getFormat() != null;
        }

        @Override
        public boolean accept(Object o) {
            return isTypedWithData((Element2)o);
        }
    }
}
