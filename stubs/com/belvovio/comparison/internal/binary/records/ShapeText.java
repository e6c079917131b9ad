// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a shape's text as the engine holds it, a list of entries (Cp markers and ez runs).
package com.belvovio.comparison.internal.binary.records;

public class ShapeText {

    private final RecordList<Object> entries = new RecordList<>();

    public RecordList<Object> ejx() {
        return entries;
    }
}
