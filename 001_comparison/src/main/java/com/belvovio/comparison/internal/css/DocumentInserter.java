/*
 * Inserts the content of a source document into this document at the position held by a
 * ContentWriter. insert builds a worker bound to the writer, and insertInto checks canInsert and
 * creates a NodeImporter. It then takes one of two paths. insertAtTarget copies each source run's
 * first paragraph inline before the current node. applyRuns imports whole sections, splits the
 * current paragraph into startNode and endNode, and finishMerge then joins the inserted blocks to
 * both halves. The importer, formatState, startNode and endNode are shared by all helpers, and
 * getDocument and getOptions only work once insertInto has set inserter.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.IntMap;
import com.belvovio.comparison.internal.engine.doc.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * insert creates a fresh worker for each call, so startNode, endNode and formatState never carry
 * over between insertions.
 */
final class DocumentInserter
{
	/**
	 * The destination document; the source document is reached only through getDocument, which
	 * asks the importer.
	 */
	private Document2 document;
	/**
	 * Null until insertInto runs, so getDocument, getOptions and every helper that calls them need
	 * insertInto first.
	 */
	private NodeImporter inserter;
	private ContentWriter context;
	/**
	 * Filled by importWithState for each imported section, then read by processFormatting,
	 * applyFormatting, needsSpacing and copyNodes.
	 */
	private ChangeVisitor formatState = new ChangeVisitor();

	/**
	 * With this constructor no writer is given, so getContext lazily builds a ContentWriter over
	 * the destination.
	 */
	DocumentInserter(Document2 document)
	{
		this.document = document;
	}

	private DocumentInserter(ContentWriter context) {
		// The destination is taken from the writer's own document, so the writer's position and
		// the target document always agree.
		this(context.getDocument());
		this.context = context;
	}

	static DocNode insert(ContentWriter context, Document2 document, int importOptions, DisplayFlags settings)
	{
		DocumentInserter worker = new DocumentInserter(context);
		return worker.insertInto(document, importOptions, settings);
	}

	/**
	 * Here document is the source and shadows the field, which is why the field is reached as
	 * this.document.
	 */
	private DocNode insertInto(Document2 document, int importOptions, DisplayFlags settings)
	{
		// canInsert runs before the importer exists, so it must use only getContext and the source
		// argument.
		if (!canInsert(document))
			throw new IllegalStateException("You cannot insert document with this content into this location.");

		inserter = new NodeImporter(document, this.document, importOptions, settings);
		
		// Change 22 is raised before any node moves, so it is sent even though the insertion may
		// still fail later.
		this.document.getNotifier().notifyChange(22);
		// The inline path is taken only when the current node's parent has story type 6; any other
		// location gets section-level insertion.
		if (getContext().getCurrentNode() != null && getContext().getCurrentNode().getParentNode().getStoryType() == 6)
			return insertAtTarget();
		else
			return applyRuns();
	}

	/**
	 * A source with one run is accepted anywhere; otherwise the parent type of the current
	 * paragraph decides. For example, a two-run source under a parent of type 4 returns false, and
	 * insertInto throws.
	 */
	private boolean canInsert(Document2 srcDoc)
	{
		if (srcDoc.getRunsCollection().getCount() == 1)
			return true;

		int locNodeType = getContext().getCurrentParagraph().getParentNode().getNodeType();
		switch (locNodeType)
		{
			case 7:
			case 18:
			case 4:
			case 20:
			case 19:
				return false;
			default:
				return true;
		}
	}

