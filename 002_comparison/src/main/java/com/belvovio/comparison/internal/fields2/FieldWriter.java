/*
 * Base for writers that turn fields into output while document content is written. The constructor
 * builds a map that resolveBookmark uses to find the field for a bookmark start node, and that
 * field goes to processField. processField dispatches on the field type code. Some types open a
 * hyperlink through the shared HyperlinkTracker, some write text through the TextWriter, some
 * update or reset the field itself. onFieldChar later closes links and clears the in-field-result
 * flag that processField raises for type 13. isSkippedField and isHiddenText read that flag
 * together with the hide-hidden-text option.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.NodeCharUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base class for field processing while writing document content.
 
 */
abstract class FieldWriter
{
    private boolean hideHiddenText;
    private boolean skipPageFields;
    private boolean insertHyperlinks;

    private TextWriter textWriter;
    private HyperlinkTracker linkTracker;

    private HashMap bookmarks;
    /**
     * Raised by processField for type 13 and lowered by onFieldChar for the same type.
     * isSkippedField and isHiddenText read it.
     */
    private boolean inFieldResult;

    protected FieldWriter(Document2 doc, boolean hideHiddenText, boolean skipPageFields,
                          boolean insertHyperlinks, TextWriter textWriter, HyperlinkTracker linkTracker)
    {
        this.hideHiddenText = hideHiddenText;
        this.skipPageFields = skipPageFields;
        this.insertHyperlinks = insertHyperlinks;
        this.textWriter = textWriter;
        this.linkTracker = linkTracker;

        bookmarks = NodeWalker2.parseToMap(doc);
    }

    protected void processField(Field field) throws Exception
    {
        // Each case that returns has fully handled the field. A case that breaks ends with nothing
        // written, for example type 3 when hyperlinks are off.
        switch (field.getStart().getFieldType())
        {
            case 3:
                if (insertHyperlinks)
                {
                    BookmarkReferenceField refField = (BookmarkReferenceField)field;
                    // With the field's insert-hyperlink flag set, a bookmark named Intro gives
                    // "#Intro". Otherwise the fixed "nowhere" anchor is used. If a link is already
                    // open, tryOpenLink opens nothing.
                    String href = refField.getInsertHyperlink()
                        ? StringCompare.format("#{0}", refField.getBookmarkName())
                        : StringCompare.format("#{0}", "nowhere");
                    linkTracker.tryOpenLink(href, "", false, true);
                    return;
                }
                break;

            case 13:
                // Only the flag changes here. The matching field character in onFieldChar lowers
                // it again.
                inFieldResult = true;
                return;

            case 31:
                field.getStart().getField().update();
                return;

            case 33:
                // A result other than "1" is overwritten with "1" and nothing is written. A field
                // that already shows "1" falls to the break, also writing nothing.
                if (!"1".equals(field.getResult()))
                {
                    field.setResult("1");
                    return;
                }
                break;

            case 50:
            case 51:
            {
                if (field.getType() != 51)
                    field.getType();

                NodeRange range = field.getDisplayRange();
                if (range != null)
                {
                    // Nesting depth of inner fields; only nodes outside of them are written.
                    int depth = 0;
                    // Type 22 raises the depth, 23 lowers it, and 24 lowers it only when the
                    // separator node reports no separator. Example sequence 22, x, 24 with
                    // separator, y, 23, z: x and y sit at depth 1 and are skipped, and only z, at
                    // depth 0, has its InlineNode ancestor written.
                    NodeRangeEnumerator enumerator = new NodeRangeEnumerator(range);
                    while (enumerator.moveNext(true))
                    {
                        Node2 node = enumerator.getCurrent();
                        switch (node.getNodeType())
                        {
                            case 22:
                                depth++;
                                break;

                            case 23:
                                depth--;
                                break;

                            case 24:
                                if (!((SeparatorNode)node).hasSeparator())
                                    depth--;
                                break;

                            default:
                                if (depth == 0)
                                {
                                    InlineNode inline = NodeCharUtil.findAncestor(node, InlineNode.class);
                                    if (inline != null)
                                        textWriter.writeInline(inline);
                                }
                                break;
                        }
                    }
                }
                return;
            }

            case 57:
            {
                field.getType();
                // A parsed char code of 0 writes nothing. Otherwise the font starts from the run
                // properties at the field end node, and the symbol's font name replaces the font
                // name only if non-empty, and its size replaces the size only if above zero.
                SymbolFieldCode symbol = SymbolFieldCode.parse(field.getFieldCode());
                if (symbol.getCharCode() != 0)
                {
                    SeparatorNode end = field.getEnd();
                    TextFont font = new TextFont(RunPropsHelper.fromNode(end, 1), field.getEnd().getDocument());
                    if (TextUtil.hasText(symbol.getFontName()))
                        font.setName(symbol.getFontName());

                    if (symbol.getFontSize() > 0.0)
                        font.setSize(symbol.getFontSize());

                    textWriter.writeText(Character.toString(symbol.getChar()), font);
                }
                return;
            }

            case 72:
                if (insertHyperlinks)
                {
                    BookmarkLinkField linkField = (BookmarkLinkField)field;
                    String href = linkField.getInsertHyperlink()
                        ? StringCompare.format("#{0}", linkField.getBookmarkName())
                        : StringCompare.format("#{0}", "nowhere");
                    linkTracker.tryOpenLink(href, "", false, true);
                    return;
                }
                break;

            case 88:
            {
                HyperlinkField hyperlink = (HyperlinkField)field;
                // Opened regardless of the insertHyperlinks option. onFieldChar closes it
                // unconditionally for the same type.
                linkTracker.tryOpenLink(hyperlink.getHRef(), hyperlink.getTarget(), false, false);
                return;
            }

            default:
                // Only types that FieldResultText supports write anything. Each result run is
                // written with a font built from that run's own properties.
                if (FieldResultText.isSupported(field.getStart().getFieldType()))
                {
                    field.getType();
                    ArrayList<Run> runs = FieldResultText.getRuns(field);
                    for (Run run : runs)
                    {
                        TextFont font = new TextFont(run.getRunProps(), run.getDocument());
                        textWriter.writeText(run.getText(), font);
                    }
                }
                break;
        }
    }

