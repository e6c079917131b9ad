/*
 * Keeps one running value that follows a position through the source area and computes target
 * cells with it. evaluate first walks the area towards the target with a Barrier installed on the
 * engine. Then, once the target has nothing pending, it advances the value to the context position
 * and computes the target. suspend releases the value and marks it inactive, and the next advance
 * reuses it instead of copying it.
 */
package com.belvovio.comparison.internal.chart.layout;

class RangeStep extends ScanBase {
   CellValue state;
   int row;
   int column;
   private boolean active = true;
   private boolean ready = true;

   RangeStep(ScanContext context, CellTarget target, CellValue state, int row, int column) {
      super(target, target.getSource().getArea());
      if (!context.calc.createCalcChain) {
         state.setFlag(true);
      }

      this.state = state;
      this.row = row;
      this.column = column;
   }

   void advance(ScanContext context) {
      if (this.active) {
         this.state = this.state.copy();
      } else {
         this.active = true;
      }

      // The value is refreshed from the previous position before the new position is read from
      // context.
      this.state.refresh(context, this.row, this.column, false);
      this.row = context.row;
      this.column = context.column;
   }

   void suspend() {
      this.active = false;
      this.state.release();
   }

   void evaluate(CellTarget target, ScanContext context) {
      // ready is cleared during the walk so a nested evaluate starts no second walk, and it stays
      // cleared after a ScanAbort.
      if (this.active && this.ready && (this.row != target.row || this.column != target.column)) {
         ScanContext barrierContext = new ScanContext(context);
         Barrier barrier = new Barrier(barrierContext, this);
         this.ready = false;
         Barrier previousBarrier = context.calc.getBarrier();
         context.calc.setBarrier(barrier);
         boolean completed = true;

         try {
            // Walk towards the target cell from whichever side of the area it lies on.
            if (this.row < target.row || this.row == target.row && this.column < target.column) {
               // Taken when the position precedes the target in row-major order, for example row
               // 4, column 7 against target row 4, column 9.
               context.walker.walk(this.area, this.area.EndRow, this.area.EndColumn, barrier, true, true);
            } else {
               context.walker.walk(this.area, this.area.StartRow, this.area.StartColumn, barrier, false, true);
            }
         } catch (ScanAbort abort) {
            completed = false;
         } finally {
            this.ready = completed;
            this.suspend();
            context.calc.setBarrier(previousBarrier);
         }
      }

      // Computation waits until the target reports no pending inputs, and the finally block
      // suspends the value even if compute throws.
      if (target.pendingCount() == 0) {
         context.currentArea = this.area;
         this.advance(context);

         try {
            target.compute(this.state, context);
         } finally {
            this.suspend();
         }

         --this.pending;
      }
   }
}
