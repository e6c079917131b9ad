/*
 * Keeps a begin date, a finish date and a value on a comparison element in step between a current
 * set of slots and a saved set. When the element's objectTag98 flag is true, prepareRange writes
 * the given dates and value into the current slots and normalizes the dates. It then copies each
 * date that is not the minimum, and a value whose magnitude is not empty, into the saved slots.
 * When the flag is false it restores the current slots from the saved ones. isReadyToRender tests
 * the flag slot together with three string slots.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.system.Bound;
import com.belvovio.comparison.internal.layout5.core.system.DateTime;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;

class PairSwapper {
    // Replaces base dates with the minimum value and orders the pair ascending.
    private static void normalizeRefs(ComparisonElement target) {
        DateTime begin = target.getDate(TypeTags.dateTag103).copy();
        DateTime finish = target.getDate(TypeTags.dateTag104).copy();

        // A date equal to the converter's base date counts as unset and becomes
        // DateTime.MIN_VALUE, so an unset begin sorts before any real finish.
        if (DateTime.areEqual(begin, BinaryValueConverter.getBaseDate())) {
            DateTime.MIN_VALUE.copyTo(begin);
        }
        if (DateTime.areEqual(finish, BinaryValueConverter.getBaseDate())) {
            DateTime.MIN_VALUE.copyTo(finish);
        }

        // After the swap, dateTag103 is never later than dateTag104.
        if (DateTime.greaterThan(begin, finish)) {
            target.set(TypeTags.dateTag103.getId(), finish.copy());
            target.set(TypeTags.dateTag104.getId(), begin.copy());
        } else {
            target.set(TypeTags.dateTag103.getId(), begin.copy());
            target.set(TypeTags.dateTag104.getId(), finish.copy());
        }
    }

    public static boolean isReadyToRender(ComparisonElement target) {
        // True only when BooleanPair.isBoth holds for the flag slot and all three string slots
        // equal EmptyValues.EMPTY.
        return BooleanPair.isBoth(target.get(TypeTags.objectTag98.getId()))
                && EmptyValues.areEqual(target.get(TypeTags.stringTag111.getId()), EmptyValues.EMPTY)
                && EmptyValues.areEqual(target.get(TypeTags.stringTag112.getId()), EmptyValues.EMPTY)
                && EmptyValues.areEqual(target.get(TypeTags.stringTag113.getId()), EmptyValues.EMPTY);
    }

    static void prepareRange(ComparisonElement target, DateTime begin, DateTime finish, FormattedNumber value) {
        if (target.get(TypeTags.objectTag98.getId()).isTrue()) {
            target.set(TypeTags.dateTag103.getId(), begin.copy());
            target.set(TypeTags.dateTag104.getId(), finish.copy());

            normalizeRefs(target);

            // Unset dates, now MIN_VALUE, do not overwrite the saved dates, so saved values from
            // an earlier call survive.
            if (DateTime.notEqual(target.getDate(TypeTags.dateTag103), DateTime.MIN_VALUE)) {
                target.set(TypeTags.dateTag12.getId(), target.getDate(TypeTags.dateTag103).copy());
            }

            if (DateTime.notEqual(target.getDate(TypeTags.dateTag104), DateTime.MIN_VALUE)) {
                target.set(TypeTags.dateTag13.getId(), target.getDate(TypeTags.dateTag104).copy());
            }

            target.set(TypeTags.listTag105.getId(), value.copy());
            // The value is saved only when its magnitude differs from Bound.EMPTY.
            if (Bound.notEqual(target.get(TypeTags.listTag105.getId()).getMagnitude(), Bound.EMPTY)) {
                target.set(TypeTags.listTag14.getId(), target.get(TypeTags.listTag105.getId()).copy());
            }
        } else {
            // The flag is off, so the current slots are refilled from the saved dates and value;
            // the arguments go unused.
            target.set(TypeTags.dateTag103.getId(), target.getDate(TypeTags.dateTag12).copy());
            target.set(TypeTags.dateTag104.getId(), target.getDate(TypeTags.dateTag13).copy());
            target.set(TypeTags.listTag105.getId(), target.get(TypeTags.listTag14.getId()).copy());
        }
    }
}
