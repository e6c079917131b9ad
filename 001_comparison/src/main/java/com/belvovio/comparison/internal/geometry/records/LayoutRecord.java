/*
 * Holds one fixed-layout record decoded from a ByteStreamReader: two ints, two longs, sixty nested
 * sub-records, forty doubles and a six-element double array, taken strictly in that order.
 * readFrom fills an existing instance in place and returns it. copyTo pushes every value into
 * another instance, and copy, clone and Clone build a fresh instance by running copyTo on a new
 * one. equals walks the fields in the same order readFrom uses. The class never reassigns its
 * sixty component fields; reading and copying only change what those objects contain, so
 * references to them held elsewhere stay valid.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.formats.drawing.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * Uses the same read, copy, compare and clone pattern as LongDoubleRecordA and ShortByteRecord,
 * scaled up to the full field set below; any field added here has to be added to readFrom, copyTo
 * and isEqualTo at the matching position or it will be skipped by that operation.
 */
public class LayoutRecord extends DataObject implements Cloneable {
    /**
     * First value in the stream; intValueB follows directly, so swapping their reads would
     * silently exchange the two values rather than fail.
     */
    public int intValueA;
    
    public int intValueB;

    /**
     * Private, yet still read, copied and compared like the public fields; copyTo and isEqualTo
     * can reach another instance's copy because Java checks access per class, not per object.
     */
    private long timestamp;

    /**
     * Read right after timestamp, so the two longs together sit between the ints and the first
     * component in the stream.
     */
    public long longValue;

    /**
     * Components are allocated when the record is constructed, so readFrom and copyTo can write
     * into them without null checks. A record that has never been read still carries sixty default
     * sub-records, and copy relies on the freshly constructed target already having them.
     */
    public ValueRecord component01 = new ValueRecord();
    public PairedRecord component02 = new PairedRecord();
    public TimeStamp component03 = new TimeStamp();
    public OffsetPair component04 = new OffsetPair();
    public BoundsRecord component05 = new BoundsRecord();
    public SevenBlockRecord component06 = new SevenBlockRecord();
    public RecordWithFourBlocksAlt component07 = new RecordWithFourBlocksAlt();
    public SingleBlockRecord component08 = new SingleBlockRecord();
    public TripleBlockRecord component09 = new TripleBlockRecord();
    public SingleBlockKeyRecord component10 = new SingleBlockKeyRecord();
    public DualBlockRecord component11 = new DualBlockRecord();
    public StreamRecordThreeBlocks component12 = new StreamRecordThreeBlocks();
    public TripleBlockRecord2 component13 = new TripleBlockRecord2();
    public TripleRefRecord component14 = new TripleRefRecord();
    public FiveBlockRecord component15 = new FiveBlockRecord();
    public SingleBlockStampRecord component16 = new SingleBlockStampRecord();
    public PointsAndMatrixRecord component17 = new PointsAndMatrixRecord();
    public SeqNumber component18 = new SeqNumber();
    public LongCounter component19 = new LongCounter();
    public LengthPairRecord component20 = new LengthPairRecord();
    public ExtendedTripleBlock component21 = new ExtendedTripleBlock();
    public LengthPairRecordB component22 = new LengthPairRecordB();
    public SingleBlockRecord4 component23 = new SingleBlockRecord4();
    public SingleBlockRecord2 component24 = new SingleBlockRecord2();
    public FiveBlockValueRecord component25 = new FiveBlockValueRecord();
    public PairedBlockRecord component26 = new PairedBlockRecord();
    public LongDoubleRecordA component27 = new LongDoubleRecordA();
    public LongDoubleRecordB component28 = new LongDoubleRecordB();
    public SingleBlockRecord3 component29 = new SingleBlockRecord3();
    public ThreeBlockRecord component30 = new ThreeBlockRecord();
    public TimedRecord component31 = new TimedRecord();
    public BlockOnlyRecord component32 = new BlockOnlyRecord();
    public TimedValueRecord component33 = new TimedValueRecord();
    public IndexedValueRecord component34 = new IndexedValueRecord();
    public LongPairRecord component35 = new LongPairRecord();
    public TaggedBlockRecord component36 = new TaggedBlockRecord();
    public SingleBlockHeader component37 = new SingleBlockHeader();
    public TripleBlockHeader component38 = new TripleBlockHeader();
    public BoundsRecord2 component39 = new BoundsRecord2();
    public TwoBlockRecordWithStamps component40 = new TwoBlockRecordWithStamps();
    public RecordWithFourBlocks component41 = new RecordWithFourBlocks();
    public LongPair component42 = new LongPair();
    public DoubleBlockRecord component43 = new DoubleBlockRecord();
    public TimedDoubleValue component44 = new TimedDoubleValue();
    public SingleBlockKeyRecordB component45 = new SingleBlockKeyRecordB();
    public StampedValue component46 = new StampedValue();
    public ScalarDoubleRecord component47 = new ScalarDoubleRecord();
    public ExtendedValueRecord component48 = new ExtendedValueRecord();
    public TransformRecord component49 = new TransformRecord();
    public LongKey component50 = new LongKey();
    public LongValue component51 = new LongValue();
    public IntPairRecord component52 = new IntPairRecord();
    public SequenceRecord component53 = new SequenceRecord();
    public OffsetPair2 component54 = new OffsetPair2();
    public BoundsRecord3 component55 = new BoundsRecord3();
    public LongPair2 component56 = new LongPair2();
    public SeriesRecord component57 = new SeriesRecord();
    public TransformPair component58 = new TransformPair();
    public TripleValueRecord component59 = new TripleValueRecord();
    public RecordBundle component60 = new RecordBundle();

