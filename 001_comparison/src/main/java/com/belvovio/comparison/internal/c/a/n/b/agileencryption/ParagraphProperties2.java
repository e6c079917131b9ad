/*
 * Holds the formatting values of a paragraph node and defines value equality over them.
 * ParagraphPropertiesReader2 fills an instance through chained setters that each return this, and
 * ParagraphPropertiesWriter2 reads it back through the getters. The entries list is created once
 * and filled in place. The three nullable spacing floats are range-checked on the way in.
 * isEqualTo and hashCode both walk all 26 fields in the same order, so equal objects hash alike.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.vendor.office.note.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.BoolHash;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.ByteHelper;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Equality;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.StringHelper;
import com.belvovio.comparison.internal.vendor.office.note.core.lang.Transform2;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.office.note.system.collections.Generic.List;

public final class ParagraphProperties2 extends NodeBase<ObjectId> {
    private Transform2 date;
    private final List<ParagraphElement> entries;
    private boolean keepTogether;
    /**
     * Starts as an empty array. The writer reads its length with no null check, and an empty array
     * means no tab-stop property is written.
     */
    private int[] tabStops;
    private ShapeStyle dropCap;
    /**
     * spaceBefore, spaceAfter and lineSpacingExact are boxed so that null can mean unset. The
     * writer emits each one only when it is non-null.
     */
    private Float spaceBefore;
    private Float spaceAfter;
    private Float lineSpacingExact;
    /**
     * The writer emits this only when its castBoxed conversion is nonzero, so a level of 0 is
     * never written.
     */
    private byte outlineLevel;
    private boolean keepWithNext;
    private boolean widowControl;
    private String styleName;
    private String label;
    private boolean rightToLeft;
    private boolean justified;
    private boolean pageBreakBefore;
    private boolean pageBreakAfter;
    private boolean hyphenate;
    private AlignmentSettings leftBorder;
    private AlignmentSettings rightBorder;
    private boolean contextualSpacing;
    /**
     * tag and extra have getters but no setters here, yet both take part in equality and hashing.
     */
    private Object tag;
    private Object extra;
    private int indent;
    private boolean snapToGrid;

    /**
     * Null until setRuns is called. The reader sets it from readLevels, which returns an empty
     * list rather than null when the property has no array.
     */
    private IGenericList<NoteTagEntry> runs;


    public ParagraphProperties2(ObjectId objectId) {

        super(20, objectId);

        date = new Transform2();
        entries = new List<ParagraphElement>();
        // Storing an empty array keeps getTabStops non-null on a fresh instance, so the writer's
        // length check works before any setter runs.
        setTabStops(new int[]{});
    }

    public Transform2 getDate() {
        return date.copy();
    }

    public ParagraphProperties2 setDate(Transform2 value) {
        // Copies the argument so later changes by the caller do not alter this paragraph. A null
        // value throws NullPointerException here.
        date = value.copy();
        return this;
    }



    public boolean getKeepTogether() {
        return keepTogether;
    }

    public ParagraphProperties2 setKeepTogether(boolean keepTogether) {
        this.keepTogether = keepTogether;
        return this;
    }



    /**
     * Returns the live list that the reader appends to. With no setter, the list object stays the
     * same for the object's whole life.
     */
    public List<ParagraphElement> getEntries() {
        return entries;
    }



    /**
     * Returns the stored array itself, not a copy, so writing into it changes this paragraph and
     * its hash.
     */
    public int[] getTabStops() {
        return tabStops;
    }

    public ParagraphProperties2 setTabStops(int[] tabStops) {
        this.tabStops = tabStops;
        return this;
    }



    public ShapeStyle getDropCap() {
        return dropCap;
    }

    public ParagraphProperties2 setDropCap(ShapeStyle dropCap) {
        this.dropCap = dropCap;
        return this;
    }

    public Float getSpaceBefore() {
        return spaceBefore;
    }

    public ParagraphProperties2 setSpaceBefore(Float spaceBefore) {
        if (spaceBefore != null) {
            // The range check runs only for non-null input, so null clears the value. An
            // out-of-range value throws before the field is assigned. For example, -1f or 30000f
            // leaves the previous value in place.
            checkRange(spaceBefore, "ParagraphSpaceBefore");
        }
        this.spaceBefore = spaceBefore;
        return this;
    }

    public Float getSpaceAfter() {
        return spaceAfter;
    }

    public ParagraphProperties2 setSpaceAfter(Float spaceAfter) {
        if (spaceAfter != null) {
            checkRange(spaceAfter, "ParagraphSpaceAfter");
        }
        this.spaceAfter = spaceAfter;
        return this;
    }



    public Float getLineSpacingExact() {
        return lineSpacingExact;
    }

    public ParagraphProperties2 setLineSpacingExact(Float lineSpacingExact) {
        if (lineSpacingExact != null) {
            checkRange(lineSpacingExact, "ParagraphLineSpacingExact");
        }
        this.lineSpacingExact = lineSpacingExact;
        return this;
    }

    public byte getOutlineLevel() {
        return outlineLevel;
    }

    public ParagraphProperties2 setOutlineLevel(byte outlineLevel) {
        this.outlineLevel = outlineLevel;
        return this;
    }



    public boolean getKeepWithNext() {
        return keepWithNext;
    }

    public ParagraphProperties2 setKeepWithNext(boolean keepWithNext) {
        this.keepWithNext = keepWithNext;
        return this;
    }



    public boolean getWidowControl() {
        return widowControl;
    }

    public ParagraphProperties2 setWidowControl(boolean widowControl) {
        this.widowControl = widowControl;
        return this;
    }



    public String getStyleName() {
        return styleName;
    }

    public ParagraphProperties2 setStyleName(String styleName) {
        this.styleName = styleName;
        return this;
    }



    public String getLabel() {
        return label;
    }

    public ParagraphProperties2 setLabel(String label) {
        this.label = label;
        return this;
    }



    public boolean getRightToLeft() {
        return rightToLeft;
    }

    public ParagraphProperties2 setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        return this;
    }



    public boolean getJustified() {
        return justified;
    }

    public ParagraphProperties2 setJustified(boolean justified) {
        this.justified = justified;
        return this;
    }



    public boolean getPageBreakBefore() {
        return pageBreakBefore;
    }

    public ParagraphProperties2 setPageBreakBefore(boolean pageBreakBefore) {
        this.pageBreakBefore = pageBreakBefore;
        return this;
    }



    public boolean getPageBreakAfter() {
        return pageBreakAfter;
    }

    public ParagraphProperties2 setPageBreakAfter(boolean pageBreakAfter) {
        this.pageBreakAfter = pageBreakAfter;
        return this;
    }



    public boolean getHyphenate() {
        return hyphenate;
    }

    public ParagraphProperties2 setHyphenate(boolean hyphenate) {
        this.hyphenate = hyphenate;
        return this;
    }



    public AlignmentSettings getLeftBorder() {
        return leftBorder;
    }

    public ParagraphProperties2 setLeftBorder(AlignmentSettings v) {
        leftBorder = v;
        return this;
    }



    public AlignmentSettings getRightBorder() {
        return rightBorder;
    }

    public ParagraphProperties2 setRightBorder(AlignmentSettings v) {
        rightBorder = v;
        return this;
    }



    public boolean getContextualSpacing() {
        return contextualSpacing;
    }

    public ParagraphProperties2 setContextualSpacing(boolean contextualSpacing) {
        this.contextualSpacing = contextualSpacing;
        return this;
    }



    public Object getTag() {
        return tag;
    }

    public Object getExtra() {
        return extra;
    }


    public int getIndent() {
        return indent;
    }

    public ParagraphProperties2 setIndent(int indent) {
        this.indent = indent;
        return this;
    }




    public boolean getSnapToGrid() {
        return snapToGrid;
    }

    public ParagraphProperties2 setSnapToGrid(boolean snapToGrid) {
        this.snapToGrid = snapToGrid;
        return this;
    }





    public IGenericList<NoteTagEntry> getRuns() {
        return runs;
    }

    public ParagraphProperties2 setRuns(IGenericList<NoteTagEntry> runs) {
        this.runs = runs;
        return this;
    }

    /**
     * Returns true at once for the same reference and false for null. It then compares field by
     * field with a helper chosen per type: sequence comparison for the two lists, arrayEquals for
     * tab stops, FloatEquality for the boxed floats, StringHelper for strings, BoolHash for flags
     * and Equality for object fields.
     */
    protected boolean isEqualTo(ParagraphProperties2 other)
    {
        if (Equality.isSame(this, other))
            return true;

        if (Equality.isSame(null, other))
            return false;

        // Outline levels are compared after the same castBoxed conversion that the writer uses for
        // its nonzero test.
        return ArrayUtil.sequenceEquals(entries, other.entries) &&
                getDate().equals(other.getDate()) &&
                BoolHash.areEqual(getKeepTogether(), other.getKeepTogether()) &&
                ArrayUtil.arrayEquals(getTabStops(), other.getTabStops()) &&
                Equality.areEqual(getDropCap(), other.getDropCap()) &&
                FloatEquality.areEqual(getSpaceBefore(), other.getSpaceBefore()) &&
                FloatEquality.areEqual(getSpaceAfter(), other.getSpaceAfter()) &&
                FloatEquality.areEqual(getLineSpacingExact(), other.getLineSpacingExact()) &&
                MathUtil.castBoxed( Byte.valueOf(getOutlineLevel()), 6) == MathUtil.castBoxed( Byte.valueOf(other.getOutlineLevel()), 6) &&
                BoolHash.areEqual(getKeepWithNext(), other.getKeepWithNext()) &&
                BoolHash.areEqual(getWidowControl(), other.getWidowControl()) &&
                StringHelper.areEqual(getStyleName(), other.getStyleName()) &&
                StringHelper.areEqual(getLabel(), other.getLabel()) &&
                BoolHash.areEqual(getRightToLeft(), other.getRightToLeft()) &&
                BoolHash.areEqual(getJustified(), other.getJustified()) &&
                BoolHash.areEqual(getPageBreakBefore(), other.getPageBreakBefore()) &&
                BoolHash.areEqual(getPageBreakAfter(), other.getPageBreakAfter()) &&
                BoolHash.areEqual(getHyphenate(), other.getHyphenate()) &&
                Equality.areEqual(getLeftBorder(), other.getLeftBorder()) &&
                Equality.areEqual(getRightBorder(), other.getRightBorder()) &&
                BoolHash.areEqual(getContextualSpacing(), other.getContextualSpacing()) &&
                Equality.areEqual(getTag(), other.getTag()) &&
                Equality.areEqual(getExtra(), other.getExtra()) &&
                getIndent() == other.getIndent() &&
                BoolHash.areEqual(getSnapToGrid(), other.getSnapToGrid()) &&
                ArrayUtil.sequenceEquals(getRuns(), other.getRuns());
    }

    /**
     * Rejects null, then any object whose runtime type differs from this one, so the cast below
     * cannot fail.
     */
    @Override
    public boolean equals(Object obj) {
        if (Equality.isSame(null, obj))
            return false;

        if (!Equality.getType(obj).isSameAs(Equality.getType(this)))
            return false;

        return isEqualTo((ParagraphProperties2)obj);
    }

    /**
     * Folds each field in isEqualTo's order by multiplying the running value by 397 and XOR-ing in
     * the next hash, with null references contributing 0. For example, an entries hash of 5
     * followed by a date hash of 2 gives 397*5 ^ 2 = 1985 ^ 2 = 1987. Overflow wraps silently, as
     * Java int arithmetic does.
     */
    @Override
    public int hashCode() {
        int result = entries != null ? entries.hashCode() : 0;
        result = 397 * result ^ getDate().hashCode();
        result = 397 * result ^ BoolHash.hash(getKeepTogether());
        // Arrays.hashCode returns 0 for a null array, so this line also works if tabStops was set
        // to null.
        result = 397 * result ^ java.util.Arrays.hashCode(getTabStops());
        result = 397 * result ^ (getDropCap() != null ? getDropCap().hashCode() : 0);
        result = 397 * result ^ (getSpaceBefore() != null ? getSpaceBefore().hashCode() : 0);
        result = 397 * result ^ (getSpaceAfter() != null ? getSpaceAfter().hashCode() : 0);
        result = 397 * result ^ (getLineSpacingExact() != null ? getLineSpacingExact().hashCode() : 0);
        result = 397 * result ^ ByteHelper.hash(getOutlineLevel());
        result = 397 * result ^ BoolHash.hash(getKeepWithNext());
        result = 397 * result ^ BoolHash.hash(getWidowControl());
        result = 397 * result ^ (getStyleName() != null ? getStyleName().hashCode() : 0);
        result = 397 * result ^ (getLabel() != null ? getLabel().hashCode() : 0);
        result = 397 * result ^ BoolHash.hash(getRightToLeft());
        result = 397 * result ^ BoolHash.hash(getJustified());
        result = 397 * result ^ BoolHash.hash(getPageBreakBefore());
        result = 397 * result ^ BoolHash.hash(getPageBreakAfter());
        result = 397 * result ^ BoolHash.hash(getHyphenate());
        result = 397 * result ^ (leftBorder != null ? leftBorder.hashCode() : 0);
        result = 397 * result ^ (rightBorder != null ? rightBorder.hashCode() : 0);
        result = 397 * result ^ BoolHash.hash(getContextualSpacing());
        result = 397 * result ^ (tag != null ? tag.hashCode() : 0);
        result = 397 * result ^ (extra != null ? extra.hashCode() : 0);
        result = 397 * result ^ getIndent();
        result = 397 * result ^ BoolHash.hash(getSnapToGrid());
        result = 397 * result ^ (runs != null ? runs.hashCode() : 0);
        return result;
    }

    /**
     * Accepts 0 through 27777.777 inclusive and names the field in the message. For example, -0.5f
     * for ParagraphSpaceBefore fails the first test and 28000f fails the second. NaN passes both
     * tests, because every comparison with NaN is false.
     */
    private static void checkRange(float value, String fieldName)
    {
        if (0 > value)
            throw new IllegalArgumentException(StringHelper.format("{0} MUST be greater or equal to {1}", new Object[]{fieldName, 0.0f}));
        if (27777.777f < value)
            throw new IllegalArgumentException(StringHelper.format("{0} MUST be less or equal to {1}", new Object[]{fieldName, 27777.777f}));
    }
}