	private DocNode applyRuns()
	{
		Section firstSection = getContext().getCurrentParagraph().getParentSection();
		// Merging into the destination section is allowed only when it is the last section and
		// isSimpleRun accepts it.
		boolean firstSectionEmpty = firstSection.isLastSection() && isSimpleRun(firstSection);
		ListElement locNodeParentList = (ListElement) getContext().getCurrentParagraph().getAncestor(28);
		// True only inside a type-28 list element that is itself within another type-28 node and
		// has element type 12. In that case each section's content is prepended to endNode instead
		// of being added as a section.
		boolean removeNodes = locNodeParentList != null && NodeComparerHelper.isWithin(locNodeParentList, 28) && locNodeParentList.getElementType() == 12;
		// endNode keeps the current paragraph before findInsertionPoint moves the writer and
		// splits. The block returned by the split becomes startNode.
		endNode = getContext().getCurrentParagraph();
		startNode = findInsertionPoint();
		DocNode lastInserted = null;
		for (Section section : getDocument().getRunsCollection())
		{
			// processFormatting must follow straight after, because it reads the state this import
			// just wrote.
			Section srcSection = (Section) inserter.importWithState(section, true, formatState);
			processFormatting();
			if (formatState.isIgnoreBefore() || removeNodes)
			{
				// Merging also needs endNode's body to be of kind 1; otherwise the content is
				// prepended as below.
				if (firstSectionEmpty && endNode.getParentBody().getKind() == 1)
				{
					// mergeRun swaps the sections, so continue skips the prepend for this section.
					mergeRun(srcSection, firstSection);
					continue;
				}
				else
					endNode.prependRange(srcSection.getFirstParagraph().getFirstChild(), null);
			}
			else
			{
				document.insertSectionBefore(srcSection, firstSection);
				if (formatState.isIgnoreAfter())
				{
					// When the import ignores the following content, the surrounding list element
					// is unwrapped so the new section does not stay inside it.
					if (locNodeParentList != null)
						ListElement.unwrap(locNodeParentList);
					// A mismatched layout type is overwritten with the destination section's
					// layout value, so the inserted section matches its neighbour.
					if (srcSection.getParagraphFormatting().getLayoutType() != firstSection.getParagraphFormatting().getLayoutType())
						srcSection.getProperties().setLayoutValue(firstSection.getProperties().getLayoutValue());
					// Moves the nodes from the start of startNode's parent up to startNode's
					// preceding node in front of the imported first paragraph's content.
					srcSection.getFirstParagraph().moveRangeBefore(startNode.getParentNode().getFirstChild(), startNode.getPrecedingNode(), srcSection
							.getFirstParagraph().getFirstChild());
				}
			}
		}
		// Read before finishMerge, which may remove startNode when it is left empty.
		lastInserted = startNode.getNextNode();
		finishMerge();
		inserter.finish();
		return lastInserted;
	}

	private void mergeRun(Section srcSection, Section dstSection)
	{
		document.appendChild(srcSection);
		// Property 2030 is copied only when the source has at most one run. For example, with
		// three runs only the other five ids are copied.
		for (int propertyId : propertyIds)
		{
			if (propertyId != 2030 || getDocument().getRunsCollection().getCount() <= 1)
				dstSection.getProperties().copyAttribute(srcSection.getProperties(), propertyId);
		}

		// endNode, and startNode when the following content is ignored, are moved into the new
		// section before the old section is removed.
		srcSection.getFirstParagraph().appendChild(endNode);
		if (formatState.isIgnoreAfter())
			srcSection.getFirstParagraph().prependChild(startNode);
		dstSection.remove();
	}

	private static boolean isSimpleRun(Section section)
	{
		if (!isSimpleRunList(section.getFirstParagraph()))
			return false;

		// A last section that is not also the first qualifies on its first paragraph alone; any
		// other section needs each of its fields checked too.
		if (section.isLastSection() && !section.isFirstSection())
			return true;

		for (Object item : section.getFields())
		{
			FieldEntry fieldRun = (FieldEntry) item;
			if (!isSimpleRunList(fieldRun))
				return false;
		}
		return true;
	}

	/**
	 * Every node before the first type-8 node must be inline. That first type-8 block decides: a
	 * non-empty block rejects, a container of kind 1 asks isMergeableAsOnly, and any other
	 * container asks isMergeableAsPart. A container with no type-8 node and only inline nodes, or
	 * with no nodes at all, returns true.
	 */
	private static boolean isSimpleRunList(ShapeElement compositeNode)
	{
		for (Object item : compositeNode)
		{
			DocNode curNode = (DocNode) item;
			if (curNode.getNodeType() == 8)
			{
				BlockNode2 blockNode = (BlockNode2) curNode;
				if (!blockNode.isEmpty())
					return false;
				if (compositeNode.getKind() == 1)
					return blockNode.isMergeableAsOnly();
				return blockNode.isMergeableAsPart();
			}
			else if (!NodeComparerHelper.isInlineNodeType(curNode.getNodeType()))
				return false;
		}
		return true;
	}

