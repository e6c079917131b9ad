/*
 * Accumulates samples for one task and one risk item type. The constructor creates a calculator
 * from the task's parent project and the parent collection's total. update feeds each
 * DateTimeValue's raw value into the calculator, and the getters and toString read its current
 * result and standard deviation. toString produces a header naming the task and item type, then
 * the formatted result date, then the deviation.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.EnumNames;
import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.lib.core.projects.private_.text.StringBuilderWrapper;

public class RiskItemStatistics {

    private final int itemType;
    private final RiskItemStatisticsCalculator calculator;
    private final Task task;

    RiskItemStatistics(Task task, int itemType, RiskItemStatisticsCollection parentStatisticsCollection) {
        this.task = task;
        this.itemType = itemType;
        // The parent collection is used only here, for its total, and is not kept; a null task or
        // collection throws NullPointerException at this point.
        this.calculator = new RiskItemStatisticsCalculator(task.getParentProject(), parentStatisticsCollection.getTotal());
    }

    final void update(DateTimeValue v) {
        this.calculator.addSample(v.getRawValue());
    }

    DateTimeValue getDateTime() {
        return this.calculator.getResult();
    }

    public final Duration getStandardDeviation() {
        return this.calculator.getStandardDeviation();
    }

    @Override
    public String toString() {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.append(StringComparer2.format(this.task, StringDecoder.decode(new byte[]{}), EnumNames.nameOf(RiskItemType.class, this.itemType)));
        sb.newLine();
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.appendLine(this.getDateTime().toFormattedString(StringDecoder.decode(new byte[]{})));
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.appendLine(getStandardDeviation().toString());
        return sb.toString();
    }
}
