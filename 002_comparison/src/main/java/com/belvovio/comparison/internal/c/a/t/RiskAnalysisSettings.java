/*
 * Settings whose constructor sets the iteration count to 100 through the setter; the setter does
 * no range check, so zero or negative values are stored as given.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.DateTimeValue;

public class RiskAnalysisSettings {
    private int iterationsCount;
    private DateTimeValue dateTime = new DateTimeValue();
    private final RiskPatternCollection patterns = new RiskPatternCollection();

    public RiskAnalysisSettings() {
        this.setIterationsCount(100);
    }

    public final void setIterationsCount(int value) {
        this.iterationsCount = value;
    }
}