	private DocNode insertAtTarget()
	{
		// Remembered so the first inserted node can be found afterwards, even though new nodes go
		// in before the current node.
		DocNode afterInserted = getContext().getCurrentNode().getPreviousSibling();
		for (Section run : getDocument().getRunsCollection())
		{
			// A space goes before every run except the first, and before the first one too when
			// smart spacing is on.
			if (!run.isFirstSection() || getOptions().isSmartSpacing())
				appendSpace(getContext().getCurrentNode());

			Paragraph paragraphNode = run.getFirstParagraph();
			CompositeNode savedPosition = getContext().getCurrentNode().getParentNode();
			copyNodes(paragraphNode, savedPosition, getContext().getCurrentNode());
		}

		// A trailing space is added only when the source's last block has node type 28.
		if (getOptions().isSmartSpacing() && getDocument().getLastParagraph().getFirstParagraph().getLastBlock().getNodeType() == 28)
			appendSpace(getContext().getCurrentNode());

		// If the current node had no previous sibling, the inserted content starts at its parent's
		// first child.
		if (afterInserted == null)
			return getContext().getCurrentNode().getParentNode().getFirstChild();
		else
			return afterInserted.getNextSibling();
	}

	private BlockNode2 findInsertionPoint()
	{
		// Skips over consecutive type-9 or type-10 nodes, but stops on one with no next sibling,
		// so the writer never runs past the last node before splitting.
		while (getContext().getCurrentNode() != null && getContext().getCurrentNode().getNextSibling() != null)
		{
			if (getContext().getCurrentNode().getNodeType() == 9 || getContext().getCurrentNode().getNodeType() == 10)
				getContext().moveTo(getContext().getCurrentNode().getNextSibling());
			else
				break;
		}
		return getContext().splitParagraph();
	}

	private void copyNodes(CompositeNode source, CompositeNode destination, DocNode markNode)
	{

		// Composite nodes in the default, type-7 and type-21 cases are recursed into with the same
		// destination, so their children are flattened. Imported cases use continue because a deep
		// import already brought the children along.
		for (Object item : source)
		{
			DocNode curNode = (DocNode) item;
			CompositeNode compNode = TypeCast.safeCast(curNode, CompositeNode.class);
			switch (curNode.getNodeType())
			{
				case 7:
				{
					RenderContext paragraph = (RenderContext) curNode;
					// A break run replaces the paragraph end, except for the last paragraph in its
					// story or one within a type-28 node.
					if (!paragraph.isLastInStory() && !NodeComparerHelper.isWithin(paragraph.getParentStory(), 28))
					{
						// The break takes a deep copy of the source run's properties unless
						// formatting was cleared or there is no source run; then it gets fresh
						// properties.
						ChangeEvent breakProps = !formatState.isFormattingCleared() && formatState.getSourceRun() != null
								? (ChangeEvent) formatState.getSourceRun().getRunPropertiesValue().deepClone()
								: new ChangeEvent();
						destination.insertBefore(new TextRun3(document, EmailEntry.BREAK_TEXT, breakProps), markNode);
					}
					break;
				}
				case 9:
				case 10:
				case 17:
				case 18:
				case 19:
				case 22:
				case 23:
				case 24:
				case 33:
				case 34:
				{
					destination.insertBefore(inserter.importNode(curNode, true), markNode);
					continue;
				}
				case 28:
				{
					// A shallow import followed by a recursive copy into the new list with a null
					// mark node, so its children are rebuilt through these same rules.
					ListElement listElement = (ListElement) inserter.importNode(curNode, false);
					listElement.setDisplayMode(1);
					destination.insertBefore(listElement, markNode);
					copyNodes(compNode, listElement, null);
					continue;
				}

				case 21:
				{
					copyRun((TextRun3) curNode, destination, markNode);
					break;
				}
				default:
				{
					break;
				}
			}

			if (curNode.isComposite())
				copyNodes(compNode, destination, markNode);
		}
	}

