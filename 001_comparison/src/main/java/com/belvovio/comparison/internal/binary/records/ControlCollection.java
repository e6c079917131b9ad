/*
 * Holds Control records under an owner node and offers lookups by position, ID and Name, each
 * returning null when nothing matches. add re-parents the control's node to the owner and returns
 * the control's zero-based position.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.lang.StringUtil;

public class ControlCollection extends Collection<Control> {

    private ElementContainer owner;

    ControlCollection(ElementContainer parent) {
        super();
        owner = parent;
    }

    @Override
    public int add(Control item) {
        item.getNode().setParent(owner);
        getInnerList().add(item);
        return getInnerList().size() - 1;
    }

    public void remove(Control item) {
        getInnerList().remove(item);
    }

    /**
     * Index of the list starts with 0
     */
    public Control getControl(int itemIndex) {
        Control ctr = null;
        if (isExist(itemIndex)) {
            ctr = this.get(itemIndex);
        }
        return ctr;
    }

    public Control getControlFromId(int id) {
        Control ctr = null;
        // Scans in list order, so if IDs repeat, the first control with that ID is returned.
        for (Control ctr1 : this.getInnerList()) {
            if (ctr1.getID() == id) {
                ctr = ctr1;
                break;
            }
        }
        return ctr;
    }

    public Control getControlFromName(String name) {
        Control ctr = null;
        for (Control ctr1 : this.getInnerList()) {
            // Only Name is compared, so a control known only by NameU is not found here.
            if (StringUtil.areEqual(ctr1.getName(), name)) {
                ctr = ctr1;
                break;
            }
        }
        return ctr;
    }
}
