/*
 * Fills a FieldEntry from one source document node with a field id, a value and a value guid, each
 * copied as text. It also sets a duration format code looked up in a static table shared by all
 * instances and built once when the class loads. Unlike FieldRecordReader, it falls back to -1
 * when the lookup does not match, which keeps an unmatched format apart from code 0. As in the
 * other readers, stateData[0] is overwritten before each child read.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.project.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.engine.project.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.engine.project.fields.runtime.system.StringUtils;
import com.belvovio.comparison.internal.engine.project.fields.runtime.xml.dom.nodes.SourceDocument;

class ValueRecordReader extends FunctionBinding {
    /**
     * Static, so every ValueRecordReader shares this table; it is filled once in the static block
     * below and never changed afterward.
     */
    private static IndexTable<String, Integer> durationFormatLookup = new HashLookupTable<String, Integer>();

    static {
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 0);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 1);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 2);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 3);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 4);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 5);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 6);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 7);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 8);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 9);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 10);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 11);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 12);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 13);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 14);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 15);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 16);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 17);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 18);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 19);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 20);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 21);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 22);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 23);
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 24);
        // This final entry also maps to 12, so more than one table entry gives code 12.
        durationFormatLookup.add(StringDecoder.decode(new byte[]{}), 12);
    }

    public ValueRecordReader(ProjectModel context, ErrorHandler settings) {
        super(context, settings);
    }

    @Override
    public void apply(SourceDocument nodeSrc, Object dataDst, String[] stateData) {

        // dataDst must be a FieldEntry, otherwise the cast throws ClassCastException; stateData
        // must have at least one slot.
        FieldEntry fVal = (FieldEntry) dataDst;
        String assemblyPath = stateData[0];

        // The caller's stateData[0] value is replaced here and again before each later child read.
        stateData[0] = StringUtils.concat(new String[]{});
        fVal.setFieldId(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        fVal.setValue(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        fVal.setValueGuid(ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})));

        stateData[0] = StringUtils.concat(new String[]{});
        // With -1 as the fallback, a missing or unrecognized format yields -1 rather than any of
        // the codes 0 to 24.
        fVal.setDurationFormat((Integer) ArgumentReader.getOrDefault(durationFormatLookup, ArgumentReader.getChildValue(nodeSrc, StringDecoder.decode(new byte[]{})), -1));
    }
}
