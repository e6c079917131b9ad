/*
 * A named value entry whose name is a separate string, given apart from the entry name.
 */
package com.belvovio.comparison.internal.vba;

class StreamNameRecord extends NamedValueEntry {
    private final String _name;

    public StreamNameRecord(String entryName, String name) {
        super(entryName);
        _name = name;
    }

    @Override
    public String getName() {
        return _name;
    }
}
