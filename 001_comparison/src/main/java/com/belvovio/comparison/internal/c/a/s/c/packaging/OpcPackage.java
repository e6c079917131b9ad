package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.Dictionary;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.HashDictionary;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.IList;
import com.belvovio.comparison.internal.thirdparty.office.presentation.collections.generic.List;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.io.ByteStream;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.io.ImageResource;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.io.StreamWrapper;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.manifest.Manifest;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.manifest.ManifestEntry;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.options.LoadOptions;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.xml.XmlReaderFactory;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.zip.ArchiveFile;
import com.belvovio.comparison.internal.thirdparty.office.presentation.core.zip.ArchiveWriter;
import com.belvovio.comparison.internal.thirdparty.office.presentation.exceptions.ArgumentException;
import com.belvovio.comparison.internal.thirdparty.office.presentation.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.office.presentation.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.thirdparty.office.presentation.platform.system.StringComparer;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.thirdparty.office.presentation.platform.system.xml.XmlReader;

import java.util.Iterator;

/**
 Provides a base class for a package.
 */
public abstract class OpcPackage extends PartNameFactory implements Disposable {
    /**
     List of parts in the package.
     */
    protected Dictionary<String, PackagePart2> parts;

    /**
     Returns relationships of root package part.

     @return Relationships container.
     */
    private ContextFactory rootRelationships;

    /**
     * After loading, resolveRelationships replaces this with the container of the "/_rels/.rels"
     * part.
     */
    public final ContextFactory getRootRelationships() {
        return this.rootRelationships;
    }

    /**
     Returns array of all package parts.

     @return the array of the package parts.
     */
    public final PackagePart2[] getPartsArray() {
        // Returns a snapshot array, so parts added or removed later do not change it.
        PackagePart2[] result = new PackagePart2[this.parts.getValues().size()];
        this.parts.getValues().copyToTArray(result, 0);
        return result;
    }


    /**
     Returns array of all relationships parts. For internal using only.

     @return the array of the package parts.
     */
    private List<PackagePart2> relationshipParts;

    /**
     * Filled by resolveRelationships during loading, so it holds only the relationships parts
     * found when the package was read.
     */
    public final PackagePart2[] getRelationshipParts() {
        return this.relationshipParts.toArray(new PackagePart2[0]);
    }

    /**
     Names of parts, that is used in the package.
     */
    private List<String> usedPartNames;
    /**
     Streams of open parts;
     */
    private IList<ImageResource> openStreams;

    /**
     Initializes package.
     */
    protected final void initialize() {
        // prepare() runs before anything else. Each collection is created only when it is still
        // null, so existing contents survive a repeated call.
        prepare();
        if (parts == null) {
            parts = new Dictionary<String, PackagePart2>(
                    StringComparer.getInstance());
        }
        if (relationshipParts == null) {
            relationshipParts = new List<PackagePart2>();
        }
        if (openStreams == null) {
            openStreams = new List<ImageResource>();
        }
        // For "/" this gives "/_rels/.rels". The root relationships part is registered under that
        // name with an empty container.
        String rootName = OpcPackage.getRelationshipsPartName("/");
        PackagePart2 rootPart = new PackagePart2(this, rootName, new RelationshipsPart(), null);
        rootPart.setRelationships(new ContextFactory(this));
        parts.addItem(rootPart.getName(), rootPart);
        rootRelationships = rootPart.getRelationships();
        // Unlike the other collections, the used-name list is always replaced, which drops any
        // names registered earlier.
        usedPartNames = new List<String>();
    }

    /**
     * Relationships are ignored in this variant.
     */
    protected final void loadPart(ImageResource stream, LoadOptions options) { loadFromStream(stream, true, options); }

    protected final void loadPartWithFlag(ImageResource stream, boolean ignoreRelationships, LoadOptions options) {
        loadFromStream(stream, ignoreRelationships, options);
    }

