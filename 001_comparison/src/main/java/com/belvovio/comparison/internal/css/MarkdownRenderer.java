/*
 * Renders a tree of markdown-style nodes into a document through a ContentWriter, driven by
 * matched enterNode and exitNode calls in tree order, with writeText called for the text between
 * them. Inline formatting such as bold, italic, strike, underline, superscript and subscript is
 * kept as nesting counters, so a flag is cleared only when the outermost span closes. Kind-11
 * nodes save, reset and later restore that state. Block nodes get paragraph styles by walking up
 * their ancestors, caching each result under a key built from that path, and list numbering comes
 * from stacks of list definitions pushed when a list starts and popped when it ends. Raw HTML tags
 * either map straight to formatting or, while any counted inline tag is open, are gathered into a
 * text buffer that is written out once all of them close.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.IndexedList;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.CountMap;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.HyperlinkUtils;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.awt.Color;

final class MarkdownRenderer {
	/**
	 * Node last passed to enterNode. It is assigned after the switch, so during enterNode and
	 * enterInlineTag it still holds the node entered before.
	 */
	private MarkdownItem enteredNode;
	/**
	 * Node last passed to exitNode. Like enteredNode, it is updated only after the switch, so the
	 * checks inside exitNode see the node exited before.
	 */
	private MarkdownItem exitedNode;

	private ContentWriter builder;
	private IndexedList<CssTermNode> styleCache;

	/**
	 * Cache from the path key built by nodeKey to the style already created for that path.
	 * findStyle also scans it to reuse Quote and List styles.
	 */
	private IndexedList<ParentLink> styleByBlock = new IndexedList<ParentLink>();
	/**
	 * Per base name, the number to append to the next generated style name. uniqueNameFor reads
	 * and advances it.
	 */
	private CountMap nameCounts = new CountMap(3);

	/**
	 * Nesting counters for inline formatting: each opening increments one, and each closing
	 * decrements it and turns the flag off only at zero.
	 */
	private int strongDepth;
	private int emphasisDepth;
	private int strikeDepth;
	private int codeDepth;
	private int subscriptDepth;
	private int superscriptDepth;
	/**
	 * Block opened by a kind-11 node. It is non-null only between that node's enter and exit, and
	 * while it is set ensureParagraph starts no new paragraph.
	 */
	private SpanNode2 currentBlock;

	/**
	 * Single snapshot of the counters taken by saveState. A second saveState before restoreState
	 * overwrites it instead of stacking.
	 */
	private int savedStrongDepth;
	private int savedEmphasisDepth;
	private int savedStrikeDepth;
	private int savedCodeDepth;
	private int savedSubscriptDepth;
	private int savedSuperscriptDepth;
	/**
	 * Buffer for raw tag markup and text gathered while an inline HTML tag is open. It is flushed
	 * as HTML when a kind-0 node exits, or as a break when the last counted tag closes.
	 */
	private StringBuilder pendingText = new StringBuilder();

	/**
	 * Open count per inline tag name. A positive sum means text is being buffered rather than
	 * written.
	 */
	private CountMap tagDepths = new CountMap();

	/**
	 * List definitions for open ordered and bullet lists. applyNumbering uses the top entry for
	 * the nearest enclosing list.
	 */
	private WriterStack<CssTermNode> orderedListStack = new WriterStack<CssTermNode>();
	private WriterStack<CssTermNode> bulletListStack = new WriterStack<CssTermNode>();

	/**
	 * The switches in writeText, enterInlineTag and exitInlineTag rely on these positions: 0 tr, 1
	 * table, 2 td, 3 p, 4 to 9 h1 to h6, 10 i, 11 sup, 12 sub, 13 strong, 14 b, 15 u, 16 to 18
	 * strike/del/s, 19 br, 20 code.
	 */
	private static final KeywordTable htmlTags = new KeywordTable("tr", "table", "td", "p", "h1", "h2", "h3", "h4",
			"h5", "h6", "i", "sup", "sub", "strong", "b", "u", "strike", "del", "s", "br", "code");

	/**
	 * Starts the writer with bold, italic and strike off, sets the document's default paragraph
	 * spacing and default font name and sizes, and removes two font attributes from the Normal
	 * style, creating that style if needed.
	 */
	MarkdownRenderer(Document2 document) {
		builder = new ContentWriter(document);
		builder.setBold(false);
		builder.setItalic(false);
		builder.getCharFormat().setStrike(false);

		StyleSink defaultParagraph = document.getStyles().getDefaultParagraph();
		defaultParagraph.setSpacing(160);

		ChangeEvent defaultFont = document.getStyles().getDefaultFont();
		defaultFont.setFontName("Calibri");
		defaultFont.setFontSize(22);
		defaultFont.setFontSizeComplex(22);

		ParentLink normal = builder.getDocument().getStyles().getStyleByName("Normal", true);
		normal.getFontFormat().remove(190);
		normal.getFontFormat().remove(350);
	}

	/**
	 * Opens the formatting or structure for one node, choosing by its block kind. Kinds not listed
	 * change nothing except that the node is recorded as enteredNode.
	 */
	final void enterNode(MarkdownItem node) {
		switch (node.getBlockKind()) {
		// Kinds 2, 3 and 5 turn bold, italic and strike on and count the nesting, so that the
		// matching case in exitNode can leave the flag on while an outer span is still open.
		case 2: {
			builder.setBold(true);
			strongDepth++;

			break;
		}
		case 3: {
			builder.setItalic(true);
			emphasisDepth++;

			break;
		}
		case 4: {
			// Inline code uses a character style named from its backtick run length, created on
			// first use, and sets the code look on that style each time.
			InlineCodeItem codeNode = (InlineCodeItem) node;
			String name = inlineCodeStyleName(codeNode);

			ParentLink codeStyle = styleNamed(name, 2);

			this.builder.getCharFormat().setStyle(codeStyle);
			applyCodeStyle(codeStyle);

			break;
		}
		case 5: {
			builder.getCharFormat().setStrike(true);
			strikeDepth++;

			break;
		}
		case 6: {
			builder.getCharFormat().setUnderline(1);
			codeDepth++;

			break;
		}
		case 7: {
			builder.getCharFormat().setStyle(this.builder.getDocument().getStyles().getStyleByKey(85, true));

			break;
		}
		// A hyperlink is started only when a target exists. exitNode ends the run under the same
		// condition, so links without a target add nothing.
		case 9: {
			LinkItem linkNode = (LinkItem) node;

			LinkTarget target;
			if ((target = linkNode.getTarget()) != null) {
				builder.getCharFormat().setStyle(builder.getDocument().getStyles().getStyleByKey(85, true));

				Hyperlink link = new Hyperlink(HyperlinkUtils.getUrl(target.getUrlSource()),
						HyperlinkUtils.getTitle(target.getUrlSource()), target.getTooltip(), "", linkNode.getText(),
						false);
				builder.addHyperlink(link);
			}

			break;
		}
		// Contents of a kind-11 node go into a fresh block with cleared paragraph properties and
		// zeroed counters. The earlier state is saved first so that exitNode can bring it back.
		case 11: {
			this.currentBlock = this.builder.addBlock(0, "", null);
			saveState();
			resetState();

			break;
		}
		// Inside a kind-11 block, each of these block kinds gets a run to write into, added by
		// addPendingRun.
		case 14:
		case 15:
		case 16:
		case 17:
		case 24:
		case 25: {
			if (this.currentBlock != null) {
				addPendingRun();
			}

			break;
		}
		// A top-level kind-18 node that directly follows another exited kind-18 node starts a new
		// paragraph in the Normal style, so the two do not merge.
		case 18: {
			if (node.getParent().getBlockKind() == 0 && this.exitedNode != null
					&& this.exitedNode.getBlockKind() == 18) {
				this.builder.startParagraph();
				this.builder.getParagraphFormat().setStyle(styleNamed("Normal", 1));
			}

			break;
		}
		// Applies the cell's list id to the current run properties and removes two numbering
		// attributes.
		case 19: {
			MarkdownCell cell = (MarkdownCell) node;
			RenderContext context = this.builder.getRenderContext();
			StyleSink sink = context.getRunProps().getStyleSink();

			sink.setListId(cell.getListId());
			sink.remove(1120);
			sink.remove(1110);

			break;
		}
		// A new paragraph is started only when the previous exited node ended a line (a kind-21
		// node or a line-break HTML tag), so that consecutive rows do not share one.
		case 21: {
			if (isLineBreakLike(this.exitedNode)) {
				builder.startParagraph();
			}

			this.builder.getParagraphFormat().setStyle(styleNamed("Normal", 1));
			break;
		}
		// Only the node flagged as the start of a list pushes a definition. Bullet definitions are
		// shared per marker through getListStyle.
		case 26: {
			BulletListItem bullet = (BulletListItem) node;
			if (bullet.isStart()) {
				CssTermNode list = getListStyle(bullet.getMarker());
				bulletListStack.push(list);
			}
			break;
		}
		// Ordered lists get a new list definition each time they start, because getOrderedStyle
		// does not cache.
		case 27: {
			OrderedListItem ordered = (OrderedListItem) node;
			if (ordered.isStart()) {
				CssTermNode list = getOrderedStyle(ordered);
				orderedListStack.push(list);
			}
			break;
		}
		// Outside any counted inline tag, enterInlineTag gets the first chance to handle the tag.
		// If it returns false, the tag falls through to the generic handling below.
		case 29: {
			HtmlTagItem tag = (HtmlTagItem) node;
			if (!isInInlineTag() && enterInlineTag(tag)) {
				break;
			}

			String name = tag.getTagName();
			// A known inline tag increments its open count unless self-closing, and its markup is
			// buffered so that writeText also buffers the text that follows.
			if (Markup.inlineTags.contains(name)) {
				if (!tag.isSelfClosing()) {
					adjustTagDepth(name, 1);
				}
				TypeCast.appendTo(pendingText, tag.getText());
			} else {
				// Any other tag is written as plain text, with one marker character turned into
				// spaces.
				String text = StringFormatter.replace(tag.getText(), '\uE00B', ' ');
				this.builder.write(text);
			}
			break;
		}
		default:
			break;
		}
		this.enteredNode = node;
	}

	/**
	 * Closes what enterNode opened for the same node kind, then records the node as exitedNode.
	 * Calls must mirror enterNode, or the counters and list stacks go out of balance.
	 */
	final void exitNode(MarkdownItem node) throws Exception {
		switch (node.getBlockKind()) {
		case 0: {
			// Any markup still buffered when a kind-0 node exits is written as HTML and the buffer
			// is emptied.
			if (pendingText.length() > 0) {
				this.builder.writeHtml(pendingText.toString());
				pendingText.setLength(0);
			}

			// drop a trailing paragraph without content that follows another paragraph
			BlockNode2 lastParagraph;
			DocumentNode previous;
			if ((lastParagraph = TypeCast.tryCast(
					this.builder.getDocument().getLastSection().getBody().getLastChild(), BlockNode2.class)) != null
					&& !lastParagraph.hasChildNodes()
					&& ((previous = lastParagraph.getPreviousSibling()) != null && previous.getNodeType() == 8)) {
				lastParagraph.remove();
			}
			break;
		}
		case 2: {
			strongDepth--;
			builder.setBold(strongDepth > 0);

			break;
		}
		case 3: {
			emphasisDepth--;
			builder.setItalic(emphasisDepth > 0);

			break;
		}
		// Inline code and kind 7 both restore the character style fetched by key 65 instead of
		// returning to the previous style.
		case 4:
		case 7: {
			this.builder.getCharFormat().setStyle(this.builder.getDocument().getStyles().getStyleByKey(65, true));
			break;
		}
		case 5: {
			strikeDepth--;
			builder.getCharFormat().setStrike(strikeDepth > 0);

			break;
		}
		// Underline is switched off only when the last nested underline span closes.
		case 6: {
			codeDepth--;
			if (codeDepth == 0) {
				builder.getCharFormat().setUnderline(0);
			}

			break;
		}
		case 9: {
			LinkItem linkNode = (LinkItem) node;
			if (linkNode.getTarget() != null) {
				this.builder.endHyperlinkRun();
				this.builder.getCharFormat()
						.setStyle(this.builder.getDocument().getStyles().getStyleByKey(65, true));
			}

			break;
		}
		// Appends the finished block's section to the document, clears currentBlock so paragraphs
		// can start again, and restores the state saved on entry.
		case 11: {
			this.builder.appendNode(this.currentBlock.getSection());
			this.currentBlock = null;
			restoreState();
			break;
		}
		case 14:
		case 15:
		case 16:
		case 17:
		case 24:
		case 25: {
			// A block style is applied unless the node entered just before was a leading HTML tag,
			// which has already styled the paragraph through enterInlineTag.
			if (this.enteredNode != null) {
				HtmlTagItem tag = TypeCast.tryCast(this.enteredNode, HtmlTagItem.class);
				if (tag == null || !tag.isLeading()) {
					applyStyle(node);
				}
			}

			applyNumbering(node);
			ensureParagraph();
			break;
		}
		case 18: {
			this.builder.getParagraphFormat().setStyle(styleNamed("Normal", 1));
			break;
		}
		// Assigns each cell's list id to the run properties, from the table's start index up to
		// the row count, then ends the table in the writer.
		case 20: {
			MarkdownTable table = (MarkdownTable) node;
			TableRowList rows = (TableRowList) table.getChildByKind((byte) 21);
			for (int i = table.getStartIndex(); i < rows.size(); i++) {
				MarkdownCell cell = (MarkdownCell) rows.getCells().get(i);

				RenderContext context = this.builder.getRenderContext();
				StyleSink sink = context.getRunProps().getStyleSink();
				sink.setListId(cell.getListId());
			}
			this.builder.endTable();
			break;
		}
		// After the row ends, two numbering attributes are removed from the block so that they do
		// not carry over to the next paragraph.
		case 21: {
			this.builder.endBlock();
			StyleSink sink = this.builder.getCurrentBlock().getStyleSink();
			sink.remove(1120);
			sink.remove(1110);

			break;
		}
		// Pops the bullet list only at its end node, matching the push made at its start node,
		// then resets the current block's list formatting.
		case 26: {
			ListItem list = (ListItem) node;
			if (list.isEnd()) {
				this.bulletListStack.pop();

				StyleSink sink = this.builder.getCurrentBlock().getStyleSink();
				applyListFormat(sink);
				sink.remove(1160);
			}
			break;
		}
		case 27: {
			ListItem list = (ListItem) node;
			if (list.isEnd()) {
				this.orderedListStack.pop();

				StyleSink sink = this.builder.getCurrentBlock().getStyleSink();
				applyListFormat(sink);
				sink.remove(1160);
			}
			break;
		}
		// While tags are open, the closing markup is buffered. Otherwise a closing tag that
		// exitInlineTag does not handle is written as text.
		case 29: {
			HtmlTagItem tag = (HtmlTagItem) node;
			if (isInInlineTag()) {
				TypeCast.appendTo(pendingText, tag.getText());
			} else if (!exitInlineTag(tag)) {
				this.builder.write(tag.getText());
			}
			String name = tag.getTagName();
			adjustTagDepth(name, -1);

			// When the last open inline tag closes, the buffered markup is written as a break with
			// mode 2, bracketed by saveState and restoreState so that formatting counters survive
			// the write.
			if (totalTagDepth() == 0 && pendingText.length() > 0) {
				saveState();
				this.builder.writeBreak(pendingText.toString(), 2);
				pendingText.setLength(0);
				restoreState();
			}
			break;
		}
		default:
			break;
		}
		this.exitedNode = node;
	}

	/**
	 * When the block's style is the existing List style, sets attribute 1000 to the base style id
	 * (0 when there is none). Under a Quote base it also adds a level indent taken from the list
	 * level's indent. Numbering attributes 1120 and 1110 are always removed.
	 */
	private void applyListFormat(StyleSink sink) {
		ParentLink list = this.builder.getDocument().getStyles().getStyleByName("List", false);

		if (list != null && list.getStyleId() == sink.getStyleId()) {
			ParentLink baseStyle = list.getBaseStyle();
			if (baseStyle == null) {
				sink.set(1000, 0);
			} else {
				if (StringFormatter.equalsWithMode(baseStyle.getName(), "Quote", StringCompareMode.ORDINAL)) {
					int indent = 0;
					CssTermNode paragraphs;

					if ((paragraphs = this.builder.getDocument().getLists().getListById(sink.getListId())) != null) {
						ChildNode child = paragraphs.getParagraphs().getAt(sink.getListLevel());
						indent = child.getProps().getIndent();
					}

					ListLevel level = baseStyle.getParagraphFormat().getNumbering().createLevel();
					// The indent is halved twice over and capped at 31. For example, 720 gives 720
					// / 20 / 2 = 18, and 1440 gives 36, which becomes 31.
					level.setIndent(Math.min((indent / 20.0) / 2.0, 31.0));
					sink.set(1360, level);
				}

				sink.set(1000, baseStyle.getStyleId());
			}
		}

		sink.remove(1120);
		sink.remove(1110);
	}

	/**
	 * Writes text straight to the builder unless an inline tag is open and the last entered node
	 * is an HTML tag. In that case the tag's index decides whether the text is dropped, buffered
	 * or written.
	 */
	final void writeText(String text) {
		HtmlTagItem tag = TypeCast.tryCast(this.enteredNode, HtmlTagItem.class);
		if (isInInlineTag() && tag != null) {
			switch (htmlTags.indexOf(tag.getTagName())) {
			case 0:
			case 1: {
				// Inside tr or table, text that is blank or trims to empty is dropped, and other
				// text is written.
				if (StringFormatter.isBlank(text) || StringFormatter.trim(text).length() <= 0) {
					return;
				}

				break;
			}
			// Inside td, text at a cell boundary is buffered. Otherwise blank text is dropped and
			// the rest is written.
			case 2: {
				if (isTableCellBoundary()) {
					TypeCast.appendTo(pendingText, text);
					return;
				}

				if (StringFormatter.isBlank(text) || StringFormatter.trim(text).length() <= 0) {
					return;
				}

				break;
			}
			// For every other tag, and for names not in the table, the text is buffered with the
			// tag markup.
			default: {
				TypeCast.appendTo(this.pendingText, text);
				return;
			}
			}
		}

		this.builder.write(text);
	}

	/**
	 * Turns a recognised HTML tag into formatting and returns true. It returns false for tr,
	 * table, td and unknown tag names so that the caller falls back to generic handling.
	 */
	private boolean enterInlineTag(HtmlTagItem tag) {
		switch (htmlTags.indexOf(tag.getTagName())) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9: {
			// For p and h1 to h6, when the tag is not standalone and the last exited node is not a
			// leading tag, the previously entered node's style is applied first. A paragraph is
			// then started unless that node is an HTML tag at line start.
			if (!tag.isStandalone()) {
				HtmlTagItem exitedTag = TypeCast.tryCast(this.exitedNode, HtmlTagItem.class);
				if (exitedTag == null || !exitedTag.isLeading()) {
					applyStyle(this.enteredNode);
					if (this.enteredNode.getBlockKind() != 29
							|| !((HtmlTagItem) this.enteredNode).isAtLineStart()) {
						ensureParagraph();
					}
				}
			}

			// The tag's own style is resolved through resolveStyle, so h1 to h6 map to the Heading
			// styles from styleNameFor.
			applyStyle(tag);
			break;
		}
		case 10: {
			builder.setItalic(true);
			emphasisDepth++;

			break;
		}
		// sup and sub each keep their own counter, so closing one does not clear the other.
		case 11: {
			builder.getCharFormat().setSuperscript(true);
			subscriptDepth++;

			break;
		}
		case 12: {
			builder.getCharFormat().setSubscript(true);
			superscriptDepth++;

			break;
		}
		case 13:
		case 14: {
			builder.setBold(true);
			strongDepth++;

			break;
		}
		case 15: {
			builder.getCharFormat().setUnderline(1);
			codeDepth++;

			break;
		}
		case 16:
		case 17:
		case 18: {
			builder.getCharFormat().setStrike(true);
			strikeDepth++;

			break;
		}
		case 19: {
			applyStyle(tag);
			ensureParagraph();

			break;
		}
		case 20: {
			ParentLink codeStyle = styleNamed("InlineCode", 2);

			this.builder.getCharFormat().setStyle(codeStyle);
			applyCodeStyle(codeStyle);
			break;
		}
		default:
			return false;
		}

		return true;
	}

	/**
	 * Mirror of enterInlineTag for closing tags. It returns false for the same tag names so that
	 * the caller writes them as text.
	 */
	private boolean exitInlineTag(HtmlTagItem tag) {
		switch (htmlTags.indexOf(tag.getTagName())) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9: {
			// A closing paragraph or heading tag starts a new paragraph unless it is trailing.
			if (!tag.isTrailing()) {
				ensureParagraph();
			}

			break;
		}
		case 10: {
			emphasisDepth--;
			builder.setItalic(emphasisDepth > 0);

			break;
		}
		case 11: {
			subscriptDepth--;
			builder.getCharFormat().setSuperscript(subscriptDepth > 0);

			break;
		}
		case 12: {
			superscriptDepth--;
			builder.getCharFormat().setSubscript(superscriptDepth > 0);

			break;
		}
		case 13:
		case 14: {
			strongDepth--;
			builder.setBold(strongDepth > 0);

			break;
		}
		case 15: {
			codeDepth--;
			if (codeDepth == 0) {
				builder.getCharFormat().setUnderline(0);
			}

			break;
		}
		case 16:
		case 17:
		case 18: {
			strikeDepth--;
			builder.getCharFormat().setStrike(strikeDepth > 0);

			break;
		}
		case 19: {
			applyStyle(tag);
			ensureParagraph();

			break;
		}
		case 20: {
			builder.getCharFormat().setStyle(builder.getDocument().getStyles().getStyleByKey(65, true));
			break;
		}
		default:
			return false;
		}

		return true;
	}

	/**
	 * Resolves the item's style and sets its id as attribute 1000 on the current block.
	 */
	private void applyStyle(MarkdownItem item) {
		ParentLink style = resolveStyle(item);
		this.builder.getCurrentBlock().getStyleSink().set(1000, style.getStyleId());
	}

	/**
	 * Only acts inside an open list. The item's nearest ancestor of kind 27 or 26 chooses which
	 * stack's top definition to use.
	 */
	private void applyNumbering(MarkdownItem item) {
		if (this.orderedListStack.size() == 0 && this.bulletListStack.size() == 0) {
			return;
		}

		StyleSink sink = this.builder.getCurrentBlock().getStyleSink();

		CssTermNode listStyle;
		ListItem list = (ListItem) item.findAncestor((byte) 27, (byte) 26);
		if (list.getBlockKind() == 27) {
			listStyle = this.orderedListStack.peek();
		} else {
			listStyle = this.bulletListStack.peek();
		}
		int index = list.getIndex();

		// The child that findChild returns for kinds 14, 16 and 17 carries the numbering (list id
		// and level) and has attribute 1160 removed. Any other item is formatted through
		// applyListFormat and copies attribute 1160 from the list level at the same index.
		if (list.findChild((byte) 14, (byte) 16, (byte) 17) == item) {
			sink.set(1120, listStyle.getStyleId());
			sink.set(1110, index);
			sink.remove(1160);
		} else {
			applyListFormat(sink);
			ChildNode child;
			if ((child = listStyle.getParagraphs().getAt(index)) != null) {
				Object styleId = child.getProps().get(1160);
				sink.set(1160, styleId);
			}
		}
	}

	/**
	 * Inside a kind-11 block, paragraphs are managed by that block, so none is started here.
	 */
	private void ensureParagraph() {
		if (this.currentBlock == null) {
			this.builder.startParagraph();
		}
	}

	/**
	 * Walks from the item up to, but not including, the first kind-0 ancestor. The style resolved
	 * for each node becomes the base style of its parent's lookup, and the style of the last node
	 * visited is returned. It returns null when the item itself is kind 0.
	 */
	private ParentLink resolveStyle(MarkdownItem item) {
		ParentLink style = null;
		MarkdownItem previousNode = null;
		int key = 0;
		boolean skipStyle = false;
		for (MarkdownItem node = item; node != null && node.getBlockKind() != 0; node = node.getParent()) {
			ParentLink baseStyle = style;
			key = nodeKey(node, key);
			// Cached paths are reused as they are. Only uncached nodes go through the skip checks
			// and style creation.
			if ((style = styleByBlock.get(key)) == null) {
				switch (node.getBlockKind()) {
				case 14: {
					if (isParagraphLike(previousNode)) {
						skipStyle = true;
					}
					break;
				}
				// A kind-17 heading first resolves a heading proxy of the same level and uses that
				// style as its base.
				case 17: {
					HeadingProxy heading = new HeadingProxy();
					heading.setLevel(((HeadingItem) node).getLevel());
					baseStyle = resolveStyle(heading);
					break;
				}
				// A list is not styled separately when the node below it has column count 2 or is
				// not standalone. In that case the child's style passes through unchanged.
				case 26:
				case 27: {
					if (previousNode != null) {
						if (previousNode.getColumnCount() == 2) {
							skipStyle = true;
						} else if (!previousNode.isStandalone()) {
							skipStyle = true;
						}
					}
					break;
				}
				case 29: {
					if (isParagraphLike(previousNode) && ((HtmlTagItem) node).isLeading()) {
						skipStyle = true;
					}
					break;
				}
				}

				// Skipped nodes pass on the base style and are not cached, so the skip check runs
				// again on later calls.
				if (skipStyle) {
					style = baseStyle;
					skipStyle = false;
				} else if ((style = lookupStyle(node, baseStyle)) == null) {
					style = createStyle(node, baseStyle, key);
				}
			}
			previousNode = node;
		}

		return style;
	}

	/**
	 * True for kind-14 nodes and for leading HTML tags, the two cases that suppress a separate
	 * style on their container.
	 */
	private static boolean isParagraphLike(MarkdownItem item) {
		if (item == null) {
			return false;
		}

		if (item.getBlockKind() == 14) {
			return true;
		}

		if (item.getBlockKind() == 29 && ((HtmlTagItem) item).isLeading()) {
			return true;
		}

		return false;
	}

	/**
	 * True for kind-21 nodes and for HTML tags that mark a line break. A null item gives false.
	 */
	private static boolean isLineBreakLike(MarkdownItem item) {
		if (item == null) {
			return false;
		}

		if (item.getBlockKind() == 21) {
			return true;
		}

		if (item.getBlockKind() == 29 && ((HtmlTagItem) item).isLineBreak()) {
			return true;
		}

		return false;
	}

	/**
	 * Gets or creates the named paragraph style, links it to the base only when its style type is
	 * not 0, applies kind-specific properties and caches it under the path key.
	 */
	private ParentLink createStyle(MarkdownItem item, ParentLink baseStyle, int key) {
		ParentLink style = styleNamed(styleNameFor(item), 1);
		if (style.getStyleType() != 0 && baseStyle != null) {
			style.setBaseStyleId(baseStyle.getStyleId());
		}

		applyStyleProps(style, item);
		styleByBlock.put(key, style);

		return style;
	}

	// combines the node's kind and its distinguishing properties into the style cache key
	private static int nodeKey(MarkdownItem item, int key) {
		int styleKey;
		switch (item.getBlockKind()) {
		case 15: {
			styleKey = 14;
			break;
		}
		case 16:
		case 17: {
			// For example, a kind-16 heading of level 2 gives 16 * 397 ^ 2 = 6352 ^ 2 = 6354. Kind
			// 15 shares kind 14's value of 14, so both resolve to the same cached style.
			styleKey = item.getBlockKind() * 397 ^ ((HeadingItem) item).getLevel();
			break;
		}
		case 26:
		case 27: {
			ListItem list = (ListItem) item;
			styleKey = (((item.getBlockKind() * 397 ^ list.getLevel()) * 397 ^ list.getMarker()) * 397 ^ list.getIndex());
			break;
		}
		case 25: {
			styleKey = item.getBlockKind() * 397 ^ ((FencedCodeItem) item).getLanguage().hashCode();
			break;
		}
		case 29: {
			styleKey = item.getBlockKind() * 397 ^ ((HtmlTagItem) item).getHeadingLevel();
			break;
		}
		default: {
			styleKey = item.getBlockKind();
			break;
		}
		}

		// The parent's key is multiplied by 397 before the XOR, so the same node under different
		// ancestors gets a different key. A top-level kind-14 node gives 0 * 397 ^ 14 = 14.
		return key * 397 ^ styleKey;
	}

	/**
	 * Returns the existing style with that name, creating one of the given style type if the
	 * lookup returns null.
	 */
	private ParentLink styleNamed(String name, int styleType) {
		ParentLink style;
		if ((style = builder.getDocument().getStyles().getStyleByName(name, true)) == null) {
			style = builder.getDocument().getStyles().createStyle(styleType, name);
		}
		return style;
	}

	private String styleNameFor(MarkdownItem item) {
		switch (item.getBlockKind()) {
		case 25: {
			String language = ((FencedCodeItem) item).getLanguage();
			// The language is appended after a dot only when it is non-empty, so "java" gives
			// FencedCode.java and an empty language gives FencedCode.
			return StringFormatter.format("{0}{1}{2}", "FencedCode", language.length() > 0 ? "." : "", language);
		}
		case 29: {
			HtmlTagItem tag = (HtmlTagItem) item;
			int level;
			if ((level = tag.getHeadingLevel()) != -1) {
				return StringFormatter.format("{0} {1}", "Heading", Integer.valueOf(level));
			}

			return "Normal";
		}
		case 18:
		case 22:
		case 26:
		case 27: {
			return uniqueNameFor(item);
		}
		case 16: {
			return StringFormatter.format("{0} {1}", "Heading", Integer.valueOf(((HeadingItem) item).getLevel()));
		}
		case 17: {
			return StringFormatter.format("{0}{1}", "SetextHeading",
					Integer.valueOf(((HeadingItem) item).getLevel()));
		}
		case 24: {
			return "IndentedCode";
		}
		default: {
			return "Normal";
		}
		}
	}

	/**
	 * Kinds 18, 22, 26 and 27 get numbered names; any other kind throws IllegalArgumentException.
	 */
	private String uniqueNameFor(MarkdownItem item) {
		String baseName;

		switch (item.getBlockKind()) {
		case 18: {
			baseName = "Quote";
			break;
		}
		case 22: {
			baseName = "Footnote Text";
			break;
		}
		case 26:
		case 27: {
			baseName = "List";
			break;
		}
		default: {
			throw new IllegalArgumentException(
					new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ")
							.append(StringFormatter.format("Unexpected block type: {0}",
									Byte.valueOf(item.getBlockKind())))
							.toString());
		}
		}

		String name;
		int count;
		// The first request returns the bare base name. Later ones append the stored count and
		// advance it, so three quote requests give Quote, Quote1, Quote2.
		if (CountMap.isMissing(count = nameCounts.get(baseName))) {
			count = 1;
			name = baseName;
		} else {
			name = StringFormatter.format("{0}{1}", baseName, Integer.valueOf(count));
			count++;
		}

		nameCounts.set(baseName, count);
		return name;
	}

	/**
	 * Only quotes (kind 18) and lists (kinds 26 and 27) are looked up for reuse. Other kinds
	 * return null, so createStyle builds a new style for them.
	 */
	private ParentLink lookupStyle(MarkdownItem item, ParentLink baseStyle) {
		String name;
		int listIndex = -1;
		switch (item.getBlockKind()) {
		case 18: {
			name = "Quote";
			break;
		}
		case 26:
		case 27: {
			name = "List";
			listIndex = ((ListItem) item).getIndex();
			break;
		}
		default: {
			return null;
		}
		}

		return findStyle(item, baseStyle, name, listIndex);
	}

	/**
	 * Scans the cached styles for one whose name equals the base name exactly and whose base style
	 * is the same object. Styles that received a numbered name do not match.
	 */
	private ParentLink findStyle(MarkdownItem item, ParentLink baseStyle, String baseName, int listIndex) {
		StringChecks.requireNotNull(baseName);

		for (ParentLink style : styleByBlock.values()) {
			if (StringFormatter.equalsWithMode(style.getName(), baseName, StringCompareMode.ORDINAL)
					&& style.getBaseStyle() == baseStyle) {
				CssTermNode list = style.getListInfo();
				if (listIndex == -1 && list == null) {
					return style;
				}

				int index;
				// Without a list index, only a style with no list info matches. With one, the
				// style's stored level must equal the index (bullet lists skip this check) and
				// matchesParagraph must accept the list's level text.
				if (listIndex != -1 && list != null
						&& (((index = ((Integer) style.getParagraphFormat().getAttribute(1110)).intValue())
								== listIndex)
								|| item.getBlockKind() == 26)
						&& matchesParagraph(list, (ListItem) item)) {
					return style;
				}
			}
		}
		return null;
	}

	/**
	 * Reuses the block's only child when it holds exactly one run at position 0, and otherwise
	 * adds a new child. The builder is then moved into it.
	 */
	private void addPendingRun() {
		BlockNode2 run;

		if (this.currentBlock.getChildren().getCount() == 1
				&& this.currentBlock.getChildren().get(0).getRunsAt(0, false).getCount() == 1) {
			run = this.currentBlock.getChildren().get(0);
		} else {
			run = new BlockNode2(this.builder.getDocument());
			this.currentBlock.getChildren().add(run);
		}

		this.builder.appendNode(run);
		// A space is written while the block has a single child, so the run is not left empty.
		if (this.currentBlock.getChildren().getCount() == 1) {
			this.builder.write(" ");
		}
	}

	/**
	 * The style name carries the backtick run length when it exceeds 1. A run of 1 gives
	 * InlineCode and a run of 3 gives InlineCode.3.
	 */
	private static String inlineCodeStyleName(InlineCodeItem node) {
		String suffix = node.getRunLength() > 1 ? StringFormatter.format(".{0}", Integer.valueOf(node.getRunLength()))
				: "";
		return StringFormatter.format("{0}{1}", "InlineCode", suffix);
	}

	/**
	 * Adds the appearance tied to the node kind to a newly created style. Other kinds keep the
	 * style as it is.
	 */
	private void applyStyleProps(ParentLink style, MarkdownItem item) {
		switch (item.getBlockKind()) {
		case 4: {
			applyCodeStyle(style);
			break;
		}
		case 26: {
			applyBulletProps(style, (BulletListItem) item);
			break;
		}
		case 27: {
			applyOrderedProps(style, (OrderedListItem) item);
			break;
		}
		case 24:
		case 25: {
			applyCodeBlockStyle(style);
			break;
		}
		case 18: {
			applyBlockQuoteStyle(style);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Bullet styles point at the shared definition for their marker, at the level given by the
	 * item's index.
	 */
	private void applyBulletProps(ParentLink style, BulletListItem item) {
		CssTermNode list = getListStyle(item.getMarker());
		style.getParagraphFormat().setListStyleId(list.getStyleId());
		style.getParagraphFormat().setListLevel(item.getIndex());
	}

	/**
	 * Ordered styles store a newly created list's id and the item's index under the two numbering
	 * attributes. A null item leaves the style unchanged.
	 */
	private void applyOrderedProps(ParentLink style, OrderedListItem item) {
		if (item == null) {
			return;
		}

		CssTermNode list = getOrderedStyle(item);
		int index = item.getIndex();

		style.getParagraphFormat().set(1120, list.getStyleId());
		style.getParagraphFormat().set(1110, index);
	}

	/**
	 * Quote paragraphs get a block-quote level built from fixed values and a gray color.
	 */
	private static void applyBlockQuoteStyle(ParentLink style) {
		ListLevel level = new ListLevel(1, 18, ClockSource.rgb(159, 159, 159));
		style.getParagraphFormat().setBlockQuoteLevel(level);
	}

	/**
	 * Sets a fixed font name, text color, shading and font size 20 for inline code, applied both
	 * to the style and again on each use.
	 */
	private static void applyCodeStyle(ParentLink style) {
		style.getFontFormat().setFontName("Consolas");
		style.getFontFormat().setTextColor(ClockSource.rgb(199, 37, 78));

		style.getFontFormat().setShading(20, ClockSource.rgb(249, 242, 244));
		style.getFontFormat().setFontSize(20);
		style.getFontFormat().setFontSizeComplex(20);
	}

	/**
	 * Code blocks get a light gray border of width 1 and the same font name and size as inline
	 * code, but no text color or shading.
	 */
	private static void applyCodeBlockStyle(ParentLink style) {
		BorderAttributes border = new BorderAttributes();
		border.setForeColor(new Color(226, 226, 226));
		border.setWidth(1);

		style.getParagraphFormat().setBorder(border);
		style.getFontFormat().setFontName("Consolas");
		style.getFontFormat().setFontSize(20);
		style.getFontFormat().setFontSizeComplex(20);
	}

	/**
	 * Checks that a cached list definition fits the item. Bullets compare level 0 and ordered
	 * lists compare the item's index level. An empty level text always fits.
	 */
	private static boolean matchesParagraph(CssTermNode list, ListItem item) {
		if (list == null) {
			return false;
		}

		int listLevel = 0;
		if (item.getBlockKind() == 27) {
			listLevel = item.getIndex();
		}

		ChildNode listLevelHeading = list.getParagraphs().getAt(listLevel);
		if (listLevelHeading.getText().length() == 0) {
			return true;
		}

		// The last character of the level text is mapped back to a marker and must equal the
		// item's marker.
		int marker = Markup.markerOf(listLevelHeading.getText().charAt(listLevelHeading.getText().length() - 1));
		if (item.getMarker() != marker) {
			return false;
		}

		// Loose ordered items also require the level's outline level to equal the item's level.
		if (item.getBlockKind() == 27 && item.isLoose() && listLevelHeading.getLevel() != item.getLevel()) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the cached definition for the key, or null when the entry is missing or null.
	 */
	private CssTermNode getCachedStyle(int level) {
		CssTermNode list;
		if (IndexedList.isNullOrMissing(list = (CssTermNode) getStyleCache().get(level))) {
			return null;
		}

		return list;
	}

	/**
	 * One bullet definition is created per marker value and reused for every later list with that
	 * marker.
	 */
	private CssTermNode getListStyle(int marker) {
		CssTermNode list;
		if ((list = getCachedStyle(marker)) == null) {
			list = createListStyle(marker);
			getStyleCache().put(marker, list);
		}

		return list;
	}

	/**
	 * Creates a list through the helper and sets level 0's font and its text to the marker
	 * character. Only marker 0 copies that text to levels 1 to 8.
	 */
	private CssTermNode createListStyle(int marker) {
		CssTermNode list;
		list = NodeComparerHelper.createListStyle(builder.getDocument().getLists(), 0);
		list.getParagraphs().getAt(0).getFont().setName("Courier New");
		String text = Character.toString(Markup.charOf(marker));
		list.getParagraphs().getAt(0).setText(text);
		if (marker == 0) {
			for (int i = 1; i < 9; i++) {
				list.getParagraphs().getAt(i).setText(text);
			}
		}

		return list;
	}

	/**
	 * Creates a fresh list each time. Only an empty level text at the item's index gets filled.
	 */
	private CssTermNode getOrderedStyle(OrderedListItem item) {
		CssTermNode list = builder.getDocument().getLists().createList(2);
		int level = item.getIndex();

		ChildNode listLevelHeading = list.getParagraphs().getAt(level);
		if (listLevelHeading.getText().length() == 0) {
			fillLevel(list, level, item);
		}

		return list;
	}

	/**
	 * The level text combines the level number cast to a char with the marker character. The
	 * indent grows by 720 per level, so level 0 gets 720 and level 2 gets 2160, with a hanging
	 * value of -360.
	 */
	private static void fillLevel(CssTermNode list, int level, ListItem item) {
		char listType = (char) level;
		int tabAndFirindent = 720 * (level + 1);
		NodeComparerHelper.applyLevel(list, level, 0,
				StringFormatter.format("{0}{1}", Character.valueOf(listType),
						Character.valueOf(Markup.charOf(item.getMarker()))),
				0, tabAndFirindent, tabAndFirindent, -360);
		list.getParagraphs().getAt(level).setOutlineLevel(item.getLevel());
	}

	/**
	 * Pushes the writer's run and paragraph state and copies the six counters. It must be paired
	 * with restoreState.
	 */
	private void saveState() {
		builder.pushState();
		builder.pushParagraphState();
		savedStrongDepth = strongDepth;
		savedEmphasisDepth = emphasisDepth;
		savedStrikeDepth = strikeDepth;
		savedCodeDepth = codeDepth;
		savedSubscriptDepth = subscriptDepth;
		savedSuperscriptDepth = superscriptDepth;
	}

	/**
	 * Pops both writer states and puts back the counters saved by the last saveState.
	 */
	private void restoreState() {
		builder.popState();
		builder.popParagraphState();
		strongDepth = savedStrongDepth;
		emphasisDepth = savedEmphasisDepth;
		strikeDepth = savedStrikeDepth;
		codeDepth = savedCodeDepth;
		subscriptDepth = savedSubscriptDepth;
		superscriptDepth = savedSuperscriptDepth;
	}

	/**
	 * Resets the writer, clears the current block's paragraph properties and zeroes the bold,
	 * italic, strike and underline counters. The superscript and subscript counters keep their
	 * values.
	 */
	private void resetState() {
		builder.resetWriter();

		StyleSink sink = builder.getCurrentBlock().getStyleSink();
		sink.clear();

		strongDepth = 0;
		emphasisDepth = 0;
		strikeDepth = 0;
		codeDepth = 0;
	}

	/**
	 * A missing name counts as 0, and a decrement at zero or below is ignored, so stray closing
	 * tags cannot push a count negative.
	 */
	private void adjustTagDepth(String name, int delta) {
		int current;
		if (CountMap.isMissing(current = tagDepths.get(name))) {
			current = 0;
		}
		if (current <= 0 && delta < 0) {
			return;
		}

		tagDepths.set(name, current + delta);
	}

	final ContentWriter getBuilder() {
		return this.builder;
	}

	/**
	 * Created on first use with an initial capacity of 4.
	 */
	private IndexedList<CssTermNode> getStyleCache() {
		if (this.styleCache == null) {
			this.styleCache = new IndexedList<CssTermNode>(4);
		}

		return styleCache;
	}

	private boolean isInInlineTag() {
		if (totalTagDepth() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * True when the entered td has no exited td after it. That is the case when the last exited
	 * node is not a td tag, or is a td that is not one of the entered td's following siblings.
	 */
	private boolean isTableCellBoundary() {
		HtmlTagItem entered;
		if ((entered = TypeCast.tryCast(this.enteredNode, HtmlTagItem.class)) == null) {
			return false;
		}

		if (!"td".equals(entered.getTagName())) {
			return false;
		}

		HtmlTagItem exited;
		if ((exited = TypeCast.tryCast(this.exitedNode, HtmlTagItem.class)) == null) {
			return true;
		}

		if (!"td".equals(exited.getTagName())) {
			return true;
		}

		// Finding the exited td among the siblings after the entered td means they are separate
		// cells, so the text between them is not buffered here.
		MarkdownItem sibling = entered.getNextSibling();
		while (sibling != null) {
			if (exited == sibling) {
				return false;
			}
			sibling = sibling.getNextSibling();
		}
		return true;
	}

	/**
	 * Adds up the open counts of all tag names. A positive total is what isInInlineTag reports.
	 */
	private int totalTagDepth() {
		int value = 0;

		for (String key : tagDepths.keys()) {
			value += tagDepths.get(key);
		}
		return value;
	}
}
