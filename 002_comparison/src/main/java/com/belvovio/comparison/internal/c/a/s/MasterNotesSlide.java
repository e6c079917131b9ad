/*
 * Represents a notes master slide that owns its notes shape data, layout data, theme manager and
 * notes text style. The constructor creates the shape and layout data, and each accessor also
 * creates them lazily if they are still null, so the overriding getters and the typed getters
 * return the same instance. The constructor attaches the layout data to this slide before it
 * builds the theme manager and the text style. Showing master shapes is always reported as false,
 * and setting it to true is rejected. adjustNotesBodyWidth reshapes placeholders of type 14 to the
 * slide's proportions while keeping their horizontal centre.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;

import java.util.Iterator;

/**
 <p>Represents Notes Master Slide.</p>
 
*/
public class MasterNotesSlide extends com.belvovio.comparison.internal.c.a.s.BaseSlide implements com.belvovio.comparison.internal.c.a.s.IMasterNotesSlide
{
    private com.belvovio.comparison.internal.c.a.s.NotesSlideData notesData;
    private com.belvovio.comparison.internal.c.a.s.NotesLayoutData layoutData;
    private com.belvovio.comparison.internal.c.a.s.TextStyle notesStyle;
    
    /**
     <p>Determines whether shapes of the master are rendered on the slide. Always false for a notes master.</p>
     
    */
    @Override
    public boolean getShowMasterShapes()
    {
        return false;
    }
    /**
     <p>Only false is accepted; a notes master has no master slide of its own.</p>
     
    */
    @Override
    public void setShowMasterShapes(boolean value)
    {
        if (value)
        {
            // Only true is rejected; setting false does nothing because the getter already returns
            // false.
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.NotSupportedException("MasterNotesSlide doesn't contain another master slide and doesn't support this setter.");
        }
        
    }
    
    /*internal*/ MasterNotesSlide(com.belvovio.comparison.internal.c.a.s.NotesMasterContainer parentImmediate)
    {
        super(parentImmediate);
        // These checks run after the base constructor, so if that constructor already created the
        // data through the overridden lazy getters, those instances are kept rather than replaced.
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.NotesLayoutData();
        }
        
        if (notesData == null)
        {
            notesData = new com.belvovio.comparison.internal.c.a.s.NotesSlideData();
        }
        
        // The layout data is attached to this slide before the theme manager and notes style are
        // created, and both of those also receive this slide.
        layoutData.attachTo(this);
        themeManager = new com.belvovio.comparison.internal.c.a.s.MasterThemeManager(this);
        notesStyle = new com.belvovio.comparison.internal.c.a.s.TextStyle(this);
    }
    
    @Override
    /*internal*/ com.belvovio.comparison.internal.c.a.s.ShapeTreeBase getSlideData()
    {
        // This uses the same lazy creation as getNotesData, so both methods hand back one shared
        // instance.
        if (notesData == null)
        {
            notesData = new com.belvovio.comparison.internal.c.a.s.NotesSlideData();
        }
        
        return this.notesData;
    }
    @Override
    /*internal*/ com.belvovio.comparison.internal.c.a.s.ContainerBase getSlideLayout()
    {
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.NotesLayoutData();
        }
        
        return this.layoutData;
    }
    
    /*internal*/ final com.belvovio.comparison.internal.c.a.s.NotesSlideData getNotesData()
    {
        if (notesData == null)
        {
            notesData = new com.belvovio.comparison.internal.c.a.s.NotesSlideData();
        }
        
        return notesData;
    }
    /*internal*/ final com.belvovio.comparison.internal.c.a.s.NotesLayoutData getLayoutData()
    {
        if (layoutData == null)
        {
            layoutData = new com.belvovio.comparison.internal.c.a.s.NotesLayoutData();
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
    
    /**
     <p>Gets the text style of the notes slide.</p>
     
     @return The text style of the notes slide.
    */
    @Override
    public final com.belvovio.comparison.internal.c.a.s.ITextStyle getNotesStyle()
    {
        return this.notesStyle;
    }
    
    /*internal*/ final void adjustNotesBodyWidth()
    {
        Iterator iterator = getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each element must be a Shape, otherwise this cast throws ClassCastException.
                com.belvovio.comparison.internal.c.a.s.Shape s = (com.belvovio.comparison.internal.c.a.s.Shape) iterator.next();
                // Only shapes with a placeholder of type 14 are resized; shapes without a
                // placeholder are skipped.
                if (s.getPlaceholder() != null && s.getPlaceholder().getType() == 14)
                {
                    // The slide size is read from the presentation again for each matching shape.
                    com.belvovio.comparison.internal.c.a.s.internal.PointColorValue.SizeF2 slideSize = ((com.belvovio.comparison.internal.c.a.s.SlideSize) getPresentation().getSlideSize()).getDimensions().toSizeF();
                    float bodyWidth = s.getWidth();
                    // The new width is height * slideWidth / slideHeight, which depends only on
                    // the body height and the slide proportions.
                    s.setWidth(s.getHeight() * slideSize.getWidth() / slideSize.getHeight());
                    // Moving X by half the width change keeps the centre fixed; for example, a
                    // width of 400 at height 300 on a 960 by 540 slide becomes 533.33, so X moves
                    // left by 66.67.
                    s.setX(s.getX() + (bodyWidth - s.getWidth()) / 2);
                }
                
            }
        }
        finally
        {
            // The iterator is disposed here when it is disposable, even if resizing throws.
            if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
    }
    
}