    /**
     Extracts the parts from the manifest.

     @param manifest Manifest instance.
     @param options  Load options.
     */
    protected final void loadParts(Manifest manifest, LoadOptions options) {
        if (parts == null) {
            parts = new Dictionary<String, PackagePart2>(
                    StringComparer.getInstance());
        }
        if (relationshipParts == null) {
            relationshipParts = new List<PackagePart2>();
        }
        if (openStreams == null) {
            openStreams = new List<ImageResource>();
        }
        // Entries are added without calling onPartAdded. Relationships are resolved only after
        // every entry is present, because resolution looks parts up by name.
        Iterator<ManifestEntry> parts$enumerator = manifest.getEntries().iterator();
        try {
            while (parts$enumerator.hasNext()) {
                ManifestEntry entry = parts$enumerator.next();
                addPartFromEntry(entry);
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator, Disposable.class)) {
                ((Disposable) parts$enumerator).dispose();
            }
        }
        resolveRelationships();
    }

    @Override
    protected void load(){
        if (parts == null) {
            parts = new Dictionary<String, PackagePart2>(
                    StringComparer.getInstance());
        }
        if (relationshipParts == null) {
            relationshipParts = new List<PackagePart2>();
        }
        if (openStreams == null) {
            openStreams = new List<ImageResource>();
        }
        // This name map exists only for the duration of load() and is cleared at the end of it.
        partsByName = new HashDictionary<String, ArchiveFile>();
        Iterator<ArchiveFile> parts$enumerator = getArchiveFiles().iterator();
        try {
            while (parts$enumerator.hasNext()) {
                ArchiveFile item = parts$enumerator.next();
                // Directories are not turned into parts, but they are still recorded in the name
                // map under their unchanged name.
                if (!item.isDirectory()) {
                    // Backslash separators become '/' before the part is created. Part names and
                    // the name-map key therefore always use forward slashes.
                    item.setName(StringUtil.replace(item.getName(), '\\', '/'));
                    addPartFromFile(item);
                }
                partsByName.set_Item(item.getName(), item);
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator, Disposable.class)) {
                ((Disposable) parts$enumerator).dispose();
            }
        }
        // Content types are applied to the complete set of parts before relationships are
        // resolved.
        ContentTypesHelper.applyContentTypes(parts);
        partsByName = null;
        resolveRelationships();
    }
    private HashDictionary<String, ArchiveFile> partsByName;

    /**
     Resolves parts relationships.
     */
    private void resolveRelationships() {
        // Pass 1 reads every relationships part. It has to finish first, because pass 2 fetches
        // those containers by name through getRelationships.
        Iterator<PackagePart2> parts$enumerator = this.parts.getValues().iterator();
        try {
            while (parts$enumerator.hasNext()) {
                PackagePart2 part = parts$enumerator.next();
                // Progress is reported once per part in this pass only.
                reportProgress();
                if (TypeChecks.isOfType(part.getPartType(), RelationshipsPart.class)) {
                    part.setRelationships(loadRelationshipsPart(part.getName()));
                    part.setLoaded(true);
                    relationshipParts.addItem(part);
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator, Disposable.class)) {
                ((Disposable) parts$enumerator).dispose();
            }
        }
        Iterator<PackagePart2> parts$enumerator1 = this.parts.getValues().iterator();
        try {
            while (parts$enumerator1.hasNext()) {
                PackagePart2 part = parts$enumerator1.next();
                if (TypeChecks.isOfType(part.getPartType(), PresentationNamespacePart.class)) {
                    part.setRelationships(getRelationships(part.getName()));
                }
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator1, Disposable.class)) {
                ((Disposable) parts$enumerator1).dispose();
            }
        }
        // getRelationships returns a new empty container when "/_rels/.rels" is absent. Null here
        // therefore means the part exists but its relationships are null, for example when
        // loadRelationshipsPart found no stream.
        rootRelationships = getRelationships("/");
        if (rootRelationships == null) {
            throw new PackageException(StringUtil
                    .format("Error reading pptx presentation: can't find \"{0}\" entry.",
                            OpcPackage.getRelationshipsPartName("/")));
        }
        // Subclasses see the package only after all relationships have been attached.
        onPartsLoaded(this.parts.getValues());
    }

    /**
     Override this method to implement additional processing when the package is completely loaded.

     @param parts List of package parts.
     */
    public abstract void onPartsLoaded(IList<PackagePart2> parts);

    /**
     Override this method to implement additional processing when a package part is added.

     @param part Package part, that was added.
     */
    public abstract void onPartAdded(PackagePart2 part);

    /**
     Returns relationships container of package part.

     @param partName Name of correlated part.
     @return Relationships container.
     */
    protected final ContextFactory getRelationships(String partName) {
        // Never returns null for an absent relationships part; it returns a new, unattached empty
        // container instead.
        PackagePart2 part = getPart(OpcPackage.getRelationshipsPartName(partName));
        return part == null ? new ContextFactory(this) : part.getRelationships();
    }

    /**
     Returns relationships container mapped to the stream.

     @param partName Name of package part.
     @return Relationships container.
     */
    protected final ContextFactory loadRelationshipsPart(String partName) {
        // Returns null when the part is missing or has no stream. The partUri computed first is
        // then simply unused.
        ImageResource stream = getStream(partName);
        int slash = StringUtil.lastIndexOf(partName, '/');
        String partUri = "";
        if (slash >= 0) {
            partUri = StringUtil.substring(partName, 0, slash - 6);
        }

        if (stream == null) {
            return null;
        }

        try {
            RelationshipsPart type = (RelationshipsPart) ContentTypeRegistry
                    .forContentType("application/vnd.openxmlformats-package.relationships+xml");
            XmlReader reader = XmlReaderFactory.create(new StreamWrapper(stream, true),
                    type.getSchemaSet(),
                    type.getSchemaLocations(),
                    type.getContentType(),
                    type.hasSchemas(), false);
            ContextFactory rels = new ContextFactory(this);
            rels.readFrom(reader, partUri);
            return rels;
        } catch (RuntimeException ex) {
            // Any runtime failure while parsing is rethrown as a PackageException that names the
            // part.
            throw new PackageException(StringUtil.concat("Error reading \"", partName, "\" relationships part"),
                    ex);
        }
    }

    /**
     Maps package part to the stream.

     @param partName Part name.
     @return Stream, which is mapped to the part.
     */
    protected final ImageResource getStream(String partName) {
        PackagePart2[] tempPart = new PackagePart2[] { null };
        // Null is returned both for an unknown name and for a name mapped to null.
        boolean tempBool = this.parts.tryGetValue(partName, tempPart) && tempPart[0] != null;
        PackagePart2 part = tempPart[0];
        return (tempBool ? part.openStream() : null);
    }

    /**
     Returns name of relationships part correlated with the entry in the document.

     @param partUri Name of the part, relationships of which are searched.
     @return Name of relationships part.
     */
    public static String getRelationshipsPartName(String partUri) {
        // Examples: "/ppt/slides/slide1.xml" gives "/ppt/slides/_rels/slide1.xml.rels". "a.xml",
        // which has no slash, gives "_rels/a.xml.rels".
        int slash = StringUtil.lastIndexOf(partUri, '/');
        String prefix = "";
        String shortName = partUri;
        if (slash >= 0) {
            prefix = StringUtil.substring(partUri, 0, slash + 1);
            shortName = StringUtil.substringFrom(partUri, slash + 1);
        }

        return StringUtil.concat(prefix, "_rels/", shortName, ".rels");
    }

    /**
     Returns part, that conforms part name.

     @param name Name of desired part.
     @return Package part.
     */
    public final PackagePart2 getPart(String name) {
        // Returns null when no part has this name.
        PackagePart2[] tempOut_part = new PackagePart2[] { null };
        this.parts.tryGetValue(name, tempOut_part);
        return tempOut_part[0];
    }

    /**
     Creates new empty part in the package.

     @param name        Name of the part.
     @param identifier  identifier, that helps create unique part name.
     @param contentType Content type of the part.
     @return New package part.
     */
    public final PackagePart2 createPart(String name, PartNameProvider identifier, ContentType contentType) {
        return createPartWithData(name, identifier, contentType, null);
    }

    /**
     Creates new part with specified data in the package.

     @param name          Name of the part.
     @param identifier    identifier, that helps create unique part name.
     @param contentType   Content type of the part.
     @param sourceData Data for new part.
     @return New package part.
     */
    public final PackagePart2 createPartWithData(String name, PartNameProvider identifier, ContentType contentType,
                                                byte[] sourceData) {
        String partName;
        // Without an identifier the name is used verbatim and is not checked against the used
        // names.
        if (identifier == null) {
            partName = name;
        } else {
            partName = name;
            boolean isFirst = true;
            // The name is treated as a format pattern, and at least one number is always drawn.
            // For example, "/ppt/slides/slide{0}.xml" with number 3 gives
            // "/ppt/slides/slide3.xml". A generated name is rejected only if it was registered
            // through addUsedPartName; this method does not register it.
            while (isFirst || this.usedPartNames.containsItem(partName)) {
                partName = StringUtil.format(name, identifier.nextNumber());
                isFirst = false;
            }
        }

        PackagePart2 newPart = new PackagePart2(this, partName, contentType, sourceData);
        // Relationships parts cannot be created here. They come from createRelationshipsPart on
        // their owning part or from loading.
        if (TypeChecks.isOfType(contentType, RelationshipsPart.class)) {
            throw new ArgumentException(
                    StringUtil.concat("You can't directly add part of RelationshipsPartType content type. ",
                            "RelationshipsPartType-part is added automatically."));
        }

        // Parts of this type get their own relationships part at creation.
        if (TypeChecks.isOfType(contentType, PresentationNamespacePart.class)) {
            newPart.createRelationshipsPart();
        }
        attachPart(newPart);
        return newPart;
    }

    public final void addPartFromEntry(ManifestEntry entry) {
        // Unlike attachPart, this neither calls onPartAdded nor sets the package beyond the
        // constructor argument.
        PackagePart2 part =
                new PackagePart2(this,
                        entry.getPartName(),
                        ContentTypeRegistry.forContentType(entry.getContentTypeName()),
                        entry.getData().toArray());
        parts.addItem(part.getName(), part);
    }

    public final void attachPart(PackagePart2 part) {
        // Ownership moves to this package before the part is indexed and the subclass is notified.
        part.setPackage(this);
        parts.addItem(part.getName(), part);
        onPartAdded(part);
    }

    /**
     Add name to list of used part names.

     @param name Used name.
     */
    public final void addUsedPartName(String name) {
        usedPartNames.addItem(name);
    }

    /**
     Adds part from file, which is sustained.

     @param file File contains part source.
     */
    protected final void addPartFromFile(ArchiveFile file) {
        PackagePart2 part = new PackagePart2(this, file);
        parts.addItem(part.getName(), part);
    }

    /**
     Saves bundle in provided stream.

     @param s Stream, where bundle should be saved.
     */
    public final void save(ImageResource s) {
        Manifest manifest = new Manifest();
        Iterator<PackagePart2> parts$enumerator = this.parts.getValues().iterator();
        try {
            while (parts$enumerator.hasNext()) {
                PackagePart2 part = parts$enumerator.next();
                // Relationships parts with no relationships are skipped and produce no entry.
                // Non-empty ones are serialized into their content first, so the stream reflects
                // the current relationships.
                if (TypeChecks.isOfType(part.getPartType(), RelationshipsPart.class)) {
                    if (part.getRelationships().getCount() == 0) {
                        continue;
                    }
                    saveRelationships(part);
                }
                ImageResource partStream = part.openStream();
                // Streams stay open after this method returns and are closed only by dispose().
                openStreams.addItem(partStream);
                ManifestEntry entry = new ManifestEntry(part.getName(), part.getPartType().getContentType());
                entry.setData(partStream);
                manifest.getEntries().add(entry);
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator, Disposable.class)) {
                ((Disposable) parts$enumerator).dispose();
            }
        }
        manifest.save(s);
        s.flush();
    }

    /**
     Writes parts through part writer.

     @param partWriter Part writer, which writes parts to provided stream.
     */
    public final void writeParts(ArchiveWriter partWriter) {
        // The content types part is rebuilt from the current parts before anything is written.
        removeContentTypes();
        Iterator<PackagePart2> parts$enumerator = this.parts.getValues().iterator();
        try {
            while (parts$enumerator.hasNext()) {
                PackagePart2 part = parts$enumerator.next();
                if (TypeChecks.isOfType(part.getPartType(), RelationshipsPart.class)) {
                    if (part.getRelationships().getCount() == 0) {
                        continue;
                    }
                    saveRelationships(part);
                }
                // Text or binary mode is set per part, immediately before its entry is added.
                partWriter.setBinary(!part.getPartType().isTextPart());
                ImageResource stream = part.openStream();
                // As in save, streams are kept open until dispose().
                openStreams.addItem(stream);
                partWriter.addEntry(part.getEntryName(), null, stream);
            }
        } finally {
            if (TypeChecks.isInstanceOf(parts$enumerator, Disposable.class)) {
                ((Disposable) parts$enumerator).dispose();
            }
        }
    }

    /**
     Stores part relationships to original part.

     @param relationshipsEntry Entry that contains relationships.
     */
    public final void saveRelationships(PackagePart2 relationshipsEntry) {
        if (relationshipsEntry == null) {
            throw new ArgumentNullException("relationshipsEntry");
        }

        if (!TypeChecks.isOfType(relationshipsEntry.getPartType(), RelationshipsPart.class)) {
            throw new InvalidOperationException("The part content has not relationships content type.");
        }

        ByteStream stream = new ByteStream();
        try {
            // The relationships are written with the part's own name as base, and the result
            // replaces the part content.
            relationshipsEntry.getRelationships().writeTo(stream, relationshipsEntry.getName());
            relationshipsEntry.setContent(stream.toArray());
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     Removes the content types part from the list of package parts.
     */
    public final void removeContentTypes() {
        if (getPart("/[Content_Types].xml") != null) {
            this.parts.removeItemByKey("/[Content_Types].xml");
        }
        // A fresh content types part is always added, whether or not an old one was present.
        ContentTypesHelper.addContentTypesPart(this);
    }

    @Override
    public final void dispose() {
        ImageResource[] streams = new ImageResource[openStreams.size()];
        openStreams.copyToTArray(streams, 0);
        // The list is cleared before the streams are disposed, so a second dispose() call finds
        // nothing to close.
        openStreams.clear();

        ImageResource[] tempVar = streams;
        for (ImageResource aTempVar : tempVar) {
            aTempVar.dispose();
        }
    }
}
