/*
 * Filters revision nodes for PredicateFunction. A node passes only when its rProperty4 value is
 * false and its rProperty108 value is true.
 */
package com.belvovio.comparison.internal.fields;

/**
 * Represents the enabled function.
 */
class EnabledPredicateFunction  extends PredicateFunction {
    public EnabledPredicateFunction() {
        super(new  EnabledPredicateFunction.EnabledFilter());
    }

    private static class EnabledFilter implements  Predicate {
            public boolean isEnabled(final RevisionNode node) {
                return !node.getProperty(PropertyKeys2.rProperty4).getValue() &&
                    node.getProperty(PropertyKeys2.rProperty108).getValue();
            }

		/** {@inheritDoc} */
		@Override
		public boolean check(Object t) {
			// Input that is not a RevisionNode makes the cast throw ClassCastException.
			return this.isEnabled((RevisionNode) t);
		}
    }
}
