/*
 * Builds a page-level XML part and parses one back. Writing starts when writePage, writeTypedPage
 * or writeSpace creates a fresh ElementFactory and root element. Later write calls either append a
 * child element and make it current, or set an attribute on whatever element is current. Reading
 * starts when readPage, readPageWithPlot or readSpace loads a tree from a stream. The find and
 * read calls then select children by local name and copy attribute values back into the data
 * objects. All calls share the inherited resource and current elements plus this class's bookmark
 * root, so call order decides where each value lands.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.c.a.cd.core.collections.CadStack;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.metadata.Bound;
import com.belvovio.comparison.internal.imaging.core.metadata.Footed;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Managed;
import com.belvovio.comparison.internal.imaging.core.metadata.Printed;
import com.belvovio.comparison.internal.imaging.core.metadata.Remarked;
import com.belvovio.comparison.internal.c.a.cd.core.dwfdata.Tagged;
import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WhipBookmarkCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementList;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WhipRoot;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipShapeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipStyle;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.dwfwhip.WriterContext;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.xml.ElementFactory;
import com.belvovio.comparison.internal.c.a.cd.core.xml.Priority;
import com.belvovio.comparison.internal.c.a.cd.core.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.cd.core.xml.XmlNameTable;
import com.belvovio.comparison.internal.c.a.cd.core.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.cd.core.xml.XmlReaderArgs;
import com.belvovio.comparison.internal.c.a.cd.system.io.InputReader;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

/**
 * Implements both visitor interfaces so data objects can call back into this writer through
 * accept. Subclasses only choose the root element's local name, prefix and namespace.
 */
public abstract class DwfAbstractWriter extends DwfXmlElementWriter implements WhipVisitor, WhipNodeVisitor {
    /**
     * These names serve as attribute names on write and as lookup keys on read, so changing one
     * changes both directions at once.
     */
    private String plotOrderName = "plotOrder";    
    private String paperName = "Paper";    
    private String contentIdsName = "contentIds";    
    private String unitsName = "Units";    
    private String widthName = "width";    
    private String heightName = "height";    
    private String colorName = "color";    
    private String resourcesName = "Resources";    
    private String bookmarkName = "Bookmark";    
    private String graphicResourceName = "GraphicResource";    
    /**
     * Parent under which the next Bookmark element is appended or searched. Only writeTypedPage
     * and readPageWithPlot point it at the page root, and writeBookmarks and readBookmarks move it
     * while handling nested bookmarks.
     */
    private XmlElement bookmarkRoot;    
    /**
     * Saves each enclosing bookmark root while a nested collection is written. Every push in
     * writeBookmarks is matched by a pop after the children are visited.
     */
    private CadStack<XmlElement> bookmarkStack = new CadStack<XmlElement>();
    
    /**
     * The three names become the local name, prefix and namespace of the root element created by
     * the page-creating write methods.
     */
    protected DwfAbstractWriter(String localName, String namespacePrefix, String namespaceUri, WriterContext context) {
        super(localName, namespacePrefix, namespaceUri, context);
    }
    
    final XmlElement getBookmarkRoot() {
        return bookmarkRoot;
    }
    
    private void setBookmarkRoot(XmlElement value) {
        bookmarkRoot = value;
    }

    /**
     Writes root data.
     
     @param data Root object.
    */
    @Override
    public final void writeRoot(WhipRoot data) {
        // Needs a prior page-creating call. The new Paper child becomes current, so later
        // contentIds, width, height and color attributes land on it rather than on the page root.
        if (getResourceElement() == null) {
            throw new ParseException2("Null reference to root element while writing data.");
        }
        
        XmlElement element = getElementFactory().createElement(getNamespaceUri(), paperName, getNamespacePrefix());
        getResourceElement().appendChild(element);
        setCurrentElement(element);
    }

