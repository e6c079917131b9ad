/*
 * Holds a line of cells inside a Box, either as one Cell run or as a sparse set of runs (one slot
 * per row or column), and grows it along its axis by a signed delta. applyEdit reads the strip the
 * edit adds through a cursor, then merges it into the payload in one of three ways: through a
 * blank-filled buffer, through insertRun, or after the collect helpers rebuild the payload and the
 * saved run is merged back in. The mergeFlags helpers then combine the 0x10/0x20 anchoring bits
 * into state and into a BitMap. Each step rewrites state, payload and the offsets in place, so the
 * saved copies taken first in applyEdit allow a rollback. When splitting is on and applies, a new
 * Segment gets the grown bounds and this one is restored; otherwise the bounds grow in place.
 */
package com.belvovio.comparison.internal.cells.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.common.util.IntArrays;

class Segment {

	// Low nibble: payload kind (1/2 single run, 3/4 sparse runs, 5/6 special); bits 0x30: anchoring flags.
	private byte state = 0;
	// Either a single Cell run or Object[] { Cell[] runs, int[] offsets, Integer extent, BitMap flags }.
	private Object payload;
	/**
	 * Mutated in place by advanceBounds and retractBounds, so any holder of this Box sees the
	 * growth.
	 */
	Box bounds;
	/**
	 * For a horizontal segment offsetY is the row of the (first) run and offsetX its start along
	 * the row; vertical segments swap the two roles.
	 */
	private int offsetX = 0;
	private short offsetY = 0;
	/**
	 * Filler written into every gap between cells when runs are joined.
	 */
	private final ArrayItem blankCell;

