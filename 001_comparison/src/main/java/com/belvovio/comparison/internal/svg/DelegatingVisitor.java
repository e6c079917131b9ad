/*
 * Passes every visitor callback it overrides straight to one FoVisitor held in a single field,
 * with the same argument and nothing done before or after the call. The delegate therefore sees
 * the same node objects, in the same enter and leave order, that the traversal produces. Apart
 * from that field the class holds no state, so reset and getFormattingContext also answer entirely
 * from the delegate. Being abstract, it is only used through a subclass, which can override the
 * callbacks it wants to change and inherit pass-through for all the others.
 */
package com.belvovio.comparison.internal.svg;

import com.belvovio.comparison.internal.core.engine.html.layout.boxes.AnonymousBox;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.BlockBox;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.CadFormat;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.ExtType;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.InlineBox;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.LineReader;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableBox;
import com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableCellBox;
import com.belvovio.comparison.internal.core.engine.html.layout.content.ContentSource;
import com.belvovio.comparison.internal.core.engine.html.layout.content.TextRun;
import com.belvovio.comparison.internal.core.engine.html.layout.content.WriteContext2;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.GroupNode;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.ImageNode;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.LayerSet;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.LineSegment;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.PathNode;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.StyleNode;
import com.belvovio.comparison.internal.core.engine.html.layout.graphics.TopologyRasterizer;
import com.belvovio.comparison.internal.core.engine.html.layout.markers.MarkerNode;

public abstract class DelegatingVisitor extends FoVisitor {
	/**
	 * The one visitor that receives every forwarded call and supplies the formatting context.
	 */
	private FoVisitor delegate;

	@Override
	public com.belvovio.comparison.internal.core.engine.html.layout.formatting.ContextFactory getFormattingContext() {
		// Returns whatever the delegate returns, so layout code that asks this visitor and code
		// that asks the delegate get the same answer.
		return delegate.getFormattingContext();
	}

	@Override
	public void reset() {
		// Only the delegate is reset, since this class keeps nothing of its own that would need
		// clearing.
		delegate.reset();
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.content.PageNode pageNode) {
		// Each enter in this class has a matching leave for the same type just below it, so a
		// delegate that pairs them receives balanced calls whenever the traversal makes balanced
		// calls.
		delegate.enter(pageNode);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.content.PageNode pageNode) {
		delegate.leave(pageNode);
	}

	@Override
	public void enter(ContentSource contentSource) {
		// Content-level callbacks are forwarded as received; the argument is neither wrapped nor
		// swapped for another object.
		delegate.enter(contentSource);
	}

	@Override
	public void leave(ContentSource contentSource) {
		delegate.leave(contentSource);
	}

	@Override
	public void enter(ExtType extType) {
		delegate.enter(extType);
	}

	@Override
	public void leave(ExtType extType) {
		delegate.leave(extType);
	}

	@Override
	public void enter(CadFormat cadFormat) {
		delegate.enter(cadFormat);
	}

	@Override
	public void leave(CadFormat cadFormat) {
		delegate.leave(cadFormat);
	}

	@Override
	public void enter(LineReader lineReader) {
		delegate.enter(lineReader);
	}

	@Override
	public void leave(LineReader lineReader) {
		delegate.leave(lineReader);
	}

	@Override
	public void enter(WriteContext2 writeContext2) {
		delegate.enter(writeContext2);
	}

	@Override
	public void leave(WriteContext2 writeContext2) {
		delegate.leave(writeContext2);
	}

	/**
	 * Block, inline, flex and grid boxes each have their own overload. Java picks the overload
	 * from the argument's static type, so a subclass that hooks one kind of box must override that
	 * exact signature.
	 */
	@Override
	public void enter(BlockBox blockBox) {
		delegate.enter(blockBox);
	}

	@Override
	public void leave(BlockBox blockBox) {
		delegate.leave(blockBox);
	}

	@Override
	public void enter(InlineBox inlineBox) {
		delegate.enter(inlineBox);
	}

