/*
 * A collection whose elements are DomDoctype values, declaring nothing further.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface DomDoctypeList extends CadCollection<DomDoctype> {
}
