/*
 * Supplies reusable NodePredicate instances and factories for testing CssValueType values. Each
 * test takes the value and a flag; only the validity-based predicates pass the flag to isValid,
 * and OrPredicate forwards it to every member. The static fields are built once when the class
 * loads. They cover type-code equality, a type code with a non-negative number, validity and a
 * present color, while anyOfPredicates and anyOfTypes combine predicates or CssValueType sets.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;

final class NodePredicates
{
    static NodePredicate typeIs3 = new TypeEqualsPredicate(3);
    static NodePredicate typeIs4 = new TypeEqualsPredicate(4);
    static NodePredicate valueSet = new NodePredicates.ValueSetPredicate();
    static NodePredicate typeIs5 = new TypeEqualsPredicate(5);
    static NodePredicate typeNonNeg3 = new TypeNonNegativePredicate(3);
    static NodePredicate typeNonNeg4 = new TypeNonNegativePredicate(4);
    static NodePredicate numberNonNeg = new NodePredicates.NonNegativeNumberPredicate();
    static NodePredicate typeNonNeg5 = new TypeNonNegativePredicate(5);
    static NodePredicate typeIs0 = new TypeEqualsPredicate(0);
    static NodePredicate typeIs1 = new TypeEqualsPredicate(1);
    static NodePredicate typeIs2 = new TypeEqualsPredicate(2);
    static NodePredicate objectPresent = new NodePredicates.ObjectPresentPredicate();
    static NodePredicate typeIs6 = new TypeEqualsPredicate(6);
    static NodePredicate typeIs9 = new TypeEqualsPredicate(9);

    static NodePredicate anyOfPredicates(NodePredicate... predicates)
    {
        return new OrPredicate(predicates);
    }

    /**
     * Wraps the single type in the varargs array that anyOfTypes expects.
     */
    static NodePredicate singleType(CssValueType valueType)
    {
        return anyOfTypes(valueType);
    }

    static NodePredicate anyOfTypes(CssValueType... types)
    {
        return new TypeSetPredicate(types);
    }

    final static class ObjectPresentPredicate implements NodePredicate
    {
        private ObjectPresentPredicate()
        {
        }

        /**
         * True when getColor returns a non-null value; the local only holds that result.
         */
        @Override
        public final boolean test(CssValueType node, boolean strict)
        {
            ClockSource imagePainter;

            return (imagePainter = node.getColor()) != null;
        }
    }

    final static class TypeEqualsPredicate implements NodePredicate
    {
        private int typeCode;

        TypeEqualsPredicate(int typeCodeIn)
        {
            this.typeCode = typeCodeIn;
        }

        @Override
        public final boolean test(CssValueType cssValue, boolean isValueCheck)
        {
            return cssValue.getTypeCode() == this.typeCode;
        }
    }

    /**
     * isValid is checked first, so the number is read only for valid values; 0.0 passes, while
     * -0.5 and NaN fail.
     */
    final static class NonNegativeNumberPredicate implements NodePredicate
    {
        private NonNegativeNumberPredicate()
        {
        }

        @Override
        public final boolean test(CssValueType cssValue, boolean isValueCheck)
        {
            return cssValue.isValid(isValueCheck) && cssValue.getDoubleValue() >= 0.0;
        }
    }

    final static class ValueSetPredicate implements NodePredicate
    {
        private ValueSetPredicate()
        {
        }

        @Override
        public final boolean test(CssValueType cssValue, boolean isValueCheck)
        {
            return cssValue.isValid(isValueCheck);
        }
    }

    /**
     * Unlike NonNegativeNumberPredicate, this skips isValid and relies on the type code alone;
     * type 3 with 2.5 passes, and type 3 with -1 fails.
     */
    final static class TypeNonNegativePredicate implements NodePredicate
    {
        private int typeCode;

        TypeNonNegativePredicate(int typeCodeIn)
        {
            this.typeCode = typeCodeIn;
        }

        @Override
        public final boolean test(CssValueType cssValue, boolean isValueCheck)
        {
            return cssValue.getTypeCode() == this.typeCode && cssValue.getDoubleValue() >= 0.0;
        }
    }

    final static class TypeSetPredicate implements NodePredicate
    {
        private CssValueType[] types;

        /**
         * Keeps the given array reference, so the set is whatever that array holds when test runs.
         */
        TypeSetPredicate(CssValueType[] inputTypes)
        {
            this.types = inputTypes;
        }

        @Override
        public final boolean test(CssValueType cssValue, boolean isValueCheck)
        {
            return cssValue.matchesAny(this.types);
        }
    }

    /**
     * Returns on the first match in array order; an empty array yields false.
     */
    final static class OrPredicate implements NodePredicate
    {
        private NodePredicate[] predicates;

        OrPredicate(NodePredicate[] predicatesIn)
        {
            this.predicates = predicatesIn;
        }

        @Override
        public final boolean test(CssValueType node, boolean strict)
        {
            for (NodePredicate predicate : this.predicates)
            {
                if (predicate.test(node, strict))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
