/*
 * Declares the _XFTRIGGER option with code 0x40000073 and overrides the trigger code to return
 * 122.
 */
package com.belvovio.comparison.internal.binary.records;

class XfTriggerRecord extends NamedOption {
    public XfTriggerRecord() {
        super(1, "_XFTRIGGER", 0x40000073);
    }

    @Override
    protected byte getTriggerCode() {
        return 122;
    }
}
