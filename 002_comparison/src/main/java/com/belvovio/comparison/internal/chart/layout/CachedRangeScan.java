/*
 * Evaluates each kind-5 cell of an area using values from the header row, the header column and
 * their corner cell, and records which nested results depend on the tracked key ranges. The first
 * scan walks the area widened by one row and column with a CachedCellVisitor. That visitor fills
 * cellStates from the header row, sets currentValue from each row's header-column cell and passes
 * body cells to evaluateCell, which caches the inputs under leftKey and rightKey. Around each
 * scan, the engine's cell states, stamp, result cache and dependents maps are swapped for this
 * scan's own and put back. Once pending runs out, the collected states are rebound.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.HashMap;
import java.util.Iterator;

class CachedRangeScan extends AbstractRangeScan {
   private CachedCellVisitor visitor;
   /**
    * Header-row values indexed by column minus startColumnIndex, so slot 0 belongs to the header
    * column itself.
    */
   private CellValue[] cellStates;
   /**
    * Dependents maps for the first and second range, installed as calc.dependentsA and dependentsB
    * while scan runs. Each is null when its range is not tracked.
    */
   private HashMap leftCache;
   private HashMap rightCache;
   /**
    * Matchers for the first and second range, built over the same maps as leftCache and
    * rightCache, so their commits land in those maps.
    */
   private RangeMatcher leftSearch;
   private RangeMatcher rightSearch;
   /**
    * Per-sheet cell states gathered across scans. savedKeys and savedValues hold the result-cache
    * snapshot taken on first use.
    */
   private CellState[][] savedCells;
   private Object[] savedKeys;
   private Object[] savedValues;
   /**
    * currentValue is the header-column value of the row being evaluated. nestedValue is the
    * resolved corner cell, used only by directional ranges.
    */
   private CellValue currentValue;
   private CellValue nestedValue;
   /**
    * Counter copied into calc.currentStamp each time a new evaluation step begins.
    */
   private short depth;

   CachedRangeScan(CellTarget target, ScanContext context) {
      super(target, context);
      this.depth = 0;
      RangeSpec range = target.getRange();
      // One slot per column from the header column through EndColumn: startColumnIndex 2 and
      // EndColumn 6 give 5 slots.
      this.cellStates = new CellValue[this.area.EndColumn - this.startColumnIndex + 1];
      com.belvovio.comparison.internal.cells.formula.engine.util.arrays.ArrayOps.fill(this.cellStates, 0, this.cellStates.length, Values.EMPTY);
      this.currentValue = Values.EMPTY;
      this.visitor = new CachedCellVisitor(this);
      this.nestedValue = Values.EMPTY;
      if (this.hasFirstRange) {
         this.leftCache = new HashMap<>();
         this.leftSearch = new RangeMatcher(context.ref, range.firstFrom, range.firstTo, this.context, this.leftCache);
      } else {
         this.leftCache = null;
         this.leftSearch = null;
      }

      if (this.hasSecondRange) {
         this.rightCache = new HashMap<>();
         this.rightSearch = new RangeMatcher(context.ref, range.secondFrom, range.secondTo, this.context, this.rightCache);
      } else {
         this.rightCache = null;
         this.rightSearch = null;
      }

   }

   @Override
   void scan(CellTarget target) {
      // Engine state is captured first so the finally block can reinstate it even when evaluation
      // throws.
      CellState[][] previousStates = this.context.calc.cellStates;
      short previousStamp = this.context.calc.currentStamp;
      HashMap previousDependentsA = this.context.calc.dependentsA;
      HashMap previousDependentsB = this.context.calc.dependentsB;
      this.context.calc.dependentsA = this.leftCache;
      this.context.calc.dependentsB = this.rightCache;
      // Installs this scan's own cell-state table unless it is already installed, as it is on a
      // nested call.
      if (previousStates == null || previousStates != this.savedCells) {
         if (this.savedCells == null) {
            // Allocated once, with one row per sheet in the document model, left null until used.
            this.savedCells = new CellState[this.context.calc.documentModel.getCount()][];
            // An enabled result cache is copied out, then disabled and emptied for the scan. The
            // copy is put back only once pending drops below one.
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
         // On the first visit the walk covers the area widened up and left by one, so the corner,
         // header row and header column are read before body cells.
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
               this.visitor = new CachedCellVisitor(this.visitor);
               this.context.walker.walk(this.area, this.area.EndRow, this.area.EndColumn, this.visitor, true, true);
            } else {
               this.enterCell(target);
               --this.pending;
            }

            this.context = outerContext;
            this.currentValue = outerValue;
         } else {
            // inProgress marks the running evaluation so that a re-entrant call takes the branch
            // above.
            this.inProgress = true;
            this.enterCell(target);
            this.inProgress = false;
            --this.pending;
         }
      } finally {
         this.context.calc.cellStates = previousStates;
         this.context.calc.currentStamp = previousStamp;
         this.context.calc.dependentsA = previousDependentsA;
         this.context.calc.dependentsB = previousDependentsB;
         // pending is decremented once per body cell visited or entered, so cleanup runs only
         // after the last one.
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

            // With a snapshot, the cache is re-enabled and refilled from it. Without one, entries
            // added during the scan are dropped and caching stays off.
            if (this.savedKeys != null || this.context.calc.resultCacheEnabled) {
               this.context.calc.resultCache.clear();
               if (this.savedKeys == null) {
                  this.context.calc.resultCacheEnabled = false;
               } else {
                  this.context.calc.resultCacheEnabled = true;
                  for(int index = 0; index < this.savedKeys.length; ++index) {
                     this.context.calc.resultCache.put(this.savedKeys[index], this.savedValues[index]);
                  }
               }
            }
         }

      }
   }

   /**
    * Reports whether the stamp stored for key differs from stamp. A missing entry or ABSENT counts
    * as unchanged, and PRESENT counts as always changed. For a long[] entry holding 3, a call with
    * stamp 4 and update set stores 4 and returns true, and a repeat call with 4 then returns
    * false. The key is boxed to Long, so the map must be keyed by Long.
    */
   static boolean hasChanged(long key, HashMap cache, int stamp, boolean update) {
      Object entry = cache.get(key);
      if (entry == null) {
         return false;
      } else if (entry == RangeMatcher.ABSENT) {
         return false;
      } else if (entry == RangeMatcher.PRESENT) {
         return true;
      } else {
         long[] stamps = (long[])entry;
         if (stamps[0] == stamp) {
            return false;
         } else {
            if (update) {
               stamps[0] = stamp;
            }

            return true;
         }
      }
   }

   /**
    * Evaluates one target outside the walk. If the visitor last stood on another row, that row's
    * header-column value is reloaded without bumping the stamp. On the same row, the current value
    * is re-marked dirty and re-cached under rightKey.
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
    * Picks the input by scan kind, reading the column header at slot target.column minus
    * startColumnIndex. A directional range caches that header under leftKey and computes with the
    * corner value. A column scan also sets context.row and computes with the row value. A row scan
    * sets context.column and computes with the header itself.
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
    * With stackLimit 100, a stackTop of 96 gives 101, so the stack is popped back to this target's
    * reference and haltSignal is thrown. A stackTop of 95 gives 100 and evaluation continues.
    */
   private void ensureCapacity(CellTarget target) {
      // Abort the evaluation when the calculation stack is nearly full.
      if (this.context.calc.stackTop + 5 > this.context.calc.stackLimit) {
         this.context.calc.popUntil(CellTarget.makeRef(this.context.ref, target.index));
         throw CalcEngine.haltSignal;
      }
   }

   /**
    * Walks a value tree and reports whether any part refers to the cell or range the matcher is
    * bound for, clearing the flag of each subtree that does not. Binary operands are combined with
    * a non-short-circuit or, and arguments are looped without an early exit, so every subtree is
    * visited. Functions of kinds 63, 74 and 464 always count as dependent.
    */
   private boolean dependsOn(CellValue value, Matcher matcher) {
      switch(value.kind()) {
      case 5:
         if (((RangeValue)value).isSingle()) {
            if (this.dependsOn(((UnaryValue)value).operand(), matcher)) {
               return true;
            }
            break;
         }

         BinaryValue binary = (BinaryValue)value;
         if (this.dependsOn(binary.left(), matcher) | this.dependsOn(binary.right(), matcher)) {
            return true;
         }
         break;
      case 7:
         FunctionValue function = (FunctionValue)value;
         CellValue[] args = function.getArgs();
         if (args != null) {
            boolean found = false;

            for(CellValue arg : args) {
               if (this.dependsOn(arg, matcher)) {
                  found = true;
               }
            }

            if (found) {
               return true;
            }
         }

         switch(function.getFunction().kind()) {
         case 63:
         case 74:
         case 464:
            return true;
         default:
            value.setFlag(false);
            return false;
         }
      case 9:
         CellSpan span = ((ReferenceValue)value).getSpan();
         SheetRef sheet = span.getSheet();
         // A single-cell span with no sheet or the current sheet matches when its row and column
         // equal the matcher's. Any span can still match through matcher.accepts.
         if (span.isSingleCell() && (sheet == null || sheet == this.context.sheet) && span.column() == matcher.column() && span.row() == matcher.row()) {
            return true;
         }

         if (matcher.accepts(span)) {
            return true;
         }
         break;
      default:
         break;
      }

      value.setFlag(false);
      return false;
   }

   /**
    * Cells of kinds other than 5 become values through ValueFactory. A kind-5 cell carries a
    * CellTarget, which is resolved in a child context aimed at it. For each tracked range, the
    * matcher is reset, bound to that child, committed if the result depends on the range, then
    * bound back to the outer context.
    */
   private CellValue resolveValue(int row, CellRead cell) {
      if (cell.kind != 5) {
         return ValueFactory.of(cell.kind, cell.data);
      } else {
         ScanContext outerContext = this.context;
         this.context = new ScanContext(this.context);
         CellTarget nested = (CellTarget)cell.data;
         this.context.setTarget(nested);
         CellValue value = nested.resolve(this.context, true);
         if (this.hasFirstRange) {
            this.leftSearch.reset();
            this.leftSearch.bind(this.context);
            if (this.dependsOn(value, this.leftSearch)) {
               this.leftSearch.commit();
            }

            this.leftSearch.bind(outerContext);
         }

         if (this.hasSecondRange) {
            this.rightSearch.reset();
            this.rightSearch.bind(this.context);
            if (this.dependsOn(value, this.rightSearch)) {
               this.rightSearch.commit();
            }

            this.rightSearch.bind(outerContext);
         }

         this.context = outerContext;
         return value;
      }
   }

   /**
    * Puts the row's header-column value in currentValue, or EMPTY when the row has no such cell,
    * and caches it under rightKey when a directional or second range is tracked. The stamp is
    * bumped at most once, only if stampPending is set and the value is not blank. For example, a
    * pending stamp and a non-blank value bump depth and return false, so the caller skips its own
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
    * depth feeds calc.currentStamp directly, and scan reinstates the earlier stamp in its finally
    * block.
    */
   private void incrementDepth() {
      ++this.depth;
      this.context.calc.currentStamp = this.depth;
   }

   /**
    * Dispatches each visited cell by phase: the corner cell first, then header-row cells, then
    * each row's header-column cell, and finally body cells.
    */
   private class CachedCellVisitor implements CellVisitor {
      private CellRead read = new CellRead();
      private CachedRangeScan owner;
      private boolean firstCell = true;
      private boolean headerRow = true;
      int row;
      int column;

      /**
       * Starts on the header row, so the first body row registers as a row change.
       */
      CachedCellVisitor(CachedRangeScan owner) {
         this.row = owner.startRowIndex;
         this.owner = owner;
      }

      /**
       * Copies the position and phase flags of another visitor.
       */
      CachedCellVisitor(CachedCellVisitor other) {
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
         // Returns true only at the recorded target position. Every other path returns false.
         if (rowIndex == this.owner.targetRow && this.column == this.owner.targetColumn) {
            return true;
         }

         // The first cell counts as the corner only if it lies on both the header row and the
         // header column. Otherwise a directional scan switches to the stopped state.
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

            // For a directional range, the corner value becomes nestedValue, and a blank corner
            // stops the scan.
            if (this.firstCell) {
               if (this.owner.isDirectional) {
                  this.owner.nestedValue = this.owner.resolveValue(rowIndex, cell);
                  this.owner.stopped = this.owner.nestedValue.isBlank();
               }

               this.firstCell = false;
               return false;
            }
         }

         // While stopped, kind-5 cells are only given the corner value through emit and are not
         // computed.
         if (this.owner.stopped) {
            if (cell.kind == 5) {
               ((CellTarget)cell.data).emit(this.owner.context.wrap(this.owner.nestedValue), this.owner.context);
            }

            return false;
         }

         // Header-row cells fill cellStates; the first cell on a later row ends this phase.
         if (this.headerRow) {
            if (rowIndex == this.owner.startRowIndex) {
               this.owner.cellStates[this.column - this.owner.startColumnIndex] = this.owner.resolveValue(rowIndex, cell);
               return false;
            }

            this.headerRow = false;
         }

         // Reset on every visit, so each computed body cell bumps the stamp unless this row's
         // loadRange already did.
         boolean stampPending = true;
         if (rowIndex != this.row) {
            this.row = rowIndex;
            // When the row's header-column cell is visited, it supplies the row value and bumps
            // the stamp if it is not blank.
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

            // The header-column cell was not visited for this row. Once a target position is
            // recorded, the value is read from the row block; before that it is EMPTY.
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

         // Decremented for every body cell, including those not of kind 5, so pending counts
         // visited cells.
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
