/*
 * Holds the values of a rectangular cell block and grows it toward a requested target range, one
 * axis at a time. moveTo breaks a target into edge moves, which stepFirstAxis carries out for rows
 * and moveOnSecondAxis for columns, while clampTo trims the block back with the cut and grow
 * helpers. The state byte picks the handler for each axis. A cell that refers to another formula
 * is stored as its value when ready; otherwise it marks the block pending (0x20 bits), and
 * advanceState later folds such lists into typed chunks through mergeSequence and reduceNodes.
 * With the context's copyOnStep setting on, some steps return a copy with new bounds instead of
 * updating the receiver.
 */
package com.belvovio.comparison.internal.formula.functions;

// A rectangular block of cell results that can be stepped across rows and columns.
class BlockRenderer {

	/** The block's content: a chunk, a source fragment or an array of parts, depending on the state. */
	private Object payload;

	/** Kind of block held in the payload; the 0x30 bits are tested by isGrouped. */
	private byte state;

	/** Number of blank columns skipped in front of the block. */
	private short baseY;

	/** Number of blank rows skipped in front of the block. */
	private int baseX;

	/**
	 * Element the source fragment reports for empty cells; read once at construction and passed
	 * unchanged to every copy.
	 */
	private final Element emptyElement;

	/**
	 * Copied unchanged into every renderer derived from this one.
	 */
	final int areaIndex;

	/**
	 * Current extent of the block; not final because in-place steps move its edges directly, for
	 * example ++bounds.lastRow, while copying steps give the copy a freshly created Bounds.
	 */
	Bounds bounds;

	/**
	 * Column index handed to ReferenceValue.isPending when deciding whether a referenced cell is
	 * still pending.
	 */
	final int columnIndex;

	/**
	 * Builds the source fragment for the bounds. A LinearTile is not kept: the block starts in
	 * state 6 with a null payload, and each later step creates a source only over the region it
	 * adds. Any other fragment becomes the payload, with state left at 0.
	 */
	private BlockRenderer(Bounds bounds, int areaIndex, int column, EvalContext context) {
		this.bounds = bounds;
		this.areaIndex = areaIndex;
		this.columnIndex = column;
		Fragment fragment = createSource(context, bounds);
        emptyElement = fragment.getEmptyElement();
		if (fragment instanceof LinearTile) {
			this.state = 6;
		} else {
			this.payload = fragment;
		}
	}

	/**
	 * Wraps an already created fragment; state stays 0 and the empty element comes from that
	 * fragment.
	 */
	private BlockRenderer(Bounds bounds, int areaIndex, int column, Fragment fragment) {
		this.bounds = bounds;
		this.areaIndex = areaIndex;
		this.columnIndex = column;
		this.payload = fragment;
		emptyElement = fragment.getEmptyElement();
	}

	/**
	 * Copy used by copying steps: it shares the payload reference, state and skipped-blank counts
	 * of other but takes the new bounds, so the step must then set the copy's payload or state
	 * where they differ.
	 */
	private BlockRenderer(BlockRenderer other, Bounds bounds) {
		this.bounds = bounds;
		this.areaIndex = other.areaIndex;
		this.columnIndex = other.columnIndex;
		this.state = other.state;
		this.payload = other.payload;
		this.emptyElement = other.emptyElement;
		this.baseX = other.baseX;
		this.baseY = other.baseY;
	}

