/*
 * Stores the LockState record for one shape lock; the field stays null until setLockState is
 * called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.LockState;

class LockStateHolder extends AbstractLockHolder {
    private LockState lockState;

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState value) {
        lockState = value;
    }
}