	private void copyRun(TextRun3 run, CompositeNode destination, DocNode markNode)
	{
		ChangeEvent props;
		// In import mode 1 the properties are rebuilt: the style's run properties form the base
		// unless its identifier is 10, the run's own properties are laid over them, and property
		// 50 is dropped. Any other mode uses the importer's shallow copy.
		if (inserter.getImportContext().getImportMode() == 1)
		{
			ChangeEvent runProps = run.getRunPropertiesValue();
			ParentLink style = getDocument().getStyles().getByStyleIndex(runProps.getStyleIndex(), 10);
			if (style.getStyleIdentifier() != 10)
				props = (ChangeEvent) style.getRunProperties().deepClone();
			else
				props = new ChangeEvent();
			runProps.copyTo(props);
			props.remove(50);
		}
		else
		{
			props = ((TextRun3) inserter.importNode(run, false)).getRunPropertiesValue();
		}

		destination.insertBefore(new TextRun3(document, run.getText(), props), markNode);

		RenderContext fieldStart = (RenderContext) run.getAncestor(7);
		// An end-text run is added only after the run that getChild(21, -1, true) returns for its
		// type-7 ancestor, and only when that ancestor is last in its container and within a
		// type-28 node.
		if (fieldStart != null && run == fieldStart.getChild(21, -1, true) && fieldStart.isLastInContainer() && NodeComparerHelper.isWithin(fieldStart, 28))
		{
			TextRun3 extraRun = new TextRun3(document, EmailEntry.END_TEXT, props);
			destination.insertBefore(extraRun, markNode);
		}
	}

	private void processFormatting()
	{
		if (getOptions().isShadow())
			applyFormatting();

		// When hidden is set and the import did not match, numbering is left untouched.
		if (getOptions().isHidden() && !formatState.isMatched())
			return;

		for (Object item : formatState.getRangeNode())
			updateNumbering((BlockNode2) item);
	}

	private void applyFormatting()
	{
		if (!getOptions().isShadow())
			return;

		// needsSpacing gates the indent copy. At the start of a paragraph only the first block
		// gets startNode's indent, and only if it came from the state's start node. Otherwise each
		// non-skipped block gets it when there are no ids or the block is a list item.
		if (needsSpacing())
		{
			if (formatState.isStartParagraph())
			{
				BlockNode2 firstDstBlock = (BlockNode2) formatState.getRangeNode().get(0);
				if (firstDstBlock.getSourceNode() == formatState.getStartNode())
					copyListIndent(firstDstBlock, startNode);
			}
			else
			{
				for (Object item : formatState.getRangeNode())
				{
					BlockNode2 block = (BlockNode2) item;
					if (block.isSkipped())
						continue;

					if (!formatState.hasIds() || block.isListItem())
						copyListIndent(block, startNode);
				}
			}
		}
		// An end-of-table import followed by a non-empty endNode gives endNode's list a fresh
		// copy, so its numbering is kept apart from the inserted list.
		if (formatState.isIgnoreBefore() && formatState.isEndTable())
		{
			if (!isEndRunEmpty())
				updateListId(endNode);
		}
	}

	private void finishMerge()
	{
		if (startNode == null)
			return;

		DocNode beginInserted = startNode.getNextNode();
		// With no endNode the destination's last block stands in. One inline node is stepped back
		// over so the boundary lands on a block-level node.
		DocNode afterInserted = endNode != null ? endNode.getPreviousNode() : getFirstNode();
		if (afterInserted != null && NodeComparerHelper.isInlineNodeType(afterInserted.getNodeType()))
			afterInserted = afterInserted.getPreviousNode();

		if (beginInserted == null || afterInserted == null)
			return;

		// With smart spacing, a space is added at the end of startNode unless the inserted content
		// starts with a type-5 node, and at the start of endNode when the content ends with type
		// 28.
		if (getOptions().isSmartSpacing())
		{
			if (beginInserted.getNodeType() != 5)
				addSpace(startNode, false);
			if (afterInserted.getNodeType() == 28)
				addSpace(endNode, true);
		}

		// The first type-8 block at or after the inserted content, searched across the whole
		// document; it may be null.
		BlockNode2 curDestItem = beginInserted.getNodeType() == 8
				? (BlockNode2) beginInserted
				: (BlockNode2) beginInserted.findNextNode(beginInserted.getDocument(), 8);

		if (curDestItem != null)
		{
			if (startNode.getNextSibling() != null && startNode.getNextSibling() instanceof AnchorNode &&
					startNode.getParentNode() == beginInserted.getParentNode())
				curDestItem.moveNodesBefore(startNode.getNextSibling(), beginInserted, curDestItem.getFirstChild(), true);

			// Taking the last inline child each time and prepending it keeps the original order as
			// startNode's trailing text moves into the first inserted block.
			while (startNode.getLastChild() != null && NodeComparerHelper.isInlineNodeType(startNode.getLastChild().getNodeType()))
			{
				curDestItem.prependChild(startNode.getLastChild());
			}
		}

		// An inserted block joins startNode's styles and children. For any other content except
		// type 5, startNode copies that block's direct paragraph properties instead.
		if (beginInserted.getNodeType() == 8)
		{
			if (startNode.hasChildNodes())
				mergeListFormats(startNode, curDestItem);
		}
		else if (curDestItem != null && beginInserted.getNodeType() != 5)
		{
			StyleSink startIndents = curDestItem.getDirectProperties();
			startNode.setParagraphProperties((StyleSink) startIndents.deepClone());
		}

		// An empty startNode would leave a stray paragraph, so it is removed.
		if (!startNode.hasChildNodes())
			startNode.remove();

		if (getOptions().isMergeLastParagraph())
			removeExtraRun();
	}

