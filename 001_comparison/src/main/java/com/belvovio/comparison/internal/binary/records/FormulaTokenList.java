/*
 * Ordered list of BiffRecord tokens whose add methods append and return the new element's
 * zero-based index.
 */
package com.belvovio.comparison.internal.binary.records;

class FormulaTokenList extends Collection {
    public int addToken(BiffRecord t) {
        getInnerList().add(t);
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object value) {
        return addToken((BiffRecord) value);
    }
}
