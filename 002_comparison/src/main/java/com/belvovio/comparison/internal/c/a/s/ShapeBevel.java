/*
 * Exposes a shape's bevel width, height and type through a parent reference that holds a
 * BevelData. Getters fall back to BevelData.defaultBevel when no data is present. Each setter
 * first calls prepareChange with the default and the new value, then writes and notifies only if
 * data exists. Notification runs bevelUpdater, which updateHandler's initializer creates to invoke
 * every registered handler in order. The constructor fills the reference eagerly, and getValue
 * throws because lazy creation is not supported.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.util.ChangeEvent;

import java.util.Iterator;

public class ShapeBevel extends PVIObject implements IShapeBevel
{
    /**
     * Has no initializer of its own, so the value assigned while updateHandler is constructed is
     * not overwritten later in field initialization.
     */
    private ChangeHandler bevelUpdater;
    final ChangeEvent<ChangeHandler> updateHandler = new ChangeEvent<ChangeHandler>()
    {
        {
            // Runs while the ShapeBevel fields are initialized, before the constructor body, so
            // bevelUpdater is set before any setter can be called.
            ShapeBevel.this.bevelUpdater = new ChangeHandler()
            {
                // forwards the change to every handler of the event
                @Override
                public void invoke()
                {
                    for (Iterator iterator = handlers.iterator(); iterator.hasNext();)
                    {
                        ChangeHandler func = (ChangeHandler) iterator.next();
                        func.invoke();
                    }
                }

            };
        }
    };

    ShapeBevel(IShapeParent parentImmediate, boolean bIsTopBevel)
    {
        super(parentImmediate);

        this.getParentReference().initialize();
        // bIsTopBevel selects which bevel the new BevelData describes; the reference holds data
        // from construction onward.
        this.getParentReference().setData(new BevelData(bIsTopBevel));
    }

    @Override
    void onUpdate()
    {

    }

    @Override
    Object getValue()
    {
        throw new NotImplementedException("Can not create ShapeBevel object with lazy initialization, use instant constructor instead.");
    }

    final BevelData getBevelData()
    {
        return (BevelData)this.getParentReference().getData();
    }

    @Override
    public final double getWidth()
    {
        if (this.getParentReference().hasData())
        {
            return this.getBevelData().getWidth();
        }
        
        return BevelData.defaultBevel.getWidth();
    }

    @Override
    public final void setWidth( double value)
    {
        // hasData is checked after prepareChange, so whether the value is stored depends on what
        // prepareChange left in the reference.
        this.getParentReference().prepareChange(BevelData.defaultBevel.getWidth(), value);
        if (this.getParentReference().hasData())
        {
            this.getBevelData().setWidth(value);
            this.notifyChanged();
        }
    }

    @Override
    public final double getHeight()
    {
        if (this.getParentReference().hasData())
        {
            return this.getBevelData().getHeight();
        }
        
        return BevelData.defaultBevel.getHeight();
    }

    @Override
    public final void setHeight( double value)
    {
        this.getParentReference().prepareChange(BevelData.defaultBevel.getHeight(), value);
        if (this.getParentReference().hasData())
        {
            this.getBevelData().setHeight(value);
            this.notifyChanged();
        }
    }


    
    @Override
    public final int getBevelType()
    {
        if (this.getParentReference().hasData())
        {
            return this.getBevelData().getBevelType();
        }
        
        return BevelData.defaultBevel.getBevelType();
    }

    @Override
    public final void setBevelType( int value)
    {
        this.getParentReference().prepareChange(BevelData.defaultBevel.getBevelType(), value);
        if (this.getParentReference().hasData())
        {
            this.getBevelData().setBevelType(value);
            this.notifyChanged();
        }
    }

    final boolean isEnabled()
    {
        if (this.getParentReference().hasData())
        {
            return this.getBevelData().isEnabled();
        }
        
        return BevelData.defaultBevel.isEnabled();
    }

    final void copyFrom(IShapeBevel source)
    {
        // When neither side holds data there is nothing to copy, and no data is created.
        if (!this.getParentReference().hasData() && !((PVIObject)source).getParentReference().hasData())
        {
            return;
        }
        
        // Data is created before copying so that copying from a source with data into an empty
        // bevel works.
        this.getParentReference().ensureData();
        this.getBevelData().copyFrom(source);
    }

    private void notifyChanged()
    {
        ChangeHandler tmpBevelUpdater = this.bevelUpdater;
        // The updater runs only when handlers are registered, so a change with no listeners costs
        // no iteration.
        if (tmpBevelUpdater != null && !this.updateHandler.isEmpty())
        {
            tmpBevelUpdater.invoke();
        }
    }

}
