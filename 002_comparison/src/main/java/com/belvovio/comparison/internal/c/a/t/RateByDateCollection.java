/*
 * Sorted map from a rate's start date to the rate, one map per rate table in RateCollection;
 * resetStandardRateFormats walks every entry and resets each rate's standard format.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.SortedDictionary;

import java.util.Date;
import java.util.Iterator;

public class RateByDateCollection extends SortedDictionary<Date, Rate> {
    final void resetStandardRateFormats() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((Rate) ((KeyValuePair) it.next()).getValue()).resetStandardRateFormat();
        }
    }
}
