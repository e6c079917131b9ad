/*
 * Container record of type 12000 holding up to three optional string records, told apart by header
 * instance 0, 1 and 2, plus one required ShapeFrameAtom. String getters return "" when the record
 * is absent, and setters create, update or drop the record. readBody sorts each child by class and
 * instance, and writeBody emits the strings in instance order followed by the atom. getRecordSize
 * adds an 8-byte header to each present child's size, and its error messages use the name
 * Comment10Container.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;
import com.belvovio.comparison.internal.core.office.ppt.common.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordReader;
import com.belvovio.comparison.internal.core.office.ppt.common.system.io.RecordWriter;

public class SetFontHeaderOp extends RecordContainer {
    private StringRecord2 firstText;
    private StringRecord2 secondText;
    private StringRecord2 thirdText;
    /**
     * Created in the constructor, so a new container can be written before any read; a
     * ShapeFrameAtom found by readBody replaces it.
     */
    private ShapeFrameAtom commentAtom;

    public SetFontHeaderOp() {
        this.getHeader().setRecordType(BitOps.convertInt(12000, 9));
        commentAtom = new ShapeFrameAtom();
    }

    public String getFirstText() {
        if (firstText != null) {
            return firstText.getText();
        }

        return "";
    }

    /**
     * A null or empty value drops the record, so nothing is written and getFirstText returns "".
     * Otherwise a record with instance 0 is created once and its text updated afterwards.
     */
    public void setFirstText(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            this.firstText = null;
        } else {
            if (this.firstText == null) {
                this.firstText = new StringRecord2("", BitOps.convertShort(Integer.valueOf(0), 9));
            }

            this.firstText.setText(value);
        }
    }

    public String getSecondText() {
        if (secondText != null) {
            return secondText.getText();
        }

        return "";
    }

    /**
     * Same pattern as setFirstText, with instance 1.
     */
    public void setSecondText(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            this.secondText = null;
        } else {
            if (this.secondText == null) {
                this.secondText = new StringRecord2("", BitOps.convertShort(Integer.valueOf(1), 9));
            }

            this.secondText.setText(value);
        }
    }

    public String getThirdText() {
        if (thirdText != null) {
            return thirdText.getText();
        }

        return "";
    }

    /**
     * Same pattern as setFirstText, with instance 2.
     */
    public void setThirdText(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            this.thirdText = null;
        } else {
            if (this.thirdText == null) {
                this.thirdText = new StringRecord2("", BitOps.convertShort(Integer.valueOf(2), 9));
            }

            this.thirdText.setText(value);
        }
    }

    public ShapeFrameAtom getCommentAtom() {
        return this.commentAtom;
    }

    @Override
    protected void readBody(RecordReader record) {
        // The body ends at the start position plus the header's record length, and the loop runs
        // until the stream position reaches that point.
        long startLen = record.getStream().getPosition();
        long len = BitOps.convertLong(this.getHeader().getRecordLength(), 9);

        // Reads child records until the end of this container's body.
        for (long endLen = startLen + len; record.getStream().getPosition() < endLen; ) {
            Record2 rec = RecordFactory.readRecordWithParent(record, this);
            if (rec instanceof StringRecord2) {
                // The header instance picks the slot; a second string with the same instance
                // overwrites the first, and any instance other than 0, 1 or 2 throws.
                switch (rec.getHeader().getInstance()) {
                    case 0:
                        this.firstText = (StringRecord2) rec;
                        break;
                    case 1:
                        this.secondText = (StringRecord2) rec;
                        break;
                    case 2:
                        this.thirdText = (StringRecord2) rec;
                        break;
                    default:
                        throw new InvalidElementException("Read Error! Unknown CString record in Comment10Container.");
                }
            } else {
                // Any child other than a string record or ShapeFrameAtom stops the read with
                // InvalidElementException.
                if (!(rec instanceof ShapeFrameAtom)) {
                    throw new InvalidElementException("Read Error! Unknown record in Comment10Container.");
                }

                this.commentAtom = (ShapeFrameAtom) rec;
            }
        }
    }

    @Override
    public void writeBody(RecordWriter record) {
        if (this.firstText != null) {
            this.firstText.write(record);
        }

        if (this.secondText != null) {
            this.secondText.write(record);
        }

        if (this.thirdText != null) {
            this.thirdText.write(record);
        }

        // The atom is required on write, even though getRecordSize below skips it when null.
        if (this.commentAtom != null) {
            this.commentAtom.write(record);
        } else {
            throw new InvalidElementException("Write Error! Comment10Container haven't Comment10Atom.");
        }
    }

    @Override
    public int getRecordSize() {
        // Each present child costs 8 header bytes plus its record size. Example: a first text of
        // size 10 and an atom of size 12 give 18 + 20 = 38.
        int size = 0;
        if (this.firstText != null) {
            size += 8 + this.firstText.getRecordSize();
        }

        if (this.secondText != null) {
            size += 8 + this.secondText.getRecordSize();
        }

        if (this.thirdText != null) {
            size += 8 + this.thirdText.getRecordSize();
        }

        if (this.commentAtom != null) {
            size += 8 + this.commentAtom.getRecordSize();
        }

        return size;
    }

    /**
     * Read as pairs; the three entries for 4026 carry 0, 1 and 2, the same numbers readBody's
     * switch accepts as instances.
     */
    private static final int[] CHILD_TYPES = new int[]{
            4026, 0, 4026, 1, 4026, 2, 12001, Integer.MAX_VALUE
    };

    @Override
    protected int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