    /**
     * The forty scalar doubles come after component60 in the stream and are copied and compared
     * one to one; renumbering or reordering them changes which stream value lands in which field.
     */
    public double doubleValue1;
    public double doubleValue2;
    public double doubleValue3;
    public double doubleValue4;
    public double doubleValue5;
    public double doubleValue6;
    public double doubleValue7;
    public double doubleValue8;
    public double doubleValue9;
    public double doubleValue10;
    public double doubleValue11;
    public double doubleValue12;
    public double doubleValue13;
    public double doubleValue14;
    public double doubleValue15;
    public double doubleValue16;
    public double doubleValue17;
    public double doubleValue18;
    public double doubleValue19;
    public double doubleValue20;
    public double doubleValue21;
    public double doubleValue22;
    public double doubleValue23;
    public double doubleValue24;
    public double doubleValue25;
    public double doubleValue26;
    public double doubleValue27;
    public double doubleValue28;
    public double doubleValue29;
    public double doubleValue30;
    public double doubleValue31;
    public double doubleValue32;
    public double doubleValue33;
    public double doubleValue34;
    public double doubleValue35;
    public double doubleValue36;
    public double doubleValue37;
    public double doubleValue38;
    public double doubleValue39;
    public double doubleValue40;

    /**
     * Null until the first readFrom, after which it holds six elements; copy of a never-read
     * record therefore also has a null array.
     */
    public double[] matrixValues;

