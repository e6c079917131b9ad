/*
 * Parses a serialized document with TaskTableReader and copies names, the attribute store and one
 * decoded value into a ProjectModel.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.lang.BitUtils;
import com.belvovio.comparison.internal.fields.core.generic.IndexTable;

class PropertyReader {
    private static final String valueKey = StringDecoder.decode(new byte[]{});

    public void readProperties(ProjectModel taskmodel, byte[] document) {
        TaskTableReader reader = new TaskTableReader();
        reader.load(document);

        // The first table's integer-keyed properties 2, 14 and 15 set the primary, secondary and
        // tertiary names. Each key is optional, and its value must be a String.
        if (reader.getTasks().size() >= 1) {
            PropertyTable tm1 = (PropertyTable) reader.getTasks().get(0);
            IndexTable prop1 = tm1.getIntegerProps();

            if (prop1.hasKey(2)) {
                taskmodel.setValue(MarkKeys.primaryName, (String) prop1.getValue(2));
            }

            if (prop1.hasKey(14)) {
                taskmodel.setValue(MarkKeys.secondaryName, (String) prop1.getValue(14));
            }

            if (prop1.hasKey(15)) {
                taskmodel.setValue(MarkKeys.tertiaryName, (String) prop1.getValue(15));
            }
        }

        // The second table's named properties become the model's attribute store, and the entry
        // under valueKey, when present, is decoded as ASCII into binaryValue. A document with
        // fewer tables skips these steps.
        if (reader.getTasks().size() >= 2) {
            PropertyTable tm = (PropertyTable) reader.getTasks().get(1);
            taskmodel.setAttributeStore(tm.getNamedProps());

            if (tm.getNamedProps().hasKey(valueKey)) {
                taskmodel.setValue(MarkKeys.binaryValue, ByteReader.decodeAscii(BitUtils.cast(tm.getNamedProps().getValue(valueKey), byte[].class)));
            }
        }
    }
}
