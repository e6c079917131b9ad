/*
 * Supplies the two flag lists of a FieldDescriptorTable by overriding its init hooks. Each hook
 * passes one fixed array of three-number ValueEntry items, and the constructor only forwards the
 * context to the parent.
 */
package com.belvovio.comparison.internal.fields;

class ExtendedFlagTable extends FieldDescriptorTable {
    
    public ExtendedFlagTable(Context ctx) {
        super(ctx);
    }
    
    /**
     * Twenty entries in two runs of ten, with first numbers rising by one within each run. The
     * third number doubles from 2 to 128 under one second number, then goes on 1, 2, 4 under the
     * next, so (24, 128) is followed by (25, 1) and (33, 128) by (34, 1).
     */
    @Override
    protected void initPrimaryFlags() {
        addPrimaryFlags(
             new ValueEntry[] {
                new ValueEntry(188743752, 24, 2),
                new ValueEntry(188743753, 24, 4),
                new ValueEntry(188743754, 24, 8),
                new ValueEntry(188743755, 24, 16),
                new ValueEntry(188743756, 24, 32),
                new ValueEntry(188743757, 24, 64),
                new ValueEntry(188743758, 24, 128),
                new ValueEntry(188743759, 25, 1),
                new ValueEntry(188743760, 25, 2),
                new ValueEntry(188743761, 25, 4),
                new ValueEntry(188743972, 33, 2),
                new ValueEntry(188743973, 33, 4),
                new ValueEntry(188743974, 33, 8),
                new ValueEntry(188743975, 33, 16),
                new ValueEntry(188743976, 33, 32),
                new ValueEntry(188743977, 33, 64),
                new ValueEntry(188743978, 33, 128),
                new ValueEntry(188743979, 34, 1),
                new ValueEntry(188743980, 34, 2),
                new ValueEntry(188743981, 34, 4)
                    
             });
    }
    
    /**
     * Twenty entries that pair second and third numbers the same way, e.g. (19, 128) followed by
     * (20, 1), and (24, 128) followed by (25, 1) through (26, 1).
     */
    @Override
    protected void initSecondaryFlags() {
        addSecondaryFlags(
                new ValueEntry[] {
                    new ValueEntry(205521023, 19, 128),
                    new ValueEntry(205521024, 20, 1),
                    new ValueEntry(205521025, 20, 2),
                    new ValueEntry(205521016, 20, 4),
                    new ValueEntry(205521027, 20, 8),
                    new ValueEntry(205521028, 20, 16),
                    new ValueEntry(205521029, 20, 32),
                    new ValueEntry(205521030, 20, 64),
                    new ValueEntry(205521031, 20, 128),
                    new ValueEntry(205521022, 19, 64),
                    new ValueEntry(205521091, 24, 128),
                    new ValueEntry(205521092, 25, 1),
                    new ValueEntry(205521093, 25, 2),
                    new ValueEntry(205521094, 25, 4),
                    new ValueEntry(205521095, 25, 8),
                    new ValueEntry(205521096, 25, 16),
                    new ValueEntry(205521097, 25, 32),
                    new ValueEntry(205521098, 25, 64),
                    new ValueEntry(205521099, 25, 128),
                    new ValueEntry(205521100, 26, 1)
                });
    }
}
