/*
 * Reads a fixed sequence from a ByteStreamReader: a double scale, an offset from readUInt32, and
 * then nineteen section objects, each decoded by its own class and copied into the matching field.
 * copyTo and isEqualTo walk the same fields in the same order. As a result, copy, clone and Clone
 * yield an instance filled section by section, and equals holds only when scale, offset and every
 * section match. A new field has to be added to readFrom, copyTo and isEqualTo alike, and its
 * position in readFrom fixes where in the stream it is read.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.geometry.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class RecordBundle extends DataObject implements Cloneable {
    /**
     * Compared with ==, so a NaN scale makes two distinct bundles unequal.
     */
    public double scale;
    public long offset;
    /**
     * Every section starts as a fresh instance, which lets readFrom and copyTo write into it
     * without a null check.
     */
    public FirstSectionBlock sectionOne = new FirstSectionBlock();
    public ValueRecord sectionTwo = new ValueRecord();
    public PropertyBag sectionThree = new PropertyBag();
    public TimedRatioRecord sectionFour = new TimedRatioRecord();
    public ScaleRecord sectionFive = new ScaleRecord();
    public SpanRecord sectionSix = new SpanRecord();
    public PairRecord sectionSeven = new PairRecord();
    public EighthSectionBlock sectionEight = new EighthSectionBlock();
    public LongPairRecord sectionNine = new LongPairRecord();
    public BoundsRecord sectionTen = new BoundsRecord();
    public OffsetRecord sectionEleven = new OffsetRecord();
    public QuadRecord sectionTwelve = new QuadRecord();
    public BoxRecord sectionThirteen = new BoxRecord();
    public FourteenthSectionBlock sectionFourteen = new FourteenthSectionBlock();
    public EntryRecord sectionFifteen = new EntryRecord();
    public SizeRecord sectionSixteen = new SizeRecord();
    public SeventeenthSectionBlock sectionSeventeen = new SeventeenthSectionBlock();
    public RangeRecord sectionEighteen = new RangeRecord();
    public WeightRecord sectionNineteen = new WeightRecord();

    /**
     * Each step builds a temporary object, lets it read its part of the stream, and copies it into
     * the existing field, so the section objects keep their identity across calls. If a read
     * throws, sections before it already hold new data and later ones keep what they had.
     */
    public final RecordBundle readFrom(ByteStreamReader reader) {
        this.scale = reader.readDouble();
        this.offset = reader.readUInt32();
        new FirstSectionBlock().readFrom(reader).copyTo(this.sectionOne);
        // Sections two, six, seven, thirteen and fifteen use readers named readValue, readRange,
        // readPair, readBox and readEntry instead of readFrom.
        new ValueRecord().readValue(reader).copyTo(this.sectionTwo);
        new PropertyBag().readFrom(reader).copyTo(this.sectionThree);
        // Section four reads two readUInt32 values and a double ratio.
        new TimedRatioRecord().readFrom(reader).copyTo(this.sectionFour);
        // Section five reads a readUInt32 index, a readUInt32 count and a double weight.
        new ScaleRecord().readFrom(reader).copyTo(this.sectionFive);
        new SpanRecord().readRange(reader).copyTo(this.sectionSix);
        new PairRecord().readPair(reader).copyTo(this.sectionSeven);
        new EighthSectionBlock().readFrom(reader).copyTo(this.sectionEight);
        // Section nine reads two readUInt32 values.
        new LongPairRecord().readFrom(reader).copyTo(this.sectionNine);
        // Section ten reads two readUInt32 values and two doubles.
        new BoundsRecord().readFrom(reader).copyTo(this.sectionTen);
        // Section eleven reads one readUInt32 value.
        new OffsetRecord().readFrom(reader).copyTo(this.sectionEleven);
        // Section twelve reads an IdRecord and then four readUInt32 values.
        new QuadRecord().readFrom(reader).copyTo(this.sectionTwelve);
        new BoxRecord().readBox(reader).copyTo(this.sectionThirteen);
        new FourteenthSectionBlock().readFrom(reader).copyTo(this.sectionFourteen);
        new EntryRecord().readEntry(reader).copyTo(this.sectionFifteen);
        // Sections sixteen and nineteen have the same index, count and weight layout as section
        // five, though each is a distinct type.
        new SizeRecord().readFrom(reader).copyTo(this.sectionSixteen);
        new SeventeenthSectionBlock().readFrom(reader).copyTo(this.sectionSeventeen);
        // Section eighteen has the same layout as section ten: two readUInt32 values followed by
        // two doubles.
        new RangeRecord().readFrom(reader).copyTo(this.sectionEighteen);
        new WeightRecord().readFrom(reader).copyTo(this.sectionNineteen);
        return this;
    }

    /**
     * Writes into the target's existing section objects in readFrom's order, so the target must be
     * a fully constructed RecordBundle. A null target throws NullPointerException at the first
     * assignment.
     */
    public void copyTo(RecordBundle target) {
        target.scale = this.scale;
        target.offset = this.offset;
        this.sectionOne.copyTo(target.sectionOne);
        this.sectionTwo.copyTo(target.sectionTwo);
        this.sectionThree.copyTo(target.sectionThree);
        this.sectionFour.copyTo(target.sectionFour);
        this.sectionFive.copyTo(target.sectionFive);
        this.sectionSix.copyTo(target.sectionSix);
        this.sectionSeven.copyTo(target.sectionSeven);
        this.sectionEight.copyTo(target.sectionEight);
        this.sectionNine.copyTo(target.sectionNine);
        this.sectionTen.copyTo(target.sectionTen);
        this.sectionEleven.copyTo(target.sectionEleven);
        this.sectionTwelve.copyTo(target.sectionTwelve);
        this.sectionThirteen.copyTo(target.sectionThirteen);
        this.sectionFourteen.copyTo(target.sectionFourteen);
        this.sectionFifteen.copyTo(target.sectionFifteen);
        this.sectionSixteen.copyTo(target.sectionSixteen);
        this.sectionSeventeen.copyTo(target.sectionSeventeen);
        this.sectionEighteen.copyTo(target.sectionEighteen);
        this.sectionNineteen.copyTo(target.sectionNineteen);
    }

    public RecordBundle copy() {
        RecordBundle bundle = new RecordBundle();
        this.copyTo(bundle);
        return bundle;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean isEqualTo(RecordBundle other) {
        // Short-circuits at the first mismatch, checking scale and offset first and then sections
        // one through nineteen through ObjectUtils.areEqual.
        return (other.scale == this.scale) && (other.offset == this.offset) &&
                ObjectUtils.areEqual(other.sectionOne, this.sectionOne) && ObjectUtils.areEqual(other.sectionTwo, this.sectionTwo) &&
                ObjectUtils.areEqual(other.sectionThree, this.sectionThree) && ObjectUtils.areEqual(other.sectionFour, this.sectionFour)
                && ObjectUtils.areEqual(other.sectionFive, this.sectionFive) && ObjectUtils.areEqual(other.sectionSix, this.sectionSix) &&
                ObjectUtils.areEqual(other.sectionSeven, this.sectionSeven) && ObjectUtils.areEqual(other.sectionEight, this.sectionEight)
                && ObjectUtils.areEqual(other.sectionNine, this.sectionNine) && ObjectUtils.areEqual(other.sectionTen, this.sectionTen) &&
                ObjectUtils.areEqual(other.sectionEleven, this.sectionEleven) && ObjectUtils.areEqual(other.sectionTwelve, this.sectionTwelve)
                && ObjectUtils.areEqual(other.sectionThirteen, this.sectionThirteen) && ObjectUtils.areEqual(other.sectionFourteen, this.sectionFourteen)
                && ObjectUtils.areEqual(other.sectionFifteen, this.sectionFifteen) && ObjectUtils.areEqual(other.sectionSixteen, this.sectionSixteen)
                && ObjectUtils.areEqual(other.sectionSeventeen, this.sectionSeventeen) &&
                ObjectUtils.areEqual(other.sectionEighteen, this.sectionEighteen) && ObjectUtils.areEqual(other.sectionNineteen, this.sectionNineteen);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise a non-RecordBundle or null returns false before
        // any section is compared.
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof RecordBundle)) {
                return false;
            }

            return this.isEqualTo((RecordBundle) obj);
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
        // The cast throws ClassCastException when obj is not a RecordBundle.
        this.copyTo((RecordBundle) obj);
    }
}
