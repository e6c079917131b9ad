/*
 * Walks the characters held in a TextElement's chars list one at a time, with position holding the
 * index of the next character to return. Each successful nextChar arms both remove and setCurrent,
 * so either one must follow a nextChar call. remove can run once per nextChar and lowers position
 * by one to match the shortened list.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.core.engine.html.layout.runtime.system.BreakerException;
import com.belvovio.comparison.internal.core.engine.html.layout.runtime.system.TiffImageException;

public class CharBufferIterator extends LayoutRenderer {
	private final TextElement textElement;
	private int position;
	private boolean canRemove;
	private boolean canSet;

	public CharBufferIterator(TextElement textElement) {
		this.textElement = textElement;
	}

	@Override
	public boolean hasNext() {
		return this.position < this.textElement.chars.size();
	}

	@Override
	public char nextChar() {
		// Going past the end throws here rather than in the list; hasNext tests the same bound.
		if (this.position >= this.textElement.chars.size()) {
			throw new BreakerException("Element was not found");
		}
		this.canRemove = true;
		this.canSet = true;
		Character current = this.textElement.chars.get(this.position);
		this.position++;
		return current.charValue();
	}

	@Override
	public void remove() {
		if (this.canRemove) {
			this.textElement.chars.moveTo(this.position);
			this.textElement.chars.remove();
			this.position--;
			this.canRemove = false;
			return;
		}
		throw new TiffImageException();
	}

	@Override
	public void setCurrent(char c) {
		if (this.canSet) {
			// position already points one past the character nextChar returned, so position - 1
			// addresses that character.
			this.textElement.chars.set(this.position - 1, c);
			return;
		}
		throw new TiffImageException();
	}
}
