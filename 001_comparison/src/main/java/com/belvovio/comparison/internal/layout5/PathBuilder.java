/*
 * Builds a link path out of segments. The root LinkShape held as the value accumulates the total
 * start and end points and the earliest start time, while the child list holds one LinkShape per
 * run of equal width. addSegment takes raw offsets and derives a width and a start time;
 * addSegmentWithLength takes a time span clipped to a rule's range. addSegment merges same-width
 * segments itself and otherwise, like addSegmentWithLength, adds through appendSegment.
 * appendSegment extends the last child when widths match within 0.0001 and appends a new child
 * otherwise.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.Formatter2;

final class PathBuilder extends ChildContainer<LinkShape> {
    public PathBuilder() {
        this.setValue(new LinkShape());
    }

    final void addSegment(CalendarRule rule, Bound startOffset, Bound endOffset) {
        // A segment whose two offsets are both zero adds nothing.
        if (!Bound.areEqual(startOffset, Bound.ZERO) || !Bound.areEqual(endOffset, Bound.ZERO)) {
            // The width comes from the two offsets via DurationUtils.ratio and decides whether
            // this segment can merge with the last one.
            double width = DurationUtils.ratio(endOffset.copy(), startOffset.copy());
            LinkShape last = this.getChildren().size() > 0 ? (LinkShape) this.getChildren().itemAt(this.getChildren().size() - 1) : null;
            // A segment of (nearly) the same width extends the last one instead of starting a new one.
            if (last != null && Formatter2.abs(last.getWidth() - width) < 0.0001) {
                // Both the last child and the root advance by the same offsets, so the last
                // child's points stay equal to the root's running totals.
                last.setEndPoint(Bound.add(last.getEndPoint(), endOffset).copy());
                last.setStartPoint(Bound.add(last.getStartPoint(), startOffset).copy());
                this.getValue().setEndPoint(Bound.add(this.getValue().getEndPoint(), endOffset).copy());
                this.getValue().setStartPoint(Bound.add(this.getValue().getStartPoint(), startOffset).copy());
            } else {
                DateTime startTime;
                if (last == null) {
                    // A first segment takes its start time from the root, so the root's start time
                    // must already be set or this throws.
                    if (DateTime.areEqual(this.getValue().getStartTime(), DateTime.MIN_VALUE)) {
                        throw new LicenseException(StringDecoder2.decode(new byte[]{}));
                    }

                    startTime = this.getValue().getStartTime();
                    this.appendSegment(startOffset.copy(), startTime.copy(), endOffset.copy(), width);
                } else {
                    // The previous child's start point, or zero when there is only one child,
                    // turns the last child's running total back into its own start offset.
                    Bound previousStart = this.getChildren().size() > 1 ? ((LinkShape) this.getChildren().itemAt(this.getChildren().size() - 2)).getStartPoint() : Bound.ZERO;
                    Bound delta = Bound.subtract(last.getStartPoint(), previousStart).copy();
                    startTime = last.getStartTime();
                    // The new start time is the last child's start time moved by that offset
                    // through the rule, then adjusted by the rule entry found at the moved time.
                    DateTime shifted = rule.shift(startTime.copy(), delta.copy()).copy();
                    rule.findAt(shifted.copy()).applyTo(shifted);
                    this.appendSegment(startOffset.copy(), shifted.copy(), endOffset.copy(), width);
                }
            }

        }
    }

    final void addSegmentWithLength(CalendarRule rule, DateTime from, DateTime to, double width) {
        // Both ends must be set, the end must not be MAX_VALUE and from must not be after to;
        // otherwise a FormatArgumentException is thrown.
        if (!DateTime.areEqual(from, DateTime.MIN_VALUE) && !DateTime.areEqual(to, DateTime.MIN_VALUE) && !DateTime.areEqual(to, DateTime.MAX_VALUE)) {
            if (DateTime.isGreater(from, to)) {
                throw new FormatArgumentException(StringDecoder2.decode(new byte[]{}));
            }

            // Only the part of the span inside the rule's range counts; an empty range adds no
            // segment.
            TimeRange tRange = rule.getRange(from.copy(), to.copy());
            if (Bound.areEqual(tRange.getDuration(), Bound.ZERO)) {
                return;
            }

            // from is adjusted by the span up to the range start before it becomes the segment's
            // start time.
            DateRangeUtil.span(from.copy(), tRange.getStart().copy()).applyTo(from);
            // The range duration becomes the start offset, and that duration scaled by the width
            // becomes the end offset.
            Bound endOffset = DurationUtils.scale(tRange.getDuration().copy(), width).copy();
            this.appendSegment(tRange.getDuration().copy(), from.copy(), endOffset.copy(), width);
        } else {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[]{}));
        }
    }

    final void appendSegment(Bound startOffset, DateTime startTime, Bound endOffset, double width) {
        // Negative offsets are rejected before any state changes.
        if (Bound.isLess(startOffset, Bound.ZERO)) {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        } else if (Bound.isLess(endOffset, Bound.ZERO)) {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[]{}), StringDecoder2.decode(new byte[]{}));
        } else {
            LinkShape last = this.getChildren().size() > 0 ? (LinkShape) this.getChildren().itemAt(this.getChildren().size() - 1) : null;
            // Widths within 0.0001 count as equal, so 0.5 followed by 0.50005 extends the last
            // child while 0.5 followed by 0.6 starts a new one. A merged segment leaves the root's
            // start time unchanged.
            if (last != null && Formatter2.abs(last.getWidth() - width) < 0.0001) {
                last.setEndPoint(Bound.add(last.getEndPoint(), endOffset).copy());
                last.setStartPoint(Bound.add(last.getStartPoint(), startOffset).copy());
                this.getValue().setEndPoint(Bound.add(this.getValue().getEndPoint(), endOffset).copy());
                this.getValue().setStartPoint(Bound.add(this.getValue().getStartPoint(), startOffset).copy());
            } else {
                // The root keeps the earliest start time seen, taking the first one as is while it
                // is still MIN_VALUE.
                this.getValue().setStartTime((DateTime.areEqual(this.getValue().getStartTime(), DateTime.MIN_VALUE) ? startTime : DateRangeUtil.earliest(startTime.copy(), this.getValue().getStartTime().copy())).copy());
                this.getValue().setStartPoint(Bound.add(this.getValue().getStartPoint(), startOffset).copy());
                this.getValue().setEndPoint(Bound.add(this.getValue().getEndPoint(), endOffset).copy());
                // Children store the root's running totals, not their own offsets. Starting from
                // zero, offsets 2 and 1, then 3 and 3 at a new width, give children at 2/1 and
                // 5/4.
                LinkShape segment = new LinkShape(this.getValue().getStartPoint().copy(), startTime.copy(), this.getValue().getEndPoint().copy(), width);
                this.getChildren().addItem(segment);
            }

        }
    }
}
