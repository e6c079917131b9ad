/*
 * Turns directory properties into extended field records and resolves them back to project fields.
 * loadTable appends one built record per accepted id to the shared ProjectReaderState records;
 * applyField maps the entry's id forward through BidiCodeTable and stores the project field found
 * for it.
 */
package com.belvovio.comparison.internal.fields;

import java.util.Iterator;

import com.belvovio.comparison.internal.core.project.fields.system.collections.IGenericDictionary;

class ObjectPropertyWriter extends FieldLoader
{
    @Override
    protected void loadTable(IGenericDictionary<Integer, byte[]> properties)
    {
        Iterator it = properties.keys().iterator();
        
        while (it.hasNext())
        {
            int dirId = (Integer) it.next();
            // shifts the directory id into the extended field id range
            int extendedId = dirId + 255852544;
            // Ids whose extended id has no positive reverse mapping are skipped.
            if (BidiCodeTable.getInstance().reverse(extendedId) > 0)
            {
                ProjectReaderState.getRecords().add(buildField(extendedId, properties.get(Integer.valueOf(dirId))));
            }
        }
    }

    @Override
    protected void applyField(FieldEntry entry)
    {
        entry.setValue(ProjectReaderState.getProject().getFieldList().findField(BidiCodeTable.getInstance().forward(entry.getFieldId())));
    }
}
