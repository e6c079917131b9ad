package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.FloatSize;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

/// <summary>
/// Represents a master notes slide.
/// </summary>
public class MasterNotesSlide extends CadFormatReader implements ShapeTree
{
    /// <summary>
    /// Determines whether the slideBase is a master slide for another slides.
    /// Always returns false in this context.
    /// </summary>
    @Override
    public boolean isAnotherMasterSlide()
    {
        // A notes master never holds another master, so this is fixed at false.
        return false;
    }

    /// <summary>
    /// Determines whether the slideBase is a master slide for another slides.
    /// Set value to true will throw <see cref="NotSupportedException2"/> exception.
    /// </summary>
    @Override
    public void setNestedMaster(boolean value)
    {
        // Only true is rejected. Passing false is accepted and has no effect.
        if (value)
        {
            throw new com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2("MasterNotesSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    private BackgroundStore backgroundStore;
    /// <summary>
    /// Gets the slide background.
    /// </summary>
    @Override
    Background getBackground()
    {
        if (backgroundStore == null)
        {
            backgroundStore = new BackgroundStore();
        }
        return backgroundStore;
    }

    private StyleStore styleStore;
    /// <summary>
    /// Gets the slide style.
    /// </summary>
    @Override
    Style getStyle()
    {
        if (styleStore == null)
        {
            styleStore = new StyleStore();
        }
        return styleStore;
    }

    /**
     * This returns the same lazily created instance as getBackground, typed as the concrete store,
     * so both accessors always share one object.
     */
    final BackgroundStore getBackgroundStore()
    {
        if (backgroundStore == null)
        {
            backgroundStore = new BackgroundStore();
        }
        return backgroundStore;
    }

    /**
     * This shares the lazily created instance with getStyle, so both accessors hand out the same
     * store.
     */
    final StyleStore getStyleStore()
    {
        if (styleStore == null)
        {
            styleStore = new StyleStore();
        }
        return styleStore;
    }

    private MasterNotesSlidePlaceholders placeholders;
    /// <summary>
    /// Gets the placeholder collection of this slide.
    /// </summary>
    public final PlaceholderCollection getPlaceholders()
    {
        if (placeholders == null)
        {
            placeholders = new MasterNotesSlidePlaceholders(this);
        }
        return placeholders;
    }

    private final ThemeManager themeManager;
    /// <summary>
    /// Gets the theme manager for this slide.
    /// </summary>
    @Override
    public final ThemeOwner getThemeManager()
    {
        return themeManager;
    }

    private ShapeContext shapes;
    /// <summary>
    /// Gets all shapes on the slide.
    /// </summary>
    @Override
    public final ShapeList getShapes()
    {
        return shapes;
    }

    private final ChartPointCollection stateTransform;
    /// <summary>
    /// Gets the transform of the slide.
    /// </summary>
    @Override
    public final ChartPointSet getTransform()
    {
        return stateTransform;
    }

    MasterNotesSlide(SlideHost owner)
    {
    		super(owner);
    	// Fields without initializers are not reset after super() returns. A store already created
    	// through an overridden getter during the superclass constructor is therefore kept rather
    	// than replaced.
    	if (styleStore == null)
        {
            styleStore = new StyleStore();
        }
    	if (backgroundStore == null)
        {
            backgroundStore = new BackgroundStore();
        }
        // This runs only after the null checks above, so attachOwner never receives a null store.
        styleStore.attachOwner(this);
        themeManager = new ThemeManager(this);

        shapes = new ShapeContext(this);
        

        stateTransform = new ChartPointCollection(ChartPointCollection.DEFAULT_COLOR_B.copy());

        
        // The renderer is added last, after every final field has been assigned.
        this.addRenderer(new RendererBase(this));
    }

    /// <summary>
    /// Resizes placeholders of type 14 to the aspect ratio of the slide size, keeping them horizontally centered.
    /// </summary>
    final void centerPlaceholders()
    {
        // Matching shapes take the slide's aspect ratio for their height. For example, a 720×540
        // slide and a 300×150 shape at x=50 give a width of 200 and x=100, and the centre stays at
        // 200.
        Iterator iterator = this.getShapeCollection().getIterator();
        try
        {
            while (iterator.hasNext())
            {
                GenericShape shape = (GenericShape)iterator.next();
                if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 14)
                {
                    // The slide size is read again for each matching shape inside the loop.
                    FloatSize size = ((SlideSize2)getDocument().getSlideSize()).getPointSize().getSize();
                    float width = shape.getWidth();
                    // The new width is height × slide width / slide height, so 150 × 720 / 540 =
                    // 200.
                    shape.setWidth(shape.getHeight() * size.getWidth() / size.getHeight());
                    // X moves by half the width change to keep the centre: 50 + (300 − 200) / 2 =
                    // 100.
                    shape.setX(shape.getX() + (width - shape.getWidth()) / 2);
                }
            }
        }
        finally
        {
            // Disposal runs in finally, so the iterator is released even if a shape setter throws.
            if (TypeChecks.isInstance(iterator, com.belvovio.comparison.internal.system.array.Disposable.class))
            {
                ((com.belvovio.comparison.internal.system.array.Disposable)iterator).dispose();
            }
        }
    }
}
