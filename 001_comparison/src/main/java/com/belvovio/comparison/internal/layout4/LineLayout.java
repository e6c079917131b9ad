/*
 * Builds one line box per call of layoutItems and fills it by letting each other layout that owns
 * markers in the line process them. layoutChildren clears the per-line flags, lays out children
 * through the base class and then shifts them by any nonzero start and end indents. Inside
 * layoutItems the box is opened lazily by ensureLineBox, and the owners are visited between two
 * markBoundaries calls. The spacing they collect is applied before endLine. The open, cut and
 * spacing fields are shared with the setter callbacks and are cleared before and after every line.
 */
package com.belvovio.comparison.internal.layout4;

import com.belvovio.comparison.internal.boxes.ByteStringConverter;
import com.belvovio.comparison.internal.boxes.LayoutBox;
import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.common.ByteConverter;
import com.belvovio.comparison.internal.common.ItemEnumerable;
import com.belvovio.comparison.internal.common.ItemEnumerator;
import com.belvovio.comparison.internal.context.LayoutContext;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.layout.AccessorAnnotation;
import com.belvovio.comparison.internal.layout.CadFormatReader;
import com.belvovio.comparison.internal.layout.Cell;
import com.belvovio.comparison.internal.layout.ColorProvider;
import com.belvovio.comparison.internal.layout.LayoutItem;
import com.belvovio.comparison.internal.layout.LineState;
import com.belvovio.comparison.internal.layout.MarkerB;
import com.belvovio.comparison.internal.layout.MarkerOwner;
import com.belvovio.comparison.internal.layout.PositionItem;
import com.belvovio.comparison.internal.layout.StreamSource2;
import com.belvovio.comparison.internal.styles.TextStyle;
import com.belvovio.comparison.internal.text.TextRecordData;

/**
 * Builds a single line box for block layout operations.
 */
public class LineLayout extends ColorProvider implements AccessorAnnotation {
	/**
	 * Current line box; it is null between lines, so ensureLineBox makes a new one for each line.
	 */
	private ByteStringConverter lineBox;
	private boolean hasOpenStart;
	private boolean hasOpenEnd;
	private boolean hasCutStart;
	private boolean hasCutEnd;
	private TextRecordData startSpacing;
	private TextRecordData endSpacing;

	/**
	 * Creates a new instance of the <see cref="LineLayout"/> class
	 *
	 * @param context layout context
	 */
	public LineLayout(LayoutContext context) {
		super(context);
	}

	/**
	 * Returns the layout context of this layout
	 *
	 * @return layout context
	 */
	protected final LayoutContext getLayoutContext() {
		return (LayoutContext) layoutContext;
	}

	/**
	 * Occurs when the layout operation is starting
	 */
	@Override
	public void onLayoutStart() {
		// Both markers are created through the context's factories with this layout as the
		// argument; this must happen before layoutItems runs.
		startMarker = getLayoutContext().getMarkerFactories().startFactory.create(this);
		endMarker = getLayoutContext().getMarkerFactories().endFactory.create(this);
	}

	/**
	 * Clears the flags and spacings that setOpen, setCut and setSpacing record, so nothing carries
	 * over from one line to the next.
	 */
	private void resetState() {
		hasOpenStart = false;
		hasOpenEnd = false;
		hasCutStart = false;
		hasCutEnd = false;
		startSpacing = null;
		endSpacing = null;
	}

	/**
	 * Returns the laid out children and applies the start and end indents
	 *
	 * @param item  line state
	 * @param depth the node children levels depth
	 * @return node children collection
	 */
	@Override
	public ItemList<ByteConverter> layoutChildren(LineState item, int depth) {
		resetState();
		ItemList<ByteConverter> children = super.layoutChildren(item, depth);
		int indent = getLayoutContext().getStartIndent().getValue();
		// Only a zero indent skips the call; any other value, negative included, is passed on.
		if (indent != 0) {
			CadFormatReader.applyStartIndent(children, indent);
		}
		indent = getLayoutContext().getEndIndent().getValue();
		if (indent != 0) {
			CadFormatReader.applyEndIndent(children, indent);
		}
		return children;
	}

