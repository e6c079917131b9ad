/*
 * Holds state that subclasses share: an owning ListItem, a style lookup table keyed by integer,
 * seven integer ids and two byte arrays copied at construction. Subclasses read and write all of
 * it through the protected accessors. initOffsets writes fixed values into the seven ids, so code
 * that reads them must run after it; until then each id holds Java's default of 0.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.styles.Style;

abstract class BaseTable {
    private ListItem owner;

    private HashLookupTable<Integer, Style> entries;

    private int firstId;

    private int secondId;

    private int thirdId;

    private int fourthId;

    private int fifthId;

    private int sixthId;

    private int seventhId;

    private byte[] primary;

    private byte[] secondary;

    protected ListItem getOwner() {
        return owner;
    }

    protected void setOwner(ListItem owner) {
        this.owner = owner;
    }

    protected HashLookupTable<Integer, Style> getEntries() {
        return entries;
    }

    protected void setEntries(HashLookupTable<Integer, Style> entries) {
        this.entries = entries;
    }

    /**
     * Both arrays are cloned, so later writes to the caller's arrays never reach this object. A
     * null argument throws NullPointerException here, before any field is set.
     */
    protected BaseTable(byte[] primary, byte[] secondary) {
        this.primary = primary.clone();
        this.secondary = secondary.clone();
    }

    protected int getFirstId() {
        return firstId;
    }

    protected void setFirstId(int firstId) {
        this.firstId = firstId;
    }

    protected int getSecondId() {
        return secondId;
    }

    protected void setSecondId(int secondId) {
        this.secondId = secondId;
    }

    protected int getThirdId() {
        return thirdId;
    }

    protected void setThirdId(int thirdId) {
        this.thirdId = thirdId;
    }

    protected int getFourthId() {
        return fourthId;
    }

    protected void setFourthId(int fourthId) {
        this.fourthId = fourthId;
    }

    protected int getFifthId() {
        return fifthId;
    }

    protected void setFifthId(int fifthId) {
        this.fifthId = fifthId;
    }

    protected int getSixthId() {
        return sixthId;
    }

    protected void setSixthId(int sixthId) {
        this.sixthId = sixthId;
    }

    protected int getSeventhId() {
        return seventhId;
    }

    protected void setSeventhId(int seventhId) {
        this.seventhId = seventhId;
    }

    /**
     * Overwrites all seven ids in one step through their setters. Calling it again simply rewrites
     * the same constants, and a subclass that overrides a setter also sees these calls.
     */
    protected void initOffsets() {
        setFirstId(574619656);
        setSecondId(574619678);
        setThirdId(574619671);
        setFourthId(574619669);
        setFifthId(574619660);
        setSixthId(574619686);
        setSeventhId(574619661);
    }
}
