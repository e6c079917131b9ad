/*
 * Grows a layout segment into the area next to it. Each of the two methods opens a cursor on that
 * range, collects the new runs into the `payload`, `state` and origin fields, and then combines
 * them with the snapshot taken before collecting. The low nibble of `state` picks the collection
 * mode (grid when it is 4, linear otherwise) and so decides which axis indexes the items. A
 * negative `endPositionD` puts the new area before the existing items, and a non-negative one puts
 * it after them. Afterwards the segment's bounds are advanced or retracted, or a second segment is
 * built from the merged payload and this one is restored.
 */
package com.belvovio.comparison.internal.core.sheet.layout;

import com.belvovio.comparison.internal.core.sheet.layout.util.arrays.IntArrays;

class Segment {

	/**
	 * State value left by a collect pass when the new runs add nothing: the caller retracts the
	 * bounds, puts back the earlier state and payload, and returns this segment.
	 */
	static final byte COMPATIBLE = 6;

	/**
	 * State value left by a collect pass when the collected data must be dropped: the caller
	 * restores state, payload and both origins and returns null.
	 */
	static final byte DISCARDING = 5;

	/**
	 * A cell to be used as padding.
	 */
	private final ArrayItem blankCell;

	/**
	 * Area covered by the segment.
	 */
	Area bounds;

	/**
	 * Offset along the x axis that the stored item offsets are relative to.
	 */
	private int offsetX = 0;

	/**
	 * Offset along the y axis that the stored item offsets are relative to.
	 */
	private short offsetY = 0;

	/**
	 * State code of the segment; its low four bits decide how runs are
	 * collected.
	 */
	private byte state = 0;

	/**
	 * Segment contents: items, their offsets, the required space and the flag
	 * bitmap.
	 */
	private Object payload;