	/**
	 * Processes the line layout walking through the line items
	 *
	 * @param enumerator      line items collection
	 * @param lineInputFormat state of the line input
	 */
	@Override
	public void layoutItems(ItemEnumerator<LayoutItem> enumerator, LineState lineInputFormat) {
		ensureLineBox((LayoutBox) null);
		// Only a positive offset becomes leading spacing; zero or a negative offset adds none.
		if (lineInputFormat.getOffset() > 0) {
			addSpacing(0.0, TextRecordData.fromValue(lineInputFormat.getOffset()));
		}
		beginLine();
		// One state object is reused for every owner, and its flags and style are rewritten before
		// each owner runs.
		LineState state = new LineState(0);
		MarkerOwner first = null;
		MarkerOwner last = null;
		LayoutItem leading = null;
		LayoutItem trailing = null;
		ItemList positions = new ItemList<>();
		while (enumerator.moveNext()) {
			LayoutItem line = enumerator.getCurrent();

			// leading ends as the first item with a non-negative index and trailing as the last;
			// both stay null when no item has one.
			if (line.getIndex() >= 0) {
				if (leading == null) {
					leading = line;
				}
				trailing = line;
			}

			// collect markers owned by other layouts
			if (TypeChecks.isInstanceOf(line, PositionItem.class) && line.getMarker() != null &&
					line.getMarker().getOwner() != this) {
				positions.addItem(line.getMarker());
				// last is overwritten on every match, so it ends as the owner of the final foreign
				// marker, while first keeps the owner of the first one.
				last = line.getMarker().getOwner();
				if (first == null) {
					first = last;
				}
			}
		}

		// The true and false calls bracket the owner pass, and both use the same boundary
		// positions.
		markBoundaries(true, firstPosition(leading), lastPosition(trailing));
		Cell positionMarkers = new Cell<>(new ItemEnumerable<>(positions));
		MarkerOwner node;
		// nextOwner yields owners until it returns null, and each owner consumes its markers from
		// the shared Cell.
		while ((node = positionMarkers.nextOwner()) != null) {
			// Flags are reset from the input on each pass, so changes made by one owner do not
			// reach the next.
			state.setFlags(lineInputFormat.getFlags());
			// Flag 0x20 is set only for the owner identical to the first one collected, and 0x80
			// only for the last; with a single owner both are set.
			state.setFlag(0x20, node == first);
			state.setFlag(0x80, node == last);
			state.setStyle(lineInputFormat.getStyle());

			node.processMarkers(positionMarkers, state);
		}

		markBoundaries(false, firstPosition(leading), lastPosition(trailing));

		// The computed style is applied first, then the input flags together with the start and
		// end spacing recorded by setSpacing during the owner pass.
		StreamSource2.apply(lineBox, getLayoutContext().getComputedStyle(), this);
		StreamSource2.apply(lineBox, lineInputFormat.getFlags(), startSpacing, endSpacing);
		endLine();
		// Dropping the box here makes ensureLineBox build a new one for the next line.
		lineBox = null;

		resetState();
		// trailing is null when no item had a non-negative index.
		finishLine(trailing);
	}

	/**
	 * Returns the line box, creating it on first use
	 *
	 * @param nextNode not used
	 * @return the line box
	 */
	@Override
	public LayoutBox ensureLineBox(LayoutBox nextNode) {
		// The open and cut flags are read only here, when the box is created, so later setOpen or
		// setCut calls do not change this box.
		if (lineBox == null) {
			lineBox = new ByteStringConverter();

			container.register(lineBox);

			StreamSource2.apply(lineBox, getLayoutContext().getNode());
			StreamSource2.apply(lineBox, getLayoutContext().getComputedStyle(), hasOpenStart, hasOpenEnd, false, false, this);
			StreamSource2.applyClipped(lineBox, getLayoutContext().getComputedStyle(), hasCutStart, hasCutEnd, false, false, this);
			StreamSource2.apply(lineBox, getLayoutContext().getComputedStyle(), getLayoutContext().getMarkerFactories(), this);
			StreamSource2.apply(lineBox, getLayoutContext().getFontSize(), getLayoutContext().getLineHeight());
			// The box gets the line width minus the indent width; for example, lineWidth 500 and
			// an indent width of 40 give 460.
			int indentOffset = lineWidth - getIndentWidth();
			lineBox.setAvailableWidth(indentOffset);

			addBox(lineBox);
		}
		return lineBox;
	}

	@Override
	public void addToLineBox(LayoutBox node) {
		// Appends only while a box is open; otherwise the node is dropped. The node must be a
		// ByteStringConverter or the cast fails.
		if (lineBox != null) {
			lineBox.append((ByteStringConverter) node);
		}
	}

	@Override
	public TextStyle getFirstStyle() {
		return getLayoutContext().getFirstLineStyle();
	}

	@Override
	public TextStyle getMiddleStyle() {
		return getLayoutContext().getMiddleLineStyle();
	}

	@Override
	public TextStyle getLastStyle() {
		return getLayoutContext().getLastLineStyle();
	}

	@Override
	public final void setSpacing(MarkerB marker, TextRecordData spacing) {
		// Any marker other than START records the end spacing.
		if (MarkerB.START == marker) {
			startSpacing = spacing;
		} else {
			endSpacing = spacing;
		}
	}

	@Override
	public final void setOpen(MarkerB marker, TextRecordData spacing) {
		// A non-null spacing leaves the flags untouched; only null marks the side as open.
		if (spacing == null) {
			if (MarkerB.START == marker) {
				hasOpenStart = true;
			} else {
				hasOpenEnd = true;
			}
		}
	}

	@Override
	public final void setCut(MarkerB marker, TextRecordData spacing) {
		// As with setOpen, only a null spacing marks the side as cut.
		if (spacing == null) {
			if (MarkerB.START == marker) {
				hasCutStart = true;
			} else {
				hasCutEnd = true;
			}
		}
	}
}
