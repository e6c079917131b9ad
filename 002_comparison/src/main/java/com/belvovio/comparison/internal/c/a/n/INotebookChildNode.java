package com.belvovio.comparison.internal.c.a.n;

/**
 * Defines general display properties of the notebook entities.
 */
public interface INotebookChildNode {
	String getDisplayName();

	java.awt.Color getColor();

	/**
	 * Document answers with its own guid, generated in its default constructor.
	 */
	com.belvovio.comparison.internal.c.a.n.internal.am.S getGuidInternal();
}
