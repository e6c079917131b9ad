/*
 * Supplies fixed id tables and an integer value map to the FieldValueLoader base. Both entry
 * tables follow one pattern. The first value is an id. The third is a single power of two that
 * doubles on each entry and wraps from 128 to 1 when the second value goes up by one. So twenty
 * entries cover twenty consecutive bit positions.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.system.collections.GenericDictionary;

class FieldMaskTable extends FieldValueLoader
{
    public FieldMaskTable(Context context)
    {
        super(context);
        // initMappings runs after super(context), so the map it installs replaces any value map
        // set during base construction.
        initMappings();
    }

    @Override
    protected void collectPrimary()
    {
        // Primary entries span second values 37 to 40; the ids are consecutive except for a jump
        // after the tenth entry, from 188743761 to 188743972.
        setPrimaryFields(new ValueEntry[]{
            new ValueEntry(188743752, 37, 32),
            new ValueEntry(188743753, 37, 64),
            new ValueEntry(188743754, 37, 128),
            new ValueEntry(188743755, 38, 1),
            new ValueEntry(188743756, 38, 2),
            new ValueEntry(188743757, 38, 4),
            new ValueEntry(188743758, 38, 8),
            new ValueEntry(188743759, 38, 16),
            new ValueEntry(188743760, 38, 32),
            new ValueEntry(188743761, 38, 64),
            new ValueEntry(188743972, 38, 128),
            new ValueEntry(188743973, 39, 1),
            new ValueEntry(188743974, 39, 2),
            new ValueEntry(188743975, 39, 4),
            new ValueEntry(188743976, 39, 8),
            new ValueEntry(188743977, 39, 16),
            new ValueEntry(188743978, 39, 32),
            new ValueEntry(188743979, 39, 64),
            new ValueEntry(188743980, 39, 128),
            new ValueEntry(188743981, 40, 1)
        });
    }
    
    @Override
    protected void collectSecondary()
    {
        // Secondary entries span second values 28 to 31 with the same bit sequence; the ids jump
        // after the tenth entry, from 205521031 to 205521091.
        setSecondaryFields(new ValueEntry[]{
            new ValueEntry(205521022, 28, 32),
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

    private void initMappings()
    {
        setValueMap(new GenericDictionary<Integer, Integer>());

        // The ten pairs form two consecutive runs: 103 to 105 map to 183 to 185, and 275 to 281
        // map to 337 to 343.
        getValueMap().add(Integer.valueOf(103), Integer.valueOf(183));
        getValueMap().add(Integer.valueOf(104), Integer.valueOf(184));
        getValueMap().add(Integer.valueOf(105), Integer.valueOf(185));
        getValueMap().add(Integer.valueOf(275), Integer.valueOf(337));
        getValueMap().add(Integer.valueOf(276), Integer.valueOf(338));
        getValueMap().add(Integer.valueOf(277), Integer.valueOf(339));
        getValueMap().add(Integer.valueOf(278), Integer.valueOf(340));
        getValueMap().add(Integer.valueOf(279), Integer.valueOf(341));
        getValueMap().add(Integer.valueOf(280), Integer.valueOf(342));
        getValueMap().add(Integer.valueOf(281), Integer.valueOf(343));
    }
}
