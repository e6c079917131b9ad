/*
 * Holds a set of extended properties and moves them between XML and typed fields: text values, int
 * counts, tri-state flags and two vector children. readContent looks up each child element by its
 * position in PROPERTY_NAMES and either stores its value or skips it. write emits the stored
 * values in PROPERTY_NAMES order in the extended-properties namespace, leaving out those still at
 * the unset markers that resetDefaults sets. initChildren builds getter delegates that let a
 * caller create each vector child once, through createHeadingPairs and createTitlesOfParts.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.presentation.runtime.collections.NameIndex;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.presentation.runtime.system.xml.XmlWriter;

public class ExtendedProperties extends FormElementBase
{
    /** @type{String} */
    private String template;
    /** @type{String} */
    private String manager;
    /** @type{String} */
    private String company;
    /** @type{String} */
    private String presentationFormat;
    /** @type{int} */
    private int paragraphs;
    /** @type{int} */
    private int slides;
    /** @type{int} */
    private int notes;
    /** @type{int} */
    private int totalTime;
    /** @type{int} */
    private int hiddenSlides;
    /** @type{int} */
    private int mmClips;
    /** @type{byte} */
    private byte scaleCrop;
    /** @type{VectorHolderCopy} */
    private VectorHolderCopy headingPairs;
    /** @type{VectorHolder} */
    private VectorHolder titlesOfParts;
    /** @type{byte} */
    private byte linksUpToDate;
    /** @type{byte} */
    private byte sharedDoc;
    /** @type{String} */
    private String hyperlinkBase;
    /** @type{byte} */
    private byte hyperlinksChanged;
    /** @type{String} */
    private String application;
    /** @type{String} */
    private String appVersion;

    /**
     * Built in initChildren. Its get calls createHeadingPairs on this instance, so a second get
     * throws once headingPairs exists.
     */
    private VectorHolderCopy.Getter headingPairsDelegate;
    /**
     * Built in initChildren with only its identifier string overridden.
     */
    private VectorHolderCopy.Setter headingPairsSetter;
    /**
     * Works like headingPairsDelegate, but for titlesOfParts, through createTitlesOfParts.
     */
    private VectorHolder.Getter titlesOfPartsDelegate;
    private VectorHolder.Setter titlesOfPartsSetter;

    /**
     * A name's position fixes its case number in readContent. For example, "Paragraphs" is at 8,
     * so case 8 parses it as an int. Pages, Words, Characters, Lines, CharactersWithSpaces,
     * HLinks, DigSig and DocSecurity (3, 4, 5, 7, 18, 21, 23, 26) have no field and their cases
     * skip the element. Inserting or reordering a name shifts every later case number, so the list
     * and the switch must change together.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex("Template", "Manager", "Company", "Pages", "Words", "Characters", "PresentationFormat", "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips", "ScaleCrop", "HeadingPairs", "TitlesOfParts", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc", "HyperlinkBase", "HLinks", "HyperlinksChanged", "DigSig", "Application", "AppVersion", "DocSecurity");

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop stops at the type-15 node carrying this element's own name, not at a
        // child's closing node.
        String localName = reader.getLocalName();
        readAttributes(reader);

        // An empty element has no children and no closing node, so the fields keep their current
        // values.
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean b = false;

        // After a skip the reader already stands on the next node, so it is not advanced again
        while ((b && !reader.isProcessed()) || reader.moveNext())
        {
            if (reader.getNodeType() == 15 && StringUtil.equals(reader.getLocalName(), localName))
            {
                break;
            }

            b = false;

            // Only type-1 nodes are dispatched. Nodes of any other type are passed over by the
            // next moveNext.
            if (reader.getNodeType() == 1)
            {
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName()))
                {
                    // Text properties follow one pattern, shared by cases 1, 2, 6, 20, 24 and 25.
                    // readText gives the first text. For a non-empty child, the reader then keeps
                    // moving and appending each further readText result until it stands on a
                    // type-15 node. b stays false because the reader then sits on the child's
                    // closing node, which the next moveNext passes.
                    case 0:

                        template = reader.readText();

                        // An empty child has no closing node, so the append loop, which waits for
                        // a type-15 node, is not entered.
                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            template = StringUtil.concat(template, reader.readText());
                        }

                        break;

                    case 1:

                        manager = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            manager = StringUtil.concat(manager, reader.readText());
                        }

                        break;

                    case 2:

                        company = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            company = StringUtil.concat(company, reader.readText());
                        }

                        break;

                    // Pages has no field. The element is skipped and b is set so the loop resumes
                    // from the node the skip left the reader on. Cases 4, 5 and 7 do the same.
                    case 3:

                        reader.skip();
                        b = true;
                        break;

                    case 4:

                        reader.skip();
                        b = true;
                        break;

                    case 5:

                        reader.skip();
                        b = true;
                        break;

                    case 6:

                        presentationFormat = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            presentationFormat = StringUtil.concat(presentationFormat, reader.readText());
                        }

                        break;

                    case 7:

                        reader.skip();
                        b = true;
                        break;

                    // Counts step once onto the child's content node and parse its value as an
                    // int. The same applies to cases 9 to 13. The outer loop's next moveNext
                    // continues from that node.
                    case 8:

                        reader.moveNext();
                        paragraphs = ValueConverter.parseInt(reader.getValue());
                        break;

                    case 9:

                        reader.moveNext();
                        slides = ValueConverter.parseInt(reader.getValue());
                        break;

                    case 10:

                        reader.moveNext();
                        notes = ValueConverter.parseInt(reader.getValue());
                        break;

                    case 11:

                        reader.moveNext();
                        totalTime = ValueConverter.parseInt(reader.getValue());
                        break;

                    case 12:

                        reader.moveNext();
                        hiddenSlides = ValueConverter.parseInt(reader.getValue());
                        break;

                    case 13:

                        reader.moveNext();
                        mmClips = ValueConverter.parseInt(reader.getValue());
                        break;

                    // Flags store the byte from parseBoolean. This also holds for cases 17, 19 and
                    // 22. write treats -1 as unset and turns 1 into "1" and any other value into
                    // "0".
                    case 14:

                        reader.moveNext();
                        scaleCrop = parseBoolean(reader.getValue());
                        break;

                    // The vector reads itself from the reader. A second HeadingPairs element
                    // replaces the first here, while createHeadingPairs would throw instead.
                    case 15:

                        headingPairs = new VectorHolderCopy(reader);
                        break;

                    case 16:

                        // Like case 15: a later TitlesOfParts element replaces an earlier one.
                        titlesOfParts = new VectorHolder(reader);
                        break;

                    case 17:

                        reader.moveNext();
                        linksUpToDate = parseBoolean(reader.getValue());
                        break;

                    case 18:

                        reader.skip();
                        b = true;
                        break;

                    case 19:

                        reader.moveNext();
                        sharedDoc = parseBoolean(reader.getValue());
                        break;

                    case 20:

                        hyperlinkBase = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            hyperlinkBase = StringUtil.concat(hyperlinkBase, reader.readText());
                        }

                        break;

                    case 21:

                        reader.skip();
                        b = true;
                        break;

                    case 22:

                        reader.moveNext();
                        hyperlinksChanged = parseBoolean(reader.getValue());
                        break;

                    case 23:

                        reader.skip();
                        b = true;
                        break;

                    case 24:

                        application = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            application = StringUtil.concat(application, reader.readText());
                        }

                        break;

                    case 25:

                        appVersion = reader.readText();

                        if (reader.isEmptyElement())
                        {
                            break;
                        }

                        while (reader.getNodeType() != 15)
                        {
                            reader.moveNext();
                            appVersion = StringUtil.concat(appVersion, reader.readText());
                        }

                        break;

                    case 26:

                        reader.skip();
                        b = true;
                        break;

                    // Any name not found in PROPERTY_NAMES lands here and is skipped, with b set
                    // like the other skip cases.
                    default:

                        reader.skip();
                        b = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    public ExtendedProperties(XmlReader reader)
    {
        // The object is filled from the reader through the inherited readElement.
        readElement(reader);
    }

    public ExtendedProperties()
    {
        // This builds an instance without reading, through the inherited init.
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Empty strings mark unset text, so write leaves those elements out, except Company, which
        // write emits regardless.
        template = "";
        manager = "";
        company = "";

        presentationFormat = "";
        // Only totalTime among the counts is reset. paragraphs, slides, notes, hiddenSlides and
        // mmClips are not touched here.
        totalTime = 0;
        // -1 is the unset marker for the four flags. write omits a flag only when it still equals
        // -1.
        scaleCrop = -1;
        linksUpToDate = -1;
        sharedDoc = -1;
        hyperlinkBase = "";
        hyperlinksChanged = -1;
        application = "";
        appVersion = "";
    }

    @Override
    protected void initChildren()
    {
        // Each delegate reports an identifier through getDelegateId. The two getters route get to
        // this instance's create methods, so created vectors land in this object's fields.
        headingPairsDelegate = new VectorHolderCopy.Getter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddHeadingPairsInternal()";
            }

            @Override
            public VectorHolderCopy get()
            {
                // ExtendedProperties.this reaches the enclosing instance from the anonymous class,
                // so the new holder is stored in headingPairs.
                return ExtendedProperties.this.createHeadingPairs();
            }
        };

        headingPairsSetter = new VectorHolderCopy.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.SetHeadingPairsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.prext_CT_VectorVariantElementData)";
            }
        };

        titlesOfPartsDelegate = new VectorHolder.Getter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddTitlesOfPartsInternal()";
            }

            @Override
            public VectorHolder get()
            {
                return ExtendedProperties.this.createTitlesOfParts();
            }
        };

        titlesOfPartsSetter = new VectorHolder.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.SetTitlesOfPartsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.prext_CT_VectorLpstrElementData)";
            }
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String localName)
    {
        // The prefix argument is ignored: the element always starts with an empty prefix in the
        // extended-properties namespace.
        writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");

        // The vt prefix is declared only when getNamespace finds no binding for that namespace, so
        // an existing declaration is not repeated.
        if (writer.getNamespace("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null)
        {
            writer.writeNamespace("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }

        // Text properties are written only when they differ from the empty-string default. Company
        // below is always written, even when empty.
        if (!"".equals(template))
        {
            writeTextNode("", writer, "Template", template, false);
        }

        if (!"".equals(manager))
        {
            writeTextNode("", writer, "Manager", manager, false);
        }

        writeTextNode("", writer, "Company", company, false);

        if (!"".equals(presentationFormat))
        {
            writeTextNode("", writer, "PresentationFormat", presentationFormat, false);
        }

        // Paragraphs, Slides, Notes, HiddenSlides and MMClips are always written, 0 included. Only
        // TotalTime is dropped at 0.
        writeTextNode("", writer, "Paragraphs", ValueConverter.formatInt(paragraphs), false);
        writeTextNode("", writer, "Slides", ValueConverter.formatInt(slides), false);
        writeTextNode("", writer, "Notes", ValueConverter.formatInt(notes), false);

        if (totalTime != 0)
        {
            writeTextNode("", writer, "TotalTime", ValueConverter.formatInt(totalTime), false);
        }

        writeTextNode("", writer, "HiddenSlides", ValueConverter.formatInt(hiddenSlides), false);
        writeTextNode("", writer, "MMClips", ValueConverter.formatInt(mmClips), false);

        // -1 omits ScaleCrop. Value 1 writes "1" and any other value writes "0"; for example, a
        // scaleCrop of 2 is written as "0".
        if (scaleCrop != -1)
        {
            writeTextNode("", writer, "ScaleCrop", scaleCrop == 1 ? "1" : "0", false);
        }

        // Each vector is written only if it exists, whether it came from readContent or a create
        // method.
        if (headingPairs != null)
        {
            headingPairs.write("", writer, "HeadingPairs");
        }

        if (titlesOfParts != null)
        {
            titlesOfParts.write("", writer, "TitlesOfParts");
        }

        if (linksUpToDate != -1)
        {
            writeTextNode("", writer, "LinksUpToDate", linksUpToDate == 1 ? "1" : "0", false);
        }

        if (sharedDoc != -1)
        {
            writeTextNode("", writer, "SharedDoc", sharedDoc == 1 ? "1" : "0", false);
        }

        if (!"".equals(hyperlinkBase))
        {
            writeTextNode("", writer, "HyperlinkBase", hyperlinkBase, false);
        }

        if (hyperlinksChanged != -1)
        {
            writeTextNode("", writer, "HyperlinksChanged", hyperlinksChanged == 1 ? "1" : "0", false);
        }

        if (!"".equals(application))
        {
            writeTextNode("", writer, "Application", application, false);
        }

        if (!"".equals(appVersion))
        {
            writeTextNode("", writer, "AppVersion", appVersion, false);
        }

        writer.writeEndElement();
    }

    /**
     * This returns the delegate assigned in initChildren, and it is null until initChildren has
     * run.
     */
    public final VectorHolderCopy.Getter getHeadingPairsDelegate()
    {
        return headingPairsDelegate;
    }

    /**
     * Heading pairs can be created at most once. A second call, or a call after readContent stored
     * a HeadingPairs element, throws InvalidElementException.
     */
    private VectorHolderCopy createHeadingPairs()
    {
        if (headingPairs != null)
        {
            throw new InvalidElementException("Only one <headingPairs> element can be added.");
        }

        headingPairs = new VectorHolderCopy();
        return headingPairs;
    }

    public final VectorHolder.Getter getTitlesOfPartsDelegate()
    {
        return titlesOfPartsDelegate;
    }

    /**
     * Same rule as createHeadingPairs: a second call, or a call after a TitlesOfParts element was
     * read, throws InvalidElementException.
     */
    private VectorHolder createTitlesOfParts()
    {
        if (titlesOfParts != null)
        {
            throw new InvalidElementException("Only one <titlesOfParts> element can be added.");
        }

        titlesOfParts = new VectorHolder();
        return titlesOfParts;
    }

    public final String getTemplate()
    {
        return template;
    }

    public final void setTemplate(/* @type{String} */ String value)
    {
        template = value;
    }

    public final String getManager()
    {
        return manager;
    }

    public final void setManager(/* @type{String} */ String value)
    {
        manager = value;
    }

    public final String getCompany()
    {
        return company;
    }

    public final void setCompany(/* @type{String} */ String value)
    {
        company = value;
    }

    public final String getPresentationFormat()
    {
        return presentationFormat;
    }

    public final void setPresentationFormat(/* @type{String} */ String value)
    {
        presentationFormat = value;
    }

    /**
     * Counts have setters only. Their values leave this class only through write.
     */
    public final void setParagraphs(/* @type{int} */ int value)
    {
        paragraphs = value;
    }

    public final void setSlides(/* @type{int} */ int value)
    {
        slides = value;
    }

    public final void setNotes(/* @type{int} */ int value)
    {
        notes = value;
    }

    /**
     * 0 doubles as unset: write leaves TotalTime out when this is 0.
     */
    public final int getTotalTime()
    {
        return totalTime;
    }

    public final void setTotalTime(/* @type{int} */ int value)
    {
        totalTime = value;
    }

    public final void setHiddenSlides(/* @type{int} */ int value)
    {
        hiddenSlides = value;
    }

    public final void setMmClips(/* @type{int} */ int value)
    {
        mmClips = value;
    }

    public final byte getScaleCrop()
    {
        return scaleCrop;
    }

    /**
     * The byte is stored as is. -1 omits ScaleCrop on write, 1 writes "1", and anything else
     * writes "0".
     */
    public final void setScaleCrop(/* @type{byte} */ byte value)
    {
        scaleCrop = value;
    }

    public final byte getLinksUpToDate()
    {
        return linksUpToDate;
    }

    public final void setLinksUpToDate(/* @type{byte} */ byte value)
    {
        linksUpToDate = value;
    }

    public final byte getSharedDoc()
    {
        return sharedDoc;
    }

    public final void setSharedDoc(/* @type{byte} */ byte value)
    {
        sharedDoc = value;
    }

    public final String getHyperlinkBase()
    {
        return hyperlinkBase;
    }

    public final void setHyperlinkBase(/* @type{String} */ String value)
    {
        hyperlinkBase = value;
    }

    /**
     * The same tri-state rule as the other flags: -1 omits HyperlinksChanged, 1 writes "1", and
     * anything else writes "0".
     */
    public final void setHyperlinksChanged(/* @type{byte} */ byte value)
    {
        hyperlinksChanged = value;
    }

    public final String getApplication()
    {
        return application;
    }

    public final void setApplication(/* @type{String} */ String value)
    {
        application = value;
    }

    public final String getAppVersion()
    {
        return appVersion;
    }

    public final void setAppVersion(/* @type{String} */ String value)
    {
        appVersion = value;
    }
}