	private Segment applyEdit(Context ctx, int delta) {
		// The payload is cast to Cell below, so this starts from a single-run state; kind 2 is
		// horizontal, kind 1 vertical.
		boolean isHorizontal = (this.state & 0xff & 0xf) == 2;
		Cursor cursor;
		int affectedIndex = 0;
		TrackingCursor tracker = null;
		boolean isTrackerActive = false;
		if (isHorizontal) {
			// The cursor covers only the strip the edit adds; affectedIndex is the first row
			// (horizontal) or column (vertical) it reports.
			cursor = this.createSource(ctx, this.buildShiftRange(delta, true));
			affectedIndex = cursor.firstY();
		} else {
			cursor = this.createSource(ctx, this.buildShiftRange(delta, false));
			affectedIndex = cursor.firstX();
		}
		// A negative first index means nothing is merged: the bounds grow with retractBounds and
		// the payload stays as it is.
		if (affectedIndex < 0) {
			cursor.close(true);
			this.retractBounds(delta, isHorizontal);
			return this;
		}
		// Only a TrackingCursor reports tracked state, and only then do the anchoring rules in the
		// buffer loop run.
		if (cursor instanceof TrackingCursor) {
			tracker = (TrackingCursor) cursor;
			isTrackerActive = true;
			tracker.setTracking(true);
			tracker.setTrackedType(5);
		}
		// Rewinds the cursor before the moveNext loops that follow.
		cursor.reset();
		// Saved copies so that every split or kind 5/6 outcome can put this segment back as it
		// was.
		Cell originalCell = (Cell) this.payload;
		byte saveState = this.state;
		int saveOffsetX = this.offsetX;
		short saveOffsetY = this.offsetY;

		// migrationDone: all new cells lie on one row (or column); onLeftEdge: that line is the
		// run's own line, so a single merged run is enough.
		boolean migrationDone = (affectedIndex == (isHorizontal ? cursor.lastY() : cursor.lastX()));
		boolean onLeftEdge = (affectedIndex == (isHorizontal ? (int) this.offsetY : this.offsetX));

		if (migrationDone) {
			if (onLeftEdge) {
				boolean isAnchoredFront;
				boolean isAnchoredEnd;
				ArrayItem[] buffer;
				int bufferOffsetBase;

				if ((this.state & 0xff & 0x30) == 32) {
					isAnchoredFront = true;
					isAnchoredEnd = true;
				} else if ((this.state & 0xff & 0x30) == 16) {
					isAnchoredFront = false;
					isAnchoredEnd = true;
				} else {
					isAnchoredFront = false;
					isAnchoredEnd = false;
				}

				// With splitting off, protectEdge starts true, so the tracking test below reduces
				// to !isAnchoredFront.
				boolean protectEdge = !ctx.settings.splitSegments;

				// Growing forward, the buffer base is offsetX + run length - width; e.g. offsetX
				// 2, length 3, width 5 gives base 0, and a last X of 3 gives 4 slots. Growing
				// backward, the buffer starts at the first new cell and the run's offset moves
				// there.
				if (delta > 0) {
					if (isHorizontal) {
						bufferOffsetBase = this.offsetX + originalCell.length() - this.bounds.width();
						buffer = new ArrayItem[cursor.lastX() + 1 - bufferOffsetBase];
					} else {
						bufferOffsetBase = this.offsetY + originalCell.length() - this.bounds.height();
						buffer = new ArrayItem[cursor.lastY() + 1 - bufferOffsetBase];
					}
				} else {
					if (isHorizontal) {
						bufferOffsetBase = cursor.firstX();
						buffer = new ArrayItem[this.offsetX - delta - bufferOffsetBase];
						this.offsetX = bufferOffsetBase;
					} else {
						bufferOffsetBase = cursor.firstY();
						buffer = new ArrayItem[this.offsetY - delta - bufferOffsetBase];
						this.offsetY = (short) bufferOffsetBase;
					}
				}
				// Slots that no cursor item fills stay blank, so gaps between the new cells are
				// preserved.
				IntArrays.fillObjects(buffer, 0, buffer.length, this.blankCell);

				while (cursor.moveNext()) {
					if (isHorizontal) {
						buffer[cursor.currentX() - bufferOffsetBase] = cursor.current();
					} else {
						buffer[cursor.currentY() - bufferOffsetBase] = cursor.current();
					}
					// A type 22 item sets every flag at once; otherwise a tracked state of type 5
					// sets the 0x10 flag and protectEdge, unless both are set already.
					if (isTrackerActive && (!isAnchoredFront || !protectEdge)) {
						if (cursor.current().type() == 22) {
							isAnchoredEnd = true;
							isAnchoredFront = true;
							protectEdge = true;
							continue;
						}
						if ((isAnchoredEnd && protectEdge) || tracker.trackedState().type != 5) {
							continue;
						}
						isAnchoredEnd = true;
						protectEdge = true;
					}
				}
				cursor.close(true);
				// The last flag is true when delta > 0, the same flag appendToRun uses, so new
				// cells go after the run when growing forward and before it when growing backward.
				this.payload = originalCell.joinItems(0, originalCell.length(), buffer, 0, buffer.length, delta > 0);
				// The kind in the low nibble is kept and only the anchoring bits change: 0x20
				// gives 34/33, 0x10 gives 18/17; with no flag the saved state stays.
				if (isAnchoredFront) {
					if (isHorizontal) {
						this.state = 34;
					} else {
						this.state = 33;
					}
				} else if (isAnchoredEnd) {
					if (isHorizontal) {
						this.state = 18;
					} else {
						this.state = 17;
					}
				}
				// The new segment is built while this one still holds the merged payload; this one
				// is then restored to the saved values and keeps its old bounds.
				if (protectEdge && ctx.settings.splitSegments) {
					Segment splitSeg = new Segment(this, this.buildTrailingRange(delta, isHorizontal));
					this.state = saveState;
					this.payload = originalCell;
					this.offsetX = saveOffsetX;
					this.offsetY = saveOffsetY;
					return splitSeg;
				}
				this.advanceBounds(delta, isHorizontal);
				return this;
			}
			// The new cells lie on one other line; the helper leaves the result in state and
			// payload, and kinds 5 and 6 are handled first.
			this.collectEdgeRuns(cursor, isTrackerActive, isHorizontal);
			cursor.close(true);
			// Kind 5 undoes the merge and returns null; kind 6 grows the bounds like an empty
			// strip but keeps the current offsets.
			if (this.state == 5) {
				this.state = saveState;
				this.payload = originalCell;
				return null;
			}
			if (this.state == 6) {
				this.retractBounds(delta, isHorizontal);
				this.state = saveState;
				this.payload = originalCell;
				return this;
			}
			// isSplit is read before insertRun rewrites state.
			boolean canSplit = ctx.settings.splitSegments && this.isSplit();
			if (isHorizontal) {
				// The collected run now sits on the new line, so insertRun sees it as the current
				// run and the saved run as the one to add.
				this.offsetY = (short) affectedIndex;
				this.insertRun(originalCell, saveState, saveOffsetX, saveOffsetY, -delta, true);
			} else {
				this.offsetX = affectedIndex;
				this.insertRun(originalCell, saveState, saveOffsetX, saveOffsetY, -delta, false);
			}
			if (canSplit) {
				Segment splitSeg = new Segment(this, this.buildTrailingRange(delta, isHorizontal));
				this.state = saveState;
				this.payload = originalCell;
				this.offsetX = saveOffsetX;
				this.offsetY = saveOffsetY;
				return splitSeg;
			}
			this.advanceBounds(delta, isHorizontal);
			return this;
		}
		// The new cells span several lines, so they are collected into the payload, and the saved
		// run is merged back by kind below.
		if (isHorizontal)
			this.collectGridRuns(cursor, isTrackerActive, false);
		else
			this.collectLinearRuns(cursor, isTrackerActive);
		cursor.close(true);
		// The switch goes by the kind the collect helper produced, not by the saved kind.
		switch (this.state & 0xff & 0xf) {
		case 1:
		case 2: {
			boolean canSplitCell1 = ctx.settings.splitSegments && this.isSplit();
			Cell mergedCell;
			// The collected run is on the saved run's line: both are joined into one run, with
			// blanks between them.
			if ((isHorizontal && this.offsetY == saveOffsetY) || (!isHorizontal && this.offsetX == saveOffsetX)) {
				mergedCell = (Cell) this.payload;
				int gap;
				// Forward growth: gap = collected offset + width - saved offset - saved length,
				// then the offset goes back to the saved start; e.g. 1 + 5 - 0 - 3 = 3 blanks.
				if (delta > 0) {
					if (isHorizontal) {
						gap = this.offsetX + this.bounds.width() - saveOffsetX - originalCell.length();
						this.offsetX = saveOffsetX;
					} else {
						gap = this.offsetY + this.bounds.height() - saveOffsetY - originalCell.length();
						this.offsetY = saveOffsetY;
					}
				} else {
					if (isHorizontal)
						gap = saveOffsetX - delta - this.offsetX - mergedCell.length();
					else
						gap = saveOffsetY - delta - this.offsetY - mergedCell.length();
				}
				if (gap > 0) {
					// The flag follows delta: growing forward, the blanks and then the saved run
					// go in front (saved + blanks + new); growing backward they go after (new +
					// blanks + saved).
					mergedCell = mergedCell.joinRepeated(0, mergedCell.length(), this.blankCell, gap, delta < 0);
				}
				this.payload = mergedCell.joinCell(0, mergedCell.length(), originalCell, 0, originalCell.length(),
						delta < 0);
				// The larger unsigned byte wins, so a saved 0x10 or 0x20 flag is kept over a plain
				// collected state.
				if ((saveState & 0xff) > (this.state & 0xff)) {
					this.state = saveState;
				}
			} else {
				// Different lines: insertRun turns the two runs into the sparse form.
				this.insertRun(originalCell, saveState, saveOffsetX, saveOffsetY, -delta, isHorizontal);
			}
			// Same restore-and-return split as above.
			if (canSplitCell1) {
				Segment newSeg = new Segment(this, this.buildTrailingRange(delta, isHorizontal));
				this.state = saveState;
				this.payload = originalCell;
				this.offsetX = saveOffsetX;
				this.offsetY = saveOffsetY;
				return newSeg;
			}
			this.advanceBounds(delta, isHorizontal);
			return this;
		}
		case 3:
		case 4: {
			boolean canSplitCell2 = ctx.settings.splitSegments && this.isSplit();
			Object[] sparseData = (Object[]) this.payload;
			Cell[] cells = (Cell[]) sparseData[0];
			int[] offsets = (int[]) sparseData[1];
			int rightExtent = (Integer) sparseData[2];
			// Slot of the saved run's line within the collected runs; outside 0..length-1 the
			// arrays must grow.
			int i = isHorizontal ? (saveOffsetY - this.offsetY) : (saveOffsetX - this.offsetX);
			if (i < 0 || i >= cells.length) {
				// The saved run lies outside the current runs: grow the arrays to hold it.
				int targetIndex = i;
				int newIndex = 0;
				Cell[] newCells;
				// A negative i puts the saved run at slot 0 and moves existing runs up by -i; an i
				// past the end only extends the arrays.
				if (i < 0) {
					targetIndex = 0;
					newIndex = -i;
					newCells = new Cell[newIndex + cells.length];
				} else {
					newCells = new Cell[i + 1];
				}
				System.arraycopy(cells, 0, newCells, newIndex, cells.length);
				newCells[targetIndex] = originalCell;
				int[] newOffsets = new int[newCells.length];
				// Forward growth: the saved run starts at the new base offset 0, and every
				// existing offset moves by width + offset - saved offset.
				if (delta > 0) {
					int shiftDistance;
					if (isHorizontal) {
						rightExtent += this.bounds.width();
						shiftDistance = this.bounds.width() + this.offsetX - saveOffsetX;
						this.offsetX = saveOffsetX;
					} else {
						rightExtent += this.bounds.height();
						shiftDistance = this.bounds.height() + this.offsetY - saveOffsetY;
						this.offsetY = saveOffsetY;
					}
					if (offsets != null) {
						for (int j = 0; j < offsets.length; ++j) {
							offsets[j] += shiftDistance;
						}
						System.arraycopy(offsets, 0, newOffsets, newIndex, offsets.length);
					} else {
						IntArrays.fillInts(newOffsets, newIndex, newIndex + cells.length, shiftDistance);
					}
				} else {
					if (offsets != null) {
						System.arraycopy(offsets, 0, newOffsets, newIndex, offsets.length);
					}
					// Backward growth: the saved run starts where the old bounds began, at saved
					// offset - delta, and that point plus its length becomes the extent.
					if (isHorizontal) {
						int anchor = saveOffsetX - delta;
						newOffsets[targetIndex] = anchor - this.offsetX;
						rightExtent = anchor + originalCell.length();
					} else {
						int anchor = saveOffsetY - delta;
						newOffsets[targetIndex] = anchor - this.offsetY;
						rightExtent = anchor + originalCell.length();
					}
				}
				cells = newCells;
				offsets = newOffsets;
				// The saved line becomes the first line only when slots were added in front.
				if (i < 0 && isHorizontal) {
					this.offsetY = saveOffsetY;
				} else if (i < 0) {
					this.offsetX = saveOffsetX;
				}
				// The initializer runs mergeFlagsRight before the assignment, so it still reads
				// the old flag map from the old payload.
				this.payload = new Object[] { cells, offsets, rightExtent,
						this.mergeFlagsRight(saveState, cells.length, targetIndex, newIndex, isHorizontal) };
			} else {
				// Forward growth: shiftDistance is negative, e.g. saved offset 0, collected offset
				// 1, width 5 gives -6, so existing offsets gain 6 and the saved run takes offset
				// 0.
				if (delta > 0) {
					int shiftDistance;
					if (isHorizontal) {
						shiftDistance = saveOffsetX - (this.offsetX + this.bounds.width());
						rightExtent += this.bounds.width();
						this.offsetX = saveOffsetX;
					} else {
						shiftDistance = saveOffsetY - (this.offsetY + this.bounds.height());
						rightExtent += this.bounds.height();
						this.offsetY = saveOffsetY;
					}
					Cell slot = cells[i];
					// A filled slot gets blanks and then the saved run in front of it; gap2 =
					// -shiftDistance - saved length, e.g. 6 - 4 = 2 blanks.
					if (slot != null && slot.length() > 0) {
						int gap2 = -shiftDistance - originalCell.length();
						if (gap2 > 0) {
							slot = slot.joinRepeated(0, slot.length(), this.blankCell, gap2, false);
						}
						cells[i] = slot.joinCell(0, slot.length(), originalCell, 0, originalCell.length(), false);
					} else {
						cells[i] = originalCell;
					}
					if (offsets != null) {
						for (int k = 0; k < offsets.length; ++k) {
							offsets[k] -= shiftDistance;
						}
					} else {
						offsets = new int[cells.length];
						IntArrays.fillInts(offsets, 0, offsets.length, -shiftDistance);
					}
					// The saved run now begins at the base offset.
					offsets[i] = 0;
				} else {
					// Backward growth: an empty slot just takes the saved run at saved offset -
					// delta, relative to the current base.
					Cell existing = cells[i];
					if (existing == null || existing.length() <= 0) {
						cells[i] = originalCell;
						if (offsets == null) {
							offsets = new int[cells.length];
							if (isHorizontal) {
								int anchor = saveOffsetX - delta;
								offsets[i] = anchor - this.offsetX;
								rightExtent = anchor + originalCell.length();
							} else {
								int anchor = saveOffsetY - delta;
								offsets[i] = anchor - this.offsetY;
								rightExtent = anchor + originalCell.length();
							}
						} else {
							rightExtent = (isHorizontal ? saveOffsetX : saveOffsetY) - delta + originalCell.length();
							offsets[i] = (isHorizontal ? saveOffsetX - this.offsetX : saveOffsetY - this.offsetY) - delta;
						}
					} else {
						// A filled slot gets blanks and then the saved run after its end, and the
						// extent becomes the saved run's end.
						int anchor = 0;
						int gap2 = 0;
						if (isHorizontal) {
							anchor = saveOffsetX - delta;
							gap2 = anchor - this.offsetX - existing.length();
						} else {
							anchor = saveOffsetY - delta;
							gap2 = anchor - this.offsetY - existing.length();
						}
						rightExtent = anchor + originalCell.length();
						if (gap2 > 0) {
							existing = existing.joinRepeated(0, existing.length(), this.blankCell, gap2, true);
						}
						cells[i] = existing.joinCell(0, existing.length(), originalCell, 0, originalCell.length(), true);
					}
				}

				// Flag maps come in two shapes: count bits, one per run, while only 0x10 marks
				// exist; 2 x count bits once a 0x20 mark exists, with 0x20 marks in the lower half
				// and 0x10 marks in the upper half, so a 0x20 run sets both halves.
				BitMap bi;
				if ((this.state & 0xff & 0x30) == 32) {
					if ((saveState & 0xff & 0x30) == 32) {
						bi = (BitMap) sparseData[3];
						bi.set(i, true);
						bi.set(i + cells.length, true);
					} else if ((saveState & 0xff & 0x30) == 16) {
						bi = (BitMap) sparseData[3];
						bi.set(i + cells.length, true);
					} else {
						bi = (BitMap) sparseData[3];
					}
					if (isHorizontal) {
						this.state = 36;
					} else {
						this.state = 35;
					}
				} else if ((saveState & 0xff & 0x30) == 32) {
					BitMap bi2;
					if ((this.state & 0xff & 0x30) == 16) {
						bi = (BitMap) sparseData[3];
						bi2 = BitMap.create(cells.length << 1);
						bi.copyTo(0, bi2, cells.length, cells.length);
					} else {
						bi2 = BitMap.create(cells.length << 1);
					}
					bi2.set(i, true);
					bi2.set(i + cells.length, true);
					if (isHorizontal) {
						this.state = 36;
					} else {
						this.state = 35;
					}
					bi = bi2;
				} else if ((this.state & 0xff & 0x30) == 16) {
					if ((saveState & 0xff & 0x30) == 16) {
						bi = (BitMap) sparseData[3];
						bi.set(i, true);
					} else {
						bi = (BitMap) sparseData[3];
					}
					if (isHorizontal) {
						this.state = 20;
					} else {
						this.state = 19;
					}
				} else if ((saveState & 0xff & 0x30) == 16) {
					bi = BitMap.create(cells.length);
					bi.set(i, true);
					if (isHorizontal) {
						this.state = 20;
					} else {
						this.state = 19;
					}
				} else {
					bi = (BitMap) sparseData[3];
					if (isHorizontal) {
						this.state = 4;
					} else {
						this.state = 3;
					}
				}
				// The arrays were changed in place, but a fresh payload array holds them together
				// with the new extent and map.
				this.payload = new Object[] { cells, offsets, rightExtent, bi };
			}
			// Same restore-and-return split as the other paths.
			if (canSplitCell2) {
				Segment newSeg = new Segment(this, this.buildTrailingRange(delta, isHorizontal));
				this.state = saveState;
				this.payload = originalCell;
				this.offsetX = saveOffsetX;
				this.offsetY = saveOffsetY;

				return newSeg;
			}
			this.advanceBounds(delta, isHorizontal);
			return this;
		}
		// Kind 5 rolls back every field and returns null.
		case 5: {
			this.state = saveState;
			this.payload = originalCell;
			this.offsetX = saveOffsetX;
			this.offsetY = saveOffsetY;
			return null;
		}
		// Kind 6 keeps the collected offsets, grows the bounds with retractBounds and puts the
		// saved run and state back.
		case 6: {
			this.retractBounds(delta, isHorizontal);
			this.state = saveState;
			this.payload = originalCell;
			return this;
		}
		// Any other kind returns null without restoring fields.
		default: {
			return null;
		}
		}
	}

