package com.belvovio.comparison.internal.c.a.s;

/**
 <p>Represents Handout Master Slide.</p>
 
*/
public class MasterHandoutSlide extends com.belvovio.comparison.internal.c.a.s.BaseSlide implements com.belvovio.comparison.internal.c.a.s.IMasterHandoutSlide
{
    /**
     <p>Master handout slide data.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.HandoutSlideData handoutData;
    
    /**
     <p>Master handout slide layout data.</p>
     
    */
    private com.belvovio.comparison.internal.c.a.s.HandoutLayoutData layoutData;
    
    /**
     <p>Determines whether shapes of the master are rendered on the slide. Always false for a handout master.</p>
     
    */
    @Override
    public boolean getShowMasterShapes()
    {
        // A fixed false is returned because a handout master has no master above it.
        return false;
    }
    /**
     <p>Only false is accepted; a handout master has no master slide of its own.</p>
     
    */
    @Override
    public void setShowMasterShapes(boolean value)
    {
        // Setting false is accepted and does nothing; only true throws.
        if (value)
        {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException("MasterHandoutSlide doesn't contain another master slide and doesn't support this setter.");
        }
        
    }
    
    /**
     <p>Initializes a new instance of the {@link MasterHandoutSlide} class.</p>
     
     @param parentImmediate Parent container.
    */
    /*internal*/ MasterHandoutSlide(com.belvovio.comparison.internal.c.a.s.HandoutMasterContainer parentImmediate)
    {
        // The base constructor may call the overridden getSlideData and getSlideLayout, which
        // create these fields before this body runs.
        super(parentImmediate);
        
        // These fields have no initializers, so values created during super() survive. The null
        // checks keep them instead of replacing them.
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.HandoutLayoutData();
        }
        
        if (handoutData == null)
        {
            handoutData = new com.belvovio.comparison.internal.c.a.s.HandoutSlideData();
        }
        
        // The layout is bound only after both data objects exist.
        layoutData.attachTo(this);
        // This is final and set only after super() returns, so getThemeManager returns null if it
        // is called during base construction.
        themeManager = new com.belvovio.comparison.internal.c.a.s.MasterThemeManager(this);
    }
    
    /**
     <p>Gets data of the handout slide.</p>
     
    */
    @Override
    /*internal*/ com.belvovio.comparison.internal.c.a.s.ShapeTreeBase getSlideData()
    {
        // Data is created lazily because the base constructor can reach this method before the
        // subclass body runs.
        if (handoutData == null)
        {
            handoutData = new com.belvovio.comparison.internal.c.a.s.HandoutSlideData();
        }
        
        return this.handoutData;
    }
    /**
     <p>Gets layout data of the handout slide.</p>
     
    */
    @Override
    /*internal*/ com.belvovio.comparison.internal.c.a.s.ContainerBase getSlideLayout()
    {
        // Layout is created lazily for the same reason as the slide data.
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.HandoutLayoutData();
        }
        
        return this.layoutData;
    }
    
    /*internal*/ final com.belvovio.comparison.internal.c.a.s.HandoutSlideData getHandoutData()
    {
        if (handoutData == null)
        {
            handoutData = new com.belvovio.comparison.internal.c.a.s.HandoutSlideData();
        }
        
        return handoutData;
    }
    
    /*internal*/ final com.belvovio.comparison.internal.c.a.s.HandoutLayoutData getLayoutData()
    {
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.HandoutLayoutData();
        }
        
        return layoutData;
    }
    
    
    /**
     <p>Gets the master theme manager.</p>
     
    */
    @Override
    public final com.belvovio.comparison.internal.c.a.s.IMasterThemeManager getThemeManager()
    {
        return this.themeManager;
    }
    private final com.belvovio.comparison.internal.c.a.s.MasterThemeManager themeManager;
    
}
