/*
 * Parses one package document from a FileNode's stream during construction, filling metadata,
 * manifest items, spine id references and guide references. The constructor opens a scope over the
 * stream through a delegate from ContextStore. It then reads the children of package, sends
 * metadata, manifest, spine and guide to their own parsers, skips any other element, and disposes
 * the scope in a finally block. Manifest hrefs are keyed against the package's own location.
 * getSpineItems joins the spine ids to manifest items, and getNavItem picks a navigation item out
 * of the manifest.
 */
package com.belvovio.comparison.internal.epub;

import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.Disposable;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.StringUtils;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.common.formats.html.foundation.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.XmlReaderWrapper;
import com.belvovio.comparison.internal.common.formats.html.foundation.delegates.Func5;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.common.formats.html.net.UriConstants;

import java.util.Iterator;

public class PackageDocument
{
    /**
     * One table serves every parser, and case labels are positions in it, so the same index means
     * the same name everywhere. For example, 2, 5 and 12 match href, title and type both in
     * metadata elements and in guide attributes, and 24 to 27 select the package sections.
     */
    private static final KeywordList keywords = new KeywordList("item", "", "href", "media-type", "properties", "title", "creator", "subject", "description", "publisher", "contributor", "date", "type",
        "format", "identifier", "language", "relation", "coverage", "rights", "role", "file-as", "itemref", "idref", "reference", "metadata", "manifest", "spine", "guide");

    private final ElementList<ManifestItem> manifest = new ElementList<ManifestItem>();

    /**
     * Holds the idref values in reading order; getSpineItems resolves them to manifest items only
     * when it is called.
     */
    private final ElementList<String> spine = new ElementList<String>();

    private final ElementList<GuideReference> guide = new ElementList<GuideReference>();

    private FileNode file;

    /**
     * parseMetadata replaces this object, so when a package has more than one metadata element
     * only the last one's values remain.
     */
    private Metadata metadata = new Metadata();

    /**
     * Built from the package file's path and used as the base when manifest hrefs are keyed in
     * parseManifest.
     */
    private ResourceKey location;

    public PackageDocument(FileNode file, DomDocument document)
    {
        location = new ResourceKey(file.getPath(), UriConstants.epubScheme.getHref());
        this.file = file;
        // A node without a stream, such as a directory, yields a package whose manifest, spine and
        // guide are empty and whose metadata is a blank Metadata object.
        if (this.file == null || this.file.getStream() == null)
        {
            return;
        }
        else
        {
            Disposable scope = null;

            Func5 adoptStream =
                (Func5) ContextStore
                    .getValue("Func5<Document, BrowsingContext, Stream, Boolean, IDisposable>.System.Int32");

            // The arguments follow the same order ContainerParser uses for container.xml, and the
            // returned scope is disposed in the finally block below.
            scope = (Disposable) adoptStream.invoke(document.getDocumentContext(), document, this.file.getStream(), true);

            try
            {
                XmlReaderWrapper reader = new XmlReaderWrapper(this.file.getStream());
                while (reader.moveToElement("package"))
                {
                    switch (keywords.indexOf(reader.getLocalName()))
                    {
                        // Sections are handled in whatever order they appear, and each parser
                        // consumes only the children of its own element.
                        case 24:
                            parseMetadata(reader);
                            break;
                        case 25:
                            parseManifest(reader);
                            break;
                        case 26:
                            parseSpine(reader);
                            break;
                        case 27:
                            parseGuide(reader);
                            break;
                        default:
                            reader.skipElement();
                            break;
                    }

                }
            }
            finally
            {

                if (scope != null)
                {
                    scope.dispose();
                }
            }

        }

    }

