package com.belvovio.comparison.internal.dwf.packaging;

import com.belvovio.comparison.internal.core.engine.cad.fileformats.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.DocumentRoot;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.ManifestManager;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.WhipPackage;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.manifest.DwfManifestManager;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Generalized logic for dwf packages.
/// </summary>

public abstract class AbstractDwfPackage implements WhipPackage, Disposable
{
    private ByteStringConverter packager;

    /// <summary>
    /// Gets instance of dwf packager.
    /// </summary>
    @Override
    public final ByteStringConverter getPackager()
    {
        return packager;
    }

    private void setPackager(ByteStringConverter value)
    {
        packager = value;
    }

    private ManifestManager manifestManager;

    /// <summary>
    /// Document root element.
    /// </summary>
    @Override
    public final DocumentRoot getDocumentRoot()
    {
        return getManifestManager().getRootElement();
    }

    /// <summary>
    /// Represents Dwf manifest processor.
    /// </summary>
    protected final ManifestManager getManifestManager()
    {
        return manifestManager;
    }

    protected final void setManifestManager(ManifestManager value)
    {
        manifestManager = value;
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of dwf packager interface.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    protected AbstractDwfPackage(ByteStringConverter dwfPackager)
    {
        this(dwfPackager, StringUtils.EMPTY);
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of dwf packager interface.</param>
    /// <param name="manifestEntryName">Represents manifest entry name.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    protected AbstractDwfPackage(ByteStringConverter dwfPackager, String manifestEntryName)
    {
        if (dwfPackager == null)
            throw new ArgumentNullException2("dwfPackager");

        setPackager(dwfPackager);
        setManifestManager(new DwfManifestManager(manifestEntryName, dwfPackager));
    }

    @Override
    public final void dispose()
    {
        Disposable d = TypeUtils.<Disposable>tryCast(getPackager(), Disposable.class);
        if (d != null)
            d.dispose();

        d = TypeUtils.<Disposable>tryCast(getManifestManager(), Disposable.class);
        if (d != null)
            d.dispose();

        setPackager(null);
    }
}
