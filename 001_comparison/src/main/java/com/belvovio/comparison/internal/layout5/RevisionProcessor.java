/*
 * Deserializes schedule segments and, in process, revises a segment list. applyChanges finds the
 * earliest start among segments in state 2 and totals their amounts, and that start becomes the
 * right side. applyRevision then moves each state-1 segment past that point, in list order. The
 * first segment that crosses the right side sets the deleted range, and each later one is shifted
 * by it. transform reads one Segment's fields from a Stream2 inside an enter/leave scope.
 * applyText turns the trailing text into either a number or a parsed duration.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.schedule.system.globalization.Locales;
import com.belvovio.comparison.internal.core.engine.schedule.system.reflection.Iterables;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.IntegerMap;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.ItemAccess;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.schedule.system.io.Stream2;
import com.belvovio.comparison.internal.core.engine.schedule.system.primitives.Bound;
import com.belvovio.comparison.internal.core.engine.schedule.system.primitives.CloseableIterator;
import com.belvovio.comparison.internal.core.engine.schedule.system.primitives.DateTime;
import com.belvovio.comparison.internal.core.engine.schedule.system.primitives.DoubleParser;
import java.util.Iterator;

final class RevisionProcessor extends RecordSerializer<Segment> {
   /**
    * Maps each kind string read in transform to a byte code, filled once by the static block
    * below; a string not found here yields -1.
    */
   private static final IntegerMap<String, Byte> typeCodes = new CacheMap();

   public RevisionProcessor(DocumentContext document, ChainBuilder chain) {
      super(Segment.class, document, chain, 8L);
   }

   /**
    * Scans every segment and keeps only those in state 2, folding their start points into a
    * running minimum and their amounts into insertedRange. The minimum becomes the right side,
    * which stays DateTime.MAX_VALUE when no segment is in state 2.
    */
   private static void applyChanges(RevisionProcessor.RevisionState state, ItemAccess<Segment> items) {
      // MAX_VALUE is the sentinel that process checks to see whether any state-2 segment was
      // found.
      DateTime left = DateTime.MAX_VALUE.copyDate();
      Iterator iterator = items.iterateItems();

      try {
         while(iterator.hasNext()) {
            Segment segment = (Segment)iterator.next();
            if (segment.getState() == 2) {
               // Writes the smaller of the running minimum and this start back into left, so left
               // only ever moves earlier.
               DateRangeUtil.minOf(left.copyDate(), segment.getStartPoint().copyDate()).copyDateTo(left);
               state.setInsertedRange(Bound.sum(state.getInsertedRange(), segment.getAmount()).copyBound());
            }
         }
      } finally {
         // Runs even if the loop throws, so an iterator that holds resources is released on every
         // exit path.
         if (Iterables.isInstance(iterator, CloseableIterator.class)) {
            ((CloseableIterator)iterator).dispose();
         }

      }

      state.setRightSide(left.copyDate());
   }

   /**
    * Returns the collected ranges and sides; segments is sorted in place only when some segment
    * was actually moved.
    */
   public final RevisionProcessor.RevisionState process(ItemCollection<Segment> segments, CalendarRule rule) {
      RevisionProcessor.RevisionState state = new RevisionProcessor.RevisionState();
      // With zero or one segment there is nothing to compare, so the state comes back with every
      // field at its default.
      if (segments.size() < 2) {
         return state;
      } else {
         applyChanges(state, segments);
         // No state-2 segment was found, so there is no right side to move past and the list is
         // left untouched.
         if (DateTime.equal(state.getRightSide(), DateTime.MAX_VALUE)) {
            return state;
         } else {
            ItemCollection movedSegments = ValueHelper.filter(segments, new Predicate2() {
               public boolean isMoved(Segment item) {
                  return item.getState() == 1;
               }

               @Override
               public boolean matches(Object item) {
                  return this.isMoved((Segment)item);
               }
            });

            // Segments are revised in list order, because the first crossing segment sets the
            // deleted range that every later one uses; atLast is true only for the final one, so
            // with three moved segments it is true just at i == 2.
            for(int i = 0; i < movedSegments.size(); ++i) {
               applyRevision(rule, state, (Segment)movedSegments.itemAt(i), i == movedSegments.size() - 1);
            }

            // Moved segments may now sit out of position order, so the list is re-sorted only if
            // something changed.
            if (state.isChanged()) {
               segments.sort(new SegmentList.PositionComparator());
            }

            return state;
         }
      }
   }

   /**
    * The first segment whose end lies after the right side triggers the change. Its overshoot
    * becomes deletedRange, and the segment is pinned to end at the adjusted right side while
    * keeping its own length. Later segments are shifted by deletedRange instead. Whichever branch
    * runs, the segment's amount is added to movedRange or insertedRange according to its state.
    */
   private static void applyRevision(CalendarRule rule, RevisionProcessor.RevisionState state, Segment segment, boolean atLast) {
      if (!state.isChanged() && DateTime.isAfter(segment.getEndPoint(), state.getRightSide())) {
         state.setChanged(true);
         // Measured from the segment's end back to the right side, this overshoot is the distance
         // every later segment is shifted by.
         state.setDeletedRange(rule.durationBetween(segment.getEndPoint().copyDate(), state.getRightSide().copyDate()).copyBound());
         // Taken before the end point is overwritten, so the start can be rebuilt from the new end
         // with the same length.
         Bound segmentRange = rule.durationBetween(segment.getEndPoint().copyDate(), segment.getStartPoint().copyDate()).copyBound();
         state.setLeftSide(rule.adjustDate(state.getRightSide().copyDate()).copyDate());
         segment.setEndPoint(state.getLeftSide().copyDate());
         segment.setStartPoint(rule.shiftDate(segment.getEndPoint().copyDate(), segmentRange.copyBound(), atLast, false).copyDate());
      } else if (Bound.notEqual(state.getDeletedRange(), Bound.ZERO)) {
         Bound segmentRange = rule.durationBetween(segment.getEndPoint().copyDate(), segment.getStartPoint().copyDate()).copyBound();
         segment.setEndPoint(rule.shiftDate(segment.getEndPoint().copyDate(), state.getDeletedRange().copyBound(), false, false).copyDate());
         segment.setStartPoint(rule.shiftDate(segment.getEndPoint().copyDate(), segmentRange.copyBound(), atLast, false).copyDate());
      }

      switch(segment.getState()) {
      case 1:
         state.setMovedRange(Bound.sum(state.getMovedRange(), segment.getAmount()).copyBound());
         break;
      case 2:
         state.setInsertedRange(Bound.sum(state.getInsertedRange(), segment.getAmount()).copyBound());
      }

   }

   @Override
   public Segment transform(Stream2 source, Segment target) {
      Segment result = target;
      scope.enter(result);
      TextHolder reader = scope.current();
      reader.setText(StringDecoder.decode(new byte[]{}));
      result.setState((byte)readInt(source, StringDecoder.decode(new byte[]{})));
      reader.setText(StringDecoder.decode(new byte[]{}));
      result.setStart(readInt(source, StringDecoder.decode(new byte[]{})));
      reader.setText(StringDecoder.decode(new byte[]{}));
      result.setEndPoint(readDate(source, StringDecoder.decode(new byte[]{})).copyDate());
      reader.setText(StringDecoder.decode(new byte[]{}));
      result.setStartPoint(readDate(source, StringDecoder.decode(new byte[]{})).copyDate());
      reader.setText(StringDecoder.decode(new byte[]{}));
      // An unknown or unlisted kind string maps to -1, not to an error.
      result.setKind(CodeLookup.valueOrDefault(typeCodes, readString(source, StringDecoder.decode(new byte[]{})), (byte)-1));
      reader.setText(StringDecoder.decode(new byte[]{}));
      String propertyName = StringDecoder.decode(new byte[]{});
      String text = ParseHelper.getText(source, propertyName);
      // An absent text property leaves value and amount as they were.
      if (text != null) {
         try {
            applyText(result, text);
         } catch (RuntimeException error) {
            // The scope is left before the early return, so enter and leave stay paired on this
            // path too.
            if (this.getErrorHandler() == null) {
               scope.leave();
               return null;
            }

            // The handler's result is applied in place of the text that failed, through the same
            // parsing path.
            applyText(result, (String)this.getErrorHandler().handle(result, new ErrorInfo(error, propertyName, Iterables.typeOf(String.class), text)));
         }
      }

      scope.leave();
      return result;
   }

   /**
    * Segments whose state is a special category take the text as a number parsed with the
    * invariant locale. Every other segment takes it as a duration, and that amount is assigned
    * only when parsing succeeds.
    */
   private static void applyText(Segment segment, String value) {
      if (TimeTable.isSpecialCategory(segment.getState())) {
         segment.setValue(DoubleParser.parse(value, Locales.invariant()));
      } else {
         Bound item = new Bound();
         // parsed into a one-element holder, then copied back into item
         Bound[] holder = new Bound[]{item};
         boolean ok = DurationUtils.tryParse(value, holder);
         holder[0].copyBoundTo(item);
         // A failed parse leaves the segment's amount unchanged.
         if (ok) {
            segment.assignAmount(item.copyBound());
         }

      }
   }

   static {
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)0);
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)2);
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)4);
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)6);
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)8);
      typeCodes.addItem(StringDecoder.decode(new byte[]{}), (byte)25);
   }

   /**
    * Holds the results of one process call. Every getter and setter passes its value through
    * copyBound or copyDate.
    */
   static final class RevisionState {
      private Bound insertedRange = new Bound();
      private boolean changed;
      private Bound deletedRange = new Bound();
      private Bound movedRange = new Bound();
      private DateTime leftSide = new DateTime();
      private DateTime rightSide = new DateTime();

      public final Bound getInsertedRange() {
         return this.insertedRange.copyBound();
      }

      public final void setInsertedRange(Bound value) {
         this.insertedRange = value.copyBound();
      }

      public final boolean isChanged() {
         return this.changed;
      }

      public final void setChanged(boolean value) {
         this.changed = value;
      }

      public final Bound getDeletedRange() {
         return this.deletedRange.copyBound();
      }

      public final void setDeletedRange(Bound value) {
         this.deletedRange = value.copyBound();
      }

      public final Bound getMovedRange() {
         return this.movedRange.copyBound();
      }

      public final void setMovedRange(Bound value) {
         this.movedRange = value.copyBound();
      }

      public final DateTime getLeftSide() {
         return this.leftSide.copyDate();
      }

      public final void setLeftSide(DateTime value) {
         this.leftSide = value.copyDate();
      }

      public final DateTime getRightSide() {
         return this.rightSide.copyDate();
      }

      public final void setRightSide(DateTime value) {
         this.rightSide = value.copyDate();
      }
   }
}