    /**
     * Every item element becomes a ManifestItem, even when it has no attributes; a missing
     * attribute leaves that field null, and elements other than item are skipped.
     */
    private void parseManifest(XmlReaderWrapper reader)
    {
        while (reader.moveToElement("manifest"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 0:
                    ManifestItem e = new ManifestItem();
                    while (reader.moveToNextAttribute())
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 1:
                                e.setId(reader.getValue());
                                break;
                            case 2:
                                // Passes the package location's href as the second argument, so
                                // the key for each item depends on where this package lives in the
                                // archive.
                                e.setHref(new ResourceKey(reader.getValue(), location.getHref()));
                                break;
                            case 3:
                                e.setMediaType(reader.getValue());
                                break;
                            case 4:
                                e.setProperties(reader.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    manifest.addItem(e);
                    break;

                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Creator and contributor are parsed the same way and differ only in where the result is
     * stored: a single slot for the creator and a growing list for contributors.
     */
    private void parseMetadata(XmlReaderWrapper reader)
    {

        metadata = new Metadata();
        while (reader.moveToElement("metadata"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 5:
                    metadata.setTitle(reader.readString());
                    break;
                case 6:
                    // Attributes are read first, while the reader is still on the element, and
                    // readString then takes the element's text.
                    Contributor c = new Contributor();
                    while (reader.moveToNextAttribute())
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 19:
                                c.setRole(reader.getValue());
                                break;
                            case 20:
                                c.setFileAs(reader.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    c.setValue(reader.readString());
                    metadata.setCreator(c);
                    break;
                case 7:
                    metadata.setSubject(reader.readString());
                    break;
                case 8:
                    metadata.setDescription(reader.readString());
                    break;
                case 9:
                    metadata.setPublisher(reader.readString());
                    break;
                case 10:
                    // Reuses the variable declared under case 6; each contributor element still
                    // gets a fresh object.
                    c = new Contributor();
                    while (reader.moveToNextAttribute())
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 19:
                                c.setRole(reader.getValue());
                                break;
                            case 20:
                                c.setFileAs(reader.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    c.setValue(reader.readString());
                    metadata.getContributors().addItem(c);
                    break;
                case 11:
                    metadata.setDate(reader.readString());
                    break;
                case 12:
                    metadata.setType(reader.readString());
                    break;
                case 13:
                    metadata.setFormat(reader.readString());
                    break;
                case 14:
                    metadata.setIdentifier(reader.readString());
                    break;
                case 15:
                    metadata.setLanguage(reader.readString());
                    break;
                case 16:
                    metadata.setRelation(reader.readString());
                    break;
                case 17:
                    metadata.setCoverage(reader.readString());
                    break;
                case 18:
                    metadata.setRights(reader.readString());
                    break;
                default:
                    reader.skipElement();
                    break;
            }

        }
    }

    /**
     * An itemref without an idref attribute is dropped, and a repeated idref is kept, so it will
     * appear twice in getSpineItems.
     */
    private void parseSpine(XmlReaderWrapper reader)
    {
        while (reader.moveToElement("spine"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 21:
                    String idRef = null;
                    while (reader.moveToNextAttribute())
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 22:
                                idRef = reader.getValue();
                                break;
                            default:
                                break;
                        }
                    }
                    if (idRef != null)
                    {
                        spine.addItem(idRef);
                    }
                    break;
                default:
                    reader.skipElement();
                    break;
            }

        }
    }

    /**
     * Guide hrefs are stored as raw strings, unlike manifest hrefs, which are turned into
     * ResourceKey values.
     */
    private void parseGuide(XmlReaderWrapper reader)
    {

        while (reader.moveToElement("guide"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 23:
                    GuideReference reference = new GuideReference();
                    while (reader.moveToNextAttribute())
                    {
                        switch (keywords.indexOf(reader.getLocalName()))
                        {
                            case 2:
                                reference.setHref(reader.getValue());
                                break;
                            case 5:
                                reference.setTitle(reader.getValue());
                                break;
                            case 12:
                                reference.setType(reader.getValue());
                                break;
                            default:
                                break;
                        }
                    }
                    guide.addItem(reference);
                    break;
                default:
                    reader.skipElement();
                    break;
            }

        }
    }

    /**
     * The first pass returns the first item whose properties match "nav" under comparison mode 5.
     * If nothing matches, a second pass over the manifest compares ids, and null comes back only
     * when both passes fail.
     */
    public ManifestItem getNavItem()
    {
        Iterator iterator = manifest.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ManifestItem item = (ManifestItem) iterator.next();
                if (StringUtils.equalsWith(item.getProperties(), "nav", (short) 5))
                {
                    return item;
                }
            }
        }
        finally
        {
            // Runs in finally so the iterator is disposed even when the loop returns early with a
            // match.
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        Iterator iterator1 = manifest.getEnumerator();
        try
        {
            while (iterator1.hasNext())
            {
                ManifestItem item = (ManifestItem) iterator1.next();
                if (StringUtils.equalsWith(item.getId(), "", (short) 5))
                {
                    return item;
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator1, Disposable.class))
            {
                ((Disposable) iterator1).dispose();
            }
        }
        return null;
    }

    /**
     * For each spine id, scans the manifest from the start and takes the first item with an equal
     * id. For example, spine [a, b, a] with manifest items a and b gives [a, b, a], and an id with
     * no manifest item adds nothing. The cost is spine length times manifest length.
     */
    public ManifestItem[] getSpineItems()
    {

        final ElementList<ManifestItem> items = new ElementList<ManifestItem>();
        Iterator iterator = spine.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                String id = (String) iterator.next();
                Iterator iterator1 = manifest.getEnumerator();
                try
                {
                    while (iterator1.hasNext())
                    {
                        ManifestItem item = (ManifestItem) iterator1.next();
                        if (StringUtils.areEqual(item.getId(), id))
                        {
                            items.addItem(item);
                            // Stops at the first match, so when two manifest items share an id,
                            // the later one is never returned.
                            break;
                        }
                    }
                }
                finally
                {
                    if (TypeUtils.isInstance(iterator1, Disposable.class))
                    {
                        ((Disposable) iterator1).dispose();
                    }
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return items.toArray(new ManifestItem[0]);
    }

    /**
     * Holds one guide reference's type, title and href exactly as they were read from its
     * attributes.
     */
    public static class GuideReference
    {
        private String type;

        private String title;

        private String href;

        public void setType(String value)
        {
            type = value;
        }

        public void setTitle(String value)
        {
            title = value;
        }

        public void setHref(String value)
        {
            href = value;
        }
    }

    /**
     * One manifest entry; each field stays null when its attribute is absent from the item
     * element.
     */
    public static class ManifestItem
    {
        private String id;

        private ResourceKey href;

        private String mediaType;

        private String properties;

        public String getId()
        {
            return id;
        }

        public void setId(String value)
        {
            id = value;
        }

        public ResourceKey getHref()
        {
            return href;
        }

        public void setHref(ResourceKey value)
        {
            href = value;
        }

        public String getMediaType()
        {
            return mediaType;
        }

        public void setMediaType(String value)
        {
            mediaType = value;
        }

        public String getProperties()
        {
            return properties;
        }

        public void setProperties(String value)
        {
            properties = value;
        }
    }
}
