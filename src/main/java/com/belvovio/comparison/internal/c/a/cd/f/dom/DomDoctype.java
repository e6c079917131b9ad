/*
 * Empty interface, used as the element type of DomDoctypeList and by DomDocument.getDoctype.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomDoctype {
}