	/**
	 * True for states 17-20 (0x10 set) and 33-36 (0x20 set); the & 255 only removes the byte's
	 * sign extension.
	 */
	private boolean isGrouped() {
		return (this.state & 255 & 48) != 0;
	}
	/**
	 * Tries to finish a block whose references were pending. States 33 and 34 hold one ResultList
	 * and become 17 or 18 once mergeSequence resolves every entry. States 35 and 36 hold an
	 * Object[] whose slot 0 is a Chunk[] and slot 3 a BitMask of entries still to merge. Returns
	 * true on full success and, for the array states, also on partial progress; returns false when
	 * nothing changed or the state has nothing pending.
	 */
	private boolean advanceState(EvalContext context) {
		switch (this.state) {
		case 33: {
			Chunk dataChunk = mergeSequence(((ResultList) this.payload).getElements());
			if (dataChunk != null) {
				this.state = 17;
				this.payload = dataChunk;
				return true;
			}

			return false;
		}

		case 34: {
			Chunk dataChunk = mergeSequence(((ResultList) this.payload).getElements());
			if (dataChunk != null) {
				this.state = 18;
				this.payload = dataChunk;
				return true;
			}

			return false;
		}

		case 35: {
			Object[] sources = (Object[]) (Object[]) this.payload;
			Chunk[] dataChunks = (Chunk[]) (Chunk[]) sources[0];
			// reduceNodes merges the marked chunks in place and clears their marks: 2 means every
			// marked chunk merged, 1 means some did, 0 means none did.
			byte mergeState = reduceNodes(dataChunks, (BitMask) sources[3]);
			if (mergeState == 2) {
				// On full success slot 3 is replaced by a new mask of the same length with the old
				// mask's bits copied in, and the state drops to 19. A result of 1 keeps state 35,
				// so a later call can retry the rest.
				BitMask markNode = BitMask.create(dataChunks.length);
				((BitMask) sources[3]).copyTo(dataChunks.length, markNode, 0, dataChunks.length);
				sources[3] = markNode;
				this.state = 19;
				return true;
			}

			return mergeState != 0;
		}

		case 36: {
			Object[] sources = (Object[]) (Object[]) this.payload;
			Chunk[] dataChunks = (Chunk[]) (Chunk[]) sources[0];
			byte mergeState = reduceNodes(dataChunks, (BitMask) sources[3]);
			if (mergeState == 2) {
				// Same as the state-35 path, ending in state 20.
				BitMask gridBuilder = BitMask.create(dataChunks.length);
				((BitMask) sources[3]).copyTo(dataChunks.length, gridBuilder, 0, dataChunks.length);
				sources[3] = gridBuilder;
				this.state = 20;
				return true;
			}

			return mergeState != 0;
		}
		}

		return false;
	}

	/**
	 * Replaces every reference entry (type 22) in the array with its value, then packs the list
	 * into a typed chunk if all entries share one type, or into a ResultList otherwise. Returns
	 * null as soon as a reference's state is not 2; entries before it have already been replaced
	 * in the array. Only types 1 and 3 can be uniform. Example: [1, 2.5] gives a type-1 typed
	 * array with the integer flag false, and [1, a type-3 value] gives a ResultList. An empty
	 * array stays uniform and is built with the initial type 5.
	 */
	private static Chunk mergeSequence(Element[] elements) {
		boolean isUniform = true;
		boolean isInteger = true;
		// For a type-1 run, records whether every value seen so far is an integer.
		boolean uniformFlag = false;
		// Holds the first element's type once one is seen; isInteger stays true only until that
		// first element.
		int integerFlag = 5;

		for (int index = 0; index < elements.length; index++) {
			Element element = elements[index];
			if (element.getType() == 22) {
				ReferenceNode refElement = (ReferenceNode) element;
				if (refElement.getReference().getState() != 2) {
					return null;
				}

				// The local is switched to the resolved value only while uniformity is still being
				// checked, because the type tests below read it; after that only the array entry
				// needs updating.
				if (isUniform) {
					element = refElement.getReference().getValue();
					elements[index] = element;
				} else {
					elements[index] = refElement.getReference().getValue();
				}
			}

			if (isInteger) {
				isInteger = false;
				integerFlag = element.getType();
				// A type-1 first value starts the integer check; any first type other than 1 or 3
				// rules out a typed array.
				if (integerFlag == 1) {
					uniformFlag = ((NumberValue) element).isInteger();
				} else if (integerFlag != 3) {
					isUniform = false;
				}
			} else if (isUniform) {
				if (element.getType() != integerFlag) {
					isUniform = false;
				} else if (uniformFlag && !((NumberValue) element).isInteger()) {
					uniformFlag = false;
				}
			}
		}

		if (isUniform) {
			return ArrayBuilder.buildTypedArray(elements, 0, elements.length, null, integerFlag, uniformFlag);
		} else {
			return new ResultList(elements);
		}
	}

