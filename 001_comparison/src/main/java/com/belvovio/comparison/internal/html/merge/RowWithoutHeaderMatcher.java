/*
 * Predicate accepting a table row that has data cells but no header cells. invoke casts its
 * argument to XmlElement2, and matches requires the name TR, at least one TD child and no TH
 * child, all compared case-sensitively in upper case.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.linq.Enumerable;

/**
 * @hide
 */
class RowWithoutHeaderMatcher extends ValueGetter {
    public Boolean matches(XmlElement2 xmlElement2) {
        // The && chain stops early, so children are counted only for TR elements, and TH children
        // only once a TD is found. Example: a TR with two TD children passes; a TR with one TH and
        // one TD fails.
        return xmlElement2.getQualifiedName().equals(
                "TR") && Enumerable.count(
                xmlElement2.getChildren(), new ValueGetter() {
                    public Boolean matches(XmlElement2 xmlElement3) {
                        return xmlElement3.getQualifiedName().equals(
                                "TD");
                    }

                    @Override
                    public Object invoke(Object param) {
                        return matches((XmlElement2) param);
                    }
                }) > 0 && Enumerable.count(
                xmlElement2.getChildren(), new ValueGetter() {
                    public Boolean matches(XmlElement2 xmlElement3) {
                        return xmlElement3.getQualifiedName().equals(
                                "TH");
                    }

                    @Override
                    public Object invoke(Object param) {
                        return matches((XmlElement2) param);
                    }
                }) == 0;
    }

    @Override
    public Object invoke(Object param) {
        return matches((XmlElement2) param);
    }
}
