/*
 * Derives whole-number percentage scores and related dates for a ComparisonElement from values
 * stored under TypeTags codes. computeScores and computeMatchPercent fill integerTag50 and
 * integerTag51, capped at 100 from above only. A positive integerTag50 copies dateTag12 into
 * dateTag54, and 100 copies dateTag13 into dateTag55. Other helpers fill missing list values from
 * others or shift one of two paired dates by a stored duration, so results depend on the order
 * callers run them in.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.core.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.ops.Conversions;

class ScoreAdjuster {

    /**
     * Recomputes the match score unless objectTag25 is true and listTag14's magnitude is not above
     * UNSET; a flagged element with an UNSET width keeps its integerTag50. Unlike computeScores,
     * the dateTag55 copy here also needs booleanTag33 to be false.
     */
    static void updateMatchStats(ComparisonElement element) {
        FormattedNumber width = element.getValue(TypeTags.listTag14.getCode()).copy();

        boolean flagged = BooleanPair.isTrue(element.getValue(TypeTags.objectTag25.getCode()));
        if (!flagged || Bound.isGreaterThan(width.getMagnitude(), Bound.UNSET)) {
            computeMatchPercent(element, width.copy());
        }

        if (element.getValue(TypeTags.integerTag50.getCode()) > 0) {
            element.setValue(TypeTags.dateTag54.getCode(), element.getItem(TypeTags.dateTag12).getValue());
        }

        if (element.getValue(TypeTags.integerTag50.getCode()) == 100 && !element.getValue(TypeTags.booleanTag33.getCode())) {
            element.setValue(TypeTags.dateTag55.getCode(), element.getItem(TypeTags.dateTag13).getValue());
        }

    }

    /**
     * When objectTag25 is not true, the page score comes from listTag59 and listTag16 and the
     * score from the start and end amounts; root elements pass each percentage through scaleValue
     * before rounding, others round it directly. Values below 100, including negatives, are stored
     * unchanged, while a converted 137 is stored as 100.
     */
    static void computeScores(ComparisonElement element, Bound start, Bound end) {
        if (!BooleanPair.isTrue(element.getValue(TypeTags.objectTag25.getCode()))) {
            double pagePercent = ValueHelper.percentBetweenPages(element.getValue(TypeTags.listTag59.getCode()).copy(), element.getValue(TypeTags.listTag16.getCode()).copy());
            int pageScore;
            if (element.isRoot()) {
                pageScore = Conversions.toInt(Formatter2.roundValue(Formatter2.scaleValue(pagePercent)), 14);
            } else {
                pageScore = Conversions.toInt(Formatter2.roundValue(pagePercent), 14);
            }
            // Scores are capped at 100
            int clampedPageScore = pageScore > 100 ? 100 : pageScore;
            element.setValue(TypeTags.integerTag51.getCode(), clampedPageScore);
            double percent = ValueHelper.percentBetween(start.getAmount(), end.getAmount());
            int score;
            if (element.isRoot()) {
                score = Conversions.toInt(Formatter2.roundValue(Formatter2.scaleValue(percent)), 14);
            } else {
                score = Conversions.toInt(Formatter2.roundValue(percent), 14);
            }
            int clampedScore = score > 100 ? 100 : score;
            element.setValue(TypeTags.integerTag50.getCode(), clampedScore);
        }

        // These date copies run even when objectTag25 skipped the computation, using whatever
        // integerTag50 already held.
        if (element.getValue(TypeTags.integerTag50.getCode()) > 0) {
            element.setValue(TypeTags.dateTag54.getCode(), element.getItem(TypeTags.dateTag12).getValue());
        }

        if (element.getValue(TypeTags.integerTag50.getCode()) == 100) {
            element.setValue(TypeTags.dateTag55.getCode(), element.getItem(TypeTags.dateTag13).getValue());
        }

    }

    /**
     * The match score compares listTag56 against the given width, capped at 100. If listTag16 and
     * listTag59 are both UNSET, integerTag51 is set only for a full match and kept otherwise; else
     * it is recomputed from those two values without scaleValue, even for a root element.
     */
    private static void computeMatchPercent(ComparisonElement element, FormattedNumber width) {
        int match = ValueHelper.compareValues(element.getValue(TypeTags.listTag56.getCode()).copy(), width.copy());
        int clampedMatch = match > 100 ? 100 : match;
        element.setValue(TypeTags.integerTag50.getCode(), clampedMatch);
        if (Bound.isEqualTo(element.getValue(TypeTags.listTag16.getCode()).getMagnitude(), Bound.UNSET) && Bound.isEqualTo(element.getValue(TypeTags.listTag59.getCode()).getMagnitude(), Bound.UNSET)) {
            if (clampedMatch == 100) {
                element.setValue(TypeTags.integerTag51.getCode(), clampedMatch);
            }
        } else {
            int pageScore = Conversions.toInt(Formatter2.roundValue(ValueHelper.percentBetweenPages(element.getValue(TypeTags.listTag59.getCode()).copy(), element.getValue(TypeTags.listTag16.getCode()).copy())), 14);
            int clampedPageScore = pageScore > 100 ? 100 : pageScore;
            element.setValue(TypeTags.integerTag51.getCode(), clampedPageScore);
        }

    }

    /**
     * Fills listTag56 only when it is UNSET and listTag59 is set, with a copy of whichever of
     * listTag59 and listTag14 is larger; listTag59 at 8 and listTag14 at 5 stores a copy of
     * listTag59.
     */
    static void syncSize(ComparisonElement element) {
        if (Bound.isNotEqualTo(element.getValue(TypeTags.listTag59.getCode()).getMagnitude(), Bound.UNSET) && Bound.isEqualTo(element.getValue(TypeTags.listTag56.getCode()).getMagnitude(), Bound.UNSET)) {
            FormattedNumber size = (FormattedNumber) (Bound.isAbove(element.getValue(TypeTags.listTag59.getCode()).getMagnitude(), element.getValue(TypeTags.listTag14.getCode()).getMagnitude()) ? element.getValue(TypeTags.listTag59.getCode()) : element.getValue(TypeTags.listTag14.getCode())).copy();
            element.setValue(TypeTags.listTag56.getCode(), size.copy());
        }

    }

    /**
     * Builds a new StyleApplier on each call and applies it with the element's integerTag71 value.
     */
    static void refreshCounts(ComparisonElement element) {
        StyleApplier applier = new StyleApplier();
        applier.applyStyle(element, element.getValue(TypeTags.integerTag71.getCode()));
    }

    /**
     * Acts only when objectTag98 is true and the listTag105 duration is above zero. With
     * dateTag104 after DateTime.MIN and dateTag103 before it, dateTag104 becomes dateTag103 plus
     * the duration; in the mirrored case dateTag103 becomes dateTag104 minus it. Other
     * combinations change nothing.
     */
    static void adjustDragPositionA(ComparisonElement element) {
        if (BooleanPair.isTrue(element.getValue(TypeTags.objectTag98.getCode()))) {
            DateTime first = element.getItem(TypeTags.dateTag103).getValue();
            DateTime second = element.getItem(TypeTags.dateTag104).getValue();
            FormattedNumber duration = element.getValue(TypeTags.listTag105.getCode()).copy();
            if (DateTime.isAfter(second, DateTime.MIN) && DateTime.isBefore(first, DateTime.MIN) && duration.getDoubleValue() > 0.0D) {
                DateTime shifted = element.getSettings().addDuration(first.getValue(), duration.copy()).getValue();
                element.setValue(TypeTags.dateTag104.getCode(), shifted.getValue());
            } else if (DateTime.isAfter(first, DateTime.MIN) && DateTime.isBefore(second, DateTime.MIN) && duration.getDoubleValue() > 0.0D) {
                first = element.getSettings().subtractDuration(second.getValue(), duration.copy());
                element.setValue(TypeTags.dateTag103.getCode(), first.getValue());
            }

        }
    }

    /**
     * Same scheme on dateTag13 and dateTag12 with the listTag14 duration: with dateTag13 after MIN
     * and dateTag12 before it, dateTag13 becomes dateTag12 plus the duration; in the mirrored case
     * dateTag12 becomes dateTag13 minus it.
     */
    static void adjustDragPositionB(ComparisonElement element) {
        DateTime first = element.getItem(TypeTags.dateTag13).getValue();
        DateTime second = element.getItem(TypeTags.dateTag12).getValue();
        FormattedNumber duration = element.getValue(TypeTags.listTag14.getCode()).copy();
        if (DateTime.isAfter(first, DateTime.MIN) && DateTime.isBefore(second, DateTime.MIN) && duration.getDoubleValue() > 0.0D) {
            DateTime shifted = element.getSettings().addDuration(second.getValue(), duration.copy()).getValue();
            element.setValue(TypeTags.dateTag13.getCode(), shifted.getValue());
        } else if (DateTime.isAfter(second, DateTime.MIN) && DateTime.isBefore(first, DateTime.MIN) && duration.getDoubleValue() > 0.0D) {
            first = element.getSettings().subtractDuration(first.getValue(), duration.copy());
            element.setValue(TypeTags.dateTag12.getCode(), first.getValue());
        }

    }

    /**
     * Runs updateLength with a copy of listTag59 as the length.
     */
    static void updateWidth(ComparisonElement element) {
        FormattedNumber width = element.getValue(TypeTags.listTag59.getCode()).copy();
        updateLength(element, width);
    }

    /**
     * Does nothing when length is UNSET. An UNSET listTag16 gets length capped at listTag14, so
     * length 8 with listTag14 at 5 stores 5; a set listTag16 is only raised, to listTag59 when
     * that is greater, and the length argument is not used there.
     */
    static void updateLength(ComparisonElement element, FormattedNumber length) {
        if (!Bound.isEqualTo(length.getMagnitude(), Bound.UNSET)) {
            if (Bound.isEqualTo(element.getValue(TypeTags.listTag16.getCode()).getMagnitude(), Bound.UNSET)) {
                element.setValue(TypeTags.listTag16.getCode(), (FormattedNumber) (Bound.isAbove(length.getMagnitude(), element.getValue(TypeTags.listTag14.getCode()).getMagnitude()) ? element.getValue(TypeTags.listTag14.getCode()) : length).copy());
            } else if (Bound.isGreaterThan(element.getValue(TypeTags.listTag59.getCode()).getMagnitude(), element.getValue(TypeTags.listTag16.getCode()).getMagnitude())) {
                element.setValue(TypeTags.listTag16.getCode(), element.getValue(TypeTags.listTag59.getCode()).copy());
            }

        }
    }
}
