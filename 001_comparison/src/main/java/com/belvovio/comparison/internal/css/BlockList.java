/*
 * Holds a list of ButtonRecordData entries, which the package-private constructor starts empty.
 */
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;

public class BlockList
{
    private ArrayList<ButtonRecordData> blocks;

    BlockList()
    {
        this.blocks = new ArrayList<ButtonRecordData>();
    }
}
