package com.belvovio.comparison.internal.dwf.packaging;

import com.belvovio.comparison.internal.core.engine.cad.errors.DwfException;
import com.belvovio.comparison.internal.core.engine.cad.errors.DwfStateException;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.graphics.ExcludedShape;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.graphics.StreamedGraphics;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

/// <summary>
/// DWF packaging logic.
/// </summary>

public class DwfPackage extends AbstractDwfPackage
{
    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of dwf packager interface.</param>
    /// <param name="manifestEntryName">Represents manifest entry name.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    public DwfPackage(ByteStringConverter dwfPackager, String manifestEntryName)
    {
        super(dwfPackager, manifestEntryName);
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of dwf packager interface.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    public DwfPackage(ByteStringConverter dwfPackager)
    {
        this(dwfPackager, StringUtils.EMPTY);
    }

    /// <summary>
    /// Root elements of document. In the case of plots, it is presented as plot elements list.
    /// </summary>
    /// <value>The root element.</value>
    @Override
    public WhipElement[] getSheets()
    {
        return getManifestManager().getSheets();
    }

    /// <summary>
    /// Checks type of document. True for DWFX type.
    /// </summary>
    @Override
    public boolean isDwfx()
    {
        return false;
    }

    /// <summary>
    /// Loads DWF manifest data.
    /// </summary>
    /// <exception cref="DwfException">Throws when failed to load manifest stream.</exception>
    @Override
    public boolean loadManifest()
    {
        if (!getManifestManager().load())
            throw new DwfException("Can't load manifest stream from DWF package.");

        return true;
    }

    /// <summary>
    /// Returns whether there is an entry into DWF package by the certain name or not.
    /// </summary>
    /// <param name="name">Represents entry name.</param>
    /// <returns>
    ///   <c>true</c> if package contains the entry; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean containsEntry(String name)
    {
        for (String entry : getManifestManager().getEntryNames())
        {
            if (StringUtils.isEqual(name, entry))
            {
                return true;
            }
        }

        return false;
    }

    /// <summary>
    /// Gets full entry collection, referred from DWF manifest.
    /// </summary>
    @Override
    public Dictionary2<String, InputSource2> getEntries()
    {
        if (getManifestManager() == null)
            throw new DwfStateException("Empty DWF manifest manager.");

        if (getPackager() == null)
            throw new DwfStateException("Empty DWF packager.");

        return getManifestManager().getEntriesFor(getPackager().getResources());
    }

    /// <summary>
    /// Applies export options to requested document.
    /// </summary>
    /// <param name="options">Represents instance of export options.</param>
    @Override
    public void accept(ExportOptionsBase options)
    {
        for (WhipElement element : getSheets())
        {
            if (element.getGroup() != null)
            {
                Iterator collections = element.getGroup().getShapeCollections().iterator();
                try
                {
                    while (collections.hasNext())
                    {
                        Iterator shapes = ((WhipShapeCollection)collections.next()).iterator();
                        try
                        {
                            while (shapes.hasNext())
                            {
                                WhipShape shape = (WhipShape)shapes.next();

                                // Excluded shapes are skipped.
                                if (TypeUtils.isInstance(shape, ExcludedShape.class))
                                    continue;

                                if (TypeUtils.isInstance(shape, StreamedGraphics.class))
                                {
                                    ((StreamedGraphics)shape).accept(options, element);
                                }
                            }
                        }
                        finally
                        {
                            if (TypeUtils.<Disposable>tryCast(shapes, Disposable.class) != null)
                                ((Disposable)shapes).dispose();
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.<Disposable>tryCast(collections, Disposable.class) != null)
                        ((Disposable)collections).dispose();
                }
            }
        }
    }

    /// <summary>
    /// Writes DWF entry into DWF or DWFX.
    /// </summary>
    /// <param name="entryName">Represents entry name.</param>
    /// <param name="entryResource">Represents entry data.</param>
    /// <exception cref="DwfStateException">
    /// Thrown when there is an invalid packager state.
    /// </exception>
    public final void writeEntry(String entryName, InputSource2 entryResource)
    {
        if (getPackager() == null)
            throw new DwfStateException("Empty DWF packager.");

        getPackager().setResource(entryName, entryResource);
    }

    /// <summary>
    /// Writes new DWF manifest into DWF or DWFX package.
    /// </summary>
    /// <param name="container">Represents container with document content.</param>
    /// <exception cref="DwfStateException">
    /// Thrown when there is an invalid packager state.
    /// </exception>
    public final void writeManifest(InputSource2 container)
    {
        if (getPackager() == null)
            throw new DwfStateException("Empty DWF packager.");

        getPackager().writeTo(container);
    }
}
