/*
 * Fills a TextRun's properties from task data, parent data and an optional keyed reader of byte
 * slices. writeProperties registers defaults and the hint map, applies text settings, and returns
 * when the skip flag is set; otherwise it applies run and frame settings, reads an optional date
 * and short value from entry 143, then applies builder, custom, document, column and page settings
 * in that order.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.collections.CacheMap;
import com.belvovio.comparison.internal.c.a.t.b.collections.IntegerMap;
import com.belvovio.comparison.internal.c.a.t.b.system.IntegerValues;

class TaskDataWriter
        extends AbstractPropertyFiller {
    public TaskDataWriter(DocumentContext document) {
        super(document);
    }

    @Override
    protected PageNodeCollector createBuilder() {
        return new IndexedLookup(this.getDocument(), 2);
    }

    protected void addDefaults() {
        this.add(new TagLayoutSpec());
    }

    public final void writeProperties(TextRun props, Reader<ByteSlice> vdr, ByteSlice data, ByteSlice parentData, IntegerMap<Integer, CalendarRule> settingsByHint) {
        int pos;
        this.addDefaults();
        this.setHintMap(settingsByHint);
        this.applyTextSettings(props, parentData.copy(), data.copy());
        // Only text settings have been applied when this flag is checked; a set flag leaves entry
        // 143 and all later settings unapplied.
        if (props.getValue(PropertyNames.skipFlag.copy()).isTrue()) {
            return;
        }
        this.applyRunSettings(props, data.copy(), vdr);
        this.applyFrameSettings(props, vdr);
        ByteSlice[] args = new ByteSlice[]{new ByteSlice()};
        // The lookup is skipped when the reader is null; on success the slice is written into
        // args[0].
        boolean found = vdr != null && vdr.tryGet(143, args);
        ByteSlice vdrData2 = args[0];
        if (found) {
            TableParser parser = new TableParser(vdrData2.copy());
            Integer[] p = new Integer[]{0};
            // Read each value only when its offset is known and enough bytes follow it.
            int n = !(!parser.getEntries().tryGetValue(205521219, p)) && vdrData2.size() >= ((int)p[0] + 4) ? 1 : 0;
            pos = p[0].intValue();
            if (n != 0) {
                props.storeProperty(PropertyNames.dateValue.copy(), BinaryValueConverter.readDateTime(vdrData2.copy(), pos).getValue());
            }
            p[0] = pos;
            n = !(!parser.getEntries().tryGetValue(205521221, p)) && vdrData2.size() >= ((int)p[0] + 2) ? 1 : 0;
            pos = p[0].intValue();
            if (n != 0) {
                // Masking with 65535 keeps the value in the unsigned 16-bit range, e.g. a read of
                // -1 becomes 65535.
                props.setValue(PropertyNames.shortValue.copy(), BinaryValueConverter.readUShort(vdrData2.copy(), pos) & 65535);
            }
        }
        this.applyBuilderSettings(props, parentData.copy(), vdr);
        this.writeCustomProperties(props, vdr);
        this.applyDocumentSettings(props);
        this.applyColumnSettings(props, vdr);
        this.applyPageSettings(props, vdr);
    }

    private void writeCustomProperties(TextRun props, Reader<ByteSlice> vdr) {
        if (vdr == null) {
            return;
        }
        // Maps each reader key from 113 to 122 to the number stored as its ChangeInfo2 document
        // name; keys rise by 1 and numbers by 2.
        CacheMap<Integer, Integer> vdrSpecs = new CacheMap<Integer, Integer>();
        vdrSpecs.addItem(113, 205521174);
        vdrSpecs.addItem(114, 205521176);
        vdrSpecs.addItem(115, 205521178);
        vdrSpecs.addItem(116, 205521180);
        vdrSpecs.addItem(117, 205521182);
        vdrSpecs.addItem(118, 205521184);
        vdrSpecs.addItem(119, 205521186);
        vdrSpecs.addItem(120, 205521188);
        vdrSpecs.addItem(121, 205521190);
        vdrSpecs.addItem(122, 205521192);
        int id = 113;
        while (id < 123) {
            ByteSlice[] pair = new ByteSlice[]{new ByteSlice()};
            // Missing keys are skipped; each found key adds one ChangeInfo2 whose index is the int
            // read at offset 0 of its slice.
            boolean found = vdr.tryGet(id, pair);
            ByteSlice data = pair[0];
            if (found) {
                ChangeInfo2 info = new ChangeInfo2();
                info.setDocumentName(IntegerValues.toString(vdrSpecs.get_Item(id).intValue()));
                info.setIndex(BinaryValueConverter.readInt(data.copy(), 0));
                props.getFormatting().add(info);
            }
            ++id;
        }
    }
}