	/**
	 * modified stays 1 only if every marked chunk merged, which includes the case where none are
	 * marked; mergeModified records that at least one did. Example: with marks on 0 and 2 and only
	 * chunk 0 resolving, the result is 1, chunk 0 is replaced and only bit 2 stays set.
	 */
	private static byte reduceNodes(Chunk[] dataChunks, BitMask markNode) {
		int modified = 1;
		int mergeModified = 0;

		for (int index = 0; index < dataChunks.length; index++) {
			if (markNode.get(index)) {
				// Marked entries are cast to ResultList; unmarked entries are skipped whatever
				// they hold.
				Chunk dataChunk = mergeSequence(((ResultList) dataChunks[index]).getElements());
				if (dataChunk != null) {
					dataChunks[index] = dataChunk;
					markNode.set(index, false);
					mergeModified = 1;
				} else {
					modified = 0;
				}
			}
		}

		if (modified != 0) {
			return 2;
		} else if (mergeModified != 0) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Moves the block's row edges by step and returns the renderer that covers the result, or null
	 * when the state cannot be moved. A positive step moves lastRow down; a negative one moves
	 * firstRow up. The row-oriented states 1/17/33 go to insertRun and the array states to
	 * applyEdit or applyMerge; atomic is only forwarded to those helpers.
	 */
	private BlockRenderer stepFirstAxis(int step, EvalContext context, boolean atomic) {
		switch (this.state) {
		case 1:
		case 17:
		case 33:
			return this.insertRun(context, step, atomic);
		case 2:
		case 18:
		case 34:
			// Column-oriented chunk: unit steps on a single-column block are handled here; wider
			// blocks go to extendRun, and other step sizes to shift.
			Chunk dataChunk = (Chunk) this.payload;
			if (step == 1) {
				if (!this.bounds.isSingleColumn()) {
					return this.extendRun(context, true);
				}

				// The new cell lies just below the block, in its only column.
				Element editElement = this.resolveCell(context, this.bounds.lastRow + 1, this.bounds.firstColumn);
				// A blank cell only moves lastRow; nothing is appended for it.
				if (editElement.isBlank()) {
					++this.bounds.lastRow;
					return this;
				}

				if (editElement.getType() != 22) {
					// The row count is read before lastRow is incremented and is passed to
					// appendElement as the new element's position.
					this.payload = this.appendElement(dataChunk, this.baseX, editElement, this.bounds.getRowCount());
					++this.bounds.lastRow;
					return this;
				}

				ReferenceValue refValue = ((ReferenceNode) editElement).getReference();
				// A reference cell sets the 0x10 or 0x20 bits. With copyOnStep the receiver keeps
				// its bounds, state and payload field, and a copy one row taller is returned
				// instead.
				if (context.settings.copyOnStep) {
					BlockRenderer movedElement = new BlockRenderer(this,
							Bounds.create(this.bounds.firstRow, this.bounds.firstColumn, this.bounds.lastRow + 1, this.bounds.lastColumn));
					// A pending reference is stored as is and marks the block 34. A ready one is
					// replaced by its value and marks 18, unless the block is already 34, because
					// earlier entries are still unresolved.
					if (refValue.isPending(context, this.columnIndex)) {
						movedElement.state = 34;
					} else {
						editElement = refValue.getValue();
						if (this.state != 34) {
							movedElement.state = 18;
						}
					}

					// The copy was created with the taller bounds, so unlike the in-place path
					// below no lastRow increment follows.
					movedElement.payload = this.appendElement(dataChunk, this.baseX, editElement, this.bounds.getRowCount());
					return movedElement;
				}

				if (refValue.isPending(context, this.columnIndex)) {
					this.state = 34;
				} else {
					editElement = refValue.getValue();
					if (this.state != 34) {
						this.state = 18;
					}
				}

				this.payload = this.appendElement(dataChunk, this.baseX, editElement, this.bounds.getRowCount());
				++this.bounds.lastRow;
				return this;
			} else if (step == -1) {
				if (!this.bounds.isSingleColumn()) {
					// For wider blocks the skipped-row count is cleared on the receiver after
					// extendRun, not on the renderer extendRun returns.
					BlockRenderer movedElement = this.extendRun(context, false);
					this.baseX = 0;
					return movedElement;
				}

				Element editElement = this.resolveCell(context, this.bounds.firstRow - 1, this.bounds.firstColumn);
				// A blank cell above moves firstRow up and is counted in baseX instead of being
				// stored.
				if (editElement.isBlank()) {
					--this.bounds.firstRow;
					++this.baseX;
					return this;
				}

				if (editElement.getType() != 22) {
					// prependElement is given baseX, the number of blank rows skipped above the
					// stored values, which is then reset because the new element is the top row.
					// Example: two blank rows and then a number raise baseX to 1, then 2; the
					// number is prepended with 2 and baseX returns to 0.
					this.payload = this.prependElement(dataChunk, this.baseX, editElement);
					--this.bounds.firstRow;
					this.baseX = 0;
					return this;
				}

				ReferenceValue refValue = ((ReferenceNode) editElement).getReference();
				if (context.settings.copyOnStep) {
					BlockRenderer movedElement = new BlockRenderer(this,
							Bounds.create(this.bounds.firstRow - 1, this.bounds.firstColumn, this.bounds.lastRow, this.bounds.lastColumn));
					if (refValue.isPending(context, this.columnIndex)) {
						movedElement.state = 34;
					} else {
						editElement = refValue.getValue();
						if (this.state != 34) {
							movedElement.state = 18;
						}
					}

					movedElement.payload = this.prependElement(dataChunk, this.baseX, editElement);
					// The copy holds the prepended payload, so its skipped-row count restarts at
					// 0; the receiver's baseX is left as it was.
					movedElement.baseX = 0;
					return movedElement;
				}

				if (refValue.isPending(context, this.columnIndex)) {
					this.state = 34;
				} else {
					editElement = refValue.getValue();
					if (this.state != 34) {
						this.state = 18;
					}
				}

				this.payload = this.prependElement(dataChunk, this.baseX, editElement);
				--this.bounds.firstRow;
				this.baseX = 0;
				return this;
			} else {
				// Every step other than +1 and -1, including 0, is passed to shift.
				return this.shift(context, step);
			}
		// Array states: here on the row axis 3/19/35 use applyEdit and 4/20/36 use applyMerge;
		// moveOnSecondAxis pairs them the other way round.
		case 3:
		case 19:
		case 35:
			return this.applyEdit(context, step, atomic);
		case 4:
		case 20:
		case 36:
			return this.applyMerge(context, step);
		// States 0 and 5, and any value not listed, fall through to the null return.
		case 0:
		case 5:
		default:
			break;
		case 6:
				// State 6: a source is created over the rows the step adds, taken from
				// beforeRegion, and probed with firstIndex.
				Fragment extColumnResolver = this.createSource(context, this.beforeRegion(step, true));
			// A negative first index means the added rows hold no values, so only the bounds move.
			// Example: rows 4..6 stepped by -2 become rows 2..6.
			if (extColumnResolver.firstIndex() < 0) {
				if (step > 0) {
					this.bounds.lastRow += step;
				} else {
					this.bounds.firstRow += step;
				}

				return this;
			} else {
				extColumnResolver.reset();
				// Otherwise the fragment is rewound, its cells are collected into the block
				// (passing whether it is a ListCursor), and it is then closed.
				this.collectGrid(extColumnResolver, extColumnResolver instanceof ListCursor, true);
				extColumnResolver.setClosed(true);
				// If collecting left the block in state 5, it is set back to 6 and null is
				// returned.
				if (this.state == 5) {
					this.state = 6;
					return null;
				} else {
					BlockRenderer mergeContext;
					label67: {
						mergeContext = this;
						// If the collected block is grouped and copyOnStep is on, a copy over
						// afterRegion takes the collected payload, with baseX advanced by the old
						// row count. The receiver is reset to state 6 with no payload.
						if (context.settings.copyOnStep && this.isGrouped()) {
							mergeContext = new BlockRenderer(this, this.afterRegion(step, true));
							mergeContext.baseX += this.bounds.getRowCount();
							this.state = 6;
							this.payload = null;
							break label67;
						}

						// When growing downward, baseX is advanced by the old row count only if
						// collecting moved the block out of state 6; a negative step only moves
						// firstRow.
						if (step > 0) {
							if (this.state != 6) {
								this.baseX += this.bounds.getRowCount();
							}

							this.bounds.lastRow += step;
						} else {
							this.bounds.firstRow += step;
						}
					}

					return mergeContext;
				}
			}
		}

		return null;
	}

	/**
	 * Column counterpart of stepFirstAxis: a positive step moves lastColumn and a negative one
	 * moves firstColumn. Here the row-oriented states 1/17/33 append or prepend single-row chunks
	 * and count skipped blank columns in baseY, while 2/18/34 go to insertRun.
	 */
	private BlockRenderer moveOnSecondAxis(int step, EvalContext context, boolean atomic) {
		switch (this.state) {
		case 17:
		case 33:
		case 1:
			Chunk dataChunk = (Chunk) this.payload;
			if (step == 1) {
				// Multi-row blocks are extended through extendRun; only a single-row block reads
				// the one cell past its edge.
				if (!this.bounds.isSingleRow()) {
					return this.extendRun(context, true);
				}

				Element editElement = this.resolveCell(context, this.bounds.firstRow, this.bounds.lastColumn + 1);
				if (editElement.isBlank()) {
					++this.bounds.lastColumn;
					return this;
				}

				if (editElement.getType() != 22) {
					this.payload = this.appendElement(dataChunk, this.baseY, editElement, this.bounds.getColumnCount());
					++this.bounds.lastColumn;
					return this;
				}

				ReferenceValue refValue = ((ReferenceNode) editElement).getReference();
				// As on the row axis, a reference marks the block 33 if pending and 17 once
				// resolved, unless it is already 33, and copyOnStep returns a copy one column
				// wider.
				if (context.settings.copyOnStep) {
					BlockRenderer movedElement = new BlockRenderer(this,
							Bounds.create(this.bounds.firstRow, this.bounds.firstColumn, this.bounds.lastRow, this.bounds.lastColumn + 1));
					if (refValue.isPending(context, this.columnIndex)) {
						movedElement.state = 33;
					} else {
						editElement = refValue.getValue();
						if (this.state != 33) {
							movedElement.state = 17;
						}
					}

					// The copy already has the wider bounds, so only the in-place path increments
					// lastColumn.
					movedElement.payload = this.appendElement(dataChunk, this.baseY, editElement, this.bounds.getColumnCount());
					return movedElement;
				}

				if (refValue.isPending(context, this.columnIndex)) {
					this.state = 33;
				} else {
					editElement = refValue.getValue();
					if (this.state != 33) {
						this.state = 17;
					}
				}

				this.payload = this.appendElement(dataChunk, this.baseY, editElement, this.bounds.getColumnCount());
				++this.bounds.lastColumn;
				return this;
			} else if (step == -1) {
				if (!this.bounds.isSingleRow()) {
					// The skipped-column count is cleared on the receiver, not on the renderer
					// extendRun returns.
					BlockRenderer movedElement = this.extendRun(context, false);
					this.baseY = 0;
					return movedElement;
				}

				Element editElement = this.resolveCell(context, this.bounds.firstRow, this.bounds.firstColumn - 1);
				// Blank columns on the left only move firstColumn and are counted in baseY until a
				// value is prepended.
				if (editElement.isBlank()) {
					--this.bounds.firstColumn;
					++this.baseY;
					return this;
				}

				if (editElement.getType() != 22) {
					this.payload = this.prependElement(dataChunk, this.baseY, editElement);
					--this.bounds.firstColumn;
					this.baseY = 0;
					return this;
				}

				ReferenceValue refValue = ((ReferenceNode) editElement).getReference();
				if (context.settings.copyOnStep) {
					BlockRenderer movedElement = new BlockRenderer(this,
							Bounds.create(this.bounds.firstRow, this.bounds.firstColumn - 1, this.bounds.lastRow, this.bounds.lastColumn));
					if (refValue.isPending(context, this.columnIndex)) {
						movedElement.state = 33;
					} else {
						editElement = refValue.getValue();
						if (this.state != 33) {
							movedElement.state = 17;
						}
					}

					movedElement.payload = this.prependElement(dataChunk, this.baseY, editElement);
					// The copy starts with no skipped columns because the new element is now its
					// first column.
					movedElement.baseY = 0;
					return movedElement;
				}

				if (refValue.isPending(context, this.columnIndex)) {
					this.state = 33;
				} else {
					editElement = refValue.getValue();
					if (this.state != 33) {
						this.state = 17;
					}
				}

				this.payload = this.prependElement(dataChunk, this.baseY, editElement);
				--this.bounds.firstColumn;
				this.baseY = 0;
				return this;
			} else {
				return this.shift(context, step);
			}
		case 3:
		case 19:
		case 35:
			return this.applyMerge(context, step);
		case 18:
		case 34:
		case 2:
			return insertRun(context, step, atomic);
		case 4:
		case 20:
		case 36:
			return this.applyEdit(context, step, atomic);
		case 0:
		case 5:
        default:
            break;
		case 6:
				// State 6: the same probe as on the row axis, over the added columns, with values
				// gathered by collectColumns.
				Fragment process = this.createSource(context, this.beforeRegion(step, false));
			if (process.firstIndex() < 0) {
				if (step > 0) {
					this.bounds.lastColumn += step;
				} else {
					this.bounds.firstColumn += step;
				}

				return this;
			} else {
				process.reset();
				this.collectColumns(process, process instanceof ListCursor);
				process.setClosed(true);
				if (this.state == 5) {
					this.state = 6;
					return null;
				} else {
					BlockRenderer groupContext;
					label67: {
						groupContext = this;
						if (context.settings.copyOnStep && this.isGrouped()) {
							groupContext = new BlockRenderer(this, this.afterRegion(step, false));
							groupContext.baseY += (short) this.bounds.getColumnCount();
							this.state = 6;
							this.payload = null;
							break label67;
						}

						// When growing right, baseY is advanced by the old column count only if
						// collecting moved the block out of state 6; a negative step only moves
						// firstColumn.
						if (step > 0) {
							if (this.state != 6) {
								this.baseY += (short) this.bounds.getColumnCount();
							}

							this.bounds.lastColumn += step;
						} else {
							this.bounds.firstColumn += step;
						}
					}

					return groupContext;
				}
			}
		}

		return null;
	}

	/**
	 * Moves rows by stepFirst and columns by stepSecond, in an order set by the state.
	 * Row-oriented states move columns first and the default states move rows first. The second
	 * move runs on the renderer the first one returned, so a copy made by the first step is the
	 * one moved again.
	 */
	private BlockRenderer moveOnBothAxes(int stepFirst, int stepSecond, EvalContext context) {
		switch (this.state) {
		case 0:
		case 5:
			return null;
		case 1:
		case 3:
		case 17:
		case 19:
		case 33:
		case 35: {
			BlockRenderer shifted = this.moveOnSecondAxis(stepSecond, context, false);
			if (shifted == null) {
				return null;
			}

			return shifted.stepFirstAxis(stepFirst, context, false);
		}
		case 6:
			// The shift binds before the comparison, so rows go first only when the row count
			// after the move exceeds four times the column count after it. Example: a 3x1 block
			// stepped 10 rows and 0 columns compares 13 with 4 and moves rows first. Both moves
			// act on the receiver, and the second move's result is returned.
			if (this.bounds.getRowCount() + Math.abs(stepFirst) > this.bounds.getColumnCount() + Math.abs(stepSecond) << 2) {
				if (this.stepFirstAxis(stepFirst, context, false) != null) {
					return this.moveOnSecondAxis(stepSecond, context, false);
				}
			} else if (this.moveOnSecondAxis(stepSecond, context, false) != null) {
				return this.stepFirstAxis(stepFirst, context, false);
			}

			return null;
		default: {
			BlockRenderer shifted = this.stepFirstAxis(stepFirst, context, false);
			if (shifted == null) {
				return null;
			}

			return shifted.moveOnSecondAxis(stepSecond, context, false);
		}
		}
	}
	/**
	 * Grows the block to the target bounds by moving only the edges that differ. Returns the
	 * covering renderer, or null for shapes it does not handle, such as a target whose first row
	 * lies below the current one. atomic is true only when the whole change lies on one axis;
	 * combined moves pass false. Each difference is computed from this.bounds at the time of its
	 * call and concerns an edge the earlier calls in that branch do not move.
	 */
	private BlockRenderer moveTo(Bounds bounds, EvalContext context) {
		// Target starts above the block, so the top edge must move up.
		if (bounds.firstRow < this.bounds.firstRow) {
			// Target also ends lower: both row edges move, the top one first.
			if (bounds.lastRow > this.bounds.lastRow) {
				if (bounds.firstColumn == this.bounds.firstColumn) {
					if (bounds.lastColumn == this.bounds.lastColumn) {
						BlockRenderer moveColumn = this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, true);
						if (moveColumn == null) {
							return null;
						}

						return moveColumn.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, true);
					}

					if (bounds.lastColumn > this.bounds.lastColumn) {
						// Row-oriented states move the right edge first; the others move the rows
						// first.
						switch (this.state) {
						case 1:
						case 3:
						case 17:
						case 19:
						case 33:
						case 35: {
							BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveRow == null) {
								return null;
							}

							return moveRow.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
						}
						default: {
							BlockRenderer moveColumn = this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveColumn == null) {
								return null;
							}

							if (moveColumn.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false) == null) {
								return null;
							}

							return this.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
						}
						}
					}