    /**
     Writes content.
     
     @param data Content data.
    */
    @Override
    public void writeContent(Located data) {
        if (getCurrentElement() == null || data == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        // A null or empty location writes no contentIds attribute at all, not an empty one.
        if (StringUtils.isEmpty(data.getLocation())) {
            return;
        }
        
        getCurrentElement().setAttribute(contentIdsName, data.getLocation());
    }

    /**
     Reads content.
     
     @param data Content data.
     @return True if content read successfully.
    */
    @Override
    public boolean readContent(Located data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        // Returns true even when the attribute is absent; the location then gets whatever
        // getAttributeValue yields for a missing name.
        data.setLocation(getAttributeValue(getCurrentElement(), contentIdsName));
        return true;
    }

    /**
     Writes drawable width.
     
     @param width Width data.
    */
    @Override
    public final void writeWidth(Bound width) {
        // Width comes from Bound.getBound, height from Managed.getManager and color from
        // Remarked.getRemark. Each is skipped when empty, like contentIds.
        if (getCurrentElement() == null || width == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        if (StringUtils.isEmpty(width.getBound())) {
            return;
        }
        
        getCurrentElement().setAttribute(widthName, width.getBound());
    }

    /**
     Writes drawable height.
     
     @param height Height data.
    */
    @Override
    public final void writeHeight(Managed height) {
        if (getCurrentElement() == null || height == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        if (StringUtils.isEmpty(height.getManager())) {
            return;
        }
        
        getCurrentElement().setAttribute(heightName, height.getManager());
    }

    /**
     Writes color data.
     
     @param data Color data.
    */
    @Override
    public final void writeColor(Remarked data) {
        if (getCurrentElement() == null || data == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        if (StringUtils.isEmpty(data.getRemark())) {
            return;
        }
        
        getCurrentElement().setAttribute(colorName, data.getRemark());
    }

    /**
     Saves whip object to a stream.
     
     @return Stream reference.
    */
    @Override
    public final InputSource2 toStream() {
        // Returns null until a page-creating method has made a factory. Otherwise the whole tree
        // is serialized into memory.
        if (getElementFactory() == null) {
            return null;
        }
        
        MemoryStream stream = new MemoryStream();
        getElementFactory().save(stream);
        stream.flush();
        // Rewinding to position 0 lets the caller read from the start; without it the stream would
        // sit at its end.
        stream.setPosition(0);
        return stream;
    }

    /**
     Writes page.
     
     @param data Page data.
    */
    @Override
    public final void writePage(WhipElementGroup data) {
        if (data == null) {
            throw new ParseException2("Null reference to page data.");
        }
        // Each call discards any earlier tree and factory. The new root also serves as the
        // properties and resources root. The bookmark root is left as it was, so bookmarks need
        // writeTypedPage.
        setElementFactory(new ElementFactory());
        setResourceElement(getElementFactory().createElement(getNamespaceUri(), getLocalName(), getNamespacePrefix()));
        setCurrentElement(getResourceElement());
        setPropertiesRootElement(getCurrentElement());
        setResourcesRootElement(getCurrentElement());
        getElementFactory().addRoot(getResourceElement());
    }

    /**
     Writes plot order.
     
     @param data Plot order data.
    */
    @Override
    public final void writePlotOrder(Footed data) {
        if (getCurrentElement() == null || data == null) {
            throw new ParseException2("Null reference to current element or data while writing data.");
        }
        
        if (StringUtils.isEmpty(data.getFooter())) {
            return;
        }
        
        getCurrentElement().setAttribute(plotOrderName, data.getFooter());
    }

    /**
     Writes page with plot data.
     
     @param data Page data.
    */
    @Override
    public final void writeTypedPage(WhipElementSource data) {
        if (data == null) {
            throw new ParseException2("Null reference to page data.");
        }
        setElementFactory(new ElementFactory());
        setResourceElement(getElementFactory().createElement(getNamespaceUri(), getLocalName(), getNamespacePrefix()));
        setCurrentElement(getResourceElement());
        setPropertiesRootElement(getCurrentElement());
        setResourcesRootElement(getCurrentElement());
        // Among the page-creating writes, only this one also makes the page root the bookmark
        // root, so top-level Bookmark elements become its direct children.
        setBookmarkRoot(getCurrentElement());
        getElementFactory().addRoot(getResourceElement());
    }

    /**
     Writes bookmarks data.
     
     @param data Bookmarks data.
    */
    @Override
    public final void writeBookmarks(WhipBookmarkCollection data) {
        if (getBookmarkRoot() == null) {
            throw new ParseException2("Null reference to bookmark root element while writing data.");
        }
        
        XmlElement element = getElementFactory().createElement(getNamespaceUri(), bookmarkName, getNamespacePrefix());
        getBookmarkRoot().appendChild(element);
        setCurrentElement(element);
        // The Printed and Tagged views of the same collection write their attributes onto the new
        // Bookmark element before any children are nested under it.
        writePrinted(TypeUtils.<Printed>as(data, Printed.class));
        writeTagged(TypeUtils.<Tagged>as(data, Tagged.class));
        // A collection with no items ends here as a leaf. Nothing has been pushed, so the stack
        // stays balanced.
        if (data.size() <= 0) {
            return;
        }
        
        // Children call writeBookmarks again through accept. Example: with root R and bookmark A
        // holding B, A goes under R. R is then pushed and A becomes the root, so B is appended
        // under A. The later pop restores R, so A's next sibling lands under R again.
        bookmarkStack.push(getBookmarkRoot());
        setBookmarkRoot(getCurrentElement());
        
        Iterator itemEnumerator = data.iterator();
        try {
            while (itemEnumerator.hasNext()) {
                WhipBookmarkCollection item = (WhipBookmarkCollection) itemEnumerator.next();
                item.accept(TypeUtils.<WhipNodeVisitor>as(this, WhipNodeVisitor.class));
            }
        } finally {
            if (TypeUtils.is(itemEnumerator, Disposable.class)) {
                ((Disposable) itemEnumerator).dispose();
            }
        }
        
        // Restores the enclosing parent saved before the children were visited.
        setBookmarkRoot(bookmarkStack.pop());
    }

    /**
     Writes space.
     
     @param data Space data.
    */
    @Override
    public final void writeSpace(WhipElementList data) {
        if (data == null) {
            throw new ParseException2("Null reference to space data.");
        }
        setElementFactory(new ElementFactory());
        setResourceElement(getElementFactory().createElement(getNamespaceUri(), getLocalName(), getNamespacePrefix()));
        setCurrentElement(getResourceElement());
        setPropertiesRootElement(getCurrentElement());
        setResourcesRootElement(getCurrentElement());
        getElementFactory().addRoot(getResourceElement());
    }

    /**
     Writes units.
     
     @param data Units data.
    */
    @Override
    public final void writeUnits(WhipStyle data) {
        // Units is appended to the page root, not to the current element, so it is a sibling of
        // Paper rather than a child of it.
        if (getResourceElement() == null) {
            throw new ParseException2("Null reference to root element while writing data.");
        }
        
        XmlElement element = getElementFactory().createElement(getNamespaceUri(), unitsName, getNamespacePrefix());
        getResourceElement().appendChild(element);
        setCurrentElement(element);
    }

    /**
     Reads root object.
     
     @param data Root object.
     @return True if root object read successfully.
    */
    @Override
    public final boolean findRoot(WhipRoot data) {
        if (data == null) {
            return false;
        }
        
        if (getResourceElement() == null) {
            return false;
        }
        
        // Only direct children of the root are searched. The first Paper element becomes current.
        // When none exists the current element is left unchanged and false is returned.
        Iterator xmlElementEnumerator = getResourceElement().getChildren().iterator();
        try {
            while (xmlElementEnumerator.hasNext()) {
            	XmlElement xmlElement = (XmlElement) xmlElementEnumerator.next();
                if (!StringUtils.equal(xmlElement.getLocalName(), paperName)) {
                    continue;
                }
                
                setCurrentElement(xmlElement);
                return true;
            }
        } finally {
            if (TypeUtils.is(xmlElementEnumerator, Disposable.class)) {
                ((Disposable) xmlElementEnumerator).dispose();
            }
        }
        
        return false;
    }

    /**
     Reads width.
     
     @param data Width data.
     @return True if width read successfully.
    */
    @Override
    public final boolean readWidth(Bound data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        data.setBound(getAttributeValue(getCurrentElement(), widthName));
        return true;
    }

    /**
     Reads height.
     
     @param data Height data.
     @return True if height read successfully.
    */
    @Override
    public final boolean readHeight(Managed data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        data.setManager(getAttributeValue(getCurrentElement(), heightName));
        return true;
    }

    /**
     Reads color.
     
     @param data Color data.
     @return True if color read successfully.
    */
    @Override
    public final boolean readColor(Remarked data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        data.setRemark(getAttributeValue(getCurrentElement(), colorName));
        return true;
    }

    /**
     Reads page.
     
     @param data Page data.
     @param source Source for reading.
     @return True if page read successfully.
    */
    @Override
    public final boolean readPage(WhipElementGroup data, InputSource2 source) {
        // Parses through an XmlReader built with a fresh name table and resolver. The reader is
        // disposed in the finally block even when parsing fails.
        if (data == null) {
            return false;
        }
        
        if (source == null) {
            return false;
        }
        
        try {
            ElementFactory factory = new ElementFactory();
            
            XmlNameTable xmlNameTable = new XmlNameTable();
            Priority priority = new Priority();
            priority.setNameTable(xmlNameTable);
            ContextFactory resolver = new ContextFactory(priority.getStream());
            
            XmlReader xmlReader = XmlReader.create(source, priority, new XmlReaderArgs(null, resolver, null, 1));
            try {
                factory.read(xmlReader);
            } finally {
                if (xmlReader != null) {
                    xmlReader.dispose();
                }
            }
            
            setResourceElement(factory.getRoot());
            if (getResourceElement() == null) {
                return false;
            } else {
            	// The parsed root's namespace, local name and prefix replace the writer's own, so
            	// later writes reuse the names found in the read document. The same root becomes
            	// the current, properties and resources root.
            	setNamespaceUri(getResourceElement().getNamespaceUri());
            	setLocalName(getResourceElement().getLocalName());
            	setNamespacePrefix(getResourceElement().getNamespacePrefix());
             	setCurrentElement(getResourceElement());
            	setPropertiesRootElement(getResourceElement());
            	setResourcesRootElement(getResourceElement());
            	return true;
            }
        } catch (RuntimeException ignored) {

        	// Any runtime failure during parsing is reported only as false, with the exception
        	// itself discarded.
        	return false;
        }

    }

    /**
     Reads plot order.
     
     @param data Plot order data.
     @return True if Plot Order read successfully.
    */
    @Override
    public final boolean readPlotOrder(Footed data) {
        if (getCurrentElement() == null || data == null) {
            return false;
        }
        
        data.setFooter(getAttributeValue(getCurrentElement(), plotOrderName));
        return true;
    }

    /**
     Reads units.
     
     @param data Units data.
     @return True if Units read successfully.
    */
    @Override
    public final boolean findUnits(WhipStyle data) {
        if (data == null) {
            return false;
        }
        
        if (getResourceElement() == null) {
            return false;
        }
        
        // Like findRoot, only direct children are searched; the first Units element becomes
        // current.
        Iterator xmlElementEnumerator = getResourceElement().getChildren().iterator();
        try {
            while (xmlElementEnumerator.hasNext()) {
            	XmlElement xmlElement = (XmlElement) xmlElementEnumerator.next();
                if (!StringUtils.equal(xmlElement.getLocalName(), unitsName)) {
                    continue;
                }
                
                setCurrentElement(xmlElement);
                return true;
            }
        } finally {
            if (TypeUtils.is(xmlElementEnumerator, Disposable.class)) {
                ((Disposable) xmlElementEnumerator).dispose();
            }
        }
        
        return false;
    }

    /**
     Reads resources.
     
     @param data Resources data.
     @return True if resources read successfully.
    */
    @Override
    public final boolean readResources(WhipNodeCollection data) {
        if (data == null) {
            return false;
        }
        
        if (getResourceElement() == null) {
            return false;
        }
        
        // Each Resources child becomes both the resources element and the current element. A new
        // shape collection then visits this writer to fill itself from that element.
        Iterator xmlElementEnumerator = getResourceElement().getChildren().iterator();
        try {
            while (xmlElementEnumerator.hasNext()) {
            	XmlElement xmlElement = (XmlElement) xmlElementEnumerator.next();
                if (!StringUtils.equal(xmlElement.getLocalName(), resourcesName)) {
                    continue;
                }
                
                setResourcesElement(xmlElement);
                setCurrentElement(xmlElement);
                WhipShapeCollection shapeCollection = data.createShapeCollection();
                shapeCollection.accept(TypeUtils.<WhipVisitor>as(this, WhipVisitor.class));
                // An empty shape collection stops the whole scan with false. It is not added, and
                // later Resources elements are not visited.
                if (shapeCollection.isEmpty()) {
					return false;
				}

                data.addItem(shapeCollection);
            }
        } finally {
            if (TypeUtils.is(xmlElementEnumerator, Disposable.class)) {
                ((Disposable) xmlElementEnumerator).dispose();
            }
        }
        
        // Counts every item in data, including any present before the call, so a pre-filled
        // collection can yield true even when nothing was read here.
        return data.size() > 0;
    }

    /**
     Reads page with plot.
     
     @param data Page data.
     @param source Source for reading.
     @return True if page read successfully.
    */
    @Override
    public final boolean readPageWithPlot(WhipElementSource data, InputSource2 source) {
        if (data == null) {
            return false;
        }
        
        if (source == null) {
            return false;
        }
        
        try {
            ElementFactory factory = new ElementFactory();
            // Unlike readPage, this hands the source straight to the factory. It also sets the
            // bookmark root so readBookmarks can start from the page element.
            factory.read(source);
            setResourceElement(factory.getRoot());
            if (getResourceElement() == null) {
                return false;
            }
            
            setNamespaceUri(getResourceElement().getNamespaceUri());
            setLocalName(getResourceElement().getLocalName());
            setNamespacePrefix(getResourceElement().getNamespacePrefix());
            setCurrentElement(getResourceElement());
            setBookmarkRoot(getResourceElement());
            setPropertiesRootElement(getResourceElement());
            setResourcesRootElement(getResourceElement());
            return true;
        } catch (RuntimeException ignored) {
        	return false;
        }

    }

    /**
     Reads bookmarks.
     
     @param data Bookmark collection.
     @return True if bookmarks read successfully.
    */
    @Override
    public final boolean readBookmarks(WhipBookmarkCollection data) {
        if (data == null) {
            return false;
        }
        
        if (getBookmarkRoot() == null) {
            return false;
        }
        
        // Scans the Bookmark children of the current bookmark root in document order.
        Iterator xmlElementEnumerator = getBookmarkRoot().getChildren().iterator();
        try {
            while (xmlElementEnumerator.hasNext()) {
            	XmlElement xmlElement = (XmlElement) xmlElementEnumerator.next();
                if (!StringUtils.equal(xmlElement.getLocalName(), bookmarkName)) {
                    continue;
                }
                
                setCurrentElement(xmlElement);
                // An element whose Printed read fails is skipped. The Printed and Tagged values
                // are read into data itself, so with several matching children the last successful
                // element's values remain.
                if (!readPrinted(TypeUtils.<Printed>as(data, Printed.class))) {
					continue;
				}

                readTagged(TypeUtils.<Tagged>as(data, Tagged.class));
                WhipBookmarkCollection bookmarkCollection = data.createChild();
                // Moving the bookmark root onto this element before accept lets the nested read
                // find that element's own children. The root is not restored afterwards.
                setBookmarkRoot(xmlElement);
                bookmarkCollection.accept(TypeUtils.<WhipVisitor>as(this, WhipVisitor.class));
                data.addItem(bookmarkCollection);
            }
        } finally {
            if (TypeUtils.is(xmlElementEnumerator, Disposable.class)) {
                ((Disposable) xmlElementEnumerator).dispose();
            }
        }
        
        // Success depends on data ending with a non-empty name, not on how many child bookmarks
        // were read.
        return !StringUtils.isEmpty(data.getName());
    }

    /**
     Reads space.
     
     @param data Space data.
     @param source Source for reading.
     @return True if space read successfully.
    */
    @Override
    public final boolean readSpace(WhipElementList data, InputSource2 source) {
        if (data == null) {
            return false;
        }
        
        if (source == null) {
            return false;
        }
        
        try {
            ElementFactory factory = new ElementFactory();
            
            InputReader reader = new InputReader(source);
            String text;
            try {
                // The whole source is read into a string, and the reader is disposed even if
                // reading fails.
                text = reader.readToEnd();
            } finally {
                reader.dispose();
            }
            // Every occurrence of the text "native:" is replaced by an underscore before the text
            // is parsed.
            factory.setText(StringUtils.replace(text, "native:", "_"));
            
            // A root object that is not an XmlElement becomes null here, so the method returns
            // false.
            setResourceElement(TypeUtils.<XmlElement>as(factory.getRootObject(), XmlElement.class));
            if (getResourceElement() == null) {
                return false;
            } else {
            	setNamespaceUri(getResourceElement().getNamespaceUri());
            	setLocalName(getResourceElement().getLocalName());
            	setNamespacePrefix(getResourceElement().getNamespacePrefix());
            	setCurrentElement(getResourceElement());
            	setPropertiesRootElement(getResourceElement());
            	setResourcesRootElement(getResourceElement());
            	return true;
            }
        } catch (RuntimeException ignored) { return false; }

    }}
