/*
 * Exports a tagged PDF's logical structure as XML. writeXml rejects documents without a structure
 * tree root, collects text for every marked-content reference, and only afterwards walks the tree,
 * so the whole text map exists before any element is written. Collection groups references by
 * their content container and MCID, parses each container once, and concatenates matching text
 * items per reference. References found only as marked-content operators get an empty entry. The
 * writer emits one element per structure element, named by its structure type, with role-map and
 * attribute values as XML attributes and reference text placed inside.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentItem;
import com.belvovio.comparison.internal.c.a.pd.internal.content.ContentParser;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.MarkedContentReference;
import com.belvovio.comparison.internal.c.a.pd.StructElement;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructItem;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructTreeNode;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructTreeRoot;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.TaggedContent;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlWriterBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;

import java.util.Iterator;

class TaggedPdfXmlWriter {
    static void writeXml(PdfDocument document, Stream output, XfdfSaveOptions saveOptions) {
        document.update();

        TaggedContent treeHelper = new TaggedContent(document);
        StructTreeRoot rootElement = treeHelper.getStructTreeRoot();
        if (rootElement == null) {
            throw new ArgumentException2("Tagged pdf expected. Please use tagged pdf file for converting to xml format or use MobiXml for untagged pdf.");
        }

        Dictionary2<MarkedContentReference, TextBuilder> markers = collectContent(treeHelper);
        AttributeWriter xmlWriter = new AttributeWriter(output, Encoding.getDefault());
        xmlWriter.setFormatting(1);

        // The finally block closes the writer even when writing a node throws.
        try {
            xmlWriter.writeStartDocument();
            xmlWriter.writeStartElement("StructTreeRoot");

            // Write children of root element.
            for (StructTreeNode child : rootElement.getChildren()) {
                writeStructElement(child, xmlWriter, markers);
            }

            xmlWriter.writeEndElement(); // StructTreeRoot
            xmlWriter.writeEndDocument();

        } finally {
            xmlWriter.close();
        }
    }

    private static Dictionary2<MarkedContentReference, TextBuilder> collectContent(TaggedContent treeHelper) {
        PdfDocument document = treeHelper.getDocument();
        // Maps each container to its MCIDs and each MCID to its references; see
        // groupContentByPage.
        Dictionary2<PdfIndirectObject, Dictionary2<Integer, ItemList<MarkedContentReference>>> contentPerPage = groupContentByPage(treeHelper.getStructTreeRoot());
        Dictionary2<MarkedContentReference, TextBuilder> results = new Dictionary2<MarkedContentReference, TextBuilder>();
        // Each container is parsed once, and its text is shared by all references grouped under
        // it.
        for (PdfIndirectObject container : contentPerPage.getKeys()) {
            Dictionary2<Integer, ItemList<MarkedContentReference>> keyGroups = contentPerPage.get_Item(container);
            MarkedContentReference nodeGroup = null;
            // Every reference in a container's groups shares that container, so the first
            // reference of the first group is enough to locate the content; the loop exits after
            // one look.
            for (final ItemList<MarkedContentReference> item : keyGroups.getValues()) {
                nodeGroup = item.get_Item(0);
                break;
            }

            if (nodeGroup == null) {
                continue;
            }

            // Containers that are neither a form XObject nor a found page are skipped, so their
            // references are later written as Unknown content.
            ContentParser source = findContentSource(document, nodeGroup);
            if (source == null) {
                continue;
            }

            mapStructContent(results, keyGroups, source);
            // Runs after mapStructContent, so it only touches references that got no text from
            // parsed items.
            appendFormContent(results, keyGroups, source);
        }

        return results;
    }

    /**
     * For each reference still missing from results, scans the raw operators of the form or page
     * for a marked-content begin operator with the same MCID. If one exists, it records an empty
     * text, so the reference is written as empty text instead of Unknown content.
     */
    private static void appendFormContent(Dictionary2<MarkedContentReference, TextBuilder> results, Dictionary2<Integer, ItemList<MarkedContentReference>> keyGroups, ContentParser source) {
        for (final ItemList<MarkedContentReference> nodes : keyGroups.getValues()) {
            for (MarkedContentReference node : nodes) {
                if (results.containsKey(node)) {
                    // Already handled by structure mapping.
                    continue;
                }

                Iterable commands = null;
                if (source.getForm() != null) {
                    commands = source.getForm().getContents();
                } else if (source.getPage() != null) {
                    commands = source.getPage().getContents();
                }

                for (Operator command : (Iterable<Operator>) commands) {
                    BeginMarkedContent content = TypeHelper.tryCast(command, BeginMarkedContent.class);
                    if (content == null) {
                        continue;
                    }
                    boolean validKey = content.getProperties().getMcid().hasValue()
                            && ((Integer) content.getProperties().getMcid().getValue()).intValue() == node.getMcid();
                    if (validKey == false) {
                        continue;
                    }
                    results.set_Item(node, new TextBuilder());
                }
            }
        }
    }

    /**
     * Walks the parsed content items and appends each item's text to every reference sharing its
     * MCID, with one space between fragments. For example, items "Hello" then "World" under MCID 3
     * give "Hello World" for each MCID 3 reference.
     */
    private static void mapStructContent(Dictionary2<MarkedContentReference, TextBuilder> results, Dictionary2<Integer, ItemList<MarkedContentReference>> keyGroups, ContentParser source) {
        ItemList<ContentItem> items = source.getItems();
        for (ContentItem item : items) {
            boolean emptyKey = item.getMarkedContent() == null || !item.getMarkedContent().getMcid().hasValue();
            if (emptyKey) {
                // Content without passport.
                continue;
            }

            // Single-element arrays act as out parameters for tryGetValue.
            ItemList<MarkedContentReference>[] nodeGroupsOut = new ItemList[] { null };
            boolean present = keyGroups.tryGetValue(item.getMarkedContent()
                                                          .getMcid().getValue(), nodeGroupsOut);
            ItemList<MarkedContentReference> nodeGroups = nodeGroupsOut[0];
            if (!present) {
                continue;
            }

            for (MarkedContentReference node : nodeGroups) {
                TextBuilder[] textBuilderOut = new TextBuilder[] { null };
                boolean present2 = results.tryGetValue(node, textBuilderOut);
                TextBuilder textBuilder = textBuilderOut[0];
                if (!present2) {
                    textBuilder = new TextBuilder();
                    results.set_Item(node, textBuilder);
                } else {
                    textBuilder.append(' ');
                }
                textBuilder.append(item.getTextFragment().getText());
            }
        }
    }

    /**
     * Returns a parser for the reference's content. A referenced stream is used only when its
     * dictionary has Type XObject and Subtype Form, otherwise the result is null. Without a
     * stream, the reference's page is looked up in the document, and null is returned if it is not
     * found.
     */
    private static ContentParser findContentSource(PdfDocument document, MarkedContentReference reference) {
        ContentParser source = null;

        if (reference.getStream() != null) {
            ArtifactFactory resources = reference.getStream().toDictionary();
            if (resources != null && resources.containsKey("Type") && resources.containsKey("Subtype")) {
                String type = resources.get("Type").toString();
                String subtype = resources.get("Subtype").toString();

                if ("XObject".equals(type) && "Form".equals(subtype)) {
                    FormXObject fo = new FormXObject(reference.getStream());
                    source = new ContentParser(fo);
                }
            }
        } else {
            Page2 page = document.getSecurity().findPage(reference.getPage());
            if (page != null) {
                source = new ContentParser(page);
            }
        }
        return source;
    }

    /**
     * Groups references by container, which is the reference's stream when it has one and its page
     * otherwise; references with neither are dropped. Several references may share an MCID, so
     * each MCID maps to a list kept in getAllNodes order.
     */
    private static Dictionary2<PdfIndirectObject, Dictionary2<Integer, ItemList<MarkedContentReference>>> groupContentByPage(StructTreeRoot root) {
        Dictionary2<PdfIndirectObject, Dictionary2<Integer, ItemList<MarkedContentReference>>> groups = new Dictionary2();
        for (StructItem item : root.getAllNodes()) {
            MarkedContentReference reference = TypeHelper.tryCast(item, MarkedContentReference.class);
            if (reference == null) {
                continue;
            }

            PdfIndirectObject container = reference.getStream() != null ? reference.getStream() : reference.getPage();
            if (container == null) {
                continue;
            }

            Dictionary2<Integer, ItemList<MarkedContentReference>>[] keyGroupsOut = new Dictionary2[] { null };
            boolean present = groups.tryGetValue(container, keyGroupsOut);
            Dictionary2<Integer, ItemList<MarkedContentReference>> keyGroups = keyGroupsOut[0];
            if (present == false) {
                keyGroups = new Dictionary2<Integer, ItemList<MarkedContentReference>>();
                groups.set_Item(container, keyGroups);
            }

            ItemList<MarkedContentReference>[] nodeGroupOut = new ItemList[] { null };
            boolean present2 = keyGroups.tryGetValue(Integer.valueOf(reference.getMcid()), nodeGroupOut);
            ItemList<MarkedContentReference> nodeGroup = nodeGroupOut[0];
            if (present2 == false) {
                nodeGroup = new ItemList<MarkedContentReference>();
                keyGroups.set_Item(reference.getMcid(), nodeGroup);
            }

            nodeGroup.addItem(reference);
        }

        return groups;
    }

    /**
     * Writes a structure element as an XML element and recurses into its children, or writes a
     * marked-content reference's text; any other node type produces no output.
     */
    private static void writeStructElement(StructTreeNode child, XmlWriterBase writer, Dictionary2<MarkedContentReference, TextBuilder> markers) {
        StructElement element = TypeHelper.tryCast(child, StructElement.class);
        MarkedContentReference reference = TypeHelper.tryCast(child, MarkedContentReference.class);

        if (element != null) {
            writer.writeStartElement(element.getStructType());
            StructTreeRoot root = element.getTreeRoot();

            // When the role map maps this type, the mapped type is written as the
            // StandartStructType attribute.
            String[] typeOut = new String[] { null };
            boolean present = root.getRoleMap() != null &&
                              root.getRoleMap().tryGetValue((String) element.getStructType(), typeOut);
            String type = typeOut[0];
            if (present) {
                writer.writeAttributeString("StandartStructType", type);
            }

            // Attributes are written here, before any child, because they belong to the start tag
            // that is still open.
            if (element.getAttributeOwners() != null) {
                writeAttributes(writer, element);
            }

            for (StructTreeNode node : child.getChildren()) {
                writeStructElement(node, writer, markers);
            }

            writer.writeEndElement();
        } else if (reference != null) {
            writeContent(writer, markers, reference);
        }
    }

    /**
     * Text for a reference comes from the collected map; references that collection never reached
     * are written as Unknown content.
     */
    private static void writeContent(XmlWriterBase writer, Dictionary2<MarkedContentReference, TextBuilder> markers, MarkedContentReference reference) {
        String marker = "Unknown content";

        TextBuilder[] tbOut = new TextBuilder[] { null };
        boolean present = markers.tryGetValue(reference, tbOut);
        TextBuilder tb = tbOut[0];
        if (present) {
            marker = tb.toString();
        }

        // A sole child's text goes straight into the parent element, as in <P>abc</P>. With
        // siblings, each reference gets its own Text element, as in
        // <P><Text>a</Text><Text>b</Text></P>.
        if (reference.getParent().getChildren().size() == 1) {
            writer.writeString(marker);
        } else {
            writer.writeStartElement("Text");
            writer.writeString(marker);
            writer.writeEndElement();
        }
    }

    private static void writeAttributes(XmlWriterBase writer, StructElement element) {
        // Only the attributes of the first owner are written.
        Iterator iterator = element.getAttributeOwners().getKeys().iterator();
        if (iterator.hasNext()) {
            String key = (String) iterator.next();
            for (KeyValuePair2 attribute : element.getAttributes(key)) {
                // Array values are joined with single spaces and trimmed, so a four-number array
                // becomes its four values separated by spaces. When toArray yields null, the
                // value's toString is written.
                ArrayObject attrValue = ((PdfObject) attribute.getValue()).toArray();
                if (attrValue != null) {
                    TextBuilder att = new TextBuilder();
                    for (PdfObject value : attrValue) {
                        att.append(value.toString());
                        att.append(' ');
                    }
                    writer.writeAttributeString((String) attribute.getKey(), StringFormatter.trim(att.toString()));
                } else {
                    writer.writeAttributeString((String) attribute.getKey(), ((PdfObject) attribute.getValue()).toString());
                }
            }
        }
    }
}
