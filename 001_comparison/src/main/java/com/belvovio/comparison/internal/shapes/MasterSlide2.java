/*
 * Models a master slide that owns a lazily created background and style, a theme manager, a layout
 * collection, six shape lists and a transform. The constructor builds all of these and wires the
 * background's layout factory back to createLayout, so layouts made through the background belong
 * to this master. The name lives on the theme, and usage is found by scanning the document's
 * master slide list. Scaling and resizing run the base behaviour first, then extend it to some
 * shape lists or to every layout.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/// <c_summary>
/// Represents a master slide.
/// </c_summary>
public class MasterSlide2 extends CadFormatReader implements MasterSlideItem
{
    private BackgroundHolder background;
    /// <c_summary>
    /// Gets the slide background.
    /// </c_summary>
    @Override
    Background getBackground()
    {
        // Background and style are made on first request. The public and package getters share the
        // same field, so both always return the same instance.
        if (background == null)
        {
            background = new BackgroundHolder();
        }
        return background;
    }

    private StyleHolder style;
    /// <c_summary>
    /// Gets the slide style.
    /// </c_summary>
    @Override
    Style getStyle()
    {
        if (style == null)
        {
            style = new StyleHolder();
        }
        return style;
    }

    final BackgroundHolder getBackgroundHolder()
    {
        if (background == null)
        {
            background = new BackgroundHolder();
        }
        return background;
    }

    final StyleHolder getStyleHolder()
    {
        if (style == null)
        {
            style = new StyleHolder();
        }
        return style;
    }

    ShapeGroupLayouts layouts;
    private MasterSlidePlaceholders placeholders;

    ShapeContext primaryShapes;

    ShapeContext secondaryShapes;

    ShapeContext tertiaryShapes;

    ShapeContext backgroundShapes;

    ShapeContext textShapes;

    ShapeContext otherShapes;

    boolean preserved;

    MasterSlide2(MasterSlideCollection owner)
    {
    	super(owner);

    	// The null checks keep any instance a lazy getter already created. The style must exist
    	// before attachOwner links it to this master.
    	if (background == null)
    	{
            background = new BackgroundHolder();
    	}
        
    	if (style == null)
    	{
            style = new StyleHolder();
    	}
        
    	style.attachOwner(this);
    	// The factory's invoke forwards the requested layout type to createLayout, which builds a
    	// LayoutSlide owned by this master.
    	background.layoutFactory = new BackgroundHolder.LayoutFactory()
            {
    			@Override
    			public String getDelegateId()
    			{
    				return "Aspose.Slides.MasterSlide.AddEmptyLayout(Aspose.Slides.SlideLayoutType)";
    			}

                @Override
                public SlideLayout invoke(byte type)
                {
                    return MasterSlide2.this.createLayout(type);
                }
            };
        themeManager = new ThemeManager(this);
        layouts = new ShapeGroupLayouts(this);
        // Each of the six lists is a separate ShapeContext owned by this master. Only the other,
        // text and background lists are rescaled in scaleTo.
        primaryShapes = new ShapeContext(this);
        secondaryShapes = new ShapeContext(this);
        tertiaryShapes = new ShapeContext(this);
        backgroundShapes = new ShapeContext(this);
        textShapes = new ShapeContext(this);
        otherShapes = new ShapeContext(this);
        _transition = new SlideTransition(this);
        stateTransform = new ChartPointCollection(ChartPointCollection.DEFAULT_COLOR_B.copy());

        this.addRenderer(new RendererBase(this));
    }

    final SlideLayout createLayout(byte type)
    {
        return new LayoutSlide(this, type);
    }

    /// <c_summary>
    /// Gets the placeholder collection of the slide.
    /// </c_summary>
    public final MasterSlidePlaceholderCollection getPlaceholderCollection()
    {
        return this.getPlaceholders();
    }

    /// <c_summary>
    /// Gets background shapes.
    /// </c_summary>
    @Override
    public final ShapeList getBackgroundShapes()
    {
        return backgroundShapes;
    }

    /// <c_summary>
    /// Gets text shapes.
    /// </c_summary>
    @Override
    public final ShapeList getTextShapes()
    {
        return textShapes;
    }

    final MasterSlidePlaceholders getPlaceholders()
    {
        if (placeholders == null)
        {
            // Placeholders are created on first access and then reused; getPlaceholderCollection
            // goes through this method too.
            placeholders = new MasterSlidePlaceholders(this);
        }
        return placeholders;
    }

    /// <c_summary>
    /// Gets primary shapes.
    /// </c_summary>
    final ShapeList getPrimaryShapes()
    {
        return primaryShapes;
    }

    /// <c_summary>
    /// Gets secondary shapes.
    /// </c_summary>
    final ShapeList getSecondaryShapes()
    {
        return secondaryShapes;
    }

    /// <c_summary>
    /// Gets tertiary shapes.
    /// </c_summary>
    final ShapeList getTertiaryShapes()
    {
        return tertiaryShapes;
    }

    /// <c_summary>
    /// Gets the other shapes.
    /// </c_summary>
    @Override
    public final ShapeList getOtherShapes()
    {
        return otherShapes;
    }

    /// <c_summary>
    /// Gets the layouts.
    /// </c_summary>
    @Override
    public final LayoutCollection getLayouts()
    {
        return layouts;
    }

    /// <c_summary>
    /// Indicates that the slide should be preserved.
    /// </c_summary>
    @Override
    public final boolean isPreserved()
    {
        // MasterSlideCollection.removeUnused skips a preserved master unless it is told to remove
        // preserved ones.
        return preserved;
    }

    @Override
    public final void setPreserved(boolean value)
    {
        preserved = value;
    }

    /// <c_summary>
    /// Indicates that the slide is used in the presentation.
    /// </c_summary>
    @Override
    public final boolean isUsed()
    {
        // Returns true at the first entry in the document's master slide list whose getMaster is
        // this instance, and false for an empty list. MasterSlideCollection.removeMaster throws
        // for any master where this returns true.
        int size = this.getDocument().getMasterSlides().size();
        for (int i = 0; i < size; i++)
        {
            if (((PresentationSlide)this.getDocument().getMasterSlides().get(i)).getMaster() == this)
            {
                return true;
            }
        }
        return false;
    }

    private final ThemeManager themeManager;

    @Override
    public final ThemeOwner getThemeManager()
    {
        return themeManager;
    }

    @Override
    public String getName()
    {
        // The name is stored on the theme, so setName goes through MasterTheme.setName, which
        // bumps the theme's version and clears its cached stamp.
        return themeManager.getTheme().getName();
    }

    @Override
    public void setName(String value)
    {
        themeManager.getTheme().setName(value);
    }

    @Override
    public boolean isAnotherMasterSlide()
    {
        return false;
    }

    @Override
    public void setNestedMaster(boolean value)
    {
        // Passing false is accepted and does nothing; only true throws.
        if (value)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2("MasterSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    private final ChartPointCollection stateTransform;

    @Override
    public final ChartPointSet getTransform()
    {
        return stateTransform;
    }

    final void detach()
    {
    	slideContext.release(this);
    }

    @Override
    void scaleTo(float scaleX, float scaleY, float multiplier)
    {
        // Returns early only when isFinite fails for both factors, so if either factor passes,
        // scaling goes ahead.
        if (!isFinite(scaleX) && !isFinite(scaleY))
        {
            return;
        }

        super.scaleTo(scaleX, scaleY, multiplier);

        // After the base scaling, only these three lists are scaled by the multiplier; the
        // primary, secondary and tertiary lists are not touched here.
        otherShapes.scale(multiplier);
        textShapes.scale(multiplier);
        backgroundShapes.scale(multiplier);
    }

    @Override
    void resizeTo(float width, float height)
    {
        super.resizeTo(width, height);

        // Every layout is resized to the same width and height after the master itself. The
        // finally block disposes the iterator when it is Disposable, even if a layout throws.
        Iterator slideIterator = this.getLayouts().getIterator();
        try
        {
            while (slideIterator.hasNext())
            {
                ((LayoutSlide)slideIterator.next()).resizeTo(width, height);
            }
        }
        finally
        {
            if (TypeChecks.isInstance(slideIterator, com.belvovio.comparison.internal.system.array.Disposable.class))
            {
                ((com.belvovio.comparison.internal.system.array.Disposable)slideIterator).dispose();
            }
        }
    }

}
