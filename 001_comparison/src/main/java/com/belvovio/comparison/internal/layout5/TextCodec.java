/*
 * Walks time backward in contiguous intervals, starting from the first holder's maximum. Each
 * moveNext makes the previous start the new end, and seek picks the new start as the later of two
 * bounds: the current holder's bound and the current window's bound. Reaching a holder's minimum
 * moves to the next holder in the array. Reaching the window's lower edge loads the next window
 * from the RangeIterator. Iteration stops when the last holder's minimum is reached, which seek
 * signals with DateTime.END.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.core.Measure;

final class TextCodec {
	private GeometryHolder[] holders;
	private DateTime startTime = new DateTime();
	private DateTime endTime = new DateTime();
	/**
	 * Index into holders of the current holder. It only moves forward.
	 */
	private int index;

	public final DateTime getStart() {
		return this.startTime.copy();
	}

	private void setStart(DateTime value) {
		this.startTime = value.copy();
	}

	public final DateTime getEnd() {
		return this.endTime.copy();
	}

	private void setEnd(DateTime value) {
		this.endTime = value.copy();
	}

	public final Measure getCurrent() {
		return this.current.getMatrix();
	}

	private GeometryHolder current;
	/**
	 * Current window from the RangeIterator. Its row range is the lower edge and its col range the
	 * upper edge, as seek uses them.
	 */
	private CellRange window = new CellRange();
	private RangeIterator rangeIterator;

	private void loadWindow() {
		RangeSegment segment = rangeIterator.next();
		window = new CellRange(segment.combineWithStart(rangeIterator.getCursor()),
				segment.combineWithEnd(rangeIterator.getCursor()));
	}

	// Finds the nearest holder or window bound from the position, moving to the next holder
	// and reloading the window when the position has passed them.
	private DateTime seek(DateTime position) {
		// A position past the current holder's maximum throws LicenseException.
		if (DateTime.isGreater(position.copy(), this.current.getMaximum())) {
			throw new LicenseException(StringDecoder2.decode(new byte[] {}));
		}

		if (DateTime.isLessOrEqual(position.copy(), this.current.getMinimum())) {
			// Past the last holder, END is returned, and moveNext reports it as false.
			if (this.index == this.holders.length - 1) {
				return DateTime.END.copy();
			}

			this.index++;
			this.current = this.holders[this.index];
		}

		if (DateTime.isLessOrEqual(position.copy(), this.window.getRowRange())) {
			loadWindow();
		}

		// Trace: holder [60..100] and window [70..100], starting from 100, give max(60, 70) = 70.
		// Seeking from 70 then reaches the window edge and loads a new window.
		DateTime start = DateTime.isLessOrEqual(position.copy(), this.current.getMaximum()) ? this.current.getMinimum()
				: this.current.getMaximum();
		DateTime bound = DateTime.isLessOrEqual(position.copy(), this.window.getColRange()) ? this.window.getRowRange()
				: this.window.getColRange();
		return DateTime.isGreater(start.copy(), bound.copy()) ? start : bound;
	}

	public TextCodec(GeometryHolder[] holders, DateConverter flags) {
		{
			// A null or empty holder array throws FormatArgumentException, because the first
			// holder seeds both current and the range iterator.
			if (holders == null || holders.length == 0) {
				throw new FormatArgumentException(StringDecoder2.decode(new byte[] {}),
						StringDecoder2.decode(new byte[] {}));
			}

			this.holders = holders;
			this.index = 0;
			this.current = this.holders[this.index];
			this.rangeIterator = new RangeIterator(flags, holders[0].getMaximum());
			// The first window must be loaded here, since seek compares against it from the first
			// call.
			loadWindow();
		}
	}

	public final boolean isBeforeWindowEnd() {
		return DateTime.isLess(this.getStart(), this.window.getColRange());
	}

	public final boolean moveNext() {
		// An UNSET end marks the first call, which begins at the current holder's maximum.
		if (DateTime.isEqual(this.getEnd(), DateTime.UNSET.copy())) {
			this.setEnd(current.getMaximum());
			this.setStart(seek(getEnd()));
			return true;
		} else {
			this.setEnd(getStart());
			this.setStart(seek(getEnd()));

			if (DateTime.isEqual(this.getStart(), DateTime.END.copy())) {
				return false;
			}
		}

		return true;
	}
}
