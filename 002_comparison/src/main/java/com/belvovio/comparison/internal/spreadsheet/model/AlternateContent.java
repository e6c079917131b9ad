/*
 * Models a compatibility wrapper with up to two Picture children: a choice used when the VML
 * namespace is supported, and a fallback otherwise. Reading assigns the element body to one of the
 * two, depending on ParserContext.supportedNamespaces. The providers built in initChildren let
 * callers create each child once through createChoice or createFallback. When a choice is present,
 * write produces the full mc:AlternateContent wrapper; a lone fallback is written bare.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.spreadsheet.context.ParserContext;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.spreadsheet.common.lang.xml.XmlWriter;

public class AlternateContent extends FormElementBase {
    public Picture.Provider fallbackProvider;
    public Picture.Handler fallbackHandler;
    public Picture.Provider choiceProvider;
    public Picture.Handler choiceHandler;
    private Picture fallback;
    private Picture choice;

    @Override
    protected void readContent(XmlReader reader) {
        // The whole body goes into a single Picture, and only the namespace check decides which
        // field receives it, so one read never fills both.
        if (ParserContext.supportedNamespaces.containsItem("urn:schemas-microsoft-com:vml")) {
            this.choice = new Picture(reader);
        } else {
            this.fallback = new Picture(reader);
        }
    }

    AlternateContent(XmlReader reader) {
        super();
        this.readElement(reader);
    }

    AlternateContent() {
        super();
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        // Each provider forwards to the matching create method, so the one-child limit and the
        // field assignment live in one place.
        this.fallbackProvider = new Picture.Provider() {
            @Override
            public Picture createPicture() {
                return AlternateContent.this.createFallback();
            }
        };
        this.fallbackHandler = new Picture.Handler() {
        };
        this.choiceProvider = new Picture.Provider() {
            @Override
            public Picture createPicture() {
                return AlternateContent.this.createChoice();
            }
        };
        this.choiceHandler = new Picture.Handler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // A choice forces the wrapped form. Without one, the fallback is written directly as a
        // control element under the caller's prefix. The localName argument is not used in either
        // branch, and with neither child set nothing is written.
        if (this.choice != null) {
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (this.choice != null) {
                writer.writeStartElement("mc", "Choice", null);
                // The v prefix is declared on the Choice element itself so that the Requires value
                // on the next line refers to a prefix bound there.
                writer.writeQualifiedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
                writer.writeAttribute("Requires", "v");
                this.choice.write("p", writer, "control");
                writer.writeEndElement();
            }
            if (this.fallback != null) {
                writer.writeStartElement("mc", "Fallback", null);
                this.fallback.write(prefix, writer, "control");
                writer.writeEndElement();
            }
            writer.writeEndElement();
        } else if (this.fallback != null) {
            this.fallback.write(prefix, writer, "control");
        }
    }

    private Picture createFallback() {
        // A second call throws InvalidElementException instead of replacing the existing picture;
        // createChoice applies the same rule to the choice field.
        if (this.fallback != null)
            throw new InvalidElementException("Only one <control> element can be added.");
        this.fallback = new Picture();
        return this.fallback;
    }

    private Picture createChoice() {
        if (this.choice != null)
            throw new InvalidElementException("Only one <control> element can be added.");
        this.choice = new Picture();
        return this.choice;
    }


    public Picture getFallback() {
        return fallback;
    }

    public Picture getChoice() {
        return choice;
    }

    public static abstract class Provider extends ElementBase {
        public abstract AlternateContent getElement();
    }

    /**
     * Element handler base.
     */
    public static abstract class Handler extends ElementBase {
    }
}
