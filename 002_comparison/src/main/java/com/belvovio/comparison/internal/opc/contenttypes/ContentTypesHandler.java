/*
 * Reads and writes the package's content-types part, which maps part names to content types.
 * readContentTypes scans the Types element: Override entries set the type of a named part, and
 * Default entries fill by file extension any parts that still have no type. It then marks the
 * content-types part itself as parsed. writeContentTypes groups parts by lowercased extension,
 * writes one Default for each extension whose parts share a content type, and writes an Override
 * for each part that differs. It stores the result as a new part.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.lang.BitOps;
import com.belvovio.comparison.internal.shapes.ms.lang.NameIndex;
import com.belvovio.comparison.internal.shapes.ms.system.Disposable;
import com.belvovio.comparison.internal.shapes.ms.system.StringUtil;
import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;
import com.belvovio.comparison.internal.shapes.ms.system.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.ms.system.xml.XmlTextWriter;
import com.belvovio.comparison.internal.shapes.ms.system.io.BinaryReader;
import com.belvovio.comparison.internal.shapes.ms.system.io.StreamReader;
import com.belvovio.comparison.internal.shapes.ms.system.text.Encoding;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.bidi2.XmlReaderFactory;

import java.util.Iterator;

/**
 * Read and write of [Content_Types].xml
 */

class ContentTypesHandler
{
    /**
     * Attribute names in the order the switches below rely on: index 0 is PartName, 1 ContentType
     * and 2 Extension. Attributes whose names map to no case are ignored.
     */
    private static final NameIndex columnNames = new NameIndex("PartName", "ContentType", "Extension");

