package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.lib.graphics.engine.styles.MaterialBinding;
import com.belvovio.comparison.internal.core.lib.graphics.engine.transforms.Transform2;

/**
 * Represents the cached path instance.
 */
public class ElementState extends CompositePath implements PlotSettings
{

    /**
     * Field names do not match the properties. level holds the precision, style the transform,
     * owner the quality, enabled the closed flag and active the filled flag.
     */
    private int level;
    private Transform2 style;
    private QualityLevel owner;
    private boolean enabled;
    private boolean active;

    /**
     * Initializes a new instance of the {@link ElementState} class.
     */
    public ElementState()
    {
    }

    /**
     * Hands the binding to the base path. create uses the no-argument constructor instead.
     */
    public ElementState(final MaterialBinding AC) {
        super(AC);
    }

    /**
     * Gets the rendering precision.
     * 
     * @return The rendering precision.
     */
    @Override
    public final int getPrecision()
    {
        return this.level;
    }

    /**
     * Sets the rendering precision.
     */
    @Override
    public final void setPrecision( final int value)
    {
        this.level = value;
    }

    /**
     * Gets the transform.
     * 
     * @return The transform.
     */
    @Override
    public final Transform2 getTransform()
    {
        return this.style;
    }

    /**
     * Sets the transform.
     */
    @Override
    public final void setTransform( final Transform2 value)
    {
        this.style = value;
    }

    /**
     * Gets the quality.
     * 
     * @return The quality.
     */
    @Override
    public final QualityLevel getQuality()
    {
        return this.owner;
    }

    /**
     * Sets the quality.
     */
    @Override
    public final void setQuality( final QualityLevel value)
    {
        this.owner = value;
    }

    /**
     * Gets a value indicating whether this instance is enclosed.
     * 
     * @return <c>true</c> if this instance is enclosed; otherwise, <c>false</c>.
     */
    @Override
    public final boolean isClosed()
    {
        return this.enabled;
    }

    /**
     * Sets a value indicating whether this instance is enclosed.
     */
    @Override
    public final void setClosed( final boolean value)
    {
        this.enabled = value;
    }

    /**
     * Gets a value indicating whether this instance is filled.
     * 
     * @return <c>true</c> if this instance is filled; otherwise, <c>false</c>.
     */
    @Override
    public final boolean isFilled()
    {
        return this.active;
    }

    /**
     * Sets a value indicating whether this instance is filled.
     * 
     */
    @Override
    public final void setFilled( final boolean value)
    {
        this.active = value;
    }

    
    /**
     * Creates the specified state.
     * 
     * @param state The state.
     * 
     * @return The element state.
     */
    public static ElementState create( final Vector3D[] state,final  boolean partial,final  int nx,final  Transform2 target,
                               final  QualityLevel quality)
    {
        // Built without a material binding. Closed and filled stay false, their field defaults,
        // because create never sets them.
        ElementState result = new ElementState();
        result.setPrecision( nx);
        result.setQuality( quality);
        result.setTransform( target);
        // The polygon becomes the only child subpath, with partial passed to fromPolygon
        // unchanged.
        result.addChild(Subpath.fromPolygon(state, partial));
        return result;
    }
}