	// Turns the current single run and the given run into the sparse payload form.
	private void insertRun(final Cell run, final byte runState, final int runOffsetX, final short runOffsetY,
			final int shift, final boolean isHorizontal) {
		// The slot array spans from the lower line to the higher one: the two runs take its ends
		// and any lines in between stay null; the base line becomes the lower of the two.
		Cell[] runs;
		int currentIndex = 0;
		int runIndex = 0;
		if (isHorizontal) {
			if (runOffsetY > this.offsetY) {
				runs = new Cell[runOffsetY - this.offsetY + 1];
				currentIndex = 0;
				runIndex = runs.length - 1;
			} else {
				runs = new Cell[this.offsetY - runOffsetY + 1];
				this.offsetY = runOffsetY;
				runIndex = 0;
				currentIndex = runs.length - 1;
			}
		} else if (runOffsetX > this.offsetX) {
			runs = new Cell[runOffsetX - this.offsetX + 1];
			currentIndex = 0;
			runIndex = runs.length - 1;
		} else {
			runs = new Cell[this.offsetX - runOffsetX + 1];
			this.offsetX = runOffsetX;
			runIndex = 0;
			currentIndex = runs.length - 1;
		}
		final int[] runOffsets = new int[runs.length];
		runs[runIndex] = run;
		runs[currentIndex] = (Cell) this.payload;
		int extent;
		// shift = -delta, so a negative shift is forward growth: the given run keeps offset 0, and
		// the current run sits past the old bounds; e.g. width 5, offsetX 0, run offset 1 gives
		// offset 4.
		if (shift < 0) {
			int anchor;
			if (isHorizontal) {
				anchor = this.bounds.width() + this.offsetX;
				runOffsets[currentIndex] = anchor - runOffsetX;
				this.offsetX = runOffsetX;
			} else {
				anchor = this.bounds.height() + this.offsetY;
				runOffsets[currentIndex] = anchor - runOffsetY;
				this.offsetY = runOffsetY;
			}
			extent = anchor + runs[currentIndex].length();
		} else {
			// Backward growth: the given run starts at shift + its offset relative to the base,
			// the current run keeps offset 0, and the extent ends with the given run.
			int anchor;
			if (isHorizontal) {
				anchor = shift + runOffsetX;
				runOffsets[runIndex] = anchor - this.offsetX;
			} else {
				anchor = shift + runOffsetY;
				runOffsets[runIndex] = anchor - this.offsetY;
			}
			extent = anchor + run.length();
		}
		// mergeFlagsLeft runs before the assignment and reads this.state, which still holds the
		// single-run value.
		this.payload = new Object[] { runs, runOffsets, extent,
				this.mergeFlagsLeft(runState, runs.length, runIndex, currentIndex) };
	}

