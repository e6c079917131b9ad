/*
 * Maps metadata values to and from attributes of an XML element tree, and builds or walks that
 * tree's Resources, Relationships and Properties structure. Each structural write creates a child
 * under a parent held in a field and makes it the current element, so the attribute writes that
 * follow land on the newest element. Each attribute read takes its value from the current element
 * through getAttributeValue. The collection reads walk the children of a held parent, move the
 * current element to each matching child, and hand this object to a freshly created item through
 * setContext. All position state lives in mutable element fields, so calls must come in
 * parent-before-child order, and interleaved traversals on one instance would overwrite each
 * other's position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.core.adapters.cad.formats.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.core.adapters.cad.formats.dwfwhip.FormatException;
import com.belvovio.comparison.internal.core.adapters.cad.formats.dwfwhip.KeyKind;
import com.belvovio.comparison.internal.core.adapters.cad.formats.dwfwhip.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionCollection;
import com.belvovio.comparison.internal.core.adapters.cad.formats.dwfwhip.WhipSectionGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipSectionSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShape;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.core.adapters.cad.formats.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.adapters.cad.formats.exceptions.ParseException;
import com.belvovio.comparison.internal.imaging.core.metadata.Aliased;
import com.belvovio.comparison.internal.imaging.core.metadata.Balanced;
import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Captioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Coded;
import com.belvovio.comparison.internal.imaging.core.metadata.Colored;
import com.belvovio.comparison.internal.imaging.core.metadata.Companied;
import com.belvovio.comparison.internal.imaging.core.metadata.Dated;
import com.belvovio.comparison.internal.imaging.core.metadata.Depthed;
import com.belvovio.comparison.internal.imaging.core.metadata.Described;
import com.belvovio.comparison.internal.imaging.core.metadata.Encoded;
import com.belvovio.comparison.internal.imaging.core.metadata.Filed;
import com.belvovio.comparison.internal.imaging.core.metadata.Fonted;
import com.belvovio.comparison.internal.imaging.core.metadata.Hashed;
import com.belvovio.comparison.internal.imaging.core.metadata.Headed;
import com.belvovio.comparison.internal.imaging.core.metadata.Joined;
import com.belvovio.comparison.internal.imaging.core.metadata.Justified;
import com.belvovio.comparison.internal.imaging.core.metadata.Keyworded;
import com.belvovio.comparison.internal.imaging.core.metadata.Kinded;
import com.belvovio.comparison.internal.imaging.core.metadata.Labeled;
import com.belvovio.comparison.internal.imaging.core.metadata.Mimed;
import com.belvovio.comparison.internal.core.adapters.cad.formats.properties.Named;
import com.belvovio.comparison.internal.imaging.core.metadata.Noted;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Pathless;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.imaging.core.metadata.Revisioned;
import com.belvovio.comparison.internal.imaging.core.metadata.Shaded;
import com.belvovio.comparison.internal.imaging.core.metadata.Sized;
import com.belvovio.comparison.internal.imaging.core.metadata.Sourced;
import com.belvovio.comparison.internal.imaging.core.metadata.Stamped;
import com.belvovio.comparison.internal.imaging.core.metadata.Styled;
import com.belvovio.comparison.internal.imaging.core.metadata.Subjected;
import com.belvovio.comparison.internal.imaging.core.metadata.Tagged;
import com.belvovio.comparison.internal.imaging.core.metadata.Valued;
import com.belvovio.comparison.internal.imaging.core.metadata.Versioned;
import com.belvovio.comparison.internal.core.adapters.cad.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.adapters.cad.formats.xml.ElementFactory;
import com.belvovio.comparison.internal.core.adapters.cad.formats.xml.XmlAttribute;
import com.belvovio.comparison.internal.core.adapters.cad.formats.xml.XmlElement;

import java.util.Iterator;

/**
 * Defines base DWF XML element writer.
 */
public abstract class DwfXmlElementWriter implements KeyKind, FormatException
{
    
