/*
 * A composite of type 4074 whose order table puts InfoRecord children (type 4101, any instance)
 * first. The no-argument constructor seeds one InfoRecord, and getInfo finds it and marks it
 * processed.
 */
package com.belvovio.comparison.internal.c.a.s.c.records2;

public class DocumentRecord extends CompositeRecord {
    private static final int[] keys = {4101, Integer.MAX_VALUE};

    DocumentRecord() {
        getHeader().setType(4074);
        getChildren().addItem(new InfoRecord());
    }

    DocumentRecord(int type) {
        getHeader().setType(4074);
    }

    public final InfoRecord getInfo() {
        return (InfoRecord) findChildByType(4101);
    }

    @Override
    protected int[] getChildOrder() {
        return keys;
    }
}
