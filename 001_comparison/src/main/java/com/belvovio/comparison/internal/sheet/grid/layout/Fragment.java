/*
 * Cuts a rectangular fragment of laid-out cells down to a target region, one side at a time. The
 * state byte chooses how the payload is read: kinds 0 and 5 refuse any cut, 1/17/33 and 2/18/34
 * hold a single Cell, 3/19/35 and 4/20/36 hold a four-slot array of cells, and 6 holds nothing.
 * clipTo and restrictTo decide which sides to cut, and call the four side trims. Each side trim
 * builds a narrowed Fragment and then fixes its leading offsets and payload through skipLeading,
 * cutTrailing, trimToBounds or clipToBounds. A null from any trim is handed straight back to the
 * caller.
 */
package com.belvovio.comparison.internal.sheet.grid.layout;

import com.belvovio.comparison.internal.sheet.grid.layout.common.util.IntArrays;

class Fragment {

	/**
	 * Rectangle the fragment occupies. Every trim builds its result with a narrowed copy of this
	 * range.
	 */
	CellRange bounds;
	/**
	 * Empty gap between the left edge and where the content starts. A cut first uses up this gap
	 * before it reaches the payload.
	 */
	private int offsetX = 0;
	/**
	 * Vertical counterpart of offsetX, kept as a short.
	 */
	private short offsetY = 0;
	/**
	 * Kind code; groups 1/17/33, 2/18/34, 3/19/35 and 4/20/36 share branches, and bit 128 is set
	 * by restrictTo after a change.
	 */
	private byte state = 0;
	/**
	 * Either a Cell, or an Object[] array for the array kinds, or null once the fragment is
	 * emptied.
	 */
	private Object payload;

	// Trims every side that lies outside the region; the order of the sides depends on the fragment's kind.
	private Fragment clipTo(CellRange region) {
		// Each side trim narrows only its own edge, so the later tests can keep reading
		// this.bounds rather than current.bounds. For example, bounds spanning 2..10 against a
		// region spanning 5..8 gives trimLeft(3) and then trimRight(2).
		switch (state) {
		case 1:
		case 3:
		case 17:
		case 19:
		case 33:
		case 35: {
			Fragment current = this;
			if (bounds.left < region.left) {
				current = current.trimLeft(region.left - bounds.left);
				if (current == null) {
					return null;
				}
			}
			if (bounds.right > region.right) {
				current = current.trimRight(bounds.right - region.right);
				if (current == null) {
					return null;
				}
			}
			if (bounds.top < region.top) {
				current = current.trimTop(region.top - bounds.top);
				if (current == null) {
					return null;
				}
			}
			if (bounds.bottom > region.bottom) {
				// No null check is needed here, because a null from the last trim is simply
				// returned.
				current = current.trimBottom(bounds.bottom - region.bottom);
			}
			return current;
		}
		default: {
			Fragment current = this;
			if (bounds.top < region.top) {
				current = current.trimTop(region.top - bounds.top);
				if (current == null) {
					return null;
				}
			}
			if (bounds.bottom > region.bottom) {
				current = current.trimBottom(bounds.bottom - region.bottom);
				if (current == null) {
					return null;
				}
			}
			if (bounds.left < region.left) {
				current = current.trimLeft(region.left - bounds.left);
				if (current == null) {
					return null;
				}
			}
			if (bounds.right > region.right) {
				current = current.trimRight(bounds.right - region.right);
			}
			return current;
		}
		}
	}

