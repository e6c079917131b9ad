/*
 * Picks the property records by reading node record 6 as an alternate stream and returning that
 * stream's own records in place of the node records.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.core.engine.fields.system.io.ByteSource;

class PropertyTableProcessor extends PropertyTableBase
{
    @Override
    protected IndexTable<Integer, byte[]> selectTable(IndexTable<Integer, byte[]> nodeRecords) {
        return new AlternateStreamTable(new ByteSource(nodeRecords.get(6))).getRecords();
    }
}
