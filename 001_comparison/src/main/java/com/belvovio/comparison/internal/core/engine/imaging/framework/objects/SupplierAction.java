/*
 * AsyncAction whose execute runs the supplier's compute and hands the value to the supplier's
 * pushResult.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class SupplierAction extends AsyncAction {

    ValueSupplier supplier;

    @Override
    public void execute() {
        supplier.pushResult(supplier.compute());
    }
}
