/*
 * Holds one extension container as a shape's lock state; LockCopier's copy methods write it and
 * its save methods read it back.
 */
package com.belvovio.comparison.internal.shapes;

class LockHolder extends AbstractMarker {
    private com.belvovio.comparison.internal.spreadsheet.model.EffectContainer lockState;

    public com.belvovio.comparison.internal.spreadsheet.model.EffectContainer getLockState() {
        return lockState;
    }

    public void setLockState(com.belvovio.comparison.internal.spreadsheet.model.EffectContainer lockState) {
        this.lockState = lockState;
    }
}
