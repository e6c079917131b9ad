/*
 * Collects booleans into a growing bit buffer and reads them back, either as a trimmed copy or by
 * enumeration. add advances offset, which is the index of the last stored bit and is -1 when
 * empty, then grows storage in fixed blocks; copy returns exactly offset+1 bits. The object is its
 * own iterator, so every enumeration shares one cursor: hasNext moves it forward, next reads the
 * bit there, and reaching the end resets it to -1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.collections.BitArray;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.collections.Enumerable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.internal.collections.Enumerator;

public class CadData implements Enumerable, Enumerator {

	
	private BitArray bits;

	
	private int offset;

	
	public final int getOffset() {
		return this.offset;
	}

	
	public CadData() {
		this.bits = new BitArray(0);
		this.offset = -1;
	}

	
	public final BitArray copy() {
		if (this.getOffset() < 0) {
			return new BitArray(0);
		}

		BitArray temp = new BitArray(this.getOffset() + 1);
		for (int i = 0; i < temp.getLength(); i++) {
			temp.set(i, this.bits.get(i));
		}
		return temp;
	}

	
	public final void add(boolean value) {
		this.ensureCapacity(++offset);
		this.bits.set(this.offset, value);
	}

	
	public final void addRange(boolean[] values) {
		for (boolean value : values) {
			this.add(value);
		}
	}

	
	// Grows the bit storage by a fixed block once the index reaches its last slot
	private void ensureCapacity(int capacity) {
		if (capacity >= this.bits.getLength() - 1) {
			// Example: with empty storage the first add passes index 0, which is >= -1, so storage
			// becomes 40960 bits; the next growth comes at index 40959 and gives 81919 bits.
			BitArray temp = new BitArray(capacity + 40960);
			for (int i = 0; i < this.bits.getLength(); i++) {
				temp.set(i, this.bits.get(i));
			}

			this.bits = temp;
			this.offset = capacity;
		}
	}

	
	private int cursor = -1;

	
	@Override
	public final Enumerator iterator() {
		return this;
	}

	
	@Override
	public final boolean hasNext() {
		if (this.cursor >= this.offset) {
			this.reset();
			return false;
		}

		this.cursor++;
		return true;
	}

	
	@Override
	public final void reset() {
		this.cursor = -1;
	}

	
	@Override
	public final Object next() {
		// Meaningful only after hasNext returned true; it reads at the cursor without moving it.
		return this.bits.get(cursor);
	}

	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