    /**
     * Precondition: the reader is positioned at the first int of this record. The method consumes
     * exactly the values declared above, in declaration order, and returns this so calls chain, as
     * in new LayoutRecord().readFrom(reader).copyTo(existing). Nothing here checks lengths or
     * values, so a stream laid out differently is not detected; every later value is simply read
     * from the wrong position.
     */
    public final LayoutRecord readFrom(ByteStreamReader reader) {
        // Plain fields are assigned directly, so if a later read throws, the values already
        // assigned stay overwritten while the rest keep their previous contents.
        intValueA = reader.readInt();
        intValueB = reader.readInt();
        // This read cannot be dropped even though the field is private: removing it would shift
        // every later value by one long.
        timestamp = reader.readLong();
        longValue = reader.readLong();
        // each component is read into a fresh instance and copied into the existing field
        new ValueRecord().readFrom(reader).copyTo(component01);
        // The staging pattern matters on failure: when a component's readFrom throws, its copyTo
        // is never reached, so that component keeps its previous values instead of being left half
        // filled. Components earlier in the list have already been replaced by then.
        new PairedRecord().readFrom(reader).copyTo(component02);
        new TimeStamp().readFrom(reader).copyTo(component03);
        new OffsetPair().readFrom(reader).copyTo(component04);
        new BoundsRecord().readFrom(reader).copyTo(component05);
        new SevenBlockRecord().readFrom(reader).copyTo(component06);
        new RecordWithFourBlocksAlt().readFrom(reader).copyTo(component07);
        new SingleBlockRecord().readFrom(reader).copyTo(component08);
        new TripleBlockRecord().readFrom(reader).copyTo(component09);
        new SingleBlockKeyRecord().readFrom(reader).copyTo(component10);
        new DualBlockRecord().readFrom(reader).copyTo(component11);
        new StreamRecordThreeBlocks().readFrom(reader).copyTo(component12);
        new TripleBlockRecord2().readFrom(reader).copyTo(component13);
        new TripleRefRecord().readFrom(reader).copyTo(component14);
        new FiveBlockRecord().readFrom(reader).copyTo(component15);
        new SingleBlockStampRecord().readFrom(reader).copyTo(component16);
        // Each component consumes its own part of the stream, so where the next one starts depends
        // on how much every earlier one reads; inserting, removing or reordering any of these
        // lines shifts everything after it.
        new PointsAndMatrixRecord().readFrom(reader).copyTo(component17);
        new SeqNumber().readFrom(reader).copyTo(component18);
        new LongCounter().readFrom(reader).copyTo(component19);
        new LengthPairRecord().readFrom(reader).copyTo(component20);
        new ExtendedTripleBlock().readFrom(reader).copyTo(component21);
        new LengthPairRecordB().readFrom(reader).copyTo(component22);
        new SingleBlockRecord4().readFrom(reader).copyTo(component23);
        new SingleBlockRecord2().readFrom(reader).copyTo(component24);
        new FiveBlockValueRecord().readFrom(reader).copyTo(component25);
        new PairedBlockRecord().readFrom(reader).copyTo(component26);
        new LongDoubleRecordA().readFrom(reader).copyTo(component27);
        new LongDoubleRecordB().readFrom(reader).copyTo(component28);
        new SingleBlockRecord3().readFrom(reader).copyTo(component29);
        new ThreeBlockRecord().readFrom(reader).copyTo(component30);
        new TimedRecord().readFrom(reader).copyTo(component31);
        new BlockOnlyRecord().readFrom(reader).copyTo(component32);
        new TimedValueRecord().readFrom(reader).copyTo(component33);
        new IndexedValueRecord().readFrom(reader).copyTo(component34);
        new LongPairRecord().readFrom(reader).copyTo(component35);
        new TaggedBlockRecord().readFrom(reader).copyTo(component36);
        new SingleBlockHeader().readFrom(reader).copyTo(component37);
        new TripleBlockHeader().readFrom(reader).copyTo(component38);
        new BoundsRecord2().readFrom(reader).copyTo(component39);
        new TwoBlockRecordWithStamps().readFrom(reader).copyTo(component40);
        new RecordWithFourBlocks().readFrom(reader).copyTo(component41);
        new LongPair().readFrom(reader).copyTo(component42);
        new DoubleBlockRecord().readFrom(reader).copyTo(component43);
        new TimedDoubleValue().readFrom(reader).copyTo(component44);
        new SingleBlockKeyRecordB().readFrom(reader).copyTo(component45);
        new StampedValue().readFrom(reader).copyTo(component46);
        new ScalarDoubleRecord().readFrom(reader).copyTo(component47);
        new ExtendedValueRecord().readFrom(reader).copyTo(component48);
        new TransformRecord().readFrom(reader).copyTo(component49);
        new LongKey().readFrom(reader).copyTo(component50);
        new LongValue().readFrom(reader).copyTo(component51);
        new IntPairRecord().readFrom(reader).copyTo(component52);
        new SequenceRecord().readFrom(reader).copyTo(component53);
        new OffsetPair2().readFrom(reader).copyTo(component54);
        new BoundsRecord3().readFrom(reader).copyTo(component55);
        new LongPair2().readFrom(reader).copyTo(component56);
        new SeriesRecord().readFrom(reader).copyTo(component57);
        new TransformPair().readFrom(reader).copyTo(component58);
        new TripleValueRecord().readFrom(reader).copyTo(component59);
        // Last nested record; after it the layout switches to plain doubles.
        new RecordBundle().readFrom(reader).copyTo(component60);

        // Read straight into the fields, with the same partial-update behaviour on a failing read
        // as the ints and longs at the top.
        doubleValue1 = reader.readDouble();
        doubleValue2 = reader.readDouble();
        doubleValue3 = reader.readDouble();
        doubleValue4 = reader.readDouble();
        doubleValue5 = reader.readDouble();
        doubleValue6 = reader.readDouble();
        doubleValue7 = reader.readDouble();
        doubleValue8 = reader.readDouble();
        doubleValue9 = reader.readDouble();
        doubleValue10 = reader.readDouble();
        doubleValue11 = reader.readDouble();
        doubleValue12 = reader.readDouble();
        doubleValue13 = reader.readDouble();
        doubleValue14 = reader.readDouble();
        doubleValue15 = reader.readDouble();
        doubleValue16 = reader.readDouble();
        doubleValue17 = reader.readDouble();
        doubleValue18 = reader.readDouble();
        doubleValue19 = reader.readDouble();
        doubleValue20 = reader.readDouble();
        doubleValue21 = reader.readDouble();
        doubleValue22 = reader.readDouble();
        doubleValue23 = reader.readDouble();
        doubleValue24 = reader.readDouble();
        doubleValue25 = reader.readDouble();
        doubleValue26 = reader.readDouble();
        doubleValue27 = reader.readDouble();
        doubleValue28 = reader.readDouble();
        doubleValue29 = reader.readDouble();
        doubleValue30 = reader.readDouble();
        doubleValue31 = reader.readDouble();
        doubleValue32 = reader.readDouble();
        doubleValue33 = reader.readDouble();
        doubleValue34 = reader.readDouble();
        doubleValue35 = reader.readDouble();
        doubleValue36 = reader.readDouble();
        doubleValue37 = reader.readDouble();
        doubleValue38 = reader.readDouble();
        doubleValue39 = reader.readDouble();
        doubleValue40 = reader.readDouble();

        // six trailing doubles
        matrixValues = new double[6];
        // A fresh array is allocated on every read, so an array that copyTo handed to another
        // record is never changed by reading into this one; the loop then fills indexes 0 to 5 in
        // stream order.
        for (int i = 0; i < matrixValues.length; i++) {
            // The new array is stored in the field before the loop runs, so if a read throws
            // partway, matrixValues is left holding the values read so far followed by zeros.
            matrixValues[i] = reader.readDouble();
        }

        // Returns the same instance that was filled, not a copy.
        return this;
    }