    abstract void writeFieldStart(NestedFieldNode nodeToRender) throws Exception;

    abstract int getFieldKind(FieldInfo field) throws Exception;

    final void resolveBookmark(FieldDataNode bookmarkStart) throws Exception
    {
        // Bookmark starts that have no entry in the map are ignored.
        Field field = (Field)bookmarks.get(bookmarkStart);
        if (field != null)
            processField(field);
    }

    void onFieldChar(SeparatorNode fieldChar) throws Exception
    {
        // Types 3 and 72 close the link only when hyperlinks are enabled, matching processField,
        // which opens them only then.
        switch (fieldChar.getFieldType())
        {
            case 3:
            case 72:
                if (insertHyperlinks)
                    linkTracker.clearLink();
                break;

            case 13:
                inFieldResult = false;
                break;

            case 88:
                // Close any open field link.
                linkTracker.clearLink();
                break;
        }
    }

    final boolean isSkippedField(int type)
    {
        // Types 6 and 57 are always skipped. Type 37 is skipped only while inside a field result
        // with hidden text not being hidden.
        switch (type)
        {
            case 6:
            case 57:
                return true;

            case 37:
                if (inFieldResult && !hideHiddenText)
                    return true;
                break;

            case 70:
                return !skipPageFields;
        }

        return false;
    }

    final boolean isHiddenText(Run run)
    {
        // Returns true only when hidden text is not hidden, the writer is inside a field result,
        // the nearest FieldDataNode above the run's parent has type 37, and the run's text is
        // numeric according to TextUtil.
        if (!hideHiddenText && inFieldResult)
        {
            FieldDataNode fieldBegin =
                NodeCharUtil.findAncestor(run.getParentNode(), FieldDataNode.class);
            if (fieldBegin != null)
            {
                if (fieldBegin.getFieldType() == 37)
                {
                    return TextUtil.isNumericText(run.getText());
                }

                return false;
            }

            return false;
        }

        return false;
    }
}
