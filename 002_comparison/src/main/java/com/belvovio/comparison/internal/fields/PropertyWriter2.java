/*
 * Loads a task table from raw bytes and copies integer-keyed properties from the first task's
 * PropertyTable into project values under MarkKeys. Each key is copied only when present, so
 * absent keys leave the project value as it was.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.interop.BitUtils;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.IntParser;

class PropertyWriter2 {
    public void writeProperties(ProjectModel project, byte[] data) {
        TaskTableReader reader = new TaskTableReader();
        reader.load(data);
        // If the data holds no tasks, nothing is written to the project.
        if (reader.getTasks().size() > 0) {
            // The table is raw, so every read below needs a cast. A value of the wrong type throws
            // ClassCastException at that key, and keys copied earlier stay set.
            IndexTable properties = ((PropertyTable) reader.getTasks().get_Item(0)).getIntegerProps();
            if (properties.containsKey(3)) {
                // Keys 3 through 8 are stored as strings unchanged.
                project.setValue(MarkKeys.markKey3_1, (String) properties.get_Item(3));
            }
            if (properties.containsKey(4)) {
                project.setValue(MarkKeys.markKey4_1, (String) properties.get_Item(4));
            }
            if (properties.containsKey(5)) {
                project.setValue(MarkKeys.markKey5_2, (String) properties.get_Item(5));
            }
            if (properties.containsKey(6)) {
                project.setValue(MarkKeys.markKey6_1, (String) properties.get_Item(6));
            }
            if (properties.containsKey(8)) {
                project.setValue(MarkKeys.markKey8_1, (String) properties.get_Item(8));
            }
            if (properties.containsKey(7)) {
                project.setValue(MarkKeys.markKey7_1, (String) properties.get_Item(7));
            }
            if (properties.containsKey(9)) {
                // Key 9 is stored as text in the table and converted to an Integer here.
                project.setValue(MarkKeys.markKey9_1, Integer.valueOf(IntParser.parseInt((String) properties.get_Item(9))));
            }
            if (properties.containsKey(11)) {
                // Keys 11 to 13 are stored as Coordinate values, through BitUtils.castTo.
                project.setValue(MarkKeys.markKey11_1, BitUtils.castTo(properties.get_Item(11), Coordinate.class));
            }
            if (properties.containsKey(12)) {
                project.setValue(MarkKeys.markKey12_1, BitUtils.castTo(properties.get_Item(12), Coordinate.class));
            }
            if (properties.containsKey(13)) {
                project.setValue(MarkKeys.markKey13_1, BitUtils.castTo(properties.get_Item(13), Coordinate.class));
            }
        }
    }

}
