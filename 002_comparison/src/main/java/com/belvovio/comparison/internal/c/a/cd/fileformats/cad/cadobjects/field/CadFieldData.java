/*
 * Holds one field-data record from a CAD code/value stream, with each property tied by its
 * annotation to the group code it is read from and written to. readAttributes walks a fixed
 * sequence of optional codes from a CodeValueReader, stores each match through its setter and
 * returns the first value it did not consume. Nullable numbers are kept as primitives holding a
 * sentinel (Integer.MIN_VALUE or NaN), which the getters turn back into null. The constructor
 * seeds the code-7 string and the binary buffer before any reading happens.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field;

import com.belvovio.comparison.internal.c.a.cd.f.gG.BinaryField;
import com.belvovio.comparison.internal.c.a.cd.f.gG.ByteConstants;
import com.belvovio.comparison.internal.c.a.cd.f.gG.CodeValueReader;
import com.belvovio.comparison.internal.c.a.cd.f.gG.DoubleField;
import com.belvovio.comparison.internal.c.a.cd.f.gG.IntField;
import com.belvovio.comparison.internal.c.a.cd.f.gG.StringField;
import com.belvovio.comparison.internal.c.a.cd.f.hC.ByteArrays;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.f.p.DoubleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;

public class CadFieldData {
    private static final String emptyString = "";
    /**
     * Integer.MIN_VALUE is the "not set" marker, and getBinaryDataBufferSize reports it as null,
     * so a stored value of Integer.MIN_VALUE cannot be told apart from an absent one.
     */
    private int binaryDataBufferSize = Integer.MIN_VALUE;
    /**
     * NaN is the "not set" marker, so an explicit NaN passed to setDoubleValue also reads back as
     * null.
     */
    private double doubleValue = Double.NaN;
    /**
     * Same Integer.MIN_VALUE sentinel as binaryDataBufferSize, mapped to null by getLongValue.
     */
    private int longValue = Integer.MIN_VALUE;
    private int attribute93 = Integer.MIN_VALUE;
    private int attribute94 = Integer.MIN_VALUE;
    private String attribute001;
    private String attribute300;
    private String attribute302;
    private String attribute304;
    private String evaluatedCacheKeyString;
    private byte[] binaryData;
    private String valueId;
    /**
     * Unlike the other integer properties this has no null sentinel, so it reads as 0 until code
     * 90 is seen.
     */
    private int fieldValueDataType;
    private String fieldDataKeyString;

    public CadFieldData() {
        // readAttributes reads past code 7 without storing it, so this value is still in place
        // after reading.
        setEvaluatedCacheKeyString("ACFD_FIELD_VALUE");
        // readAttributes appends code-310 data to whatever getBinaryData returns, so the buffer
        // starts from this default rather than null.
        setBinaryData(ByteConstants.DEFAULT_DATA);
    }

    @Accessor(name = "getAttribute001")
    @StringField(kind = 1, code = 1, text = "")
    public final String getAttribute001() {
        return attribute001;
    }

    @Accessor(name = "setAttribute001")
    @StringField(kind = 1, code = 1, text = "")
    public final void setAttribute001(String value) {
        attribute001 = value;
    }

    @Accessor(name = "getAttribute300")
    @StringField(kind = 1, code = 300, text = "")
    public final String getAttribute300() {
        return attribute300;
    }

    @Accessor(name = "setAttribute300")
    @StringField(kind = 1, code = 300, text = "")
    public final void setAttribute300(String value) {
        attribute300 = value;
    }

    @Accessor(name = "getAttribute302")
    @StringField(kind = 1, code = 302, text = "")
    public final String getAttribute302() {
        return attribute302;
    }

    @Accessor(name = "setAttribute302")
    @StringField(kind = 1, code = 302, text = "")
    public final void setAttribute302(String value) {
        attribute302 = value;
    }

    @Accessor(name = "getAttribute304")
    @StringField(kind = 1, code = 304, text = "")
    public final String getAttribute304() {
        return attribute304;
    }

    @Accessor(name = "setAttribute304")
    @StringField(kind = 1, code = 304, text = "")
    public final void setAttribute304(String value) {
        attribute304 = value;
    }

    @Accessor(name = "getEvaluatedCacheKeyString")
    @StringField(kind = 0, code = 7, text = "")
    public final String getEvaluatedCacheKeyString() {
        return evaluatedCacheKeyString;
    }

    @Accessor(name = "setEvaluatedCacheKeyString")
    @StringField(kind = 0, code = 7, text = "")
    public final void setEvaluatedCacheKeyString(String value) {
        evaluatedCacheKeyString = value;
    }

    @Accessor(name = "getBinaryData")
    @BinaryField(kind = 1, code = 310, text = "")
    public final byte[] getBinaryData() {
        return binaryData;
    }

    @Accessor(name = "setBinaryData")
    @BinaryField(kind = 1, code = 310, text = "")
    public final void setBinaryData(byte[] value) {
        binaryData = value;
    }

    @Accessor(name = "getBinaryDataBufferSize")
    @IntField(kind = 1, code = 92, text = "")
    public final Integer getBinaryDataBufferSize() {
        // A set value is boxed and returned, and the sentinel becomes null.
        if (Integer.MIN_VALUE == this.binaryDataBufferSize) return null;
        return this.binaryDataBufferSize;
    }

    @Accessor(name = "setBinaryDataBufferSize")
    @IntField(kind = 1, code = 92, text = "")
    public final void setBinaryDataBufferSize(Integer value) {
        // A null argument stores the sentinel, so setting null and then reading gives null again.
        this.binaryDataBufferSize = value == null ? Integer.MIN_VALUE : value;
    }

    @Accessor(name = "getValueId")
    @StringField(kind = 1, code = 330, text = "")
    public final String getValueId() {
        return valueId;
    }

    @Accessor(name = "setValueId")
    @StringField(kind = 1, code = 330, text = "")
    public final void setValueId(String value) {
        valueId = value;
    }

    @Accessor(name = "getDoubleValue")
    @DoubleField(kind = 1, code = 140, text = "")
    public final Double getDoubleValue() {
        // Turns the NaN sentinel into null for callers.
        if (DoubleUtils.isNaN(this.doubleValue)) return null;
        return this.doubleValue;
    }

    @Accessor(name = "setDoubleValue")
    @DoubleField(kind = 1, code = 140, text = "")
    public final void setDoubleValue(Double value) {
        // A null argument stores NaN.
        this.doubleValue = value == null ? Double.NaN : value;
    }

    @Accessor(name = "getLongValue")
    @IntField(kind = 1, code = 91, text = "")
    public final Integer getLongValue() {
        if (Integer.MIN_VALUE == this.longValue) return null;
        return this.longValue;
    }

    @Accessor(name = "setLongValue")
    @IntField(kind = 1, code = 91, text = "")
    public final void setLongValue(Integer value) {
        this.longValue = value == null ? Integer.MIN_VALUE : value;
    }

    @Accessor(name = "getFieldValueDataType")
    @IntField(kind = 0, code = 90, text = "")
    public final int getFieldValueDataType() {
        // Returns the raw int, with 0 as the default when no code 90 was read.
        return fieldValueDataType;
    }

    @Accessor(name = "setFieldValueDataType")
    @IntField(kind = 0, code = 90, text = "")
    public final void setFieldValueDataType(int value) {
        fieldValueDataType = value;
    }

    @Accessor(name = "getAttribute93")
    @IntField(kind = 1, code = 93, text = "")
    public final Integer getAttribute93() {
        if (Integer.MIN_VALUE == this.attribute93) return null;
        return this.attribute93;
    }

    @Accessor(name = "setAttribute93")
    @IntField(kind = 1, code = 93, text = "")
    public final void setAttribute93(Integer value) {
        this.attribute93 = value == null ? Integer.MIN_VALUE : value;
    }

    @Accessor(name = "getAttribute94")
    @IntField(kind = 1, code = 94, text = "")
    public final Integer getAttribute94() {
        if (Integer.MIN_VALUE == this.attribute94) return null;
        return this.attribute94;
    }

    @Accessor(name = "setAttribute94")
    @IntField(kind = 1, code = 94, text = "")
    public final void setAttribute94(Integer value) {
        this.attribute94 = value == null ? Integer.MIN_VALUE : value;
    }

    @Accessor(name = "getFieldDataKeyString")
    @StringField(kind = 0, code = 6, text = "")
    public final String getFieldDataKeyString() {
        return fieldDataKeyString;
    }

    @Accessor(name = "setFieldDataKeyString")
    @StringField(kind = 0, code = 6, text = "")
    public final void setFieldDataKeyString(String value) {
        fieldDataKeyString = value;
    }

    /**
     * The caller passes the value it has already read, and each block below checks one group code
     * in a fixed order (6, 7, 93, 90, 1, 91, 140, 330, 92, 310, 94, 300, 302, 304), stores it and
     * reads the next value. A code that arrives out of this order is not consumed. For example,
     * with the stream 90 then 6, code 90 is stored, and code 6 is returned because its check has
     * already run. Each code is taken at most once per call.
     */
    public final CadCodeValue readAttributes(CadCodeValue value, CodeValueReader reader) {
        if ((value.getAttribute() == 6)) {
            setFieldDataKeyString(value.getStringValue());
            value = reader.readNext();
        }
        // Code 7 is consumed but its value is dropped, which leaves the constructor's cache-key
        // string unchanged.
        if ((value.getAttribute() == 7)) {
            value = reader.readNext();
        }
        if ((value.getAttribute() == 93)) {
            setAttribute93(value.getIntValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 90)) {
            setFieldValueDataType(value.getIntValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 1)) {
            setAttribute001(value.getStringValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 91)) {
            setLongValue(value.getIntValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 140)) {
            setDoubleValue(value.getDoubleValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 330)) {
            setValueId(value.getStringValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 92)) {
            setBinaryDataBufferSize(value.getIntValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 310)) {
            // Only one 310 chunk is taken per call, and it is appended to the existing buffer. If
            // a second 310 follows, none of the remaining checks match it, so it goes back to the
            // caller.
            setBinaryData(ByteArrays.append(getBinaryData(), value));
            value = reader.readNext();
        }
        if ((value.getAttribute() == 94)) {
            setAttribute94(value.getIntValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 300)) {
            setAttribute300(value.getStringValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 302)) {
            setAttribute302(value.getStringValue());
            value = reader.readNext();
        }
        if ((value.getAttribute() == 304)) {
            setAttribute304(value.getStringValue());
            value = reader.readNext();
        }
        // This is the first value that matched no check in sequence, which the caller must handle
        // next.
        return value;
    }
}