	private void removeExtraRun()
	{
		getOptions().isMergeLastParagraph();

		if (endNode == null)
			return;

		// Only merges when the node just before endNode is a block.
		BlockNode2 parent = TypeCast.safeCast(endNode.getPreviousSibling(), BlockNode2.class);
		if (parent == null)
			return;

		// An empty endNode is folded into the previous block; otherwise the previous block's
		// children move to the front of endNode and the previous block goes.
		if (endNode.isEmpty())
		{
			parent.moveRangeAfter(endNode.getFirstChild(), null, parent.getLastChild());
			endNode.remove();
		}
		else
		{
			endNode.moveRangeBefore(parent.getFirstChild(), null, endNode.getFirstChild());
			parent.remove();
		}
	}

	/**
	 * At the start the first run's first character must be a word character; at the end the last
	 * character of getLastRun(true) is checked. For example, a last run of "end" ends in 'd', so a
	 * " " run with copied properties is appended. Null or empty runs and whitespace characters add
	 * nothing.
	 */
	private static void addSpace(BlockNode2 runNode, boolean atStart)
	{
		if (runNode == null)
			return;

		TextRun3 returnRun;
		if (atStart)
			returnRun = runNode.getFirstRun();
		else
			returnRun = runNode.getLastRun(true);

		if (returnRun == null || returnRun.getText().length() == 0)
			return;

		char ch;
		if (atStart)
		{
			ch = returnRun.getText().charAt(0);
			if (!StringChecks.isWordChar(ch))
				return;
		}
		else
		{
			ch = returnRun.getText().charAt(returnRun.getText().length() - 1);
		}

		if (ListUtil.isWhitespace(ch))
			return;

		TextRun3 spaceRun = new TextRun3(returnRun.getDocument(), " ", (ChangeEvent) returnRun.getRunPropertiesValue().deepClone());
		if (atStart)
			runNode.prependChild(spaceRun);
		else
			runNode.appendChild(spaceRun);
	}

	private void mergeListFormats(BlockNode2 srcNode, BlockNode2 dstNode)
	{
		BlockNode2 templateParagraph = getDocument().getParagraphs().getFirstParagraph().firstChildElement();
		ParentLink template = templateParagraph.getStyle(0);
		// A copy of the style of the source's first element becomes a destination style. Its
		// expanded properties are used to strip duplicates from the merged nodes.
		ParentLink newStyle = document.getStyles().addCopy(template);
		ChangeEvent runProps = newStyle.getExpandedRunProperties(1);
		StyleSink paraProps = newStyle.getExpandedParagraphProperties(1);
		// For a style type other than 0, each paragraph-like child of dstNode gets resolved run
		// properties with the style's values removed.
		if (newStyle.getType() != 0)
		{
			
			for (Object item : dstNode)
			{
				DocNode dstItem = (DocNode) item;
				ParagraphBase dstPara = TypeCast.safeCast(dstItem, ParagraphBase.class);
				if (dstPara != null)
				{
					dstPara.setRunProperties(NodeComparerHelper.resolveRunProperties(dstPara, 1));
					dstPara.getRunPropertiesValue().removeDuplicates(runProps);
				}
			}
		}

		// Moves srcNode's children, last first, to the front of dstNode, keeping their order. Each
		// child is stripped the same way when srcNode's style name differs from the new style.
		while (srcNode.getLastChild() != null)
		{
			ParagraphBase srcLastPara = null;
			if (!StringFormatter.areEqual(srcNode.getStyle(0).getName(), newStyle.getName()))
			{
				srcLastPara = TypeCast.safeCast(srcNode.getLastChild(), ParagraphBase.class);
				if (srcLastPara != null)
				{
					srcLastPara.setRunProperties(NodeComparerHelper.resolveRunProperties(srcLastPara, 1));
					srcLastPara.getRunPropertiesValue().removeDuplicates(runProps);
				}
			}
			dstNode.prependChild(srcNode.getLastChild());
		}

		ChangeEvent newProps = dstNode.getMarkProperties(1);
		newProps.removeDuplicates(runProps);
		dstNode.setMarkProperties(newProps);
		StyleSink listPropsVal = dstNode.getExpandedProperties(1);
		listPropsVal.removeDuplicates(paraProps);
		dstNode.setParagraphProperties(listPropsVal);
		// Attribute 1000 is pointed at the new style, so the stripped values now come from it.
		dstNode.getDirectProperties().set(1000, newStyle.getStyleIdentifier());
	}

