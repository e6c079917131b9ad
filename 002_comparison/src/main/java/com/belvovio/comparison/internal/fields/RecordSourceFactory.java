/*
 * Sets up the inherited object record loader for record index 6, parsing with a
 * StandardEncryptionInfo bound to the stored context.
 */
package com.belvovio.comparison.internal.fields;

class RecordSourceFactory extends ObjectRecordLoader
{
    protected Context owner;

    public RecordSourceFactory(Context context)
    {
        this.owner = context;
    }
    
    @Override
    protected int getRecordIndex()
    {
        return 6;
    }
    
    @Override
    protected ChainedRecordReader getParser()
    {
        return new StandardEncryptionInfo(owner);
    }
}
