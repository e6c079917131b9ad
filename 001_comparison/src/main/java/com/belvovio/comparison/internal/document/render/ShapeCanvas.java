package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.au.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.au.FontStyle;
import com.belvovio.comparison.internal.c.a.n.b.au.ImageConverter;
import com.belvovio.comparison.internal.c.a.n.b.au.Offset;
import com.belvovio.comparison.internal.c.a.n.b.au.Size2;
import com.belvovio.comparison.internal.c.a.n.b.au.Transform2D;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;

/**
 * Drawing surface that shape rendering writes to. Coordinates and sizes are floats, given as an
 * offset and a size or as explicit left, top, width and height values. Colors come in two forms:
 * drawText takes its color as a String, while fillRectangle, drawEllipse, drawLine and drawPolygon
 * take a ColorValue2. measureText returns the Size2 that a text would occupy in a given font, so
 * callers can compute the size argument before calling drawText or drawLabel. drawPolygon takes
 * its points as an enumerable of offsets, so the outline follows the order in which they are
 * enumerated. There are two image entry points: drawImage takes an area string and a flag, and
 * drawImageNamed takes a String id.
 */
interface ShapeCanvas
{
	//--------------------------------------------------------------------------------------------------------
// <summary>
// Gets the graphics context for the shape rendering.
// </summary>
//--------------------------------------------------------------------------------------------------------
	FontResolver getCanvas();

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws text on the canvas.
// </summary>
// <param name="text">The text to draw.</param>
// <param name="textMetrics">The font to use for drawing.</param>
// <param name="fontStyle">The font style to use for drawing.</param>
// <param name="offset">The top-left corner of the drawing area.</param>
// <param name="size">The size of the drawing area.</param>
// <param name="color">The color of the text.</param>
//--------------------------------------------------------------------------------------------------------
	void drawText(String text, TextMetrics textMetrics, FontStyle
	fontStyle, Offset offset, Size2 size, String color);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws a label on the canvas.
// </summary>
// <param name="text">The text to draw.</param>
// <param name="textMetrics">The font to use for drawing.</param>
// <param name="fontStyle">The font style to use for drawing.</param>
// <param name="offset">The top-left corner of the label.</param>
// <param name="size">The size of the label area.</param>
//--------------------------------------------------------------------------------------------------------
	void drawLabel(String text, TextMetrics textMetrics, FontStyle
	fontStyle, Offset offset, Size2 size);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws an image on the canvas using the specified picture data.
// </summary>
// <param name="pictureData">The image data to draw.</param>
// <param name="imageTransform">The transformation data for the image placement.</param>
// <param name="canvasArea">The canvas area in which to render the image.</param>
//--------------------------------------------------------------------------------------------------------
	void drawImage(byte[] pictureData, Transform2D imageTransform,
	               String canvasArea, boolean imageId);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws an image with a specific ID on the canvas.
// </summary>
// <param name="pictureData">The image data to draw.</param>
// <param name="imageTransform">The transformation data for the image placement.</param>
// <param name="imageId">The ID of the image to draw.</param>
//--------------------------------------------------------------------------------------------------------
	void drawImageNamed(byte[] pictureData, Transform2D imageTransform,
	                   String imageId);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws a path on the canvas using the specified paint properties.
// </summary>
// <param name="paint">The paint properties for the path.</param>
// <param name="pathTransform">The transformation data for the path placement.</param>
// <param name="matrix">The transformation matrix for the path transformation.</param>
//--------------------------------------------------------------------------------------------------------
	void drawPath(ImageConverter paint, Transform2D pathTransform,
	             Transform2D matrix);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Fills a rectangle on the canvas with a specified color.
// </summary>
// <param name="color">The color of the rectangle.</param>
// <param name="left">The left coordinate of the rectangle.</param>
// <param name="top">The top coordinate of the rectangle.</param>
// <param name="width">The width of the rectangle.</param>
// <param name="height">The height of the rectangle.</param>
//--------------------------------------------------------------------------------------------------------
	void fillRectangle(ColorValue2 color, float left,
	                  float top, float width, float height);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws an ellipse on the canvas with a specified color.
// </summary>
// <param name="color">The color of the ellipse.</param>
// <param name="left">The left coordinate of the ellipse.</param>
// <param name="top">The top coordinate of the ellipse.</param>
// <param name="width">The width of the ellipse.</param>
// <param name="height">The height of the ellipse.</param>
//--------------------------------------------------------------------------------------------------------
	void drawEllipse(ColorValue2 color, float left, float top,
	                float width, float height);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Measures the size of the specified text using the provided font.
// </summary>
// <param name="text">The text to measure.</param>
// <param name="font">The font to use for measurement.</param>
// <returns>The size of the text.</returns>
//--------------------------------------------------------------------------------------------------------
	Size2 measureText(String text, TextMetrics font);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws a line on the canvas with the specified color.
// </summary>
// <param name="color">The color of the line.</param>
// <param name="startX">The starting X coordinate of the line.</param>
// <param name="startY">The starting Y coordinate of the line.</param>
// <param name="endX">The ending X coordinate of the line.</param>
// <param name="endY">The ending Y coordinate of the line.</param>
//--------------------------------------------------------------------------------------------------------
	void drawLine(ColorValue2 color, float startX, float startY,
	             float endX, float endY);

//--------------------------------------------------------------------------------------------------------
// <summary>
// Draws a polygon on the canvas with a specified color.
// </summary>
// <param name="color">The color of the polygon.</param>
// <param name="lineWidth">The width of the polygon's line.</param>
// <param name="points">The list of points that define the shape of the polygon.</param>
//--------------------------------------------------------------------------------------------------------
	void drawPolygon(ColorValue2 color, float lineWidth,
	                IGenericEnumerable<Offset> points);
}
