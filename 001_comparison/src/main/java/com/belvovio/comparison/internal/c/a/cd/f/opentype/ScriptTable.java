package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.rendering.core.text.fonts.format.FontFormatException;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * This class defines a font layout table to select the language system and the
 * set of features to use in lookup.
 */
public class ScriptTable extends TaggedTable {

    // Fields
    private LangSysTable defaultLangSys = null;

    private Dictionary2<String, LangSysTable> langSysByTag = new Dictionary2<String, LangSysTable>();

    // Constructors
    ScriptTable(long offset, String tag) {
        super(offset, tag);
    }

    // Methods
    @Override
    void load(FontReader reader) {
        // read default langsys if present and validate corresponding
        // count
        reader.seek(offset & 0xFFFFFFFFL);
        // The offset is relative to this script table's start, and 0 means there is no default
        // language system.
        long defaultOffset = reader.readUInt16() & 0xffff;
        int langCount = reader.readUInt16();
        // A default script needs a DefaultLangSys offset and no language records
        if (StringUtils.equals(getTag(), "DFLT") && (defaultOffset == 0 || (langCount & 0xffff) != 0)) {
            throw new FontFormatException("Incorrect format for default script table");
        }
        // read language records
        Dictionary2 langRecords = readTaggedOffsets(langCount & 0xffff, reader);
        // Read default language system
        if (defaultOffset != 0) {
            // Example: a script at 0x400 with a default offset of 0x0C loads "Default" at 0x40C.
            defaultLangSys = loadTable(new LangSysTable((offset & 0xFFFFFFFFL) + defaultOffset, "Default"), reader);
        }
        Iterator iterator = langRecords.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 langRecord = (KeyValuePair2) iterator.next();
                // Each language offset is also relative to this script table, not to the script
                // list.
                langSysByTag.addItem((String) langRecord.getKey(), loadTable(new LangSysTable((offset & 0xFFFFFFFFL) + ((Long) langRecord.getValue()).longValue(), (String) langRecord.getKey()), reader));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // check if language system counts correctly
        if (langSysByTag.size() != (langCount & 0xffff)) {
            throw new FontFormatException("incorrect count of language system tables");
        }
    }
}
