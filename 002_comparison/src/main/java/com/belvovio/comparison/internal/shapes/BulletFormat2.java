/*
 * Keeps bullet formatting behind a lazily created state object so that an unformatted bullet costs
 * nothing until a value is needed. Each getter reads the state when one exists and otherwise
 * answers from the shared `BulletFormat.$default`, so reading never creates state. Each setter
 * first passes the default and the new value to `prepareChange`, and writes into the
 * `BulletFormat` only if a state exists after that call. The four sub-holders are created in
 * `initialize` and handed to every `BulletFormat` that `newState` builds. The merge and compare
 * methods skip all work when neither side has state.
 */
package com.belvovio.comparison.internal.shapes;

public class BulletFormat2
        extends ChangeNotifier
        implements BulletFormatSource, VersionedSource<BulletProperties>
{
    /**
     * Created in `initialize` and passed into each new state by `newState`, so the wrapper and its
     * state refer to the same holder instances.
     */
    private ColorFormat $fillValue;
    private FontInfoHolder $fontInfo;
    private NumberingInfo $numberingInfo;
    private StyleInfo $styleInfo;

    BulletFormat2(Nestable parent)
    {
        super(parent);
    }

    @Override
    void initialize()
    {
        this.$fillValue = new ColorFormat(this);
        this.$fontInfo = new FontInfoHolder(this);
        this.$numberingInfo = new NumberingInfo(this);
        this.$styleInfo = new StyleInfo(this);
    }

    @Override
    Object newState()
    {
        // The state is built from the current parent and the four holders created in `initialize`.
        return new BulletFormat(getParent(), this.$fillValue, this.$fontInfo, this.$numberingInfo, this.$styleInfo);
    }

    final BulletFormat getFormat()
    {
        // Every caller in this class checks `hasState` or calls `materialize` before using the
        // cast result.
        return ((BulletFormat) getStateHolder().getState());
    }

    @Override
    public final byte getType()
    {
        // Without state, the shared default supplies the value, and no state is created just to
        // read it.
        if (getStateHolder().hasState()) {
            return getFormat().getType();
        }
        return BulletFormat.$default.getType();
    }

    @Override
    public final void setType(byte value)
    {
        // The default and the new value both go to `prepareChange` before any write; the format is
        // written only when a state exists afterwards.
        getStateHolder().prepareChange(BulletFormat.$default.getType(), value);
        if (getStateHolder().hasState()) {
            getFormat().setType(value);
        }
    }

    @Override
    public final char getChar()
    {
        if (getStateHolder().hasState()) {
            return getFormat().getChar();
        }
        return BulletFormat.$default.getChar();
    }

    @Override
    public final void setChar(char value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.getChar(), value);
        if (getStateHolder().hasState()) {
            getFormat().setChar(value);
        }
    }

    @Override
    public final FontDescriptor getBulletFont()
    {
        if (getStateHolder().hasState()) {
            return getFormat().getBulletFont();
        }
        return BulletFormat.$default.getBulletFont();
    }

    @Override
    public final void setBulletFont(FontDescriptor value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.getBulletFont(), value);
        if (getStateHolder().hasState()) {
            getFormat().setBulletFont(value);
        }
    }

    @Override
    public final float getHeight()
    {
        if (getStateHolder().hasState()) {
            return getFormat().getHeight();
        }
        return BulletFormat.$default.getHeight();
    }

    @Override
    public final void setHeight(float value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.getHeight(), value);
        if (getStateHolder().hasState()) {
            getFormat().setHeight(value);
        }
    }

    @Override
    public final ColorTransform getBulletColor()
    {
        // Unlike the scalar getters, this one calls `ensureState` before handing out the color
        // holder rather than falling back to a default.
        getStateHolder().ensureState();
        return this.$fillValue;
    }

    @Override
    public final short getNumberedBulletStartWith()
    {
        if (getStateHolder().hasState()) {
            return getFormat().getNumberedBulletStartWith();
        }
        return BulletFormat.$default.getNumberedBulletStartWith();
    }

    @Override
    public final void setNumberedBulletStartWith(short value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.getNumberedBulletStartWith(), value);
        if (getStateHolder().hasState()) {
            getFormat().setNumberedBulletStartWith(value);
        }
    }

    @Override
    public final byte getNumberedBulletStyle()
    {
        if (getStateHolder().hasState()) {
            return getFormat().getNumberedBulletStyle();
        }
        return BulletFormat.$default.getNumberedBulletStyle();
    }

    @Override
    public final void setNumberedBulletStyle(byte value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.getNumberedBulletStyle(), value);
        if (getStateHolder().hasState()) {
            getFormat().setNumberedBulletStyle(value);
        }
    }

    @Override
    public final byte isBulletHardColor()
    {
        if (getStateHolder().hasState()) {
            return getFormat().isBulletHardColor();
        }
        return BulletFormat.$default.isBulletHardColor();
    }

    @Override
    public final void setBulletHardColor(byte value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.isBulletHardColor(), value);
        if (getStateHolder().hasState()) {
            getFormat().setBulletHardColor(value);
        }
    }

    @Override
    public final byte isBulletHardFont()
    {
        if (getStateHolder().hasState()) {
            return getFormat().isBulletHardFont();
        }
        return BulletFormat.$default.isBulletHardFont();
    }

    @Override
    public final void setBulletHardFont(byte value)
    {
        getStateHolder().prepareChange(BulletFormat.$default.isBulletHardFont(), value);
        if (getStateHolder().hasState()) {
            getFormat().setBulletHardFont(value);
        }
    }

    /**
     * The same `$fontInfo` instance is returned here and by `getFontInfoLocked`, and both call
     * `ensureState` first.
     */
    public final FontInfoView getFontInfoView()
    {
        getStateHolder().ensureState();
        return this.$fontInfo;
    }

    final NumberingInfo getNumberingInfo()
    {
        getStateHolder().ensureState();
        return this.$numberingInfo;
    }

    final StyleInfo getStyleInfo()
    {
        getStateHolder().ensureState();
        return this.$styleInfo;
    }

    final FontInfoHolder getFontInfoLocked()
    {
        getStateHolder().ensureState();
        return this.$fontInfo;
    }

    /**
     * Returns false when there is no state instead of consulting the default; with state, the
     * answer comes from `hasType`.
     */
    final boolean isNumbered()
    {
        if (getStateHolder().hasState()) {
            return getFormat().hasType();
        }
        return false;
    }

    final boolean isBulleted()
    {
        if (getStateHolder().hasState()) {
            return getFormat().hasChar();
        }
        return false;
    }

    /**
     * `source` must be a `ChangeNotifier`, otherwise the cast throws. When neither side has state,
     * the copy is skipped because both already stand for the defaults.
     */
    final void mergeFrom(BulletFormatSource source)
    {
        if ((getStateHolder().hasState()) || (((ChangeNotifier)source).getStateHolder().hasState())) {
            getStateHolder().materialize();
            getFormat().copyFrom(source);
        }
    }

    /**
     * Two stateless sides count as equal without comparing fields. If only `source` has state,
     * this side is still materialized so that `equalsFormat` has a `BulletFormat` to compare
     * against.
     */
    final boolean matches(BulletFormatSource source)
    {
        if ((!getStateHolder().hasState()) && (!((ChangeNotifier) source).getStateHolder().hasState())) {
            return true;
        }
        getStateHolder().materialize();
        return getFormat().equalsFormat(source);
    }

    /**
     * This uses the same short-cut as `mergeFrom` and then delegates to `applyTo`.
     */
    final void combineFrom(BulletFormatSource source)
    {
        if ((getStateHolder().hasState()) || (((ChangeNotifier)source).getStateHolder().hasState())) {
            getStateHolder().materialize();
            getFormat().applyTo(source);
        }
    }

    /**
     * This uses the same short-cut and then delegates to the format's `mergeFrom`.
     */
    final void subtractFrom(BulletFormatSource source)
    {
        if ((getStateHolder().hasState()) || (((ChangeNotifier)source).getStateHolder().hasState())) {
            getStateHolder().materialize();
            getFormat().mergeFrom(source);
        }
    }

    /**
     * Always materializes, with no stateless short-cut, so that `mergeWithDefaults` has a format
     * to write into.
     */
    final void mergeRange(BulletFormatSource actualBulletFormat, BulletFormatSource defaultBulletFormat)
    {
        getStateHolder().materialize();
        getFormat().mergeWithDefaults(actualBulletFormat, defaultBulletFormat);
    }
}
