/*
 * Chooses one FieldRecord wrapper for a content element by asking CssUtils.findOfType for one node
 * type after another and wrapping the first object it finds. The order of these lookups is the
 * only thing that decides between types. An element that answers to several types always gets the
 * wrapper of the earliest one in the chain. Each wrapper is built from the object the lookup
 * returned, not from the element itself, and the static method keeps no state between calls. When
 * all 68 lookups come back null the caller receives null.
 */
package com.belvovio.comparison.internal.vendor.libs.pdf.engine.wrappers;

import com.belvovio.comparison.internal.vendor.libs.pdf.engine.content.ContentElement;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ActionNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ArtifactNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ArtifactOwner;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.Border;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.Border3Node;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.BookmarkNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.CellNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.CellRefNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.CharNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ChartNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ColorNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ColumnCollection;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ContainerNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ContentNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ContentStream;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.DeepCloneNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.DefaultStrings;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.DocumentNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.EmptyNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.FieldNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.FieldTypeTable;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.FontNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.FooterNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.FormNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.GraphicNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.GraphicsRendererNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.HeaderNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.HyperlinkNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ImageNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.Layout;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.LegendNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.LinkNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ListNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.Margin;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.MarkNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.NoteNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.NumberingNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.Operator;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.OutlineNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.PageNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ParagraphNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ParagraphStyleNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.PathNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.PropertyNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.RectangleNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ResourceLoadingCallback;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.RowNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SeparatorNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SetFontFamilyNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SetFontHeaderNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SetFontNameNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SettingsNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ShadingNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ShapeNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SignatureNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.StartNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.StyleNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.SyntaxException;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TagNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TableNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TemplateNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TextBlockNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TextNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TokenInfo;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TooltipNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.TypedNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.ViewNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.nodes.WidgetNode;
import com.belvovio.comparison.internal.vendor.libs.pdf.engine.utils.CssUtils;

/**
 * Creates the wrapper for the first node type, in a fixed order, that the element holds;
 * null if none matches.
 */
