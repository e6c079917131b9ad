/*
 * Manages the fill of a line, whose data sits in a LineFillData behind the parent reference
 * inherited from PVIObject. onUpdate builds solid color, gradient and pattern sub-formats and
 * subscribes to each, so edits to them raise notifyChanged. createValue hands those same objects
 * to new fill data. Value getters fall back to LineFillData.DEFAULT without own data, while
 * sub-format getters set up own data first. Outside code hears of changes through lineChangeEvent
 * for any change, and through fillChangeEvent as well when setFillType really changes the type.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;

/**
 * Represents the fill formatting properties of a line.
 * 
 */
public class LineFillFormat extends com.belvovio.comparison.internal.c.a.s.PVIObject implements ILineFillFormat
{

	/**
	 * Both listeners are assigned by the initializers of the change events below and pass a change
	 * on to every listener registered there.
	 */
	private FillChangeListener fillChangeListener;
	private LineChangeListener lineChangeListener;
	private ColorFormat solidFillColor;
	private GradientFormat gradientFormat;
	private PatternFormat patternFormat;


	/**
	 * Subscribed to the solid fill color, so a color change becomes a line change; the gradient
	 * and pattern listeners below do the same for their formats and share this delegate id.
	 */
	private final ColorChangeListener colorListener = new ColorChangeListener()
	{
		@Override
		public String getDelegateId()
        {
			return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()"; //$NON-NLS-1$
        }

		@Override
		public void onChanged()
		{
			notifyChanged();
		}
	};

    private final IGradientChangeCallback gradientListener = new IGradientChangeCallback()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()"; //$NON-NLS-1$
        }

        @Override
        public void onChanged()
        {
            notifyChanged();
        }
    };
    
    private final PatternChangeListener patternListener = new PatternChangeListener()
    {
        @Override
        public String getDelegateId()
        {
            return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()"; //$NON-NLS-1$
        }
        
        @Override
        public void onChanged()
        {
            notifyChanged();
        }
    };
    
    /**
     * The listener fields have no initializers, so the assignments made here during construction
     * stay in place.
     */
    final ChangeEvent<FillChangeListener> fillChangeEvent = new ChangeEvent<FillChangeListener>()
    {
    	{
    		fillChangeListener = new FillChangeListener()
    		{
    			@Override
    			public void onChanged()
    			{
    				for (FillChangeListener listener : listeners)
    				{
    					listener.onChanged();
    				}
    			}
    		};
    	}
    };

    final ChangeEvent<LineChangeListener> lineChangeEvent = new ChangeEvent<LineChangeListener>()
    {
    	{
    		lineChangeListener = new LineChangeListener()
    		{
    			@Override
    			public void onChanged()
    			{
    				for (LineChangeListener listener : listeners)
    				{
    					listener.onChanged();
    				}
    			}
    		};
    	}
    };

    LineFillFormat(ParentElement parent)
    {
    	super(parent);
    }

	@Override
	void onUpdate()
	{
		// Each update creates new sub-formats, replaces the ones held before, and subscribes this
		// format to each.
		solidFillColor = new ColorFormat(this, 7);
		gradientFormat = new GradientFormat(this);
		patternFormat = new PatternFormat(this);

		solidFillColor.changeNotifier.add(colorListener);
		gradientFormat.changeNotifier.add(gradientListener);
		patternFormat.changedEvent.add(patternListener);
	}
	@Override
	Object createValue()
	{
		// The sub-formats built in onUpdate are passed in, so the data and the sub-format getters
		// share the same objects.
		return new LineFillData(this.getParent_Immediate(), solidFillColor, gradientFormat, patternFormat);
	}

    final LineFillData getLineFillData()
    {
    	return (LineFillData)this.getParentReference().getValue();
    }

	@Override
	public final byte getFillType()
	{
		if (this.getParentReference().hasOwnValue())
			return getLineFillData().getFillType();
		else
			return LineFillData.DEFAULT.getFillType();
	}

	@Override
	public final void setFillType(byte value)
	{		
		// picture (4) and group (5) fills are not allowed for lines
		switch(value)
		{
			case 4:
			case 5:
			// The throw comes before trackChange, so a refused value is not recorded at all.
			throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception("LineFillFormat.FillType cannot be FillType.Picture or FillType.Group.");
		}

        this.getParentReference().trackChange(LineFillData.DEFAULT.getFillType(), value);
		// Writes only on a real change: setting type 1 when own data already holds 1 does nothing
		// after trackChange.
		if (this.getParentReference().hasOwnValue() && this.getLineFillData().getFillType() != value)
		{
			this.getLineFillData().setFillType(value);
			this.notifyChanged();

			// Fires after the line notification and is not gated on the event being suspended.
			if (fillChangeListener != null)
				fillChangeListener.onChanged();
		}
	}

	@Override
	public final byte getRotateWithShape()
	{
		if (this.getParentReference().hasOwnValue())
			return this.getLineFillData().getRotateWithShape();
		else
			return LineFillData.DEFAULT.getRotateWithShape();
	}

	@Override
	public final void setRotateWithShape(byte value)
	{
		this.getParentReference().trackChange(LineFillData.DEFAULT.getRotateWithShape(), value);
		if (this.getParentReference().hasOwnValue())
		{
			this.getLineFillData().setRotateWithShape(value);
			this.notifyChanged();
		}
	}

	@Override
	public final IColorFormat getSolidFillColor()
	{
		// Own data is set up before the sub-format is returned, so later getters read own values
		// instead of the defaults.
		this.getParentReference().initOwnValue();
		return solidFillColor;
	}

	@Override
	public final IGradientFormat getGradientFormat()
	{
		this.getParentReference().initOwnValue();
		return gradientFormat;
	}

	@Override
	public final IPatternFormat getPatternFormat()
	{
		this.getParentReference().initOwnValue();
		return patternFormat;
	}

	final boolean isVisible()
	{
		if (this.getParentReference().hasOwnValue())
			return this.getLineFillData().isVisible();
		else
			return LineFillData.DEFAULT.isVisible();
	}

	final void copyFrom(ILineFillFormat fillFormat)
	{
		// Unlike applyEffectiveData, copying does not call notifyChanged.
		this.getParentReference().prepareWrite();
		this.getLineFillData().copyFrom(fillFormat);
	}

	final void applyEffectiveData(ILineFillFormatEffectiveData fillFormatEffectiveData)
	{
		this.getParentReference().prepareWrite();
		this.getLineFillData().applyEffectiveData(fillFormatEffectiveData);
		this.notifyChanged();
	}

	final void notifyChanged()
	{
		// Suspending lineChangeEvent stops these notifications but leaves the fill-type
		// notification in setFillType active.
		if (lineChangeListener != null && !lineChangeEvent.isSuspended())
			lineChangeListener.onChanged();
	}
}
