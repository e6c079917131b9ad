/*
 * A FilteredRule whose filter accepts a RevisionNode only when rProperty4 is false, rProperty108
 * is true and the node is not the root.
 */
package com.belvovio.comparison.internal.fields;

class UnlockedDocumentRule extends FilteredRule {

    public UnlockedDocumentRule() {
        super(new UnlockedDocumentFilter());
    }

    private static class UnlockedDocumentFilter implements Predicate {

        public boolean isEligible(RevisionNode rev0) {
            return !rev0.getProperty(AttrKeys.rProperty4).getValue()
                    && rev0.getProperty(AttrKeys.rProperty108).getValue()
                    && !rev0.isRoot();
        }

        @Override
        public boolean check(Object o) {
            // Any object that is not a RevisionNode throws ClassCastException.
            return isEligible((RevisionNode) o);
        }

    }

}
