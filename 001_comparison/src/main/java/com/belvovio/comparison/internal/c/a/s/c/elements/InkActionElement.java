/*
 * Models an ink-action element that holds an optional id, required length and time units, optional
 * InkML definitions and an ordered mix of action groups and single actions. Reading takes the
 * three attributes first and then walks the children. Definitions become an InkContent, while
 * actionGroup and action children are wrapped as NamedObject entries in one list, so their
 * document order is kept. Writing emits a fixed iact-prefixed element, declares the inkml prefix
 * when the writer lacks it, and replays the list, using each entry's id to choose both the cast
 * and the element name. Callers that build one in code must set both units before calling
 * writeElement.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.base.generic.collections.ItemList;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.formats.base.system.array.xml.XmlReader;

import java.util.Iterator;

public class InkActionElement extends ElementBase {
    private String xmlId;
    private String lengthUnit;
    private String timeUnit;
    private InkContent definitions;
    /**
     * A mixed list: each entry's id should be "actionGroup" or "action" with the matching value
     * type. Any other id is skipped on write, and a mismatched value type fails at the cast.
     */
    private ItemList<NamedObject> actions;
    /**
     * One table serves both the attribute names (indices 0 to 2) and the child element names (3 to
     * 5); the parse and write switches depend on these positions.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xml:id", "lengthUnit", "timeUnit", "definitions", "actionGroup", "action");

    public InkActionElement(XmlReader reader) {
        resetFields();
        parseAttributes(reader, new ElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attributeName, String attributeValue) {
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        InkActionElement.this.xmlId = attributeValue;
                        return true;
                    case 1:
                        InkActionElement.this.lengthUnit = attributeValue;
                        return true;
                    case 2:
                        InkActionElement.this.timeUnit = attributeValue;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Children not named in the table return false and are left to parseChildren; a second
        // definitions child replaces the first.
        parseChildren(reader, new ElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        InkActionElement.this.definitions = new InkContent(reader);
                        return true;
                    case 4:
                        RevisionEntry group = new RevisionEntry(reader);
                        InkActionElement.this.actions.addItem(new NamedObject("actionGroup", group));
                        return true;
                    case 5:
                        AnimationAction action = new AnimationAction(reader);
                        InkActionElement.this.actions.addItem(new NamedObject("action", action));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public InkActionElement() {
        resetFields();
    }

    /**
     * Only the list needs creating here; the string fields and definitions stay null until they
     * are set or parsed.
     */
    private void resetFields() {
        this.actions = new ItemList<>();
    }

    @Override // com.belvovio.comparison.internal.core.formats.base.markup.elements.ElementBase
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is ignored: the element always uses the iact prefix with its own
        // fixed namespace.
        writer.writeStartElement("iact", localName, "http://schemas.microsoft.com/office/powerpoint/2014/inkAction");
        // Declares the inkml prefix only when the writer cannot already resolve the InkML
        // namespace, so nested output does not repeat the declaration.
        if (writer.lookupPrefix("http://www.w3.org/2003/InkML") == null) {
            writer.writeAttributeString("xmlns", "inkml", null, "http://www.w3.org/2003/InkML");
        }
        if (this.xmlId != null) {
            writer.writeAttribute("xml:id", this.xmlId);
        }
        // Both units are required; Trace.assertWithMessage reports a null value before
        // writeAttribute is reached.
        Trace.assertWithMessage(this.lengthUnit != null, "Required property \"LengthUnit\" is uninitialized.");
        writer.writeAttribute("lengthUnit", this.lengthUnit);
        Trace.assertWithMessage(this.timeUnit != null, "Required property \"TimeUnit\" is uninitialized.");
        writer.writeAttribute("timeUnit", this.timeUnit);
        if (this.definitions != null) {
            this.definitions.writeElement("inkml", writer, "definitions");
        }
        Iterator<NamedObject> iterator = this.actions.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject action = iterator.next();
                // The entry id also serves as the element's local name, so an entry with any other
                // id matches no case and produces no output.
                switch (ATTRIBUTE_NAMES.indexOf(action.getId())) {
                    case 4:
                        RevisionEntry group = (RevisionEntry) action.getValue();
                        group.writeElement("iact", writer, action.getId());
                        break;
                    case 5:
                        AnimationAction agroupAction = (AnimationAction) action.getValue();
                        agroupAction.writeElement("iact", writer, action.getId());
                        break;
                }
            }
        } finally {
            // Placed in finally so the iterator is disposed even when writing an entry throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final void setDefinitions(InkContent value) {
        this.definitions = value;
    }

    /**
     * Appends at the end, so actions added here are written in call order after any parsed ones.
     */
    public final void addAction(NamedObject value) {
        this.actions.addItem(value);
    }

    public final String getLengthUnit() {
        return this.lengthUnit;
    }

    public final void setLengthUnit(String value) {
        this.lengthUnit = value;
    }

    public final String getTimeUnit() {
        return this.timeUnit;
    }

    public final void setTimeUnit(String value) {
        this.timeUnit = value;
    }

    public final InkContent getDefinitions() {
        return this.definitions;
    }

    public final ItemList<NamedObject> getActions() {
        return this.actions;
    }
}
