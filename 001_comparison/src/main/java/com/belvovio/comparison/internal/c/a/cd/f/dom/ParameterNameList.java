/*
 * A String collection with a membership test, which DomConfiguration uses to accept or reject
 * parameter names.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.collections3.CadCollection;

public interface ParameterNameList extends CadCollection<String> {
    boolean contains(String name);
}
