/*
 * Models one entry of a rate table: a validity range, standard and overtime rates with their
 * formats, and a cost per use. Every rate starts with the full minDate..maxDate range. It is
 * filled through setters or by load from a collection's parent resource, and RateCollection groups
 * rates by table number. After attach, a rate in table 0 writes values back to the parent resource
 * through saveToResource, which first locates the table's matching rate with findRate. Date
 * accessors store and return Clone() results rather than the held objects.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.formats.project.model.private_.util.IteratorUtils;

import java.util.Date;
import java.util.Iterator;

public class Rate {
    /**
     * Bounds of the default validity range; a start equal to minDate also counts as the default
     * start in hasDefaultRatesFrom and RateCollection.addRate.
     */
    static final DateTimeValue maxDate = new DateTimeValue(2049, 12, 31, 23, 59, 6);
    static final DateTimeValue minDate = new DateTimeValue(1984, 1, 1, 0, 0, 0);
    private int rateTable;
    private DateTimeValue ratesFromDate = new DateTimeValue();
    private DateTimeValue ratesToDate = new DateTimeValue();
    /**
     * The three cost objects are never reassigned; load and assignCostPerUse write into them with
     * CloneTo, and the getters hand out these same instances.
     */
    private LockObject costPerUse = new LockObject();
    private LockObject overtimeRate = new LockObject();
    private int overtimeRateFormat;
    private RateCollection parentCollection;
    private LockObject standardRate = new LockObject();
    private int standardRateFormat;

    Rate() {
        initialize(1);
    }

    Rate(int rateTableType) {
        initialize(1);
        setRateTable(rateTableType);
    }

    /**
     * Both constructors pass 1, so every new rate starts with both formats at 1, the full
     * minDate..maxDate range and rate table 0.
     */
    private void initialize(int defaultRateFormat) {
        this.standardRateFormat = defaultRateFormat;
        this.overtimeRateFormat = defaultRateFormat;
        setRatesFromDate(minDate.Clone());
        setRatesToDate(maxDate.Clone());
        setRateTable(0);
    }

    /**
     * Changes only the standard format and, unlike assignCostPerUse, writes nothing back to the
     * parent resource.
     */
    final void resetStandardRateFormat() {
        this.standardRateFormat = 6;
    }

    static Rate create() {
        return new Rate();
    }

    LockObject getCostPerUse() {
        return costPerUse;
    }

    void assignCostPerUse(LockObject costPerUse) {
        costPerUse.CloneTo(this.costPerUse);
        // Pushes the matching rate's cost per use to the resource; saveToResource returns early
        // unless this rate has a parent and sits in table 0.
        saveToResource(4);
    }

    /**
     * Reads five values from the collection's parent resource, which must be non-null. The rate is
     * not attached yet, so the saveToResource call inside assignCostPerUse returns at once.
     */
    static Rate load(RateCollection rateCollection, int rateTableType) {
        Rate rate = new Rate(rateTableType);
        rateCollection.getParentResource().getCost(Rsc.STANDARD_RATE).CloneTo(rate.standardRate);
        rate.standardRateFormat = rateCollection.getParentResource().get(Rsc.STANDARD_RATE_FORMAT.Clone()).intValue();
        rateCollection.getParentResource().getCost(Rsc.OVERTIME_RATE).CloneTo(rate.overtimeRate);
        rate.overtimeRateFormat = rateCollection.getParentResource().get(Rsc.OVERTIME_RATE_FORMAT.Clone()).intValue();
        rate.assignCostPerUse(rateCollection.getParentResource().getCost(Rsc.COST_PER_USE).Clone());
        return rate;
    }

    static Rate createForRateTable(int rateTableId) {
        Rate rate = create();
        rate.setRateTable(rateTableId);
        rate.setRatesFromDate(minDate.Clone());
        rate.setRatesToDate(maxDate.Clone());
        return rate;
    }

    private Rate findMatchingRate() {
        return findRate(getParentCollection().getParentResource().getRates().getAllRates(), getRateTable());
    }

    /**
     * Returns null for a null or empty list. Among rates of the given table, a lone match that
     * starts at minDate wins; otherwise the first match that starts later and whose costs are not
     * all default wins. Example: matches A at minDate and B later with costs set give B, because
     * the count is two and A starts at minDate. A single later match with default costs gives
     * null.
     */
    static Rate findRate(IGenericList<Rate> rates, int rateTableId) {
        if (rates == null || rates.size() == 0) {
            return null;
        }
        List<Rate> matchedRates = new List();
        Iterator it = rates.iterator();
        try {
            while (it.hasNext()) {
                Rate rate = (Rate) it.next();
                if (rate.getRateTable() == rateTableId) {
                    matchedRates.addItem(rate);
                }
            }
        } finally {
            if (IteratorUtils.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
        if (matchedRates.size() == 1 && ((Rate) matchedRates.getItem(0)).hasDefaultRatesFrom()) {
            return (Rate) matchedRates.getItem(0);
        }
        for (int i = 0; i < matchedRates.size(); i++) {
            if (!((Rate) matchedRates.getItem(i)).hasDefaultRatesFrom() && !((Rate) matchedRates.getItem(i)).hasDefaultCosts()) {
                return (Rate) matchedRates.getItem(i);
            }
        }
        return null;
    }

    public final int getOvertimeRateFormat() {
        return overtimeRateFormat;
    }

    LockObject getOvertimeRate() {
        return overtimeRate;
    }

    final RateCollection getParentCollection() {
        return parentCollection;
    }

    /**
     * Sets the parent before writing kinds 0 to 4, because saveToResource reads the parent; for
     * any table other than 0, each write returns early.
     */
    final void attach(RateCollection parentCollection) {
        this.parentCollection = parentCollection;
        saveToResource(0);
        saveToResource(1);
        saveToResource(2);
        saveToResource(3);
        saveToResource(4);
    }

    public final int getRateTable() {
        return rateTable;
    }

    public final void setRateTable(int value) {
        rateTable = value;
    }

    /**
     * RateCollection uses this converted date as the key in its per-table sorted map.
     */
    public final Date getRatesFrom() {
        DateTimeValue pRateDate = getRatesFromRaw();
        return DateTimeValue.toDate(pRateDate);
    }

    DateTimeValue getRatesFromRaw() {
        return ratesFromDate.Clone();
    }

    void setRatesFromDate(DateTimeValue value) {
        ratesFromDate = value.Clone();
    }

    DateTimeValue getRatesToDate() {
        return ratesToDate.Clone();
    }

    void setRatesToDate(DateTimeValue value) {
        ratesToDate = value.Clone();
    }

    public final int getStandardRateFormat() {
        return standardRateFormat;
    }

    LockObject getStandardRate() {
        return standardRate;
    }

    private boolean hasDefaultRatesFrom() {
        return DateTimeValue.areEqual(getRatesFromRaw(), minDate);
    }

    /**
     * True only when all three cost objects equal the reference LockObject built here.
     */
    private boolean hasDefaultCosts() {
        return LockObject.areEqual(getStandardRate(), new LockObject(StringDecoder.decode(new byte[]{}))) && LockObject.areEqual(getOvertimeRate(), new LockObject(StringDecoder.decode(new byte[]{})))
                && LockObject.areEqual(getCostPerUse(), new LockObject(StringDecoder.decode(new byte[]{})));
    }

    // Copies the matching rate's value of the given kind onto the parent resource (rate table 0 only).
    private void saveToResource(int dataEventType) {
        // Only table 0 writes back, and only when there is a parent collection and resource; the
        // value written comes from findMatchingRate, not from this instance.
        if (getRateTable() != 0 || getParentCollection() == null || getParentCollection().getParentResource() == null) {
            return;
        }
        Rate r = findMatchingRate();
        if (r != null) {
            switch (dataEventType) {
                case 0:
                    getParentCollection().getParentResource().setCost(Rsc.STANDARD_RATE.Clone(), r.getStandardRate().Clone());
                    break;
                case 1:
                    getParentCollection().getParentResource().set(Rsc.STANDARD_RATE_FORMAT.Clone(), Integer.valueOf(r.getStandardRateFormat()));
                    break;
                case 2:
                    getParentCollection().getParentResource().setCost(Rsc.OVERTIME_RATE.Clone(), r.getOvertimeRate().Clone());
                    break;
                case 3:
                    getParentCollection().getParentResource().set(Rsc.OVERTIME_RATE_FORMAT.Clone(), Integer.valueOf(r.getOvertimeRateFormat()));
                    break;
                case 4:
                    getParentCollection().getParentResource().setCost(Rsc.COST_PER_USE.Clone(), r.getCostPerUse().Clone());
                    break;
                default:
                    throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[]{}), Integer.valueOf(dataEventType), null);
            }
        }
    }
}
