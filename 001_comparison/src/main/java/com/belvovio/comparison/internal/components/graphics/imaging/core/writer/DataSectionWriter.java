/*
 * Writes the DATA section of the output: a "DATA;" line, then one record per entity in ascending
 * order of its integer label, then the shared section end. Entries are copied out of the map into
 * an array so they can be sorted. A single EntitySerializer, created in the constructor, writes
 * every record.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.components.graphics.imaging.system.collections.generic.CadIterator;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.components.graphics.imaging.system.collections.generic.KeyValuePair;

import java.util.Arrays;
import java.util.Comparator;

class DataSectionWriter {

    /**
     * Evaluates to "DATA;"; the line break is added where it is written.
     */
    private static String dataHeader = StringUtils.concat(new String[] { "DATA", StepSymbols.semicolon });
    private EntitySerializer entityWriter;
    
    DataSectionWriter() {
        entityWriter = new EntitySerializer();
    }
    
    final void writeEntities(CadMap<Integer, IIfcEntity> entities, String schemaString, StepOutput stream) {
        stream.writeText(StringUtils.concat(new String[] { dataHeader, StepSymbols.newline }));

        // The map's iteration order is not used; entries are copied out here only so they can be
        // sorted below.
        ItemList<KeyValuePair<Integer, IIfcEntity>> list = new ItemList<KeyValuePair<Integer, IIfcEntity>>();
        CadIterator<KeyValuePair<Integer, IIfcEntity>> enumerator = entities.iterator();
        while (enumerator.hasNext()) {
            list.add(enumerator.next());
        }

        // Java cannot create a generic array, so a raw KeyValuePair array is passed to toArray and
        // the result is cast back.
        KeyValuePair<Integer, IIfcEntity>[] arr = (KeyValuePair<Integer, IIfcEntity>[]) (KeyValuePair<Integer, IIfcEntity>[]) list.toArray(new KeyValuePair[0]);
        Arrays.sort(arr, new Comparator<KeyValuePair<Integer, IIfcEntity>>() {
            @Override
            public int compare(
                    KeyValuePair<Integer, IIfcEntity> q,
                    KeyValuePair<Integer, IIfcEntity> r) {
                // Compares with < and == instead of subtracting, so labels far apart, such as
                // Integer.MIN_VALUE and 1, cannot overflow and still sort correctly. Labels 12, 3
                // and 7 come out as #3, #7, #12.
                return q.getKey().intValue() < r.getKey().intValue() ? -1
                        : q.getKey().intValue() == r.getKey().intValue() ? 0 : 1;
            }
        });
        
        for (KeyValuePair<Integer, IIfcEntity> keyValuePair : arr) {
            // schemaString is passed through to ValueFormatter when each entity's type text is
            // written.
            entityWriter.writeEntry(keyValuePair, schemaString, stream);
        }
        // Written after the last record, so an empty map gives "DATA;" followed directly by
        // ENDSEC;.
        stream.writeText(StepSymbols.endSection);
    }
}
