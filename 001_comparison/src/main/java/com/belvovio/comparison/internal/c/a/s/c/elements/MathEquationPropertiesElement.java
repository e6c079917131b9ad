package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader;

/**
     * Specifies the set of properties of a mathematical equation object (baseJc, maxDist, objDist, rSpRule, rSp, ctrlPr).
     */
public class MathEquationPropertiesElement extends OdfElementBase
{
    private MathIntVal baseJustification;

    private MathVal maxDistance;

    private MathVal objectDistance;

    private MathFlag radicalSpacingRule;

    private MathSpacing radicalSpacing;

    private ControlProperties controlProperties;

    /**
     * Case numbers in the constructor are positions in this table, and writeContent emits the
     * children in the same order.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("baseJc", "maxDist", "objDist", "rSpRule", "rSp", "ctrlPr");

    /**
         * Initializes a new instance of the {@link MathEquationPropertiesElement} class.
         */
    public MathEquationPropertiesElement()
    {
    }

    /**
         * Initializes a new instance of the {@link MathEquationPropertiesElement} class.
         *
         * @param reader The reader.
         */
    public MathEquationPropertiesElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader childReader)
            {
                // A repeated child replaces the earlier one. Names not in the table return false.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        baseJustification = new MathIntVal(reader);
                        break;
                    case 1:
                        maxDistance = new MathVal(reader);
                        break;
                    case 2:
                        objectDistance = new MathVal(reader);
                        break;
                    case 3:
                        radicalSpacingRule = new MathFlag(reader);
                        break;
                    case 4:
                        radicalSpacing = new MathSpacing(reader);
                        break;
                    case 5:
                        // A ctrlPr read here counts as present for addControlProperties, which
                        // will then refuse to add another one.
                        controlProperties = new ControlProperties(reader);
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
        // Children use the m prefix regardless of the prefix passed for this element, and each one
        // is written only when it is set.
        writer.writeStartElement(prefix, name, null);

        if (this.baseJustification != null)
            this.baseJustification.writeElement("m", writer, "baseJc");

        if (this.maxDistance != null)
            this.maxDistance.writeXml("m", writer, "maxDist");

        if (this.objectDistance != null)
            this.objectDistance.writeXml("m", writer, "objDist");

        if (this.radicalSpacingRule != null)
            this.radicalSpacingRule.writeElement("m", writer, "rSpRule");

        if (this.radicalSpacing != null)
            this.radicalSpacing.writeElement("m", writer, "rSp");

        if (this.controlProperties != null)
            this.controlProperties.writeElement("m", writer, "ctrlPr");

        writer.writeEndElement();
    }

    /**
         * Sets the base justification.
         *
         * @param baseJustification The base justification.
         */
    public final void setBaseJustification(MathIntVal baseJustification)
    {
        this.baseJustification = baseJustification;
    }

    /**
         * Sets the maximum distance.
         *
         * @param maxDistance The maximum distance.
         */
    public final void setMaxDistance(MathVal maxDistance)
    {
        this.maxDistance = maxDistance;
    }

    /**
         * Sets the object distance.
         *
         * @param objectDistance The object distance.
         */
    public final void setObjectDistance(MathVal objectDistance)
    {
        this.objectDistance = objectDistance;
    }

    /**
         * Sets the rule for calculating radical spacing.
         *
         * @param radicalSpacingRule The radical spacing rule.
         */
    public final void setRadicalSpacingRule(MathFlag radicalSpacingRule)
    {
        this.radicalSpacingRule = radicalSpacingRule;
    }

    /**
         * Sets the radical spacing.
         *
         * @param radicalSpacing The radical spacing.
         */
    public final void setRadicalSpacing(MathSpacing radicalSpacing)
    {
        this.radicalSpacing = radicalSpacing;
    }

    /**
         * Adds the control properties.
         *
         * @return Control properties element.
         */
    public final ControlProperties addControlProperties()
    {
        // At most one ctrlPr is allowed. A second call, or a call after one was parsed from the
        // reader, throws instead of replacing it. There is no setter, so this is the only way to
        // attach one after construction.
        if (this.controlProperties != null)
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");

        // The new instance is returned so the caller can fill it in place. It is the same object
        // that is stored here and written by writeContent.
        this.controlProperties = new ControlProperties();
        return this.controlProperties;
    }

    /**
         * Gets the <m:baseJc> element.
         *
         * @return The base justification.
         */
    public final MathIntVal getBaseJustification()
    {
        return this.baseJustification;
    }

    /**
         * Gets the <m:maxDist> element.
         *
         * @return The maximum distance.
         */
    public final MathVal getMaxDistance()
    {
        return this.maxDistance;
    }

    /**
         * Gets the <m:objDist> element.
         *
         * @return The object distance.
         */
    public final MathVal getObjectDistance()
    {
        return this.objectDistance;
    }

    /**
         * Gets the <m:rSpRule> element.
         *
         * @return The radical spacing rule.
         */
    public final MathFlag getRadicalSpacingRule()
    {
        return this.radicalSpacingRule;
    }

    /**
         * Gets the <m:rSp> element.
         *
         * @return The radical spacing.
         */
    public final MathSpacing getRadicalSpacing()
    {
        return this.radicalSpacing;
    }

    /**
         * Gets the <m:ctrlPr> element.
         *
         * @return The control properties.
         */
    public final ControlProperties getControlProperties()
    {
        return this.controlProperties;
    }
}
