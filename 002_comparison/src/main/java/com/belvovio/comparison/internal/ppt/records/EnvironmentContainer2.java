/*
 * Container record that declares one child record type, 4013, to its base class through
 * getChildRecordTypes.
 */
package com.belvovio.comparison.internal.ppt.records;

public class EnvironmentContainer2 extends AbstractItemContainer
{
    private static final int[] recordTypes = new int[] {
            4013, Integer.MAX_VALUE
    };


    @Override
    protected int[] getChildRecordTypes()
    {
        return recordTypes;
    }
}