	/**
	 * Both inputs are single-run states, so exact values are compared; the result takes 0x20 if
	 * either has it, else 0x10, with kind 3 or 4, and null when no flag is set.
	 */
	private BitMap mergeFlagsLeft(final byte runState, final int count, final int runIndex, final int currentIndex) {
		BitMap bi = null;
		if (runState == 33 || runState == 34) {
			bi = BitMap.create(count << 1);
			bi.set(runIndex, true);
			bi.set(runIndex + count, true);
			if (this.state == 33 || this.state == 34) {
				bi.set(currentIndex, true);
				bi.set(currentIndex + count, true);
			} else if (this.state == 17 || this.state == 18) {
				bi.set(currentIndex + count, true);
			}
			// The kind follows the flagged input: 33 or 17 gives vertical sparse (35/19), the
			// others horizontal.
			if (runState == 33) {
				this.state = 35;
			} else {
				this.state = 36;
			}
		} else if (this.state == 33 || this.state == 34) {
			bi = BitMap.create(count << 1);
			bi.set(currentIndex, true);
			bi.set(currentIndex + count, true);
			if (runState == 17 || runState == 18) {
				bi.set(runIndex + count, true);
			}
			if (this.state == 33) {
				this.state = 35;
			} else {
				this.state = 36;
			}
		} else if (runState == 17 || runState == 18) {
			bi = BitMap.create(count);
			bi.set(runIndex, true);
			if (this.state == 17 || this.state == 18) {
				bi.set(currentIndex, true);
			}
			if (runState == 17) {
				this.state = 19;
			} else {
				this.state = 20;
			}
		} else if (this.state == 17 || this.state == 18) {
			bi = BitMap.create(count);
			bi.set(currentIndex, true);
			if (this.state == 17) {
				this.state = 19;
			} else {
				this.state = 20;
			}
		} else if (runState == 1) {
			this.state = 3;
		} else {
			this.state = 4;
		}
		return bi;
	}

