package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.TypeChecks;

/// <summary>
/// Base class for exposing some style as a class.
/// </summary>
public abstract class FormatBase implements IFormatSource, IValueConverter, IShapeSource
{
    private ChartContext wrapped;
    private ChartElement2 cachedOwner;
    private StyleBuilder cachedHelper;

    /**
     * The parent is fixed here and is also where owner resolution starts.
     */
    FormatBase(ChartContext parentObject)
    {
        this.wrapped = parentObject;
    }

    /// <summary>
    /// Gets filling of the object.
    /// </summary>
    @Override
    public abstract FillData getFillData();

    /// <summary>
    /// Gets line style.
    /// </summary>
    @Override
    public abstract LineData getLineData();

    /// <summary>
    /// Gets effects style.
    /// </summary>
    @Override
    public abstract EffectData getEffectData();

    /// <summary>
    /// Gets underlying shape if exists.
    /// </summary>
    @Override
    public final ShapeInfo getShapeInfo()
    {
        // Returns null when no owner can be resolved.
        return getOwner() != null ? getOwner().getShapeInfo() : null;
    }

    /// <summary>
    /// Style helper.
    /// </summary>
    public final StyleHelper getHelper()
    {
        return obtainHelper();
    }

    /**
     * Creates the helper on first use and calls touch on every access, including the first.
     */
    final StyleBuilder obtainHelper()
    {
        if (cachedHelper == null)
        {
            cachedHelper = new StyleBuilder(this);
        }
        cachedHelper.touch();
        return cachedHelper;
    }

    /**
     * The next obtainHelper call builds a fresh helper.
     */
    final void clearHelper()
    {
        cachedHelper = null;
    }

    /// <summary>
    /// Gets parent object.
    /// </summary>
    @Override
    public final ChartContext getParentObject()
    {
        return wrapped;
    }

    /// <summary>
    /// Gets owner object of this style.
    /// </summary>
    @Override
    public final ChartElement2 getOwner()
    {
        // A null result is not remembered, so resolution is retried on every call until an owner
        // is found.
        if (cachedOwner == null)
        {
            final ChartElement2[] res = {cachedOwner};
            ParentResolver.resolve(ChartElement2.class, this.wrapped, res);
            cachedOwner = res[0];
        }
        return cachedOwner;
    }

    @Override
    public abstract long getSize();

    /**
     * Only LinkedPicture and LinkedGroup owners yield a target; any other owner reports a failure
     * through Trace and yields null.
     */
    static LinkedTarget asLinkedFormat(LinkedShape owner)
    {
        if (TypeChecks.isInstance(owner, LinkedPicture.class))
        {
            return (((LinkedPicture) owner).getPictureTarget());
        }
        else if (TypeChecks.isInstance(owner, LinkedGroup.class))
        {
            return (((LinkedGroup) owner).getGroupTarget());
        }
        else
        {
            Trace.failWithMessage("");
            return null;
        }
    }
}
