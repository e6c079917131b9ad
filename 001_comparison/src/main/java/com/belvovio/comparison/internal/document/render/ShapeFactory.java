package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeStyle2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextRun;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.SettingsNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextFormat;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.BorderProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.NumberingProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.RectangleShape;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextShape;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TableStyle;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ContainerNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeGroup;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

/**
 * Core interface defining methods to create different types of document elements and configurations
 */
interface ShapeFactory
{
	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a cell converter with the specified display style.
// </summary>
// <param name="condition">The display style to use for the converter.</param>
// <returns>An element converter for a property section.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<PropertySection> createCell(DisplayStyle condition);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a document converter with the specified context.
// </summary>
// <param name="context">The context to use for the converter.</param>
// <returns>An element converter for a text run.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<TextRun> createDocument(Context context);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a settings converter with the specified context and page range.
// </summary>
// <param name="context">The context to use for the converter.</param>
// <param name="pageRange">The page range to use for the converter.</param>
// <returns>An element converter for a settings node.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<SettingsNode> createSettings(Context context, PageRange2 pageRange);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a page list converter with the specified context and page settings.
// </summary>
// <param name="context">The context to use for the converter.</param>
// <param name="settings">The page settings to use for the converter.</param>
// <returns>An element converter for a shape group.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ShapeGroup> createPageList(Context context, IGenericEnumerable<PageSetup> settings);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a page converter with the specified page settings and channel ID.
// </summary>
// <param name="pageSettings">The page settings to use for the converter.</param>
// <param name="channelId">The channel ID to use for the converter.</param>
// <returns>An element converter for a property entry.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<PropertyEntry> createPage(PageSetup pageSettings, ObjectId channelId);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a border converter with the specified page settings and channel ID.
// </summary>
// <param name="pageSettings">The page settings to use for the converter.</param>
// <param name="channelId">The channel ID to use for the converter.</param>
// <returns>An element converter for a shape item.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ShapeItem> createBorder(PageSetup pageSettings, ObjectId channelId);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a line converter with the specified page settings and channel ID.
// </summary>
// <param name="pageSettings">The page settings to use for the converter.</param>
// <param name="channelId">The channel ID to use for the converter.</param>
// <returns>An element converter for a text format.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<TextFormat> createLine(PageSetup pageSettings, ObjectId channelId);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a page text converter with the specified page settings and brush options.
// </summary>
// <param name="pageSettings">The page settings to use for the converter.</param>
// <param name="brushOptions">The brush options to use for the converter.</param>
// <returns>An element converter for a shape.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<Shape2> createPageText(PageSetup pageSettings, boolean brushOptions);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a table converter with the specified table.
// </summary>
// <param name="table">The table to use for the converter.</param>
// <returns>An element converter for a border properties.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<BorderProperties> createTable(Frame2 table);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a shape converter with the specified shape.
// </summary>
// <param name="shape">The shape to use for the converter.</param>
// <returns>An element converter for a numbering properties.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<NumberingProperties> createShape(GroupElement shape);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates an image converter with the specified image.
// </summary>
// <param name="image">The image to use for the converter.</param>
// <returns>An element converter for a shape style.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ShapeStyle2> createImage(BoxElement image);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a path converter with the specified path.
// </summary>
// <param name="path">The path to use for the converter.</param>
// <returns>An element converter for a table properties.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<TableProperties> createPath(TextElement path);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a rectangle converter with the specified rectangle.
// </summary>
// <param name="rectangle">The rectangle to use for the converter.</param>
// <returns>An element converter for a rectangle shape.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<RectangleShape> createRectangle(Table rectangle);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a text converter with the specified row.
// </summary>
// <param name="row">The row to use for the converter.</param>
// <returns>An element converter for a text shape.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<TextShape> createText(Row row);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates an ellipse converter with the specified cell.
// </summary>
// <param name="cell">The cell to use for the converter.</param>
// <returns>An element converter for a table style.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<TableStyle> createEllipse(Cell cell);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates an arrow converter with the specified text paragraph.
// </summary>
// <param name="paragraph">The text paragraph to use for the converter.</param>
// <returns>An element converter for a paragraph properties2.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ParagraphProperties2> createArrow(TextParagraph paragraph);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates a text box converter with the specified text box.
// </summary>
// <param name="textBox">The text box to use for the converter.</param>
// <returns>An element converter for a picture node.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<PictureNode> createTextBox(TextBoxElement textBox);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates an area converter with the specified embedded file.
// </summary>
// <param name="file">The embedded file to use for the converter.</param>
// <returns>An element converter for a container node.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ContainerNode> createArea(EmbeddedFile file);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Creates an element converter with the specified text style, channel ID, and vertical position.
// </summary>
// <param name="textStyle">The text style to use for the converter.</param>
// <param name="channelId">The channel ID to use for the converter.</param>
// <param name="verticalPosition">The vertical position to use for the converter.</param>
// <returns>An element converter for a paragraph properties.</returns>
	//--------------------------------------------------------------------------------------------------------
	ElementConverter<ParagraphProperties> createElement(TextStyle textStyle, ObjectId channelId, int verticalPosition);

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the style set associated with the factory.
// </summary>
// <returns>The style set for the factory.</returns>
	//--------------------------------------------------------------------------------------------------------
	StyleSet getStyleSet();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the string items associated with the factory.
// </summary>
// <returns>A link node containing string items.</returns>
	//--------------------------------------------------------------------------------------------------------
	LinkNode<String> getStringItems();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the font settings items associated with the factory.
// </summary>
// <returns>A link node containing font settings items.</returns>
	//--------------------------------------------------------------------------------------------------------
	LinkNode<FontSettings> getFontSettingsItems();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the paragraph style items associated with the factory.
// </summary>
// <returns>A link node containing paragraph style items.</returns>
	//--------------------------------------------------------------------------------------------------------
	LinkNode<ParagraphStyle> getParagraphStyleItems();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the comment items associated with the factory.
// </summary>
// <returns>A link node containing comment items.</returns>
	//--------------------------------------------------------------------------------------------------------
	LinkNode<AuthoredComment> getCommentItems();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Retrieves the text style items associated with the factory.
// </summary>
// <returns>A link node containing text style items.</returns>
	//--------------------------------------------------------------------------------------------------------
	LinkNode<TextStyle> getTextStyleItems();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Flushes any pending operations in the factory.
// </summary>
	//--------------------------------------------------------------------------------------------------------
	void flush();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Closes the factory and releases any resources.
// </summary>
	//--------------------------------------------------------------------------------------------------------
	void close();

	//--------------------------------------------------------------------------------------------------------
// <summary>
// Adjusts the specified channel ID.
// </summary>
// <param name="channelId">The channel ID to adjust.</param>
// <returns>The adjusted channel ID.</returns>
	//--------------------------------------------------------------------------------------------------------
	ObjectId adjust(ObjectId channelId);
}
