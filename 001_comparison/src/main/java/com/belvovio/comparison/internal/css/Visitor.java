/*
 * Declares the callbacks a document traversal makes for each kind of element, such as headers,
 * bodies, runs, tables, fields, shapes, notes, frames, cells, rows, columns, links and images,
 * plus the ends of levels and groups. Subclasses implement every one; the int-returning methods
 * hand a value back to the caller.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;

/**
 * Abstract visitor
 */
abstract class Visitor {

	abstract int visitHeader(ParagraphBase p) throws Exception;

	abstract void visitBody(CharacterNode sn) throws Exception;

	abstract void visitFooter(TextXForm p) throws Exception;

	abstract int visitRun(LayoutProperties r) throws Exception;

	abstract void visitTable(Shape2 t) throws Exception;

	/**
	 * Gets the bookmark node, whether it is a URL and whether it is inline, its text, a match
	 * index, a style source and the matched shapes.
	 */
	abstract void visitField(BookmarkNode n, boolean isUrl, boolean inline,
			String text, int matchIndex, ByteSource style,
			ShapeCollection2 matches) throws Exception;

	abstract void visitShape(ShapeNode sn) throws Exception;

	abstract void visitOffset(double x, double y) throws Exception;

	abstract void finishLevel() throws Exception;

	abstract void visitNote(TextStyle note) throws Exception;

	abstract void finishGroup() throws Exception;

	abstract int measureFrame(SpanNode2 f) throws Exception;

	abstract int measureFrameWidth(SpanNode2 c) throws Exception;

	abstract int visitCell(Comment c) throws Exception;

	abstract int measureCell(Comment c) throws Exception;

	abstract int visitRow(LineStartNode l) throws Exception;

	abstract int visitColumn(LineEndNode m) throws Exception;

	abstract int visitStart(BlockNode2 bn) throws Exception;

	abstract int visitEnd(BlockNode2 bn) throws Exception;

	abstract void visitLink(ListElement parent) throws Exception;

	abstract void visitLinkEnd(ListElement parent) throws Exception;

	abstract void visitImage(BookmarkNode dataNode, byte[] bitmapData,
			ByteSource boundaryStyle, boolean watermark) throws Exception;

	/**
	 * The only member that throws no checked exception.
	 */
	abstract boolean isOpen();
}