	/**
	 * Combines the saved run's flag at runIndex with the existing map, shifted up by shiftIndex
	 * slots when slots were added in front.
	 */
	private BitMap mergeFlagsRight(final byte runState, final int count, final int runIndex, final int shiftIndex,
			final boolean isHorizontal) {
		BitMap bi = null;
		if ((this.state & 0xFF & 0x30) == 0x20 || (runState & 0xFF & 0x30) == 0x20) {
			bi = BitMap.create(count << 1);
			if ((runState & 0xFF & 0x30) == 0x20) {
				bi.set(runIndex, true);
				bi.set(runIndex + count, true);
			} else if ((runState & 0xFF & 0x30) == 0x10) {
				bi.set(runIndex + count, true);
			}
			if ((this.state & 0xFF & 0x30) == 0x20) {
				// An existing double-size map is copied half by half, since each half is indexed
				// by run.
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				final int half = existing.size() >> 1;
				existing.copyTo(0, bi, shiftIndex, half);
				existing.copyTo(half, bi, shiftIndex + count, half);
			} else if ((this.state & 0xFF & 0x30) == 0x10) {
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				existing.copyTo(0, bi, shiftIndex + count, existing.size());
			}
			if (isHorizontal) {
				this.state = 36;
			} else {
				this.state = 35;
			}
		} else if ((this.state & 0xFF & 0x30) == 0x10 || (runState & 0xFF & 0x30) == 0x10) {
			bi = BitMap.create(count);
			if ((runState & 0xFF & 0x30) == 0x10) {
				bi.set(runIndex, true);
			}
			if ((this.state & 0xFF & 0x30) == 0x10) {
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				existing.copyTo(0, bi, shiftIndex, existing.size());
			}
			if (isHorizontal) {
				this.state = 20;
			} else {
				this.state = 19;
			}
		} else if (isHorizontal) {
			this.state = 4;
		} else {
			this.state = 3;
		}
		return bi;
	}