	/**
	 * Edges of the region that lie inside the fragment are cut with the trims. Where the region
	 * reaches past an edge, the fragment goes to moveBy (horizontal) or moveAltAxis (vertical)
	 * with the signed difference. A result that is a different object from its input counts as a
	 * change. Every edge test reads this.bounds, not the bounds of the intermediate result.
	 */
	private Fragment restrictTo(CellRange region, Context context) {
		boolean modified = false;
		Fragment current;
		if (region.left < bounds.left) {
			if (region.right < bounds.right) {
				// The region sticks out on the left but ends inside on the right, so the right is
				// cut first and moveBy then gets the negative gap: bounds.left 4 and region.left 1
				// give -3.
				current = trimRight(bounds.right - region.right);
				if (current == null) {
					return null;
				}
				Fragment moved = current.moveBy(region.left - bounds.left, context, false);
				// In this branch alone, a null from moveBy keeps the right-trimmed fragment
				// instead of failing the whole call.
				if (moved == null) {
					return current;
				}
				if (moved != current) {
					current = moved;
					modified = true;
				}
			} else {
				current = moveBy(region.left - bounds.left, context, false);
				if (current == null) {
					return null;
				}
				if (current != this) {
					modified = true;
				}
				if (region.right > bounds.right) {
					// The region also reaches past the right edge, so a second moveBy gets the
					// positive difference.
					Fragment moved = current.moveBy(region.right - bounds.right, context, false);
					if (moved == null) {
						return null;
					}
					if (moved != current) {
						current = moved;
						modified = true;
					}
				}
			}
		} else if (region.left > bounds.left) {
			// The region starts inside the fragment, so the left is cut before the right edge is
			// handled.
			current = trimLeft(region.left - bounds.left);
			if (current == null) {
				return null;
			}
			if (region.right < bounds.right) {
				current = current.trimRight(bounds.right - region.right);
				if (current == null) {
					return null;
				}
			} else if (region.right > bounds.right) {
				Fragment moved = current.moveBy(region.right - bounds.right, context, false);
				if (moved == null) {
					return null;
				}
				if (moved != current) {
					current = moved;
					modified = true;
				}
			}
		} else if (region.right > bounds.right) {
			// Only the right edge of the region lies further out.
			current = moveBy(region.right - bounds.right, context, false);
			if (current == null) {
				return current;
			}
			if (current != this) {
				modified = true;
			}
		} else {
			current = this;
		}
		// The region starts above the fragment. The bottom is handled first, by a cut or by
		// moveAltAxis, and then moveAltAxis gets the negative top gap.
		if (region.top < bounds.top) {
			if (region.bottom < bounds.bottom) {
				current = current.trimBottom(bounds.bottom - region.bottom);
				if (current == null) {
					return null;
				}
			} else if (region.bottom > bounds.bottom) {
				Fragment moved = current.moveAltAxis(region.bottom - bounds.bottom, context, false);
				if (moved == null) {
					return null;
				}
				if (moved != current) {
					current = moved;
					modified = true;
				}
			}
			Fragment moved = current.moveAltAxis(region.top - bounds.top, context, false);
			if (moved == null) {
				return null;
			}
			if (current != moved) {
				current = moved;
				modified = true;
			}
		} else {
			// The top either matches or lies inside, so it can only be cut here; a lower region
			// bottom still goes to moveAltAxis.
			if (region.top > bounds.top) {
				current = current.trimTop(region.top - bounds.top);
				if (current == null) {
					return null;
				}
			}
			if (region.bottom > bounds.bottom) {
				Fragment moved = current.moveAltAxis(region.bottom - bounds.bottom, context, false);
				if (moved == null) {
					return null;
				}
				if (current != moved) {
					current = moved;
					modified = true;
				}
			}
		}
		if (modified) {
			// state & 255 reads the byte as unsigned before bit 128 is set. The cast back stores
			// state 33 as 161, which is -95 as a byte.
			current.state = (byte) ((current.state & 255) | 128);
		}
		return current;
	}

