/*
 * Models a shape fill as a fill type, a rotate-with-shape flag and four sub-formats: solid color,
 * picture, gradient and pattern, all created in onUpdate. Scalar properties come from the
 * effective FillFormatData when the parent reference has an override, and from
 * FillFormatData.defaultData otherwise. Setters store a value only if an override exists after
 * notifyChange. Each sub-format reports changes through a handler that calls notifyChanged, which
 * forwards to listeners on changeNotifier, so an edit anywhere in the fill surfaces as one fill
 * change.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.runtime.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;

import java.util.Iterator;

public class FillFormat extends PVIObject implements IFillFormat
{
    /**
     * Set by the changeNotifier initializer to a dispatcher that calls every listener registered
     * there; notifyChanged fires it.
     */
    private FillFormatChanged changeEvent;
    private ColorFormat solidFillColor;
    
    final ChangeEvent<FillFormatChanged> changeNotifier = new ChangeEvent<FillFormatChanged> () {
        {
            changeEvent = new FillFormatChanged() {
                @Override
                public void onChanged() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        FillFormatChanged listener = (FillFormatChanged) iterator.next();
                        listener.onChanged();
                    }
                }
            };
        }
    };

    /**
     * The four handlers share one delegate id, and each routes to notifyChanged.
     */
    private final ColorFormatChanged solidFillChanged = new ColorFormatChanged() {        
        @Override
        public String getDelegateId() { return "Aspose.Slides.FillFormat.OnFillFormatChanged()"; }

        @Override
        public void onChanged() {
            FillFormat.this.notifyChanged();
        }
    };

    private final PictureFillFormatChanged pictureChanged = new PictureFillFormatChanged() {        
        @Override
        public String getDelegateId() { return "Aspose.Slides.FillFormat.OnFillFormatChanged()"; }

        @Override
        public void onChanged() {
            FillFormat.this.notifyChanged();
        }
    };
    
    private final IGradientChangeCallback gradientChanged = new IGradientChangeCallback() {        
        @Override
        public String getDelegateId() { return "Aspose.Slides.FillFormat.OnFillFormatChanged()"; }

        @Override
        public void onChanged() {
            FillFormat.this.notifyChanged();
        }
    };
    
    private final PatternFormatChanged patternChanged = new PatternFormatChanged() {        
        @Override
        public String getDelegateId() { return "Aspose.Slides.FillFormat.OnFillFormatChanged()"; }

        @Override
        public void onChanged() {
            FillFormat.this.notifyChanged();
        }
    };

    private PictureFillFormat pictureFill;
    private GradientFormat gradientFormat;
    private PatternFormat patternFormat;

    private FillFormatEffective effectiveFillFormat;

    @Override
    void onUpdate()
    {
        // Each sub-format is created with this fill as its parent and gets its handler subscribed,
        // so its changes reach notifyChanged.
        solidFillColor = new ColorFormat(this, 7);
        pictureFill = new PictureFillFormat(this);
        gradientFormat = new GradientFormat(this);
        patternFormat = new PatternFormat(this);

        solidFillColor.changeNotifier.addListener(solidFillChanged);
        pictureFill.fillChangedEvent.addListener(pictureChanged);
        gradientFormat.changeNotifier.addListener(gradientChanged);
        patternFormat.changedEvent.addListener(patternChanged);
    }

    FillFormat(IShapeParent parent)
    {
        super(parent);
    }
    
    @Override
    Object getValue()
    {
        // Builds a new FillFormatData from the parent and the four current sub-formats on each
        // call.
        return new FillFormatData(getParent_Immediate(), solidFillColor, pictureFill, gradientFormat, patternFormat);
    }    
    
    final FillFormatData getEffectiveData()
    {
        return (FillFormatData)getParentReference().getData();
    }

    @Override
    public final byte getFillType()
    {
        // Reads go to defaultData until the parent reference has an override, so effective data is
        // never read before then.
        if (getParentReference().hasOverride())
        {
            return getEffectiveData().getFillType();
        }
        else
        {
            return FillFormatData.defaultData.getFillType();
        }
    }

    @Override
    public final void setFillType(byte value)
    {
        // notifyChange sees the default and the new value before hasOverride is checked. If no
        // override exists after that call, the value is not stored and no change event fires.
        getParentReference().notifyChange(FillFormatData.defaultData.getFillType(), value);
        if (getParentReference().hasOverride())
        {
            getEffectiveData().setFillType(value);
            notifyChanged();
        }
    }

    @Override
    public final IColorFormat getSolidFillColor()
    {
        // ensureLoaded runs on every call before the sub-format is returned, and the other three
        // sub-format getters do the same.
        getParentReference().ensureLoaded();
        return solidFillColor;
    }

    @Override
    public final IGradientFormat getGradientFormat()
    {
        getParentReference().ensureLoaded();
        return gradientFormat;
    }

    @Override
    public final IPatternFormat getPatternFormat()
    {
        getParentReference().ensureLoaded();
        return patternFormat;
    }

    @Override
    public final IPictureFillFormat getPictureFillFormat()
    {
        getParentReference().ensureLoaded();
        return pictureFill;
    }

    @Override
    public final byte getRotateWithShape()
    {
         if (getParentReference().hasOverride())
        {
            return getEffectiveData().getRotateWithShape();
        }
        else
        {
            return FillFormatData.defaultData.getRotateWithShape();
        }
    }

    @Override
    public final void setRotateWithShape(byte value)
    {
        // Same order as setFillType: notifyChange first, then store and notify only under an
        // override.
        getParentReference().notifyChange(FillFormatData.defaultData.getRotateWithShape(), value);
        if (getParentReference().hasOverride())
        {
            getEffectiveData().setRotateWithShape(value);
            notifyChanged();                    
        }
    }

    @Override
    public final IFillFormatEffectiveData getEffective()
    {
        return getEffectiveFillFormat();
    }

    final boolean isFilled()
    {
        if (getParentReference().hasOverride())
        {
            return getEffectiveData().isFilled();
        }
        else
        {
            return FillFormatData.defaultData.isFilled();
        }
    }

    final void copyFrom(IFillFormat fillFormat)
    {
        // When neither side has an override, there is nothing to copy. A source that is not a
        // PVIObject is always copied.
        if (!getParentReference().hasOverride()
                && TypeChecks.isInstance(fillFormat, PVIObject.class)
                && !((PVIObject) fillFormat).getParentReference().hasOverride())
        {
            return;
        }
        
        // beginChange runs before the effective data is written, here and in assignEffective.
        getParentReference().beginChange();
        getEffectiveData().copyFrom(fillFormat);
        notifyChanged();
    }
    
    final void assignEffective(IFillFormatEffectiveData data)
    {
        getParentReference().beginChange();
        getEffectiveData().assignEffective(data);
        notifyChanged();
    }

    /**
     * Returns a clone of this fill format.
     * 
     * @return A new fill format with the same parent, copied from this one.
     */
    final FillFormat cloneFormat()
    {
        // The clone shares this fill's parent and takes its data through copyFrom, including that
        // method's early return.
        FillFormat clone = new FillFormat(getParent_Immediate());
        clone.copyFrom(this);
        return clone;
    }

    final FillFormatEffective getEffectiveFillFormat()
    {
        // A fill owned by a TableFormat takes its effective fill from the table's effective data
        // instead of from this object.
        if (TypeChecks.isInstance(getParent_Immediate(), TableFormat.class))
        {
            return (FillFormatEffective) ((TableFormat) getParent_Immediate()).getEffective().getFillFormat();
        }
        
        if (effectiveFillFormat == null)
        {
            // A non-null tryCreate result is returned directly, neither cached nor refreshed, so
            // the next call tries tryCreate again. Only when it yields null is a
            // FillFormatEffective built and cached here.
            FillFormatEffective created = FillFormatEffective.tryCreate(this);
            if (created != null)
            {
                return created;
            }
            effectiveFillFormat = new FillFormatEffective(this);
        }
        
        // The cached effective object is refreshed on every call before it is returned.
        effectiveFillFormat.refresh();
        return effectiveFillFormat;
    }

    private void notifyChanged()
    {
        // The local copy fires only when it is non-null and changeNotifier.isBusy() returns false.
        FillFormatChanged changedEvent = changeEvent;
        if (changedEvent != null && !changeNotifier.isBusy())
        {
            changedEvent.onChanged();
        }
    }
}
