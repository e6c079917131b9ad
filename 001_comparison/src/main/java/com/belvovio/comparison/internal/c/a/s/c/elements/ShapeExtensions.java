/*
 * Reads and writes extension entries of a ChildContainerElement, each identified by the uri
 * attribute on its root element. findExt locates an entry by uri, and getOrCreateExt adds one when
 * it is missing. The read methods turn an entry's root element back into XML text, re-parse it
 * with an XmlTextReader and build a typed object from the first matching element. The write
 * methods produce XML into a MemoryStream and load it into the entry. A RuntimeException during
 * reading or writing is logged through Compare.log and turns into a null result or no change.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ShapeExtensions
{

    /**
     * Returns the entry keyed by the diagram namespace URI, or null when the container is null or
     * has no such entry.
     */
    public static SimpleElement2 findDataModelExt(ChildContainerElement oc)
    {
        return findExt(oc, "http://schemas.microsoft.com/office/drawing/2008/diagram");
    }

    /**
     * Each call appends another dataModelExt element to the same entry, so calling it twice leaves
     * two.
     */
    public static void setDataModelExt(ChildContainerElement oc, String relId)
    {
        SimpleElement2 dsp = getOrCreateExt(oc, "http://schemas.microsoft.com/office/drawing/2008/diagram");
        // The element is created through the entry's own content document so that it can be
        // appended to that document's root.
        com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlElementNode dataModel = dsp.getContent().createElement("dsp", "dataModelExt", "http://schemas.microsoft.com/office/drawing/2008/diagram");
        dataModel.setAttribute("relId", relId);
        dataModel.setAttribute("minVer", "http://schemas.openxmlformats.org/drawingml/2006/main");
        dsp.getContent().getDocumentElement().appendChild(dataModel);
    }

    /**
     * Returns the first element nested under the entry's root, parsed as NonVisualDrawingProps, or
     * null when the entry is missing, has no child element, or parsing throws.
     */
    public static NonVisualDrawingProps readDrawingProps(ChildContainerElement reader)
    {
        SimpleElement2 simpleElement = findExt(reader, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");

        NonVisualDrawingProps content = null;
        try
        {
            if (simpleElement == null)
                return content;
            // The entry is re-parsed from its outer XML string, so the reader starts before the
            // root ext element.
            com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource stream = new com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource(simpleElement.getContent().getDocumentElement().getOuterXml());
            try
            {
                com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader xmlReader = new com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader(stream);
                try
                {
                    // This first read lands on the root, and the loop always reads at least once
                    // more, so the root itself is never parsed as the properties.
                    xmlReader.readNext();
                    do
                    {
                        // Reaching the end without meeting another element node returns the
                        // still-null content.
                        if (xmlReader.isEof())
                            return content;

                        xmlReader.readNext();
                    }
                    while (xmlReader.getNodeType() != 1);

                    content = new NonVisualDrawingProps(xmlReader);
                }
                finally
                {
                    // The reader and the stream are both disposed even when a return leaves the
                    // try block early.
                    xmlReader.dispose();
                }
            }
            finally
            {
                stream.dispose();
            }
        }
        catch (RuntimeException e)
        {
            com.belvovio.comparison.internal.c.a.s.c.media.Compare.log(e);
            return null;
        }
        return content;
    }

    /**
     * Writes props into the entry keyed by the same uri that readDrawingProps looks up, creating
     * the entry first if needed.
     */
    public static void writeDrawingProps(ChildContainerElement oc, NonVisualDrawingProps props)
    {
        SimpleElement2 simpleElement = getOrCreateExt(oc, "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
        try
        {
            com.belvovio.comparison.internal.engine.impl.office.model.io.MemoryStream stream = new com.belvovio.comparison.internal.engine.impl.office.model.io.MemoryStream();
            try
            {
                com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextWriter xmlWriter = new com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextWriter(stream, com.belvovio.comparison.internal.engine.impl.office.model.text.Encoding.getDefault());
                try
                {
                    // The root ext element repeats the uri so that findExt still finds the entry
                    // after its content is reloaded.
                    xmlWriter.writeStartElement("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeAttribute("uri", "{E40237B7-FDA0-4F09-8148-C483321AD2D9}");
                    writeCNvPr(xmlWriter, props);
                    xmlWriter.writeEndElement();

                    // Flushing pushes buffered output into the stream before the stream is rewound
                    // and read.
                    xmlWriter.flush();

                    // Rewinding to 0 makes load read the whole document from its start instead of
                    // from the end of what was written.
                    stream.setPosition(0);
                    simpleElement.getContent().load(stream);
                }
                finally
                {
                    xmlWriter.dispose();
                }
            }
            finally
            {
                stream.dispose();
            }
        }
        catch (RuntimeException e)
        {
            com.belvovio.comparison.internal.c.a.s.c.media.Compare.log(e);
        }
    }

    /**
     * Writes a dgm14:cNvPr element: id and name always, descr unless it is the empty string, title
     * unless it is null, hidden only when true, then any hyperlinks.
     */
    private static void writeCNvPr(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.BaseXmlWriter writer, NonVisualDrawingProps props)
    {
        writer.writeStartElement("dgm14", "cNvPr", "http://schemas.microsoft.com/office/drawing/2010/diagram");
        writer.writeAttribute("id", com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlConvert.toUnsignedString(props.getId()));
        writer.writeAttribute("name", props.getName());
        if (!"".equals(props.getDescr()))
            writer.writeAttribute("descr", props.getDescr());
        if (props.getTitle() != null)
            writer.writeAttribute("title", props.getTitle());
        if (props.isHidden())
            writer.writeAttribute("hidden", props.isHidden() ? "1" : "0");

        if (props.getHlinkClick() != null)
            writeHyperlink(writer, "hlinkClick", props.getHlinkClick());

        if (props.getHlinkHover() != null)
            writeHyperlink(writer, "hlinkHover", props.getHlinkHover());

        writer.writeEndElement();
    }

    /**
     * Writes a hyperlink element and declares the r prefix on it. Each optional attribute is
     * written only when it differs from its implied value: strings when not empty, history only
     * when false, and highlightClick and endSnd only when true.
     */
    private static void writeHyperlink(com.belvovio.comparison.internal.engine.impl.office.system.array.xml.BaseXmlWriter writer, String name, HyperlinkClick hlink)
    {
        writer.writeStartElement("a", name, null);
        writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        if (hlink.getRelId() != null)
            writer.writeNamespace("r", "id", null, hlink.getRelId());
        if (!"".equals(hlink.getInvalidUrl()))
            writer.writeAttribute("invalidUrl", hlink.getInvalidUrl());
        if (!"".equals(hlink.getAction()))
            writer.writeAttribute("action", hlink.getAction());
        if (!"".equals(hlink.getTargetFrame()))
            writer.writeAttribute("tgtFrame", hlink.getTargetFrame());
        if (!"".equals(hlink.getTooltip()))
            writer.writeAttribute("tooltip", hlink.getTooltip());
        if (!hlink.isHistory())
            writer.writeAttribute("history", hlink.isHistory() ? "1" : "0");
        if (hlink.isHighlightClick())
            writer.writeAttribute("highlightClick", hlink.isHighlightClick() ? "1" : "0");
        if (hlink.isEndSound())
            writer.writeAttribute("endSnd", hlink.isEndSound() ? "1" : "0");

        // The optional sound child carries r:embed, plus name when it is not empty and builtIn
        // only when true.
        if (hlink.getSound() != null)
        {
            writer.writeStartElement("a", "snd", null);
            writer.writeRelAttribute("r", "embed", hlink.getSound().getEmbed());

            if (!"".equals(hlink.getSound().getName()))
                writer.writeAttribute("name", hlink.getSound().getName());
            if (hlink.getSound().isBuiltIn())
                writer.writeAttribute("builtIn", hlink.getSound().isBuiltIn() ? "1" : "0");

            writer.writeEndElement();
        }

        writer.writeEndElement();
    }

    /**
     * Names of the fill choices; the position of each name selects the case in readFill.
     */
    private final static com.belvovio.comparison.internal.holder.NameIndex FILL_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill");

    /**
     * Reads fill properties from the given <b>ChildContainerElement</b>.
     *
     * @param reader The element whose extensions are read
     * @return A {@code NamedObject} object or <b>null</b>.
     */
    public static NamedObject readFill(ChildContainerElement reader)
    {
        SimpleElement2 simpleElement = findExt(reader, "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}");
        if (simpleElement != null)
        {
            try
            {
                com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource stream = new com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource(simpleElement.getContent().getDocumentElement().getOuterXml());
                try
                {
                    com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader xmlReader = new com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader(stream);
                    try
                    {
                        xmlReader.readNext();
                        // Every node after the root is checked in order, and the first whose local
                        // name is in FILL_NAMES decides the returned type; for example, a
                        // solidFill tag yields a NamedObject named solidFill that wraps a
                        // ColorChoice4.
                        while (!xmlReader.isEof())
                        {
                            xmlReader.readNext();

                            switch (FILL_NAMES.indexOf(xmlReader.getLocalName()))
                            {
                                case 0:
                                    return new NamedObject("noFill", new DrawingNamespaceElement(xmlReader));
                                case 1:
                                    return new NamedObject("solidFill", new ColorChoice4(xmlReader));
                                case 2:
                                    return new NamedObject("gradFill", new GradientFill3(xmlReader));
                                case 3:
                                    return new NamedObject("blipFill", new BlipFillElement(xmlReader));
                                case 4:
                                    return new NamedObject("pattFill", new PatternFill(xmlReader));
                                case 5:
                                    return new NamedObject("grpFill", new EmptyElement(xmlReader));
                            }


                        }
                    }
                    finally
                    {
                        xmlReader.dispose();
                    }
                }
                finally
                {
                    stream.dispose();
                }
            }
            catch (RuntimeException e)
            {
                com.belvovio.comparison.internal.c.a.s.c.media.Compare.log(e);
            }
        }

        // Reached when the entry is missing, no fill name appears, or reading threw.
        return null;
    }

    /**
     * Reads effect properties from the specified {@code ChildContainerElement}.
     *
     * @param reader The element whose extensions are read
     * @return A {@code NamedObject} object with the name "effectLst", or <b>null</b>.
     */
    public static NamedObject readEffectList(ChildContainerElement reader)
    {
        SimpleElement2 simpleElement = findExt(reader, "{AF507438-7753-43E0-B8FC-AC1667EBCBE1}");

        if (simpleElement != null)
        {
            try
            {
                com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource stream = new com.belvovio.comparison.internal.engine.impl.office.model.io.StringSource(simpleElement.getContent().getDocumentElement().getOuterXml());
                try
                {
                    com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader xmlReader = new com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlTextReader(stream);
                    try
                    {
                        // As in readDrawingProps, the loop reads past the root before checking,
                        // but here it stops at the first node named effectLst at any depth.
                        xmlReader.readNext();
                        do
                        {
                            // If no effectLst appears before the end of input, the result is null.
                            if (xmlReader.isEof())
                                return null;

                            xmlReader.readNext();
                        }
                        while (!"effectLst".equals(xmlReader.getLocalName()));

                        return new NamedObject("effectLst", new EffectList(xmlReader));
                    }
                    finally
                    {
                        xmlReader.dispose();
                    }
                }
                finally
                {
                    stream.dispose();
                }
            }
            catch (RuntimeException e)
            {
                com.belvovio.comparison.internal.c.a.s.c.media.Compare.log(e);
            }
        }

        return null;
    }

    /**
     * Returns the existing entry for uri. Otherwise it takes the object returned by
     * getChildCollection and gives it an empty a:ext element that carries the uri, so later
     * findExt calls match it.
     */
    public static SimpleElement2 getOrCreateExt(ChildContainerElement oc, String uri)
    {
        SimpleElement2 ext = findExt(oc, uri);
        if (ext == null)
        {
            ext = (SimpleElement2) oc.getChildCollection();
            ext.setNamespaces(com.belvovio.comparison.internal.system.array.StringUtil.format("<a:ext uri=\"{0}\" xmlns:a=\"{1}\"></a:ext>", new Object[]{uri, "http://schemas.openxmlformats.org/drawingml/2006/main"}));
        }
        return ext;
    }

    /**
     * Scans the children in order and returns the first whose root element has a uri attribute
     * equal to the given one; a null container or no match gives null.
     */
    private static SimpleElement2 findExt(ChildContainerElement oc, String uri)
    {
        if (oc == null)
            return null;
        for (ContentTextNode ch : oc.getChildren())
        {
            com.belvovio.comparison.internal.engine.impl.office.system.array.xml.XmlAttributeNode at = ch.getContent().getDocumentElement().getAttributes().getNamedItem("uri");
            if (at != null && com.belvovio.comparison.internal.system.array.StringUtil.equals(at.getValue(), uri))
                return (SimpleElement2) ch;

        }
        return null;
    }
}
