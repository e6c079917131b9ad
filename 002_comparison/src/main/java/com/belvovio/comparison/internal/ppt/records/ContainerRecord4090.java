/*
 * IntegerRecordAtom whose record type is overwritten with 4090 after the superclass constructor
 * has applied the state.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ContainerRecord4090 extends IntegerRecordAtom
{

    public ContainerRecord4090(RecordState state)
    {
        super(state);
        getHeader().setRecordType(4090);
    }

}
