package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Specifies the type of node.
 */
@Deprecated
@Public
public final class ComparisonNodeType extends Enum
{
    /**
     * Represents all node types. Used by pre-order and post-order tree traversal.
     */
    public static final int Any = 0;

    /**
     * Represents a document node.
     * <p/>
     * This is always the root node of the document tree.
     */
    public static final int Document = 1;

    /**
     * Represents a section node.
     */
    public static final int Section = 2;

    /**
     * Represents a body node, which is a container of block level nodes, such as paragraphs and tables.
     * <p/>
     * For example, sections in Microsoft Word have up to three body nodes: the main text body, the headers, and the footers.
     */
    public static final int Body = 3;

    /**
     * Represents a headers and footers container.
     * <p/>
     * This is a container for up to six headers or footers in a section, as specified by the HeaderFooterType: Primary, FirstPage, or EvenPage
     */
    public static final int HeaderFooter = 4;

    /**
     * Represents a table node.
     */
    public static final int Table = 5;

    /**
     * Represents a row node.
     */
    public static final int Row = 6;

    /**
     * Represents a cell node.
     */
    public static final int Cell = 7;

    /**
     * Represents a paragraph node.
     */
    public static final int Paragraph = 8;

    /**
     * Represents a marker for the start of the bookmarked area. Supports changes tracking.
     */
    public static final int BookmarkStart = 9;

    /**
     * Represents a marker for the end of the bookmarked area. Supports changes tracking.
     */
    public static final int BookmarkEnd = 10;

    /**
     * Represents the beginning of the range of editable nodes. Supports changes tracking.
     */
    public static final int EditableRangeStart = 11;

    /**
     * Represents the end of the range of editable nodes. Supports changes tracking.
     */
    public static final int EditableRangeEnd = 12;

    /**
     * Represents a marker for the start of a range of tracked nodes that were moved to a different place (i.e. their original position). Does not support changes tracking.
     */
    public static final int MoveFromRangeStart = 13;

    /**
     * Represents a marker for the end of the range of tracked nodes that were moved to another place.
     */
    public static final int MoveFromRangeEnd = 14;

    /**
     * Represents a marker for the start of a range of tracked nodes that were moved from a different place (i.e. their new position).
     */
    public static final int MoveToRangeStart = 15;

    /**
     * Represents a marker for the end of the range of tracked nodes that were moved from a different place.
     */
    public static final int MoveToRangeEnd = 16;

    /**
     * Represents a group of shapes. Supports changes tracking.
     */
    public static final int GroupShape = 17;

    /**
     * Represents a WordArt shape, an OfficeArt shape, a picture, or an OLE object. Supports changes tracking.
     * <p/>
     * Represents a node that can be a child of a paragraph. Used by all the OfficeArt DrawingML nodes, not just by shapes. This excludes simple drawing objects such as tables.
     * <p/>
     * The <b>Shape</b> type nodes can be found in Microsoft Word 97 - 2013 documents. In all WordprocessingML documents, for Microsoft drawing objects, creates the type <b>DrawingML</b>.
     */
    public static final int Shape = 18;

    /**
     * Represents a comment. Supports changes tracking.
     */
    public static final int Comment = 19;

    /**
     * Represents a footnote or endnote. Supports changes tracking.
     */
    public static final int Footnote = 20;

    /**
     * Represents a run of formatting elements, such as fonts and styles.
     */
    public static final int Run = 21;

    /**
     * Represents a special character that starts a field.
     * <p/>
     * Supports changes tracking.
     */
    public static final int FieldStart = 22;

    /**
     * Represents the special character that separates a field from its result.
     * <p/>
     * Supports changes tracking.
     */
    public static final int FieldSeparator = 23;

    /**
     * Represents a special character that ends a field.
     * <p/>
     * Supports changes tracking.
     */
    public static final int FieldEnd = 24;

    /**
     * Represents a legacy form field.
     */
    public static final int FormField = 25;

    /**
     * Represents a special character, such as a line break, a tab, or a footnote. Excludes field characters.
     * <p/>
     * Supports changes tracking.
     */
    public static final int SpecialChar = 26;

