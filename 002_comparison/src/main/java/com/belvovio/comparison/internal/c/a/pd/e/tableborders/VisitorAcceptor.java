/*
 * Single method through which an object receives an ElementVisitor.
 */
package com.belvovio.comparison.internal.c.a.pd.e.tableborders;

public interface VisitorAcceptor {

	void accept(ElementVisitor type);

}
