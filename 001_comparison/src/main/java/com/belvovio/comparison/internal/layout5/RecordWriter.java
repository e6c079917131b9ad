/*
 * Fills a text run's properties from the four corner slices and the callback reader of a
 * QuadPoints value. writeRecord is the entry point. It sets up the record table once, stores the
 * hint map, and then runs the appliers in a fixed order. A true SKIP_DETAILS value after the text
 * settings stops every later step. writeDimensions derives a timestamp and flags from the top
 * corners, and writeColumns turns keyed reader entries into change entries on the run.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Defaults.Bound;
import com.belvovio.comparison.internal.c.a.t.b.Defaults.IntFormatter;
import com.belvovio.comparison.internal.c.a.t.b.Collections.CacheMap;
import com.belvovio.comparison.internal.c.a.t.b.Collections.IntegerMap;

class RecordWriter extends AbstractPropertyFiller {
    /**
     Flag indicating whether the record table has been set up.
     */
    private boolean initialized;
    
    public RecordWriter(DocumentContext context) {
        super(context);
    }
    
    @Override
    protected PageNodeCollector createBuilder() {
        return new PageNodeCollector(getDocument(), 2);
    }
    
    private boolean isInitialized() {
        return this.initialized;
    }
    
    private void setInitialized(boolean value) {
        this.initialized = value;
    }
    
    // Sets up a fresh record table.
    protected void initialize() {
        // Replaces the shared state that writeDimensions later reads through getState().lookup.
        setState(new RecordTable());
    }
    
    /**
     Fills the properties of the given run from the corner data of <paramref name="corners"/>.
     The record table is set up on the first call.
     
     @param run The run whose properties are written.
     @param corners The data the properties are read from.
     @param hints The hint map used while writing.
     */
    public final void writeRecord(TextRun run, QuadPoints corners, IntegerMap<Integer, CalendarRule> hints) {
        // The flag is set only after initialize returns, so if initialize throws, the next call
        // tries again.
        if (!isInitialized()) {
            initialize();
            setInitialized(true);
        }

        setHintMap(hints);

        // The text settings come first because they decide, through SKIP_DETAILS, whether anything
        // else is written.
        applyTextSettings(run, corners.getBottomRight().copy(), corners.getBottomLeft().copy());

        if (run.getValue(PropertyNames.SKIP_DETAILS.getKey()).isTrue()) {
            return;
        }

        // Each corner is passed as a copy, so the appliers cannot change the slices held by
        // corners.
        writeDimensions(run, corners.getTopRight().copy(), corners.getTopLeft().copy());
        applySectionSettings(run, corners.getBottomLeft().copy(), corners.getCallback());

        applyFrameSettings(run, corners.getCallback());
        applyBuilderSettings(run, corners.getBottomRight().copy(), corners.getCallback());

        this.writeColumns(run, corners.getCallback());

        this.applyDocumentSettings(run);

        applyColumnSettings(run, corners.getCallback());

        applyPageSettings(run, corners.getCallback());
    }

    private void writeDimensions(TextRun run, ByteSlice source, ByteSlice timeData) {
        // The time data is read as a system time only when at least 16 bytes are present; a
        // shorter slice leaves TIMESTAMP unset.
        if (timeData.getLength() >= 16) {
            run.setValue(PropertyNames.TIMESTAMP.getKey(), GuidUtils.formatValue(BinaryValueConverter.readSystemTime(timeData, 0)));
        }

        // Without a source value none of the flags or HAS_ENTRY are written, though the timestamp
        // above may already be set.
        if (!source.hasValue()) {
            return;
        }

        run.setValue(PropertyNames.FLAG_186.getKey(), (Object) new BooleanPair(this.getState().lookup(186, source.copy())));

        // When flag 186 is set, the display, group, style, scale, template and flags properties
        // are overwritten with fixed defaults, and the three path-like values come from the
        // document entry for Bound.EMPTY.
        if (run.getValue(PropertyNames.FLAG_186.getKey()).isTrue()) {
            run.setValue(PropertyNames.DISPLAY_MODE.getKey(), Integer.valueOf(1));

            run.setValue(PropertyNames.DISPLAY_LEVEL.getKey(), Integer.valueOf(1));

            run.setValue(PropertyNames.GROUP_NAME.getKey(), this.getDocument().getEntry(Bound.EMPTY.copy()).getText());

            run.setValue(PropertyNames.STYLE_PATH.getKey(), this.getDocument().getEntry(Bound.EMPTY.copy()).getText());

            run.setValue(PropertyNames.SCALE.getKey(), Double.valueOf(0.0));

            run.setValue(PropertyNames.TEMPLATE_PATH.getKey(), this.getDocument().getEntry(Bound.EMPTY.copy()).getText());

            run.setValue(PropertyNames.FLAGS.getKey(), Integer.valueOf(2));
        }

        // Flags 184 and 185 are looked up whatever flag 186 gave, each from a new copy of the
        // source.
        run.setValue(PropertyNames.FLAG_184.getKey(), (Object) new BooleanPair(this.getState().lookup(184, source.copy())));

        run.setValue(PropertyNames.FLAG_185.getKey(), (Object) new BooleanPair(this.getState().lookup(185, source.copy())));

        boolean hasEntry = this.getDocument().getReader().getFormat().getProperties().getProperty(205521696).isSet(source.copy());
        run.setValue(PropertyNames.HAS_ENTRY.getKey(), Boolean.valueOf(hasEntry));
    }

    // Adds a change entry for every key from 279 to 297 (odd keys only) that the reader provides.
    private void writeColumns(TextRun run, Reader<ByteSlice> reader) {
        if (reader == null) {
            return;
        }

        // Each of the ten keys maps to an identifier that rises by 2 as the key rises by 2, from
        // 279 to 205521174 through 297 to 205521192, and the formatted identifier becomes the
        // change entry's name.
        CacheMap<Integer, Integer> keyMap = new CacheMap<Integer, Integer>();
        keyMap.addItem(Integer.valueOf(279), Integer.valueOf(205521174));
        keyMap.addItem(Integer.valueOf(281), Integer.valueOf(205521176));
        keyMap.addItem(Integer.valueOf(283), Integer.valueOf(205521178));
        keyMap.addItem(Integer.valueOf(285), Integer.valueOf(205521180));
        keyMap.addItem(Integer.valueOf(287), Integer.valueOf(205521182));
        keyMap.addItem(Integer.valueOf(289), Integer.valueOf(205521184));
        keyMap.addItem(Integer.valueOf(291), Integer.valueOf(205521186));
        keyMap.addItem(Integer.valueOf(293), Integer.valueOf(205521188));
        keyMap.addItem(Integer.valueOf(295), Integer.valueOf(205521190));
        keyMap.addItem(Integer.valueOf(297), Integer.valueOf(205521192));

        // With a step of 2 and a bound of 298, i takes exactly the ten mapped keys 279 to 297, so
        // get_Item always finds an entry.
        for (int i = 279; i < 298; i += 2) {
            ByteSlice slice = new ByteSlice();
            ByteSlice[] holder = { slice };
            
            // tryGet reports the value through the one-element holder array, and keys it does not
            // have add nothing.
            boolean found = reader.tryGet(i, holder);
            ByteSlice value = holder[0];
            
            if (found) {
                ChangeInfo2 info = new ChangeInfo2();
                info.setName(IntFormatter.format(keyMap.get_Item(Integer.valueOf(i)).intValue()));

                // From each entry's value, an integer is read at offset 2 and a system time at
                // offset 6.
                info.setValue(BinaryValueConverter.readInt(value.copy(), 2));
                info.setTime(GuidUtils.formatValue(BinaryValueConverter.readSystemTime(value.copy(), 6).copy()));

                run.getChangeInfos().add(info);
            }
        }
    }
}