	/**
	 * Like mergeFlagsRight, but the added runs bring a whole BitMap, copied at runIndex in the
	 * same half layout.
	 */
	private BitMap mergeFlagsWithBuffer(final byte runState, final int count, final int runIndex,
			final BitMap runFlags, final int shiftIndex, final boolean isHorizontal) {
		BitMap bi2 = null;
		if ((this.state & 0xFF & 0x30) == 0x20 || (runState & 0xFF & 0x30) == 0x20) {
			final BitMap bi3 = bi2 = BitMap.create(count << 1);
			if ((runState & 0xFF & 0x30) == 0x20) {
				final int half = runFlags.size() >> 1;
				runFlags.copyTo(0, bi3, runIndex, half);
				runFlags.copyTo(half, bi3, runIndex + count, half);
			} else if ((runState & 0xFF & 0x30) == 0x10) {
				runFlags.copyTo(0, bi3, runIndex + count, runFlags.size());
			}
			if ((this.state & 0xFF & 0x30) == 0x20) {
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				final int half = existing.size() >> 1;
				existing.copyTo(0, bi3, shiftIndex, half);
				existing.copyTo(half, bi3, shiftIndex + count, half);
			} else if ((this.state & 0xFF & 0x30) == 0x10) {
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				existing.copyTo(0, bi2, shiftIndex + count, existing.size());
			}
			if (isHorizontal) {
				this.state = 36;
			} else {
				this.state = 35;
			}
		} else if ((this.state & 0xFF & 0x30) == 0x10 || (runState & 0xFF & 0x30) == 0x10) {
			bi2 = BitMap.create(count);
			if ((runState & 0xFF & 0x30) == 0x10) {
				runFlags.copyTo(0, bi2, runIndex, runFlags.size());
			}
			if ((this.state & 0xFF & 0x30) == 0x10) {
				final BitMap existing = (BitMap) ((Object[]) this.payload)[3];
				existing.copyTo(0, bi2, shiftIndex, existing.size());
			}
			if (isHorizontal) {
				this.state = 20;
			} else {
				this.state = 19;
			}
		} else if (isHorizontal) {
			this.state = 4;
		} else {
			this.state = 3;
		}
		return bi2;
	}

