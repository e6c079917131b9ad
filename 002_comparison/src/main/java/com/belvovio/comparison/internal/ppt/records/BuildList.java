/*
 * Container record of type 2005 whose getMaxBuildLevel scans its children for OleObjectHeader
 * records and reports the largest header instance among them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.ppt.runtime.system.MathHelper;

public class BuildList extends RecordContainer
{
    public BuildList()
    {
        getHeader().setRecordType(2005);
    }

    public int getMaxBuildLevel()
    {
        // Stays -1 when no child is an OleObjectHeader, including when the container is empty; for
        // example, instances 2 and 5 give 5.
        int level = -1;

        for (int i = 0; i < getChildren().size(); i++)
        {
            if (isOleBuild((Record2) getChildren().get_Item(i)))
            {
                level = MathHelper.max(level, ((Record2) getChildren().get_Item(i)).
                        getHeader().
                        getInstance());
            }

        }

        return level;
    }

    private boolean isOleBuild(Record2 record)
    {
        return record instanceof OleObjectHeader;
    }
}
