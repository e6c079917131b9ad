/*
 * Treats the package as DWFX. loadManifest reads the root relationships part from the packager,
 * then searches its relationships in turn for the fixed representation, the core properties and
 * the document sequence, and loads each part it finds. A part that is found but fails to load
 * raises DwfException. The document sequence is required: its holder names the manifest entry, and
 * a new DwfManifestManager for that entry replaces the one built by the constructor, so the
 * inherited getSheets, containsEntry, getEntries and accept all work on the manifest found here.
 */
package com.belvovio.comparison.internal.dwf.packaging;

import com.belvovio.comparison.internal.core.engine.cad.errors.DwfException;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.model.CorePropertiesStream;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipObjectSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisible;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.manifest.DwfManifestManager;
import com.belvovio.comparison.internal.vendor.engine.cad.core.sequence.ContentContainer;
import com.belvovio.comparison.internal.vendor.engine.cad.core.sequence.SequenceReader;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.ContentTypesLoader;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.CorePropertiesLoader;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.FixedDocumentSequenceItem;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.RelationshipsPart;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.cad.fileformats.transform.VertexTransformer;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;

/// <summary>
/// DWFX packaging logic.
/// </summary>

public class DwfxPackage extends DwfPackage
{
    /**
     * Relationship type URIs; each lookup in loadManifest compares a relationship's type against
     * one of these three.
     */
    private String corePropertiesRelationship
            = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
    private final String documentSequenceRelationship =
            "http://schemas.autodesk.com/dwfx/2007/relationships/documentsequence";
    private final String fixedRepresentationRelationship =
            "http://schemas.microsoft.com/xps/2005/06/fixedrepresentation";

    /**
     * Set only when the root relationships include a fixed representation; otherwise stays null
     * after loading.
     */
    private WhipFrameHolder fixedDocumentStream;

    protected final WhipFrameHolder getFixedDocumentStream()
    {
        return fixedDocumentStream;
    }

    protected final void setFixedDocumentStream(WhipFrameHolder value)
    {
        fixedDocumentStream = value;
    }

    /**
     * Set only when a core properties relationship exists; otherwise stays null.
     */
    private CorePropertiesStream corePropertiesStream;

    protected final CorePropertiesStream getCorePropertiesStream()
    {
        return corePropertiesStream;
    }

    protected final void setCorePropertiesStream(CorePropertiesStream value)
    {
        corePropertiesStream = value;
    }

    /**
     * Assigned on every loadManifest call that gets past the relationships check, whatever the
     * relationships contain.
     */
    private WhipVisible documentStream;

    /// <summary>
    /// Dwf document content stream. Generally we are interested in paged content types.
    /// </summary>
    protected final WhipVisible getDocumentStream()
    {
        return documentStream;
    }

    protected final void setDocumentStream(WhipVisible value)
    {
        documentStream = value;
    }

    /**
     * Holds the sequence reader whose holder supplies the manifest entry name used by
     * loadManifest.
     */
    private WhipFrameHolder documentSequenceStream;

    /// <summary>
    /// Dwf document sequence stream. Generally exists in any DWFX document.
    /// </summary>
    protected final WhipFrameHolder getDocumentSequenceStream()
    {
        return documentSequenceStream;
    }

