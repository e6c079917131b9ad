/*
 * Reads a count and that many tagged offsets, loads a ScriptTable for each relative to this list's
 * start, and stores the tables by tag; loading fails if the stored count differs from the declared
 * one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.rendering.core.text.fonts.format.FontFormatException;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * This class represents the ScriptList table.
 */
public class ScriptListTable extends MarkupNode {

    // Fields
    private Dictionary2<String, ScriptTable> scripts = new Dictionary2<String, ScriptTable>();

    // Constructors
    ScriptListTable(long offset) {
        super(offset);
    }

    // Methods
    @Override
    void load(FontReader reader) {
        // scriptCount
        reader.seek(offset & 0xFFFFFFFFL);
        int count = reader.readUInt16();
        // read script records
        Iterator iterator = readTaggedOffsets(count & 0xffff, reader).iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 scriptRecord = (KeyValuePair2) iterator.next();
                // A record offset of 0x40 on a list at 0x300 loads its script at 0x340.
                scripts.addItem((String) scriptRecord.getKey(), loadTable(new ScriptTable((offset & 0xFFFFFFFFL) + ((Long) scriptRecord.getValue()).longValue(), (String) scriptRecord.getKey()), reader));
            }
        } finally {
            // The iterator is disposed even when a nested load throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // check if script tables loaded count
        if (scripts.size() != (count & 0xffff)) {
            // Reached whenever fewer tables end up stored than the declared count, for example
            // when the tagged records yield fewer entries.
            throw new FontFormatException("incorrect count of script tables");
        }
    }
}