    /**
     * Copies in the same order readFrom reads. target must not be null: the first assignment
     * dereferences it, so a null target throws NullPointerException before anything is written.
     * The target keeps its own component objects; only their contents are overwritten through each
     * component's copyTo.
     */
    public void copyTo(LayoutRecord target) {
        target.intValueA = this.intValueA;
        target.intValueB = this.intValueB;
        target.timestamp = this.timestamp;
        target.longValue = this.longValue;
        // Delegates to each component's own copyTo rather than assigning the reference, so this
        // method never makes the two records share a component object.
        this.component01.copyTo(target.component01);
        this.component02.copyTo(target.component02);
        this.component03.copyTo(target.component03);
        this.component04.copyTo(target.component04);
        this.component05.copyTo(target.component05);
        this.component06.copyTo(target.component06);
        this.component07.copyTo(target.component07);
        this.component08.copyTo(target.component08);
        this.component09.copyTo(target.component09);
        this.component10.copyTo(target.component10);
        this.component11.copyTo(target.component11);
        this.component12.copyTo(target.component12);
        this.component13.copyTo(target.component13);
        this.component14.copyTo(target.component14);
        this.component15.copyTo(target.component15);
        this.component16.copyTo(target.component16);
        this.component17.copyTo(target.component17);
        this.component18.copyTo(target.component18);
        this.component19.copyTo(target.component19);
        this.component20.copyTo(target.component20);
        this.component21.copyTo(target.component21);
        this.component22.copyTo(target.component22);
        this.component23.copyTo(target.component23);
        this.component24.copyTo(target.component24);
        this.component25.copyTo(target.component25);
        this.component26.copyTo(target.component26);
        this.component27.copyTo(target.component27);
        this.component28.copyTo(target.component28);
        this.component29.copyTo(target.component29);
        this.component30.copyTo(target.component30);
        this.component31.copyTo(target.component31);
        this.component32.copyTo(target.component32);
        this.component33.copyTo(target.component33);
        this.component34.copyTo(target.component34);
        this.component35.copyTo(target.component35);
        this.component36.copyTo(target.component36);
        this.component37.copyTo(target.component37);
        this.component38.copyTo(target.component38);
        this.component39.copyTo(target.component39);
        this.component40.copyTo(target.component40);
        this.component41.copyTo(target.component41);
        this.component42.copyTo(target.component42);
        this.component43.copyTo(target.component43);
        this.component44.copyTo(target.component44);
        this.component45.copyTo(target.component45);
        this.component46.copyTo(target.component46);
        this.component47.copyTo(target.component47);
        this.component48.copyTo(target.component48);
        this.component49.copyTo(target.component49);
        this.component50.copyTo(target.component50);
        this.component51.copyTo(target.component51);
        this.component52.copyTo(target.component52);
        this.component53.copyTo(target.component53);
        this.component54.copyTo(target.component54);
        this.component55.copyTo(target.component55);
        this.component56.copyTo(target.component56);
        this.component57.copyTo(target.component57);
        this.component58.copyTo(target.component58);
        this.component59.copyTo(target.component59);
        // component60 is the last component copied; the plain doubles and the array follow,
        // matching readFrom's layout.
        this.component60.copyTo(target.component60);

        // Plain assignment, so NaN and negative zero carry over unchanged.
        target.doubleValue1 = this.doubleValue1;
        target.doubleValue2 = this.doubleValue2;
        target.doubleValue3 = this.doubleValue3;
        target.doubleValue4 = this.doubleValue4;
        target.doubleValue5 = this.doubleValue5;
        target.doubleValue6 = this.doubleValue6;
        target.doubleValue7 = this.doubleValue7;
        target.doubleValue8 = this.doubleValue8;
        target.doubleValue9 = this.doubleValue9;
        target.doubleValue10 = this.doubleValue10;
        target.doubleValue11 = this.doubleValue11;
        target.doubleValue12 = this.doubleValue12;
        target.doubleValue13 = this.doubleValue13;
        target.doubleValue14 = this.doubleValue14;
        target.doubleValue15 = this.doubleValue15;
        target.doubleValue16 = this.doubleValue16;
        target.doubleValue17 = this.doubleValue17;
        target.doubleValue18 = this.doubleValue18;
        target.doubleValue19 = this.doubleValue19;
        target.doubleValue20 = this.doubleValue20;
        target.doubleValue21 = this.doubleValue21;
        target.doubleValue22 = this.doubleValue22;
        target.doubleValue23 = this.doubleValue23;
        target.doubleValue24 = this.doubleValue24;
        target.doubleValue25 = this.doubleValue25;
        target.doubleValue26 = this.doubleValue26;
        target.doubleValue27 = this.doubleValue27;
        target.doubleValue28 = this.doubleValue28;
        target.doubleValue29 = this.doubleValue29;
        target.doubleValue30 = this.doubleValue30;
        target.doubleValue31 = this.doubleValue31;
        target.doubleValue32 = this.doubleValue32;
        target.doubleValue33 = this.doubleValue33;
        target.doubleValue34 = this.doubleValue34;
        target.doubleValue35 = this.doubleValue35;
        target.doubleValue36 = this.doubleValue36;
        target.doubleValue37 = this.doubleValue37;
        target.doubleValue38 = this.doubleValue38;
        target.doubleValue39 = this.doubleValue39;
        target.doubleValue40 = this.doubleValue40;

        // Only the array reference is copied: afterwards both records point at the same
        // six-element array, so writing target.matrixValues[i] also changes this record's values
        // until either record is read again, because readFrom allocates a new array.
        target.matrixValues = this.matrixValues;
    }

