/*
 * Models one animation action element: three string attributes plus two child lists, filled from
 * XML or through the add methods and written back as XML. The reader constructor runs
 * parseAttributes first and then parseChildren, and routes each name through the positions in
 * NAMES. Each actionData entry is a NamedObject whose id is the child element name, so one string
 * both picks the cast and names the element on output. writeTo emits a fixed order whatever the
 * input order was: xml:id if set, then type and startTime, then every property, then every
 * actionData entry.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class AnimationAction extends OdfElementBase
{
    /**
     * Optional: while null, writeTo leaves the xml:id attribute out.
     */
    private String xmlId;
    /**
     * type and startTime have no default; writeTo checks both for null before writing them.
     */
    private String type;
    private String startTime;
    private ItemList<NameValueElement> properties;
    /**
     * Holds entries tagged "actionData" (an InkContext) or "actionDataGroup" (an ActionSetting),
     * in the order they arrived; writeTo passes over an entry with any other id.
     */
    private ItemList<NamedObject> actionData;
    /**
     * Positions 0 to 2 are attribute names and 3 to 5 are child element names; every switch case
     * in this class is one of these positions.
     */
    private static final NameIndex NAMES;
    
    public AnimationAction() {
        this.init();
    }
    
    /**
     * Shared by both constructors so the two lists exist before parsing starts and are never null.
     */
    private void init() {
        this.properties = new ItemList<NameValueElement>();
        this.actionData = new ItemList<NamedObject>();
    }
    
    public AnimationAction(final XmlReader xmlReader) {
        this.init();
        // Returning true claims the attribute; false leaves any name outside positions 0 to 2 to
        // parseAttributes.
        this.parseAttributes(xmlReader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String s, final String value) {
                switch (AnimationAction.NAMES.indexOf(s)) {
                    case 0: {
                        AnimationAction.this.xmlId = value;
                        return true;
                    }
                    case 1: {
                        AnimationAction.this.type = value;
                        return true;
                    }
                    case 2: {
                        AnimationAction.this.startTime = value;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Both actionData kinds go into one list, so their relative order in the input is kept
        // when they are written back.
        this.parseChildren(xmlReader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader reader) {
                switch (AnimationAction.NAMES.indexOf(xmlReader.getLocalName())) {
                    case 3: {
                        final NameValueElement nameValueElement = new NameValueElement(xmlReader);
                        AnimationAction.this.properties.addItem(nameValueElement);
                        break;
                    }
                    case 4: {
                        final InkContext obj = new InkContext(xmlReader);
                        AnimationAction.this.actionData.addItem(new NamedObject("actionData", obj));
                        break;
                    }
                    case 5: {
                        final ActionSetting obj2 = new ActionSetting(xmlReader);
                        AnimationAction.this.actionData.addItem(new NamedObject("actionDataGroup", obj2));
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    @Override
    public void writeTo(final String s, final XmlWriter xmlWriter, final String s2) {
        // s is the prefix and s2 the local name given by the caller.
        xmlWriter.writeStartElement(s, s2, null);
        if (this.xmlId != null) {
            xmlWriter.writeAttributeString("xml:id", this.xmlId);
        }
        // type and startTime are checked just before being written, since nothing in init gives
        // them a value.
        Trace.assertWithMessage(this.type != null, "Required property \"Type\" is uninitialized.");
        xmlWriter.writeAttributeString("type", this.type);
        Trace.assertWithMessage(this.startTime != null, "Required property \"StartTime\" is uninitialized.");
        xmlWriter.writeAttributeString("startTime", this.startTime);
        // Each property is written as iact:property, in list order.
        final Iterator iterator = this.properties.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((NameValueElement)iterator.next()).writeTo("iact", xmlWriter, "property");
            }
        }
        finally {
            // Runs even if a child write throws, so a Disposable enumerator is always released.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        final Iterator iterator2 = this.actionData.getEnumerator();
        try {
            while (iterator2.hasNext()) {
                final NamedObject namedObject = (NamedObject)iterator2.next();
                // Example: an entry with id "actionDataGroup" maps to position 5, is cast to
                // ActionSetting and written as iact:actionDataGroup.
                switch (AnimationAction.NAMES.indexOf(namedObject.getId())) {
                    case 4: {
                        ((InkContext)namedObject.getValue()).writeTo("iact", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 5: {
                        ((ActionSetting)namedObject.getValue()).writeTo("iact", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator2, Disposable.class)) {
                ((Disposable)iterator2).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Appends an empty NameValueElement and returns it for the caller to fill; call order becomes
     * output order.
     */
    public final NameValueElement addProperty() {
        final NameValueElement e = new NameValueElement();
        this.properties.addItem(e);
        return e;
    }
    
    /**
     * Only ids "actionData" and "actionDataGroup" with a matching value type are written by
     * writeTo.
     */
    public final void addActionData(final NamedObject namedObject) {
        this.actionData.addItem(namedObject);
    }
    
    public final String getXmlId() {
        return this.xmlId;
    }
    
    public final void setXmlId(final String xmlId) {
        this.xmlId = xmlId;
    }
    
    public final String getType() {
        return this.type;
    }
    
    public final void setType(final String type) {
        this.type = type;
    }
    
    public final String getStartTime() {
        return this.startTime;
    }
    
    public final void setStartTime(final String startTime) {
        this.startTime = startTime;
    }
    
    public final NameValueElement[] getProperties() {
        return this.properties.toArray(new NameValueElement[0]);
    }
    
    /**
     * Returns the field itself, so items added through it are written by writeTo.
     */
    public final ItemList<NamedObject> getActionData() {
        return this.actionData;
    }
    
    static {
        NAMES = new NameIndex("xml:id", "type", "startTime", "property", "actionData", "actionDataGroup");
    }
}
