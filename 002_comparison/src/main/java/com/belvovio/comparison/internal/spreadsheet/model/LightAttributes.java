/*
 * Keeps one element's light settings: diffuse colour and direction as raw strings, and enabled and
 * specular flags as bytes with three states. readContent stores the attributes through
 * readAttributes and skips every child element up to the closing tag, while write emits the
 * attributes again, omitting a null colour and any flag still unset. Two empty abstract nested
 * classes extending ElementBase are also declared here.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.lang.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.xml.XmlWriter;

public class LightAttributes extends FormElementBase
{
    private String diffuseColor;
    private String direction;
    /**
     * -1 means unset, the value resetDefaults assigns; otherwise the inherited parseBoolean fills
     * them from the attribute text.
     */
    private byte enabled;
    private byte specular;

    /**
     * Array index equals case number in readAttributes, e.g. "dr3d:specular" at index 3 is case 3;
     * the two must be changed together.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {"dr3d:diffuse-color", "dr3d:direction", "dr3d:enabled", "dr3d:specular"});

    @Override
    protected void readContent(XmlReader paramXmlReader)
    {
        String str = paramXmlReader.getName();
        boolean fAbort = false;

        readAttributes(paramXmlReader);
        if (paramXmlReader.isEmptyElement())
            return;
        // node type 1 is a start element, 15 an end element; child elements are skipped
        while (((fAbort && !paramXmlReader.isEof()) || paramXmlReader.read())
                && (paramXmlReader.getNodeType() != 15 || !StringUtil.areEqual(paramXmlReader.getName(), str)))
        {
            fAbort = false;
            if (paramXmlReader.getNodeType() == 1)
            {
                // Only the default branch exists, so each child is skipped whole, and fAbort keeps
                // the next pass from reading past the node that skip() left current.
                switch (ATTRIBUTE_NAMES.indexOf(paramXmlReader.getName()))
                {
                    default:
                        paramXmlReader.skip();
                        fAbort = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader paramXmlReader)
    {
        while (paramXmlReader.moveToNextAttribute())
        {
            if (("xmlns".equals(paramXmlReader.getPrefix())))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(paramXmlReader)))
            {
                case 0:
                    diffuseColor = paramXmlReader.getValue();
                    break;
                case 1:
                    direction = paramXmlReader.getValue();
                    break;
                case 2:
                    enabled = parseBoolean(paramXmlReader.getValue());
                    break;
                case 3:
                    specular = parseBoolean(paramXmlReader.getValue());
                    continue;
            }
        }
        // Moves back to the element so readContent's empty-element check and end-tag match see the
        // element, not the last attribute.
        paramXmlReader.moveToElement();
    }

    public LightAttributes(XmlReader paramXmlReader)
    {
        readElement(paramXmlReader);
    }

    public LightAttributes()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // -1 marks an unset flag
        enabled = -1;
        specular = -1;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String paramString1, XmlWriter paramXmlWriter, String paramString2)
    {
        // The caller supplies both strings passed to writeStartElement; no child elements are ever
        // written, matching readContent's skipping of them.
        paramXmlWriter.writeStartElement(paramString1, paramString2, null);

        if (diffuseColor != null)
            paramXmlWriter.writeAttribute("dr3d:diffuse-color", diffuseColor);
        // dr3d:direction is written on every call with no null test, unlike the other three
        // attributes.
        paramXmlWriter.writeAttribute("dr3d:direction", direction);
        // Any flag other than -1 is written, e.g. enabled 1 writes "true", 0 writes "false", and
        // -1 writes nothing.
        if (enabled != -1)
            paramXmlWriter.writeAttribute("dr3d:enabled", enabled == 1 ? "true" : "false");
        if (specular != -1)
            paramXmlWriter.writeAttribute("dr3d:specular", specular == 1 ? "true" : "false");
        paramXmlWriter.writeEndElement();
    }

    /**
     * Empty abstract bases extending ElementBase, with no members of their own.
     */
    public static abstract class LightSourceBase extends ElementBase
    {
    }

    public static abstract class LightBase extends ElementBase
    {
    }
}
