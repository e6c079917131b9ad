/*
 * Callback that performs one operation on a given ElementNode.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ElementAction {
	void execute(ElementNode node);
}
