/*
 * Adds a PropertyIdMap as the default child, supplies an ObjectPropertyWriter as the loader, and
 * writes one value taken from the record bytes into the engine's cached values.
 */
package com.belvovio.comparison.internal.fields;

class HeaderRecordHandler extends FieldRecordHandlerBase
{
    public HeaderRecordHandler(ProjectModel projectModel) {
        super(projectModel);
    }

    @Override
    protected void addDefaultChildren() {
        addChild(new PropertyIdMap());
    }

    @Override
    protected void writeRecordValue(ResourceAssignment engine, byte[] range){
        ValueEntry ps = new ValueEntry(8, 16);
        // The bytes that ValueEntry(8, 16) picks from range are wrapped in a ValueHolder and
        // stored under rProperty92 of the value cached for docKindCode2.
        engine.getCachedValue(TypeCodeTable.docKindCode2).setCachedValue(AttrKeys.rProperty92, new ValueHolder(ps.read(range)));
    }

    @Override
    protected FieldLoader createLoader() {
        return new ObjectPropertyWriter();
    }
}
