/*
 * Loads a DWF page header or trailer XML stream and fills typed records from it, again moving one
 * current-element cursor through the tree. loadHeader or loadTrailer must come first: each parses
 * the stream and makes the document's first child the resource element, the cursor and the
 * properties root. writeObjects and writeObjectList, which read despite their names, find the
 * Objects and Instances children of that element, store them, and pass this object to newly
 * created records. Those records' read calls reach writeObject and writeInstanceList, which move
 * the cursor and the properties root onto each Object or Instance element. The attribute readers
 * (readChildren, readObjectAttr, readNodes) then take their values from that element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.c.a.cd.f.xml.XmlElement;
import com.belvovio.comparison.internal.c.a.cd.f.xml.XmlDocument;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.PageHeader;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementReader;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.DocumentStyles;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.EncodingHelper;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ObjectsCollectionList;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.ByteStringConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.AccessorAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.StyleNode;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.InstanceCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.PageInstance;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.PageDataReader;
import com.belvovio.comparison.internal.imaging.core.metadata.HintSetter;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Reset;
import com.belvovio.comparison.internal.imaging.core.metadata.Cleared;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.runtime.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class DwfPage2 extends DwfXmlElementWriter implements PageDataReader,
        DocumentStyles {
    private String objectsTag = "Objects";
    private String objectTag = "Object";
    private String instanceTag = "Instance";
    private String instancesTag = "Instances";
    private String childrenTag = "children";
    private String objectAttr = "object";
    private String nodesAttr = "nodes";
    /**
     * Set by writeObjects; writeObject returns false while it is null.
     */
    private XmlElement objectsElement;
    /**
     * Set by writeObjectList; writeInstanceList returns false while it is null.
     */
    private XmlElement instancesElement;

    public DwfPage2(ByteStringConverter context) {
        super("Page", "ePlot", "DWF-ePlot:1.2", context);
    }

    protected final XmlElement getObjectsElement() {
        return objectsElement;
    }

    protected final void setObjectsElement(XmlElement value) {
        objectsElement = value;
    }

    protected final XmlElement getInstancesElement() {
        return instancesElement;
    }

    protected final void setInstancesElement(XmlElement value) {
        instancesElement = value;
    }

    @Override
    public final boolean loadHeader(PageHeader whipHead, InputSource2 source) {
        if (whipHead == null) {
            return false;
        }

        if (source == null) {
            return false;
        }

        try {
            XmlDocument headerDoc = new XmlDocument();
            headerDoc.load(source);

            // Namespace, local name and prefix are copied from the loaded document, replacing
            // those passed to the constructor.
            setNamespaceUri(headerDoc.getNamespaceURI());
            setLocalName(headerDoc.getLocalName());
            setNamespacePrefix(headerDoc.getPrefix());

            // The resource element becomes the document's first child; the scanning methods below
            // iterate its children.
            setResourceElement(TypeUtils.castAs(headerDoc.getFirstChild(), XmlElement.class));
            setCurrentElement(getResourceElement());

            setPropertiesRootElement(getResourceElement());
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    @Override
    public final boolean writeObjects(ObjectsCollectionList objectsCollection) {
        if (objectsCollection == null) {
            return false;
        }

        if (getResourceElement() == null) {
            return false;
        }

        Iterator iterator = getResourceElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                // Every Objects child is processed. Storing it and moving the cursor before read
                // lets writeObject, when reached from that read, find its children.
                if (StringUtils.author(ele.getLocalName(), objectsTag)) {
                    setObjectsElement(ele);
                    setCurrentElement(ele);

                    EncodingHelper whipObject = objectsCollection.createObjects();
                    whipObject.read(TypeUtils.castAs(DwfPage2.this, PageDataReader.class));

                    // An empty Objects record stops the whole scan with false.
                    if (whipObject.isEmpty())
                        return false;

                    objectsCollection.addItem(whipObject);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (objectsCollection.size() > 0);
    }

    @Override
    public final boolean writeObject(EncodingHelper obj) {
        if (obj == null)
            return false;
        if (getObjectsElement() == null)
            return false;

        Iterator iterator = getObjectsElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), objectTag)) {
                    setCurrentElement(ele);

                    // The properties root moves to each Object element, so property lookups made
                    // during node2.read resolve against that object and not against the page root.
                    setPropertiesRootElement(getCurrentElement());

                    StyleNode node2 = obj.createObject();
                    node2.read(TypeUtils.castAs(DwfPage2.this, PageDataReader.class));

                    // An empty object is skipped and the scan goes on. This is unlike the Objects
                    // level, where an empty record returns false.
                    if (node2.isEmpty())
                        continue;

                    obj.addItem(node2);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The result is true when the list holds any item, including items it already held before
        // this call.
        return (obj.size() > 0);
    }

    @Override
    public final boolean readChildren(HintSetter hint) {
        if ((getCurrentElement() == null) || (hint == null)) {
            return false;
        }

        // The "children" attribute is read from the cursor, so this only gives a useful value
        // while the cursor is on an Object or Instance element.
        hint.setHint(getAttributeValue(getCurrentElement(), childrenTag));
        return true;
    }

    @Override
    public final boolean writeObjectList(AccessorAnnotation list) {
        if (list == null) {
            return false;
        }

        if (getResourceElement() == null) {
            return false;
        }

        Iterator iterator = getResourceElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                // Each Instances child is stored and becomes the cursor before the collection's
                // read, which can then reach writeInstanceList.
                if (StringUtils.author(ele.getLocalName(), instancesTag)) {
                    setInstancesElement(ele);
                    setCurrentElement(ele);

                    InstanceCollection instance = list.createInstances();
                    instance.read(TypeUtils.castAs(DwfPage2.this, PageDataReader.class));

                    if (instance.isEmpty())
                        return false;

                    list.addItem(instance);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (list.size() > 0);
    }

    @Override
    public final boolean writeInstanceList(InstanceCollection list) {
        if (list == null) {
            return false;
        }

        if (getInstancesElement() == null) {
            return false;
        }

        Iterator iterator = getInstancesElement().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement ele = (XmlElement) iterator.next();
                if (StringUtils.author(ele.getLocalName(), instanceTag)) {
                    setCurrentElement(ele);

                    // As in writeObject, the properties root follows each Instance element so that
                    // its property reads resolve locally.
                    setPropertiesRootElement(getCurrentElement());

                    PageInstance inst = list.createInstance();
                    inst.read(TypeUtils.castAs(DwfPage2.this, PageDataReader.class));

                    // Empty instances are skipped rather than ending the scan.
                    if (inst.isEmpty())
                        continue;

                    list.addItem(inst);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return (list.size() > 0);
    }

    @Override
    public final boolean readObjectAttr(Cleared string) {
        if ((getCurrentElement() == null) || (string == null))
            return false;
        // The "object" attribute is read from the cursor and passed to setCleared.
        string.setCleared(getAttributeValue(getCurrentElement(), objectAttr));
        return true;
    }

    @Override
    public final boolean readNodes(Reset list) {
        if ((getCurrentElement() == null) || (list == null))
            return false;
        // The "nodes" attribute is read from the cursor and passed to setSecret.
        list.setSecret(getAttributeValue(getCurrentElement(), nodesAttr));
        return true;
    }

    /**
     * Replaces the resource element, cursor and properties root with the trailer's first child, so
     * header elements are no longer reachable through them afterwards.
     */
    @Override
    public final boolean loadTrailer(WhipElementReader whipTail, InputSource2 source) {
        if (whipTail == null) {
            return false;
        }

        if (source == null) {
            return false;
        }

        try {
            XmlDocument tailDoc = new XmlDocument();
            tailDoc.load(source);

            setNamespaceUri(tailDoc.getNamespaceURI());
            setLocalName(tailDoc.getLocalName());
            setNamespacePrefix(tailDoc.getPrefix());

            setResourceElement(TypeUtils.castAs(tailDoc.getFirstChild(), XmlElement.class));
            setCurrentElement(getResourceElement());

            setPropertiesRootElement(getResourceElement());
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    @Override
    public void writeEmpty(Located element) {
    }

    /**
     * Reports success without reading any attribute from the cursor.
     */
    @Override
    public boolean readEmpty(Located element) {
        return true;
    }
}
