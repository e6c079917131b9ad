/*
 * Collects up to a fixed number of DateTime samples and derives their mean and a
 * standard-deviation figure formatted through the DocumentContext. addSample keeps a running mean
 * and stores a copy of each sample. getVariance computes its result on the first call and then
 * returns the cached result field. The container interface methods delegate to the typed methods;
 * lookup, removal and array copy throw UnsupportedOperation.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.errors.UnsupportedOperation;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemContainer;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemIterator;
import com.belvovio.comparison.internal.layout5.runtime.enumeration.ItemCursor;
import com.belvovio.comparison.internal.layout5.runtime.system.Bound;
import com.belvovio.comparison.internal.layout5.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.system.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.system.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.utils.Iterables;
import java.util.Iterator;

class VarianceAccumulator implements ItemContainer {
    /**
     * Running sum of value divided by capacity, so it equals the samples' average only once
     * capacity samples are held. For example, capacity 4 with samples 2 and 6 gives 2.0, not 4.0.
     */
    private double mean;
    private final double capacity;
    private final ItemCollection<DateTime> samples;
    private FormattedNumber result = new FormattedNumber();
    private boolean computed;
    private DateTime lowerBound = DateTime.MAX.copy();
    private DateTime upperBound = DateTime.MIN.copy();
    private final DocumentContext store;

    public VarianceAccumulator(DocumentContext document, int capacity) {
        this.capacity = capacity;
        this.samples = new ItemCollection<>(capacity + 1);
        this.store = document;
    }

    public final void addSample(DateTime value) {
        // Rejects a sample once capacity samples are held, before touching mean or samples. With
        // capacity 3, the fourth call throws and leaves the state unchanged.
        if (this.samples.size() >= this.capacity) {
            throw new LicenseException(StringDecoder.decode(new byte[]{}));
        }

        this.mean += value.toDouble() / this.capacity;
        this.samples.addItem(value.copy());
        if (DateTime.isLessThan(this.lowerBound, value)) {
            value.assignTo(this.lowerBound);
        }

        if (DateTime.isGreaterThan(this.upperBound, value)) {
            value.assignTo(this.upperBound);
        }
    }

    /**
     * These non-final wrappers delegate to the final typed methods, and the Object-based container
     * methods cast to DateTime before calling them, so any other argument type fails at the cast.
     */
    public void add(DateTime value) {
        this.addSample(value);
    }

    @Override
    public final void clear() {
        this.samples.clear();
    }

    public final boolean containsSample(DateTime value) {
        throw new UnsupportedOperation();
    }

    public boolean hasSample(DateTime value) {
        return this.containsSample(value);
    }

    public final void copyTo(DateTime[] values, int index) {
        throw new UnsupportedOperation();
    }

    public void copyToArray(DateTime[] values, int index) {
        this.copyTo(values, index);
    }

    private FormattedNumber loadBlock(long value) {
        return this.store.formatNumber(new Bound(value).toLong(), (byte) 4);
    }

    /**
     * Returns the running mean, rounded by Iterables.roundDouble with 14, as a new DateTime. See
     * the mean field for how it relates to the number of samples.
     */
    public final DateTime getMean() {
        return new DateTime(Iterables.roundDouble(this.mean, 14));
    }

    /**
     * Takes the square root of the summed squared deviations divided by capacity, rounds it with
     * 14 and formats it through loadBlock into result. computed stays true after the first call,
     * so samples added later do not change the returned value.
     */
    public final FormattedNumber getVariance() {
        if (!this.computed) {
            double sumOfSquares = 0.0D;
            Iterator iterator = this.samples.itemIterator();

            try {
                while (iterator.hasNext()) {
                    double deviation = ((DateTime) iterator.next()).toDouble() - this.mean;
                    sumOfSquares += deviation * deviation;
                }
            } finally {
                // Closes the iterator when it is a CloseableIterator, even if the loop throws.
                if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).close();
                }
            }

            double standardDeviation = Formatter2.sqrt(sumOfSquares / this.capacity);
            this.loadBlock(Iterables.roundDouble(standardDeviation, 14)).copyTo(this.result);
            this.computed = true;
        }

        return this.result;
    }

    @Override
    public final ItemIterator<DateTime> typedIterator() {
        return this.samples.itemIterator();
    }

    public final boolean removeSample(DateTime value) {
        throw new UnsupportedOperation();
    }

    public boolean remove(DateTime value) {
        return this.removeSample(value);
    }

    // Reports the configured capacity, not the number of stored samples.
    @Override
    public final int size() {
        return Iterables.toInt(this.capacity, 14);
    }

    @Override
    public boolean removeItem(Object value) {
        return this.remove((DateTime) value);
    }

    @Override
    public void copyToTArray(Object[] values, int index) {
        this.copyToArray((DateTime[]) values, index);
    }

    @Override
    public boolean containsItem(Object value) {
        return this.hasSample((DateTime) value);
    }

    @Override
    public void addItem(Object value) {
        this.add((DateTime) value);
    }

    @Override
    public ItemCursor cursor() {
        return this.typedIterator();
    }

    @Override
    public Iterator iterator() {
        return this.typedIterator();
    }
}
