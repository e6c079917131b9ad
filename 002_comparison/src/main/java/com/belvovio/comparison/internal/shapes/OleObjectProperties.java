/*
 * Keeps OLE object property values (three byte flags, a data size, an index, a text and a
 * shape-data record) as plain fields on top of OleObjectBase; only applyShapeData does more than
 * read or write one field.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.SlideFlagsAtom;
import com.belvovio.comparison.internal.libs.office.slides.system.lang.EmptyRecord;

class OleObjectProperties extends OleObjectBase {
    private byte flagOne;
    private byte flagTwo;
    private byte flagThree;
    private SlideFlagsAtom oleInfo;
    private int dataSize;
    private int length;
    /**
     * Starts at -1 until setIndex is called, while text starts empty rather than null.
     */
    private int index = -1;
    private String text = "";
    private EmptyRecord shapeData = new EmptyRecord();
    private int counter = 0;

    public int getLength() {
        return this.length;
    }

    public byte getFlagOne() {
        return this.flagOne;
    }

    public void setFlagOne(byte flagOne) {
        this.flagOne = flagOne;
    }

    public byte getFlagTwo() {
        return this.flagTwo;
    }

    public void setFlagTwo(byte flagTwo) {
        this.flagTwo = flagTwo;
    }

    public byte getFlagThree() {
        return this.flagThree;
    }

    public void setFlagThree(byte flagThree) {
        this.flagThree = flagThree;
    }

    public void setOleInfo(SlideFlagsAtom oleInfo) {
        this.oleInfo = oleInfo;
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the held record itself, so edits through it change what applyShapeData later copies.
     */
    public EmptyRecord getShapeData() {
        return this.shapeData;
    }

    /**
     * Calls copyFrom on the given record with the held shapeData as argument, so data flows from
     * this object into emptyRecord.
     */
    public void applyShapeData(EmptyRecord emptyRecord) {
        emptyRecord.copyFrom(this.shapeData);
    }
}