	/**
	 * Extends the segment by the area next to it and joins the newly collected
	 * items with the existing ones; returns null when the collected data is
	 * discarded, or a new segment when the result has to be split.
	 */
	private Segment shiftSegment(Context cxt, int endPositionD, boolean to) {
		// Mode 4 collects grid runs, and the merge then follows the y axis with x offsets. Every
		// other mode collects linear runs, with the axes swapped.
		boolean overrideDataArea = (state & 0xFF & 0x0F) == 4;

		Cursor s = createSource(cxt, buildShiftRange(endPositionD,

				!overrideDataArea));

		// A negative status means there is nothing to read in the range, so the bounds are pulled
		// back and the segment stays as it was.
		if (s.status() < 0) {
			retractBounds(endPositionD,

					!overrideDataArea);
			return this;

		}

		s.begin();

		// The old payload, state and origins are saved before collecting, because the collect
		// calls overwrite these fields. The saved copies are the second buffer (b2) in the merge
		// below.
		Object[] origin = (Object[]) payload;

		byte cachedState = state;
		int cachedOriginX = this.offsetX;
		short cachedOriginY = this.offsetY;

		if (overrideDataArea) {
			final boolean tracking = s instanceof TrackingCursor;
			collectGridRuns(s, tracking, true);
		} else {
			final boolean tracking = s instanceof TrackingCursor;
			collectLinearRuns(s, tracking);
		}

		s.end(true);
		// Only the DISCARDING and COMPATIBLE checks can return early; each of them restores the
		// snapshot taken above.
		if (state == DISCARDING) {
			state = cachedState;
			payload = origin;
			offsetX = cachedOriginX;
			offsetY = cachedOriginY;
			return null;
		}
		if (state == COMPATIBLE) {
			retractBounds(endPositionD,

					!overrideDataArea);
			state = cachedState;
			payload = origin;
			return this;
		}
		// The split decision is read before the payload is replaced, while `state` still holds
		// what the collect pass produced.
		boolean split = cxt.options.splitSegments && isSplit();

		// buffer1 (b1) holds the freshly collected items and offsets; origin (b2) holds the items
		// that were in the segment before.
		Object[] buffer1 = (Object[]) payload;
		Cell[] b1Items = (Cell[]) buffer1[0];
		int[] b1Offsets = (int[]) buffer1[1];

		Cell[] b2Items = (Cell[]) origin[0];
		int[] b2Offsets = (int[]) origin[1];

		// Negative direction: new items go at the front of the merged array and old items at its
		// end. Any slots left between them stay null.
		if (endPositionD < 0) {
			Cell[] items = null;
			int[] offsets = null;

			if (overrideDataArea) {
				// The length spans from the new origin to the end of the old items. Example:
				// endPositionD -3 with equal y origins gives 3 + b2Items.length.
				items = new Cell[-endPositionD - offsetY + cachedOriginY + b2Items.length];

				// Offsets are made relative to the smaller of the two x origins. Example: new 7
				// and cached 3 add 4 to each new offset (b1Offsets is changed in place), and
				// offsetX becomes 3.
				if (offsetX > cachedOriginX) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						int offset = offsetX - cachedOriginX;
						for (int i = 0; i < b1Offsets.length; ++i) {
							b1Offsets[i] += offset;
						}
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
					} else {
						IntArrays.fill(offsets,
								0, b1Items.length,

								offsetX - cachedOriginX);
					}
					if (b2Offsets != null) {
						System.arraycopy(b2Offsets, 0, offsets,
								offsets.length - b2Offsets.length, b2Offsets.length);
					}
					offsetX = cachedOriginX;
				} else if (offsetX < cachedOriginX) {
					// Here the cached origin is the larger one, so the old offsets are shifted up
					// by the difference and the new offsetX is kept.
					offsets = new int[items.length];
					if (b1Offsets != null) {
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
					}
					if (b2Offsets != null) {
						int offset = cachedOriginX - offsetX;
						int startFrom = offsets.length - b2Offsets.length;
						for (int i = 0; i < b2Offsets.length; ++i) {
							offsets[startFrom + i] = b2Offsets[i] + offset;
						}
					} else {
						IntArrays.fill(offsets,

								offsets.length - b2Items.length,

								offsets.length, cachedOriginX - offsetX);
					}
				} else {
					// With equal origins the offsets are copied as they are, and the array stays
					// null when neither side has offsets.
					if (b1Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
						if (b2Offsets != null) {
							System.arraycopy(b2Offsets, 0, offsets,
									offsets.length - b2Offsets.length, b2Offsets.length);
						}
					} else if (b2Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b2Offsets, 0, offsets,
								offsets.length - b2Offsets.length, b2Offsets.length);
					}
				}
			} else {
				// The linear mode mirrors the grid branch above, with the roles of x and y
				// swapped: items are indexed along x and offsets are measured along y.
				items = new Cell[-endPositionD - offsetX + cachedOriginX + b2Items.length];

				if (offsetY > cachedOriginY) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						int offset = offsetY - cachedOriginY;
						for (int i = 0; i < b1Offsets.length; ++i) {
							b1Offsets[i] += offset;
						}
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
					} else {
						IntArrays.fill(offsets,
								0, b1Items.length,

								offsetY - cachedOriginY);
					}
					if (b2Offsets != null) {
						System.arraycopy(b2Offsets, 0, offsets,
								offsets.length - b2Offsets.length, b2Offsets.length);
					}
					offsetY = cachedOriginY;
				} else if (offsetY < cachedOriginY) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
					}
					if (b2Offsets != null) {
						int offset = cachedOriginY - offsetY;
						int startFrom = offsets.length - b2Offsets.length;
						for (int i = 0; i < b2Offsets.length; ++i) {
							offsets[startFrom + i] = b2Offsets[i] + offset;
						}
					} else {
						IntArrays.fill(offsets,

								offsets.length - b2Items.length,

								offsets.length, cachedOriginY - offsetY);
					}
				} else {
					if (b1Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b1Offsets, 0, offsets,
								0, b1Offsets.length);
						if (b2Offsets != null) {
							System.arraycopy(b2Offsets, 0, offsets,
									offsets.length - b2Offsets.length, b2Offsets.length);
						}
					} else if (b2Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b2Offsets, 0, offsets,
								offsets.length - b2Offsets.length, b2Offsets.length);
					}
				}
			}

			// The new items fill the head of the array and the old items are copied so that they
			// end exactly at its last slot.
			System.arraycopy(b1Items, 0, items,
					0, b1Items.length);
			System.arraycopy(b2Items, 0, items,
					items.length - b2Items.length, b2Items.length);

			// The required space is the larger of the two. The old flag bitmap is merged at the
			// index where the old items begin.
			this.payload = new Object[] { items, offsets,
					Math.max((int) buffer1[2], (int) origin[2]),

					mergeFlagsWithBuffer(cachedState, items.length,

							items.length - b2Items.length,

							(BitMap) origin[3],

							0, overrideDataArea) };

		} else {
			Cell[] items = null;
			int[] offsets = null;

			if (overrideDataArea) {
				// Non-negative direction: old items come first and the new items are placed at the
				// tail. The length comes from the bounds end, the two origins and the new item
				// count.
				items = new Cell[bounds.endY() - cachedOriginY + offsetY + b1Items.length];

				// Same origin rule as the front case, but the new offsets are written at the tail
				// (offsets.length - b1Items.length) and the old ones at index 0.
				if (offsetX > cachedOriginX) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						int offset = offsetX - cachedOriginX;
						for (int i = 0; i < b1Offsets.length; ++i) {
							b1Offsets[i] += offset;
						}
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
					} else {
						IntArrays.fill(offsets,
								offsets.length - b1Items.length,

								offsets.length, offsetX - cachedOriginX);
					}
					if (b2Offsets != null) {
						System.arraycopy(b2Offsets, 0, offsets,
								0, b2Offsets.length);
					}
					offsetX = cachedOriginX;
				} else if (offsetX < cachedOriginX) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
					}
					if (b2Offsets != null) {
						int offset = cachedOriginX - offsetX;
						for (int i = 0; i < b2Offsets.length; ++i) {
							offsets[i] = b2Offsets[i] + offset;
						}
					} else {
						IntArrays.fill(offsets,
								0,

								b2Items.length,

								cachedOriginX - offsetX);
					}
				} else {
					if (b1Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
						if (b2Offsets != null) {
							System.arraycopy(b2Offsets, 0, offsets,
									0, b2Offsets.length);
						}
					} else if (b2Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b2Offsets, 0, offsets,
								0, b2Offsets.length);
					}
				}
				// The old items now start at index 0, so the index-axis origin goes back to the
				// cached one.
				offsetY = cachedOriginY;
			} else {
				// The linear counterpart: the index axis is x, so offsetX is reset at the end, and
				// offsets along y follow the same smaller-origin rule.
				items = new Cell[bounds.endX() - cachedOriginX + offsetX + b1Items.length];

				if (offsetY > cachedOriginY) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						int offset = offsetY - cachedOriginY;
						for (int i = 0; i < b1Offsets.length; ++i) {
							b1Offsets[i] += offset;
						}
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
					} else {
						IntArrays.fill(offsets,
								offsets.length - b1Items.length,

								offsets.length, offsetY - cachedOriginY);
					}
					if (b2Offsets != null) {
						System.arraycopy(b2Offsets, 0, offsets,
								0, b2Offsets.length);
					}
					offsetY = cachedOriginY;
				} else if (offsetY < cachedOriginY) {
					offsets = new int[items.length];
					if (b1Offsets != null) {
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
					}
					if (b2Offsets != null) {
						int offset = cachedOriginY - offsetY;
						for (int i = 0; i < b2Offsets.length; ++i) {
							offsets[i] = b2Offsets[i] + offset;
						}
					} else {
						IntArrays.fill(offsets,
								0,

								b2Items.length,

								cachedOriginY - offsetY);
					}
				} else {
					if (b1Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b1Offsets, 0, offsets,
								offsets.length - b1Items.length, b1Offsets.length);
						if (b2Offsets != null) {
							System.arraycopy(b2Offsets, 0, offsets,
									0, b2Offsets.length);
						}
					} else if (b2Offsets != null) {
						offsets = new int[items.length];
						System.arraycopy(b2Offsets, 0, offsets,
								0, b2Offsets.length);
					}
				}
				offsetX = cachedOriginX;
			}

			// Old items are copied first and the new items fill the end, the reverse of the
			// negative case.
			System.arraycopy(b2Items, 0, items,
					0, b2Items.length);
			System.arraycopy(b1Items, 0, items,
					items.length - b1Items.length, b1Items.length);

			// The old flags start at index 0 and the new block starts at items.length -
			// b1Items.length.
			this.payload = new Object[] { items, offsets,
					Math.max((int) buffer1[2], (int) origin[2]),

					mergeFlagsWithBuffer(cachedState, items.length, 0,

							(BitMap) origin[3],

							items.length - b1Items.length, overrideDataArea) };
		}
		// The second segment is built from this one while it still holds the merged payload. This
		// segment is then reset to its pre-collect snapshot, and its bounds are left unchanged.
		if (split) {
			Segment s2 = new Segment(this, buildTrailingRange(endPositionD, !overrideDataArea));
			state = cachedState;
			payload = origin;
			offsetX = cachedOriginX;
			offsetY = cachedOriginY;
			return s2;
		}
		// Without a split the merge stays in this segment and its bounds grow over the shifted
		// range.
		advanceBounds(endPositionD, !overrideDataArea);
		return this;
	}

	/**
	 * Extends the segment by the area next to it, overlaying the newly
	 * collected items on the existing ones item by item; returns null when the
	 * collected data is discarded, or a new segment when the result has to be
	 * split.
	 */
	private Segment mergeSegment(Context cxt, int endPositionD) {
		boolean right;

		Cursor sr;
		// The same mode test as shiftSegment: `right` is true for grid collection, and the items
		// are then indexed along y.
		if ((state & 0xFF & 0x0F) == 4) {
			right = true;
			sr = createSource(cxt, buildShiftRange(endPositionD, true));
		} else {
			right = false;
			sr = createSource(cxt, buildShiftRange(endPositionD, false));
		}

		// Unlike shiftSegment, the cursor is closed here before the bounds are retracted.
		if (sr.status() < 0) {
			sr.end(true);
			retractBounds(endPositionD,

					right);
			return this;
		}

		sr.begin();

		Object[] origin = (Object[]) payload;

		byte cachedState = state;
		int cachedOriginX = this.offsetX;
		short cachedOriginY = this.offsetY;

		if (right) {
			final boolean tracking = sr instanceof TrackingCursor;
			collectGridRuns(sr, tracking, true);
		} else {
			final boolean tracking = sr instanceof TrackingCursor;
			collectLinearRuns(sr, tracking);
		}

		sr.end(true);
		if (state == DISCARDING) {
			state = cachedState;
			payload = origin;
			offsetX = cachedOriginX;
			offsetY = cachedOriginY;
			return null;
		}
		if (state == COMPATIBLE) {
			retractBounds(endPositionD,

					right);
			state = cachedState;
			payload = origin;
			return this;
		}
		boolean split = cxt.options.splitSegments && isSplit();

		int[] offsets = null;

		int pw,
				lw,

				ox,
				oy,

				ay;

		// Whether the new and the cached flags carry a second layer
		boolean currentDual,

				cachedDual;

		// pw and lw are the cached and new origins on the item-index axis; ox and oy are the
		// cached and new origins on the offset axis. ay, the smaller index origin, becomes the
		// merged start, and offsetY takes the cached value only when that one is smaller.
		if (right) {
			pw = cachedOriginY;
			lw = this.offsetY;
			ox = cachedOriginX;
			oy = this.offsetX;

			if (pw < lw) {
				ay = pw;
				this.offsetY = cachedOriginY;
			} else {
				ay = lw;
			}

			// State 36 marks flags that have a second layer. If either side has one, the merged
			// state becomes 36. Otherwise a cached 20 is carried over.
			if (state == 36) {
				currentDual = true;
				cachedDual = cachedState == 36;
			} else {
				currentDual = false;
				if (cachedState == 36) {
					cachedDual = true;
					state = 36;
				} else {
					cachedDual = false;
					if (cachedState == 20) {
						state = 20;
					}
				}
			}
		} else {
			pw = cachedOriginX;
			lw = this.offsetX;
			ox = cachedOriginY;
			oy = this.offsetY;

			if (pw < lw) {
				ay = pw;
				this.offsetX = cachedOriginX;
			} else {
				ay = lw;
			}

			// The linear counterpart: 35 marks two-layer flags and 19 is carried over from the
			// cached state.
			if (state == 35) {
				currentDual = true;
				cachedDual = cachedState == 35;
			} else {
				currentDual = false;
				if (cachedState == 35) {
					cachedDual = true;
					state = 35;
				} else {
					cachedDual = false;
					if (cachedState == 19) {
						state = 19;
					}
				}
			}
		}

		Object[] buffer1 = (Object[]) payload;

		Cell[] b1Items = (Cell[]) buffer1[0];
		int[] b1Offsets = (int[]) buffer1[1];
		BitMap b1M = (BitMap) buffer1[3];

		Cell[] b2Items = (Cell[]) origin[0];
		int[] b2Offsets = (int[]) origin[1];
		BitMap b2M = (BitMap) origin[3];

		// The merged array covers the union of both index ranges. Example: pw 5 with 4 old items
		// and lw 3 with 4 new items give ay 3 and length max(9, 7) - 3 = 6.
		Cell[] items = new Cell[Math.max(pw + b2Items.length, lw + b1Items.length) - ay];

		BitMap mods = null;

		// With a second layer the bitmap has double length, and layer two of slot k sits at k +
		// items.length. The source bitmaps use the same layout with their own lengths.
		if (!currentDual && !cachedDual) {
			if (b1M != null || b2M != null) {
				mods = BitMap.create(items.length);
			}
		} else {
			mods = BitMap.create(items.length << 1);
		}

		int requiredSpaceLocal;

		if (endPositionD < 0) {

			// Offsets are allocated up front whenever the new items carry offsets, so the write of
			// b1Offsets below always has an array. In other cases they are allocated lazily, when
			// an old-only cell first needs one.
			if (lw > pw || b1Offsets != null || pw + b2Items.length > lw + b1Items.length) {
				offsets = new int[items.length];
			}

			// The required space grows by the prepended length. Example: an old value of 5 and
			// endPositionD -3 give 8.
			requiredSpaceLocal = (int) origin[2] - endPositionD;

			for (int k = 0; k < items.length; ++k) {
				// slot indexes the new buffer and b2Slot the old one. Both are derived from the
				// merged index k through the shared start ay.
				int slot = k + ay - lw;

				if (slot > -1 && slot < b1Items.length) {
					Cell a1 = b1Items[slot];
					if (a1 != null && a1.length() > 0) {
						int base;
						if (b1Offsets != null) {
							int soffset = b1Offsets[slot];
							offsets[k] = soffset;
							base = soffset + oy;
						} else {
							base = oy;
						}

						int b2Slot = k + ay - pw;
						if (b2Slot > -1 && b2Slot < b2Items.length && b2Items[b2Slot] != null) {
							Cell a2 = b2Items[b2Slot];

							// vOffset is the distance from the new cell's start to where the old
							// cell must begin. Example: ox 10, endPositionD -2, base 8 and old
							// offset 1 give 5, so a new cell of length 3 gets 2 blank cells before
							// the old one is appended.
							int vOffset = ox - endPositionD - base;
							if (b2Offsets != null) {
								vOffset += b2Offsets[b2Slot];
							}
							if (a1.length() < vOffset) {
								a1 = a1.pad(0, a1.length(), blankCell,
										vOffset - a1.length(), true);
							}
							items[k] = a1.append(0, a1.length(), a2, 0, a2.length(), true);

							// Flag rule: a first-layer flag from a two-layer side sets both
							// layers. A first-layer flag from a one-layer side lands only in layer
							// two when the other side has two layers, and a second-layer flag
							// always stays in layer two.
							if (cachedDual) {
								if (b2M.get(b2Slot)) {
									mods.set(k, true);
									mods.set(k + items.length, true);
									continue;
								}
								if (currentDual) {
									if (b1M.get(slot)) {
										mods.set(k, true);
										mods.set(k + items.length, true);
										continue;
									}
									if (!b1M.get(slot + b1Items.length)
											&& !b2M.get(b2Slot + b2Items.length)) {
										continue;
									}
									mods.set(k + items.length, true);
									continue;
								}
								if (!b2M.get(b2Slot + b2Items.length)
										&& (b1M == null || !b1M.get(slot))) {
									continue;
								}
								mods.set(k + items.length, true);
								continue;
							}
							if (currentDual) {
								if (b1M.get(slot)) {
									mods.set(k, true);
									mods.set(k + items.length, true);
									continue;
								}
								if (!b1M.get(slot + b1Items.length)
										&& (b2M == null || !b2M.get(b2Slot))) {
									continue;
								}
								mods.set(k + items.length, true);
								continue;
							}
							if (b2M != null && b2M.get(b2Slot) || b1M != null && b1M.get(slot)) {
								mods.set(k, true);
							}
							continue;
						}

						// Only the new cell covers this index, so it is kept unpadded and only its
						// own flags are carried over.
						items[k] = a1;

						if (currentDual) {
							if (b1M.get(slot)) {
								mods.set(k, true);
								mods.set(k + items.length, true);
								continue;
							}
							if (b1M.get(slot + b1Items.length)) {
								mods.set(k + items.length, true);
							}
							continue;
						}
						if (b1M != null && b1M.get(slot)) {
							mods.set(cachedDual ? (k + items.length) : k, true);
						}
						continue;
					}
				}

				// This path is reached when the new buffer has no non-empty cell here, so an old
				// cell of length 1 or more is used as it is.
				int b2Slot = k + ay - pw;
				if (b2Slot >= 0 && b2Slot < b2Items.length && b2Items[b2Slot] != null
						&& b2Items[b2Slot].length() >= 1) {
					items[k] = b2Items[b2Slot];

					if (cachedDual) {
						if (b2M.get(b2Slot)) {
							mods.set(k, true);
							mods.set(k + items.length, true);
						} else if (b2M.get(b2Slot + b2Items.length)) {
							mods.set(k + items.length, true);
						}
					} else if (b2M != null && b2M.get(b2Slot)) {
						mods.set(currentDual ? (k + items.length) : k, true);
					}
					if (offsets == null) {
						offsets = new int[items.length];
					}
					// The old cell's offset is re-based onto the new origin oy and shifted by the
					// prepended length. Example: ox 10, endPositionD -2 and oy 8 give 4.
					offsets[k] = ox - endPositionD - oy

							+ (b2Offsets == null ? 0 : b2Offsets[b2Slot]);
				}
			}

		} else {

			// The mirror case: old cells lead, and offsets are needed up front whenever the old
			// items carry them.
			if (lw < pw || b2Offsets != null || pw + b2Items.length < lw + b1Items.length) {
				offsets = new int[items.length];
			}

			// The offset axis is re-based to the cached origin, and the bounds end on that axis is
			// where the appended cells begin.
			int boundary;
			if (right) {
				boundary = bounds.endX();
				this.offsetX = cachedOriginX;
			} else {
				boundary = bounds.endY();
				this.offsetY = cachedOriginY;
			}

			// The required space is the bounds end plus the space the new collection needs.
			requiredSpaceLocal = boundary + (int) buffer1[2];

			for (int k = 0; k < items.length; ++k) {
				int slot = k + ay - pw;

				if (slot > -1 && slot < b2Items.length) {
					int base;
					if (b2Offsets != null) {
						int soffset = b2Offsets[slot];
						offsets[k] = soffset;
						base = soffset + ox;
					} else {
						base = ox;
					}

					Cell a2 = b2Items[slot];
					if (a2 != null && a2.length() > 0) {

						int b1Slot = k + ay - lw;
						if (b1Slot > -1 && b1Slot < b1Items.length && b1Items[b1Slot] != null) {
							// The distance from the old cell's start to where the new cell must
							// begin. The old cell is padded with blank cells up to that length
							// before the new one is appended.
							int vOffset = boundary - base + oy;
							if (b1Offsets != null) {
								vOffset += b1Offsets[b1Slot];
							}

							Cell a1 = b1Items[b1Slot];
							if (a2.length() < vOffset) {
								a2 = a2.pad(0, a2.length(), blankCell,
										vOffset - a2.length(), true);
							}
							items[k] = a2.append(0, a2.length(), a1, 0, a1.length(), true);

							if (cachedDual) {
								if (b2M.get(slot)) {
									mods.set(k, true);
									mods.set(k + items.length, true);
									continue;
								}
								if (currentDual) {
									if (b1M.get(b1Slot)) {
										mods.set(k, true);
										mods.set(k + items.length, true);
										continue;
									}
									if (!b1M.get(b1Slot + b1Items.length)
											&& !b2M.get(slot + b2Items.length)) {
										continue;
									}
									mods.set(k + items.length, true);
									continue;
								}
								if (!b2M.get(slot + b2Items.length)
										&& (b1M == null || !b1M.get(b1Slot))) {
									continue;
								}
								mods.set(k + items.length, true);
								continue;
							}
							if (currentDual) {
								if (b1M.get(b1Slot)) {
									mods.set(k, true);
									mods.set(k + items.length, true);
									continue;
								}
								if (!b1M.get(b1Slot + b1Items.length)
										&& (b2M == null || !b2M.get(slot))) {
									continue;
								}
								mods.set(k + items.length, true);
								continue;
							}
							if (b2M != null && b2M.get(slot) || b1M != null && b1M.get(b1Slot)) {
								mods.set(k, true);
							}
							continue;
						}

						items[k] = a2;
						if (cachedDual) {
							if (b2M.get(slot)) {
								mods.set(k, true);
								mods.set(k + items.length, true);
								continue;
							}
							if (b2M.get(slot + b2Items.length)) {
								mods.set(k + items.length, true);
							}
							continue;
						}
						if (b2M != null && b2M.get(slot)) {
							mods.set(currentDual ? (k + items.length) : k, true);
						}
						continue;
					}
				}

				// An index the old buffer leaves empty takes the new cell, and its offset is
				// measured from the cached origin.
				int b1Slot = k + ay - lw;
				if (b1Slot >= 0 && b1Slot < b1Items.length && b1Items[b1Slot] != null

						&& b1Items[b1Slot].length() >= 1) {
					items[k] = b1Items[b1Slot];

					if (currentDual) {
						if (b1M.get(b1Slot)) {
							mods.set(k, true);
							mods.set(k + items.length, true);
						} else if (b1M.get(b1Slot + b1Items.length)) {
							mods.set(k + items.length, true);
						}
					} else if (b1M != null && b1M.get(b1Slot)) {
						mods.set(cachedDual ? (k + items.length) : k, true);
					}
					if (offsets == null) {
						offsets = new int[items.length];
					}
					// Example: boundary 20, ox 10 and oy 12 with no new offset give 22 for this
					// cell.
					offsets[k] = boundary - ox + oy

							+ (b1Offsets == null ? 0 : b1Offsets[b1Slot]);
				}
			}
		}

		// The merged flag bitmap replaces both source bitmaps, so its layout has to match the
		// state chosen above.
		payload = new Object[] { items, offsets, requiredSpaceLocal, mods };
		// Same split handling as shiftSegment: the new segment takes the merged result and this
		// segment goes back to its snapshot.
		if (split) {
			Segment s2 = new Segment(this, buildTrailingRange(endPositionD, right));
			state = cachedState;
			payload = origin;
			offsetX = cachedOriginX;
			offsetY = cachedOriginY;
			return s2;
		}
		advanceBounds(endPositionD, right);
		return this;
	}

}