    /**
     * The attribute names below are the keys shared by each write(X) and its matching read(X).
     * Both sides of a pair must use the same field, or a written value will not be found again.
     * The pairing is by field, not by what the name suggests: for example, Shaded values go to
     * "show" and Joined values go to "version".
     */
    private String nameAttribute = "name";
    private String objectIdAttribute = "objectId";
    private String internalIdAttribute = "internalId";
    private String parentObjectIdAttribute = "parentObjectId";
    private String categoryAttribute = "category";
    private String versionAttribute = "version";
    private String unitsAttribute = "units";
    private String clipAttribute = "clip";
    private String authorAttribute = "author";
    private String descriptionAttribute = "description";
    private String creationTimeAttribute = "creationTime";
    private String modificationTimeAttribute = "modificationTime";
    private String orientationAttribute = "orientation";
    private String effectiveResolutionAttribute = "effectiveResolution";
    private String zOrderAttribute = "zOrder";
    private String roleAttribute = "role";
    private String transformAttribute = "transform";
    private String extentsAttribute = "extents";
    private String mimeAttribute = "mime";
    private String titleAttribute = "title";
    private String hrefAttribute = "href";
    private String refsAttribute = "refs";
    private String sizeAttribute = "size";
    private String showAttribute = "show";
    private String invertColorsAttribute = "invertColors";
    private String scannedAttribute = "scanned";
    private String originalExtentsAttribute = "originalExtents";
    private String colorDepthAttribute = "colorDepth";
    private String scannedResolutionAttribute = "scannedResolution";
    private String requestAttribute = "request";
    private String privilegeAttribute = "privilege";
    private String characterCodeAttribute = "characterCode";
    private String canonicalNameAttribute = "canonicalName";
    private String logfontNameAttribute = "logfontName";
    /**
     * These tag names are used both when building the tree and when filtering children on read.
     * read(WhipShapeCollection) compares resourceElementName ignoring case, while the other
     * collection reads compare with StringUtils.equals.
     */
    private String relationshipsElementName = "Relationships";
    private String propertiesElementName = "Properties";
    private String resourceElementName = "Resource";
    private String resourcesElementName = "Resources";
    private String relationshipElementName = "Relationship";
    private String propertyElementName = "Property";
    private String valueAttribute = "value";
    /**
     * The namespace URI and prefix are given to every element this class creates, so all generated
     * elements share one namespace. localName is only stored here and exposed through
     * getLocalName.
     */
    private String namespaceUri;
    private String namespacePrefix;
    private String localName;
    /**
     * The constructor sets this and rejects null for it. read(WhipShape) returns false if a
     * subclass later sets it to null through setWriterContext.
     */
    private ByteStringConverter writerContext;
    /**
     * Creates every element built by the structural writes. The constructor leaves it unset, so a
     * subclass must call setElementFactory before any of the write methods for
     * WhipShapeCollection, WhipShape, WhipSectionGroup, WhipSection, WhipSectionCollection or
     * WhipSectionSource.
     */
    private ElementFactory elementFactory;
    /**
     * Every attribute write targets this element and every attribute read takes its value from it.
     * Structural writes and the collection reads move it to the element they create or visit.
     */
    private XmlElement currentElement;
    /**
     * Parent for new Relationship elements. It is set by write(WhipSectionCollection), and by
     * read(WhipSectionHolder) for each Relationships child; read(WhipSectionCollection) walks its
     * children.
     */
    private XmlElement relationshipsElement;
    /**
     * Parent for new Property elements. It is set by write(WhipSectionGroup) and by
     * read(PropertyWriter); read(WhipSectionGroup) walks its children.
     */
    private XmlElement propertiesElement;
    /**
     * Element under which Relationships elements are created or searched. write(WhipShape) and
     * read(WhipShape) point it at the current resource element, so each resource carries its own
     * relationships.
     */
    private XmlElement relationshipsRootElement;
    /**
     * Element under which Properties elements are created or searched. write(WhipShape) and
     * read(WhipShapeCollection) point it at the resource element being handled.
     */
    private XmlElement propertiesRootElement;
    /**
     * Parent of the Resources element. Only setResourcesRootElement assigns it, so a subclass must
     * call that before write(WhipShapeCollection), or ParseException is thrown.
     */
    private XmlElement resourcesRootElement;
    /**
     * The Resources element. write(WhipShapeCollection) creates it, write(WhipShape) appends
     * resource elements to it, and read(WhipShapeCollection) walks its children; a subclass can
     * also set it directly before reading.
     */
    private XmlElement resourcesElement;
    private XmlElement resourceElement;

    /**
     * A null packager is rejected up front with ArgumentNullException, so getWriterContext is
     * non-null right after construction. The three names are stored as given, null included,
     * because they are not checked.
     */
    protected DwfXmlElementWriter(String localName, String namespaceUri, String namespacePrefix,
                                  ByteStringConverter dwfPackager)
    {
        if (dwfPackager == null)
        {
            throw new ArgumentNullException("dwfPackager");
        }

        this.setLocalName(localName);
        this.setNamespaceUri(namespaceUri);
        this.setNamespacePrefix(namespacePrefix);
        setWriterContext(dwfPackager);
    }

    protected final ByteStringConverter getWriterContext()
    {
        return writerContext;
    }

    protected final void setWriterContext(ByteStringConverter value)
    {
        writerContext = value;
    }

    /**
     * Overridable so a subclass can choose the attribute used for Bordered values. write(Bordered)
     * and read(Bordered) both call this method, so an override changes both sides together.
     */
    protected String getIdAttributeName()
    {
        return "id";
    }

    /**
     * Overridable in the same way as getIdAttributeName. write(Stamped) and read(Stamped) both
     * call it, so a changed name still round-trips.
     */
    protected String getTypeAttributeName()
    {
        return "type";
    }

    protected final String getLocalName()
    {
        return this.localName;
    }

    protected final void setLocalName(String value)
    {
        this.localName = value;
    }

    protected final String getNamespacePrefix()
    {
        return this.namespacePrefix;
    }

    protected final void setNamespacePrefix(String value)
    {
        this.namespacePrefix = value;
    }

    protected final String getNamespaceUri()
    {
        return this.namespaceUri;
    }

    protected final void setNamespaceUri(String value)
    {
        this.namespaceUri = value;
    }

    protected final ElementFactory getElementFactory()
    {
        return this.elementFactory;
    }

    protected final void setElementFactory(ElementFactory value)
    {
        this.elementFactory = value;
    }

    protected final XmlElement getCurrentElement()
    {
        return this.currentElement;
    }

    /**
     * Subclasses can use this to position the writer before attribute writes. While it holds null,
     * every attribute write throws ParseException and every attribute read returns false.
     */
    protected final void setCurrentElement(XmlElement value)
    {
        this.currentElement = value;
    }

    protected final XmlElement getRelationshipsElement()
    {
        return this.relationshipsElement;
    }

    protected final void setRelationshipsElement(XmlElement value)
    {
        this.relationshipsElement = value;
    }

    protected final XmlElement getPropertiesElement()
    {
        return this.propertiesElement;
    }

    protected final void setPropertiesElement(XmlElement value)
    {
        this.propertiesElement = value;
    }

    protected final XmlElement getRelationshipsRootElement()
    {
        return this.relationshipsRootElement;
    }

    protected final void setRelationshipsRootElement(XmlElement value)
    {
        this.relationshipsRootElement = value;
    }

