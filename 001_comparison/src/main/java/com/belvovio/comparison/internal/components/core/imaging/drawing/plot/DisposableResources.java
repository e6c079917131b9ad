/*
 * Base for models that own a binary stream. Releasing managed resources disposes that stream when
 * one is present, then hands on to the parent's release.
 */
package com.belvovio.comparison.internal.components.core.imaging.drawing.plot;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.components.core.imaging.PropertyWriter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.params.ParamTarget;

/**
 * Base class for models that hold a disposable resource
 */
public abstract class DisposableResources extends PropertyWriter implements ParamTarget
{
    private BinaryStream resource;

    protected final BinaryStream getResource()
    {
        return resource;
    }

    @Override
    protected void releaseManagedResources()
    {
        // The finally block makes the parent release run even when disposing the stream throws.
        try
        {
            if (getResource() != null)
                getResource().dispose();
        }
        finally
        {
            super.releaseManagedResources();
        }
    }
}
