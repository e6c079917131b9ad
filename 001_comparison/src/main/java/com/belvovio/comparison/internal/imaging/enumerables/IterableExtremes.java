/*
 * Computes the minimum, maximum or union of a CadCollection by walking its iterator once. Each
 * method follows the same pattern. It marks the sequence non-empty at the first element and folds
 * each element into a running result. A finally block then disposes the iterator if it implements
 * Disposable, and only after that does the method throw on an empty sequence. So the iterator is
 * released whether the fold finishes, throws, or finds nothing. The numeric methods throw
 * EmptySequenceException, while maxBy throws ParseException; the class keeps no state.
 */
package com.belvovio.comparison.internal.imaging.enumerables;

import com.belvovio.comparison.internal.core.engine.imaging.system.exceptions.ParseException;
import com.belvovio.comparison.internal.core.engine.imaging.system.exceptions.EmptySequenceException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.DoubleParser;
import com.belvovio.comparison.internal.core.engine.imaging.system.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;

import java.util.Comparator;
import java.util.Iterator;

public final class IterableExtremes {

    /**
     * Private so the class is used only through its static methods.
     */
    private IterableExtremes() {
    }

    /**
     * Starts from Double.MAX_VALUE and keeps any strictly smaller element: for 4.0, -2.5, 7.0 the
     * running value goes 4.0, then -2.5, and stays -2.5. A NaN element never compares less, so it
     * never becomes the result.
     */
    public static double minDouble(final CadCollection<Double> source) {
        double minimum = Double.MAX_VALUE;
        boolean isEmpty = true;
        final Iterator<Double> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                // Set before the cast so that a source with elements is never reported as empty,
                // even if the cast throws.
                isEmpty = false;
                final double current = TypeUtils.cast(iterator.next(), double.class);
                if (current < minimum) {
                    minimum = current;
                }
            }
        } finally {
            // Only iterators that implement Disposable are released; any other iterator is left as
            // it is.
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        // Tested after the finally block, so an empty source still has its iterator disposed
        // before the exception is raised.
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return minimum;
    }

    /**
     * Same fold as minDouble for int, starting at Integer.MIN_VALUE and keeping strictly larger
     * values: for 3, 7, 7, -1 the result is 7.
     */
    public static int maxInt(final CadCollection<Integer> source) {
        int maximum = Integer.MIN_VALUE;
        boolean isEmpty = true;
        final Iterator<Integer> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                isEmpty = false;
                final int current = TypeUtils.cast(iterator.next(), int.class);
                if (current > maximum) {
                    maximum = current;
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return maximum;
    }

    /**
     * Unions every element into the object returned by DoubleParser.EMPTY.copy(), so EMPTY itself
     * is never the receiver of union. Elements that DoubleParser.areDifferent does not report as
     * different from the running result are skipped. An empty source still throws, although a
     * result object already exists.
     */
    public static DoubleParser unionOf(final CadCollection<DoubleParser> source) {
        final DoubleParser result = DoubleParser.EMPTY.copy();
        boolean isEmpty = true;
        final Iterator<DoubleParser> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                isEmpty = false;
                final DoubleParser unionItem = TypeUtils.cast(iterator.next(), DoubleParser.class);
                if (DoubleParser.areDifferent(unionItem, result)) {
                    result.union(unionItem);
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return result;
    }

    /**
     * Long version of maxInt, starting at Long.MIN_VALUE.
     */
    public static long maxLong(final CadCollection<Long> source) {
        long maximum = Long.MIN_VALUE;
        boolean isEmpty = true;
        final Iterator<Long> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                isEmpty = false;
                final long current = TypeUtils.cast(iterator.next(), long.class);
                if (current > maximum) {
                    maximum = current;
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return maximum;
    }

    public static float maxFloat(final CadCollection<Float> source) {
        // Starts at -Float.MAX_VALUE, the most negative finite float.
        float maximum = -3.4028235E+38f;
        boolean isEmpty = true;
        final Iterator<Float> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                isEmpty = false;
                final float current = TypeUtils.cast(iterator.next(), float.class);
                if (current > maximum) {
                    maximum = current;
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return maximum;
    }

    public static double maxDouble(final CadCollection<Double> source) {
        // Starts at -Double.MAX_VALUE, the most negative finite double.
        double maximum = -1.7976931348623157E+308;
        boolean isEmpty = true;
        final Iterator<Double> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                isEmpty = false;
                final double current = TypeUtils.cast(iterator.next(), double.class);
                if (current > maximum) {
                    maximum = current;
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (isEmpty) {
            throw new EmptySequenceException();
        }
        return maximum;
    }

    /**
     * The first element is taken without comparing, so the placeholder from
     * TypeUtils.defaultValue(clazz) is never returned: an empty source throws instead. A later
     * element replaces max only when comparator.compare(item, max) is above 0, so ties keep the
     * earliest element. For example, comparing strings of lengths 3, 5, 5 by length returns the
     * first string of length 5.
     */
    public static <T> T maxBy(final Class<?> clazz, final CadCollection<T> source, final Comparator<T> comparator) {
        T max = (T) TypeUtils.defaultValue(clazz);
        boolean hasMax = false;
        final Iterator<T> iterator = source.iterator();
        try {
            while (iterator.hasNext()) {
                final T item = iterator.next();
                boolean newmax;
                if (hasMax) {
                    newmax = (comparator.compare(item, max) > 0);
                } else {
                    newmax = true;
                }
                if (newmax) {
                    max = item;
                    hasMax = true;
                }
            }
        } finally {
            final Iterator<?> iterator2 = TypeUtils.isInstance(iterator, Disposable.class) ? iterator : null;
            if (iterator2 != null) {
                ((Disposable) iterator2).dispose();
            }
        }
        if (!hasMax) {
            // Unlike the numeric methods, an empty source raises ParseException here.
            throw new ParseException("Enumerable is empty");
        }
        return max;
    }
}
