/*
 * Reads a validation element's table attributes and its help-message, error-message, error-macro
 * and event-listeners children, then writes them back out. Defaults are set in init so that write
 * can leave out attributes that still hold their default values.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ConvertUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ContentValidation extends OdfElementBase
{
    /**
     * Condition is written only when non-null.
     */
    private String condition;
    private String id;
    private String baseCellAddress;
    private boolean allowEmptyCell;
    /**
     * Holds an integer code from SortMode; UNSORTED is the default and is left out on write.
     */
    private int displayList;
    private TableCaption helpMessage;
    private TableExecute errorMacro;
    private EventListeners eventListeners;
    /**
     * Wrapped in a NamedObject with the id "error-message", which is index 6 in validationNames;
     * write relies on that index to cast the value back to ContentValidation2.
     */
    private NamedObject errorMessage;
    public static final int UNSORTED = SortMode.parse("unsorted");
    /**
     * Indices 0 to 4 are the attribute names handled by the attribute switch; indices 5 to 8 are
     * the child local names handled by the child switch.
     */
    private static final NameIndex validationNames = new NameIndex("table:name", "table:condition", "table:base-cell-address", "table:allow-empty-cell", "table:display-list", "help-message", "error-message", "error-macro", "event-listeners");

    /**
     * Unlike the no-argument constructor, this one leaves errorMacro null unless an error-macro
     * child is read.
     */
    public ContentValidation(XmlReader reader) {
        this.init();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                switch(ContentValidation.validationNames.indexOf(name)) {
                    case 0:
                        // table:name is stored in id and written back under the same name.
                        ContentValidation.this.id = value;
                        break;
                    case 1:
                        ContentValidation.this.condition = value;
                        break;
                    case 2:
                        ContentValidation.this.baseCellAddress = value;
                        break;
                    case 3:
                        ContentValidation.this.allowEmptyCell = ConvertUtil.toBoolean(value);
                        break;
                    case 4:
                        ContentValidation.this.displayList = SortMode.parse(value);
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current) {
                boolean handled = true;
                switch(ContentValidation.validationNames.indexOf(reader.getLocalName())) {
                    case 5:
                        // A repeated child of the same kind replaces the earlier one, so only the
                        // last occurrence is kept; this holds for all four child kinds.
                        ContentValidation.this.helpMessage = new TableCaption(reader);
                        break;
                    case 6:
                        ContentValidation.this.errorMessage = new NamedObject("error-message", new ContentValidation2(reader));
                        break;
                    case 7:
                        ContentValidation.this.errorMacro = new TableExecute(reader);
                        break;
                    case 8:
                        ContentValidation.this.eventListeners = new EventListeners(reader);
                        break;
                    default:
                        handled = false;
                }

                return handled;
            }
        });
    }

    /**
     * This constructor supplies an empty errorMacro, so write always emits one.
     */
    public ContentValidation() {
        this.init();
        this.errorMacro = new TableExecute();
    }

    private void init() {
        // Empty cells are allowed and the display list is UNSORTED until an attribute says
        // otherwise.
        this.allowEmptyCell = true;
        this.displayList = UNSORTED;
    }

    @Override
    public void write(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // table:name is written on every call, while the other attributes are skipped when null or
        // at their default.
        writer.writeAttribute("table:name", this.id);
        if(this.condition != null) {
            writer.writeAttribute("table:condition", this.condition);
        }

        if(this.baseCellAddress != null) {
            writer.writeAttribute("table:base-cell-address", this.baseCellAddress);
        }

        // Only false is ever written, because true is the default; this ternary therefore always
        // yields "false".
        if(!this.allowEmptyCell) {
            writer.writeAttribute("table:allow-empty-cell", this.allowEmptyCell?"true":"false");
        }

        // For example, a display-list value that parses to UNSORTED on read produces no attribute
        // on write.
        if(this.displayList != UNSORTED) {
            writer.writeAttribute("table:display-list", SortMode.toName(this.displayList));
        }

        if(this.helpMessage != null) {
            this.helpMessage.writeElement("table", writer, "help-message");
        }

        if(this.errorMessage != null) {
            // The only case is 6, the index of the id that the reading constructor gives
            // errorMessage.
            switch(validationNames.indexOf(this.errorMessage.getId())) {
                case 6:
                    ((ContentValidation2)this.errorMessage.getValue()).write("table", writer, this.errorMessage.getId());
                    break;
            }
        }

        if(this.errorMacro != null) {
            this.errorMacro.write("table", writer, "error-macro");
        }
        if(this.eventListeners != null) {
            // event-listeners is written with the "office" prefix, while the other three children
            // use "table".
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }
}