	/**
	 * Adds one item after a run that starts at start, so that it lands at end; e.g. start 2,
	 * length 3, end 7 adds 2 blanks and then the item.
	 */
	private Cell appendToRun(final Cell cell, final int start, final ArrayItem arrayItem, final int end) {
		if (start + cell.length() == end) {
			return cell.joinRepeated(0, cell.length(), arrayItem, 1, true);
		}
		final ArrayItem[] array = new ArrayItem[end - start - cell.length() + 1];
		IntArrays.fillObjects(array, 0, array.length - 1, this.blankCell);
		array[array.length - 1] = arrayItem;
		return cell.joinItems(0, cell.length(), array, 0, array.length, true);
	}

	/**
	 * Puts one item gap cells in front of a run; e.g. gap 2 prepends item, blank, blank.
	 */
	private Cell prependToRun(final Cell cell, final int gap, final ArrayItem arrayItem) {
		if (gap == 0) {
			return cell.joinRepeated(0, cell.length(), arrayItem, 1, false);
		}
		final ArrayItem[] array = new ArrayItem[gap + 1];
		array[0] = arrayItem;
		IntArrays.fillObjects(array, 1, array.length, this.blankCell);
		return cell.joinItems(0, cell.length(), array, 0, array.length, false);
	}

	// Range of the cells that the edit adds beyond the current bounds.
	private Box buildShiftRange(int delta, boolean isHorizontal) {
		// The other axis keeps the full bounds; e.g. X 0..4 with delta 3 gives X 5..7, and with
		// delta -2 gives X -2..-1.
		if (isHorizontal) {
			if (delta > 0)
				return Box.of(this.bounds.endX + 1, this.bounds.startY, this.bounds.endX + delta, this.bounds.endY);
			else
				return Box.of(this.bounds.startX + delta, this.bounds.startY, this.bounds.startX - 1,
						this.bounds.endY);
		} else if (delta > 0)
			return Box.of(this.bounds.startX, this.bounds.endY + 1, this.bounds.endX, this.bounds.endY + delta);
		else
			return Box.of(this.bounds.startX, this.bounds.startY + delta, this.bounds.endX,
					this.bounds.startY - 1);
	}