    protected final XmlElement getPropertiesRootElement()
    {
        return this.propertiesRootElement;
    }

    protected final void setPropertiesRootElement(XmlElement value)
    {
        this.propertiesRootElement = value;
    }

    protected final XmlElement getResourcesRootElement()
    {
        return this.resourcesRootElement;
    }

    protected final void setResourcesRootElement(XmlElement value)
    {
        this.resourcesRootElement = value;
    }

    protected final XmlElement getResourcesElement()
    {
        return this.resourcesElement;
    }

    protected final void setResourcesElement(XmlElement value)
    {
        this.resourcesElement = value;
    }

    /**
     * These getters expose the fixed tag and attribute names, so subclasses build and filter
     * elements with the same strings as this class.
     */
    protected final String getRelationshipElementName()
    {
        return relationshipElementName;
    }

    protected final String getPropertyElementName()
    {
        return propertyElementName;
    }

    protected final String getRelationshipsElementName()
    {
        return relationshipsElementName;
    }

    protected final String getPropertiesElementName()
    {
        return propertiesElementName;
    }

    protected final String getVersionAttribute()
    {
        return versionAttribute;
    }

    protected final String getObjectIdAttribute()
    {
        return objectIdAttribute;
    }

    protected final String getInternalIdAttribute()
    {
        return internalIdAttribute;
    }

    protected final XmlElement getResourceElement()
    {
        return this.resourceElement;
    }

    protected final void setResourceElement(XmlElement value)
    {
        this.resourceElement = value;
    }

