/*
 * Reads the child elements of a body-like XML element into the document tree held by
 * ElementReader, sending each child by local name to the matching reader for paragraphs, tables,
 * range markers, content controls and similar content. readWithContext makes a given node the
 * current insertion node for a while, readElements walks the children of the element the reader
 * sits on, and readBodyElement handles one child. Unknown children are descended into rather than
 * skipped, so the body elements nested inside them still land in the current node. When a
 * paragraph reports a section break, the open section is closed and a new one is started.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class BodyContentReader
{
    /**
     * Maps local names to their position in this list. The case labels in readBodyElement depend
     * on these positions, so inserting or reordering a name shifts every case after it.
     */
    private final static AttributeIndex BODY_ELEMENT_NAMES = new AttributeIndex(new String[] { "p", 
            "tbl", 
            "bookmarkStart", 
            "bookmarkEnd", 
            "commentRangeStart", 
            "commentRangeEnd", 
            "permStart", 
            "permEnd", 
            "moveFromRangeStart", 
            "moveFromRangeEnd", 
            "moveToRangeStart", 
            "moveToRangeEnd", 
            "sdt", 
            "customXml", 
            "altChunk", 
            "br", 
            "pict" });

    /**
     * Runs readElements with parentNode as the current node, then puts the previous current node
     * back. Nested content is attached under parentNode, and the caller keeps its own insertion
     * point afterwards.
     */
    static void readWithContext(ElementReader context, ChildList parentNode) throws Exception {
        //init
        ChildList previousNode = context.getCurrentNode();
        context.setCurrentNode(parentNode);
        //execute
        BodyContentReader.readElements(context);
        //restore
        context.setCurrentNode(previousNode);
    }

    static void readElements(ElementReader context) throws Exception{
        XmlReader2 reader = context.getReader();
        // Returns the reader to the element itself, so the captured local name is the container
        // whose children the readNextChild loop walks.
        reader.moveToElement();
        String elementName = reader.getLocalName();
        while (reader.readNextChild(elementName))
        {
            BodyContentReader.readBodyElement(context);
        }
    }

    static void readBodyElement(ElementReader context) throws Exception{
        // Only the paragraph case sets this. True means the paragraph closed a section, so the
        // tree must be split after it.
        boolean readSection = false;
        XmlReader2 reader = context.getReader();
        switch (BODY_ELEMENT_NAMES.indexOf(reader.getLocalName()))
        {
            case  /*p*/0:
                readSection = ParagraphReader.readParagraph(context);
                break;

            case  /*tbl*/1:
                TableReader.readTable(context);
                break;

            case  /*bookmarkStart*/2:
                BorderWriter.readBookmarkStart(context);
                break;

            case  /*bookmarkEnd*/3:
                BorderWriter.readBookmarkEnd(context);
                break;

            case  /*commentRangeStart*/4:
                CommentRangeReader.readCommentRangeStart(context);
                break;

            case  /*commentRangeEnd*/5:
                CommentRangeReader.readCommentRangeEnd(context);
                break;

            case  /*permStart*/6:
                BorderWriter.readPermissionStart(context);
                break;

            case  /*permEnd*/7:
                BorderWriter.readPermissionEnd(context);
                break;

            case  /*moveFromRangeStart*/8:
                TrackedChangeReader.readRangeStart(context, true);
                break;

            case  /*moveFromRangeEnd*/9:
                TrackedChangeReader.readRangeEnd(context, true);
                break;

            case  /*moveToRangeStart*/10:
                TrackedChangeReader.readRangeStart(context, false);
                break;

            case  /*moveToRangeEnd*/11:
                TrackedChangeReader.readRangeEnd(context, false);
                break;

            case  /*sdt*/12:
                // Content controls at this level are read with the run-content variant of
                // SdtReader.
                SdtReader sdtReader = SdtReader.forRunContent();
                sdtReader.readSdt(context);
                break;

            case  /*customXml*/13:
                CustomXmlReader customXmlReader = CustomXmlReader.create();
                customXmlReader.read(context);
                break;

            case  /*altChunk*/14:
                AltChunkReader.readAltChunk(context);
                break;

            case  /*br*/15:
                // A break at body level does not become a node here. The text from readBreak is
                // appended to the reader's text builder, using fresh default run properties.
                reader.getTextBuilder().append(ContentReader2.readBreak(reader, new RunProperties()));
                break;

            case  /*pict*/16:
                // a picture outside a paragraph gets wrapped in a new paragraph
                boolean addRun = !context.getCurrentNode().canContain(new Run(context.getDocument()));
                if (addRun)
                    context.startNode(new Paragraph(context.getDocument()));
                ContentReader2.readPicture(context, new RunProperties());
                // Closes the wrapper paragraph opened above. Opening and closing are both keyed on
                // the same addRun flag, so they stay paired.
                if (addRun)
                    context.endNode(8);
                break;

            default:
                // An unrecognised element is treated as a transparent wrapper, and its children
                // are read as body content into the same current node.
                BodyContentReader.readElements(context);
                break;
        }

        if (readSection)
        {
            // The split happens only when the current node has type 3. It ends that node and then
            // a type-2 node, and opens a new Section2 with a SectionMarker inside it as the new
            // insertion point. Any other node type only produces a warning.
            if (context.getCurrentNode().getNodeType() == 3)
            {
                context.endNode(3);
                context.endNode(2);
                context.startNode(new Section2(context.getDocument()));
                context.startNode(new SectionMarker(context.getDocument()));
            }
            else
                context.warn("Unexpected section break, ignored.");
        }
    }
}
