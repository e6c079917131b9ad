/*
 * Evaluates each kind-5 cell of an area using values from the row above it, the column to its left
 * and their corner cell, without tracking dependents. On the first visit, scan walks the area
 * widened by one row and column with a PlainCellVisitor. That visitor fills cellStates from the
 * header row, sets currentValue from each row's header-column cell and sends body cells to
 * evaluateCell. During each scan the engine's cell-state table, stamp and result cache are
 * replaced by this scan's own. They are reinstated afterwards, and the collected states are
 * rebound once pending falls below one.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.Iterator;

class PlainRangeScan extends AbstractRangeScan {
   private PlainCellVisitor visitor;
   /**
    * Header-row values at column minus startColumnIndex; slot 0 is the header column.
    */
   private CellValue[] cellStates;
   /**
    * Cell states gathered per sheet, plus the result-cache keys and values copied out before the
    * first scan.
    */
   private CellState[][] savedCells;
   private Object[] savedKeys;
   private Object[] savedValues;
   /**
    * Value of the current row's header-column cell, and the resolved corner value used by
    * directional ranges.
    */
   private CellValue currentValue;
   private CellValue nestedValue;
   /**
    * Source of calc.currentStamp, raised once per new evaluation step.
    */
   private short depth;

   PlainRangeScan(CellTarget target, ScanContext context) {
      super(target, context);
      this.depth = 0;
      // Sized from the header column through EndColumn: startColumnIndex 0 and EndColumn 3 give 4
      // slots.
      this.cellStates = new CellValue[this.area.EndColumn - this.startColumnIndex + 1];
      com.belvovio.comparison.internal.cells.formula.engine.util.arrays.ArrayOps.fill(this.cellStates, 0, this.cellStates.length, Values.EMPTY);
      this.currentValue = Values.EMPTY;
      this.visitor = new PlainCellVisitor(this);
      this.nestedValue = Values.EMPTY;
   }

   @Override
   void scan(CellTarget target) {
      // Kept locally so the finally block reinstates them whatever the outcome.
      CellState[][] previousStates = this.context.calc.cellStates;
      short previousStamp = this.context.calc.currentStamp;
      // A nested call finds this scan's table already installed and skips the swap.
      if (previousStates == null || previousStates != this.savedCells) {
         if (this.savedCells == null) {
            this.savedCells = new CellState[this.context.calc.documentModel.getCount()][];
            // When caching is on, its entries are copied out, then caching is turned off and
            // emptied until pending runs out.
            if (this.context.calc.resultCacheEnabled) {
               this.savedKeys = new Object[this.context.calc.resultCache.size()];
               this.savedValues = new Object[this.savedKeys.length];
               int index = 0;

               Object key;
               for(Iterator keys = this.context.calc.resultCache.keySet().iterator(); keys.hasNext(); ++index) {
                  key = keys.next();
                  this.savedKeys[index] = key;
                  this.savedValues[index] = this.context.calc.resultCache.get(key);
               }

               this.context.calc.resultCacheEnabled = false;
               this.context.calc.resultCache.clear();
            }
         }

         this.context.calc.cellStates = this.savedCells;
      }

      this.context.calc.initCell(this.context.ref, target);

      try {
         // The first walk starts one row up and one column left, so the header cells are read
         // before any body cell.
         if (this.firstVisit) {
            CellArea headerArea = CellArea.copyOf(this.area);
            --headerArea.StartColumn;
            --headerArea.StartRow;
            this.context.walker.walk(headerArea, headerArea.StartRow, headerArea.StartColumn, this.visitor, false, false);
         } else if (this.inProgress) {
            ScanContext outerContext = this.context;
            CellValue outerValue = this.currentValue;
            this.context = new ScanContext(this.context);
            if (this.firstVisit) {
               this.firstVisit = false;
               this.targetRow = this.visitor.row;
               this.targetColumn = this.visitor.column;
               this.visitor = new PlainCellVisitor(this.visitor);
               this.context.walker.walk(this.area, this.area.EndRow, this.area.EndColumn, this.visitor, true, true);
            } else {
               this.enterCell(target);
               --this.pending;
            }

            this.context = outerContext;
            this.currentValue = outerValue;
         } else {
            // inProgress routes a scan call made during this evaluation into the branch above.
            this.inProgress = true;
            this.enterCell(target);
            this.inProgress = false;
            --this.pending;
         }
      } finally {
         this.context.calc.cellStates = previousStates;
         this.context.calc.currentStamp = previousStamp;
         // Cleanup waits until every body cell has decremented pending.
         if (this.pending < 1) {
            // Rebind the collected cell states and restore the result cache saved before the scan.
            for(int sheet = 0; sheet < this.savedCells.length; ++sheet) {
               if (this.savedCells[sheet] != null) {
                  CellStore store = this.context.calc.documentModel.getSheet(sheet).getData().cellStore;
                  CellState[] states = this.savedCells[sheet];

                  for(int cell = 0; cell < states.length; ++cell) {
                     if (states[cell] != null) {
                        states[cell].bind(store.getEntry(cell));
                     }
                  }
               }
            }

            // Saved entries are put back before caching is re-enabled. Without a snapshot,
            // scan-time entries are cleared and caching ends off.
            if (this.savedKeys != null || this.context.calc.resultCacheEnabled) {
               this.context.calc.resultCache.clear();
               if (this.savedKeys == null) {
                  this.context.calc.resultCacheEnabled = false;
               } else {
                  for(int index = 0; index < this.savedKeys.length; ++index) {
                     this.context.calc.resultCache.put(this.savedKeys[index], this.savedValues[index]);
                  }

                  this.context.calc.resultCacheEnabled = true;
               }
            }
         }

      }
   }

   /**
    * Evaluates a single target. If the visitor last stopped on another row, that row's
    * header-column value is reloaded with no stamp bump. Otherwise the current value is marked
    * dirty and re-cached under rightKey.
    */
   private void enterCell(CellTarget target) {
      if (this.visitor.row != target.row) {
         RowBlock rowBlock = this.context.walker.getTable().rows.rowBlock(target.row);
         this.loadRange(rowBlock, false);
      } else {
         this.currentValue.markDirty(true);
         this.context.calc.cacheResult(this.rightKey, this.context.wrap(this.currentValue));
      }

      this.evaluateCell(target);
   }

   /**
    * A directional range computes with the corner value after caching the column header under
    * leftKey. A column scan sets context.row and computes with the row value. A row scan sets
    * context.column and computes with the column header at slot target.column minus
    * startColumnIndex.
    */
   private void evaluateCell(CellTarget target) {
      if (this.isDirectional) {
         CellValue header = this.cellStates[target.column - this.startColumnIndex];
         header.markDirty(true);
         this.context.calc.cacheResult(this.leftKey, this.context.wrap(header));
         this.nestedValue.markDirty(true);
         this.ensureCapacity(target);
         target.compute(this.context.wrap(this.nestedValue), this.context);
      } else if (this.hasFirstRange) {
         this.context.row = target.row;
         CellValue header = this.cellStates[target.column - this.startColumnIndex];
         header.markDirty(true);
         this.context.calc.cacheResult(this.leftKey, this.context.wrap(header));
         this.currentValue.markDirty(true);
         this.ensureCapacity(target);
         target.compute(this.context.wrap(this.currentValue), this.context);
      } else {
         this.context.column = target.column;
         CellValue header = this.cellStates[target.column - this.startColumnIndex];
         header.markDirty(true);
         this.ensureCapacity(target);
         target.compute(this.context.wrap(header), this.context);
      }

      this.context.calc.initCell(this.context.ref, target);
   }

   /**
    * stackLimit 50 with stackTop 46 gives 51, which exceeds 50, so the stack is popped to this
    * target's reference and haltSignal is thrown. A stackTop of 45 gives exactly 50 and proceeds.
    */
   private void ensureCapacity(CellTarget target) {
      // Abort the evaluation when the calculation stack is nearly full.
      if (this.context.calc.stackTop + 5 > this.context.calc.stackLimit) {
         this.context.calc.popUntil(CellTarget.makeRef(this.context.ref, target.index));
         throw CalcEngine.haltSignal;
      }
   }

   /**
    * Cells of kinds other than 5 go through ValueFactory. A kind-5 cell's CellTarget is resolved
    * in a child context, and the finally block restores the outer context even if resolve throws.
    */
   private CellValue resolveValue(int row, CellRead cell) {
      if (cell.kind != 5) {
         return ValueFactory.of(cell.kind, cell.data);
      } else {
         ScanContext outerContext = this.context;
         this.context = new ScanContext(this.context);
         CellTarget nested = (CellTarget)cell.data;
         this.context.setTarget(nested);
         try {
            return nested.resolve(this.context, true);
         } finally {
            this.context = outerContext;
         }
      }
   }

   /**
    * Reads the row's header-column cell into currentValue, using EMPTY when it is absent, and
    * caches it under rightKey for directional or second-range scans. It bumps the stamp only when
    * stampPending is set and the value is not blank. It returns whether the caller still owes a
    * bump.
    */
   private boolean loadRange(RowBlock rowBlock, boolean stampPending) {
      int index = rowBlock.indexOf(this.startColumnIndex);
      if (index > -1) {
         CellRead cell = rowBlock.readAt(index, new CellRead(), 5);
         this.currentValue = this.resolveValue(rowBlock.getRow(), cell);
         if (this.isDirectional || this.hasSecondRange) {
            if (stampPending && !this.currentValue.isBlank()) {
               this.incrementDepth();
               stampPending = false;
            }

            this.context.calc.cacheResult(this.rightKey, this.context.wrap(this.currentValue));
         }
      } else {
         this.currentValue = Values.EMPTY;
         if (this.isDirectional || this.hasSecondRange) {
            this.context.calc.cacheResult(this.rightKey, this.currentValue);
         }
      }

      return stampPending;
   }

   /**
    * The new depth goes straight into calc.currentStamp; scan restores the earlier stamp when it
    * finishes.
    */
   private void incrementDepth() {
      ++this.depth;
      this.context.calc.currentStamp = this.depth;
   }

   /**
    * Walks the widened area cell by cell in phases: the corner, the header row, each row's
    * header-column cell, then body cells.
    */
   private class PlainCellVisitor implements CellVisitor {
      private CellRead read = new CellRead();
      private PlainRangeScan owner;
      private boolean firstCell = true;
      private boolean headerRow = true;
      int row;
      int column;

      /**
       * Begins on the header row, so the first body row is seen as a new row.
       */
      PlainCellVisitor(PlainRangeScan owner) {
         this.row = owner.startRowIndex;
         this.owner = owner;
      }

      PlainCellVisitor(PlainCellVisitor other) {
         this.row = other.row;
         this.column = other.column;
         this.firstCell = other.firstCell;
         this.headerRow = other.headerRow;
      }

      @Override
      public boolean visit(RowBlock rowBlock, int index) {
         CellRead cell = rowBlock.readAt(index, this.read, 5);
         int rowIndex = rowBlock.getRow();
         this.column = cell.column;
         // Reaching the recorded target position returns true; every other path returns false.
         if (rowIndex == this.owner.targetRow && this.column == this.owner.targetColumn) {
            return true;
         }

         // Only a first cell on both the header row and the header column is treated as the
         // corner. Any other start puts a directional scan in the stopped state.
         if (this.firstCell) {
            if (rowIndex != this.owner.startRowIndex) {
               this.firstCell = false;
               this.headerRow = false;
               if (this.owner.isDirectional) {
                  this.owner.stopped = true;
               }
            } else if (this.column != this.owner.startColumnIndex) {
               this.firstCell = false;
               if (this.owner.isDirectional) {
                  this.owner.stopped = true;
               }
            }

            if (this.firstCell) {
               if (this.owner.isDirectional) {
                  this.owner.nestedValue = this.owner.resolveValue(rowIndex, cell);
                  this.owner.stopped = this.owner.nestedValue.isBlank();
               }

               this.firstCell = false;
               return false;
            }
         }

         // In the stopped state, kind-5 cells receive the corner value through emit instead of
         // being computed.
         if (this.owner.stopped) {
            if (cell.kind == 5) {
               ((CellTarget)cell.data).emit(this.owner.context.wrap(this.owner.nestedValue), this.owner.context);
            }

            return false;
         }

         // Cells on the header row are stored in cellStates, and a cell on any later row ends this
         // phase.
         if (this.headerRow) {
            if (rowIndex == this.owner.startRowIndex) {
               this.owner.cellStates[this.column - this.owner.startColumnIndex] = this.owner.resolveValue(rowIndex, cell);
               return false;
            }

            this.headerRow = false;
         }

         // True again on each visit, so every computed body cell raises the stamp unless loadRange
         // already raised it for this row.
         boolean stampPending = true;
         if (rowIndex != this.row) {
            this.row = rowIndex;
            if (this.column == this.owner.startColumnIndex) {
               this.owner.currentValue = this.owner.resolveValue(rowIndex, cell);
               if (this.owner.isDirectional || this.owner.hasSecondRange) {
                  if (!this.owner.currentValue.isBlank()) {
                     this.owner.incrementDepth();
                  }

                  this.owner.context.calc.cacheResult(this.owner.rightKey, this.owner.context.wrap(this.owner.currentValue));
               }

               return false;
            }

            // Without a visited header-column cell, the row value comes from the row block once a
            // target position is set, and is EMPTY before that.
            if (this.owner.targetRow > -1) {
               stampPending = this.owner.loadRange(rowBlock, stampPending);
            } else {
               this.owner.currentValue = Values.EMPTY;
               if (this.owner.isDirectional || this.owner.hasSecondRange) {
                  this.owner.context.calc.cacheResult(this.owner.rightKey, this.owner.currentValue);
               }
            }
         }

         if (this.column == this.owner.startColumnIndex) {
            return false;
         }

         // Every body cell decrements pending, whatever its kind.
         --this.owner.pending;
         if (cell.kind != 5) {
            return false;
         }

         if (stampPending) {
            this.owner.incrementDepth();
         }

         this.owner.evaluateCell((CellTarget)cell.data);
         return false;
      }
   }
}
