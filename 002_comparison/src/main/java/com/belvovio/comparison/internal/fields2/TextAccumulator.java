/*
 * Gathers the characters of one parsed item together with two position ranges. The first range
 * runs from the first appended token to the last captured end. The second range is opened by a
 * type 4 token seen before any first start and closed by a type 6 token. The builder is created on
 * first write.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class TextAccumulator
{
	private StringBuilder buffer;

	private NodePosition firstStart;

	private NodePosition firstEnd;
	private NodePosition secondStart;
	private NodePosition secondEnd;

	TextAccumulator() {
		this.firstStart = NodePosition.EMPTY;
		this.firstEnd = NodePosition.EMPTY;
		this.secondStart = NodePosition.EMPTY;
		this.secondEnd = NodePosition.EMPTY;
	}

	final void appendToken(TokenSource source) {
		// The first token fixes the start whether or not it adds a character.
		if(!this.hasContent()) {
			this.firstStart = source.getCurrentPosition();
		}

		if(source.getCurrentToken() == 0) {
			this.getBuilder().append(source.getCurrentChar());
		}

	}

	final void captureSecondStart(TokenSource source) {
		if(this.firstStart.isEmpty() && source.getCurrentToken() == 4) {
			this.secondStart = NodePosition.startOf(source.getCurrentNode());
		}

	}

	final void captureEnds(TokenSource source) {
		// The first end advances on every capture once a start exists; the second end is set only
		// by a type 6 token after a second start.
		if(!this.firstStart.isEmpty()) {
			this.firstEnd = source.getCurrentPosition();
		}

		if(!this.secondStart.isEmpty() && source.getCurrentToken() == 6) {
			this.secondEnd = NodePosition.endOf(source.getCurrentNode());
		}

	}

	final void appendChar(char value) {
		this.getBuilder().append(value);
	}

	final void clear() {
		// Keeps the builder and only empties it.
		if(this.buffer != null) {
			this.buffer.setLength(0);
		}

		this.firstStart = NodePosition.EMPTY;
		this.firstEnd = NodePosition.EMPTY;
		this.secondStart = NodePosition.EMPTY;
		this.secondEnd = NodePosition.EMPTY;
	}

	// Moves the other accumulator's text and positions into this one.
	final void appendFrom(TextAccumulator other) {
		if(other.hasContent()) {
			// Keeps this start if it already had content, always takes the other's end, and clears
			// the other, so text is moved rather than duplicated.
			if(!this.hasContent()) {
				this.firstStart = other.firstStart;
			}

			this.firstEnd = other.firstEnd;
			CharUtil.append(this.getBuilder(), other.getText());
			other.clear();
		}

	}

	final Range getFirstRange() {
		return new Range(this.firstStart, this.firstEnd);
	}

	final Range getSecondRange() {
		return new Range(this.secondStart, this.secondEnd);
	}

	final String getText() {
		return this.buffer != null?this.buffer.toString():"";
	}

	final int getLength() {
		return this.buffer != null?this.buffer.length():0;
	}

	final boolean hasContent() {
		// Recorded positions count as content even when no character was added.
		return this.getLength() > 0?true:!this.firstStart.isEmpty() || !this.firstEnd.isEmpty();
	}

	private StringBuilder getBuilder() {
		if(this.buffer == null) {
			this.buffer = new StringBuilder();
		}

		return this.buffer;
	}
}