					return null;
				}

				if (bounds.firstColumn < this.bounds.firstColumn) {
					if (bounds.lastColumn == this.bounds.lastColumn) {
						switch (this.state) {
						case 1:
						case 3:
						case 17:
						case 19:
						case 33:
						case 35: {
							BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveRow == null) {
								return null;
							}

							return moveRow.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
						}
						default: {
							BlockRenderer moveColumn = this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
							if (moveRow == null) {
								return null;
							}

							return moveRow.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
						}
						}
					}

					if (bounds.lastColumn > this.bounds.lastColumn) {
						switch (this.state) {
						case 1:
						case 3:
						case 17:
						case 19:
						case 33:
						case 35: {
							BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
							if (moveRow == null) {
								return null;
							}

							if (moveRow.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false) == null) {
								return null;
							}

							return this.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
						}
						default: {
							BlockRenderer moveColumn = this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
							if (moveRow == null) {
								return null;
							}

							BlockRenderer groupRow = moveRow.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
							if (groupRow == null) {
								return null;
							}

							return groupRow.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
						}
						}
					}
				}

				return null;
			}

			// Same last row: only the top edge moves on the row axis, plus any column moves.
			if (bounds.lastRow == this.bounds.lastRow) {
				if (bounds.firstColumn == this.bounds.firstColumn) {
					if (bounds.lastColumn == this.bounds.lastColumn) {
						return this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, true);
					}

					if (bounds.lastColumn > this.bounds.lastColumn) {
						return this.moveOnBothAxes(bounds.firstRow - this.bounds.firstRow, bounds.lastColumn - this.bounds.lastColumn, context);
					}

					return null;
				}

				if (bounds.firstColumn < this.bounds.firstColumn) {
					if (bounds.lastColumn == this.bounds.lastColumn) {
						return this.moveOnBothAxes(bounds.firstRow - this.bounds.firstRow, bounds.firstColumn - this.bounds.firstColumn,
								context);
					}

					if (bounds.lastColumn > this.bounds.lastColumn) {
						switch (this.state) {
						case 1:
						case 3:
						case 17:
						case 19:
						case 33:
						case 35: {
							BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
							if (moveRow == null) {
								return null;
							}

							return moveRow.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
						}
						default: {
							BlockRenderer moveColumn = this.stepFirstAxis(bounds.firstRow - this.bounds.firstRow, context, false);
							if (moveColumn == null) {
								return null;
							}

							BlockRenderer moveRow = moveColumn.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
							if (moveRow == null) {
								return null;
							}

							return moveRow.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
						}
						}
					}
				}
			}

			return null;
		}

		// The first row is never moved down; a target starting lower is rejected.
		if (bounds.firstRow > this.bounds.firstRow) {
			return null;
		}

		// Same rows: only columns change, and each single-axis move passes atomic as true.
		if (bounds.lastRow == this.bounds.lastRow) {
			if (bounds.firstColumn == this.bounds.firstColumn) {
				if (bounds.lastColumn <= this.bounds.lastColumn) {
					return null;
				}

				return this.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, true);
			}

			if (bounds.firstColumn > this.bounds.firstColumn) {
				return null;
			}

			if (bounds.lastColumn == this.bounds.lastColumn) {
				return this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, true);
			}

			BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, true);
			if (moveColumn == null) {
				return null;
			}

			return moveColumn.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, true);
		}

		// From here the first row is unchanged and rows grow only at the bottom.
		if (bounds.lastRow < this.bounds.lastRow) {
			return null;
		}

		if (bounds.firstColumn == this.bounds.firstColumn) {
			if (bounds.lastColumn == this.bounds.lastColumn) {
				return this.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, true);
			}

			if (bounds.lastColumn < this.bounds.lastColumn) {
				return null;
			}

			return this.moveOnBothAxes(bounds.lastRow - this.bounds.lastRow, bounds.lastColumn - this.bounds.lastColumn, context);
		}

		// Target extends past the block on the left, and possibly on the right.
		if (bounds.firstColumn <= this.bounds.firstColumn && bounds.lastColumn >= this.bounds.lastColumn) {
			if (bounds.lastColumn > this.bounds.lastColumn) {
				switch (this.state) {
				case 1:
				case 3:
				case 17:
				case 19:
				case 33:
				case 35: {
					BlockRenderer moveColumn = this.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
					if (moveColumn == null) {
						return null;
					}

					if (moveColumn.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false) == null) {
						return null;
					}

					return this.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
				}
				default: {
					BlockRenderer moveColumn = this.stepFirstAxis(bounds.lastRow - this.bounds.lastRow, context, false);
					if (moveColumn == null) {
						return null;
					}

					BlockRenderer moveRow = moveColumn.moveOnSecondAxis(bounds.firstColumn - this.bounds.firstColumn, context, false);
					if (moveRow == null) {
						return null;
					}

					return moveRow.moveOnSecondAxis(bounds.lastColumn - this.bounds.lastColumn, context, false);
				}
				}
			}

			// lastColumn is equal here, so only the bottom and left edges move.
			return this.moveOnBothAxes(bounds.lastRow - this.bounds.lastRow, bounds.firstColumn - this.bounds.firstColumn, context);
		}

		return null;
	}

	/**
	 * Narrows the block to lie within other by trimming the edges that stick out. It returns null
	 * if an intermediate trim gives null, and returns the final trim's result as is. Row-oriented
	 * states trim rows before columns; the other states trim columns first. Example: rows 2..9
	 * clamped to rows 4..7 call cutLeft(2) and then growLeft(2). Edges already inside other are
	 * left alone.
	 */
	private BlockRenderer clampTo(Bounds other) {
		switch (this.state) {
		case 1:
		case 3:
		case 17:
		case 19:
		case 33:
		case 35: {
			BlockRenderer clippedWindow = this;
			if (this.bounds.firstRow < other.firstRow) {
				clippedWindow = clippedWindow.cutLeft(other.firstRow - this.bounds.firstRow);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.lastRow > other.lastRow) {
				// growLeft is given the number of rows that lie past other.lastRow.
				clippedWindow = clippedWindow.growLeft(this.bounds.lastRow - other.lastRow);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.firstColumn < other.firstColumn) {
				clippedWindow = clippedWindow.cutTop(other.firstColumn - this.bounds.firstColumn);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.lastColumn > other.lastColumn) {
				// A null from this last trim is passed straight back as the result.
				clippedWindow = clippedWindow.growTop(this.bounds.lastColumn - other.lastColumn);
			}

			return clippedWindow;
		}
		// Remaining states apply the same trims with the column edges first.
		default: {
			BlockRenderer clippedWindow = this;
			if (this.bounds.firstColumn < other.firstColumn) {
				clippedWindow = clippedWindow.cutTop(other.firstColumn - this.bounds.firstColumn);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.lastColumn > other.lastColumn) {
				clippedWindow = clippedWindow.growTop(this.bounds.lastColumn - other.lastColumn);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.firstRow < other.firstRow) {
				clippedWindow = clippedWindow.cutLeft(other.firstRow - this.bounds.firstRow);
				if (clippedWindow == null) {
					return null;
				}
			}

			if (this.bounds.lastRow > other.lastRow) {
				clippedWindow = clippedWindow.growLeft(this.bounds.lastRow - other.lastRow);
			}

			return clippedWindow;
		}
		}
	}

}
