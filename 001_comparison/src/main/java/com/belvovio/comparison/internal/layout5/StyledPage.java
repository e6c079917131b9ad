/*
 * Holds a page's settings bound and a fill value, storing and returning copies made by cloneValue
 * so changes to a passed or returned object do not reach the stored state. getRange exposes the
 * value set by setFillBrush as the RangeProvider range.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Bound;
import com.belvovio.comparison.internal.layout5.platform.system.DateTime;

/**
 * Page properties; getters and setters work on copies.
 */
abstract class StyledPage implements RangeProvider {
    private Bound pageSettings;
    private DateTime fillBrush;

    StyledPage() {
        this.pageSettings = new Bound();
        this.fillBrush = new DateTime();
    }

    public final Bound getPageSettings() {
        return this.pageSettings.cloneValue();
    }

    public final void setPageSettings(final Bound value) {
        this.pageSettings = value.cloneValue();
    }

    @Override
    public final DateTime getRange() {
        return this.fillBrush.cloneValue();
    }

    public final void setFillBrush(final DateTime value) {
        this.fillBrush = value.cloneValue();
    }
}