    /**
     * Builds a new record and fills it through copyTo, so the result has its own component objects
     * but shares matrixValues with this one.
     */
    public LayoutRecord copy() {
        // The constructor already allocates all sixty components, which copyTo then overwrites in
        // place.
        LayoutRecord clone = new LayoutRecord();
        // copyTo only writes into clone, so nothing in this record is modified.
        copyTo(clone);
        return clone;
    }

    /**
     * Returns copy() without calling Object.clone, so no CloneNotSupportedException can arise and
     * the result is built exactly as copy builds it.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Checks the primitives first, then the sixty components, then the doubles and the array,
     * stopping at the first difference. The doubles use ==, so 0.0 and -0.0 count as equal while a
     * NaN in any double field makes the result false; for example, a record whose doubleValue1 is
     * NaN is not equal to its own copy.
     */
    private boolean isEqualTo(LayoutRecord other) {
        return other.intValueA == this.intValueA
                && other.intValueB == this.intValueB
                && other.timestamp == this.timestamp
                && other.longValue == this.longValue
                && ObjectUtils.areEqual(other.component01, this.component01)
                && ObjectUtils.areEqual(other.component02, this.component02)
                && ObjectUtils.areEqual(other.component03, this.component03)
                && ObjectUtils.areEqual(other.component04, this.component04)
                && ObjectUtils.areEqual(other.component05, this.component05)
                && ObjectUtils.areEqual(other.component06, this.component06)
                && ObjectUtils.areEqual(other.component07, this.component07)
                && ObjectUtils.areEqual(other.component08, this.component08)
                && ObjectUtils.areEqual(other.component09, this.component09)
                && ObjectUtils.areEqual(other.component10, this.component10)
                && ObjectUtils.areEqual(other.component11, this.component11)
                && ObjectUtils.areEqual(other.component12, this.component12)
                && ObjectUtils.areEqual(other.component13, this.component13)
                && ObjectUtils.areEqual(other.component14, this.component14)
                && ObjectUtils.areEqual(other.component15, this.component15)
                && ObjectUtils.areEqual(other.component16, this.component16)
                && ObjectUtils.areEqual(other.component17, this.component17)
                && ObjectUtils.areEqual(other.component18, this.component18)
                && ObjectUtils.areEqual(other.component19, this.component19)
                && ObjectUtils.areEqual(other.component20, this.component20)
                && ObjectUtils.areEqual(other.component21, this.component21)
                && ObjectUtils.areEqual(other.component22, this.component22)
                && ObjectUtils.areEqual(other.component23, this.component23)
                && ObjectUtils.areEqual(other.component24, this.component24)
                && ObjectUtils.areEqual(other.component25, this.component25)
                && ObjectUtils.areEqual(other.component26, this.component26)
                && ObjectUtils.areEqual(other.component27, this.component27)
                && ObjectUtils.areEqual(other.component28, this.component28)
                && ObjectUtils.areEqual(other.component29, this.component29)
                && ObjectUtils.areEqual(other.component30, this.component30)
                && ObjectUtils.areEqual(other.component31, this.component31)
                && ObjectUtils.areEqual(other.component32, this.component32)
                && ObjectUtils.areEqual(other.component33, this.component33)
                && ObjectUtils.areEqual(other.component34, this.component34)
                && ObjectUtils.areEqual(other.component35, this.component35)
                && ObjectUtils.areEqual(other.component36, this.component36)
                && ObjectUtils.areEqual(other.component37, this.component37)
                && ObjectUtils.areEqual(other.component38, this.component38)
                && ObjectUtils.areEqual(other.component39, this.component39)
                && ObjectUtils.areEqual(other.component40, this.component40)
                && ObjectUtils.areEqual(other.component41, this.component41)
                && ObjectUtils.areEqual(other.component42, this.component42)
                && ObjectUtils.areEqual(other.component43, this.component43)
                && ObjectUtils.areEqual(other.component44, this.component44)
                && ObjectUtils.areEqual(other.component45, this.component45)
                && ObjectUtils.areEqual(other.component46, this.component46)
                && ObjectUtils.areEqual(other.component47, this.component47)
                && ObjectUtils.areEqual(other.component48, this.component48)
                && ObjectUtils.areEqual(other.component49, this.component49)
                && ObjectUtils.areEqual(other.component50, this.component50)
                && ObjectUtils.areEqual(other.component51, this.component51)
                && ObjectUtils.areEqual(other.component52, this.component52)
                && ObjectUtils.areEqual(other.component53, this.component53)
                && ObjectUtils.areEqual(other.component54, this.component54)
                && ObjectUtils.areEqual(other.component55, this.component55)
                && ObjectUtils.areEqual(other.component56, this.component56)
                && ObjectUtils.areEqual(other.component57, this.component57)
                && ObjectUtils.areEqual(other.component58, this.component58)
                && ObjectUtils.areEqual(other.component59, this.component59)
                && ObjectUtils.areEqual(other.component60, this.component60)
                && other.doubleValue1 == this.doubleValue1
                && other.doubleValue2 == this.doubleValue2
                && other.doubleValue3 == this.doubleValue3
                && other.doubleValue4 == this.doubleValue4
                && other.doubleValue5 == this.doubleValue5
                && other.doubleValue6 == this.doubleValue6
                && other.doubleValue7 == this.doubleValue7
                && other.doubleValue8 == this.doubleValue8
                && other.doubleValue9 == this.doubleValue9
                && other.doubleValue10 == this.doubleValue10
                && other.doubleValue11 == this.doubleValue11
                && other.doubleValue12 == this.doubleValue12
                && other.doubleValue13 == this.doubleValue13
                && other.doubleValue14 == this.doubleValue14
                && other.doubleValue15 == this.doubleValue15
                && other.doubleValue16 == this.doubleValue16
                && other.doubleValue17 == this.doubleValue17
                && other.doubleValue18 == this.doubleValue18
                && other.doubleValue19 == this.doubleValue19
                && other.doubleValue20 == this.doubleValue20
                && other.doubleValue21 == this.doubleValue21
                && other.doubleValue22 == this.doubleValue22
                && other.doubleValue23 == this.doubleValue23
                && other.doubleValue24 == this.doubleValue24
                && other.doubleValue25 == this.doubleValue25
                && other.doubleValue26 == this.doubleValue26
                && other.doubleValue27 == this.doubleValue27
                && other.doubleValue28 == this.doubleValue28
                && other.doubleValue29 == this.doubleValue29
                && other.doubleValue30 == this.doubleValue30
                && other.doubleValue31 == this.doubleValue31
                && other.doubleValue32 == this.doubleValue32
                && other.doubleValue33 == this.doubleValue33
                && other.doubleValue34 == this.doubleValue34
                && other.doubleValue35 == this.doubleValue35
                && other.doubleValue36 == this.doubleValue36
                && other.doubleValue37 == this.doubleValue37
                && other.doubleValue38 == this.doubleValue38
                && other.doubleValue39 == this.doubleValue39
                && other.doubleValue40 == this.doubleValue40
                && ObjectUtils.areEqual(other.matrixValues, this.matrixValues);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut; it is also what lets a record holding NaN equal itself, since
        // isEqualTo alone would say false.
        if (this == obj)
            return true;
        // A null argument or any other type returns false here; instanceof also lets subclasses of
        // LayoutRecord through to the field comparison.
        if (!(obj instanceof LayoutRecord))
            return false;
        // The cast cannot fail because the instanceof check has already passed.
        return isEqualTo((LayoutRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Capital-C variant declared by the supertype; it gives the same result as clone and copy.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * target must be a LayoutRecord: any other type fails the cast with ClassCastException, and a
     * null target passes the cast but then fails in copyTo with NullPointerException.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((LayoutRecord) target);
    }
}