    protected final void setDocumentSequenceStream(WhipFrameHolder value)
    {
        documentSequenceStream = value;
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of DWFx packager interface.</param>
    /// <param name="manifestEntryName">Represents manifest entry name.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    public DwfxPackage(ByteStringConverter dwfPackager, String manifestEntryName)
    {
        // The superclass rejects a null packager and builds a manifest manager for
        // manifestEntryName; a successful loadManifest replaces that manager.
        super(dwfPackager, manifestEntryName);
    }

    /// <summary>
    /// Default constructor.
    /// </summary>
    /// <param name="dwfPackager">Represents instance of DWFx packager interface.</param>
    /// <exception cref="T:System.ArgumentNullException">
    /// Occurs when <paramref name="dwfPackager"/> is <c>null</c>.
    /// </exception>
    public DwfxPackage(ByteStringConverter dwfPackager)
    {
        // The empty entry name only matters until loadManifest installs the manager for the name
        // found in the document sequence.
        this(dwfPackager, StringUtils.EMPTY);
    }

    /// <summary>
    /// Checks type of document. True for DWFX type.
    /// </summary>
    @Override
    public boolean isDwfx()
    {
        // Unlike the other packages shown, this one reports true.
        return true;
    }

    @Override
    public boolean loadManifest()
    {
        // Reads the package-level relationships part; a failed load, or missing relationships or
        // items, stops loading with DwfException.
        RelationshipsPart relationshipsProcessor = new RelationshipsPart("_rels/.rels", getPackager());
        if (!relationshipsProcessor.load() || (relationshipsProcessor.getRelationships() == null) ||
                (relationshipsProcessor.getRelationships().getItems() == null))
            throw new DwfException("Can't load relationships from DWFx package.");

        // Reused for all three lookups; each lookup keeps only the first matching relationship, or
        // null when none matches.
        WhipObjectSource obj;
        {
            //	Find DWFx fixed representation.
            obj = new EntityQuery<WhipObjectSource>(
                    WhipObjectSource.class,
                    relationshipsProcessor.getRelationships().getItems()).selectFirst(new VertexTransformer.Converter()
            {
                public Boolean matches(WhipObjectSource x)
                {
                    // Matches a relationship whose type corresponds to the fixed representation
                    // URI.
                    return StringUtils.equalsRelationType(x.getType(), fixedRepresentationRelationship, (short)3);
                }

                @Override
                public Object convert(Object o)
                {
                    // Adapts the Converter signature by casting the item, so selectFirst receives
                    // the Boolean from matches.
                    return matches((WhipObjectSource)o);
                }
            });
        }
        // The fixed representation is optional; when it is absent, loading continues without it.
        if (obj != null)
        {
            // The relationship content, turned into a string, is passed with the packager to the
            // item that reads the fixed document sequence.
            setFixedDocumentStream(new FixedDocumentSequenceItem(StringUtils.toStringOf(obj.getContent(), new char[]{}), getPackager()));
            if (!getFixedDocumentStream().load())
                throw new DwfException("Can't load fixed document sequence stream from DWFx package.");
        }

        {
            //	Find DWFx core properties.
            obj = new EntityQuery<WhipObjectSource>(
                    WhipObjectSource.class,
                    relationshipsProcessor.getRelationships().getItems()).selectFirst(new VertexTransformer.Converter()
            {
                public Boolean matches(WhipObjectSource x)
                {
                    // Matches the core properties relationship type.
                    return StringUtils.equalsRelationType(x.getType(), corePropertiesRelationship, (short)3);
                }

                @Override
                public Object convert(Object o)
                {
                    return matches((WhipObjectSource)o);
                }
            });
        }

        // Core properties are optional in the same way as the fixed representation.
        if (obj != null)
        {
            setCorePropertiesStream(new CorePropertiesLoader(StringUtils.toStringOf(obj.getContent(), new char[]{}), getPackager()));
            if (!getCorePropertiesStream().load())
                throw new DwfException("Can't load core properties stream from DWFx package.");
        }

        //	Load document content.
        setDocumentStream(new ContentTypesLoader(getPackager()));
        // Unlike the other parts, the boolean result of this load is not checked, so loading
        // continues whatever it returns.
        getDocumentStream().load();

        {
            //	Find DWFx document sequence.
            obj = new EntityQuery<WhipObjectSource>(
                    WhipObjectSource.class,
                    relationshipsProcessor.getRelationships().getItems()).selectFirst(new VertexTransformer.Converter()
            {
                public Boolean matches(WhipObjectSource x)
                {
                    // Matches the document sequence relationship type.
                    return StringUtils.equalsRelationType(x.getType(), documentSequenceRelationship, (short)3);
                }

                @Override
                public Object convert(Object o)
                {
                    return matches((WhipObjectSource)o);
                }
            });
        }

        // Without a document sequence relationship, the method ends by throwing rather than
        // returning false.
        if (obj != null)
        {
            setDocumentSequenceStream(new SequenceReader(StringUtils.toStringOf(obj.getContent(), new char[]{}), getPackager()));
            if (!getDocumentSequenceStream().load())
                throw new DwfException("Can't load Dwf document sequence stream from DWFx package.");

            // tryCast gives null when the holder is not a ContentContainer; the next check turns
            // that into a DwfException.
            ContentContainer container = TypeUtils.<ContentContainer>tryCast(getDocumentSequenceStream().getHolder(), ContentContainer.class);

            if (container == null || StringUtils.isNullOrEmpty(container.getName()))
                throw new DwfException("Empty XPS document sequence stream from DWFx package.");

            // The container name becomes the manifest entry name, so getSheets and getEntries read
            // this manifest from now on.
            setManifestManager(new DwfManifestManager(container.getName(), getPackager()));

            if (!getManifestManager().load())
                throw new DwfException("Can't load manifest stream from DWFx package.");

            // The only way this method returns; every failure path throws, so callers never see
            // false.
            return true;
        }
        throw new DwfException("There are no Dwf document sequence relationships in DWFx package.");
    }
}
