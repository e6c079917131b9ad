/*
 * Holds one element's attribute values (two edge strings, a z-index, id, layer, style and class
 * names and a transform), reading them from an XmlReader and writing them back with an XmlWriter.
 * readContent fills the fields through readAttributes, then discards any child elements up to the
 * element's own end tag. Strings left null and a z-index left at the marker set in resetDefaults
 * count as absent, and write omits them.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.support.lang.BitOps;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.lang.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.support.common.xml.XmlWriter;

public class Dr3dMinMaxElement extends FormElementBase
{
    private String minEdge;
    private String maxEdge;
    private long zIndex;
    private String id;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;

    /**
     * The position of each name is its case number in readAttributes, e.g. "draw:z-index" at index
     * 2 lands in case 2; reordering this list without renumbering the cases would store values in
     * the wrong fields.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] {"dr3d:min-edge", "dr3d:max-edge", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform"});

    @Override
    protected void readContent(XmlReader paramXmlReader)
    {
        // Saved before any reading moves the cursor, because the loop below stops only at an end
        // tag carrying this same name.
        String str = paramXmlReader.getName();
        boolean fAbort = false;

        readAttributes(paramXmlReader);
        if (paramXmlReader.isEmptyElement())
            return;
        // node type 1 is a start element, 15 an end element; child elements are skipped
        while (((fAbort && !paramXmlReader.isEof()) || paramXmlReader.read())
                && (paramXmlReader.getNodeType() != 15 || !StringUtil.areEqual(paramXmlReader.getName(), str)))
        {
            // After a child was skipped, skip() has already advanced the reader, so fAbort makes
            // the loop condition test that node instead of calling read() and passing over it; it
            // is cleared here so normal reading resumes.
            fAbort = false;
            if (paramXmlReader.getNodeType() == 1)
            {
                // With only a default branch, every child start element is skipped together with
                // its content, whatever its name.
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
            // Namespace declarations appear as attributes but hold no data for this element.
            if (("xmlns".equals(paramXmlReader.getPrefix())))
                continue;
            // Attribute names not in ATTRIBUTE_NAMES match no case and are dropped silently.
            switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(paramXmlReader)))
            {
                case 0:
                    minEdge = paramXmlReader.getValue();
                    break;
                case 1:
                    maxEdge = paramXmlReader.getValue();
                    break;
                case 2:
                    // The text is parsed by ValueConverter and passed through BitOps.convert
                    // before being stored in the long field.
                    zIndex = BitOps.convert(ValueConverter.parseNumber(paramXmlReader.getValue()), 11);
                    break;
                case 3:
                    id = paramXmlReader.getValue();
                    break;
                case 4:
                    layer = paramXmlReader.getValue();
                    break;
                case 5:
                    styleName = paramXmlReader.getValue();
                    break;
                case 6:
                    classNames = paramXmlReader.getValue();
                    break;
                case 7:
                    presentationStyleName = paramXmlReader.getValue();
                    break;
                case 8:
                    presentationClassNames = paramXmlReader.getValue();
                    break;
                case 9:
                    transform = paramXmlReader.getValue();
                    continue;
            }
        }
        // Returns the cursor from the attribute list to the element, so readContent's
        // isEmptyElement test and its end-tag name match apply to the element itself.
        paramXmlReader.moveToElement();
    }

    public Dr3dMinMaxElement(XmlReader paramXmlReader)
    {
        readElement(paramXmlReader);
    }

    public Dr3dMinMaxElement()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // 4294967295 marks an unset z-index
        zIndex = 4294967295L;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    /**
     * Both strings are handed straight to writeStartElement, so the caller decides how the element
     * is named; only attributes follow, never children.
     */
    @Override
    public void write(String paramString1, XmlWriter paramXmlWriter, String paramString2)
    {
        paramXmlWriter.writeStartElement(paramString1, paramString2, null);

        if (minEdge != null)
            paramXmlWriter.writeAttribute("dr3d:min-edge", minEdge);
        if (maxEdge != null)
            paramXmlWriter.writeAttribute("dr3d:max-edge", maxEdge);
        // zIndex and the unset marker pass through the same BitOps.convert call, and draw:z-index
        // is written only when the two results differ.
        if (BitOps.convert(Long.valueOf(zIndex), 10) != BitOps.convert(Long.valueOf(4294967295L), 10))
            paramXmlWriter.writeAttribute("draw:z-index", ValueConverter.formatNumber(zIndex));
        if (id != null)
            paramXmlWriter.writeAttribute("draw:id", id);
        if (layer != null)
            paramXmlWriter.writeAttribute("draw:layer", layer);
        if (styleName != null)
            paramXmlWriter.writeAttribute("draw:style-name", styleName);
        if (classNames != null)
            paramXmlWriter.writeAttribute("draw:class-names", classNames);
        if (presentationStyleName != null)
            paramXmlWriter.writeAttribute("presentation:style-name", presentationStyleName);
        if (presentationClassNames != null)
            paramXmlWriter.writeAttribute("presentation:class-names", presentationClassNames);
        if (transform != null)
            paramXmlWriter.writeAttribute("dr3d:transform", transform);
        paramXmlWriter.writeEndElement();
    }
}