	// Current bounds grown by the edit.
	private Box buildTrailingRange(int delta, boolean isHorizontal) {
		// Union of the bounds and the shift range; e.g. X 0..4 becomes 0..7 for delta 3 or -2..4
		// for delta -2.
		if (isHorizontal) {
			if (delta > 0)
				return Box.of(this.bounds.startX, this.bounds.startY, this.bounds.endX + delta, this.bounds.endY);
			else
				return Box.of(this.bounds.startX + delta, this.bounds.startY, this.bounds.endX, this.bounds.endY);
		}
		if (delta > 0) {
			return Box.of(this.bounds.startX, this.bounds.startY, this.bounds.endX, this.bounds.endY + delta);
		}
		return Box.of(this.bounds.startX, this.bounds.startY + delta, this.bounds.endX, this.bounds.endY);
	}

	/**
	 * A negative delta moves the start and a positive one moves the end; the offsets stay as they
	 * are.
	 */
	private void advanceBounds(int delta, boolean isHorizontal) {
		if (delta < 0) {
			if (isHorizontal) {
				this.bounds.startX += delta;
			} else {
				this.bounds.startY += delta;
			}
		} else if (isHorizontal) {
			this.bounds.endX += delta;
		} else {
			this.bounds.endY += delta;
		}
	}

	// Like advanceBounds, but keeps the payload in place by moving the offset too.
	private void retractBounds(int delta, boolean isHorizontal) {
		// e.g. startX 0 with delta -2 gives startX -2 and raises offsetX by 2.
		if (delta < 0) {
			if (isHorizontal) {
				this.bounds.startX += delta;
				this.offsetX -= delta;
			} else {
				this.bounds.startY += delta;
				this.offsetY -= (short) delta;
			}
		} else if (isHorizontal) {
			this.bounds.endX += delta;
		} else {
			this.bounds.endY += delta;
		}
	}
}
