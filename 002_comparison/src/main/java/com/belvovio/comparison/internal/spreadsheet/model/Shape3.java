/*
 * Models a plain shape made of non-visual properties, shape properties, an optional style and an
 * optional text body, with the macro, textlink, fLocksText and fPublished attributes. Reading
 * fills these from child elements and attributes and skips anything not listed. write emits the
 * attributes first and then the children in the fixed order nvSpPr, spPr, style, txBody. The
 * optional children can be added later through the accessor factories built in initChildren. These
 * route to createStyle or createTextBody and refuse a second instance, while the text body setter
 * replaces whatever is already there.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.lib.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.lib.spreadsheet.base.common.InvalidElementException;

public class Shape3 extends ShapeBaseNonVisual {

    @Override
    protected void readContent(XmlReader reader) {
        final String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean readNextElement = false;
        while (((readNextElement && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))) {
            readNextElement = false;
            if (reader.getNodeType() == 1) {
                // Only positions 0 to 3 of SHAPE_CHILDREN are child elements, and a repeated child
                // replaces the earlier object.
                switch (SHAPE_CHILDREN.indexOf(reader.getLocalName())) {
                    case 0: nonVisualProps = new ShapeNonVisualProps(reader); break;
                    case 1: shapeProperties = new ShapeProperties2(reader); break;
                    case 2: style = new StyleReference(reader); break;
                    case 3: textBody = new TextBody(reader); break;
                    default: reader.skip(); readNextElement = true; break;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // Attributes take positions 4 to 7; a child name matched here hits no case and is
            // ignored.
            switch (SHAPE_CHILDREN.indexOf(getAttributeName(reader)))
            {
                case 4: macro = reader.getValue(); break;
                case 5: textlink = reader.getValue(); break;
                case 6: fLocksText = ValueConverter.parseBoolean(reader.getValue()); break;
                case 7: fPublished = ValueConverter.parseBoolean(reader.getValue()); break;
            }
        }

        reader.moveToElement();
    }

    public Shape3(XmlReader reader) {
        this.readElement(reader);
    }

    public Shape3() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // fLocksText starts true and fPublished starts false, and write omits each one while it
        // holds this value. macro and textlink are not reset here, so on the no-argument path they
        // stay null until set.
        fLocksText = true;
        fPublished = false;
    }

    @Override
    protected void initChildren() {
        styleAccessor = new StyleReference.Factory() {
            @Override
            public StyleReference create() {
                return createStyle();
            }
        };

        styleDefault = new StyleReference.Handler() {};
        // Builds the text body on demand through createTextBody, which refuses a second one.
        textBodyAccessor = new TextBody.TextPropertiesFactory() {
            @Override
            public TextBody create() {
                return createTextBody();
            }
        };
        // Unlike the factory, this setter does no check: it replaces any existing text body, and
        // null removes it so that write skips txBody.
        textBodyHolder = new TextBody.TextPropertiesSetter() {
            @Override
            public void set(TextBody value) {
                setTextBody(value);
            }
        };
    }

    @Override
    protected void initLinks() {
        // Only the two required children are created here; style and textBody stay null until they
        // are read or added.
        nonVisualProps = new ShapeNonVisualProps();
        shapeProperties = new ShapeProperties2();
    }

    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // macro and textlink are omitted only when null, so an empty string is still written as an
        // empty attribute.
        if (macro != null) writer.writeAttribute("macro", macro);
        if (textlink != null) writer.writeAttribute("textlink", textlink);
        // fLocksText is written only when false, so the value is always "0"; a true value read
        // from XML is not repeated on output.
        if (!fLocksText) writer.writeAttribute("fLocksText", fLocksText ? "1" : "0");
        if (fPublished) writer.writeAttribute("fPublished", fPublished ? "1" : "0");

        nonVisualProps.write("cdr", writer, "nvSpPr");
        shapeProperties.write("cdr", writer, "spPr");
        if (style != null) style.write("cdr", writer, "style");
        // txBody goes last, after the optional style, matching the order of the names in
        // SHAPE_CHILDREN.
        if (textBody != null) textBody.write("cdr", writer, "txBody");

        writer.writeEndElement();
    }

    @Override
    public StyleReference.Factory getStyleAccessor() {
        return styleAccessor;
    }

    private StyleReference createStyle() {
        if (style != null)
            throw new InvalidElementException("Only one <style> element can be added.");
        style = new StyleReference();
        return style;
    }

    @Override
    public TextBody.TextPropertiesFactory getTextBodyAccessor() {
        return textBodyAccessor;
    }

    private TextBody createTextBody() {
        // Guards against a second text body, whether it came from XML or was created earlier
        // through the factory.
        if (textBody != null)
            throw new InvalidElementException("Only one <txBody> element can be added.");

        // Assigns and returns the new body in one step, so the caller gets the same object that
        // the shape writes.
        return textBody = new TextBody();
    }

    private void setTextBody(TextBody value) {
        textBody = value;
    }
    
	@Override
	public String getMacro() {
		return macro;
	}

	@Override
	public void setMacro(String value) {
		macro = value;
	}

	@Override
	public String getTextlink() {
		return textlink;
	}

	@Override
	public void setTextlink(String value) {
		textlink = value;
	}
	
	@Override
	public boolean getFLocksText() {
		return fLocksText;
	}

	@Override
	public void setFLocksText(boolean value) {
		fLocksText = value;
	}

	@Override
	public boolean getFPublished() {
		return fPublished;
	}

	@Override
	public void setFPublished(boolean value) {
		fPublished = value;
	}

	@Override
    public ShapeNonVisualBase getNonVisualProps() {
        return nonVisualProps;
    }

    @Override
    public ShapeProperties2 getShapeProperties() {
        return shapeProperties;
    }

    @Override
    public StyleReference getStyle() {
        return style;
    }

    @Override
    public TextBody getTextBody() {
        return textBody;
    }

    private String macro;
    private String textlink;
    private boolean fLocksText;
    private boolean fPublished;

    private ShapeNonVisualProps nonVisualProps;
    private ShapeProperties2 shapeProperties;
    private StyleReference style;
    private TextBody textBody;

    // Factories and holders.
    private StyleReference.Factory styleAccessor;
    private StyleReference.Handler styleDefault;
    private TextBody.TextPropertiesFactory textBodyAccessor;
    private TextBody.TextPropertiesSetter textBodyHolder;
 
    private static final NameIndex SHAPE_CHILDREN = new NameIndex("nvSpPr", "spPr", "style", "txBody", "macro", "textlink", "fLocksText", "fPublished");
}
