/*
 * Base binding type whose bind method accepts an element and does nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.binding;

public class Binding {
    public void bind(com.belvovio.comparison.internal.external.vendor.cad.core.elements.Element element) {
    }
}
