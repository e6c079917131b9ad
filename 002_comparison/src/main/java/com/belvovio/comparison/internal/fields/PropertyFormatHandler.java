/*
 * Registers a PropertyIdTable and an ExtendedFlagTable, then in readRecords turns two record
 * entries into a Baseline progress and cost. It also refreshes key 0 of the calculation's primary
 * and secondary caches from two more entries.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.lang.Geometry;

class PropertyFormatHandler extends FieldTableWriter {

    public PropertyFormatHandler(Context ctx) {
        super(ctx);
    }

    @Override
    protected void initRecords() {
        addTable(new PropertyIdTable());
        addTable(new ExtendedFlagTable(getHost()));
    }

    @Override
    protected void readRecords(Calculation calculation, IndexTable<Integer, byte[]> records, byte[] data, byte[] extraData) {
        // The field table must be a PropertyIdTable, since the idOf and offsetOf lookups below
        // come from it.
        PropertyIdTable propertyMapper = BitUtils.castTo(this.getFields(), PropertyIdTable.class);
        Baseline props = new Baseline();
        if (records.containsKey(propertyMapper.idOf(205520913))) {
            props.addProgress(ByteReader.readPercent(records.get(propertyMapper.idOf(205520913)), 0).getValue());
        }
        if (records.containsKey(propertyMapper.idOf(205520911))) {
            // Cost is the stored double divided by 100 before scaling, e.g. 250.0 becomes 2.5; the
            // resulting span's ticks are converted by the host and copied.
            props.addCost(this.getHost()
                    .toDuration(ByteReader.toSpan(BitUtils.scaleToLong(
                            ByteReader.readDouble(records.get(propertyMapper.idOf(205520911)), 0) / 100.0, 14), 5)
                            .getTicks())
                    .copy());
        }
        // The Baseline is applied only when the progress check passes or the cost is positive;
        // otherwise the settings are not touched.
        if ((Geometry.contains(props.getProgress(), BitUtils.pack(0, 9)) || props.getCost().getAmount().toDouble() > 0)) {
            calculation.getSettings().apply(props);
        }
        // Key 0 is removed from both caches first, so an entry from an earlier call does not
        // remain when the new records lack the matching data.
        if (calculation.getPrimaryCache().containsKey(0)) {
            calculation.getPrimaryCache().remove(0);
        }
        if (calculation.getSecondaryCache().containsKey(0)) {
            calculation.getSecondaryCache().remove(0);
        }
        if (records.containsKey(propertyMapper.offsetOf(158))) {
            calculation.getPrimaryCache().put(0, records.get(propertyMapper.offsetOf(158)));
        }
        if (records.containsKey(propertyMapper.offsetOf(159))) {
            calculation.getSecondaryCache().put(0, records.get(propertyMapper.offsetOf(159)));
        }
    }
}
