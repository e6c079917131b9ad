/*
 * Action whose run passes its task to the stored CalcTaskDates callback; both fields must be set
 * before running it.
 */
package com.belvovio.comparison.internal.c.a.t;

class RescheduleAlgorithm$1 extends com.belvovio.comparison.internal.c.a.t.private_.threading.Action
{
    Task task;
    RescheduleAlgorithm.CalcTaskDates dates;

    @Override
    public void run() {
        this.dates.invoke(this.task);
    }
}
