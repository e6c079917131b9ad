package com.belvovio.comparison.internal.mail;

// Counts visited records whose kind matches the target kind
class ValueReader$1 extends ValueReader.Records.Visitor {
    int[] counter;
    int targetKind;

    @Override
    public void visit(RecordNode item) {
        if (((RecordHeader4) item).getStartRef().getKind() == targetKind)
            this.counter[0]++;
    }
}
