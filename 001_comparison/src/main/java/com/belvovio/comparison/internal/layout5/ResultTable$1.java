/*
 * Predicate that holds for a text run whose value property is null or empty; evaluate casts its
 * argument to TextRun.
 */
package com.belvovio.comparison.internal.layout5;

class ResultTable$1 extends com.belvovio.comparison.internal.c.a.t.b.fA.ObjectPredicate {
    public boolean isBlankText(TextRun w) {
        return com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.isNullOrEmpty(w.getProperty(String.class, PropertyKeys.VALUE.copy()));
    }

    @Override
    public boolean evaluate(Object arg) {
        return this.isBlankText((TextRun) arg);
    }
}
