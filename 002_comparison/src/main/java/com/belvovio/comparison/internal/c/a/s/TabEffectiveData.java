package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Root (simple) class for any 'Tab' like objects
/// </summary>

public final class TabEffectiveData extends BaseEffectiveData implements ITabEffectiveData {

    /// <summary>
    /// Position of this Tab in portion of parent Paragraph
    /// </summary>
    private double position = Double.NaN;

    public final double getPosition() {
        return position;
    }

    /// <summary>
    /// Alignment of this Tab in portion of parent Paragraph
    /// </summary>
    private int alignment = 0;

    public final int getAlignment() {
        return alignment;
    }

    TabEffectiveData() {
    }

    /**
     * Compares the current instance with another object of the same type and
     * returns an integer that indicates whether the current instance precedes,
     * follows, or occurs in the same position in the sort order as the other
     * object.
     *
     * @param obj An object to compare with this instance.
     * @return A value that indicates the relative order of the objects being
     * compared. The return value has the following meanings: Value
     * Meaning Less than zero This instance precedes obj in the sort order.
     * Zero This instance occurs in the same position in the sort order as obj.
     * Greater than zero This instance follows obj in the sort order.
     */
    @Override
    public final int compareTo(Object obj) {
        // Orders by position only; alignment is ignored. obj must be a Tab, or the cast throws
        // ClassCastException.
        return com.belvovio.comparison.internal.c.a.s.ms.System.DoubleComparer.compare(getPosition(), ((Tab) obj)
                .getPosition());
    }

    /// <summary>
    /// Copies the fields.
    /// </summary>
    void copyFields(TabEffectiveData source) {
        this.position = source.position;
        this.alignment = source.alignment;
    }

    /**
     * Accepts any ITab and copies only position and alignment. Unlike loadFromTab, it skips the
     * base load.
     */
    final void setFromTab(ITab source) {
        this.position = source.getPosition();
        this.alignment = source.getAlignment();
    }

    /// <summary>
    /// Loads the properties from format object.
    /// </summary>
    void loadFromTab(Tab fmt) {
        super.load(fmt);

        // Position starts as NaN and stays so until set from a tab.
        this.position = fmt.getPosition();
        this.alignment = fmt.getAlignment();
    }

    @Override
    void updateFromSlide(IBaseSlide slide, RenderContext ag) {
    }

    @Override
    void resolveFromSlide(IBaseSlide slide) {
    }

    /**
     * A null other gives false. Position is compared through DoubleEquality; alignment must match
     * exactly.
     */
    boolean isEqualTab(TabEffectiveData other) {
        if (other == null)
            return false;

        if (com.belvovio.comparison.internal.c.a.s.internal.math.DoubleEquality.areEqual(position, other.position) == false)
            return false;
        if (alignment != other.alignment)
            return false;

        return true;
    }

    // Implementation of incoming abstract methods

    @Override
    boolean isEqualTo(BaseEffectiveData other) {
        return isEqualTab((TabEffectiveData) other);
    }

    @Override
    void load(Object fmt) {
        loadFromTab((Tab) fmt);
    }

    @Override
    void copyFrom(BaseEffectiveData source) {
        copyFields((TabEffectiveData) source);
    }
}
