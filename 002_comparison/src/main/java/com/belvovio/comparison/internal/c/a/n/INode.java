/*
 * Sibling navigation plus the visitor entry point shared by the node types.
 */
package com.belvovio.comparison.internal.c.a.n;

public interface INode {
	INode getPreviousSibling();

	INode getNextSibling();

	void accept(DocumentVisitor visitor);
}
