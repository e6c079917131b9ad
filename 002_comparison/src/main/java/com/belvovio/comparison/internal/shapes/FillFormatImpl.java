/*
 * Holds one shape fill as a byte type code (-1 not defined, 0 none, 1 solid, 2 gradient, 3
 * pattern, 4 picture, 5 group, as toString spells out), a rotate-with-shape byte and four sub-fill
 * objects fixed for the object's life. The code selects which sub-fill counts, and the others keep
 * their contents. Each setter and load bumps a private change counter, and getVersion folds that
 * counter with the four sub-fill versions so edits anywhere show up. Instances are filled by
 * copying another IFill or by loading from an EffectOwner.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.system.ArgumentValueException;
import com.belvovio.comparison.internal.shapes.base.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.base.util.BitOps;

class FillFormatImpl implements IFill, Versioned
{
    private byte rotateWithShape;
    private byte fillType = -1;

    private final PatternFill patternFill;
    private final PictureFillImpl pictureFill;
    private final GradientFill3 gradientFill;
    private final ColorFormat solidFill;

    private Nestable parent;
    private long version;

    /**
     * Template whose fillType and rotateWithShape seed each instance made by the package
     * constructor; as built, both are -1.
     */
    static final FillFormatImpl DEFAULT_INSTANCE = new FillFormatImpl();

    /**
     * Creates its own sub-fills owned by this object and leaves the parent null.
     */
    private FillFormatImpl()
    {
        this.rotateWithShape = -1;
        this.solidFill = new ColorFormat(this, 7);
        this.gradientFill = new GradientFill3(this);
        this.pictureFill = new PictureFillImpl(this);
        this.patternFill = new PatternFill(this);
    }

    FillFormatImpl(Nestable parent, ColorFormat solidFill, PictureFillImpl pictureFill, GradientFill3 gradientFill, PatternFill patternFill)
    {
        this.parent = parent;
        this.solidFill = solidFill;
        this.pictureFill = pictureFill;
        this.gradientFill = gradientFill;
        this.patternFill = patternFill;
        // New instances start with the settings DEFAULT_INSTANCE holds, which is -1 for both as
        // built.
        this.fillType = DEFAULT_INSTANCE.getFillType();
        this.rotateWithShape = DEFAULT_INSTANCE.getRotateWithShape();
    }

    @Override
    public final byte getFillType()
    {
        return this.fillType;
    }

    @Override
    public final void setFillType(byte value)
    {
        this.fillType = value;
        this.markChanged();
    }

    @Override
    public final ColorTransform getSolidFill()
    {
        return this.solidFill;
    }

    @Override
    public final GradientFill getGradientFill()
    {
        return this.gradientFill;
    }

    @Override
    public final PatternFillFormat getPatternFill()
    {
        return this.patternFill;
    }

    @Override
    public final PictureFill getPictureFill()
    {
        return this.pictureFill;
    }

    @Override
    public final byte getRotateWithShape()
    {
        // Masking with 255 and narrowing back to byte keeps the stored value, so the -1 marker
        // reads back as -1.
        return (byte) (this.rotateWithShape & 255);
    }

    @Override
    public final void setRotateWithShape(byte value)
    {
        this.rotateWithShape = (byte) (value & 255);
        this.markChanged();
    }

    /**
     * When both this fill and the source are undefined nothing is copied and the version does not
     * move. Otherwise all four sub-fills are copied whatever the type, the solid one by merging,
     * and the version is bumped once.
     */
    final void copyFrom(IFill fillFormat)
    {
        if (this.fillType == -1 && fillFormat.getFillType() == -1)
        {
            return;
        }

        this.fillType = fillFormat.getFillType();
        this.solidFill.mergeFrom(fillFormat.getSolidFill());
        this.gradientFill.copyFrom(fillFormat.getGradientFill());
        this.pictureFill.copyFrom(fillFormat.getPictureFill());
        this.patternFill.copyFrom(fillFormat.getPatternFill());

        this.rotateWithShape = (byte) (fillFormat.getRotateWithShape() & 255);
        this.markChanged();
    }

    final void loadFrom(EffectOwner shape)
    {
        // fillType is assigned before the switch checks it, so when -1 or 5 throw, this object
        // already carries that code but its version has not moved.
        this.fillType = (byte) (shape.getFillType() & 255);
        switch (shape.getFillType())
        {
            case -1:
            case 5:
            {
                throw new ArgumentValueException();
            }

            case 0:
            {
                break;
            }
            case 1:
            {
                this.solidFill.mergeFrom(StrokeFactory.create(shape.getSolidFillColor()).getTransform());
                break;
            }
            case 2:
            {
                this.gradientFill.loadFrom(shape.getGradientFill());
                break;
            }
            case 3:
            {
                this.patternFill.loadFrom(shape.getPatternFill());
                break;
            }
            case 4:
            {
                this.pictureFill.loadFrom(shape.getPictureFill());
                break;
            }
            default:
            {
                throw new ArgumentValueException();
            }
        }

        // The shape's boolean becomes 1 or 0, so a loaded fill never has the -1 marker for
        // rotation.
        this.rotateWithShape = (byte) (shape.getRotateWithShape() ? 1 : 0);
        this.markChanged();
    }

    @Override
    public final long getVersion()
    {
        // Each step mixes the running value and one component with BitOps.mix(…, 10) and adds
        // them, starting from this object's counter and then taking the solid, gradient, picture
        // and pattern versions in that order.
        long result = BitOps.mix(this.version, 10) + BitOps.mix(this.solidFill.getVersion(), 10);
        result = BitOps.mix(result, 10) + BitOps.mix(this.gradientFill.getVersion(), 10);
        result = BitOps.mix(result, 10) + BitOps.mix(this.pictureFill.getVersion(), 10);
        result = BitOps.mix(result, 10) + BitOps.mix(this.patternFill.getVersion(), 10);
        return BitOps.mix(result, 10);
    }

    private void markChanged()
    {
        this.version += 1L;
    }

    @Override
    public final Nestable getParent()
    {
        return this.parent;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Objects that are not IFill fall back to Object equality. Different codes never compare
        // equal. Solid fills compare only the colour, while gradient, pattern and picture fills
        // also compare the rotate byte. Codes -1, 0 and 5 are equal on the code alone, whatever
        // their sub-fills hold.
        IFill other = BitOps.cast(obj, IFill.class);
        if (other == null)
        {
            return super.equals(obj);
        }

        if (this.fillType != other.getFillType())
        {
            return false;
        }

        switch (this.fillType)
        {
            case 1:
            {
                return this.solidFill.equals(other.getSolidFill());
            }

            case 2:
            {
                return this.gradientFill.equals(other.getGradientFill()) &&
                        this.rotateWithShape == other.getRotateWithShape();
            }

            case 3:
            {
                return this.patternFill.equals(other.getPatternFill()) &&
                        this.rotateWithShape == other.getRotateWithShape();
            }

            case 4:
            {
                return this.pictureFill.equals(other.getPictureFill()) &&
                        this.rotateWithShape == other.getRotateWithShape();
            }
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public String toString()
    {
        // Any code outside -1..5 throws.
        switch (this.fillType)
        {
            case -1:
                return "FillFormat: NotDefined";
            case 0:
                return "FillFormat: NoFill";
            case 1:
                return StringUtil.concat("FillFormat: ", solidFill.toString());
            case 2:
                return "FillFormat: Gradient";
            case 3:
                return "FillFormat: Pattern";
            case 4:
                return "FillFormat: Picture";
            case 5:
                return "FillFormat: Group";
            default:
                throw new ChartIllegalArgumentException();
        }
    }
}