    /**
     * Every attribute write follows one pattern. A null current element or a null argument throws
     * ParseException; a null or empty value is skipped without touching the element; otherwise the
     * value is set on the current element. Printed values are stored under "name".
     */
    @Override
    public final void write(Printed data)
    {
        if (getCurrentElement() == null || data == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        // Because empty values are skipped, a later read returns whatever the attribute held
        // before, or null if it was never set, rather than an empty string.
        if (StringUtils.isNullOrEmpty(((data.getPrintedBy()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.nameAttribute, data.getPrintedBy());
    }

    /**
     * Appends a new Relationship element under the current Relationships element and makes it
     * current, so the attribute writes that follow describe this relationship.
     * write(WhipSectionCollection) or setRelationshipsElement must run first, or ParseException is
     * thrown.
     */
    @Override
    public final void write(WhipSectionSource source)
    {
        if (getRelationshipsElement() == null)
        {
            throw new ParseException("Null reference to relationship element while writing data.");
        }

        XmlElement resourceElement = getElementFactory().createElement(
                                                                           getNamespaceUri(),
                                                                           getRelationshipElementName(),
                                                                           getNamespacePrefix());
        // The element is appended before it becomes current, so it is already in the tree when
        // attribute writes reach it.
        getRelationshipsElement().appendChild(resourceElement);
        setCurrentElement(resourceElement);
    }

    /**
     * Adds a Property child under the current Properties element and makes it current.
     * write(WhipSectionGroup) or setPropertiesElement must run first, or ParseException is thrown.
     */
    @Override
    public final void write(WhipSection section)
    {
        if (getPropertiesElement() == null)
        {
            throw new ParseException("Null reference to properties element while writing data.");
        }

        XmlElement propertyElement = getElementFactory().createElement(getNamespaceUri(), getPropertyElementName(),
                                                                           getNamespacePrefix());
        getPropertiesElement().appendChild(propertyElement);
        setCurrentElement(propertyElement);
    }

    /**
     * Stored under "show". read(Shaded) reads the same field, so the two must change together.
     */
    @Override
    public final void write(Shaded data)
    {
        if (getCurrentElement() == null || data == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((data.getShading()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.showAttribute, data.getShading());
    }

    /**
     * Stored under "version". read(Joined) reaches the same field through getVersionAttribute.
     */
    @Override
    public final void write(Joined data)
    {
        if (getCurrentElement() == null || data == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((data.getJoin()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.versionAttribute, data.getJoin());
    }

    /**
     * Creates a Relationships element under the relationships root, records it as the parent for
     * later write(WhipSectionSource) calls, and makes it current. The root comes from
     * write(WhipShape) or setRelationshipsRootElement, so one of them must run first.
     */
    @Override
    public final void write(WhipSectionCollection collection)
    {

        if (getRelationshipsRootElement() == null)
        {
            throw new ParseException(
                                         "Null reference to relationships collection root element while writing resource data.");
        }

        setRelationshipsElement(getElementFactory().createElement(getNamespaceUri(),
                                                                      relationshipsElementName, getNamespacePrefix()));
        setCurrentElement(getRelationshipsElement());
        getRelationshipsRootElement().appendChild(getRelationshipsElement());
    }

    /**
     * Creates a Properties element under the properties root, records it as the parent for
     * write(WhipSection), and makes it current. Without a root set by write(WhipShape) or
     * setPropertiesRootElement, ParseException is thrown.
     */
    @Override
    public final void write(WhipSectionGroup group)
    {
        if (getPropertiesRootElement() == null)
        {
            throw new ParseException(
                                         "Null reference to properties collection root element while writing resource data.");
        }

        this.setPropertiesElement(getElementFactory().createElement(getNamespaceUri(), propertiesElementName,
                                                                        getNamespacePrefix()));
        this.setCurrentElement(getPropertiesElement());
        this.setPropertiesElement(getCurrentElement());
        getPropertiesRootElement().appendChild(getPropertiesElement());
    }

    /**
     * The file name is stored under "transform", and read(Pathless) reads it back from there.
     */
    @Override
    public final void write(Pathless data)
    {
        if (getCurrentElement() == null || data == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((data.getFileName()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.transformAttribute, data.getFileName());
    }

    /**
     * Creates the resource element under Resources, with its tag chosen from the shape's type by
     * getResourceTagName. It becomes the current element and also both the properties root and the
     * relationships root. That is what lets write(WhipSectionGroup) and
     * write(WhipSectionCollection) nest their elements inside this resource. Because each new
     * shape moves both roots, groups and collections written afterwards attach to the newest
     * shape.
     */
    @Override
    public final void write(WhipShape group)
    {
        if (getResourcesElement() == null)
        {
            throw new ParseException("Null reference to resources root while writing resource data.");
        }

        XmlElement resourceElement = getElementFactory().createElement(getNamespaceUri(),
                                                                           this.getResourceTagName(group), getNamespacePrefix());
        getResourcesElement().appendChild(resourceElement);
        setCurrentElement(resourceElement);
        setPropertiesRootElement(getCurrentElement());
        setRelationshipsRootElement(getCurrentElement());
    }

    /**
     * Stored under the name from getIdAttributeName, which is "id" unless a subclass overrides it.
     */
    @Override
    public final void write(Bordered bordered)
    {
        if (getCurrentElement() == null || bordered == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((bordered.getBorder()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.getIdAttributeName(), bordered.getBorder());
    }

    /**
     * Stored under "refs". read(Fonted) uses the same field, so renaming one side alone breaks the
     * round trip.
     */
    @Override
    public final void write(Fonted fonted)
    {
        if (getCurrentElement() == null || fonted == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((fonted.getFont()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.refsAttribute, fonted.getFont());
    }

    /**
     * Stored under "size", and read back from "size" by read(Sized).
     */
    @Override
    public final void write(Sized sized)
    {
        if (getCurrentElement() == null || sized == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((sized.getSize()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.sizeAttribute, sized.getSize());
    }

    /**
     * Stored under "parentObjectId", which is also the attribute read(Kinded) consults.
     */
    @Override
    public final void write(Kinded kinded)
    {
        if (getCurrentElement() == null || kinded == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((kinded.getKind()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.parentObjectIdAttribute, kinded.getKind());
    }

    /**
     * Stored under "request". read(Encoded) reads the same field.
     */
    @Override
    public final void write(Encoded encoded)
    {
        if (getCurrentElement() == null || encoded == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((encoded.getEncoding()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.requestAttribute, encoded.getEncoding());
    }

    /**
     * Stored under "privilege", and read back by read(Headed) from that attribute.
     */
    @Override
    public final void write(Headed headed)
    {
        if (getCurrentElement() == null || headed == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((headed.getHeader()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.privilegeAttribute, headed.getHeader());
    }

    /**
     * Stored under "characterCode". read(Tagged) uses the same field.
     */
    @Override
    public final void write(Tagged tagged)
    {
        if (getCurrentElement() == null || tagged == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((tagged.getTag()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.characterCodeAttribute, tagged.getTag());
    }

    /**
     * Stored under "canonicalName", and read back from there by read(Labeled).
     */
    @Override
    public final void write(Labeled labeled)
    {
        if (getCurrentElement() == null || labeled == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((labeled.getLabel()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.canonicalNameAttribute, labeled.getLabel());
    }

    /**
     * Stored under "logfontName". read(Versioned) reads the same field.
     */
    @Override
    public final void write(Versioned versioned)
    {
        if (getCurrentElement() == null || versioned == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((versioned.getVersion()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.logfontNameAttribute, versioned.getVersion());
    }

    /**
     * Stored under "scanned", and read back by read(Styled).
     */
    @Override
    public final void write(Styled styled)
    {
        if (getCurrentElement() == null || styled == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((styled.getStyle()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.scannedAttribute, styled.getStyle());
    }

    /**
     * Stored under "invertColors". read(Revisioned) reads the same field.
     */
    @Override
    public final void write(Revisioned revisioned)
    {
        if (getCurrentElement() == null || revisioned == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((revisioned.getRevision()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.invertColorsAttribute, revisioned.getRevision());
    }

    /**
     * Stored under "originalExtents", and read back from that attribute by read(Sourced).
     */
    @Override
    public final void write(Sourced sourced)
    {
        if (getCurrentElement() == null || sourced == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((sourced.getSource()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.originalExtentsAttribute, sourced.getSource());
    }

    /**
     * Stored under "colorDepth". read(Aliased) uses the same field.
     */
    @Override
    public final void write(Aliased aliased)
    {
        if (getCurrentElement() == null || aliased == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((aliased.getAlias()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.colorDepthAttribute, aliased.getAlias());
    }

    /**
     * Stored under "scannedResolution", and read back by read(Colored).
     */
    @Override
    public final void write(Colored colored)
    {
        if (getCurrentElement() == null || colored == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((colored.getColor()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.scannedResolutionAttribute, colored.getColor());
    }

    /**
     * Stored under "extents". read(Companied) reads the same field.
     */
    @Override
    public final void write(Companied companied)
    {
        if (getCurrentElement() == null || companied == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((companied.getCompany()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.extentsAttribute, companied.getCompany());
    }

    /**
     * Stored under "author", and read back from there by read(Balanced).
     */
    @Override
    public final void write(Balanced balanced)
    {
        if (getCurrentElement() == null || balanced == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((balanced.getBalance()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.authorAttribute, balanced.getBalance());
    }

    /**
     * Stored under "description". read(Keyworded) uses the same field.
     */
    @Override
    public final void write(Keyworded keyworded)
    {
        if (getCurrentElement() == null || keyworded == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((keyworded.getKeyword()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.descriptionAttribute, keyworded.getKeyword());
    }

    /**
     * Stored under "creationTime", and read back by read(Described).
     */
    @Override
    public final void write(Described described)
    {
        if (getCurrentElement() == null || described == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((described.getDescription()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.creationTimeAttribute, described.getDescription());
    }

    /**
     * Stored under "modificationTime". read(Dated) reads the same field.
     */
    @Override
    public final void write(Dated dated)
    {
        if (getCurrentElement() == null || dated == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((dated.getDate()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.modificationTimeAttribute, dated.getDate());
    }

    /**
     * Stored under "orientation", and read back from there by read(Justified).
     */
    @Override
    public final void write(Justified justified)
    {
        if (getCurrentElement() == null || justified == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((justified.getJustification()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.orientationAttribute, justified.getJustification());
    }

    /**
     * Stored under "effectiveResolution". read(Subjected) uses the same field.
     */
    @Override
    public final void write(Subjected subjected)
    {
        if (getCurrentElement() == null || subjected == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((subjected.getSubject()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.effectiveResolutionAttribute, subjected.getSubject());
    }

    /**
     * Stored under "zOrder", and read back by read(Filed).
     */
    @Override
    public final void write(Filed filed)
    {
        if (getCurrentElement() == null || filed == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((filed.getFile()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.zOrderAttribute, filed.getFile());
    }

    /**
     * Creates the Resources element under the resources root and records it as the parent for
     * write(WhipShape). Unlike the other structural writes, it leaves the current element
     * unchanged, because the resources themselves are written next.
     */
    @Override
    public final void write(WhipShapeCollection collection)
    {
        if (getResourcesRootElement() == null)
        {
            throw new ParseException(
                                         "Null reference to resources collection root element while writing resources data.");
        }

        setResourcesElement(getElementFactory().createElement(getNamespaceUri(), resourcesElementName,
                                                                  getNamespacePrefix()));
        getResourcesRootElement().appendChild(getResourcesElement());
    }

    /**
     * Stored under "value". read(Depthed) reads the same field.
     */
    @Override
    public final void write(Depthed depthed)
    {
        if (getCurrentElement() == null || depthed == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((depthed.getDepth()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.valueAttribute, depthed.getDepth());
    }

    /**
     * Stored under the name from getTypeAttributeName, which is "type" unless overridden.
     */
    @Override
    public final void write(Stamped stamped)
    {
        if (getCurrentElement() == null || stamped == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((stamped.getStamp()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(getTypeAttributeName(), stamped.getStamp());
    }

    /**
     * Stored under "title", and read back from there by read(Mimed).
     */
    @Override
    public final void write(Mimed mimed)
    {
        if (getCurrentElement() == null || mimed == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((mimed.getMimeType()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.titleAttribute, mimed.getMimeType());
    }

    /**
     * Stored under "category". read(Captioned) uses the same field.
     */
    @Override
    public final void write(Captioned captioned)
    {
        if (getCurrentElement() == null || captioned == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((captioned.getCaption()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.categoryAttribute, captioned.getCaption());
    }

    /**
     * Stored under "href". Unlike the other writes, only a null name is skipped, so an empty name
     * is written as an empty attribute.
     */
    @Override
    public final void write(Named named)
    {
        if (getCurrentElement() == null || named == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (named.getName() == null)
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.hrefAttribute, named.getName());
    }

    /**
     * Writes two attributes independently: the last author goes to "internalId" and the author to
     * "objectId". Either one is skipped when null or empty without affecting the other, and there
     * is no early return, so a value of null or empty for both leaves the element unchanged.
     */
    @Override
    public final void write(Owned owned)
    {
        if (getCurrentElement() == null || owned == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        XmlElement currentElement = getCurrentElement();
        if (!StringUtils.isNullOrEmpty(((owned.getLastAuthor()))))
        {
            currentElement.setAttribute(getInternalIdAttribute(), owned.getLastAuthor());
        }

        if (!StringUtils.isNullOrEmpty(((owned.getAuthor()))))
        {
            currentElement.setAttribute(getObjectIdAttribute(), owned.getAuthor());
        }
    }

    /**
     * Stored under "units", and read back by read(Hashed).
     */
    @Override
    public final void write(Hashed hashed)
    {
        if (getCurrentElement() == null || hashed == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((hashed.getHash()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.unitsAttribute, hashed.getHash());
    }

    /**
     * Stored under "role". read(Coded) reads the same field.
     */
    @Override
    public final void write(Coded coded)
    {
        if (getCurrentElement() == null || coded == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((coded.getCode()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.roleAttribute, coded.getCode());
    }

    /**
     * Stored under "mime", and read back from there by read(Valued).
     */
    @Override
    public final void write(Valued valued)
    {
        if (getCurrentElement() == null || valued == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((valued.getValue()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.mimeAttribute, valued.getValue());
    }

    /**
     * Stored under "clip". read(Noted) uses the same field.
     */
    @Override
    public final void write(Noted noted)
    {
        if (getCurrentElement() == null || noted == null)
        {
            throw new ParseException("Null reference to current element or data while writing data.");
        }

        if (StringUtils.isNullOrEmpty(((noted.getNote()))))
        {
            return;
        }

        XmlElement currentElement = getCurrentElement();
        currentElement.setAttribute(this.clipAttribute, noted.getNote());
    }

    /**
     * Every attribute read follows one pattern. It returns false when there is no current element
     * or no target. Otherwise the target receives the value from getAttributeValue and the method
     * returns true, even when the attribute is absent and the value set is null.
     */
    @Override
    public final boolean read(Printed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setPrintedBy(getAttributeValue(getCurrentElement(), nameAttribute));
        return result;
    }

    @Override
    public final boolean read(Hashed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setHash(getAttributeValue(getCurrentElement(), unitsAttribute));

        return result;
    }

    /**
     * Both fields are set on every successful call, so an attribute missing from the element
     * overwrites the target's field with null.
     */
    @Override
    public final boolean read(Owned retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setAuthor(getAttributeValue(getCurrentElement(), getObjectIdAttribute()));
        retData.setLastAuthor(getAttributeValue(getCurrentElement(), getInternalIdAttribute()));

        return result;
    }

    @Override
    public final boolean read(Coded retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setCode(getAttributeValue(getCurrentElement(), roleAttribute));

        return result;
    }

    @Override
    public final boolean read(Mimed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setMimeType(getAttributeValue(getCurrentElement(), titleAttribute));

        return result;
    }

    @Override
    public final boolean read(Valued retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setValue(getAttributeValue(getCurrentElement(), mimeAttribute));

        return result;
    }

    /**
     * Because write(Named) skips only a null name, an empty name written earlier comes back here
     * as an empty string. For the other pairs an empty value was never written, so the read yields
     * null or an earlier value.
     */
    @Override
    public final boolean read(Named retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setName(getAttributeValue(getCurrentElement(), hrefAttribute));

        return result;
    }

    @Override
    public final boolean read(Captioned retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setCaption(getAttributeValue(getCurrentElement(), categoryAttribute));

        return result;
    }

    /**
     * Uses getTypeAttributeName, the same name write(Stamped) used, so an override stays
     * consistent.
     */
    @Override
    public final boolean read(Stamped retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setStamp(getAttributeValue(getCurrentElement(), getTypeAttributeName()));
        return result;
    }

    @Override
    public final boolean read(Depthed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setDepth(getAttributeValue(getCurrentElement(), valueAttribute));

        return result;
    }

    @Override
    public final boolean read(Joined retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setJoin(getAttributeValue(getCurrentElement(), getVersionAttribute()));

        return result;
    }

    @Override
    public final boolean read(Keyworded retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setKeyword(getAttributeValue(getCurrentElement(), descriptionAttribute));

        return result;
    }

    @Override
    public final boolean read(Described retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setDescription(getAttributeValue(getCurrentElement(), creationTimeAttribute));

        return result;
    }

    @Override
    public final boolean read(Dated retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setDate(getAttributeValue(getCurrentElement(), modificationTimeAttribute));

        return result;
    }

    @Override
    public final boolean read(Justified retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setJustification(getAttributeValue(getCurrentElement(), orientationAttribute));

        return result;
    }

    @Override
    public final boolean read(Subjected retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setSubject(getAttributeValue(getCurrentElement(), effectiveResolutionAttribute));

        return result;
    }

    @Override
    public final boolean read(Filed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setFile(getAttributeValue(getCurrentElement(), zOrderAttribute));

        return result;
    }

    @Override
    public final boolean read(Shaded retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setShading(getAttributeValue(getCurrentElement(), showAttribute));

        return result;
    }

    @Override
    public final boolean read(Revisioned retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setRevision(getAttributeValue(getCurrentElement(), invertColorsAttribute));

        return result;
    }

    @Override
    public final boolean read(Styled retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setStyle(getAttributeValue(getCurrentElement(), scannedAttribute));

        return result;
    }

    @Override
    public final boolean read(Sourced retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setSource(getAttributeValue(getCurrentElement(), originalExtentsAttribute));

        return result;
    }

    @Override
    public final boolean read(Aliased retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setAlias(getAttributeValue(getCurrentElement(), colorDepthAttribute));

        return result;
    }

    @Override
    public final boolean read(Colored retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setColor(getAttributeValue(getCurrentElement(), scannedResolutionAttribute));

        return result;
    }

    @Override
    public final boolean read(Encoded retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setEncoding(getAttributeValue(getCurrentElement(), requestAttribute));

        return result;
    }

    @Override
    public final boolean read(Headed retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setHeader(getAttributeValue(getCurrentElement(), privilegeAttribute));

        return result;
    }

    @Override
    public final boolean read(Tagged retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setTag(getAttributeValue(getCurrentElement(), characterCodeAttribute));

        return result;
    }

    @Override
    public final boolean read(Labeled retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setLabel(getAttributeValue(getCurrentElement(), canonicalNameAttribute));

        return result;
    }

    @Override
    public final boolean read(Versioned retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setVersion(getAttributeValue(getCurrentElement(), logfontNameAttribute));

        return result;
    }

    @Override
    public final boolean read(Companied retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setCompany(getAttributeValue(getCurrentElement(), extentsAttribute));

        return result;
    }

    @Override
    public final boolean read(Noted retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setNote(getAttributeValue(getCurrentElement(), clipAttribute));

        return result;
    }

    @Override
    public final boolean read(Balanced retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setBalance(getAttributeValue(getCurrentElement(), authorAttribute));

        return result;
    }

    @Override
    public final boolean read(Pathless retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setFileName(getAttributeValue(getCurrentElement(), transformAttribute));

        return result;
    }

    /**
     * Unlike the other reads, it does not need a current element: it checks only the target and
     * the writer context. It then makes the current element the relationships root, so a following
     * read(WhipSectionHolder) searches the resource that read(WhipShapeCollection) positioned. If
     * the current element is null here, that later read returns false.
     */
    @Override
    public final boolean read(WhipShape retData)
    {
        boolean result = true;

        if (retData == null)
        {
            return false;
        }

        if (getWriterContext() == null)
        {
            return false;
        }

        retData.getName();

        setRelationshipsRootElement(getCurrentElement());
        return result;
    }

    @Override
    public final boolean read(Sized retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setSize(getAttributeValue(getCurrentElement(), sizeAttribute));

        return result;
    }

    @Override
    public final boolean read(Kinded retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setKind(getAttributeValue(getCurrentElement(), parentObjectIdAttribute));

        return result;
    }

    @Override
    public final boolean read(Fonted fonted)
    {
        boolean result = true;

        if (getCurrentElement() == null || fonted == null)
        {
            return false;
        }

        fonted.setFont(getAttributeValue(getCurrentElement(), refsAttribute));
        return result;
    }

    /**
     * Reads the attribute named by getIdAttributeName, which matches write(Bordered) even when a
     * subclass overrides the name.
     */
    @Override
    public final boolean read(Bordered retData)
    {
        boolean result = true;

        if (getCurrentElement() == null || retData == null)
        {
            return false;
        }

        retData.setBorder(getAttributeValue(getCurrentElement(), this.getIdAttributeName()));

        return result;
    }

    /**
     * Walks the children of the current Relationships element and skips any whose name is not
     * exactly "Relationship". Each match becomes the current element before newSource and
     * setContext, so the source is set up while this writer points at that element. Example: with
     * children Relationship, Note, Relationship and both sources non-empty, Note is skipped, two
     * sources are added, and true is returned.
     */
    @Override
    public final boolean read(WhipSectionCollection collection)
    {
        if (collection == null)
        {
            return false;
        }

        if (getRelationshipsElement() == null)
        {
            return false;
        }

        // Each child is cast to XmlElement, so a child of any other type would raise
        // ClassCastException.
        Iterator relationShip = getRelationshipsElement().getChildren().iterator();
        try
        {
            while (relationShip.hasNext())
            {
                XmlElement relationshipElement = (XmlElement) relationShip.next();

                if (!StringUtils.equals(relationshipElement.getName(), getRelationshipElementName()))
                {
                    continue;
                }

                // The current element must be moved before setContext; otherwise the source would
                // be set up against the previous element.
                setCurrentElement(relationshipElement);

                WhipSectionSource retSource = collection.newSource();
                retSource.setContext((KeyKind) TypeUtils.cast(this, KeyKind.class));
                // An empty source ends the walk with false. Sources added before it stay in the
                // collection, later children are not visited, and the finally block still runs.
                if (retSource.isEmpty())
                {
                    return false;
                }

                collection.addItem(retSource);
            }
        }
        finally
        {
            // Release the enumerator when it holds resources.
            if (TypeUtils.is(relationShip, Disposable.class))
            {
                ((Disposable) relationShip).dispose();
            }
        }

        // Counts every item in the collection, including ones present before this call, so a
        // collection that already held items yields true even when no child matched.
        boolean result = collection.size() > 0;
        return result;
    }

    /**
     * Walks the Property children of the current Properties element, as
     * read(WhipSectionCollection) does for relationships. Each match becomes current before the
     * new section is given this object as its context. An empty section stops the walk with false.
     */
    @Override
    public final boolean read(WhipSectionGroup group)
    {
        if (group == null)
        {
            return false;
        }

        if (getPropertiesElement() == null)
        {
            return false;
        }

        Iterator typedElements = getPropertiesElement().getChildren().iterator();
        try
        {
            while (typedElements.hasNext())
            {
                XmlElement typedElement = (XmlElement) typedElements.next();

                if (!StringUtils.equals(typedElement.getName(), getPropertyElementName()))
                {
                    continue;
                }

                setCurrentElement(typedElement);

                WhipSection retSection = group.newSection();
                retSection.setContext((KeyKind) TypeUtils.cast(this, KeyKind.class));
                if (retSection.isEmpty())
                {
                    return false;
                }

                group.addItem(retSection);
            }
        }
        finally
        {
            // As in the relationship walk, this runs on the early return too, so the iterator is
            // disposed whichever way the loop ends.
            if (TypeUtils.is(typedElements, Disposable.class))
            {
                ((Disposable) typedElements).dispose();
            }
        }

        // True when the group holds any item after the walk, counting items it held before the
        // call.
        boolean retVal = group.size() > 0;
        return retVal;
    }

    /**
     * Walks the children of the properties root and keeps only those named exactly "Properties".
     * Each match becomes both the properties element and the current element before the new group
     * receives its context, so a read(WhipSectionGroup) made at that point walks this element's
     * Property children. An empty group returns false at once; groups added earlier remain in the
     * writer.
     */
    @Override
    public final boolean read(PropertyWriter propertyWriter)
    {
        if (propertyWriter == null)
        {
            return false;
        }

        if (getPropertiesRootElement() == null)
        {
            return false;
        }

        Iterator typedElements = getPropertiesRootElement().getChildren().iterator();
        try
        {
            while (typedElements.hasNext())
            {
                XmlElement typedElement = (XmlElement) typedElements.next();

                if (!StringUtils.equals(typedElement.getName(), getPropertiesElementName()))
                {
                    continue;
                }

                setPropertiesElement(typedElement);
                setCurrentElement(typedElement);

                WhipSectionGroup retGroup = propertyWriter.newGroup();
                retGroup.setContext((KeyKind) TypeUtils.cast(this, KeyKind.class));
                if (retGroup.isEmpty())
                {
                    return false;
                }

                propertyWriter.addItem(retGroup);
            }
        }
        finally
        {
            if (TypeUtils.is(typedElements, Disposable.class))
            {
                ((Disposable) typedElements).dispose();
            }
        }

        // Like the other collection reads, this is based on the total size, not on how many
        // children matched in this call.
        boolean result = propertyWriter.size() > 0;

        return result;
    }

    /**
     * Walks the children of the relationships root and keeps only those named exactly
     * "Relationships". Each match becomes both the relationships element and the current element,
     * which positions read(WhipSectionCollection) on it. The relationships root is normally
     * pointed at a resource by read(WhipShape); if it is null, the method returns false without
     * touching the holder.
     */
    @Override
    public final boolean read(WhipSectionHolder holder)
    {
        if (holder == null)
        {
            return false;
        }

        if (getRelationshipsRootElement() == null)
        {
            return false;
        }

        Iterator rootElements = getRelationshipsRootElement().getChildren().iterator();
        try
        {
            while (rootElements.hasNext())
            {
                XmlElement rootElement = (XmlElement) rootElements.next();

                if (!StringUtils.equals(rootElement.getName(), getRelationshipsElementName()))
                {
                    continue;
                }

                setRelationshipsElement(rootElement);
                setCurrentElement(rootElement);

                // A fresh collection is created for every matching element, so several
                // Relationships elements under one resource produce several collections in the
                // holder.
                WhipSectionCollection retCollection = holder.newSectionCollection();
                retCollection.setContext((KeyKind) TypeUtils.cast(this, KeyKind.class));
                if (retCollection.isEmpty())
                {
                    return false;
                }

                holder.addItem(retCollection);
            }
        }
        finally
        {
            if (TypeUtils.is(rootElements, Disposable.class))
            {
                ((Disposable) rootElements).dispose();
            }
        }

        boolean result = holder.size() > 0;

        return result;
    }

    /**
     * Reads one shape per resource element under the Resources element. Before the lookup, each
     * accepted element becomes the current element and the properties root, so a following
     * read(PropertyWriter) finds that resource's Properties children. The relationships root is
     * not moved here; read(WhipShape) does that.
     */
    @Override
    public final boolean read(WhipShapeCollection collection)
    {
        if (collection == null)
        {
            return false;
        }

        if (getResourcesElement() == null)
        {
            return false;
        }

        // Walks the Resources element. Only children named "Resource" or one of the typed resource
        // tags, compared ignoring case, are read; any other tag is skipped.
        Iterator rootElements = getResourcesElement().getChildren().iterator();
        try
        {
            while (rootElements.hasNext())
            {
                XmlElement resource = (XmlElement) rootElements.next();

                if (!StringUtils.isEqualIgnoreCase(resource.getName(), this.resourceElementName)
                    && !isTypedResourceName(resource.getName()))
                {
                    continue;
                }

                setCurrentElement(resource);
                setPropertiesRootElement(getCurrentElement());

                // The shape is looked up by the element's tag exactly as written, for example
                // "ImageResource". A tag that passed the case-insensitive filter with different
                // casing reaches findShape unchanged. When no shape is found, the walk stops with
                // false.
                WhipShape retShape = collection.findShape(resource.getName());
                if (retShape == null)
                {
                    return false;
                }

                retShape.setContext((KeyKind) TypeUtils.cast(this, KeyKind.class));
                // An empty shape stops the walk with false, and shapes added earlier stay in the
                // collection.
                if (retShape.isEmpty())
                {
                    return false;
                }

                collection.addItem(retShape);
            }
        }
        finally
        {
            if (TypeUtils.is(rootElements, Disposable.class))
            {
                ((Disposable) rootElements).dispose();
            }
        }

        // True when the collection holds any shape, including ones present before the call.
        boolean result = collection.size() > 0;
        return result;
    }

    /**
     * Returns the value of the named attribute, falling back to its "dwf:" prefixed form, or null.
     */
    protected final String getAttributeValue(XmlElement el, String attrName)
    {
        String result;

        // A plain-name match is tried first and wins over the prefixed form. The first attribute
        // with that exact name is returned as is, without checking whether its value is empty.
        Iterator enumerator = el.getAttributes().iterator();
        try
        {
            while (enumerator.hasNext())
            {
                XmlAttribute attr = (XmlAttribute) enumerator.next();
                if (StringUtils.equals(attr.getName(), attrName))
                {
                    result = attr.getValue();
                    return result;
                }
            }
        }
        finally
        {
            if (TypeUtils.is(enumerator, Disposable.class))
            {
                ((Disposable) enumerator).dispose();
            }
        }

        // Example: for "units" the fallback looks for an attribute named "dwf:units". This covers
        // elements whose attributes carry the prefix in their name.
        String qualifiedName = StringUtils.format("dwf:{0}", new Object[]{attrName});

        // hasAttribute is checked first, so a missing prefixed attribute yields null without
        // calling getAttribute for a name that is not there.
        if (!el.hasAttribute(qualifiedName))
        {
            return null;
        }

        result = el.getAttribute(qualifiedName);

        return result;
    }

    /**
     * Tells whether the name is one of the typed resource tags that getResourceTagName returns.
     */
    private boolean isTypedResourceName(String name)
    {
        // The comparison ignores case, so "imageresource" is accepted as well as "ImageResource".
        return StringUtils.isEqualIgnoreCase(name, "GraphicResource")
               || StringUtils.isEqualIgnoreCase(name, "ImageResource")
               || StringUtils.isEqualIgnoreCase(name, "FontResource")
               || StringUtils.isEqualIgnoreCase(name, "ContentPresentationResource");
    }

    /**
     * Maps the shape type to a tag. Types 1 to 4 give the four typed tags; type 0 and any value
     * outside 0 to 4 give "Resource". Example: type 3 gives "FontResource", and type 9 falls to
     * the default and gives "Resource". Every tag produced here passes the filter in
     * read(WhipShapeCollection), so shapes written by write(WhipShape) can be read back.
     */
    private String getResourceTagName(WhipShape group)
    {
        String result;

        switch (group.getType())
        {
            case 0:
                result = "Resource";
                break;
            case 1:
                result = "GraphicResource";
                break;
            case 2:
                result = "ImageResource";
                break;
            case 3:
                result = "FontResource";
                break;
            case 4:
                result = "ContentPresentationResource";
                break;
            default:
                result = "Resource";
                break;
        }
        return result;
    }

}
