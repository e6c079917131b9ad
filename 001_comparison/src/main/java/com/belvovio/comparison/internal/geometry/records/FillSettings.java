package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.engine.graphics.cad.format.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Stream record made of an object header followed by fill data.
 */
public class FillSettings extends DataObject implements IHeaderHolder, Cloneable {
    private ObjectHeader settings;

    @Override
    public final ObjectHeader getHeader() {
        return settings.copy();
    }

    private void setSettings(ObjectHeader value) {
        settings = value.copy();
    }

    public FillData fillData;

    /**
     * Initializes a new instance of the class.
     */
    public FillSettings() {
        // Both fields are created here because readFrom and copyTo copy into them in place.
        fillData = new FillData();
        settings = new ObjectHeader();
    }

    /**
     * Reads this record from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting FillSettings object.
     */
    public final FillSettings readFrom(ByteStreamReader reader) {
        // The header is consumed first, and the fill data starts right after it in the stream.
        this.setSettings(new ObjectHeader().read(reader).copy());
        (new FillData()).readFrom(reader).copyTo(fillData);
        return this;
    }

    /**
     * Copies current instance to the destination instance
     * 
     * @param target
     *            FillSettings instance
     */
    public void copyTo(FillSettings target) {
        this.fillData.copyTo(target.fillData);
        this.settings.copyTo(target.settings);
    }

    /**
     * Copys current instance
     * 
     * @return New FillSettings instance
     */
    public FillSettings copy() {
        FillSettings target = new FillSettings();
        this.copyTo(target);
        return target;
    }

    /**
     * Clones current instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Determines whether the specified FillSettings instance is same as this instance.
     *
     * @param other The other.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    private boolean isSameAs(FillSettings other) {
        return ObjectUtils
                .areEqual(other.fillData, this.fillData)
                && ObjectUtils
                .areEqual(other.settings, this.settings);
    }

    /**
     * Determines whether the specified FillSettings instance is same as this instance.
     *
     * @param obj The object.
     *
     * @return true if specified instance is same; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FillSettings)) {
            return false;
        }
        return this.isSameAs((FillSettings) obj);
    }

    /**
     * Gets hash code for this instance.
     *
     * @return Int32 value representing the hash code for this instance
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a FillSettings.
        copyTo((FillSettings) target);
    }
}