	private static void appendSpace(DocNode msNode)
	{
		if (msNode == null || msNode.getParentNode() == null)
			return;

		// The space is inserted before the node, with default run properties.
		msNode.getParentNode().insertBefore(new TextRun3(msNode.getDocument(), " "), msNode);
	}

	private boolean needsSpacing()
	{
		// The checks run in order: startNode must be a list item, the smart-spacing end-of-table
		// case is excluded, and the start run must be empty unless the import starts a paragraph.
		// After that, no ids means true, and a single id needs the state's start or end node to be
		// a list item. For example, an empty list-item startNode with no ids returns true.
		if (startNode == null || !startNode.isListItem())
			return false;

		if (getOptions().isSmartSpacing() && formatState.isEndTable())
			return false;

		if (!isStartRunEmpty() && !formatState.isStartParagraph())
			return false;

		if (!formatState.hasIds())
			return true;

		if (formatState.hasSingleId())
		{
			BlockNode2 bl1 = TypeCast.safeCast(formatState.getStartNode(), BlockNode2.class);
			if (bl1 != null && bl1.isListItem())
				return true;
			bl1 = TypeCast.safeCast(formatState.getEndNode(), BlockNode2.class);
			if (bl1 != null && bl1.isListItem())
				return true;
		}
		return false;
	}

	private static void copyListIndent(BlockNode2 destination, BlockNode2 source)
	{
		int listIndent = (Integer) source.getAttribute(1120);
		destination.getDirectProperties().set(1120, listIndent);
		BlockNode2 curDestNode = destination;
		// The break means the body runs at most once, so this acts as an if: a destination whose
		// style type is 0 gets built-in style 179.
		while (curDestNode != null && curDestNode.getStyle(0).getType() == 0)
		{
			curDestNode.getDirectProperties().set(1000, 
					source.getDocument().getStyles().getBuiltIn(179).getStyleIdentifier());
			break;
		}
	}

	private static void updateListId(BlockNode2 paraNode)
	{
		int lastNumId = (Integer) paraNode.getAttribute(1120);
		// A list id of 0 means no list, so nothing is copied.
		if (lastNumId == 0)
			return;

		Document3 doc = paraNode.getDocument();
		CssTermNode baseStyle = doc.getLists().getListById(lastNumId);
		CssTermNode newStyle = doc.getLists().addCopy(baseStyle);
		// Starting at paraNode, each following paragraph whose direct list id equals the base
		// list's id is moved to the copy.
		for (BlockNode2 paragraph = paraNode; paragraph != null; paragraph = NodeComparerHelper.nextParagraph(paragraph))
		{
			Integer curId = (Integer) paragraph.getDirectProperties().getValue(1120);
			if (curId != null && curId == baseStyle.getListId())
				paragraph.getDirectProperties().setValue(1120, newStyle.getListId());
		}
	}

