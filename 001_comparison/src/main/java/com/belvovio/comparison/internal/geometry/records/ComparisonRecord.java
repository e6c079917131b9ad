/*
 * Decodes one compound record from a ByteStreamReader. The record holds an ObjectHeader, a
 * ShapeDescriptor, a tick count, a TextElement, flags, a Line3D, a 3x3 matrix and a Point3D. These
 * are followed by an array of raw segment records, from which title and description are looked up.
 * The header and descriptor are private and leave the object only as copy() results, while the
 * remaining fields are public. copyTo fills an existing instance field by field, and copy, clone
 * and Clone build on it. equals compares every field with == or ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ComparisonRecord extends DataObject implements IBodyHolder, Cloneable {
    /**
     * Private. readFrom sets it through setSettings, and copyTo writes into the target's own
     * instance.
     */
    private ObjectHeader settings = new ObjectHeader();

    @Override
    public final ObjectHeader getHeader() {
        return this.settings.copy();
    }

    private void setSettings(ObjectHeader value) {
        this.settings = value.copy();
    }

    /**
     * Follows the same access pattern as settings: it is written through setMetrics or copyTo and
     * handed out through getBody as a copy() result.
     */
    private ShapeDescriptor metrics = new ShapeDescriptor();

    @Override
    public final ShapeDescriptor getBody() {
        return this.metrics.copy();
    }

    private void setMetrics(ShapeDescriptor value) {
        this.metrics = value.copy();
    }

    public long ticks;
    public TextElement header = new TextElement();
    public int flags;
    public Line3D body = new Line3D();
    public MatrixRecord3x3 footer = new MatrixRecord3x3();
    public Point3D trailer = new Point3D();
    public String title;
    public String description;
    public RawDataRecord[] segments;

    /**
     * Reads in stream order. Segments must come after the header, because readRecords is given a
     * header copy, and title and description are only found once segments is set. If a read throws
     * partway, fields already assigned keep their new values and later ones keep their old ones.
     */
    public final ComparisonRecord readFrom(ByteStreamReader reader) {
        // The freshly read header is copied here and then copied again inside setSettings.
        this.setSettings(new ObjectHeader().read(reader).copy());
        this.setMetrics(new ShapeDescriptor().readFrom(reader).copy());
        this.ticks = reader.readUInt32();
        // Nested parts are read into a fresh object and copied into the existing field, so header,
        // body, footer and trailer keep their object identity.
        new TextElement().readFrom(reader).copyTo(this.header);
        this.flags = reader.readUInt16();
        new Line3D().readFrom(reader).copyTo(this.body);
        new MatrixRecord3x3().readFrom(reader).copyTo(this.footer);
        new Point3D().readFrom(reader).copyTo(this.trailer);
        // getHeader already returns a copy and that copy is copied again, so readRecords receives
        // neither the settings field itself nor the getter's result.
        this.segments = RecordArrayReader.readRecords(reader, this.getHeader().copy());
        // Both lookups search the segments array just read, passing 1 for title and 2 for
        // description.
        this.title = RecordArrayReader.findStringRecord(this.segments, 1);
        this.description = RecordArrayReader.findStringRecord(this.segments, 2);
        return this;
    }

    public void copyTo(ComparisonRecord target) {
        target.ticks = this.ticks;
        this.header.copyTo(target.header);
        target.flags = this.flags;
        this.body.copyTo(target.body);
        this.footer.copyTo(target.footer);
        this.trailer.copyTo(target.trailer);
        target.title = this.title;
        target.description = this.description;
        // Assigns the same array reference, so both records see later changes to its elements.
        // title and description are likewise shared String references.
        target.segments = this.segments;
        // Writes into the target's existing settings and metrics objects instead of going through
        // the private setters.
        this.settings.copyTo(target.settings);
        this.metrics.copyTo(target.metrics);
    }

    public ComparisonRecord copy() {
        ComparisonRecord record = new ComparisonRecord();
        this.copyTo(record);
        return record;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(ComparisonRecord other) {
        // Uses == for ticks and flags and ObjectUtils.areEqual for every object field, including
        // the segments array. It stops at the first mismatch.
        return (other.ticks == this.ticks) && ObjectUtils.areEqual(other.header, this.header)
                && (other.flags == this.flags) && ObjectUtils.areEqual(other.body, this.body)
                && ObjectUtils.areEqual(other.footer, this.footer) && ObjectUtils.areEqual(other.trailer, this.trailer)
                && ObjectUtils.areEqual(other.title, this.title) && ObjectUtils.areEqual(other.description, this.description)
                && ObjectUtils.areEqual(other.segments, this.segments) && ObjectUtils.areEqual(other.settings, this.settings)
                && ObjectUtils.areEqual(other.metrics, this.metrics);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof ComparisonRecord)) {
                return false;
            }

            return this.isEqualTo((ComparisonRecord) obj);
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // The cast throws ClassCastException when obj is not a ComparisonRecord.
        this.copyTo((ComparisonRecord) obj);
    }
}
