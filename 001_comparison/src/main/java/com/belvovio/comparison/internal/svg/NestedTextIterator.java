/*
 * Reads the text of a parent's children as one stream of characters. It walks the child elements
 * with a child iterator and drains each child's own textIterator before moving on to the next
 * child. hasNext is what skips over exhausted children, so callers must call hasNext before
 * nextChar; nextChar reads only from the current child and throws once no child is left. Both
 * constructors load the first child immediately.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.core.engine.html.layout.runtime.system.IteratorExhaustedException;

public class NestedTextIterator extends LayoutRenderer {
	private DocumentElement parent;
	private DocumentElement.ElementIterator elementIterator = null;
	private DocumentElement currentElement;
	private LayoutRenderer currentText = null;

	public NestedTextIterator(ParentElement parentElement) {
		this.parent = parentElement;
		this.elementIterator = parentElement.childIterator();
		advance();
	}

	public NestedTextIterator(ParentElement parentElement, DocumentElement documentElement) {
		this.parent = parentElement;
		this.elementIterator = parentElement.childIteratorFrom(documentElement);
		advance();
	}

	public NestedTextIterator copy() {
		return (NestedTextIterator) deepClone();
	}

	@Override
	public Object deepClone() {
		NestedTextIterator nestedTextIterator = (NestedTextIterator) super.deepClone();
		if (this.currentText != null) {
			// Gives the clone its own child iterator, started at the current element. The next()
			// call then consumes that element, so the copy moves on to the following child
			// independently of the original.
			nestedTextIterator.elementIterator = this.parent.childIteratorFrom(nestedTextIterator.currentElement);
			nestedTextIterator.elementIterator.next();
			nestedTextIterator.currentText = (LayoutRenderer) this.currentText.deepClone();
		}
		return nestedTextIterator;
	}

	@Override
	public void setCurrent(char c) {
		if (this.currentText != null) {
			this.currentText.setCurrent(c);
		}
	}

	private void advance() {
		if (this.elementIterator == null || !this.elementIterator.hasNext()) {
			this.currentElement = null;
			this.currentText = null;
		} else {
			this.currentElement = this.elementIterator.next();
			this.currentText = this.currentElement.textIterator();
		}
	}

	/**
	 * Unlike hasNext, this does not move on to later children: once the current child is drained,
	 * it drops the current element and reports false.
	 */
	public boolean resetIfExhausted() {
		if (this.currentText != null && this.currentText.hasNext()) {
			return true;
		}
		this.currentText = null;
		this.currentElement = null;
		return false;
	}

	@Override
	public boolean hasNext() {
		while (this.currentText != null) {
			if (this.currentText.hasNext()) {
				return true;
			}
			advance();
		}
		return false;
	}

	@Override
	public char nextChar() {
		if (this.currentText != null) {
			return this.currentText.nextChar();
		}
		throw new IteratorExhaustedException();
	}

	@Override
	public void remove() {
		if (this.currentText != null) {
			this.currentText.remove();
		}
	}
}
