/*
 * Edits a document model on behalf of a content-building interface: most callbacks cast the opaque
 * node objects they receive to document node types and change the document through a
 * ContentWriter. Writes go to the workspace writer over the constructor's document, or to the node
 * binding cache's root writer for nodes owned by another document. Image setters store bytes in a
 * shape's text frame, may rotate it by the image's orientation value, then resize it by a fit
 * mode. Border editing holds state: beginShapeBorders sets the current shape and edge handlers
 * that the later border, sizing and removal calls use until clearShape drops them. Imports turn
 * bytes, streams or URIs into a source document and insert it at the node's paragraph.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ContentBuilder;
import com.belvovio.comparison.internal.crypto.internal.NodeRange;
import com.belvovio.comparison.internal.crypto.internal.ReportSettings;
import com.belvovio.comparison.internal.crypto.internal.BuilderResource;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.AttributeValues;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Map;

final class DocumentContentHandler
	implements ContentBuilder, BuilderResource
{
	/**
	 * Writer over the constructor's document for the handler's whole life; resolveWorkspace
	 * returns it for nodes owned by that document.
	 */
	private ContentWriter workspace;
	/**
	 * Shared binding cache: supplies the writer for foreign nodes, records activated shapes, and
	 * is purged in cleanup.
	 */
	private NodeBindingCache nodeBindings;
	/**
	 * Together with keepSource, only forwarded to CallEvaluator when an import has a source range.
	 */
	private boolean preserveFormat;
	private boolean keepSource;
	/**
	 * Set by setOptions; autoRotate gates orientation detection, while trackChanges and
	 * memberMessage are reported back and passed to CallEvaluator.
	 */
	private boolean trackChanges;
	private boolean autoRotate;
	private String memberMessage;
	/**
	 * Border session state, set by beginShapeBorders and reset by clearShape.
	 */
	private Shape2 currentShape;
	private CellBorderApplier[] shapeHandlers;
	/**
	 * Created on the first markup insertion and reused for later ones until dispose releases it.
	 */
	private TextInsertionCache renderer;
	// Text of a run that marks a paragraph as kept although it looks empty.
	private static String zeroWidthSpace;
	static
	{
		zeroWidthSpace = Character.toString('\u200b');
	}
	
	DocumentContentHandler(Document2 document, NodeBindingCache nodeBindings, boolean preserveFormat, boolean keepSource)
	{
		workspace = new ContentWriter(document);
		this.nodeBindings = nodeBindings;
		this.preserveFormat = preserveFormat;
		this.keepSource = keepSource;
	}
	
	@Override
	public final void dispose()
	{
		// The null check and reset make a second dispose call do nothing.
		if (renderer != null)
		{
			renderer.release();
			renderer = null;
		}
	}
	
	@Override
	public final void setOptions(boolean trackChanges, boolean autoRotate, String memberMessage)
	{
		this.trackChanges = trackChanges;
		this.autoRotate = autoRotate;
		this.memberMessage = memberMessage;
	}
	
	// Returns null when the range can be copied or removed, otherwise the reason why not.
	@Override
	public final String validateRange(NodeRange range)
	{
		DocNode startNode = (DocNode)range.getStart();
		DocNode endNode = (DocNode)range.getEnd();
		int relation;
		// A nonzero relation from the table walker means the range is acceptable; the messages
		// below are only chosen when it is 0.
		if ((relation = TableRangeWalker.getRelation(startNode, endNode, range.getKind(), true)) != 0)
		{
			return null;
		}
		if ((startNode.getParentNode().getNodeType() == 28 || endNode.getParentNode().getNodeType() == 28) && startNode.getParentNode() != endNode.getParentNode())
		{
			return "Can not copy or remove a range of document contents that starts or ends in a structured document tag but extends beyond it.";
		}
		// If neither end carries a marker the different-stories message is used; otherwise, with
		// at least one marked end, the placeholder message is the fallback.
		if (!NodeBindingCache.hasMarker(startNode) && !NodeBindingCache.hasMarker(endNode))
		{
			return "Can not copy or remove document contents between different stories or cells of different tables.";
		}
		return "Can not copy or remove a range of document contents that starts or ends inside a structured document tag placeholder and extends beyond it.";
	}
	
	@Override
	public final void copyRange(NodeRange range, Map documentNodes) throws Exception
	{
		NodeCopier.copyRange((DocNode)range.getStart(), (DocNode)range.getEnd(), documentNodes, nodeBindings, range.getKind());
	}
	
	@Override
	public final void writeContent(Object contentNode, Object source, boolean clearOrAppend, boolean isHtml) throws Exception
	{
		// A null source writes empty text rather than failing.
		String text = source != null ? source.toString() : "";
		DocNode node = (DocNode)contentNode;
		node.getNodeType();
		ContentWriter target = resolveWorkspace(node);
		// Markup path: ensures a paragraph around the node, inserts the text as markup (mode 0 for
		// HTML, 1 otherwise) with the shared renderer state, then merges away the preceding
		// paragraph left behind by the insertion.
		if (clearOrAppend)
		{
			attachParagraph(node, target);
			int mode = isHtml ? 0 : 1;
			if (renderer == null)
			{
				renderer = new TextInsertionCache(target.getDocument());
			}
			target.insertMarkup(text, mode, renderer.getState());
			detachDuplicate(node, false, false);
		}
		else
		{
			target.moveTo(node);
			// Nodes under a parent of type 28 or carrying a marker are written in insert mode 1;
			// the finally block resets mode 0 even when write throws, so later writes on the
			// shared writer are unaffected.
			if (node.getParentNode().getNodeType() == 28 || NodeBindingCache.hasMarker(node))
			{
				target.setInsertMode(1);
			}
			try
			{
				target.write(text);
			}
			finally
			{
				target.setInsertMode(0);
			}
		}
	}
	
	@Override
	public final void setImageFromBytes(Object contentNode, int sizing, byte[] imageData) throws Exception
	{
		setImageBytes(contentNode, sizing, imageData);
	}
	
	@Override
	public final void setImageFromStream(Object contentNode, int sizing, ByteWriter imageStream) throws Exception
	{
		Shape2 shape = (Shape2)contentNode;
		if (imageStream != null)
		{
			try
			{
				// The whole stream is read into bytes, and the finally block closes it even if
				// reading fails; a null stream clears the image instead.
				shape.getTextFrame().setImageData(TypeCast.readAllBytes(imageStream));
			}
			finally
			{
				if (imageStream != null)
				{
					imageStream.close();
				}
			}
		}
		else
		{
			shape.getTextFrame().setImageStream((ByteWriter)null);
		}
		adjustRotation(shape, sizing);
	}
	
	@Override
	public final void setImageFromBitmap(Object contentNode, int sizing, BufferedImage image) throws Exception
	{
		Shape2 shape;
		(shape = (Shape2)contentNode).getTextFrame().setImage(image);
		adjustRotation(shape, sizing);
	}
	
	@Override
	public final boolean setImageFromUri(Object contentNode, int sizing, String imageUri) throws Exception
	{
		// The document's load callback is wrapped for the duration of the load so its last result
		// can be read, and the finally block restores the original even if loading throws.
		LoadCallback existingFilter = workspace.getDocument().getLoadCallback();
		ResultTrackingWrapper wrapper = null;
		byte[] imageData;
		int filterResult = 0;
		if (existingFilter != null)
		{
			wrapper = new ResultTrackingWrapper(existingFilter);
			workspace.getDocument().setLoadCallback(wrapper);
		}
		try
		{
			imageData = ReportNodeHelper.loadImage(imageUri, workspace.getDocument());
		}
		finally
		{
			if (existingFilter != null)
			{
				workspace.getDocument().setLoadCallback(existingFilter);
				filterResult = wrapper.getLastResult();
			}
		}
		// With no image data, true is returned only when a wrapped callback reported a nonzero
		// result; with no callback the result stays 0 and the method returns false.
		if (imageData == null)
		{
			if (filterResult != 0)
			{
				return true;
			}
			return false;
		}
		setImageBytes(contentNode, sizing, imageData);
		return true;
	}
	
	private void setImageBytes(Object contentNode, int sizing, byte[] imageData) throws Exception
	{
		Shape2 shape;
		(shape = (Shape2)contentNode).getTextFrame().setImageBytes(imageData);
		adjustRotation(shape, sizing);
	}
	
	/**
	 * Orientation 1 means no change, which is also what detectOrientation returns when rotation is
	 * off.
	 */
	private void adjustRotation(Shape2 shape, int sizing) throws Exception
	{
		int orientation;
		if ((orientation = detectOrientation(shape.getTextFrame().getImageBytes())) != 1)
		{
			applyOrientation(shape, orientation);
			// For quarter turns the box is swapped and fit modes 1 and 2 exchanged, so the same
			// visual side stays fixed; for example a 2 by 3 shape with orientation 6 becomes 3 by
			// 2 and sizing 1 becomes 2.
			if (isQuarterTurn(orientation))
			{
				double tmp = shape.getWidth();
				shape.setWidth(shape.getHeight());
				shape.setHeight(tmp);
				switch (sizing)
				{
					case 1:
						sizing = 2;
						break;
					case 2:
						sizing = 1;
						break;
				}
			}
		}
		fitShape(shape, sizing);
	}
	
	private static void applyOrientation(Shape2 shape, int orientation)
	{
		double angle;
		// The sum wraps once past 360; for example 270 plus 180 gives 450, stored as 90.
		if ((angle = ReportNodeHelper.getOrientationAngle(orientation) + shape.getRotation()) >= 360.0000000)
		{
			angle -= 360.0000000;
		}
		int flags;
		// Under a quarter turn a single-axis flip (1 or 2) is moved to the other axis by XOR 3, so
		// 1 becomes 2; values 0 and 3 are unchanged by the turn.
		if ((flags = shape.getFlipOrientation()) != 0 && flags != 3 && isQuarterTurn(orientation))
		{
			flags ^= 3;
		}
		flags ^= ReportNodeHelper.getOrientationFlip(orientation);
		shape.setRotation(angle);
		shape.setFlipOrientation(flags);
	}
	
	private int detectOrientation(byte[] imageData) throws Exception
	{
		// Returns 1 when auto-rotation is off or the format is not supported, otherwise the
		// orientation value read from the image.
		if (!autoRotate)
		{
			return 1;
		}
		if (!ImageTypeDetector.isSupported(imageData))
		{
			return 1;
		}
		return ImageTypeDetector.readOrientation(imageData);
	}
	
	private static boolean isQuarterTurn(int orientation)
	{
		switch (orientation)
		{
			case 5:
			case 6:
			case 7:
			case 8: return true;
			default: return false;
		}
	}
	
	private static void fitShape(Shape2 shape, int sizing) throws Exception
	{
		// Sizing 0 or a frame without an image leaves the shape as it is.
		if (sizing != 0 && shape.getTextFrame().hasImage())
		{
			ImageSize nativeSize = shape.getTextFrame().getImageSize();
			switch (chooseFitMode(sizing, shape, nativeSize))
			{
				case 1:
					// Mode 1 keeps the width and derives height from the native aspect; a shape 4
					// wide with a native 2 by 1 inch image gets height 2. Mode 2 keeps height,
					// mode 3 uses native size, and mode 5 resets the frame's scale.
					shape.setHeight(shape.getWidth() / nativeSize.getWidthInches() * nativeSize.getHeightInches());
					break;
				case 2:
					shape.setWidth(shape.getHeight() / nativeSize.getHeightInches() * nativeSize.getWidthInches());
					break;
				case 3:
					shape.setSize(nativeSize.getWidthInches(), nativeSize.getHeightInches());
					break;
				case 5:
					shape.getTextFrame().resetScale();
					break;
				default:
					// Any other mode, including a value chooseFitMode passes through unchanged,
					// throws IllegalStateException.
					throw new IllegalStateException();
			}
		}
	}
	
	private static int chooseFitMode(int sizing, Shape2 shape, ImageSize nativeSize)
	{
		// Values other than 4 pass through; 4 resolves to 1, 2 or 3 from the native size against
		// the shape.
		if (sizing != 4)
		{
			return sizing;
		}
		if (nativeSize.getHeightInches() > shape.getHeight())
		{
			if (nativeSize.getWidthInches() > shape.getWidth())
			{
				// When the image overflows both ways the larger overflow ratio wins: native 10 by
				// 8 against a 5 by 2 shape gives height ratio 4 above width ratio 2, so mode 2
				// fits by height.
				if (nativeSize.getHeightInches() / shape.getHeight() > nativeSize.getWidthInches() / shape.getWidth())
				{
					return 2;
				}
				return 1;
			}
			return 2;
		}
		if (nativeSize.getWidthInches() > shape.getWidth())
		{
			return 1;
		}
		// An image no larger than the shape in either direction keeps its native size.
		return 3;
	}
	
	@Override
	public final void insertBindingField(Object contentNode, String bindingName, String role)
	{
		DocNode node = (DocNode)contentNode;
		node.getNodeType();
		ContentWriter target = resolveWorkspace(node);
		target.moveTo(node);
		// Clears two run attributes at the cursor and applies a fixed style index before the field
		// is inserted.
		target.clearAttribute(160);
		target.clearAttribute(140);
		node.getOwnerDocument();
		boolean simpleName;
		// Only names without path characters are sanitized; others are passed as-is, and the flag
		// tells insertField which kind it received.
		if (simpleName = isSimpleName(bindingName))
		{
			bindingName = sanitizeName(bindingName);
		}
		target.getRunFormat().setStyleIndex(85);
		target.insertField(role, bindingName, simpleName);
	}
	
	@Override
	public final void addListEntry(Object contentNode, String bindingName, String role)
	{
		DocNode node = (DocNode)contentNode;
		node.getNodeType();
		// The entry goes to the last node bound to this node, which must be a ListElement or the
		// cast throws ClassCastException.
		ListElement element = (ListElement)NodeBindingCache.getLastNode(node);
		if (element.getControlType() != 5)
		{
			element.getControlType();
		}
		element.getEntries().add(new ListItemEntry(role, bindingName));
	}
	
	private static String sanitizeName(String name)
	{
		StringBuilder builder;
		int i = 0;
		for (builder = new StringBuilder(name); i < builder.length(); ++i)
		{
			if (StringChecks.isInvalidNameChar(builder.charAt(i)))
			{
				// Each invalid character becomes an underscore, so the result always has the
				// input's length.
				builder.setCharAt(i, '_');
			}
		}
		return builder.toString();
	}
	
	// True when the name holds none of the path characters / \ : .
	private static boolean isSimpleName(String name)
	{
		if (StringFormatter.indexOfAny(name, new char[]{'/', '\\', ':', '.'}) < 0)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public final void markRange(NodeRange range, String bindingName)
	{
		String safeName = sanitizeName(bindingName);
		DocNode startNode = (DocNode)range.getStart();
		DocNode endNode = (DocNode)range.getEnd();
		startNode.getNodeType();
		endNode.getNodeType();
		// Both markers carry the same sanitized name; the start marker goes before the start node
		// and the end item after the end node, so the range content lies between them.
		startNode.insertBeforeSelf(new RangeStartMarker(startNode.getOwnerDocument(), safeName));
		endNode.insertAfterSelf(new LayoutItem(endNode.getOwnerDocument(), safeName));
	}
	
	@Override
	public final void processParagraphs(Iterable renderContexts, boolean updateDirty) throws Exception
	{
		for (DocNode node : (Iterable<DocNode>)renderContexts)
		{
			// Each node's parent paragraph is handled first; the whole-document field update runs
			// afterwards and only when requested.
			clearFieldResult(node);
		}
		if (updateDirty)
		{
			FieldUpdater.update(workspace.getDocument());
		}
	}
	
	private static void clearFieldResult(DocNode node)
	{
		node.getNodeType();
		BlockNode2 block;
		// A node without a parent, or whose paragraph format is not enabled, is skipped; otherwise
		// attribute 1643 is set to the default value.
		if ((block = (BlockNode2)node.getParentNode()) != null && block.getParagraphFormat().isEnabled())
		{
			block.getStyleSink().setAttribute(1643, AttributeValues.DEFAULT_VALUE);
		}
	}
	
	@Override
	public final void setCheckBoxState(Object contentNode, boolean isChecked) throws Exception
	{
		DocNode node = (DocNode)contentNode;
		node.getNodeType();
		ListElement element = (ListElement)node;
		element.getControlType();
		element.setChecked(isChecked);
	}
	
	@Override
	public final void beginShapeBorders(Object shapeNode, int[] edgeKinds)
	{
		currentShape = (Shape2)shapeNode;
		currentShape.prepareBorders();
		// One handler per requested edge kind; null entries are skipped here and in
		// endShapeBorders, but setBorder and setBorderColor index the array directly, so their
		// edge must refer to a non-null handler.
		shapeHandlers = CellBorderApplier.createAll(currentShape, edgeKinds);
		CellBorderApplier[] handlers = shapeHandlers;
		int count = shapeHandlers.length;
		int i = 0;
		while (i < count)
		{
			CellBorderApplier handler;
			if ((handler = handlers[i]) != null)
			{
				handler.applyBorders();
			}
			++i;
		}
	}
	
	@Override
	public final void setBorder(int edge, Object style, Object thickness, Object rule, Color color)
	{
		shapeHandlers[edge].applyBorderValues(style, thickness, rule, color);
	}
	
	@Override
	public final void setBorderColor(int edge, Color color)
	{
		shapeHandlers[edge].setBorderColor(color);
	}
	
	@Override
	public final void endShapeBorders()
	{
		CellBorderApplier[] handlers = shapeHandlers;
		int count = shapeHandlers.length;
		int i = 0;
		while (i < count)
		{
			CellBorderApplier handler;
			if ((handler = handlers[i]) != null)
			{
				handler.flushColors();
			}
			++i;
		}
		// Colors are flushed on all handlers before the shape is activated in the binding cache;
		// removeShape undoes that activation before removing the shape.
		nodeBindings.activate(currentShape);
	}
	
	@Override
	public final void applyShapeSizing(int sizing)
	{
		ReportNodeHelper.applySizing(currentShape, sizing);
	}
	
	@Override
	public final void removeShape()
	{
		nodeBindings.deactivate(currentShape);
		currentShape.remove();
	}
	
	@Override
	public final void clearShape()
	{
		// After this, border and shape calls have no current shape until beginShapeBorders runs
		// again.
		currentShape = (Shape2)null;
		shapeHandlers = null;
	}
	
	@Override
	public final Object getHeaderFooter(int headerFooterType, Object contentNode)
	{
		return ReportNodeHelper.getHeaderFooter(headerFooterType, (DocNode)contentNode);
	}
	
	@Override
	public final void mergeNodes(Object targetNode, Object sourceNode) throws Exception
	{
		NodeMerger.merge((DocNode)targetNode, (DocNode)sourceNode, 0);
	}
	
	@Override
	public final void mergeRange(NodeRange notesNode) throws Exception
	{
		NodeMerger.merge((DocNode)notesNode.getStart(), (DocNode)notesNode.getEnd(), notesNode.getKind());
	}
	
	@Override
	public final void removeRange(NodeRange range)
	{
		DocNode startNode = (DocNode)range.getStart();
		DocNode endNode = (DocNode)range.getEnd();
		startNode.getNodeType();
		if (endNode != null)
		{
			endNode.getNodeType();
		}
		// The end node is removed only when present and distinct, so a single-node range is
		// removed once.
		startNode.remove();
		if (endNode != null && endNode != startNode)
		{
			endNode.remove();
		}
	}
	
	@Override
	public final void applyRangeColor(NodeRange range, Color color)
	{
		RangeHighlighter.apply((DocNode)range.getStart(), (DocNode)range.getEnd(), ClockSource.fromColor(color));
	}
	
	@Override
	public final void applyRangeShading(NodeRange range, Color color)
	{
		RangeFormatter.apply((DocNode)range.getStart(), (DocNode)range.getEnd(), ClockSource.fromColor(color));
	}
	
	@Override
	public final void cleanup()
	{
		nodeBindings.removeStale();
	}
	
	@Override
	public final boolean insertDocumentBytes(Object insertion, byte[] docBytes, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		TypeCast.checkNotNull((Object)docBytes, "documentBytes");
		return importFromStream(insertion, new ByteStream(docBytes), importMode, sync, unlinkProps, sourceRange);
	}
	
	@Override
	public final boolean insertDocumentStream(Object insertion, ByteWriter docStream, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		TypeCast.checkNotNull((Object)docStream, "documentStream");
		return importFromStream(insertion, docStream, importMode, sync, unlinkProps, sourceRange);
	}
	
	@Override
	public final boolean insertDocumentObject(Object insertion, Object sourceDocument, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		TypeCast.checkNotNull(sourceDocument, "document");
		return importDocument(insertion, (Document2)sourceDocument, importMode, sync, unlinkProps, sourceRange);
	}
	
	// Returns -1 when the document cannot be opened, 1 when nothing was found or the import succeeded, 0 otherwise.
	@Override
	public final byte insertDocumentUri(Object insertion, String documentUri, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		TypeCast.checkNotEmpty(documentUri, "documentUri");
		ByteWriter docStream;
		try
		{
			docStream = Document2.openStream(documentUri, workspace.getDocument().getLoadCallback(), false);
		}
		catch (Exception e)
		{
			return -1;
		}
		if (docStream == null)
		{
			return 1;
		}
		boolean imported;
		if (imported = importFromStream(insertion, docStream, importMode, sync, unlinkProps, sourceRange))
		{
			return 1;
		}
		return 0;
	}
	
	private boolean importFromStream(Object node, ByteWriter stream, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		Document2 sourceDocument;
		try
		{
			// Parsing uses createOptions, so the source document shares the target's warning
			// handler and load callback; the finally block closes the stream even if parsing
			// throws.
			sourceDocument = new Document2((ByteWriter)stream, (ContentSource)createOptions(), false);
		}
		finally
		{
			if (stream != null)
			{
				stream.close();
			}
		}
		return importDocument(node, sourceDocument, importMode, sync, unlinkProps, sourceRange);
	}
	
	private boolean importDocument(Object contentNode, Document2 sourceDocument, int importMode, boolean sync, boolean unlinkProps, Object sourceRange) throws Exception
	{
		DocNode node = (DocNode)contentNode;
		node.getNodeType();
		// Without a source range the result is true; with one, CallEvaluator decides it using this
		// handler's options.
		boolean acceptNeeded = true;
		if (sourceRange != null)
		{
			acceptNeeded = CallEvaluator.evaluate(sourceDocument, (Object)sourceRange, trackChanges, autoRotate, preserveFormat, keepSource, memberMessage);
		}
		ContentWriter target = resolveWorkspace(node);
		attachParagraph(node, target);
		DisplayFlags props;
		(props = new DisplayFlags()).setPreserveFormatting(true);
		props.setUnderlined(unlinkProps);
		target.insertDocument(sourceDocument, toImportMode(importMode), props);
		// The duplicate paragraph is merged with the change event kept, and deep handling follows
		// the sync flag.
		detachDuplicate(node, true, sync);
		return acceptNeeded;
	}
	
	private static int toImportMode(int importMode)
	{
		// Modes 0 to 2 map to themselves; any other value throws, though only after
		// attachParagraph has already changed the document.
		switch (importMode)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				throw new IllegalStateException("Wrong import format mode.");
		}
	}
	
	private ContentWriter resolveWorkspace(DocNode node)
	{
		Document3 doc;
		// Nodes owned by the workspace's document use the workspace writer; all others use the
		// binding cache's root writer.
		if ((doc = node.getOwnerDocument()) == workspace.getDocument())
		{
			return workspace;
		}
		nodeBindings.getRoot().getDocument();
		return nodeBindings.getRoot();
	}
	
	private void attachParagraph(DocNode node, ContentWriter target)
	{
		node.getNodeType();
		BlockNode2 block;
		ChangeEvent props;
		(block = (BlockNode2)ReportNodeHelper.ensureParagraph(node.getParentNode(), node, nodeBindings, (NodeCopier)null)).setChangeEvent((ChangeEvent)(props = ((TextRun3)node).getRunChangeEvent()).cloneChangeEvent());
		target.moveTo(block);
	}
	
	private static void detachDuplicate(DocNode node, boolean keepHeaderRef, boolean deep)
	{
		node.getNodeType();
		BlockNode2 block;
		BlockNode2 duplicate;
		// Only a preceding sibling that is a BlockNode2 is merged; its paragraph format is copied
		// to the node's paragraph and it is then removed.
		if ((duplicate = TypeCast.safeCast((block = (BlockNode2)node.getParentNode()).getPreviousSibling(), BlockNode2.class)) != null)
		{
			ReportNodeHelper.copyParagraphFormat(duplicate, block);
			if (deep)
			{
				DocNode extra;
				// In deep mode a trailing child of type 8 also passes its format on and is
				// removed; otherwise the style sink, and optionally the change event, are cloned
				// instead.
				if ((extra = duplicate.getLastChild()) != null && extra.getNodeType() == 8)
				{
					ReportNodeHelper.copyParagraphFormat((BlockNode2)extra, block);
					extra.remove();
				}
			}
			else
			{
				StyleSink props;
				block.setStyleSink((StyleSink)(props = duplicate.getStyleSink()).cloneStyleSink());
				if (keepHeaderRef)
				{
					ChangeEvent changes;
					block.setChangeEvent((ChangeEvent)(changes = duplicate.getParagraphChangeEvent()).cloneChangeEvent());
				}
			}
			duplicate.remove();
		}
	}
	
	private ContentSource createOptions()
	{
		ContentSource options;
		(options = new ContentSource()).setWarningHandler(workspace.getDocument().getWarningHandler());
		options.setLoadCallback(workspace.getDocument().getLoadCallback());
		return options;
	}
	
	@Override
	public final Object getFieldStart(Object fieldNode)
	{
		return ReportNodeHelper.findFieldStart((DocNode)fieldNode);
	}
	
	@Override
	public final Object getFieldEnd(Object fieldNode)
	{
		return ReportNodeHelper.findFieldEnd((DocNode)fieldNode);
	}
	
	@Override
	public final Object findFieldForContent(Object fieldNode, Object content)
	{
		RenderContext field;
		// Walks up ancestors of type 7 until a field's content node matches; the result is null
		// when none does.
		for (field = (RenderContext)fieldNode; field != null && field.getFieldInfo().getContentNode() != content; field = (RenderContext)field.getAncestor(7))
		{
		}
		return field;
	}
	
	@Override
	public final Object getFieldNode(Object fieldNode, boolean includeNotes)
	{
		return ReportNodeHelper.findFieldNode((RenderContext)fieldNode, includeNotes);
	}
	
	@Override
	public final Object getFormFieldPart(Object fieldNode, int nameLevels, int offset)
	{
		return ReportNodeHelper.findFormFieldPart((FieldNode)fieldNode, nameLevels, offset);
	}
	
	@Override
	public final boolean removeEmptyParagraph(Object paragraphNode)
	{
		BlockNode2 paragraph = (BlockNode2)paragraphNode;
		byte result = 0;
		// Protected or special paragraphs keep result 0, so the method still returns true; false
		// is returned only when the zero-width marker was found.
		if (!paragraph.isProtected() && !ReportNodeHelper.isSpecialParagraph(paragraph) && (result = checkRemovable(paragraph)) == 1)
		{
			paragraph.remove();
		}
		if (result != -1)
		{
			return true;
		}
		return false;
	}
	
	// 1: the paragraph may be removed, 0: it holds content, -1: it holds the zero-width marker.
	private static byte checkRemovable(BlockNode2 paragraph)
	{
		boolean hasMarker = false;
		for (DocNode run = paragraph.getFirstChild(); run != null; run = run.getNextSibling())
		{
			// A node of type 28, or any node other than type 21 that is not ignorable, counts as
			// content.
			if (run.getNodeType() == 28)
			{
				return 0;
			}
			if (run.getNodeType() != 21)
			{
				if (!ReportNodeHelper.isIgnorableNode(run))
				{
					return 0;
				}
				continue;
			}
			String text;
			// Only a run whose whole text equals the marker sets the flag; other runs must be
			// blank and free of the special text to allow removal.
			if (StringFormatter.areEqual(text = run.getText(), zeroWidthSpace))
			{
				hasMarker = true;
			}
			else
			{
				if (!StringChecks.isBlank(text))
				{
					return 0;
				}
				if (StringChecks.containsAny(text, EmailEntry.SPECIAL_TEXT, false))
				{
					return 0;
				}
			}
		}
		// The marker outcome applies only when no content was found first, since content returns 0
		// at once.
		if (hasMarker)
		{
			return -1;
		}
		return 1;
	}
	
	@Override
	public final void appendMarker(Object run)
	{
		TextRun3 text;
		(text = TypeCast.safeCast(run, TextRun3.class)).getText().length();
		// checkRemovable matches only runs whose entire text equals this marker.
		text.appendText(zeroWidthSpace);
	}
	
	@Override
	public final void resetFormField(Object fieldNode)
	{
		FieldNode field;
		if (ReportNodeHelper.needsReset(field = (FieldNode)fieldNode))
		{
			field.reset();
		}
	}
	
	@Override
	public final void replaceField(Object oldField, Object newField, boolean replaceContext)
	{
		ReportNodeHelper.replaceField((RenderContext)oldField, (RenderContext)newField, replaceContext);
	}
	
	@Override
	public final String getFieldCode(Object field)
	{
		String marker;
		int markerLen = (marker = EmailEntry.CODE_SUFFIX).length();
		StringBuilder builder = new StringBuilder();
		((RenderContext)field).appendFieldCode(builder);
		// Replaces the final markerLen characters of the built code with nothing to remove
		// EmailEntry.CODE_SUFFIX.
		TypeCast.replace(builder, marker, "", builder.length() - markerLen, markerLen);
		return builder.toString();
	}
	
	@Override
	public final int getFieldType(Object field)
	{
		return ((RenderContext)field).getFieldType();
	}
	
	@Override
	public final int getFieldState(Object field)
	{
		return ReportNodeHelper.getFieldState((RenderContext)field);
	}
	
	@Override
	public final boolean isFieldUpdatable(Object field)
	{
		return ReportNodeHelper.isFieldUpdatable((RenderContext)field);
	}
	
	@Override
	public final boolean isFieldNested(Object field)
	{
		return ReportNodeHelper.isFieldNested((RenderContext)field);
	}
	
	@Override
	public final int getFieldStartIndex(Object field)
	{
		return ReportNodeHelper.getFieldStartIndex((RenderContext)field);
	}
	
	@Override
	public final int getFieldEndIndex(Object field)
	{
		return ReportNodeHelper.getFieldEndIndex((RenderContext)field);
	}
	
	@Override
	public final Object getFieldOwner(Object field)
	{
		return ((RenderContext)field).getFieldInfo().getContentNode();
	}
	
	@Override
	public final Object getFormFieldItem(Object fieldNode, int index)
	{
		return ((FieldNode)fieldNode).getItemList().getItem(index);
	}
	
	@Override
	public final int getFormFieldItemCount(Object field)
	{
		return ((FieldNode)field).getItemInfo().getCount();
	}
	
	@Override
	public final void writePlainText(Object contentNode, String pageValue)
	{
		DocNode node = (DocNode)contentNode;
		ContentWriter target = resolveWorkspace(node);
		target.moveTo(node);
		// Run formatting is enabled before the text is written, and the node's binding is released
		// afterwards.
		target.getRunFormat().setEnabled(true);
		target.write(pageValue);
		NodeBindingCache.releaseBinding(node);
	}
	
	@Override
	public final boolean canMergeCells(NodeRange cellRange)
	{
		// Ranges of kind 2 are always accepted; other kinds go to the table walker.
		if (cellRange.getKind() == 2)
		{
			return true;
		}
		return TableRangeWalker.isMergeable((DocNode)cellRange.getStart(), (DocNode)cellRange.getEnd(), cellRange.getKind());
	}
	
	@Override
	public final boolean isInside(Object cellNode, Object columnNode)
	{
		DocNode cell = (DocNode)cellNode;
		return DocNode.isAncestor((DocNode)columnNode, cell);
	}
	
	@Override
	public final ReportSettings getSettings()
	{
		return null;
	}
	
	@Override
	public final Class getDocumentClass()
	{
		return Document2.class;
	}
	
	@Override
	public final boolean isTrackingChanges()
	{
		return trackChanges;
	}
	
	@Override
	public final String getMissingMemberMessage()
	{
		return memberMessage;
	}
	
	@Override
	public final Object getTargetDocument()
	{
		return workspace.getDocument();
	}
	
	// Forwards load requests and remembers the last result of the wrapped callback.
	static final class ResultTrackingWrapper
		implements LoadCallback
	{
		private LoadCallback wrappedFilter;
		/**
		 * Stays 0 until the first onLoad call; afterwards holds the most recent result.
		 */
		private int lastResult;
		
		ResultTrackingWrapper(LoadCallback wrappedFilter)
		{
			this.wrappedFilter = wrappedFilter;
		}
		
		@Override
		public final int onLoad(LoadRequest asyncRequest) throws Exception
		{
			lastResult = wrappedFilter.onLoad(asyncRequest);
			return lastResult;
		}
		
		final int getLastResult()
		{
			return lastResult;
		}
	}
}
