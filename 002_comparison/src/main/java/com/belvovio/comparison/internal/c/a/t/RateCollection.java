/*
 * Groups a resource's rates into one RateByDateCollection per rate table number and exposes them
 * as a Map from table number to that collection. The constructors require a non-null resource and
 * rate list and pass each rate through addRate. addRate creates tables on demand, may insert a
 * default rate starting at minDate, and attaches every rate so that table 0 values reach the
 * resource. size counts rates across all tables rather than tables, and getAllRates flattens them
 * into one list.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.IEnumerator;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.formats.project.model.private_.util.IteratorUtils;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RateCollection extends AbstractMap<Integer, RateByDateCollection> implements Iterable<Map.Entry<Integer, RateByDateCollection>> {
    private static final DateTimeValue minDate = new DateTimeValue(1984, 1, 1, 0, 0, 0);
    /**
     * Maps a table number to that table's rates; tables are created only by addRate or put.
     */
    private final IGenericDictionary<Integer, RateByDateCollection> rateTables = new Dictionary<Integer, RateByDateCollection>();
    private final Resource resource;

    RateCollection(Resource resource) {
        this(resource, new List());
    }

    RateCollection(Resource resource, IGenericCollection<Rate> rates) {
        if (resource == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (rates == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        this.resource = resource;
        Iterator it = rates.iterator();
        try {
            while (it.hasNext()) {
                addRate((Rate) it.next());
            }
        } finally {
            if (IteratorUtils.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
    }

    /**
     * Rejects null, then makes sure the rate's table exists before any lookup in it.
     */
    final Rate addRate(Rate rate) {
        if (rate == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (!rateTables.containsKey(Integer.valueOf(rate.getRateTable()))) {
            rateTables.set_Item(Integer.valueOf(rate.getRateTable()), new RateByDateCollection());
        }
        // A table whose first rate starts after the minimum date gets a default rate covering the gap.
        if (rateTables.get_Item(Integer.valueOf(rate.getRateTable())).size() == 0 && DateTimeValue.areNotEqual(rate.getRatesFromRaw(), Rate.minDate)) {
            Rate defaultRate = Rate.createForRateTable(rate.getRateTable());
            // Skips the default when its start-date key is already taken in that table.
            if (!getByRateType(rate.getRateTable()).containsKey(defaultRate.getRatesFrom())) {
                rateTables.get_Item(Integer.valueOf(rate.getRateTable())).addItem(defaultRate.getRatesFrom(), defaultRate);
                defaultRate.attach(this);
                // The default rate ends where the new rate starts. Example: for an empty table 2
                // and a rate starting at a later date D, a default rate is stored at minDate with
                // its end set to D, then the new rate is stored at D, which leaves two entries.
                defaultRate.setRatesToDate(rate.getRatesFromRaw().Clone());
            }
        }
        // A rate starting at minDate is stored only if the table has no entry at minDate yet;
        // attach below runs either way.
        boolean keyExists = getByRateType(rate.getRateTable()).containsKey(DateTimeValue.toDate(Rate.minDate.Clone()));
        if (DateTimeValue.areNotEqual(rate.getRatesFromRaw(), Rate.minDate) || !keyExists) {
            rateTables.get_Item(Integer.valueOf(rate.getRateTable())).addItem(rate.getRatesFrom(), rate);
        }
        rate.attach(this);
        return rate;
    }

    @Override
    public final void clear() {
        rateTables.clear();
    }

    @Override
    public Set<Entry<Integer, RateByDateCollection>> entrySet() {
        throw new NotImplementedException();
    }

    public final RateByDateCollection getByRateType(int rateTableType) {
        // A missing table yields a new empty collection that is not stored, so changes made to it
        // do not reach this map.
        return rateTables.containsKey(Integer.valueOf(rateTableType)) ? rateTables.get_Item(Integer.valueOf(rateTableType)) : new RateByDateCollection();
    }

    public final Resource getParentResource() {
        return resource;
    }

    @Override
    public final IEnumerator iterator() {
        return rateTables.iterator();
    }

    /**
     * Resets the standard format of every rate in every table.
     */
    final void resetAllStandardRates() {
        Iterator it = rateTables.iterator();
        try {
            while (it.hasNext()) {
                ((RateByDateCollection) ((KeyValuePair) it.next()).getValue()).resetStandardRateFormats();
            }
        } finally {
            if (IteratorUtils.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
    }

    @Override
    public final int size() {
        // Sums the rates in every table; for example, tables holding 2 and 3 rates give 5.
        int n = 0;
        Iterator it = rateTables.iterator();
        try {
            while (it.hasNext()) {
                n += ((RateByDateCollection) ((KeyValuePair) it.next()).getValue()).size();
            }
            return n;
        } finally {
            if (IteratorUtils.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
    }

    List<Rate> getAllRates() {
        // Concatenates each table's values in the dictionary's iteration order.
        List<Rate> allRates = new List();
        Iterator it = rateTables.iterator();
        try {
            while (it.hasNext()) {
                allRates.addRange(((RateByDateCollection) ((KeyValuePair) it.next()).getValue()).getValues());
            }
            return allRates;
        } finally {
            if (IteratorUtils.isInstanceOf(it, CloseableIterator.class)) {
                ((CloseableIterator) it).dispose();
            }
        }
    }

    @Override
    public final RateByDateCollection get(Object rateTableType) {
        // Only Integer keys are accepted and any other type throws IllegalArgumentException; the
        // dictionary's get_Item decides what a missing Integer returns.
        if (rateTableType instanceof Integer) {
            return rateTables.get_Item((Integer) rateTableType);
        }
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}));
    }

    @Override
    public final RateByDateCollection put(Integer integer, RateByDateCollection rateByDateCollection) {
        // A one-element array serves as the out slot for tryGetValue, which lets put return the
        // replaced collection or null, like Map.put.
        Object[] semantic = {null};
        if (rateTables.tryGetValue(integer, semantic)) {
            rateTables.set_Item(integer, rateByDateCollection);
            return (RateByDateCollection) semantic[0];
        }
        rateTables.set_Item(integer, rateByDateCollection);
        return null;
    }
}
