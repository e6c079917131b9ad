/*
 * Dispatches the child elements of a page's XML stream to readers chosen by local name. process
 * moves to content and hands each child of the current element to processNode, while finish
 * handles the element the reader is on. processNode looks the name up in a fixed keyword index and
 * calls the matching reader, or drops the element's content for binData. Unknown names go back
 * through process, which descends into their children. Every path ends with pageNode.endElement,
 * and a paragraph read that reports true is closed with endParagraph first.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.KeywordIndex;

final class XmlElementHandler extends RenderPaint
{
    /**
     * Used only for frame content, which it writes into a temporary container.
     */
    private NodeWriter nodeWriter;
    private static final KeywordIndex elementNames;
    
    XmlElementHandler(final NodeWriter nodeWriter) {
        this.nodeWriter = nodeWriter;
    }
    
    @Override
    final void process(final PageNode pageNode) throws Exception {
        final XmlNodeReader reader;
        (reader = pageNode.getReader()).moveToContent();
        // Captured before the loop, because the reader moves onto the children during it;
        // readNextChild receives this name on each pass.
        final String localName = reader.getLocalName();
        while (reader.readNextChild(localName)) {
            this.processNode(pageNode, null);
        }
    }
    
    @Override
    final void finish(final PageNode pageNode) throws Exception {
        this.processNode(pageNode, null);
    }
    
    final void processNode(final PageNode pageNode, final Item item) throws Exception {
        boolean b = false;
        final XmlNodeReader reader = pageNode.getReader();
        // Inside custom XML the element is not read: a warning is raised and only endElement runs.
        if (pageNode.isInsideCustomXml()) {
            pageNode.warn(1, 13, "Violation of i4i's patent #5,787,449. Custom xml will no longer be supported.");
        }
        else {
            // The index follows the order of names in the static block, from p at 0 to hdr at 10;
            // any other result falls to default.
            switch (XmlElementHandler.elementNames.indexOf(reader.getLocalName())) {
                case 0: {
                    b = DefaultSettings.getInstance().readParagraph(pageNode);
                    break;
                }
                case 1: {
                    TableReader.read(pageNode);
                    break;
                }
                case 2: {
                    FieldFactory.read(pageNode);
                    break;
                }
                case 3: {
                    pageNode.readSectionProperties(true);
                    break;
                }
                case 4: {
                    // binData content is skipped without building any nodes.
                    pageNode.skipElement();
                    break;
                }
                case 5: {
                    this.processFrame(pageNode);
                    break;
                }
                case 6: {
                    NodeComparerHelper.readPermissionStart(pageNode);
                    break;
                }
                case 7: {
                    NodeComparerHelper.readPermissionEnd(pageNode);
                    break;
                }
                case 8: {
                    final TextRun3 textRun3;
                    (textRun3 = new TextRun3(pageNode.getDocument())).setText(Character.toString(BaseRenderer.readBreakChar(reader, textRun3.getRunProperties())));
                    pageNode.appendNode(textRun3, null);
                    break;
                }
                case 9:
                case 10: {
                    RenderState.readHeaderFooter(pageNode);
                    break;
                }
                default: {
                    // Unknown elements recurse through process, so their children are dispatched
                    // here in turn.
                    this.process(pageNode);
                    break;
                }
            }
            // The location is recorded after the element has been read, so it reflects where the
            // reader stopped.
            if (item != null) {
                item.setLocation(reader.getLocation());
            }
            if (b) {
                pageNode.endParagraph();
            }
        }
        pageNode.endElement();
    }
    
    private void processFrame(final PageNode pageNode) throws Exception {
        // The current container is saved, replaced by a fresh block for the frame's content, and
        // restored afterwards. Without the restore, later siblings would land in the frame block.
        final CompositeNode container = pageNode.getCurrentContainer();
        pageNode.setCurrentContainer(new BlockNode2(pageNode.getDocument()));
        this.nodeWriter.write(pageNode);
        pageNode.appendNode(pageNode.getCurrentContainer().getContent(), container);
        pageNode.setCurrentContainer(container);
    }
    
    static {
        // This order fixes the switch cases in processNode; inserting a name shifts every later
        // case.
        elementNames = new KeywordIndex("p", "tbl", "annotation", "sectPr", "binData", "pict", "permStart", "permEnd", "br", "ftr", "hdr");
    }
}
