/*
 * BuildList variant whose constructor runs after BuildList's and overwrites type 2005 with 2006.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TimingRecord2006 extends BuildList
{
    TimingRecord2006()
    {
        getHeader().setRecordType(2006);
    }
}