    /**
     * Expects parts keyed by full part name. Throws PackageException2 when the content-types part
     * or its stream is missing, and wraps any runtime failure during parsing in one.
     */
    public static void readContentTypes(Dictionary2<String, PackagePart2> parts)
    {
        // find the [Content_Types].xml part.
        PackagePart2[] contentTypesPart = {null};
        // tryGetValue fills the one-element array as an out parameter. The entry stays null when
        // the key is absent.
        parts.tryGetValue("/[Content_Types].xml", contentTypesPart);
        if (contentTypesPart[0] == null)
        {
            throw new PackageException2("Can't find part \"/[Content_Types].xml\".");
        }

        // get a stream from the package part
        BinaryReader contentTypesStream = contentTypesPart[0].getContentStream();
        if (contentTypesStream == null)
        {
            throw new PackageException2(StringUtil.concat("contentTypesStream is null when reading \"", "/[Content_Types].xml" ,"\" relationships part"));
        }

        try
        {
            PresentationSchemaSource schemaSource = new PresentationSchemaSource();
            TabStopList schema = schemaSource.getSchema();
            Dictionary2<String, String> namespaces = schemaSource.getNamespaces();
            // The reader uses the same schema source type that is later recorded as this part's
            // type.
            XmlReader reader = XmlReaderFactory.create(new StreamReader(contentTypesStream, true), schema, namespaces);

            // read Types
            while (reader.read())
            {
                // Only the Types element in the content-types namespace is read. The outer loop
                // skips everything outside it.
                if (reader.getNodeType() == 1 &&
                    "http://schemas.openxmlformats.org/package/2006/content-types".equals(reader.getNamespaceURI()) &&
                    "Types".equals(reader.getLocalName()))
                {
                    while (reader.read())
                    {
                        // Node type 15 named Types ends the inner loop, so nodes after the end of
                        // Types go back to the outer scan.
                        if (reader.getNodeType() == 15 && "Types".equals(reader.getLocalName()))
                        {
                            break;
                        }

                        // Each node is offered to both readers, and each checks its own element
                        // name, so at most one acts. An Override always wins: a later Override
                        // replaces a type a Default set, and a Default skips parts that already
                        // have a type.
                        readOverride(reader, parts);
                        readDefault(reader, parts);
                    }
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Only failures inside the try are wrapped, with the cause kept. The missing-part and
            // missing-stream errors above reach the caller directly.
            throw new PackageException2(StringUtil.concat("Error reading \"", "/[Content_Types].xml" ,"\" relationships part"), ex);
        }

        // Reached only when reading succeeded, so a failed read leaves this part unmarked.
        contentTypesPart[0].setPartType(new PresentationSchemaSource());
        contentTypesPart[0].setParsed(true);

    }

    private static void readOverride(XmlReader reader, Dictionary2<String, PackagePart2> parts)
    {
        // <Override>
        if (reader.getNodeType() == 1 && "Override".equals(reader.getLocalName()))
        {
            // attributes
            String partName = null;
            String contentType = null;

            while (reader.moveToNextAttribute())
            {
                switch (columnNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        partName = reader.getValue();
                        break;
                    case 1:
                        contentType = reader.getValue();
                        break;
                }
            }
            // An Override that lacks either attribute, or names a part not in the dictionary, is
            // ignored. When two Overrides name the same part, the last one's type remains.
            if (partName != null && contentType != null && parts.containsKey(partName))
            {
                parts.get_Item(partName).setPartType(ContentType.parse(contentType));
            }

            // Moves the reader from the last attribute back to the element, so the caller's next
            // read continues after it.
            reader.moveToElement();
        }
    }

    private static void readDefault(XmlReader reader, Dictionary2<String, PackagePart2> parts)
    {
        // <Default>
        if (reader.getNodeType() == 1 && "Default".equals(reader.getLocalName()))
        {
            // attributes
            String contentType = null;
            String extension = null;
            while (reader.moveToNextAttribute())
            {
                switch (columnNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                        contentType = reader.getValue();
                        break;
                    case 2:
                        extension = StringUtil.toLowerInvariant(reader.getValue());
                        break;
                }
            }
            if (extension != null && contentType != null)
            {
                // Prefixing the dot means extension "ml" matches "/a.ml" but not "/a.xml".
                String dotExtension = StringUtil.concat(".", extension);
                String contentTypeValue = contentType;
                for (PackagePart2 part : parts.getValues())
                {
                    // Only untyped parts are filled, so the first Default for an extension wins.
                    // Case is ignored on both sides: Extension="XML" gives ".xml", which matches
                    // "/word/Doc.XML".
                    if (part.getPartType() == null && StringUtil.endsWith(StringUtil.toLowerInvariant(part.getName()), dotExtension))
                    {
                        part.setPartType(ContentType.parse(contentTypeValue));
                    }
                }
            }
            reader.moveToElement();
        }
    }

    /**
     * Every dotted part must already have a part type, because both passes read its content type.
     * Parts whose names contain no dot are skipped and get neither a Default nor an Override.
     */
    public static void writeContentTypes(OpcPackage opcPackage)
    {
        // Used as an in-memory output buffer whose bytes become the new part's content. It is
        // disposed on every path.
        BinaryReader contentTypesStream = new BinaryReader();
        try
        {
            XmlTextWriter xmlWriter = new XmlTextWriter(contentTypesStream, Encoding.getDefault());

            // header
            xmlWriter.setIndentation(4);
            // Formatting is 1 when the package is loaded and 0 otherwise, the same choice
            // PartParser.beginWrite makes.
            xmlWriter.setFormatting(opcPackage.isLoaded() ? 1 : 0);
            xmlWriter.writeStartDocument();

            // Types
            xmlWriter.writeStartElement("Types");
            xmlWriter.writeAttributeString("xmlns", "http://schemas.openxmlformats.org/package/2006/content-types");

            // Default for each extension whose parts share one content type; "" marks mixed extensions
            Dictionary<String, String> extensions = new Dictionary<>();
            for (PackagePart2 part : opcPackage.getParts())
            {
                String name = part.getName();
                int position = StringUtil.lastIndexOf(name, '.');
                if (position >= 0)
                {
                    // Keys keep the leading dot and are lowercased, so "/ppt/slides/Slide1.XML"
                    // gives ".xml".
                    String extension = StringUtil.toLowerInvariant(StringUtil.substring(name, position));
                    String[] lastType = {null};
                    // True for the first part with this extension. Otherwise lastType now holds
                    // the type recorded so far.
                    boolean extensionOnce = !extensions.tryGetValue(extension, lastType);
                    String lastContentType = lastType[0];
                    if (extensionOnce)
                    {
                        // The first part seen with an extension fixes the candidate default type.
                        extensions.set_Item(extension, part.getPartType().getContentType());
                    }
                    else if (!"".equals(lastContentType) && !StringUtil.equals(
                        lastContentType,
                        part.getPartType().getContentType()))
                    {
                        // A differing type marks the extension as mixed with "", and the "" check
                        // above keeps it mixed. Example: .xml parts of types A, A, B record A,
                        // then A, then "", so no Default is written and all three get Overrides.
                        extensions.set_Item(extension, "");
                    }
                }
            }
            Iterator iterator = extensions.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    MapEntry pair = (MapEntry) iterator.next();
                    String contentType = (String) pair.getValue();
                    if (!"".equals(contentType))
                    {
                        xmlWriter.writeStartElement("Default");
                        // Substring from index 1 drops the leading dot, so the key ".xml" is
                        // written as Extension="xml".
                        xmlWriter.writeAttributeString("Extension", StringUtil.substring((String) pair.getKey(), 1));
                        xmlWriter.writeAttributeString("ContentType", contentType);
                        xmlWriter.writeEndElement();
                    }
                }
            }
            finally
            {
                // The enumerator is disposed only when it implements Disposable.
                if (BitOps.isInstance(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }

            // Override for each part whose content type differs from its extension default
            for (PackagePart2 part : opcPackage.getParts())
            {
                String name = part.getName();
                int position = StringUtil.lastIndexOf(name, '.');
                if (position >= 0)
                {
                    String extension = StringUtil.toLowerInvariant(StringUtil.substring(name, position));
                    // The first pass entered every dotted part's extension, so this lookup finds
                    // either the shared type or the mixed marker "".
                    String extensionDefaultContentType = extensions.get_Item(extension);
                    String currentContentType = part.getPartType().getContentType();
                    // A part whose type equals its extension's default needs no Override. Under
                    // the mixed marker, every part of that extension gets one.
                    if (!StringUtil.equals(extensionDefaultContentType, currentContentType))
                    {
                        xmlWriter.writeStartElement("Override");
                        xmlWriter.writeAttributeString("PartName", name);
                        xmlWriter.writeAttributeString("ContentType", part.getPartType().getContentType());
                        xmlWriter.writeEndElement();
                    }
                }
            }

            xmlWriter.writeEndElement();
            xmlWriter.writeEndDocument();
            xmlWriter.flush();

            // add [Content_Types].xml to package
            OpcPart contentTypes = opcPackage.addPart("/[Content_Types].xml", null, new PresentationSchemaSource());
            // setContent also clears the part's archive source, so later reads return these bytes.
            contentTypes.setContent(contentTypesStream.toArray());
        }
        finally
        {
            if (contentTypesStream != null)
            {
                contentTypesStream.dispose();
            }
        }
    }
}