public class ElementWrapperFactory
{
    /**
     * Runs up to 68 lookups in sequence and stops at the first non-null result, so an element that
     * matches nothing, or matches only WidgetNode, pays for all 68. Each branch passes the found
     * node straight to one wrapper constructor. To add a type, insert a lookup-and-return pair at
     * the position whose precedence it should have. Moving an existing pair can change which
     * wrapper existing inputs receive. The declared return type is FieldRecord, so every wrapper
     * constructed here must be assignable to it.
     */
    public static FieldRecord createWrapper(ContentElement contentElement)
    {
        // SetFontNameNode is looked up first, so it takes precedence over every other type; an
        // element that also yields a StyleNode or a TextNode is still wrapped as SetFontNameOp.
        SetFontNameNode setFontNameElement = CssUtils.<SetFontNameNode>findOfType(contentElement, SetFontNameNode.class);
        if (setFontNameElement != null)
        {
            return new SetFontNameOp(setFontNameElement);
        }

        // ArtifactOwner is checked well before ArtifactNode further down, so an element yielding
        // both becomes an ArtifactOwnerWrapper and the Artifact branch is never reached for it.
        ArtifactOwner artifactOwner = CssUtils.<ArtifactOwner>findOfType(contentElement, ArtifactOwner.class);
        if (artifactOwner != null)
        {
            return new ArtifactOwnerWrapper(artifactOwner);
        }

        // StyleNode comes many steps ahead of ParagraphStyleNode; if one element yields both, the
        // result is a Style.
        StyleNode styleNode = CssUtils.<StyleNode>findOfType(contentElement, StyleNode.class);
        if (styleNode != null)
        {
            return new Style(styleNode);
        }

        // Worked case: an element yielding both a TextNode and a ParagraphNode returns here as a
        // TextNodeWrapper, because the paragraph lookup comes later; the same holds against
        // TextBlockNode much further down.
        TextNode textElement = CssUtils.<TextNode>findOfType(contentElement, TextNode.class);
        if (textElement != null)
        {
            return new TextNodeWrapper(textElement);
        }

        // GraphicNode is looked up before GraphicsRendererNode and ShapeNode, so those two get
        // their own wrappers only for elements that yield no GraphicNode.
        GraphicNode graphicsElement = CssUtils.<GraphicNode>findOfType(contentElement, GraphicNode.class);
        if (graphicsElement != null)
        {
            return new GraphicNodeWrapper(graphicsElement);
        }

        DeepCloneNode deepCloneElement = CssUtils.<DeepCloneNode>findOfType(contentElement, DeepCloneNode.class);
        if (deepCloneElement != null)
        {
            return new DeepCloneable(deepCloneElement);
        }

        // The lookup tests for EmptyNode, whatever the variable is called, and a hit produces an
        // EmptyRecord.
        EmptyNode appendNodeElement = CssUtils.<EmptyNode>findOfType(contentElement, EmptyNode.class);
        if (appendNodeElement != null)
        {
            return new EmptyRecord(appendNodeElement);
        }

        StartNode startNodeElement = CssUtils.<StartNode>findOfType(contentElement, StartNode.class);
        if (startNodeElement != null)
        {
            return new StartOp(startNodeElement);
        }

        // A DocumentNode hit returns a DocumentFactory as the record, so later types such as
        // PageNode or ContentNode are never consulted for that element.
        DocumentNode documentNode = CssUtils.<DocumentNode>findOfType(contentElement, DocumentNode.class);
        if (documentNode != null)
        {
            return new DocumentFactory(documentNode);
        }

        // The font-setting types are not adjacent: SetFontNameNode is first, but SetFontHeaderNode
        // and SetFontFamilyNode come after DocumentNode, so a DocumentNode hit hides both of them.
        SetFontHeaderNode setFontHeaderNodeElement = CssUtils.<SetFontHeaderNode>findOfType(contentElement, SetFontHeaderNode.class);
        if (setFontHeaderNodeElement != null)
        {
            return new SetFontHeaderOp(setFontHeaderNodeElement);
        }

        SetFontFamilyNode setFontFamilyNodeElement = CssUtils.<SetFontFamilyNode>findOfType(contentElement, SetFontFamilyNode.class);
        if (setFontFamilyNodeElement != null)
        {
            return new SetFontFamilyOp(setFontFamilyNodeElement);
        }

        ArtifactNode artifactNode = CssUtils.<ArtifactNode>findOfType(contentElement, ArtifactNode.class);
        if (artifactNode != null)
        {
            return new Artifact(artifactNode);
        }

        // Border3Node is tested before the plain Border lookup, so an element yielding both is
        // wrapped as Border3 and never as BorderWrapper.
        Border3Node borderOp = CssUtils.<Border3Node>findOfType(contentElement, Border3Node.class);
        if (borderOp != null)
        {
            return new Border3(borderOp);
        }

        // ParagraphNode precedes ParagraphStyleNode, so an element yielding both is wrapped as
        // ParagraphNodeWrapper.
        ParagraphNode paragraphElement = CssUtils.<ParagraphNode>findOfType(contentElement, ParagraphNode.class);
        if (paragraphElement != null)
        {
            return new ParagraphNodeWrapper(paragraphElement);
        }

        GraphicsRendererNode graphicsOpElement = CssUtils.<GraphicsRendererNode>findOfType(contentElement, GraphicsRendererNode.class);
        if (graphicsOpElement != null)
        {
            return new GraphicsRenderer(graphicsOpElement);
        }

        MarkNode markElement = CssUtils.<MarkNode>findOfType(contentElement, MarkNode.class);
        if (markElement != null)
        {
            return new MarkNodeWrapper(markElement);
        }

        // CellRefNode is tested ahead of CellNode, RowNode and TableNode; an element yielding a
        // CellRefNode and a CellNode therefore becomes a CellRef.
        CellRefNode cellRefNode = CssUtils.<CellRefNode>findOfType(contentElement, CellRefNode.class);
        if (cellRefNode != null)
        {
            return new CellRef(cellRefNode);
        }

        RectangleNode rectangleNode = CssUtils.<RectangleNode>findOfType(contentElement, RectangleNode.class);
        if (rectangleNode != null)
        {
            return new RectangleValue(rectangleNode);
        }

        ShapeNode shapeNode = CssUtils.<ShapeNode>findOfType(contentElement, ShapeNode.class);
        if (shapeNode != null)
        {
            return new ShapeNodeWrapper(shapeNode);
        }

        // A TypedNode hit yields a TypedElementWrapper, whose property step calls apply on the
        // wrapped node.
        TypedNode typedNodeElement = CssUtils.<TypedNode>findOfType(contentElement, TypedNode.class);
        if (typedNodeElement != null)
        {
            return new TypedElementWrapper(typedNodeElement);
        }

        ColorNode colorNode = CssUtils.<ColorNode>findOfType(contentElement, ColorNode.class);
        if (colorNode != null)
        {
            return new ColorNodeWrapper(colorNode);
        }

        CharNode charNode = CssUtils.<CharNode>findOfType(contentElement, CharNode.class);
        if (charNode != null)
        {
            return new CharNodeWrapper(charNode);
        }

        Border border = CssUtils.<Border>findOfType(contentElement, Border.class);
        if (border != null)
        {
            return new BorderWrapper(border);
        }

        ColumnCollection columnCollection = CssUtils.<ColumnCollection>findOfType(contentElement, ColumnCollection.class);
        if (columnCollection != null)
        {
            return new ColumnCollectionWrapper(columnCollection);
        }

        ListNode listNode = CssUtils.<ListNode>findOfType(contentElement, ListNode.class);
        if (listNode != null)
        {
            return new ListNodeWrapper(listNode);
        }

        // A SeparatorNode is wrapped in NullValueNode rather than in a class named after it, so
        // callers that test the wrapper's class must expect NullValueNode here.
        SeparatorNode separatorNode = CssUtils.<SeparatorNode>findOfType(contentElement, SeparatorNode.class);
        if (separatorNode != null)
        {
            return new NullValueNode(separatorNode);
        }

        HeaderNode headerNode = CssUtils.<HeaderNode>findOfType(contentElement, HeaderNode.class);
        if (headerNode != null)
        {
            return new HeaderNodeWrapper(headerNode);
        }

        // A SyntaxException found by the lookup is wrapped and returned like any node; nothing
        // here throws it, so the caller gets an ordinary FieldRecord for it.
        SyntaxException syntaxException = CssUtils.<SyntaxException>findOfType(contentElement, SyntaxException.class);
        if (syntaxException != null)
        {
            return new SyntaxExceptionWrapper(syntaxException);
        }

        FooterNode footerNode = CssUtils.<FooterNode>findOfType(contentElement, FooterNode.class);
        if (footerNode != null)
        {
            return new FooterNodeWrapper(footerNode);
        }

        TextBlockNode textBlockNode = CssUtils.<TextBlockNode>findOfType(contentElement, TextBlockNode.class);
        if (textBlockNode != null)
        {
            return new TextBlockNodeWrapper(textBlockNode);
        }

        DefaultStrings defaultTextStringsNode = CssUtils.<DefaultStrings>findOfType(contentElement, DefaultStrings.class);
        if (defaultTextStringsNode != null)
        {
            return new DefaultStringsWrapper(defaultTextStringsNode);
        }

        // TokenInfo maps to AbstractGraphics, another case where the wrapper class does not share
        // the node's name.
        TokenInfo tokenInfo = CssUtils.<TokenInfo>findOfType(contentElement, TokenInfo.class);
        if (tokenInfo != null)
        {
            return new AbstractGraphics(tokenInfo);
        }

        PageNode pageNode = CssUtils.<PageNode>findOfType(contentElement, PageNode.class);
        if (pageNode != null)
        {
            return new PageNodeWrapper(pageNode);
        }

        LinkNode linkNode = CssUtils.<LinkNode>findOfType(contentElement, LinkNode.class);
        if (linkNode != null)
        {
            return new LinkNodeWrapper(linkNode);
        }

        ImageNode imageNode = CssUtils.<ImageNode>findOfType(contentElement, ImageNode.class);
        if (imageNode != null)
        {
            return new ImageNodeWrapper(imageNode);
        }

        Layout layoutNode = CssUtils.<Layout>findOfType(contentElement, Layout.class);
        if (layoutNode != null)
        {
            return new LayoutWrapper(layoutNode);
        }

        // ContainerNode is tested long before ContentNode, so a ContentNodeWrapper is produced
        // only for elements that yield no container and none of the other earlier types.
        ContainerNode containerElement = CssUtils.<ContainerNode>findOfType(contentElement, ContainerNode.class);
        if (containerElement != null)
        {
            return new ContainerNodeWrapper(containerElement);
        }

        Margin marginNode = CssUtils.<Margin>findOfType(contentElement, Margin.class);
        if (marginNode != null)
        {
            return new MarginWrapper(marginNode);
        }

        NumberingNode numberingNode = CssUtils.<NumberingNode>findOfType(contentElement, NumberingNode.class);
        if (numberingNode != null)
        {
            return new NumberingNodeWrapper(numberingNode);
        }

        // Cell, row and table are tried in that order: an element yielding both a RowNode and a
        // TableNode becomes a RowNodeWrapper, and one yielding a CellNode as well becomes a
        // TableCell.
        CellNode cellNode = CssUtils.<CellNode>findOfType(contentElement, CellNode.class);
        if (cellNode != null)
        {
            return new TableCell(cellNode);
        }

        RowNode rowNode = CssUtils.<RowNode>findOfType(contentElement, RowNode.class);
        if (rowNode != null)
        {
            return new RowNodeWrapper(rowNode);
        }

        TableNode tableNode = CssUtils.<TableNode>findOfType(contentElement, TableNode.class);
        if (tableNode != null)
        {
            return new TableNodeWrapper(tableNode);
        }

        ChartNode chartNode = CssUtils.<ChartNode>findOfType(contentElement, ChartNode.class);
        if (chartNode != null)
        {
            return new ChartNodeWrapper(chartNode);
        }

        Operator operatorNode = CssUtils.<Operator>findOfType(contentElement, Operator.class);
        if (operatorNode != null)
        {
            return new OperatorWrapper(operatorNode);
        }

        ContentStream contentStreamNode = CssUtils.<ContentStream>findOfType(contentElement, ContentStream.class);
        if (contentStreamNode != null)
        {
            return new ContentStreamWrapper(contentStreamNode);
        }

        // ResourceLoadingCallback is looked up and wrapped like the node types; the object found
        // is handed to its wrapper and is not invoked here.
        ResourceLoadingCallback resourceLoadingCallbackNode = CssUtils.<ResourceLoadingCallback>findOfType(contentElement, ResourceLoadingCallback.class);
        if (resourceLoadingCallbackNode != null)
        {
            return new ResourceLoadingCallbackWrapper(resourceLoadingCallbackNode);
        }

        ShadingNode shadingElement = CssUtils.<ShadingNode>findOfType(contentElement, ShadingNode.class);
        if (shadingElement != null)
        {
            return new ShadingNodeWrapper(shadingElement);
        }

        PathNode pathNode = CssUtils.<PathNode>findOfType(contentElement, PathNode.class);
        if (pathNode != null)
        {
            return new PathNodeWrapper(pathNode);
        }

        // FieldTypeTable is looked up well before FieldNode, so a FieldNodeWrapper is created only
        // when this lookup returns null.
        FieldTypeTable fieldTypeTable = CssUtils.<FieldTypeTable>findOfType(contentElement, FieldTypeTable.class);
        if (fieldTypeTable != null)
        {
            return new FieldTypeTableWrapper(fieldTypeTable);
        }

        FontNode fontNode = CssUtils.<FontNode>findOfType(contentElement, FontNode.class);
        if (fontNode != null)
        {
            return new FontNodeWrapper(fontNode);
        }

        ParagraphStyleNode paragraphStyleNode = CssUtils.<ParagraphStyleNode>findOfType(contentElement, ParagraphStyleNode.class);
        if (paragraphStyleNode != null)
        {
            return new ParagraphStyleNodeWrapper(paragraphStyleNode);
        }

        BookmarkNode bookmarkNode = CssUtils.<BookmarkNode>findOfType(contentElement, BookmarkNode.class);
        if (bookmarkNode != null)
        {
            return new BookmarkNodeWrapper(bookmarkNode);
        }

        // HyperlinkNode sits far below LinkNode, so an element yielding both is wrapped as a
        // LinkNodeWrapper at the earlier step.
        HyperlinkNode hyperlinkNode = CssUtils.<HyperlinkNode>findOfType(contentElement, HyperlinkNode.class);
        if (hyperlinkNode != null)
        {
            return new HyperlinkNodeWrapper(hyperlinkNode);
        }

        TemplateNode templateNode = CssUtils.<TemplateNode>findOfType(contentElement, TemplateNode.class);
        if (templateNode != null)
        {
            return new TemplateNodeWrapper(templateNode);
        }

        // From here on the calls omit the explicit type argument. Java infers it from the Class
        // argument and the assignment target, so these lookups behave the same as the earlier
        // explicit form.
        FormNode formNode = CssUtils.findOfType(contentElement, FormNode.class);
        if (formNode != null)
        {
            return new FormNodeWrapper(formNode);
        }

        ActionNode actionNode = CssUtils.findOfType(contentElement, ActionNode.class);
        if (actionNode != null)
        {
            return new ActionNodeWrapper(actionNode);
        }

        SignatureNode signatureNode = CssUtils.findOfType(contentElement, SignatureNode.class);
        if (signatureNode != null)
        {
            return new SignatureNodeWrapper(signatureNode);
        }

        NoteNode noteNode = CssUtils.findOfType(contentElement, NoteNode.class);
        if (noteNode != null)
        {
            return new NoteNodeWrapper(noteNode);
        }

        TagNode tagNode = CssUtils.findOfType(contentElement, TagNode.class);
        if (tagNode != null)
        {
            return new TagNodeWrapper(tagNode);
        }

        TooltipNode tooltipNode = CssUtils.findOfType(contentElement, TooltipNode.class);
        if (tooltipNode != null)
        {
            return new TooltipNodeWrapper(tooltipNode);
        }

        FieldNode fieldNode = CssUtils.findOfType(contentElement, FieldNode.class);
        if (fieldNode != null)
        {
            return new FieldNodeWrapper(fieldNode);
        }

        ContentNode contentNode = CssUtils.findOfType(contentElement, ContentNode.class);
        if (contentNode != null)
        {
            return new ContentNodeWrapper(contentNode);
        }

        PropertyNode propertyNode = CssUtils.findOfType(contentElement, PropertyNode.class);
        if (propertyNode != null)
        {
            return new PropertyNodeWrapper(propertyNode);
        }

        ViewNode viewNode = CssUtils.findOfType(contentElement, ViewNode.class);
        if (viewNode != null)
        {
            return new ViewNodeWrapper(viewNode);
        }

        OutlineNode outlineNode = CssUtils.findOfType(contentElement, OutlineNode.class);
        if (outlineNode != null)
        {
            return new OutlineNodeWrapper(outlineNode);
        }

        SettingsNode settingsNode = CssUtils.findOfType(contentElement, SettingsNode.class);
        if (settingsNode != null)
        {
            return new SettingsNodeWrapper(settingsNode);
        }

        LegendNode legendNode = CssUtils.findOfType(contentElement, LegendNode.class);
        if (legendNode != null)
        {
            return new LegendNodeWrapper(legendNode);
        }

        // WidgetNode is the last lookup, so it wins only when all 67 earlier lookups return null.
        WidgetNode widgetNode = CssUtils.findOfType(contentElement, WidgetNode.class);
        if (widgetNode != null)
        {
            return new WidgetNodeWrapper(widgetNode);
        }

        // Reached only when every lookup returned null; there is no default wrapper, so callers
        // must null-check the result before using it.
        return null;
    }
}