    /**
     * Represents a smart tag node.
     * <p/>
     * Smart tag nodes are unusual in that they are classified as runs, but they can contain other runs as children, and they can be children of paragraphs and hyperlinks.
     * Supports changes tracking.
     */
    public static final int SmartTag = 27;

    /**
     * Represents a custom XML markup.
     * <p/>
     * Custom XML markup nodes are unusual in that they are classified as runs, but they can contain other runs as children, and they can be children of paragraphs and hyperlinks.
     * Supports changes tracking.
     */
    public static final int CustomXmlMarkup = 28;

    /**
     * Represents a Structured Document Tag.
     * <p/>
     * This is a container for block level or inline level structured document tags. It is a container for other nodes.
     * Supports changes tracking.
     */
    public static final int StructuredDocumentTag = 29;

    /**
     * Represents a Glossary Document.
     * <p/>
     * This is a container for document parts.
     */
    public static final int GlossaryDocument = 30;

    /**
     * Represents a Building Block Entry (Document Part).
     */
    public static final int BuildingBlock = 31;

    /**
     * Represents the marker for the start of a range of comments.
     */
    public static final int CommentRangeStart = 32;

    /**
     * Represents the marker for the end of a range of comments.
     */
    public static final int CommentRangeEnd = 33;

    /**
     * Represents a DrawingML shape.
     * <p/>
     * Such shapes can exist in Word 2007 and later documents (they are often used by Word 2013). The DrawingML shapes have child nodes (shape, group, ink, etc.)
     * which contain information related to the particular type of the shape.
     * <p/>
     * The <b>Shape</b> type nodes can be found in Microsoft Word 97 - 2013 documents. In all WordprocessingML documents, for Microsoft drawing objects,
     * creates the type <b>DrawingML</b>.
     * Supports changes tracking.
     */
    public static final int DrawingML = 34;

    /**
     * Represents an OfficeMath node.
     * <p/>
     * Such shapes can exist in Word 2007 and later documents (they are often used by Word 2013). The DrawingML shapes have child nodes (m:oMathPara, m:oMath, etc.)
     * which contain information related to the particular type of the shape.
     * Supports changes tracking.
     */
    public static final int OfficeMath = 35;

    /**
     * Represents a sub document object, such as a header/footer, or an endnote.
     * <p/>
     * This node can be a parent of such nodes as Section, Body, Paragraph, HeaderFooter, Row, Cell, etc.
     * This is also the most parent node for the Paragraph, Cell, Table nodes from Footnotes.
     */
    public static final int SubDocument = 36;

    /**
     * Represents a system node.
     * <p/>
     * This node can be a parent of such nodes as GroupShape, Shape, SmartTag, CustomXmlMarkup, SdtBlock, SdtInline, BuildingBlock, GlossaryDocument, DrawingML, OfficeMath.
     * Many system nodes are assigned the content block nodes - paragraphs and tables. The list of possible system node's children is wider than that of the SubDocument.
     * This node can occur between paragraphs, tables in the same level-of-the-tree.
     */
    public static final int System = 37;

    /**
     * Represents a null node.
     * <p/>
     * This is an experimental node that is populated by the empty nodes. This node should never been found in a document tree.
     */
    public static final int Null = 38;

    /**
     * Represents a column node. This node is experimental and doesn't appear on a document tree while creating ComparisonSaveOptions.exportFormattingOnly.
     */
    public static final int Column = 39;

    /**
     * Represents a hyperlink node. This node is experimental and doesn't appear on a document tree while creating ComparisonSaveOptions.exportFormattingOnly.
     */
    public static final int HyperLink = 40;

