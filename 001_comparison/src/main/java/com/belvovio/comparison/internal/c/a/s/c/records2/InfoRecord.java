/*
 * Type 4101 composite whose order table puts type 4100 children of any instance before instance-0
 * type 4026 children. The no-argument constructor seeds a DeviceInfoRecord and an empty-named
 * GroupRecord with instance 0, and getDeviceInfo and getDefaultGroup look these up.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class InfoRecord extends CompositeRecord {
    private static final int[] keys = new int[]{4100, Integer.MAX_VALUE, 4026, 0};

    public InfoRecord() {
        this.getHeader().setType(4101);
        this.getChildren().addItem(new DeviceInfoRecord());
        this.getChildren().addItem(new GroupRecord("", (short) 0));
    }

    public InfoRecord(int type) {
        this.getHeader().setType(4101);
    }

    public final DeviceInfoRecord getDeviceInfo() {
        return (DeviceInfoRecord) this.findChildByType(4100);
    }

    public final GroupRecord getDefaultGroup() {
        return this.findGroup((short) 0);
    }

    /**
     * The child list changes only when no GroupRecord child has an instance equal to
     * h.getHeaderType(); in that case h is appended.
     */
    public final void addGroup(GroupRecord h) {
        GroupRecord existing = this.findGroup(h.getHeaderType());
        if (existing != null) {
            existing = h;
        } else {
            this.getChildren().addItem(h);
        }

    }

    @Override
    protected int[] getChildOrder() {
        return keys;
    }
}
