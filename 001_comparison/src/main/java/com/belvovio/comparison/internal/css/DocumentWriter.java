/*
 * Builds a document node tree from a stream of writer events, keeping a cursor (currentNode) that
 * start calls push into a new child and end calls move back to the parent, checking node types and
 * throwing when they are out of sync. Field begin and separator nodes are kept on a stack until
 * the matching field end pairs them into a FieldInfo. List and style nodes that the cursor cannot
 * accept wait in a pending list and go into the next paragraph the cursor enters or leaves. After
 * reading, finishDocument rewrites hyperlink targets, translates some localized field names for
 * older format versions, and for documents of node type 31 copies the content between recorded
 * bookmark positions into Palette nodes.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.words.internal.BookmarkNames;
import com.belvovio.comparison.internal.crypto.internal.HyperlinkUtils;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.core.model.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class DocumentWriter implements WriterSink
{
	private Document3 document;
	/**
	 * The cursor. Every append and every end call goes through it; most end calls first check its
	 * node type and throw an IllegalStateException on a mismatch.
	 */
	private CompositeNode currentNode;
	/**
	 * Holds only one level: startShape saves the cursor here and endShape restores it and clears
	 * it.
	 */
	private CompositeNode savedNode;
	/**
	 * Set only when a frame shape starts. While set, findFieldOwnerShape returns it instead of
	 * searching, and endShape finishes and clears it.
	 */
	private Shape2 fieldOwnerShape;
	/**
	 * Open FieldBegin (type 22) and separator (type 23) nodes; createFieldResult pops a separator
	 * and then a begin, so a separator is pushed only above a begin.
	 */
	private WriterStack<DocNode> fieldStack = new WriterStack<DocNode>();
	/**
	 * Nodes that addNode could not put into the cursor, kept in arrival order until
	 * flushPendingNodes finds a paragraph for them.
	 */
	private ArrayList<DocNode> pendingNodes = new ArrayList<DocNode>();
	private ContentSource context;
	private WriteOptions options;
	/**
	 * Field begins with the non-empty extra string passed to startFieldBegin, in insertion order,
	 * read by updateHyperlinks.
	 */
	private LinkedHashMap<FieldBegin, String> hyperlinkTargets = new LinkedHashMap<FieldBegin, String>();
	/**
	 * Parallel to bookmarkList: entry i is the cursor node at the time bookmark i was added, and
	 * linkBookmarks uses entry i+1 as the end of bookmark i.
	 */
	private ArrayList<CompositeNode> bookmarkNodes = new ArrayList<CompositeNode>();
	private ArrayList<Palette> bookmarkList = new ArrayList<Palette>();
	private ParagraphCollector fieldUpdater;
	/**
	 * Keyed by the masked language id; each string holds a "from;to" pair for replaceFieldTokens.
	 */
	private static LinkedHashMap<Integer, String[]> fieldNameTranslations;
	private int languageId;
	
	
	DocumentWriter(Document3 maindoc, WriteOptions options, ContentSource context)
	{
		this.document = maindoc;
		this.options = options;
		// Only the low byte is kept, so for example 0x0407 becomes 7, which is then used as a key
		// into fieldNameTranslations and compared with 9.
		this.languageId = options.languageId & 0xFF;
		this.currentNode = maindoc;
		this.context = context;
		// Collects paragraphs as endParagraphWith closes them, but only for formats that
		// WriteOptions.isModernFormat accepts.
		this.fieldUpdater = new ParagraphCollector(this.document);
	}
	
	
	@Override
	public final void finishSection()
	{
		// A skipped context leaves the parent links untouched.
		if (this.context.isSkipped())
			return;
		
		// For format versions below 268 the compatibility mapping runs before the links are
		// resolved, so resolution sees the mapped properties.
		if (this.options.formatVersion < 268)
		{
			CompatPropertyMapper.applyToTree(this.document.getParentLinks());
		}
		
		for (ParentLink link : this.document.getParentLinks())
			LinkResolver.resolve(link);
	}
	
	@Override
	public final void finishDocument(boolean realBinary) throws Exception
	{
		// The three passes run in this order, so field codes are translated after hyperlink
		// arguments have been replaced.
		if (this.hyperlinkTargets.size() != 0)
			updateHyperlinks();
		
		// Runs only for format versions below 217 and a masked language id other than 9.
		if ((this.options.formatVersion < 217) && (this.languageId != 9))
			translateFieldCodes();
		
		if (this.document.getNodeType() == 31)
			linkBookmarks();
		
	}
	
	@Override
	public final void appendBreak(Layout layout)
	{
		// The new Section becomes the cursor; endSection later expects node type 2 there.
		appendChild(new Section(this.document, layout));
	}
	
	@Override
	public final void endSection()
	{
		// Any table, row or cell still open makes this throw, since only a type 2 cursor may be
		// closed here.
		if (this.currentNode.getNodeType() != 2)
			throw new IllegalStateException("End of section is out of sync.");
		
		moveToParent();
	}
	
	@Override
	public final void startHeader()
	{
		// The Paragraph becomes the cursor until endHeader.
		appendChild(new Paragraph(this.document));
	}
	
	@Override
	public final void endHeader()
	{
		// Unwinds open tables, rows and cells until a type 3 node is current, then leaves it.
		closeUntilType(3);
		moveToParent();
	}
	
	@Override
	public final void startField(int fieldLevel)
	{
		// The FieldEntry becomes the cursor; no end call in this class checks for it by type.
		appendChild(new FieldEntry(this.document, fieldLevel));
	}
	
	@Override
	public final void endFooter()
	{
		// When the cursor is already type 4, closeUntilType also drops or merges its trailing
		// paragraph before moveToParent leaves it.
		closeUntilType(4);
		moveToParent();
	}
	
	@Override
	public final void startFootnoteSeparator(int entryType)
	{
		// Separators are not children of the cursor but go into the footnote collection, so they
		// can only start while the cursor is the document itself.
		if (this.currentNode != this.document)
			throw new IllegalStateException("Footnote separators are expected to be processed at the document level.");
		
		InstantMessenger separator = new InstantMessenger(this.document, entryType);
		this.document.getFootnotes().add(separator);
		this.currentNode = separator;
	}
	
	@Override
	public final void endParagraph()
	{
		removeEmptyParagraphMark(this.currentNode);
		// Jumps straight back to the document rather than to the parent, which matches
		// startFootnoteSeparator setting the cursor from the document level.
		this.currentNode = this.document;
	}
	
	/**
	 * Cleans up the last child of root when it is a type 8 paragraph: an empty one is removed; a
	 * non-empty one is removed after its children are moved into a type 8 paragraph right before
	 * it; a non-empty one without such a neighbour is kept.
	 */
	private static void removeEmptyParagraphMark(CompositeNode root)
	{
		DocNode info = root.getLastChildNode();
		if ((info != null) && (info.getNodeType() == 8))
		{
			BlockNode2 para = (BlockNode2)info;
			if (para.hasChildren())
			{
				DocNode neighborInfo = para.getPreviousSibling();
				// With no paragraph before it there is nowhere to merge, so the non-empty
				// paragraph stays.
				if ((neighborInfo == null) || (neighborInfo.getNodeType() != 8))
					return;
				
				// Merge the content of the trailing paragraph into the previous one.
				BlockNode2 neighborPara = (BlockNode2)neighborInfo;
				neighborPara.insertRange(neighborPara.getNextSibling(), para, neighborPara.getLastChild());
				while (para.hasChildren())
					neighborPara.appendChild(para.getFirstChild());
				
			}
			// Reached both for an empty paragraph and for one whose children were just moved away.
			para.remove();
		}
	}
	
	@Override
	public final void startParagraph()
	{
		appendChild(new BlockNode2(this.document));
	}
	
	@Override
	public final void endParagraphWith(StyleSink styleChanges, ChangeEvent infoRev)
		
	{
		// Smart tags (type 27) still open at the paragraph mark are closed one level per pass,
		// each with a warning, so the cursor can reach the paragraph.
		while (this.currentNode.getNodeType() == 27)
		{
			reportWarning(0x1000000, StringFormatter.format("Smart tag '{0}' ends after paragraph mark.", ((FieldNode2)this.currentNode)
					.getElementName()));
			skipSmartTags();
		}
		
		// After the smart tags are gone the cursor has to be the type 8 paragraph itself.
		if (this.currentNode.getNodeType() != 8)
			throw new IllegalStateException("End of paragraph is out of sync.");
		
		BlockNode2 info = (BlockNode2)this.currentNode;
		info.setParagraphProps(styleChanges);
		// A count above the document's shape count is reset, for example 5 against 3 shapes
		// becomes 0, and 3 against 3 is kept.
		if (styleChanges.getCount() > info.getDocument().getShapes().getCount())
			styleChanges.resetCount(0);
		
		// A deep clone is stored, so the paragraph does not hold the caller's change event object.
		info.setMarkStyle((ChangeEvent)infoRev.deepClone());
		if (!this.context.isSkipped())
		{
			// Skipped contexts keep the paragraph as read, without mapping, field collection or
			// style-layout mapping.
			CompatPropertyMapper.applyToTree(info);
			if (WriteOptions.isModernFormat(this.options.formatVersion))
				this.fieldUpdater.addParagraph(info);
			
			// The mapping also runs on the target of the style source's layout, when the paragraph
			// has a style and that layout exists.
			if (info.hasStyle())
				if (info.getStyleSource().getLayout() != null)
					CompatPropertyMapper.applyToTree((StyleSink)info.getStyleSource().getLayout().getTarget());
		}
		moveToParent();
	}
	
	@Override
	public final void addText(String text, ChangeEvent infoRev)
		throws Exception
	{
		// Without line-break splitting the whole text becomes a single run, carriage returns
		// included.
		if (!this.options.splitsLineBreaks())
		{
			this.currentNode.add(new TextRun3(this.document, text, infoRev));
			return;
		}
		
		// Each carriage return splits the text. With "ab\rcd" inside a paragraph, "ab" goes into
		// the current paragraph, that paragraph is closed with clones of its own style and change
		// sink, a new one is started and "cd" goes there.
		String[] parts = StringFormatter.split(text, '\r');
		this.currentNode.add(new TextRun3(this.document, parts[0], infoRev));
		for (int i = 1; i < parts.length; i++)
		{
			// If the cursor is not a paragraph, the later parts are only added as further runs to
			// the same node.
			if (this.currentNode.getNodeType() == 8)
			{
				BlockNode2 currentParagraph = (BlockNode2)this.currentNode;
				endParagraphWith((StyleSink)currentParagraph.getStyleSource()
						.deepClone(), (ChangeEvent)currentParagraph.getChangeSink().deepClone());
			
				// endParagraphWith has moved the cursor to the paragraph's parent, so the new
				// paragraph becomes its sibling.
				startParagraph();
			}
			this.currentNode.add(new TextRun3(this.document, parts[i], infoRev));
		}
	}
	
	@Override
	public final void addChar(char ch, ChangeEvent infoRev)
	{
		// Only characters that tryAddSpecialChar does not handle become CharacterNode leaves.
		if (!tryAddSpecialChar(ch, infoRev))
			this.currentNode.add(new CharacterNode(this.document, ch, infoRev));
		
	}
	
	/**
	 * Handles only the character 0, which is replaced by the nodes NodeComparerHelper.createNodes
	 * builds from the change event, added in order; it returns true so no CharacterNode is added
	 * for it.
	 */
	private boolean tryAddSpecialChar(char ch, ChangeEvent infoRev)
	{
		boolean flag = false;
		switch (ch)
		{
			case 0:
				DocNode[] info = NodeComparerHelper.createNodes(this.document, infoRev);
				for (int i = 0; i < info.length; i++)
					this.currentNode.add(info[i]);
				
				flag = true;
				break;
		}
		return flag;
	}
	
	@Override
	public final void addSpecialRun(PageSettings attrs, ChangeEvent infoRev)
	{
		// A leaf; the cursor does not move.
		this.currentNode.add(new SpecialRun(this.document, attrs, infoRev));
	}
	
	@Override
	public final void setFieldData(byte[] data)
	{
		// Data is attached only when the cast of the top stack entry yields a FieldBegin; when a
		// separator is on top the data is not stored.
		FieldBegin fieldBegin = TypeCast.cast(this.fieldStack.peek(), FieldBegin.class);
		if (fieldBegin != null)
			fieldBegin.setBinaryData(data);
		
	}
	
	@Override
	public final void startFieldBegin(ChangeEvent infoRev, int level, String extra)
	{
		// Level 1 is stored as level 0.
		if (level == 1)
		{
			level = 0;
		}
		
		// Runs before the begin node is added, so it sees the cursor's children as they were
		// before this field.
		trimTrailingEmptyRun();
		FieldBegin info = new FieldBegin(this.document, infoRev, level);
		this.currentNode.add(info);
		this.fieldStack.push(info);
		// Only non-empty extra strings are remembered for updateHyperlinks.
		if (StringChecks.isNotEmpty(extra))
			this.hyperlinkTargets.put(info, extra);
		
	}
	
	/**
	 * Despite its name, works on the cursor's first child: it does nothing when the cursor has a
	 * story start, has no children, or has any NamedNode child whose name starts with "_";
	 * otherwise it picks a container and passes that first child to container.moveBefore when the
	 * container's parent accepts it.
	 */
	private void trimTrailingEmptyRun()
	{
		DocNode tail = this.currentNode.getFirstChild();
		if ((this.currentNode.getStoryStart() != null) || (tail == null))
			return;
		
		// Children whose name starts with "_" keep the node in place.
		DocNode child = tail;
		while (child != null)
		{
			if ((child instanceof NamedNode) && StringFormatter.startsWith(((NamedNode)child).getName(), "_", StringCompareMode.ORDINAL))
				return;
			
			child = child.getNextSibling();
		}
		DocNode container = this.currentNode;
		RenderContext cell;
		// If the cursor is the start node of the cell that is its parent, the container is that
		// cell, or the whole table when the cell is the table's getCellOf cell.
		if ((!((cell = TypeCast.cast(this.currentNode.getParentElement(), RenderContext.class)) == null)) && (cell
				.getStartNode() == this.currentNode))
			container = (cell.getTable().getCellOf() == cell) ? cell.getTable() : (DocNode)cell;
		
		if (container.getParent().accept(tail))
			container.moveBefore(tail, null);
		
	}
	
	@Override
	public final void startFieldSeparator(ChangeEvent infoRev, OleData oleInfo)
	{
		// The separator is built before the check, but it is only added and pushed when a
		// FieldBegin is on top of the stack; otherwise it is dropped with a warning and the stack
		// is unchanged.
		LineFormat separator = new LineFormat(this.document, infoRev, 0, oleInfo);
		if (!isFieldStateOfType(22))
		{
			reportWarning(0x1000000, "Invalid field separator without field start occurred.");
			return;
		}
		this.currentNode.add(separator);
		this.fieldStack.push(separator);
	}
	
	@Override
	public final void endFieldEnd(ChangeEvent infoRev, boolean isLocked, boolean isQuickSetup, boolean isQuickBox) throws Exception 
	{
		// The end boundary is always added to the tree, even when no field definition is found
		// afterwards.
		FieldBoundaryNode atom = new FieldBoundaryNode(this.document, infoRev, 0, false);
		atom.setSemiHidden(isQuickSetup);
		atom.setLocked(isLocked);
		atom.setQuickStyle(isQuickBox);
		this.currentNode.add(atom);
		FieldInfo result = createFieldResult(atom);
		// Without a definition the field is only marked unresolved: no type, no separator and no
		// owner shape are set.
		if (result.getDefinition() == null)
		{
			result.markUnresolved();
			return;
		}
		
		// A non-zero hint that differs from the definition's level is kept and logged; a zero hint
		// or a matching one gives the definition's level.
		int level = result.getFieldTypeHint();
		if ((level != 0) && (level != result.getDefinition().getLevel()))
			NodeComparerHelper.logWarning(getWarningHandler(), 10, "Invalid field type specified while reading DOC file.", new Object[0]);
		else
			level = result.getDefinition().getLevel();
		
		// getOwnerShape returns the separator here (it is passed to findFieldOwnerShape as a
		// LineFormat), so a field with no separator whose kind is 2 gets a new separator built
		// from a clone of the change event.
		boolean isStandAlone = (result.getOwnerShape() == null) && (FieldKinds.kindOf(level) == 2);
		if (isStandAlone)
		{
			result.attachSeparator(new LineFormat(this.document, (ChangeEvent)infoRev.deepClone(), level));
			this.currentNode.setOwnerFor(result.getOwnerShape(), result.getBoundary());
		}
		
		result.setFieldType(level);
		result.finalizeField();
		// The boundary flag is true exactly when the field now has a separator.
		result.getBoundary().setFlag(result.getOwnerShape() != null);
		Shape2 owner = findFieldOwnerShape(result.getOwnerShape());
		NodeComparerHelper.applyFieldInfo(result, owner, this.context);
		// The owner is either the open frame or a shape found after the separator; shape type 201
		// gets attribute 508 set to false.
		if ((owner != null) && (owner.getShapeType() == 201))
			owner.getShapeAttributes().set(508, Boolean.FALSE);
		
	}
	
	/**
	 * Pops in reverse push order: with stack [begin, separator] both are attached; with [begin]
	 * only the begin; with [outerBegin, outerSeparator, innerBegin] only innerBegin, leaving the
	 * outer field open for its own end.
	 */
	private FieldInfo createFieldResult(FieldBoundaryNode term)
	{
		FieldInfo result = new FieldInfo();
		result.attach(term);
		if (isFieldStateOfType(23))
			result.attachSeparator((LineFormat)this.fieldStack.pop());
		
		if (isFieldStateOfType(22))
			result.attach((FieldBegin)this.fieldStack.pop());
		
		return result;
	}
	
	private boolean isFieldStateOfType(int kind)
	{
		// An empty stack never matches any type.
		if (this.fieldStack.size() == 0)
			return false;
		
		DocNode current = this.fieldStack.peek();
		if (current.getNodeType() == kind)
			return true;
		
		return false;
	}
	
	/**
	 * An open frame shape always wins. Otherwise the siblings after the separator are walked past
	 * inline node types, and the first non-inline node is returned if it is a Shape2; a non-shape
	 * or running off the end gives null.
	 */
	private Shape2 findFieldOwnerShape(LineFormat separatorTag)
	{
		if (this.fieldOwnerShape != null)
			return this.fieldOwnerShape;
		
		if (separatorTag == null)
			return null;
		
		DocNode node = separatorTag.getNextSibling();
		while (node != null)
		{
			if (!NodeComparerHelper.isInlineType(node.getNodeType()))
				break;
			
			node = node.getNextSibling();
		}
		return TypeCast.cast(node, Shape2.class);
	}
	
	@Override
	public final void addShape(BookmarkNode shape)
		throws Exception
	{
		// Shapes with an image are cast to Shape2, so any image shape passed here has to be a
		// Shape2.
		if (shape.hasImage())
		{
			Shape2 pic = (Shape2)shape;
			decryptShapeImage(pic);
		}
		
		// Anchored shapes that are not groups go into the document's shape collection rather than
		// under the cursor.
		if ((!shape.isGroup()) && (shape.isAnchor()))
		{
			this.document.getShapes().add((Shape2)shape);
			return;
		}
		
		// Added as a child only; the cursor stays where it is.
		this.currentNode.add(shape);
	}
	
	private void decryptShapeImage(Shape2 shape) throws Exception 
	{
		// The image data is converted only when the context asks for it, the shape is non-null and
		// isTextWrapped is true, and only when ImageTypeDetector reports that the bytes need
		// conversion.
		if ((this.context.shouldConvertImages()) && (shape != null) && (shape.isTextWrapped()))
		{
			byte[] bytes = shape.getTextFrame().getData();
			if (ImageTypeDetector.needsConversion(bytes))
				shape.getTextFrame().setData(ImageTypeDetector.convert(bytes));
			
		}
	}
	
	@Override
	public final void startShape(Shape2 data)
	{
		// Only one cursor is saved, and the shape itself becomes the cursor for the events that
		// follow.
		this.savedNode = this.currentNode;
		this.currentNode = data;
		if (data.isFrame())
			this.fieldOwnerShape = data;
		
	}
	
	@Override
	public final void endShape(Shape2 data)
	{
		// Trims the trailing paragraph when the cursor is already type 18, otherwise closes open
		// tables until a type 18 node is current.
		closeUntilType(18);
		this.currentNode = this.savedNode;
		this.savedNode = null;
		if (this.fieldOwnerShape != null)
		{
			this.fieldOwnerShape.finish();
			// A frame that ends with empty text is given shape type 75.
			if ((this.fieldOwnerShape.isFrame()) && (!StringChecks.isNotEmpty(this.fieldOwnerShape.getTextProps().getText())))
				this.fieldOwnerShape.setShapeType(75);
			
			this.fieldOwnerShape = null;
		}
	}
	
	@Override
	public final void addSymbol(int table, boolean ansi, String text, ChangeEvent infoRev)
	{
		// appendChild makes the symbol node the new cursor, so the following events go inside it.
		appendChild(new SpanNode2(this.document, table, ansi, text, infoRev));
	}
	
	@Override
	public final void endList()
	{
		// Closes open tables until a type 20 node is current, then leaves it.
		closeUntilType(20);
		moveToParent();
	}
	
	@Override
	public final void addTableRowProps(int offset, int cellAttrSrc, String extra, String author, NumberValue posixTime, ChangeEvent infoRev)
		
	{
		// Builds a Comment node from the arguments (offset as position, extra as initials,
		// cellAttrSrc as state) and makes it the cursor.
		Comment temp = new Comment(this.document, infoRev);
		temp.setPosition(offset);
		temp.setInitials(extra);
		temp.setAuthor(author);
		temp.setCreationDate(posixTime);
		temp.setState(cellAttrSrc);
		appendChild(temp);
	}
	
	@Override
	public final void endStructure()
	{
		// Leaves rows (type 6), cells (type 7) and tables (type 5) until a type 19 node is
		// current; rows without shape properties get a default collection and cells without cell
		// properties an empty one. Any other type throws.
		while (this.currentNode.getNodeType() != 19)
			
			if (this.currentNode.getNodeType() == 6)
			{
				TableStyleInfo userInfo = (TableStyleInfo)this.currentNode;
				if (userInfo.getShapeProps() == null)
					userInfo.setStyle(AttrCollection.createDefault());
				
				moveToParent();
			}
			else if (this.currentNode.getNodeType() == 7)
			{
				RenderContext info = (RenderContext)this.currentNode;
				if (info.getCellProps() == null)
					info.setCellProps(new ShapeAttrCollection());
				
				moveToParent();
			}
			else
			{
				if (this.currentNode.getNodeType() != 5)
					throw new IllegalStateException("End of structure is out of sync.");
				
				moveToParent();
			}
		
		// Leaves the type 19 node itself.
		moveToParent();
	}
	
	@Override
	public final void addListLevel(int levelNumber)
	{
		// addNode may hold the node in pendingNodes when the cursor does not accept it.
		addNode(new LineStartNode(this.document, levelNumber));
	}
	
	@Override
	public final void addListOverride(int levelNumber)
	{
		addNode(new LineEndNode(this.document, levelNumber));
	}
	
	@Override
	public final void addListStyle(String name, int subnumber)
	{
		// Entries named "_PictureBullets" are dropped, here and in addStyleReference.
		if (!"_PictureBullets".equals(name))
			addNode(new ListStyleNode(this.document, name, subnumber));
		
	}
	
	@Override
	public final void addStyleReference(String name)
	{
		if (!"_PictureBullets".equals(name))
			addNode(new LayoutItem(this.document, name));
		
	}
	
	@Override
	public final void addStyle(StyleDef style)
	{
		// The style is applied to the document before the node is placed, whether the node is
		// added now or held as pending.
		style.applyTo(this.document);
		addNode(style);
	}
	
	@Override
	public final void addFont(ShapeProperties info)
	{
		info.applyTo(this.document);
		addNode(info);
	}
	
	@Override
	public final void addBookmark(String entityName, String name)
	{
		// Bookmarks with an empty name are ignored, so bookmarkNodes and bookmarkList keep the
		// same length.
		if (!StringChecks.isNotEmpty(entityName))
			return;
		
		BookmarkOwner context = TypeCast.cast(this.document, BookmarkOwner.class);
		Palette rangeStart = new Palette(context);
		rangeStart.setName(entityName);
		rangeStart.setDescription(name);
		rangeStart.setCategory("General");
		rangeStart.setOrder(1);
		rangeStart.setTarget(BookmarkNames.normalize(entityName));
		// The current cursor node is recorded as where this bookmark's content begins; the Palette
		// is added to the document only in linkBookmarks.
		ListUtil.add(this.bookmarkNodes, (Object)this.currentNode);
		ListUtil.add(this.bookmarkList, (Object)rangeStart);
	}
	
	@Override
	public final void startTable()
	{
		appendChild(new FieldNode(this.document));
	}
	
	@Override
	public final void endTable()
	{
		// The cursor has to be the table itself, so any open row or cell makes this throw.
		if (this.currentNode.getNodeType() != 5)
			throw new IllegalStateException("End of table is out of sync.");
		
		FieldNode table = (FieldNode)this.currentNode;
		// Skipped contexts keep the table as read. Otherwise padding is copied first, row offsets
		// are adjusted when the first row has key 5102 or 5111, and cells are aligned unless the
		// table properties contain key 4005.
		if (!this.context.isSkipped())
		{
			copyCellPadding(table);
			if (hasBorderedFirstCell(table))
				adjustRowWidths(table);
			
			if ((table.getTableProps() != null) && (!table.getTableProps().getShapeProps().contains(4005)))
				alignTableCells(table);
			
		}
		moveToParent();
	}
	
	/**
	 * Goes up until a node of type storyKind is current. When the cursor already is that node and
	 * the type is 4 or 18, the trailing paragraph is trimmed instead. Any node type that
	 * closeOpenStory cannot close throws.
	 */
	private void closeUntilType(int storyKind)
	{
		if (this.currentNode.getNodeType() == storyKind)
		{
			switch (storyKind)
			{
				case 4:
				case 18:
					removeEmptyParagraphMark(this.currentNode);
					break;
			}
		}
		while (this.currentNode.getNodeType() != storyKind)
			closeOpenStory();
		
	}
	
	/**
	 * Closes one open table: a row or a cell is first left and its row removed with a warning. The
	 * table is then left and removed if no rows remain. Example: the cursor in a cell of a table's
	 * only row removes that row and then the empty table.
	 */
	private void closeOpenStory()
	{
		switch (this.currentNode.getNodeType())
		{
			case 6:
			{
				TableStyleInfo row = (TableStyleInfo)this.currentNode;
				moveToParent();
				reportWarning(0x1000000, "EndStory occurred in row, row will be deleted.");
				row.remove();
			}
			break;
			case 7:
			{
				moveToParent();
				TableStyleInfo row = (TableStyleInfo)this.currentNode;
				moveToParent();
				reportWarning(0x1000000, "EndStory occurred in a cell, row will be deleted.");
				row.remove();
			}
			break;
			case 5:
			break;
			default:
			{
				throw new IllegalStateException("End of story is out of sync.");
			}
		}
		
		FieldNode table = (FieldNode)this.currentNode;
		moveToParent();
		if (table.getRows().getCount() == 0)
			table.remove();
		
	}
	
	private static void alignTableCells(FieldNode table)
	{
		// Rows without key 4020 get left padding 0 and, unless the table's rows flag is set, an
		// indent 108 lower (0 becomes -108); rows without key 4320 get right padding 0.
		Iterator iterator = table.getRows().iterator();
		while (iterator.hasNext())
		{
			TableStyleInfo row = (TableStyleInfo)iterator.next();
			if (!row.getShapeProps().contains(4020))
			{
				row.getShapeProps().setLeftPadding(0);
				if (!table.getRowsFlag())
					row.getShapeProps().setIndent(row.getShapeProps().getIndent() - 108);
				
			}
			if (!row.getShapeProps().contains(4320))
				row.getShapeProps().setRightPadding(0);
			
		}
	}
	
	private static boolean hasBorderedFirstCell(FieldNode table) 
	{
		// A table with no rows gives false; otherwise only the first row's keys 5102 and 5111 are
		// checked.
		if (table.getRows().getCount() == 0)
			return false;
		
		AttrCollection body = table.getRows().getRow(0).getShapeProps();
		if ((body.contains(5102)) || (body.contains(5111)))
			return true;
		
		return false;
	}
	
	/**
	 * Finds the row with the smallest effective 5102 value and stores it in the first row as 5110.
	 * Each row with a non-empty border then gets its difference from that minimum; with values
	 * 300, 200 and 250 the second row is the minimum and the deltas are 100, 0 and 50. Every row
	 * has to give an Integer for 5102, since the value is unboxed.
	 */
	private void adjustRowWidths(FieldNode table)
	{
		TableStyleInfo minRow = table.getRows().getRow(0);
		minRow.getShapeProps().set(5112, Boolean.TRUE);
		int originOffset = (Integer)minRow.getShapeProps().getEffective(5102);
		Iterator iterator = table.getRows().iterator();
		while (iterator.hasNext())
		{
			TableStyleInfo row = (TableStyleInfo)iterator.next();
			int cur = (Integer)row.getShapeProps().getEffective(5102);
			if (cur < originOffset)
			{
				originOffset = cur;
				minRow = row;
			}
		}
		
		table.getRows().getRow(0).getShapeProps().set(5110, originOffset);
		int left = 0;
		// The indent base is the minimum row's cell padding when that cell has key 3090, otherwise
		// the row's default left padding, plus the minimum 5102 value.
		RenderContext cell = minRow.getCellOf();
		if ((cell != null) && (cell.getCellProps().contains(3090)))
			left = cell.getCellProps().getLeftPadding();
		else
			left = minRow.getShapeProps().getDefaultLeftPadding();
		
		left += ((Integer)minRow.getShapeProps().getEffective(5102)).intValue();
		int bk;
		// Key 5111 on the first row selects attribute 4260 instead of 4250, and then also clears
		// each row's cell borders.
		if (table.getRows().getRow(0).getShapeProps().contains(5111))
			bk = 4260;
		else
			bk = 4250;
		
		int rowAlignment = table.isRightToLeft() ? 1 : 0;
		Iterator rowIterator = table.getRows().iterator();
		while (rowIterator.hasNext())
		{
			TableStyleInfo row = (TableStyleInfo)rowIterator.next();
			AttrCollection userInfo = row.getShapeProps();
			int dimInfo = ((Integer)userInfo.getEffective(5102)).intValue();
			int delta = dimInfo - originOffset;
			Dimension border = (Dimension)userInfo.getEffective(bk);
			if ((delta != 0) && (!border.isEmpty()))
				userInfo.set(bk, Dimension.fromValue(delta));
			
			// Only left-to-right tables get the indent, and only rows without key 4340 of their
			// own.
			if ((rowAlignment == 0) && (left != 0) && (!userInfo.contains(4340)))
				userInfo.setIndent(left);
			
			if (bk == 4260)
				clearCellBorders(row);
			
		}
		
		// Only for format version 193, every type 18 node below the table, found with the deep
		// child search, gets attribute 944 set to false.
		if (this.options.formatVersion == 193)
		{
			Iterator markers = table.getChildNodes(18, true).iterator();
			while (markers.hasNext())
			{
				Shape2 shape = (Shape2)markers.next();
				shape.getShapeAttributes().set(944, Boolean.FALSE);
			}
			
		}
	}
	
	/**
	 * Walks the cells with advanceCell until getNextCell returns the row's getCellOf cell, fixing
	 * each one, then fixes that cell too when it is non-null.
	 */
	private static void clearCellBorders(TableStyleInfo row)
	{
		RenderContext prevCell = null;
		RenderContext last = row.getCellOf();
		while (row.getNextCell() != last)
		{
			prevCell = row.advanceCell(row.getNextCell(), prevCell);
			fixCellProperties(prevCell);
		}
		
		if (last != null)
			fixCellProperties(last);
		
	}
	
	/**
	 * The same border fix is applied to the target of the layout, when there is one.
	 */
	private static void fixCellProperties(RenderContext cellProperties)
	{
		ShapeAttrCollection props = cellProperties.getCellProps();
		fixCellBorders(props);
		if (props.hasLayout())
		{
			ShapeAttrCollection oldProps = (ShapeAttrCollection)props.getLayout().getTarget();
			fixCellBorders(oldProps);
		}
	}
	
	/**
	 * The leading border becomes the left border and the trailing border the right one; a missing
	 * source removes key 3140 or 3120 instead of leaving an old value.
	 */
	private static void fixCellBorders(ShapeAttrCollection props)
	{
		ShapeBorder leftSrc = props.getLeadingBorder();
		ShapeBorder rightSrc = props.getTrailingBorder();
		if (leftSrc != null)
			props.setLeftBorder(leftSrc);
		else
			props.remove(3140);
		
		if (rightSrc != null)
			props.setRightBorder(rightSrc);
		else
			props.remove(3120);
		
	}
	
	/**
	 * Only runs when the table has properties, and reads the first row, so such a table needs at
	 * least one row. If that row has a direct 4020 or 4320 value, each row lacking its own direct
	 * value gets left or right padding 108.
	 */
	private static void copyCellPadding(FieldNode table)
	{
		if (table.getTableProps() != null)
		{
			AttrCollection attrs = table.getRows().getRow(0).getShapeProps();
			Object leftMargin = attrs.getDirect(4020);
			Object rightMargin = attrs.getDirect(4320);
			Iterator iterator = table.getRows().iterator();
			while (iterator.hasNext())
			{
				TableStyleInfo row = (TableStyleInfo)iterator.next();
				AttrCollection userInfo = row.getShapeProps();
				if ((leftMargin != null) && (userInfo.getDirect(4020) == null))
					userInfo.setLeftPadding(108);
				
				if ((rightMargin != null) && (userInfo.getDirect(4320) == null))
					userInfo.setRightPadding(108);
				
			}
		}
	}
	
	@Override
	public final void startRow()
	{
		// The row starts without properties; endRow supplies them.
		appendChild(new TableStyleInfo(this.document, null));
	}
	
	@Override
	public final void endRow(AttrCollection props)
	{
		if (this.currentNode.getNodeType() != 6)
			throw new IllegalStateException("End of row is out of sync.");
		
		TableStyleInfo row = (TableStyleInfo)this.currentNode;
		// A row whose properties have no grid columns is removed after the cursor leaves it.
		if (props.getGridColumns() != null)
		{
			// The properties are stored on the row before the helpers below, which read the row's
			// own properties rather than props.
			row.setStyle(props);
			applyGridColumns(row);
			applyCellProperties(row);
			row.getShapeProps().normalize();
			CompatPropertyMapper.fixShapeProperties(row.getShapeProps());
			fixCellContents(row);
			if (row.getShapeProps().needsRebuild())
				row.rebuild();
			
			moveToParent();
			return;
		}
		moveToParent();
		row.remove();
	}
	
	
	/**
	 * Clears the content of cells whose merge kind is 2. A cell holding just one type 8 paragraph
	 * keeps that paragraph, emptied; any other non-empty cell loses all children and gets one new
	 * empty paragraph; an empty cell is left alone.
	 */
	private void fixCellContents(TableStyleInfo row)
	{
		Iterator iterator = row.getCells().iterator();
		while (iterator.hasNext())
		{
			RenderContext info = (RenderContext)iterator.next();
			if (info.getCellProps().getMergeKind() != 2)
				continue;
			
			if ((info.getChildNodes(0, false).getCount() == 1) && (info.getChildNodes(0, false).get(0).getNodeType() == 8))
			{
				BlockNode2 para = (BlockNode2)info.getChildNodes(0, false).get(0);
				if (para.hasChildren())
					para.getChildNodes(0, false).clear();
				
			}
			else if (info.hasChildren())
			{
				info.getChildNodes(0, false).clear();
				info.appendChild(new BlockNode2(this.document));
			}
			
		}
	}
	
	/**
	 * Pairs cells with grid entries by position and stops at the shorter list; with 4 cells and 3
	 * entries, the first three get properties and RowSpanResolver.resolve is called on the fourth.
	 */
	private static void applyGridColumns(TableStyleInfo row)
	{
		Shape2Grid gridColumns = row.getShapeProps().getGridColumns();
		RenderContext cellInfo = row.getCellOf();
		int index = 0;
		while ((cellInfo != null) && (index < gridColumns.getCount()))
		{
			cellInfo.setCellProps(gridColumns.get(index));
			cellInfo = cellInfo.getNextCellOf();
			index++;
		}
		
		if (cellInfo != null)
			RowSpanResolver.resolve(cellInfo, null);
		
	}
	
	private static void applyCellProperties(TableStyleInfo row) 
	{
		// Rows without a layout keep their cell properties as they are.
		if (!row.getShapeProps().hasLayout())
			return;
		
		CellBorderInfo cellBorders = row.getShapeProps().getLayout();
		AttrCollection props = (AttrCollection)cellBorders.getTarget();
		Shape2Grid gridColumns = props.getGridColumns();
		// When the layout target has no grid columns, key 10010 is removed from the row and no
		// cell is changed.
		if (gridColumns == null)
		{
			AttrCollection rowProps = row.getShapeProps();
			rowProps.remove(10010);
			return;
		}
		
		int index = 0;
		RenderContext cellInfo = row.getCellOf();
		while (cellInfo != null)
		{
			ShapeAttrCollection cellProps = gridColumns.get(index);
			// Each cell gets its own CellBorderInfo built from the grid entry at its position and
			// the layout's author and date.
			CellBorderInfo cellBordersCopy = new CellBorderInfo(cellProps, cellBorders.getAuthor(), cellBorders.getDate());
			cellInfo.getCellProps().setLayout(cellBordersCopy);
			cellInfo = cellInfo.getNextCellOf();
			index++;
		}
		
		// The cell count and the grid entry count have to be equal after the loop, or an exception
		// is thrown.
		if (index != gridColumns.getCount())
			throw new IllegalStateException("Number of cells does not match the number of cells properties.");
		
	}
	
	/**
	 * For each bookmark, copies the content from its recorded node up to the next bookmark's
	 * recorded node (the last one runs to the end of the document's last child) into the
	 * bookmark's Palette, shallow-cloning the boundary sections and blocks and deep-cloning whole
	 * ones in between.
	 */
	private void linkBookmarks()
	{
		this.document.getNodeType();
		for (int i = 0; i < this.bookmarkNodes.size(); i++)
		{
			Palette bookmark = this.bookmarkList.get(i);
			DocNode start = this.bookmarkNodes.get(i);
			// The next bookmark's start is this bookmark's end boundary; the last bookmark has
			// none.
			DocNode memoryInfo = (i != this.bookmarkNodes.size() - 1) ? this.bookmarkNodes.get(i + 1) : null;
			Section startSection = (Section)start.getAncestor(2);
			Section endSection = (memoryInfo != null) ? (Section)memoryInfo.getAncestor(2) : (Section)this.document.getLastChild();
			
			// The top-level child of the start section that holds the start node.
			DocNode startAncestor = findNodeBefore(start, startSection);
			
			DocNode endAncestor;
			if (memoryInfo != null)
				endAncestor = findNodeBefore(memoryInfo, endSection);
			else
				endAncestor = endSection.getLastChild();
			
			// With no following bookmark, the end node is the last child of the last block.
			if (memoryInfo == null)
				memoryInfo = ((CompositeNode)endAncestor).getLastChildNode();
			
			// When the range crosses sections, the start section is cloned shallowly and filled
			// with the rest of the start block and its following siblings, and every section in
			// between is deep-cloned; the loop then continues from the first block of the end
			// section.
			if (startSection != endSection)
			{
				Section sectionClone = (Section)bookmark.appendChild(startSection.cloneNode(false));
				CompositeNode currentStartNode = (CompositeNode)sectionClone.appendChild(startAncestor.cloneNode(false));
				currentStartNode.insertRange(findNodeBefore(start, startAncestor), null, null);
				
				if (startAncestor.getNextSibling() != null)
					sectionClone.insertRange(startAncestor.getNextSibling(), null, currentStartNode);
		
				
				startSection = (Section)startSection.getNextSibling();
				startAncestor = endSection.getFirstChild();
				start = ((CompositeNode)startAncestor).getFirstChild();
				while (startSection != endSection)
				{
					bookmark.appendChild(startSection.cloneNode(true));
					startSection = (Section)startSection.getNextSibling();
				}
			}
			
			// Within one section, the start block is cloned partly and the blocks before the end
			// block are deep-cloned.
			CompositeNode currentNode = (CompositeNode)bookmark.appendChild(startSection.cloneNode(false));
			if (startAncestor != endAncestor)
			{
				CompositeNode newClone = (CompositeNode)currentNode.appendChild(startAncestor.cloneNode(false));
				newClone.insertRange(findNodeBefore(start, startAncestor), null, null);
				
				startAncestor = startAncestor.getNextSibling();
				start = ((CompositeNode)endAncestor).getFirstChild();
				
				while (startAncestor != endAncestor)
				{
					currentNode.appendChild(startAncestor.cloneNode(true));
					startAncestor = startAncestor.getNextSibling();
				}
			}
			
			// The end block is cloned shallowly and given the children from the start position to
			// the end boundary.
			currentNode = ((CompositeNode)currentNode.appendChild(endAncestor.cloneNode(false)));
			currentNode.insertRange(findNodeBefore(start, startAncestor), findNodeBefore(memoryInfo, endAncestor), null);
		}

		
		// The Palettes are appended only after document.finish(), one per recorded bookmark, in
		// the order addBookmark was called.
		this.document.finish();
		for (int i = 0; i < this.bookmarkList.size(); i++)
			this.document.appendChild(this.bookmarkList.get(i));

	}
		
	/**
	 * Climbs from node to the ancestor whose parent is root; for a run in a paragraph in a
	 * section, with root the section, it returns the paragraph. If root is not an ancestor the
	 * topmost node is returned, and null gives null.
	 */
	private static DocNode findNodeBefore(DocNode node, DocNode root)
	{
		if (node == null)
			return null;
		
		DocNode current = node;
		while (current.getParent() != null)
		{
			if (current.getParent() == root)
				return current;
			
			current = current.getParent();
		}
		
		return current;
	}
	
	@Override
	public final void startCell()
	{
		// The cell becomes the cursor; endCell checks for type 7.
		appendChild(new RenderContext(this.document, null));
	}
	
	@Override
	public final void endCell()
	{
		if (this.currentNode.getNodeType() != 7)
			throw new IllegalStateException("End of cell is out of sync.");
		
		moveToParent();
	}
	
	@Override
	public final FieldNode2 startTextRun()
	{
		// The marker becomes the cursor and is returned to the caller; skipSmartTags leaves a type
		// 27 cursor, the type endParagraphWith casts to FieldNode2.
		FieldNode2 marker = new FieldNode2(this.document);
		appendChild(marker);
		return marker;
	}
	
	@Override
	public final void skipSmartTags()
	{
		// Does nothing unless the cursor has type 27.
		if (this.currentNode.getNodeType() != 27)
			return;
		
		moveToParent();
	}
	
	@Override
	public final void addRunNode(RunNode run)
	{
		this.currentNode.add(run);
	}
	
	@Override
	public final int currentFieldType()
	{
		// The top entry is cast to OutlineParagraph to read its level; an empty stack gives 0.
		if (this.fieldStack.size() > 0)
		{
			OutlineParagraph current = (OutlineParagraph)this.fieldStack.peek();
			return current.getLevel();
		}
		return 0;
	}
	
	@Override
	public final void reportWarning(int category, String message)
	{
		// Warnings are sent with the given category and the value 10; without a handler they are
		// dropped.
		if (this.context.getWarningHandler() != null)
			this.context.getWarningHandler().report(new WarningEvent(category, 10, message));
		
	}	
	
	private ExportContext getWarningHandler()
	{
		// Null-safe version used by endFieldEnd when logging through NodeComparerHelper.
		if (this.context != null)
			return this.context.getWarningHandler();
		
		return null;
	}
	
	private void appendChild(CompositeNode composite)
	{
		this.currentNode.add(composite);
		this.currentNode = composite;
		// Flushing after moving down lets pending nodes go into the new node if it is a paragraph.
		flushPendingNodes();
	}
	
	private void moveToParent()
	{
		// Flushing before leaving puts pending nodes into the node being closed if it is a
		// paragraph, or else into its last child.
		flushPendingNodes();
		this.currentNode = this.currentNode.getParent();
	}
	
	private void addNode(DocNode node)
	{
		// Nodes the cursor does not accept wait for the next flush instead of being dropped.
		if (this.currentNode.accept(node))
			this.currentNode.add(node);
		else
			ListUtil.add(this.pendingNodes, node);
		
	}
	
	private void flushPendingNodes()
	{
		if (this.pendingNodes.size() == 0)
			return;
		
		// The target is the cursor when it is type 8, otherwise the cursor's last child; if that
		// is not a BlockNode2, the nodes stay pending until a later flush.
		DocNode target = (this.currentNode.getNodeType() == 8) ? this.currentNode : this.currentNode.getLastChild();
		if (target instanceof BlockNode2)
		{
			BlockNode2 root = (BlockNode2)target;
			for (DocNode current : this.pendingNodes)
				root.add(current);
			
			this.pendingNodes.clear();
		}
	}
	
	private void updateHyperlinks() throws Exception
	{
		boolean changed = false;
		Map collector = FieldCollector.collectHyperlinks(this.document);
		Iterator enumerator = this.hyperlinkTargets.entrySet().iterator();
		while (enumerator.hasNext())
		{
			Map.Entry entry = (Map.Entry)enumerator.next();
			FieldBegin field = (FieldBegin)entry.getKey();
			
			FieldHolder info = (FieldHolder)TypeCast.lookup(collector, field);
			// Only fields found by the collector whose begin has level 88 are considered.
			if ((info == null) || (field.getLevel() != 88))
				continue;
			
			String newTarget = (String)entry.getValue();
			HyperlinkRef link = info.getHyperlinks().getArgument(0);
			if (link != null)
			{
				String currentTarget = link.getValue(true);
				// The first argument is replaced only when sameFilePath says the paths differ, and
				// a single warning is reported if any field changed.
				if (!sameFilePath(currentTarget, newTarget))
				{
					info.getHyperlinks().setArgument(0, newTarget);
					changed = true;
				}
			}
		}
		
		if (changed)
			reportWarning(0x1000000, "Hyperlinks were updated.");
		
	}
	
	private void translateFieldCodes()
	{
		// A language id without an entry leaves all fields unchanged.
		String[] translations = TypeCast.lookup((Map)fieldNameTranslations, (Object)Integer.valueOf(this.languageId));
		if (translations == null)
			return;
		
		boolean changed = false;
		ArrayList<FieldHolder> collector = FieldCollector.collectFields(this.document);
		for (int i = 0; i < collector.size(); i++)
		{
			FieldHolder info = collector.get(i);
			ShapeChildren children = info.getChildren();
			String accumulator = "";
			TextRun3 first = null;
			ArrayList<TextRun3> others = new ArrayList<TextRun3>();
			
			for (DocNode child : children)
			{
				DocNode node = child;
				// Text runs (type 21) are concatenated as they come; other children are skipped
				// without resetting the text. Example: with the pair "SEITE;PAGE", runs "SEI" and
				// "TE" give "SEI" (no change) and then "SEITE", so the first run becomes "PAGE"
				// and the "TE" run is removed.
				if (node.getNodeType() == 21)
				{
					if (first == null)
						first = (TextRun3)node;
					else
						ListUtil.add(others, (TextRun3)node);
					
					accumulator = StringFormatter.concat(accumulator, node.getText());
					String translated = replaceFieldTokens(accumulator, translations);
					if (StringFormatter.equalsValue(translated, accumulator))
						continue;
					
					changed = true;
					first.setText(translated);
					for (TextRun3 run : others)
					{
						TextRun3 current = run;
						current.remove();
					}
					
					// After a replacement the collection restarts, so the next run starts a new
					// group.
					first = null;
					accumulator = "";
					others.clear();
				}
			}
		}
		
		if (changed)
			reportWarning(0x1000000, "Field codes were translated.");
		
	}
	
	static
	{
		// Each value is an array of "from;to" strings built with the ";" separator that
		// replaceFieldTokens splits on; key 7 has six pairs, key 12 three and key 10 four.
		fieldNameTranslations = new LinkedHashMap<Integer, String[]>();
		String s = ";";
		
		java.lang.String TMP = "SERIENDRUCKFELD" + s + "MERGEFIELD";
		java.lang.String TMP2 = "FORMATVERBINDEN" + s + "MERGEFORMAT";
		java.lang.String TMP3 = "FORMULARKONTROLLFELD" + s + "FORMCHECKBOX";
		java.lang.String TMP4 = "WENN" + s + "IF";
		java.lang.String TMP5 = "SEITE" + s + "PAGE";
		
		java.lang.String TMP6 = "ANZPAGEN" + s + "NUMPAGES";
		TypeCast.put(fieldNameTranslations, Integer.valueOf(7), new String[] { TMP, TMP2, TMP3, TMP4, TMP5, TMP6 });
		
		java.lang.String TMP7 = "CHAMPFUSION" + s + "MERGEFIELD";
		java.lang.String TMP8 = "FUSIONFORMAT" + s + "MERGEFORMAT";
		java.lang.String TMP9 = "LIENHYPERTEXTE" + s + "HYPERLINK";
		TypeCast.put(fieldNameTranslations, Integer.valueOf(12), new String[] { TMP7, TMP8, TMP9 });
		
		java.lang.String TMP10 = "P\u00c1GINA" + s + "PAGE";
		java.lang.String TMP11 = "N\u00daMPAGES" + s + "NUMPAGES";
		java.lang.String TMP12 = "COMFORMATO" + s + "MERGEFORMAT";
		
		java.lang.String TMP13 = "FORMTEXTO" + s + "FORMTEXT";
		TypeCast.put(fieldNameTranslations, Integer.valueOf(10), new String[] { TMP10, TMP11, TMP12, TMP13 });
	}
	
	/**
	 * Applies every pair in array order with String.replace, which changes every literal
	 * occurrence, so a later pair also sees text produced by an earlier one.
	 */
	private static String replaceFieldTokens(String text, String[] tokenMap)
	{
		String accumulator = text;
		for (int i = 0; i < tokenMap.length; i++)
		{
			String[] tokens = StringFormatter.split(tokenMap[i], ';');
			accumulator = accumulator.replace(tokens[0], tokens[1]);
		}
		return accumulator;
	}
	
	private static boolean sameFilePath(String sv, String ev)
	{
		// Both paths go through StringFormatter.stripChars with '/' and '\\' and through
		// HyperlinkUtils.normalizePath, then are lowercased, so paths that differ only in letter
		// case compare as equal.
		String sourcePath = HyperlinkUtils
				.normalizePath(StringFormatter.stripChars(sv, new char[] { 47, 92 }))
				.toLowerCase();
		String targetPath = HyperlinkUtils
				.normalizePath(StringFormatter.stripChars(ev, new char[] { 47, 92 }))
				.toLowerCase();
		return StringFormatter.equalsValue(sourcePath, targetPath);
	}
}
