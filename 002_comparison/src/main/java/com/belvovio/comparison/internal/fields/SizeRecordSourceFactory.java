/*
 * A record source factory whose parser is a new RecordSizeReader built on the owning project
 * model.
 */
package com.belvovio.comparison.internal.fields;

class SizeRecordSourceFactory extends RecordSourceFactory {
    public SizeRecordSourceFactory(ProjectModel owner) {
        super(owner);
    }

    @Override
    protected ChainedRecordReader getParser() {
        return new RecordSizeReader(this.owner);
    }
}
