/*
 * Static helpers shared by the layout code. Several methods walk an Iterable by hand and always
 * dispose a CloseableIterator in a finally block, whether the loop ends normally, returns early or
 * throws. A second group compares and converts doubles with a fixed 1e-7 tolerance and turns parts
 * and totals into rounded percentages. A third scales or divides Bound and Measure values and
 * truncates ticks. Locale lookup falls back to stored defaults. The only mutable field is
 * defaultLocaleName, which is never reassigned in this class.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.context.ExecutionContext;

import java.util.Collection;
import java.util.Iterator;

class ValueHelper {
    /**
     * Fallback used by getCurrentLocaleName when building a LocaleInfo from the current context
     * throws FormatArgumentException.
     */
    private static final com.belvovio.comparison.internal.layout5.base.locale.LocaleInfo DEFAULT_LOCALE = new com.belvovio.comparison.internal.layout5.base.locale.LocaleInfo(StringDecoder.decode(new byte[]{}));
    /**
     * Returned by getCurrentLocaleName in place of the context locale's name when that name equals
     * the decoded string it is compared with.
     */
    private static String defaultLocaleName = StringDecoder.decode(new byte[]{});

    ValueHelper() {
    }

    // Runs the visitor on every item from startIndex on; the index passed is the item's position.
    static <T> void forEachFrom(Iterable<T> items, ItemVisitor<T> visitor, int startIndex) {
        // Counts every item, skipped ones included, so the visitor sees absolute positions: over
        // [a, b, c] with startIndex 2, only c is visited, with index 2. A startIndex of zero or
        // less visits all items.
        int index = 0;
        Iterator iterator = items.iterator();

        try {
            while(iterator.hasNext()) {
                Object item = iterator.next();
                if (index >= startIndex) {
                    // For each visited item, prepare, process and complete run in that order, one
                    // item at a time.
                    visitor.prepare((T)item, index);
                    visitor.process((T)item, index);
                    visitor.complete((T)item, index);
                }
                ++index;
            }
        } finally {
            // Runs even when a visitor call throws, so a disposable iterator is released on every
            // exit path.
            if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
            }

        }

    }

    /**
     * Uses size() when the iterable is a CountedCollection or a Collection, so those are not
     * walked. Any other iterable is walked once to the end and its iterator is disposed
     * afterwards.
     */
    static <T> int count(Iterable<T> items) {
        if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.canCastTo(items, com.belvovio.comparison.internal.layout5.base.collections.CountedCollection.class)) {
            return ((com.belvovio.comparison.internal.layout5.base.collections.CountedCollection)items).size();
        } else if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.canCastTo(items, Collection.class)) {
            return ((Collection)items).size();
        } else {
            int total = 0;
            Iterator iterator = items.iterator();

            try {
                while(iterator.hasNext()) {
                    iterator.next();
                    ++total;
                }
            } finally {
                if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
                }

            }

            return total;
        }
    }

    /**
     * Uses a strict bound, so a magnitude of exactly 1e-7 is not zero here, although
     * approximatelyEqual, which uses <=, treats a difference of exactly 1e-7 as equal.
     */
    static boolean isZero(double value) {
        return com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.abs(value) < 1.0E-7D;
    }

    /**
     * Inclusive on both sides: first 1.0, second 1.5 and tolerance 0.5 give true.
     */
    static boolean isWithin(double first, double second, double tolerance) {
        return com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.abs(first - second) <= tolerance;
    }

    static boolean approximatelyEqual(double first, double second) {
        return isWithin(first, second, 1.0E-7D);
    }

    /**
     * A null iterable gives an empty collection instead of an exception. Accepted items are added
     * in iteration order, and duplicates are kept.
     */
    static <T> com.belvovio.comparison.internal.layout5.base.collections.ItemCollection<T> filter(Iterable<T> items, Filter<T> filter) {
        com.belvovio.comparison.internal.layout5.base.collections.ItemCollection result = new com.belvovio.comparison.internal.layout5.base.collections.ItemCollection();
        if (items == null) {
            return result;
        } else {
            Iterator iterator = items.iterator();

            try {
                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    if (filter.accept((T)item)) {
                        result.addItem(item);
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
                }

            }

            return result;
        }
    }

    /**
     * Same as filter but tests with a Predicate2; null input likewise gives an empty result.
     */
    static <T> com.belvovio.comparison.internal.layout5.base.collections.ItemCollection<T> filterBy(Iterable<T> items, Predicate2<T> predicate) {
        com.belvovio.comparison.internal.layout5.base.collections.ItemCollection result = new com.belvovio.comparison.internal.layout5.base.collections.ItemCollection();
        if (items == null) {
            return result;
        } else {
            Iterator iterator = items.iterator();

            try {
                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    if (predicate.test((T)item)) {
                        result.addItem(item);
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
                }

            }

            return result;
        }
    }

    /**
     * Returns the first accepted item from inside the try, and the finally block still disposes
     * the iterator. A null iterable or no match gives defaultValue(type).
     */
    static <T> T firstOrDefault(Class<T> type, Iterable<T> items, Filter filter) {
        if (items == null) {
            return (T) com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.defaultValue(type);
        } else {
            Iterator iterator = items.iterator();

            try {
                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    if (filter.accept((Object)((T)item))) {
                        return (T)item;
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
                }

            }

            return (T) com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.defaultValue(type);
        }
    }

    /**
     * Predicate2 counterpart of firstOrDefault, with the same early return, disposal and default
     * on null or no match.
     */
    static <T> T firstOrDefaultBy(Class<T> type, Iterable<T> items, Predicate2<T> predicate) {
        if (items == null) {
            return (T) com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.defaultValue(type);
        } else {
            Iterator iterator = items.iterator();

            try {
                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    if (predicate.test((T)item)) {
                        return  (T) item;
                    }
                }
            } finally {
                if (com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator.class)) {
                    ((com.belvovio.comparison.internal.layout5.base.Defaults.CloseableIterator) iterator).dispose();
                }

            }

            return (T) com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.defaultValue(type);
        }
    }

    /**
     * Tests min before max. When min exceeds max, clamp(5, 10, 0) returns 10 and clamp(15, 10, 0)
     * returns 0. A NaN value fails both tests and comes back unchanged.
     */
    static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    // measure * percent / 100
    static com.belvovio.comparison.internal.layout5.base.Defaults.Measure applyPercent(com.belvovio.comparison.internal.layout5.base.Defaults.Measure measure, double percent) {
        // Multiplies before dividing: a measure of 200 at 15 percent gives 3000, then 30.
        return com.belvovio.comparison.internal.layout5.base.Defaults.Measure.divide(com.belvovio.comparison.internal.layout5.base.Defaults.Measure.multiply(measure, com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.convert(percent, 14)), com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.convert(100, 9));
    }

    /**
     * Converts the number's value to a Bound first, then applies the same rules as scale.
     */
    static com.belvovio.comparison.internal.layout5.base.Defaults.Bound scaleValue(FormattedNumber number, double percent) {
        com.belvovio.comparison.internal.layout5.base.Defaults.Bound bound = number.getValue().toBound();
        return scale(bound, percent);
    }

    // Returns the bound unchanged at 100 percent and zero at 0 percent.
    static com.belvovio.comparison.internal.layout5.base.Defaults.Bound scale(com.belvovio.comparison.internal.layout5.base.Defaults.Bound bound, double percent) {
        // 4.9E-324 is the smallest positive double, so this test passes only when the difference
        // is exactly zero; 99.9999999 still goes through the multiplication path.
        if (com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.abs(percent - 100.0D) < 4.9E-324D) {
            return bound;
        } else {
            // Exactly zero percent gives Bound.ZERO. Otherwise the total is scaled and then
            // rounded by roundWithMode, for example total 80 at 25 percent gives 20.
            return com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.abs(percent) < 4.9E-324D ? com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO : com.belvovio.comparison.internal.layout5.base.Defaults.Bound.fromValue(com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.roundWithMode(bound.getTotal() * percent / 100.0D, 1, (short) 1));
        }
    }

    static com.belvovio.comparison.internal.layout5.base.Defaults.Measure ratio(com.belvovio.comparison.internal.layout5.base.Defaults.Bound first, com.belvovio.comparison.internal.layout5.base.Defaults.Bound second) {
        // Divides only when both bounds are non-zero, so a zero divisor never reaches divide. If
        // either bound is zero, a separately constructed Measure is returned.
        return !com.belvovio.comparison.internal.layout5.base.Defaults.Bound.areEqual(second, com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO) && !com.belvovio.comparison.internal.layout5.base.Defaults.Bound.areEqual(first, com.belvovio.comparison.internal.layout5.base.Defaults.Bound.ZERO) ? com.belvovio.comparison.internal.layout5.base.Defaults.Measure.divide(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.convert(first.getTotal(), 14), com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.convert(second.getTotal(), 14)) : new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[]{}));
    }

    static int wholePercent(FormattedNumber first, FormattedNumber second) {
        // Takes the page numbers of both values, computes their percentage and cuts off the
        // fraction: 1 of 3 gives 33.333, then 33.
        double percent = com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.truncate(valuePercentage(first.getPageNumber(), second.getPageNumber()));
        return com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.toInt(percent, 14);
    }

    static String getCurrentLocaleName() {
        try {
            // The locale name comes from the current ExecutionContext. A FormatArgumentException
            // thrown while building the LocaleInfo is caught and answered with the default
            // locale's name.
            com.belvovio.comparison.internal.layout5.base.locale.LocaleInfo locale = new com.belvovio.comparison.internal.layout5.base.locale.LocaleInfo(ExecutionContext.current().getLocale().getLocaleName());
            return StringDecoder.decode(new byte[]{}).equals(locale.getName()) ? defaultLocaleName : locale.getName();
        } catch (com.belvovio.comparison.internal.parser.errors.FormatArgumentException e) {
            return DEFAULT_LOCALE.getName();
        }
    }

    static double percentage(double part, double total) {
        // A total within 1e-7 of zero yields 0 instead of a division; part 1 and total 3 give
        // 33.333 after rounding to three places.
        if (approximatelyEqual(total, 0.0D)) {
            return 0.0D;
        } else {
            double percent = part / total * 100.0D;
            return com.belvovio.comparison.internal.layout5.base.Defaults.Formatter2.round(percent, 3);
        }
    }

    static double valuePercentage(FormattedNumber first, FormattedNumber second) {
        return percentage(first.getValue().getAmount(), second.getValue().getAmount());
    }

    /**
     * Same rules as percentage, applied to the two bounds' totals.
     */
    static double boundPercentage(com.belvovio.comparison.internal.layout5.base.Defaults.Bound first, com.belvovio.comparison.internal.layout5.base.Defaults.Bound second) {
        return percentage(first.getTotal(), second.getTotal());
    }

    static com.belvovio.comparison.internal.layout5.base.Defaults.DateTime baseDate() {
        // Builds a new object on every call, so callers compare it with equals, as isBaseDate
        // does.
        return new com.belvovio.comparison.internal.layout5.base.Defaults.DateTime(1899, 12, 30);
    }

    // True when every bit of mask is set in flags.
    static boolean hasFlags(byte flags, int mask) {
        int expected = mask;
        // Masking with 255 turns a negative byte into 0..255. Flags -1 become 255, so mask 0x81
        // matches. Mask bits above 255 can never be set, which makes the result false.
        int masked = flags & 255 & expected;
        return masked == expected;
    }

    public static boolean isAvailable() {
        // True only when Lookup.find returns a non-null result for the decoded name.
        return com.belvovio.comparison.internal.layout5.base.Defaults.Lookup.find(StringDecoder.decode(new byte[]{})) != null;
    }

    public static boolean isStandardLayout() {
        return com.belvovio.comparison.internal.layout5.base.Defaults.Platform.current().getKind() == 4;
    }

    static boolean isBaseDate(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime date) {
        // Compares against the date part of the argument, so any time of day on the base date
        // still matches.
        return baseDate().equals(date.getDate());
    }

    static com.belvovio.comparison.internal.layout5.base.Defaults.Measure toMeasure(com.belvovio.comparison.internal.layout5.base.Defaults.Bound bound) {
        // Converts the bound's total units to a Measure, then multiplies and divides by two
        // separately constructed Measure values.
        return com.belvovio.comparison.internal.layout5.base.Defaults.Measure.divide(com.belvovio.comparison.internal.layout5.base.Defaults.Measure.multiply(com.belvovio.comparison.internal.layout5.base.BitOps.Iterables.convert(bound.getTotalUnits(), 14), new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[]{}))), new com.belvovio.comparison.internal.layout5.base.Defaults.Measure(StringDecoder.decode(new byte[]{})));
    }

    static String format(Object value) {
        if(value instanceof Double) {
            Double d = (Double) value;
            // A whole-valued Double such as 3.0 prints as "3", while 2.5 goes to DoubleParser.
            // Beyond the int range, intValue saturates: for 1e12 the difference is large, so
            // DoubleParser is used. A null argument fails at toString with a NullPointerException.
            return approximatelyEqual(d - d.intValue(), 0.0D)? String.valueOf(d.intValue()) : com.belvovio.comparison.internal.layout5.base.Defaults.DoubleParser.toText(d);
        }
        else {
            return value.toString();
        }
    }

    static com.belvovio.comparison.internal.layout5.base.Defaults.DateTime truncateDate(com.belvovio.comparison.internal.layout5.base.Defaults.DateTime date) {
        // Rounds the tick count down to a multiple of 10,000,000: 25,000,123 becomes 20,000,000.
        // Java's % keeps the sign, so negative counts move toward zero.
        long remainder = date.getTicks() % 10000000;
        return new com.belvovio.comparison.internal.layout5.base.Defaults.DateTime(date.getTicks() - remainder, 1L);
    }

    static com.belvovio.comparison.internal.layout5.base.Defaults.Bound truncateBound(com.belvovio.comparison.internal.layout5.base.Defaults.Bound bound) {
        // Same truncation with a step of 100,000: 250,123 ticks become 200,000.
        long remainder = bound.getTicks() % 100000L;
        return new com.belvovio.comparison.internal.layout5.base.Defaults.Bound(bound.getTicks() - remainder);
    }
}