    /**
     * Runs once, on class initialization. Reading the inlined int constants alone does not trigger
     * it. Values run from 0 to 40 with no gaps, 41 names in all, and each is distinct.
     */
    static
    {
        // The addConstant calls sit in an instance initializer of this anonymous SimpleEnum
        // subclass, so they run before register receives the object.
        Enum.register(new SimpleEnum(ComparisonNodeType.class, Integer.class)
        {
            {
                // Any is 0, which is also the default of an int. By its own description it stands
                // for every node type, so it works as a filter value and not as the type of a real
                // node.
                addConstant("Any", ComparisonNodeType.Any);
                addConstant("Document", ComparisonNodeType.Document);
                addConstant("Section", ComparisonNodeType.Section);
                addConstant("Body", ComparisonNodeType.Body);
                addConstant("HeaderFooter", ComparisonNodeType.HeaderFooter);
                addConstant("Table", ComparisonNodeType.Table);
                addConstant("Row", ComparisonNodeType.Row);
                addConstant("Cell", ComparisonNodeType.Cell);
                addConstant("Paragraph", ComparisonNodeType.Paragraph);
                // Start and end markers sit on adjacent values with start first: BookmarkStart/End
                // 9/10, EditableRangeStart/End 11/12, MoveFromRangeStart/End 13/14,
                // MoveToRangeStart/End 15/16 and CommentRangeStart/End 32/33.
                addConstant("BookmarkStart", ComparisonNodeType.BookmarkStart);
                addConstant("BookmarkEnd", ComparisonNodeType.BookmarkEnd);
                addConstant("EditableRangeStart", ComparisonNodeType.EditableRangeStart);
                addConstant("EditableRangeEnd", ComparisonNodeType.EditableRangeEnd);
                addConstant("MoveFromRangeStart", ComparisonNodeType.MoveFromRangeStart);
                addConstant("MoveFromRangeEnd", ComparisonNodeType.MoveFromRangeEnd);
                addConstant("MoveToRangeStart", ComparisonNodeType.MoveToRangeStart);
                addConstant("MoveToRangeEnd", ComparisonNodeType.MoveToRangeEnd);
                addConstant("GroupShape", ComparisonNodeType.GroupShape);
                addConstant("Shape", ComparisonNodeType.Shape);
                addConstant("Comment", ComparisonNodeType.Comment);
                addConstant("Footnote", ComparisonNodeType.Footnote);
                addConstant("Run", ComparisonNodeType.Run);
                // FieldStart, FieldSeparator and FieldEnd take 22, 23 and 24, in the order those
                // characters occur within one field.
                addConstant("FieldStart", ComparisonNodeType.FieldStart);
                addConstant("FieldSeparator", ComparisonNodeType.FieldSeparator);
                addConstant("FieldEnd", ComparisonNodeType.FieldEnd);
                addConstant("FormField", ComparisonNodeType.FormField);
                addConstant("SpecialChar", ComparisonNodeType.SpecialChar);
                addConstant("SmartTag", ComparisonNodeType.SmartTag);
                addConstant("CustomXmlMarkup", ComparisonNodeType.CustomXmlMarkup);
                addConstant("StructuredDocumentTag", ComparisonNodeType.StructuredDocumentTag);
                addConstant("GlossaryDocument", ComparisonNodeType.GlossaryDocument);
                addConstant("BuildingBlock", ComparisonNodeType.BuildingBlock);
                addConstant("CommentRangeStart", ComparisonNodeType.CommentRangeStart);
                addConstant("CommentRangeEnd", ComparisonNodeType.CommentRangeEnd);
                addConstant("DrawingML", ComparisonNodeType.DrawingML);
                addConstant("OfficeMath", ComparisonNodeType.OfficeMath);
                addConstant("SubDocument", ComparisonNodeType.SubDocument);
                // Inside this class the simple name System means this int field, not
                // java.lang.System. An expression such as System.out would not compile here, so
                // the platform class must be written in full as java.lang.System.
                addConstant("System", ComparisonNodeType.System);
                // Null is an ordinary int constant, 38, and has nothing to do with Java null. A
                // node whose type is Null is still a non-null reference.
                addConstant("Null", ComparisonNodeType.Null);
                addConstant("Column", ComparisonNodeType.Column);
                addConstant("HyperLink", ComparisonNodeType.HyperLink);
            }
        });
    }

    /**
     * This constructor blocks instantiation; node types travel as plain int, so the compiler does
     * not restrict them to these values.
     */
    private ComparisonNodeType()
    {
    }
}
