/*
 * Record container for a control entry. The no-argument constructor builds a ReferenceRecord and
 * an empty StringRecord2. The accessors look those children up again on each call instead of
 * caching them. Options are StringRecord2 children that are appended after the defaults.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.helpers.BitOps;

public class ExControl extends RecordContainer {
    private static final int[] childTypes = new int[] { 4100, 0x7FFFFFFF, 4026, 0 };

    public ExControl() {
        getHeader().setRecordType(BitOps.shift(4101, 9));
        getChildren().addItem(new ReferenceRecord());
        getChildren().addItem(new StringRecord2("", (short) 0));
    }

    /**
     * Sets only the header type and leaves the child list empty, unlike the no-argument
     * constructor.
     */
    public ExControl(int parameter) {
        getHeader().setRecordType(BitOps.shift(4101, 9));
    }

    public ReferenceRecord getHeaderAtom() {
        return (ReferenceRecord) findChildOfType(BitOps.shift(4100, 9));
    }

    public StringRecord2 getDefaultOption() {
        return findTextAtom((short) 0);
    }

    public void addOption(StringRecord2 option) {
        // Appends only when findTextAtom finds no child for the option's default key; otherwise
        // the children stay as they are.
        if (findTextAtom(option.getDefaultKey()) != null) {
            StringRecord2 existent = option;
        } else {
            getChildren().addItem(option);
        }
    }

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