	private void updateNumbering(BlockNode2 paraNode)
	{
		// getListLevel supplies the destination style that matches paraNode's style. A null
		// template, a target list of 0 or a list override leaves the paragraph alone.
		ParentLink template = getListLevel(paraNode);
		if (template == null)
			return;

		StyleSink destProps = paraNode.getDirectProperties();
		int targetList = (Integer) template.getAttribute(1120);
		if (targetList == 0 || destProps.hasListOverride())
			return;

		if (destProps.getListIndex() == 0)
			destProps.setListIndex(document.getLists().importList(inserter.getImportContext(), targetList));

		int originalStyle = (Integer) paraNode.getAttributeOrDefault(1120, 0);
		// The paragraph's original list id is mapped through the import's list map, and a missing
		// entry falls back to targetList. For example, original 5 mapped to 9 with target 3 takes
		// level settings from list 9.
		int numberFormatList = inserter.getImportContext().getListIdMap().get(originalStyle);
		if (IntMap.isMissing(numberFormatList))
			numberFormatList = targetList;

		int destListType = (Integer) paraNode.getAttributeOrDefault(1110, 0);
		// 1110 is set on the template only long enough to expand the properties with the
		// paragraph's own value, then removed from both, so the template is left unchanged.
		boolean removeType = !template.getParagraphProperties().contains(1110);
		if (removeType)
			template.getParagraphProperties().set(1110, destListType);

		StyleSink srcProps = template.getExpandedParagraphProperties(1);
		if (removeType)
		{
			template.getParagraphProperties().remove(1110);
			srcProps.remove(1110);
		}
		CssTermNode templateStyle;
		ChildNode numFormat;
		if (numberFormatList != targetList)
		{
			templateStyle = getDocument().getLists().getListById(numberFormatList);
			numFormat = templateStyle.getLevel(destListType);
			numFormat.getParagraphProperties().copyTo(srcProps);
		}

		destProps.copyTo(srcProps);
		// Import mode 2 copies every key the paragraph sets directly from its expanded properties;
		// any other mode copies only 1000.
		int[] document2ListProps = inserter.getImportContext().getImportMode() == 2 ? destProps.getKeys() : new int[] { 1000 };
		srcProps.copyAttributes(paraNode.getExpandedProperties(128), document2ListProps);
		paraNode.setParagraphProperties(srcProps);
	}

	private ParentLink getListLevel(BlockNode2 paraNode)
	{
		ParentLink paraProps = paraNode.getStyle(0);
		StyleCollection styleSheet = getDocument().getStyles();

		// A result of Integer.MIN_VALUE means the style has no mapping, so a copy of it is added
		// to the collection from getDocument instead.
		int levelTarget = inserter.getImportContext().getStyleIdMap().lookup(paraProps.getStyleIdentifier());
		ParentLink template = levelTarget != Integer.MIN_VALUE
				? styleSheet.getByIdentifier(levelTarget, false)
				: styleSheet.addCopy(paraProps);

		return template;
	}

	/**
	 * This is the source document; the cast relies on the importer having been built from a
	 * Document2.
	 */
	private Document2 getDocument()
	{
		return (Document2) inserter.getImportContext().getSourceDocument();
	}

	private ContentWriter getContext()
	{
		if (context == null)
			context = new ContentWriter(document);
		return context;
	}

	private DisplayFlags getOptions()
	{
		return inserter.getImportContext().getOptions();
	}

	/**
	 * A missing startNode or endNode counts as empty; only a non-empty startNode with both nodes
	 * set returns false.
	 */
	private boolean isStartRunEmpty()
	{
		if (startNode != null && endNode != null && !startNode.isEmpty())
			return false;
		return true;
	}

	private boolean isEndRunEmpty()
	{
		if (endNode == null || endNode.isEmpty())
			return true;
		return false;
	}

	/**
	 * Stands in for endNode in finishMerge; returns null when the destination has no last
	 * paragraph or that has no first paragraph.
	 */
	private DocNode getFirstNode()
	{
		if (document.getLastParagraph() != null && document.getLastParagraph().getFirstParagraph() != null)
			return document.getLastParagraph().getFirstParagraph().getLastBlock();
		return null;
	}

	/**
	 * Set only by applyRuns; the insertAtTarget path leaves both null.
	 */
	private BlockNode2 startNode;
	private BlockNode2 endNode;

	/**
	 * The section properties mergeRun copies; 2030 is skipped for sources with more than one run.
	 */
	private static int[] propertyIds = new int[] {
			2030,
			2350, 2360,
			2370, 2060,
			2380 };
}