	@Override
	public void leave(InlineBox inlineBox) {
		delegate.leave(inlineBox);
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.FlexBox flexBox) {
		delegate.enter(flexBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.FlexBox flexBox) {
		delegate.leave(flexBox);
	}

	/**
	 * Graphics callbacks from here through StyleNode follow the same one-line pattern, and the
	 * delegate alone decides what they do.
	 */
	@Override
	public void enter(TopologyRasterizer topologyRasterizer) {
		delegate.enter(topologyRasterizer);
	}

	@Override
	public void leave(TopologyRasterizer topologyRasterizer) {
		delegate.leave(topologyRasterizer);
	}

	@Override
	public void enter(LineSegment lineSegment) {
		delegate.enter(lineSegment);
	}

	@Override
	public void leave(LineSegment lineSegment) {
		delegate.leave(lineSegment);
	}

	@Override
	public void enter(PathNode pathNode) {
		delegate.enter(pathNode);
	}

	@Override
	public void leave(PathNode pathNode) {
		delegate.leave(pathNode);
	}

	@Override
	public void enter(LayerSet layerSet) {
		delegate.enter(layerSet);
	}

	@Override
	public void leave(LayerSet layerSet) {
		delegate.leave(layerSet);
	}

	@Override
	public void enter(GroupNode groupNode) {
		delegate.enter(groupNode);
	}

	@Override
	public void leave(GroupNode groupNode) {
		delegate.leave(groupNode);
	}

	@Override
	public void enter(ImageNode imageNode) {
		delegate.enter(imageNode);
	}

	@Override
	public void leave(ImageNode imageNode) {
		delegate.leave(imageNode);
	}

	@Override
	public void enter(StyleNode styleNode) {
		delegate.enter(styleNode);
	}

	@Override
	public void leave(StyleNode styleNode) {
		delegate.leave(styleNode);
	}

	@Override
	public void enter(ByteStringConverter byteStringConverter) {
		delegate.enter(byteStringConverter);
	}

	@Override
	public void leave(ByteStringConverter byteStringConverter) {
		delegate.leave(byteStringConverter);
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.GridBox gridBox) {
		delegate.enter(gridBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.GridBox gridBox) {
		delegate.leave(gridBox);
	}

	/**
	 * Text runs are passed through like boxes, so the delegate receives them in the same position
	 * within the enter and leave sequence.
	 */
	@Override
	public void enter(TextRun textRun) {
		delegate.enter(textRun);
	}

	@Override
	public void leave(TextRun textRun) {
		delegate.leave(textRun);
	}

	/**
	 * Table cell, row, column, caption and table box callbacks are forwarded separately, so a
	 * subclass can intercept one table part without changing how the others reach the delegate.
	 */
	@Override
	public void enter(TableCellBox tableCellBox) {
		delegate.enter(tableCellBox);
	}

	@Override
	public void leave(TableCellBox tableCellBox) {
		delegate.leave(tableCellBox);
	}

	/**
	 * Both enter and leave are forwarded for ReplacedBox.
	 */
	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.ReplacedBox replacedBox) {
		delegate.enter(replacedBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.ReplacedBox replacedBox) {
		delegate.leave(replacedBox);
	}

	/**
	 * List items are forwarded the same way; an override here would affect list items only and
	 * leave other boxes untouched.
	 */
	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.ListItemBox listItemBox) {
		delegate.enter(listItemBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.ListItemBox listItemBox) {
		delegate.leave(listItemBox);
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableRowBox tableRowBox) {
		delegate.enter(tableRowBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableRowBox tableRowBox) {
		delegate.leave(tableRowBox);
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableColumnBox tableColumnBox) {
		delegate.enter(tableColumnBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableColumnBox tableColumnBox) {
		delegate.leave(tableColumnBox);
	}

	@Override
	public void enter(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableCaptionBox tableCaptionBox) {
		delegate.enter(tableCaptionBox);
	}

	@Override
	public void leave(com.belvovio.comparison.internal.core.engine.html.layout.boxes.TableCaptionBox tableCaptionBox) {
		delegate.leave(tableCaptionBox);
	}

	@Override
	public void enter(TableBox tableBox) {
		delegate.enter(tableBox);
	}

	@Override
	public void leave(TableBox tableBox) {
		delegate.leave(tableBox);
	}

	/**
	 * As with ReplacedBox, both enter and leave are forwarded for AnonymousBox and TextElement.
	 */
	@Override
	public void enter(AnonymousBox anonymousBox) {
		delegate.enter(anonymousBox);
	}

	@Override
	public void leave(AnonymousBox anonymousBox) {
		delegate.leave(anonymousBox);
	}

	/**
	 * The delegate receives the TextElement itself, not a character iterator over its chars.
	 */
	@Override
	public void enter(TextElement textElement) {
		delegate.enter(textElement);
	}

	@Override
	public void leave(TextElement textElement) {
		delegate.leave(textElement);
	}

	/**
	 * Marker nodes are the last forwarded pair. Any callback that FoVisitor declares but this
	 * class does not override keeps FoVisitor's own behaviour and never reaches the delegate.
	 */
	@Override
	public void enter(MarkerNode markerNode) {
		delegate.enter(markerNode);
	}

	@Override
	public void leave(MarkerNode markerNode) {
		delegate.leave(markerNode);
	}
}
