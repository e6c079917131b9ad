/*
 * Builds a DWF manifest as XML and reads one back, moving a single current-element cursor through
 * the tree. To write, writeManifest must come first: it starts a new XmlDocument with a root
 * element. writeInterfaces, writeContents, writeSections and writeDependencies then hang container
 * elements off that root, and the singular writers add children under those containers. Each child
 * writer moves the cursor to the new child, so writeProvider, writeSectionIndex and writeContentId
 * put their attributes on it. To read, readManifest loads the file through the writer context, and
 * the read methods pass this object to each record they create; the record's read calls back into
 * the attribute readers on the cursor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.c.a.cd.f.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.cd.f.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementArrayHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementArray;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipTextElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipBlock;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipContent;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ValueComparer;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipDependencyCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ColorScheme;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipDependency;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.TextRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.OdfParseException;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ManifestDataReader;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Hyperlinked;
import com.belvovio.comparison.internal.imaging.core.metadata.Aligned;
import com.belvovio.comparison.internal.c.a.cd.f.toc.LayerSet;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DwfManifest extends DwfXmlElementWriter implements TextRecordData, ManifestDataReader {
    /**
     * Defaults to "manifest.xml" unless the constructor replaces it. readManifest opens this same
     * name through the writer context.
     */
    private String manifestFileName = "manifest.xml";
    /**
     * These local names are used to create elements when writing and are matched with
     * StringUtils.author when reading. Changing one changes both directions, so manifests written
     * before the change would no longer be found.
     */
    private String interfacesTag = "Interfaces";
    private String contentsTag = "Contents";
    private String sectionsTag = "Sections";
    private String dependenciesTag = "Dependencies";
    private String dependencyTag = "Dependency";
    private String interfaceTag = "Interface";
    private String contentTag = "Content";
    private String sectionTag = "Section";
    private String sourceTag = "Source";
    private String tocTag = "Toc";
    private String contentIdAttr = "contentId";
    private String providerAttr = "provider";
    private String sectionIndexAttr = "sectionIndex";
    /**
     * Stays null until writeManifest or a successful readManifest sets it. Every container writer
     * throws ParseException2 while it is null, and the root-scanning readers return false.
     */
    private XmlElement manifestElement;
    private XmlElement interfacesElement;
    private XmlElement contentsElement;
    private XmlElement sectionsElement;
    private XmlElement dependenciesElement;
    /**
     * Holds the most recently written or read Section. writeSource, writeToc, readSource and
     * readToc all work beneath it, even after the cursor has moved on to a Source child.
     */
    private XmlElement sectionElement;
    private XmlElement tocElement;

    public DwfManifest(String manifestFile, ByteStringConverter context) {
        super("Manifest", "dwf", "DWF-Manifest:6.0", context);
        // The default name is replaced only when StringUtils.getTypeName(manifestFile) returns
        // false; when it returns true, "manifest.xml" is kept.
        if (!StringUtils.getTypeName(manifestFile)) {
            this.manifestFileName = manifestFile;
        }
    }

    @Override
    public final String getManifestFile() {
        return manifestFileName;
    }

    final XmlElement getManifestElement() {
        return manifestElement;
    }

    private void setManifestElement(XmlElement value) {
        manifestElement = value;
    }

    public final XmlElement getInterfacesElement() {
        return interfacesElement;
    }

    private void setInterfacesElement(XmlElement value) {
        interfacesElement = value;
    }

    final XmlElement getContentsElement() {
        return contentsElement;
    }

    private void setContentsElement(XmlElement value) {
        contentsElement = value;
    }

    final XmlElement getSectionsElement() {
        return sectionsElement;
    }

    private void setSectionsElement(XmlElement value) {
        sectionsElement = value;
    }

    final XmlElement getDependenciesElement() {
        return dependenciesElement;
    }

    private void setDependenciesElement(XmlElement value) {
        dependenciesElement = value;
    }

    final XmlElement getSectionElement() {
        return sectionElement;
    }

    private void setSectionElement(XmlElement value) {
        sectionElement = value;
    }

    final XmlElement getTocElement() {
        return tocElement;
    }

    private void setTocElement(XmlElement value) {
        tocElement = value;
    }

    @Override
    public final void writeInterface(OdfParseException whipBlock) {
        // writeInterfaces must have run first; otherwise this throws instead of appending to
        // nothing.
        if (getInterfacesElement() == null)
            throw new ParseException2(
                    "Null reference to current interfaces element while writing interface data.");

        XmlElement ele = getElementFactory().createElement(getNamespaceUri(), interfaceTag, getNamespacePrefix());
        getInterfacesElement().appendChild(ele);
        // Moving the cursor here makes the attribute writers that follow tag this new Interface
        // element.
        setCurrentElement(ele);
    }

    @Override
    public final void writeContents(ValueComparer whipBlockCollection) {
        if (getManifestElement() == null) {
            throw new ParseException2("Null reference to manifest element while writing contents data.");
        }

        // Each call creates a new Contents element and stores it. If this runs twice, the first
        // Contents stays in the tree, but later writeContent calls append only to the second one.
        setContentsElement(getElementFactory().createElement(getNamespaceUri(), contentsTag, getNamespacePrefix()));
        getManifestElement().appendChild(getContentsElement());
    }

    @Override
    public final void writeContent(WhipContent whipContentInstance) {
        if (getContentsElement() == null) {
            throw new ParseException2("Null reference to current contents element while writing content data.");
        }

        XmlElement ele = getElementFactory().createElement(getNamespaceUri(), contentTag, getNamespacePrefix());
        getContentsElement().appendChild(ele);
        setCurrentElement(ele);
    }

    @Override
    public final void writeSection(WhipElement whipSection) {
        if (getSectionsElement() == null) {
            throw new ParseException2("Null reference to current sections element while writing section data.");
        }

        XmlElement ele = getElementFactory().createElement(getNamespaceUri(), sectionTag, getNamespacePrefix());
        getSectionsElement().appendChild(ele);
        setCurrentElement(ele);
        // The element is stored both as the cursor and as the section. writeSource and writeToc
        // still nest under this Section after the cursor has moved to one of their children.
        setSectionElement(ele);
    }

    @Override
    public final void writeSource(WhipTextElement element) {
        if (getSectionElement() == null) {
            throw new ParseException2("Null reference to current section while writing source data.");
        }

        XmlElement ele = getElementFactory().createElement(getNamespaceUri(), sourceTag, getNamespacePrefix());
        getSectionElement().appendChild(ele);
        // From here on the cursor points at Source, so a writeProvider call now tags the Source
        // element, not its Section.
        setCurrentElement(ele);
    }

    @Override
    public final void writeProvider(Hyperlinked whipElement) {
        if ((getCurrentElement() == null) || (whipElement == null)) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }

        // When StringUtils.getTypeName returns true for the hyperlink, no provider attribute is
        // written at all, rather than an attribute with that value.
        if (StringUtils.getTypeName(whipElement.getHyperlink()))
            return;
        getCurrentElement().setAttribute(providerAttr, whipElement.getHyperlink());
    }

    @Override
    public final void writeToc(LayerSet table) {
        if (getSectionElement() == null) {
            throw new ParseException2("Null reference to current section while writing toc data.");
        }

        XmlElement ele = getElementFactory().createElement(getNamespaceUri(), tocTag, getNamespacePrefix());
        getSectionElement().appendChild(ele);
        setCurrentElement(ele);
        setTocElement(ele);
        // The Toc element is handed to the base class as its resources element, so resource output
        // written later lands under this Toc.
        setResourcesElement(getTocElement());
    }

    @Override
    public final void writeManifest(HeaderOnlyRecordData whipManifest) {
        if (whipManifest == null) {
            throw new ParseException2("Null reference to manifest data.");
        }

        // A new XmlDocument replaces any earlier one, so elements built before this call are not
        // part of the document that getStream saves.
        setElementFactory(new XmlDocument());
        // The root is created from the namespace URI, local name and prefix held by the base
        // class; the constructor's super call supplies these values.
        setManifestElement(getElementFactory().createElement(getNamespaceUri(), getLocalName(), getNamespacePrefix()));
        setCurrentElement(getManifestElement());
        setPropertiesRootElement(getManifestElement());
        // The root is appended to the document node itself. Without this, save would write out a
        // document with no root.
        getElementFactory().appendChild(getManifestElement());
    }

    @Override
    public final void writeInterfaces(TopologyRasterizer whipInterfacesCollection) {
        if (getManifestElement() == null) {
            throw new ParseException2("Null reference to manifest element while writing interface data.");
        }

        setInterfacesElement(getElementFactory().createElement(getNamespaceUri(), interfacesTag, getNamespacePrefix()));
        getManifestElement().appendChild(getInterfacesElement());
    }

    @Override
    public final void writeSections(WhipElementArrayHolder whipSectionsCollection) {
        if (getManifestElement() == null) {
            throw new ParseException2("Null reference to manifest element while writing sections data.");
        }

        setSectionsElement(getElementFactory().createElement(getNamespaceUri(), sectionsTag, getNamespacePrefix()));
        getManifestElement().appendChild(getSectionsElement());
    }

    @Override
    public final void writeDependencies(WhipDependencyCollection whipDependencyCollection) {
        if (getManifestElement() == null) {
            throw new ParseException2(
                    "Null reference to manifest element while writing dependencies data.");
        }

        setDependenciesElement(getElementFactory().createElement(getNamespaceUri(), dependenciesTag, getNamespacePrefix()));
        // Unlike the other container writers, this one moves the cursor onto Dependencies.
        // Attribute writes made right after it therefore tag the Dependencies element.
        setCurrentElement(getDependenciesElement());
        getManifestElement().appendChild(getDependenciesElement());
    }

    @Override
    public final void writeSectionIndex(Aligned whipElement) {
        if ((getCurrentElement() == null) || (whipElement == null)) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }

        if (StringUtils.getTypeName(whipElement.getAlignment()))
            return;
        getCurrentElement().setAttribute(sectionIndexAttr, whipElement.getAlignment());
    }

    @Override
    public final void writeDependency(WhipDependency whipDependency) {
        if (getDependenciesElement() == null) {
            throw new ParseException2("Null reference to dependencies element while writing dependency data.");
        }

        setCurrentElement(getElementFactory().createElement(getNamespaceUri(), dependencyTag, getNamespacePrefix()));
        getDependenciesElement().appendChild(getCurrentElement());
    }

    @Override
    public final InputSource2 getStream() {
        // Returns null when no element factory exists yet, for example before any writeManifest
        // call.
        if (getElementFactory() == null) {
            return null;
        }

        MemoryStream stream = new MemoryStream();
        getElementFactory().save(stream);
        stream.flush();
        // The stream is rewound after saving; otherwise a consumer would start reading at the end
        // and get nothing.
        stream.setPosition(0L);
        return stream;
    }

    @Override
    public final boolean readManifest(HeaderOnlyRecordData whipManifest) {
        if (whipManifest == null) {
            return false;
        }

        if (getWriterContext() == null) {
            return false;
        }

        try {
            // The opened stream is stored on the record, and the record's getStream is what gets
            // parsed. A null stream (the file cannot be opened) makes the method return false.
            whipManifest.setStream(getWriterContext().openStream(manifestFileName));

            if (whipManifest.getStream() == null) {
                return false;
            }

            XmlDocument manifestDoc = new XmlDocument();
            manifestDoc.load(whipManifest.getStream());

            setManifestElement(manifestDoc.getDocumentElement());
            if (getManifestElement() == null) {
                return false;
            }

            // Namespace, local name and prefix are copied from the loaded root, so later element
            // creation uses the values found in the file.
            setNamespaceUri(getManifestElement().getNamespaceURI());
            setLocalName(getManifestElement().getLocalName());
            setNamespacePrefix(getManifestElement().getPrefix());

            setPropertiesRootElement(getManifestElement());
            setCurrentElement(getManifestElement());
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    @Override
    public final boolean readContents(ValueComparer whipBlockCollection) {
        if (whipBlockCollection == null) {
            return false;
        }

        if (getManifestElement() == null) {
            return false;
        }

        // Scans the root's direct children; all children named Contents are processed, and their
        // items go into the same collection.
        Iterator iterator = getManifestElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), contentsTag)) {
                    Iterator childIterator = ele.getChildNodes().iterator();
                    try {
                        while (childIterator.hasNext()) {
                            // The cursor must be on this Content child before read runs, because
                            // the callbacks made during read (readContentId, readProvider) take
                            // their values from the cursor.
                            setCurrentElement((XmlElement) childIterator.next());

                            WhipContent whipContent = whipBlockCollection.createContent();
                            // Passing this object as TextRecordData lets the content's read call
                            // back into this class's readers.
                            whipContent.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                            // One empty content ends the whole read with false. Items already
                            // added stay in the collection.
                            if (whipContent.isEmpty())
                                return false;

                            whipBlockCollection.addItem(whipContent);
                        }
                    } finally {
                        // Disposal sits in finally, so the iterator is also disposed when an empty
                        // item causes an early return.
                        if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                            ((Disposable) childIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The result depends on the collection's final size, not on what this call added. A
        // collection that already held 2 items returns true even when no Contents element exists.
        return (whipBlockCollection.size() > 0);
    }

    @Override
    public final boolean readInterfaces(TopologyRasterizer whipAppElement) {
        if (whipAppElement == null)
            return false;

        if (getManifestElement() == null)
            return false;

        Iterator iterator = getManifestElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), interfacesTag)) {
                    Iterator childIterator = ele.getChildNodes().iterator();
                    try {
                        while (childIterator.hasNext()) {
                            setCurrentElement((XmlElement) childIterator.next());

                            OdfParseException whipApp = whipAppElement.createInterface();
                            whipApp.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                            if (whipApp.isEmpty())
                                return false;

                            whipAppElement.addItem(whipApp);
                        }
                    } finally {
                        if (TypeUtils.isInstanceOf(childIterator, Disposable.class)) {
                            ((Disposable) childIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (whipAppElement.size() > 0);
    }

    @Override
    public final boolean readSections(WhipElementArrayHolder whipSectionsCollection) {
        if (whipSectionsCollection == null) {
            return false;
        }

        // This method does not search the root. It uses the Sections element stored by
        // writeSections or readSectionList, and returns false when neither has run.
        if (getSectionsElement() == null) {
            return false;
        }

        Iterator iterator = getSectionsElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                setCurrentElement(ele);
                // Setting both the cursor and the section lets readSource and readToc, called
                // during this section's read, search under the right Section.
                setSectionElement(ele);

                WhipElement whipSection = whipSectionsCollection.createSection();
                whipSection.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                if (whipSection.isEmpty())
                    return false;

                whipSectionsCollection.addItem(whipSection);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (whipSectionsCollection.size() > 0);
    }

    @Override
    public final boolean readSource(WhipTextElement whipElement) {
        if (whipElement == null) {
            return false;
        }

        if (getSectionElement() == null) {
            return false;
        }

        Iterator iterator = getSectionElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), sourceTag)) {
                    // Only the first Source child is used. Reading it means moving the cursor
                    // there and returning true; false means no Source child exists.
                    setCurrentElement(ele);
                    return true;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }

    @Override
    public final boolean readProvider(Hyperlinked element) {
        if ((getCurrentElement() == null) || (element == null))
            return false;
        // The attribute is read from whatever element the cursor is on, so the caller must first
        // position it, for example through readSource.
        element.setHyperlink(getAttributeValue(getCurrentElement(), providerAttr));
        return true;
    }

    @Override
    public final boolean readSectionIndex(Aligned element) {
        if ((getCurrentElement() == null) || (element == null))
            return false;
        element.setAlignment(getAttributeValue(getCurrentElement(), sectionIndexAttr));
        return true;
    }

    @Override
    public final boolean readToc(WhipBlock element) {
        if (element == null) {
            return false;
        }

        if (getSectionElement() == null) {
            return false;
        }

        Iterator iterator = getSectionElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), tocTag)) {
                    // readToc sets the toc and resources elements but leaves the cursor where it
                    // was, unlike readSource.
                    setTocElement(ele);
                    setResourcesElement(getTocElement());
                    return true;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return false;
    }

    @Override
    public final boolean readSectionList(WhipElementArray whipAppElements) {
        if (whipAppElements == null) {
            return false;
        }

        if (getManifestElement() == null) {
            return false;
        }

        Iterator iterator = getManifestElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), sectionsTag)) {
                    // The Sections element is stored before the holder's read runs, so
                    // readSections, when reached from that read, iterates this element.
                    setSectionsElement(ele);

                    WhipElementArrayHolder whipAppElement = whipAppElements.createSections();
                    whipAppElement.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                    // An empty sections holder aborts with false. Later Sections elements are then
                    // never visited.
                    if (whipAppElement.isEmpty())
                        return false;

                    whipAppElements.addItem(whipAppElement);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (whipAppElements.size() > 0);
    }

    @Override
    public final boolean readDependencies(ColorScheme whipElementsCollection) {
        if (whipElementsCollection == null)
            return false;

        if (getManifestElement() == null)
            return false;

        Iterator iterator = getManifestElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), dependenciesTag)) {
                    setDependenciesElement(ele);
                    // The cursor is placed on Dependencies, so attribute reads during the
                    // collection's read resolve against it.
                    setCurrentElement(ele);

                    WhipDependencyCollection whipElement = whipElementsCollection.createDependencies();
                    whipElement.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                    if (whipElement.isEmpty())
                        return false;

                    whipElementsCollection.addItem(whipElement);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (whipElementsCollection.size() > 0);
    }

    @Override
    public final boolean readDependencyList(WhipDependencyCollection app) {
        if (app == null)
            return false;
        if (getDependenciesElement() == null)
            return false;

        // Every child of Dependencies is read as a dependency. No local-name check is made here,
        // unlike readSource and readToc.
        Iterator iterator = getDependenciesElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                setCurrentElement((XmlElement) iterator.next());

                WhipDependency whipDependency = app.createDependency();
                whipDependency.read(TypeUtils.castAs(DwfManifest.this, TextRecordData.class));

                // Empty dependencies abort the read, while those already added remain in the
                // collection.
                if (whipDependency.isEmpty())
                    return false;

                app.addItem(whipDependency);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (app.size() > 0);
    }

    @Override
    public void writeContentId(Located element) {
        if ((getCurrentElement() == null) || (element == null)) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }

        // Same rule as writeProvider: if StringUtils.getTypeName is true for the location, no
        // contentId attribute is written.
        if (StringUtils.getTypeName(element.getLocation()))
            return;
        getCurrentElement().setAttribute(contentIdAttr, element.getLocation());
    }

    @Override
    public boolean readContentId(Located element) {
        if ((getCurrentElement() == null) || (element == null)) {
            return false;
        }

        // The contentId value comes from the cursor, as with readProvider.
        element.setLocation(getAttributeValue(getCurrentElement(), contentIdAttr));
        return true;
    }
}
