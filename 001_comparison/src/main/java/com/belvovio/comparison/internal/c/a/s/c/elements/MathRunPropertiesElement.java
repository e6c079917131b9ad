package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader;

/**
     * Specifies the set of properties the defines the run level properties for the contents of this mathematical object
     */
public class MathRunPropertiesElement extends OdfElementBase
{
    private MathVal literalProperties;

    private MathValueElement scriptProperties;

    private MathValue2 styleProperties;

    private NamedObject normalProperties;

    private MathAlignment breakProperties;

    private MathVal alignProperties;

    /**
     * Case numbers follow the order of this table, not the field order: 0 lit, 1 nor, 2 scr, 3
     * sty, 4 brk, 5 aln. writeContent also looks up index 1 here, so reordering the table changes
     * both places.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("lit", "nor", "scr", "sty", "brk", "aln");

    /**
         * Initializes a new instance of the {@link MathRunPropertiesElement} class.
         */
    public MathRunPropertiesElement()
    {
    }

    /**
         * Initializes a new instance of the {@link MathRunPropertiesElement} class.
         *
         * @param reader The reader.
         */
    public MathRunPropertiesElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A recognised child replaces any earlier one with the same name. Unknown names
                // return false and are left unhandled.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        literalProperties = new MathVal(reader);
                        break;
                    case 1:
                        // nor is kept wrapped together with its name, so writeContent can recover
                        // the element name from the id.
                        normalProperties = new NamedObject("nor", new MathVal(reader));
                        break;
                    case 2:
                        scriptProperties = new MathValueElement(reader);
                        break;
                    case 3:
                        styleProperties = new MathValue2(reader);
                        break;
                    case 4:
                        breakProperties = new MathAlignment(reader);
                        break;
                    case 5:
                        alignProperties = new MathVal(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
         * Writes the content.
         *
         * @param prefix The prefix.
         * @param writer The writer.
         * @param name   The name.
         */
    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        // Children are written in table order with the m prefix, whatever prefix this element
        // itself uses.
        writer.writeStartElement(prefix, name, null);

        if (this.literalProperties != null)
            this.literalProperties.writeXml("m", writer, "lit");

        if (this.normalProperties != null)
        {
            // Only an id that resolves to index 1 ("nor") is written. A NamedObject set with any
            // other id is left out of the output without error. Its value must be a MathVal, or
            // the cast fails.
            switch (PROPERTY_NAMES.indexOf(this.normalProperties.getId()))
            {
                case 1:
                    ((MathVal) this.normalProperties.getValue()).writeXml("m", writer, this.normalProperties.getId());
                    break;
            }
        }

        if (this.scriptProperties != null)
            this.scriptProperties.writeContent("m", writer, "scr");

        if (this.styleProperties != null)
            this.styleProperties.writeElement("m", writer, "sty");

        if (this.breakProperties != null)
            this.breakProperties.writeTo("m", writer, "brk");

        if (this.alignProperties != null)
            this.alignProperties.writeXml("m", writer, "aln");

        writer.writeEndElement();
    }

    /**
         * Sets the literal properties.
         *
         * @param literal The literal.
         */
    public final void setLiteralProperties(MathVal literal)
    {
        this.literalProperties = literal;
    }

    /**
         * Sets the script properties.
         *
         * @param script The script.
         */
    public final void setScriptProperties(MathValueElement script)
    {
        this.scriptProperties = script;
    }

    /**
         * Sets the style properties.
         *
         * @param style The style.
         */
    public final void setStyleProperties(MathValue2 style)
    {
        this.styleProperties = style;
    }

    /**
         * Sets the break properties.
         *
         * @param breakProperties The break properties.
         */
    public final void setBreakProperties(MathAlignment breakProperties)
    {
        this.breakProperties = breakProperties;
    }

    /**
         * Sets the align properties.
         *
         * @param align The align.
         */
    public final void setAlignProperties(MathVal align)
    {
        this.alignProperties = align;
    }

    /**
         * Gets the <m:lit> element.
         *
         * @return The literal properties.
         */
    public final MathVal getLiteralProperties()
    {
        return this.literalProperties;
    }

    /**
         * Gets the <m:scr> element.
         *
         * @return The script properties.
         */
    public final MathValueElement getScriptProperties()
    {
        return this.scriptProperties;
    }

    /**
         * Gets the <m:sty> element.
         *
         * @return The style properties.
         */
    public final MathValue2 getStyleProperties()
    {
        return this.styleProperties;
    }

    /**
         * Gets the <m:nor> element.
         *
         * @return The normal properties.
         */
    public final NamedObject getNormalProperties()
    {
        return this.normalProperties;
    }

    /**
         * Sets the <m:nor> element.
         *
         * @param normal The normal properties.
         */
    public final void setNormalProperties(NamedObject normal)
    {
        // The object is written only when its id is "nor" and its value is a MathVal; see
        // writeContent.
        this.normalProperties = normal;
    }

    /**
         * Gets the <m:brk> element.
         *
         * @return The break properties.
         */
    public final MathAlignment getBreakProperties()
    {
        return this.breakProperties;
    }

    /**
         * Gets the <m:aln> element.
         *
         * @return The align properties.
         */
    public final MathVal getAlignProperties()
    {
        return this.alignProperties;
    }
}