	// State 6 marks a fragment whose payload has been trimmed away.
	private Fragment trimLeft(int length) {
		// Cuts length columns off the left edge. Kinds 0 and 5, and any state outside the listed
		// groups, give null.
		switch (state) {
		case 0:
		case 5:
			return null;
		case 1:
		case 17:
		case 33: {
			// The single cell of this group runs vertically, so a left cut only uses up the
			// horizontal gap. Once the cut reaches the cell, the cell is dropped.
			Fragment current = new Fragment(this, CellRange.of(bounds.left + length, bounds.top, bounds.right, bounds.bottom));
			if (offsetX >= length) {
				current.offsetX -= length;
			} else {
				current.payload = null;
				current.state = 6;
			}
			return current;
		}
		case 2:
		case 18:
		case 34: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left + length, bounds.top, bounds.right, bounds.bottom));
			if (offsetX >= length) {
				current.offsetX -= length;
				return current;
			}
			// The cell runs horizontally, so the part of the cut beyond the gap is sliced off its
			// start. With offsetX 2 and length 5, skipped is 3, and a 7-long cell becomes slice(3,
			// 4).
			Cell source = (Cell) this.payload;
			int skipped = length - offsetX;
			if (source.getLength() <= skipped) {
				current.payload = null;
				current.state = 6;
				return current;
			}
			current.offsetX = 0;
			Cell trimmed = source.slice(skipped, source.getLength() - skipped);
			current.payload = trimmed;
			// State 34 falls back to 18 when the slice's kind is no longer 4.
			if (state == 34 && trimmed.getKind() != 4) {
				current.state = 18;
			}
			return current;
		}
		case 3:
		case 19:
		case 35: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left + length, bounds.top, bounds.right, bounds.bottom));
			// The cells of this group sit side by side horizontally, so whole columns of slots are
			// skipped.
			current.skipLeading(length, false);
			return current;
		}
		case 4:
		case 20:
		case 36: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left + length, bounds.top, bounds.right, bounds.bottom));
			// The cells of this group are stacked vertically with horizontal lengths, so each cell
			// loses its first length units.
			current.cutTrailing(length, true);
			return current;
		}
		case 6:
			// An emptied fragment only needs its bounds narrowed.
			return new Fragment(this, CellRange.of(bounds.left + length, bounds.top, bounds.right, bounds.bottom));
		default:
			return null;
		}
	}

	/**
	 * Vertical mirror of trimLeft, with the roles swapped. Here 1/17/33 slice their cell and
	 * 2/18/34 only use the gap. Kinds 3/19/35 cut into each cell, and 4/20/36 skip whole rows.
	 */
	private Fragment trimTop(int length) {
		switch (state) {
		case 0:
		case 5:
			return null;
		case 1:
		case 17:
		case 33: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top + length, bounds.right, bounds.bottom));
			if (offsetY >= length) {
				current.offsetY -= (short) length;
				return current;
			}
			Cell source = (Cell) this.payload;
			// With offsetY 1 and length 4, inward is 3, and a 5-long cell becomes slice(3, 2); a
			// 3-long cell empties the fragment.
			int inward = length - this.offsetY;
			if (source.getLength() <= inward) {
				current.payload = null;
				current.state = 6;
				return current;
			}
			current.offsetY = 0;
			Cell sliced = source.slice(inward, source.getLength() - inward);
			current.payload = sliced;
			// State 33 falls back to 17 when the slice's kind is no longer 4.
			if (state == 33 && sliced.getKind() != 4) {
				current.state = 17;
			}
			return current;
		}
		case 2:
		case 18:
		case 34: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top + length, bounds.right, bounds.bottom));
			if (offsetY >= length) {
				current.offsetY -= (short) length;
			} else {
				current.payload = null;
				current.state = 6;
			}
			return current;
		}
		case 3:
		case 19:
		case 35: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top + length, bounds.right, bounds.bottom));
			current.cutTrailing(length, false);
			return current;
		}
		case 4:
		case 20:
		case 36: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top + length, bounds.right, bounds.bottom));
			current.skipLeading(length, true);
			return current;
		}
		case 6:
			return new Fragment(this, CellRange.of(bounds.left, bounds.top + length, bounds.right, bounds.bottom));
		default:
			return null;
		}
	}

	/**
	 * Cuts length columns off the right edge, which leaves less room after the content start.
	 */
	private Fragment trimRight(int length) {
		switch (state) {
		case 0:
		case 5:
			return null;
		case 1:
		case 17:
		case 33: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right - length, bounds.bottom));
			// width - offsetX is the room from the content start to the right edge. A cut of at
			// least that much leaves nothing: width 6, offsetX 4 and length 2 empties the
			// fragment.
			if (bounds.getWidth() - offsetX <= length) {
				current.payload = null;
				current.state = 6;
			}
			return current;
		}
		case 2:
		case 18:
		case 34: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right - length, bounds.bottom));
			// This is the room left for the cell: width 10, offsetX 2 and length 3 give 5. A
			// 7-long cell becomes slice(0, 5), and a cell of 5 or less is kept whole.
			int widthHint = bounds.getWidth() - offsetX - length;
			if (widthHint < 1) {
				current.payload = null;
				current.state = 6;
				return current;
			}
			Cell wrapped = (Cell) payload;
			if (wrapped.getLength() > widthHint) {
				Cell borrowed = wrapped.slice(0, widthHint);
				current.payload = borrowed;
				if (state == 34 && borrowed.getKind() != 4) {
					current.state = 18;
				}
			} else {
				current.payload = wrapped;
			}
			return current;
		}
		case 3:
		case 19:
		case 35: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right - length, bounds.bottom));
			// trimToBounds runs on the new fragment, so it reads the already narrowed width.
			current.trimToBounds(false);
			return current;
		}
		case 4:
		case 20:
		case 36: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right - length, bounds.bottom));
			// clipToBounds also runs on the new fragment, so it measures against the narrowed
			// width.
			current.clipToBounds(true);
			return current;
		}
		case 6:
			return new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right - length, bounds.bottom));
		default:
			return null;
		}
	}

	/**
	 * Vertical mirror of trimRight, in which 1/17/33 slice their cell and 2/18/34 only check the
	 * room left.
	 */
	private Fragment trimBottom(int length) {
		switch (state) {
		case 0:
		case 5:
			return null;
		case 1:
		case 17:
		case 33: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right, bounds.bottom - length));
			// Height 8, offsetY 1 and length 3 leave 4 rows, so a longer cell is cut to slice(0,
			// 4).
			int outerHint = bounds.getHeight() - offsetY - length;
			if (outerHint < 1) {
				current.payload = null;
				current.state = 6;
				return current;
			}
			Cell holder = (Cell) payload;
			if (holder.getLength() > outerHint) {
				Cell slicedCell = holder.slice(0, outerHint);
				current.payload = slicedCell;
				if (state == 33 && slicedCell.getKind() != 4) {
					current.state = 17;
				}
			} else {
				current.payload = holder;
			}
			return current;
		}
		case 2:
		case 18:
		case 34: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right, bounds.bottom - length));
			// The cell runs horizontally here, so only the vertical room matters.
			if (bounds.getHeight() - offsetY <= length) {
				current.payload = null;
				current.state = 6;
			}
			return current;
		}
		case 3:
		case 19:
		case 35: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right, bounds.bottom - length));
			current.clipToBounds(false);
			return current;
		}
		case 4:
		case 20:
		case 36: {
			Fragment current = new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right, bounds.bottom - length));
			current.trimToBounds(true);
			return current;
		}
		case 6:
			return new Fragment(this, CellRange.of(bounds.left, bounds.top, bounds.right, bounds.bottom - length));
		default:
			return null;
		}
	}

	// The payload array holds {cells, per-cell offsets, longest extent, flags}.
	private void skipLeading(int count, boolean vertical) {
		// Removes the first count slots along the cell-index axis; vertical selects offsetY
		// instead of offsetX. When the existing gap is at least count, shrinking the gap is
		// enough.
		int base = vertical ? (int) offsetY : offsetX;
		if (base >= count) {
			if (vertical) {
				this.offsetY -= (short) count;
			} else {
				offsetX -= count;
			}
			return;
		}

		Object[] obj = (Object[]) (Object[]) payload;
		Cell[] cells = (Cell[]) (Cell[]) obj[0];
		// When every slot lies inside the cut, the fragment is emptied.
		if (base + cells.length <= count) {
			payload = null;
			state = 6;
			return;
		}
		// mark is the first slot that survives. When that slot is empty, the run of empty slots
		// becomes the new gap and is left out of the array. For example, base 1 and count 3 give
		// mark 2; with slots 2 and 3 null, the gap becomes 2 and copying starts at slot 4.
		int mark = count - base;
		if (cells[mark] == null) {
			int run = 1;
			while (++mark < cells.length && cells[mark] == null) {
				++run;
			}
			if (vertical) {
				this.offsetY = (short) run;
			} else {
				offsetX = run;
			}
		} else if (vertical) {
			this.offsetY = 0;
		} else {
			offsetX = 0;
		}
		Cell[] trimmed = new Cell[cells.length - mark];
		System.arraycopy(cells, mark, trimmed, 0, trimmed.length);
		int[] offsets = (int[]) (int[]) obj[1];
		// The longest extent is recomputed because the dropped cells may have been the longest.
		int newWidth = 0;
		for (Cell cell : trimmed) {
			if (cell != null && cell.getLength() > newWidth) {
				newWidth = cell.getLength();
			}
		}
		if (offsets != null) {
			int[] sliced = new int[trimmed.length];
			System.arraycopy(offsets, mark, sliced, 0, trimmed.length);
			offsets = sliced;
		}
		BitMap flags = (BitMap) obj[3];
		if (flags != null) {
			// remapBits receives the first kept index and the number of kept slots.
			flags = remapBits(mark, cells.length - mark, flags, vertical);
		}

		payload = new Object[]{
			trimmed, offsets, newWidth, flags
		};
	}

	/**
	 * Removes the first n units from each cell's own length. byAxis true means the lengths run
	 * horizontally (offsetX) and the cells are stacked vertically (offsetY). The gap along the
	 * length axis uses up n first.
	 */
	private void cutTrailing(int n, boolean byAxis) {
		int base;
		if (byAxis) {
			if (offsetX >= n) {
				offsetX -= n;
				return;
			}
			base = offsetX;
		} else {
			if (offsetY >= n) {
				this.offsetY -= (short) n;
				return;
			}
			base = offsetY;
		}

		Object[] obj = (Object[]) (Object[]) payload;
		// A cut reaching the longest stored extent leaves no cell, so the fragment is emptied.
		if (((Integer) obj[2]).intValue() <= n) {
			payload = null;
			state = 6;
			return;
		}
		Cell[] cells = (Cell[]) (Cell[]) obj[0];
		// How far the cut goes past the gap into the content: n 5 with base 2 gives 3.
		int offset = n - base;
		if (byAxis) {
			offsetX = 0;
		} else {
			offsetY = 0;
		}
		// kept keeps the original indexing; a cell that vanishes stays null until the array is
		// cropped.
		Cell[] kept = new Cell[cells.length];
		int[] arOffsets = (int[]) (int[]) obj[1];
		BitMap mergeFlags = (BitMap) obj[3];
		int flagCount;
		if (mergeFlags != null) {
			// Writes go to a freshly created BitMap, so the old payload's flags stay as they were.
			// When the map has more bits than there are cells, a second bank at idx + cells.length
			// is cleared together with the first.
			BitMap copy = BitMap.create(mergeFlags.size());
			mergeFlags.copyTo(0, copy, 0, mergeFlags.size());
			mergeFlags = copy;
			flagCount = mergeFlags.size() > cells.length ? 1 : 0;
		} else {
			flagCount = 0;
		}

		int[] newOffsets = null;
		int mark = -1;
		int mark2 = -1;
		if (arOffsets != null) {
			boolean mixed = false;
			for (int idx = 0; idx < cells.length; ++idx) {
				if (cells[idx] != null) {
					// Each cell's own start is taken off the cut. With offset 4, a start of 1
					// leaves 3 to slice away, while a start of 6 gives -2. In that second case the
					// cell is kept whole and now starts 2 in.
					int adjustedOffset = offset - arOffsets[idx];
					if (adjustedOffset >= cells[idx].getLength()) {
						if (mergeFlags != null) {
							mergeFlags.set(idx, false);
							if (flagCount != 0) {
								mergeFlags.set(idx + cells.length, false);
							}
						}
					} else {
						if (adjustedOffset > 0) {
							kept[idx] = cells[idx].slice(adjustedOffset, cells[idx].getLength() - adjustedOffset);
							// A sliced cell whose kind is no longer 4 loses both of its flag bits.
							if (flagCount != 0 && mergeFlags.get(idx) && kept[idx].getKind() != 4) {
								mergeFlags.set(idx, false);
								mergeFlags.set(idx + cells.length, false);
							}
						} else {
							if (adjustedOffset < 0) {
								if (!mixed) {
									mixed = true;
									newOffsets = new int[cells.length];
								}
								newOffsets[idx] = -adjustedOffset;
							}
							kept[idx] = cells[idx];
						}
						// The first surviving index moves the perpendicular offset, so that empty
						// leading slots can leave the array.
						if (mark < 0) {
							mark = idx;
							if (byAxis) {
								offsetY += (short) idx;
							} else {
								offsetX += idx;
							}
						}
						mark2 = idx;
					}
				}
			}
		} else {
			for (int idx = 0; idx < cells.length; ++idx) {
				// Without per-cell starts, every cell begins at the content start and is sliced by
				// the same offset.
				if (cells[idx] != null && offset < cells[idx].getLength()) {
					kept[idx] = cells[idx].slice(offset, cells[idx].getLength() - offset);
					if (flagCount != 0 && mergeFlags.get(idx) && kept[idx].getKind() != 4) {
						mergeFlags.set(idx, false);
						mergeFlags.set(idx + cells.length, false);
					}
					if (mark < 0) {
						mark = idx;
						if (idx > 0) {
							if (byAxis) {
								offsetY += (short) idx;
							} else {
								offsetX += idx;
							}
						}
					}
					mark2 = idx;
				} else if (mergeFlags != null) {
					mergeFlags.set(idx, false);
					if (flagCount != 0) {
						mergeFlags.set(idx + cells.length, false);
					}
				}
			}
		}

		// mark2 becomes the exclusive end of the surviving slots.
		++mark2;
		BitMap updatedFlags = mergeFlags;
		if (updatedFlags != null) {
			updatedFlags = remapBits(mark, mark2 - mark, updatedFlags, byAxis);
		}

		// The arrays are cropped to [mark, mark2) only when slots were lost at either end.
		if (mark > 0 || mark2 < kept.length) {
			Cell[] newKept = new Cell[mark2 - mark];
			System.arraycopy(kept, mark, newKept, 0, newKept.length);
			kept = newKept;
			if (newOffsets != null) {
				int[] newOff = new int[kept.length];
				System.arraycopy(newOffsets, mark, newOff, 0, kept.length);
				newOffsets = newOff;
			}
		}

		// The longest extent shrinks by the amount cut into the content: 9 less 3 gives 6.
		payload = new Object[]{
			kept, newOffsets, ((Integer) obj[2]).intValue() - offset, updatedFlags
		};
	}

	private void trimToBounds(boolean vertical) {
		Object[] obj = (Object[]) (Object[]) payload;
		// Slots still inside the bounds after the gap, e.g. height 5 with offsetY 2 gives 3.
		int limit = vertical ? bounds.getHeight() - (int) offsetY : bounds.getWidth() - offsetX;
		if (limit < 1) {
			payload = null;
			state = 6;
			return;
		}

		Cell[] cells = (Cell[]) (Cell[]) obj[0];
		// No slot lies past the edge, so the payload stays as it is.
		if (limit >= cells.length) {
			return;
		}
		// Drop trailing empty slots.
		if (cells[limit - 1] == null) {
			// With limit 3, cells[2] null and cells[1] set, the loop stops at 1, and the increment
			// gives limit 2.
			while (--limit > -1 && cells[limit] == null) {
			}
			++limit;
		}

		int[] oldOffsets = (int[]) (int[]) obj[1];
		BitMap oldFlags = (BitMap) obj[3];
		Cell[] trimmedCells = new Cell[limit];
		System.arraycopy(cells, 0, trimmedCells, 0, trimmedCells.length);
		// The longest extent is recomputed over the kept slots only.
		int maxLength = 0;
		for (Cell cell : trimmedCells) {
			if (cell != null && cell.getLength() > maxLength) {
				maxLength = cell.getLength();
			}
		}
		if (oldOffsets != null) {
			int[] newOff = new int[trimmedCells.length];
			System.arraycopy(oldOffsets, 0, newOff, 0, trimmedCells.length);
			oldOffsets = newOff;
		}
		if (oldFlags != null) {
			// The flags are narrowed to the first limit slots.
			oldFlags = remapBits(0, limit, oldFlags, vertical);
		}
		payload = new Object[]{
			trimmedCells, oldOffsets, maxLength, oldFlags
		};
	}

	/**
	 * Shortens each cell's own length to the room inside the bounds. shiftByEdge true means the
	 * lengths run horizontally and the index axis is vertical.
	 */
	private void clipToBounds(boolean shiftByEdge) {
		Object[] obj = (Object[]) (Object[]) payload;
		int limit;
		if (shiftByEdge) {
			// When the bounds span more than the longest extent, no cell can stick out.
			if (bounds.getWidth() > ((Integer) obj[2]).intValue()) {
				return;
			}
			limit = bounds.getWidth() - offsetX;
		} else {
			if (bounds.getHeight() > ((Integer) obj[2]).intValue()) {
				return;
			}
			limit = bounds.getHeight() - offsetY;
		}
		if (limit < 1) {
			payload = null;
			state = 6;
			return;
		}
		Cell[] cells = (Cell[]) (Cell[]) obj[0];
		Cell[] shrunk = new Cell[cells.length];
		int[] oldOffsets = (int[]) (int[]) obj[1];
		BitMap oldFlags = (BitMap) obj[3];
		int flagCount;
		if (oldFlags != null) {
			BitMap copy = BitMap.create(oldFlags.size());
			oldFlags.copyTo(0, copy, 0, oldFlags.size());
			oldFlags = copy;
			flagCount = oldFlags.size() > cells.length ? 1 : 0;
		} else {
			flagCount = 0;
		}
		int[] newOffsets = null;
		int mark = -1;
		int mark2 = -1;
		// Without per-cell starts, every cell is cut to the same limit.
		if (oldOffsets == null) {
			for (int idx = 0; idx < cells.length; ++idx) {
				if (cells[idx] == null) {
					continue;
				}
				if (cells[idx].getLength() > limit) {
					shrunk[idx] = cells[idx].slice(0, limit);
					if (flagCount != 0 && oldFlags.get(idx) && shrunk[idx].getKind() != 4) {
						oldFlags.set(idx, false);
						oldFlags.set(idx + cells.length, false);
					}
				} else {
					shrunk[idx] = cells[idx];
				}
				if (mark < 0) {
					mark = idx;
					if (shiftByEdge) {
						offsetY += (short) idx;
					} else {
						offsetX += idx;
					}
				}
				mark2 = idx;
			}
		} else {
			boolean mixed = false;
			int minVal = -1;
			for (int idx = 0; idx < cells.length; ++idx) {
				int value = oldOffsets[idx];
				// A cell that starts at or past the limit lies wholly outside, so it is dropped
				// and its flags are cleared.
				if (cells[idx] == null || limit <= value) {
					if (oldFlags != null) {
						oldFlags.set(idx, false);
						if (flagCount != 0) {
							oldFlags.set(idx + cells.length, false);
						}
					}
					continue;
				}
				if (mixed) {
					newOffsets[idx] = value;
					if (value < minVal) {
						minVal = value;
					}
				} else if (minVal < 0) {
					minVal = value;
				} else if (minVal != value) {
					mixed = true;
					newOffsets = new int[cells.length];
					IntArrays.fill(newOffsets, 0, idx, minVal);
					newOffsets[idx] = value;
					if (value < minVal) {
						minVal = value;
					}
				}
				// The room for a cell is the limit minus its own start.
				if (cells[idx].getLength() > limit - value) {
					shrunk[idx] = cells[idx].slice(0, limit - value);
					if (flagCount != 0 && oldFlags.get(idx) && shrunk[idx].getKind() != 4) {
						oldFlags.set(idx, false);
						oldFlags.set(idx + cells.length, false);
					}
				} else {
					shrunk[idx] = cells[idx];
				}
				if (mark < 0) {
					mark = idx;
					if (shiftByEdge) {
						offsetY += (short) idx;
					} else {
						offsetX += idx;
					}
				}
				mark2 = idx;
			}
			// The shared leading gap moves into the fragment offset. In the example above, this
			// turns {3,1,3} into {2,0,2} and adds 1 to the offset.
			if (minVal > 0) {
				if (mixed) {
					for (int idx = 0; idx < newOffsets.length; ++idx) {
						newOffsets[idx] -= minVal;
					}
				}
				if (shiftByEdge) {
					offsetX += minVal;
				} else {
					offsetY += (short) minVal;
				}
			}
		}
		++mark2;
		// The flag bits follow the same kept range as the cells.
		BitMap updatedFlags = remapBits(mark, mark2 - mark, oldFlags, shiftByEdge);
		if (mark > 0 || mark2 < shrunk.length) {
			Cell[] newKept = new Cell[mark2 - mark];
			System.arraycopy(shrunk, mark, newKept, 0, newKept.length);
			shrunk = newKept;
			if (newOffsets != null) {
				int[] newOff = new int[shrunk.length];
				System.arraycopy(newOffsets, mark, newOff, 0, shrunk.length);
				newOffsets = newOff;
			}
		}
		// The stored extent becomes the full bounds span on the length axis rather than a
		// recomputed maximum.
		int widthHint = shiftByEdge ? bounds.getWidth() : bounds.getHeight();
		payload = new Object[]{
			shrunk, newOffsets, widthHint, updatedFlags
		};
	}

}
