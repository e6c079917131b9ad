// Part of the stand-in for the diagram engine (internal.binary.records), whose core stands nowhere
// in the tree: a master (a stencil shape that page shapes are instances of), by id and names.
package com.belvovio.comparison.internal.binary.records;

public class bW {

    private final long id;
    private final String name;
    private final String nameU;
    private boolean oneD;

    public bW(long id, String name, String nameU) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.nameU = nameU == null ? this.name : nameU;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameU() {
        return nameU;
    }

    /** Whether instances of the master are 1-D shapes (lines, connectors). */
    public boolean isOneD() {
        return oneD;
    }

    void setOneD(boolean oneD) {
        this.oneD = oneD;
    }
}
