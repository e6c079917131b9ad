/*
 * Supplies a FieldMaskTable with two fixed sets of ValueEntry triples: collectPrimary hands one
 * set to addPrimary and collectSecondary hands the other to addSecondary. The constructor only
 * forwards the ProjectModel to the base class, and the table's contents come entirely from these
 * two overrides.
 */
package com.belvovio.comparison.internal.fields;

class FieldDescriptorTable extends FieldMaskTable {
    public FieldDescriptorTable(ProjectModel projectModel) {
        super(projectModel);
    }

    @Override
    protected void collectPrimary() {
        // Each triple holds an id, a second number and a power-of-two third number. Within the run
        // the third number doubles from 1 to 128, and then the second number goes up by one, so
        // (188743761, 36, 128) is followed by (188743972, 37, 1). The ids step by one except for
        // the jump from 188743761 to 188743972, where the mask sequence carries on unbroken.
        addPrimary(new ValueEntry[]{new ValueEntry(188743752, 35, 64),
                new ValueEntry(188743753, 35, 128),
                new ValueEntry(188743754, 36, 1),
                new ValueEntry(188743755, 36, 2),
                new ValueEntry(188743756, 36, 4),
                new ValueEntry(188743757, 36, 8),
                new ValueEntry(188743758, 36, 16),
                new ValueEntry(188743759, 36, 32),
                new ValueEntry(188743760, 36, 64),
                new ValueEntry(188743761, 36, 128),
                new ValueEntry(188743972, 37, 1),
                new ValueEntry(188743973, 37, 2),
                new ValueEntry(188743974, 37, 4),
                new ValueEntry(188743975, 37, 8),
                new ValueEntry(188743976, 37, 16),
                new ValueEntry(188743977, 37, 32),
                new ValueEntry(188743978, 37, 64),
                new ValueEntry(188743979, 37, 128),
                new ValueEntry(188743980, 38, 1),
                new ValueEntry(188743981, 38, 2)
        });
    }

    @Override
    protected void collectSecondary() {
        // Same layout as the primary set: the run starts at (28, 32), climbs to 128 and then moves
        // to 29 with 1. The ids jump from 205521031 to 205521091 while the second and third
        // numbers keep their sequence.
        addSecondary(new ValueEntry[]{new ValueEntry(205521022, 28, 32),
                new ValueEntry(205521023, 28, 64),
                new ValueEntry(205521024, 28, 128),
                new ValueEntry(205521025, 29, 1),
                new ValueEntry(205521026, 29, 2),
                new ValueEntry(205521027, 29, 4),
                new ValueEntry(205521028, 29, 8),
                new ValueEntry(205521029, 29, 16),
                new ValueEntry(205521030, 29, 32),
                new ValueEntry(205521031, 29, 64),
                new ValueEntry(205521091, 29, 128),
                new ValueEntry(205521092, 30, 1),
                new ValueEntry(205521093, 30, 2),
                new ValueEntry(205521094, 30, 4),
                new ValueEntry(205521095, 30, 8),
                new ValueEntry(205521096, 30, 16),
                new ValueEntry(205521097, 30, 32),
                new ValueEntry(205521098, 30, 64),
                new ValueEntry(205521099, 30, 128),
                new ValueEntry(205521100, 31, 1)
        });
    }
}
