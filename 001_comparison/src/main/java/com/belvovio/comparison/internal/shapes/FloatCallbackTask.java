/*
 * Work item that, when executed, hands its stored value to its callback; set callback first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.shapes.common.tasks.WorkItem;

class FloatCallbackTask extends WorkItem {

    float value;
    AnimationBuilder.FloatCallback callback;

    @Override
    public void execute() {
        callback.onValue(value);
    }
}
