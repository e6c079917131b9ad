/*
 * Renders a tree of ChangeNode comparison results as an HTML page with change highlighting, and
 * also reports and applies individual changes. buildResultPage first collects element names and
 * reverts stylesheet rule changes whose object name is not among them. It then pushes configured
 * colors and font styles into each node's CssStyle and mirrors the tree into a fresh HtmlDocument.
 * save post-processes that page, writes it to a temporary file, patches the title in the written
 * file and copies it to the caller's stream. getChanges numbers nodes depth-first; applyChanges
 * matches caller decisions to those numbers, mutates the tree, optionally snapshots nodes and
 * rebuilds the cached page, which save and close discard.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManager;
import com.belvovio.comparison.common.tempfiles.TemporaryFileManagerProvider;
import com.belvovio.comparison.disposable.DisposableObject;
import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.ChangeStyleElement;
import com.belvovio.comparison.html.model.nodes.IdentifiedElement;
import com.belvovio.comparison.html.model.nodes.ImageElement;
import com.belvovio.comparison.html.model.nodes.LinkElement;
import com.belvovio.comparison.html.model.nodes.RemovableElement;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.lib.core.html.common.errors.HierarchyRequestException;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.collections.stack.KeyValuePair;
import com.belvovio.comparison.internal.io.File2;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;
import com.belvovio.comparison.internal.c.b.a.regex.Group;
import com.belvovio.comparison.internal.c.b.a.regex.GroupCollection;
import com.belvovio.comparison.internal.c.b.a.regex.Match;
import com.belvovio.comparison.internal.c.b.a.regex.Regex;
import com.belvovio.comparison.internal.tools.io.streams.utils.StreamUtils;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.ColorValue2;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Builds html result file.
 */
public class HtmlResultBuilder extends DisposableObject {

	/** Matches &lt;title&gt;&lt;span&gt;....&lt;/span&gt;&lt;/title&gt; */
	private final Regex titleRegex = new Regex("(?<=(<title.))((<span.*?>)(.*?)(</span>))(?=(</title>))", 74);

	/** Matches &lt;head ...&gt; */
	private final Regex headRegex = new Regex("<head[^>]*?>", 74);

	/** Matches &lt;html...&gt; */
	private final Regex htmlRegex = new Regex("<html[^>]*?>", 74);

	/** The compare options. */
	private final CompareOptions compareOptions;

	/** The nodes tree. */
	private final List<ChangeNode> nodes;
	
	/** The node names list. */
	private final List<String> nodeNames;

	/** Result document with changes */
	private HtmlDocument resultPage;

	/** Saved original node states. */
	private List<NodeSnapshot> originalStates = null;
	
	/**
	 * Id given to the next reported change; reset to zero at the start of every getChanges call
	 * and bumped only when a change is added, so each id equals that change's position in the
	 * returned array.
	 */
	private int changeIdCounter;

	/**
	 * Initializes a new instance of the HtmlResultBuilder class with comparison
	 * settings and nodes.
	 *
	 * @param options
	 *            Comparing options
	 * @param nodes
	 *            The nodes.
	 */
	public HtmlResultBuilder(CompareOptions options, List<ChangeNode> nodes) {
		// The list is kept as given; applyChanges later mutates nodes inside it, and a rejected
		// rename can replace entries in place.
		this.nodes = nodes;
		compareOptions = options;
		// Filled by every buildResultPage and never cleared, so names from earlier builds remain
		// and keep matching stylesheet rules after a rebuild.
		nodeNames = new ArrayList<String>();		
	}

	/**
	 * True when any direct child is named DIV, SPAN or A (case-sensitive). isTextOrSpan uses this
	 * so that a SPAN holding such children is rendered as a container whose children are recursed,
	 * not as one text span.
	 */
	private static boolean hasInlineChildren(ChangeNode changeNode) {
		if (0 != changeNode.getChildNodes().size()) {
			for (ChangeNode child : changeNode.getChildNodes()) {
				if ("DIV".equals(child.getNodeName()) || "SPAN".equals(child.getNodeName()) || "A".equals(child.getNodeName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lazily builds and caches the page; the cache is cleared in save's finally block and by
	 * close, and replaced by applyChanges.
	 */
	private HtmlDocument getResultPage() {
		if (resultPage == null)
			resultPage = buildResultPage();

		return resultPage;
	}

	private HtmlDocument buildResultPage() {
		// Generate document with changes
		HtmlDocument resultPage = DocumentLoader.loadFromPath("", "", true);

		// Names must be collected before filterStyleChanges, because revertStyleChanges looks each
		// rule's object name up in nodeNames.
		collectNodeNames(nodes);
		filterStyleChanges(nodes);

		// remove the content of the first child element
		int count = resultPage.getChildren().get(0).getChildren().getLength();
		// The count is taken once, before the loop, since the child list shrinks as it is emptied;
		// each pass removes the current first child, so after count passes the first element is
		// empty and ready to receive top-level nodes.
		for(int i = 0; i < count; i++)
		{
			resultPage.getChildren().get(0).removeChild(resultPage.getChildren().get(0).getChildren().get(0));
		}

		// Generate document with changes
		for (ChangeNode node : nodes) {
			// Styles are written into each node's CssStyle before appendNode, because
			// applyCssStyle reads them back through getFullCssText. Each top-level node gets its
			// own counter array starting at zero, so the 100-node limit checked in appendNode
			// applies per top-level subtree.
			applyStyleOptions(node, compareOptions);
			appendNode(resultPage, node, resultPage, new int[] { 0 });
		}

		// Generating summary page
		if (compareOptions.getGenerateSummaryPage() && (License.isValidLicense() || License.isMetered())) {
			// The summary is built only when the option is on and the license is valid or metered.
			new SummaryPageBuilder().build(nodes, resultPage, compareOptions);
		}

		return resultPage;
	}

	/**
	 * Text nodes and nodes marked "delete" are skipped together with their subtrees; names are
	 * trimmed and lowercased, so " DIV " is stored as "div".
	 */
	private void collectNodeNames(List<ChangeNode> childNodes) {
		for (ChangeNode node : childNodes) {
			if (!"#text".equals(node.getNodeName()) && !"delete".equals(node.getStatusForUpdate())) {
				// Add node name;
				nodeNames.add(StringUtil.toLower(StringUtil.trim(node.getNodeName())));
				
				collectChildNames(node);
			}
		}
	}

	/**
	 * For STYLE nodes the style nodes are walked instead of the children, but only when
	 * getChildren is non-empty; a STYLE node that is not a StyleSheetNode adds nothing below it.
	 */
	private void collectChildNames(ChangeNode node) {
		if (!node.getChildNodes().isEmpty()) { 
			// collect child nodes
			List<ChangeNode> children  = new ArrayList<ChangeNode>(0);
			if (StringUtil.areEqual(node.getNodeName(), "STYLE")) { 
				final StyleSheetNode style = node instanceof StyleSheetNode ? (StyleSheetNode)node : null; 
				if (style != null) { 
					children = style.getElementNodes(); 
				} 
			} else { 
				children = node.getChildNodes(); 
			} 
			collectNodeNames(children);
		}
	}

	/**
	 * Uses the same skip rules as collectNodeNames. The first STYLE node met in a sibling list has
	 * its rules filtered and the loop then stops, so siblings after it are not visited.
	 */
	private void filterStyleChanges(List<ChangeNode> childNodes) {
		for (ChangeNode node : childNodes) {
			if (!"#text".equals(node.getNodeName()) && !"delete".equals(node.getStatusForUpdate())) {
				if (StringUtil.areEqual(node.getNodeName(), "STYLE")) {
					StyleSheetNode style = (StyleSheetNode)node;
					revertStyleChanges(style);
					break;
				} else {
					filterChildStyles(node);
				}
			}
		}
	}

	/**
	 * A STYLE_CHANGED rule whose trimmed, lowercased object name matches no collected element name
	 * is downgraded to NOT_MODIFIED with an empty style-change list. For example, a changed
	 * "table" rule on a page with no TABLE element stops being reported or highlighted.
	 */
	private void revertStyleChanges(StyleSheetNode style) {
		if (style != null) {
			for (ChangeStyleElement styleChild : style.getElements()) {
				if (styleChild.getChangeType() == ChangeType.STYLE_CHANGED) {
					if (!containsNodeName(StringUtil.toLower(StringUtil.trim(styleChild.getObjectName())))) {
						styleChild.setChangeType(ChangeType.NOT_MODIFIED);
						styleChild.setStyleChanges(new ArrayList<StyleChangeInfo>());
					}
				}
			} 
		}
	}

	/**
	 * Descends the same way as collectChildNames: STYLE nodes expose their element nodes, and
	 * other nodes expose their children.
	 */
	private void filterChildStyles(ChangeNode node) {
		if (!node.getChildNodes().isEmpty()) { 
			// collect child nodes
			List<ChangeNode> children  = new ArrayList<ChangeNode>(0);
			if (StringUtil.areEqual(node.getNodeName(), "STYLE")) { 
				final StyleSheetNode style = node instanceof StyleSheetNode ? (StyleSheetNode)node : null; 
				if (style != null) { 
					children = style.getElementNodes(); 
				} 
			} else { 
				children = node.getChildNodes(); 
			} 
			filterStyleChanges(children);
		}
	}

	/**
	 * Gets boolean value which shows whether the collected node names contain
	 * {@code objectName}.
	 *
	 * @param objectName
	 *            Name of an object.
	 * @return True if the name was collected.
	 */
	public final boolean containsNodeName(final String objectName) {
		// Exact, case-sensitive lookup, so callers must pass a trimmed, lowercased name to match
		// the stored form.
		return nodeNames.contains(objectName);
	}

	/**
	 * The one-element array is a counter shared by every level of the recursion for one top-level
	 * subtree.
	 */
	private void appendNode(HtmlDocument doc, ChangeNode sourceNode, Object parentDest, int[] changesCount) {
		// Without a valid or metered license, rendering stops once 100 nodes have been counted;
		// later nodes are neither rendered nor counted.
		if (BoolUtils.allTrue(!License.isValidLicense(), !License.isMetered(), changesCount[0] >= 100)){
			return;
		}
		
		// Nodes marked "delete" by accept or reject are not rendered, but they still fall through
		// to the counter increment below.
		if (!"delete".equalsIgnoreCase(sourceNode.getStatusForUpdate())) {
			HtmlElement node;

			if (!"#text".equals(sourceNode.getNodeName())) {
				node = (HtmlElement) doc.createElement(sourceNode.getNodeName());
			} else {
				// Text nodes are materialized as SPAN elements so that they can carry style and
				// attributes.
				node = (HtmlElement) doc.createElement("SPAN");
			}

			// Hidden inserted or deleted content returns before the counter increment, so hidden
			// nodes never use up the unlicensed limit.
			if (BoolUtils.allTrue(sourceNode.getChangeType() == ChangeType.DELETED, !compareOptions.isShowDeletedContent())){
				return;
			}
			if (BoolUtils.allTrue(sourceNode.getChangeType() == ChangeType.INSERTED, !compareOptions.isShowInsertedContent())){
				return;
			}

			// Runs before rendering, so a single-character change downgraded here is drawn as
			// unchanged.
			clearEmptyChange(sourceNode);

			appendElement(doc, sourceNode, parentDest, changesCount, node);
		}

		// The increment comes after the recursion into children, so descendants are counted before
		// their parent.
		changesCount[0]++;
	}

	/**
	 * The element is attached to its parent before its own content is added. The begin separator
	 * span is appended before the children and the end span after them, so the separators enclose
	 * the child content.
	 */
	private void appendElement(HtmlDocument doc, ChangeNode sourceNode, Object parentDest, int[] changesCount,
			HtmlElement node) {
		if (node != null) {
			copyAttributes(sourceNode, node);

			// SVG and its shape elements keep only their copied attributes; no CssStyle text is
			// applied to them.
			if (BoolUtils.allTrue(!isSvg(sourceNode), !isShape(sourceNode))){
				applyCssStyle(sourceNode, node);
			}
			appendToParent(doc, parentDest, node);
			copyTextContent(sourceNode, node);

			AppendWrapper(doc, sourceNode, node, "Begin");

			// Recursively append children
			if (BoolUtils.allTrue(!isStyle(sourceNode), !isTextOrSpan(sourceNode), sourceNode.getChildNodes().size() != 0)) {
				for (ChangeNode child : sourceNode.getChildNodes()) {
					appendNode(doc, child, node, changesCount);
				}
			}

			AppendWrapper(doc, sourceNode, node, "End");
		}
	}

	/**
	 * applyStyles must run before getStyleText so that the emitted CSS reflects the current rule
	 * state; a null result is written as a single space.
	 */
	private void copyTextContent(ChangeNode sourceNode, HtmlElement node) {
		if (sourceNode instanceof StyleSheetNode) {
			StyleSheetNode style = (StyleSheetNode)sourceNode;
			style.applyStyles();
			String css = style.getStyleText();
			node.setTextContent(css == null ? " " : css);
		}
	}

	private void applyCssStyle(ChangeNode sourceNode, HtmlElement node) {
		// Apply style
		if (sourceNode.getStyle() != null) {
			// An inserted or deleted image gets only a 10px solid border in the lowercased hex
			// font color of its change style, replacing any other CSS it would have had.
			if (sourceNode.getChangeType() == ChangeType.INSERTED && isImage(sourceNode)) {
				node.getHandler().setCSSText(StringUtil.concat("border:10px solid ", 
										StringUtil.toLower(ColorValue2.fromAwtColor(
											compareOptions.getInsertedItemStyle().getFontColor()).toHexString())));
			} else if (sourceNode.getChangeType() == ChangeType.DELETED && isImage(sourceNode)) {
				node.getHandler().setCSSText(StringUtil.concat("border:10px solid ", 
										StringUtil.toLower(ColorValue2.fromAwtColor(
											compareOptions.getDeletedItemStyle().getFontColor()).toHexString())));
			} else {
				final String style = sourceNode.getStyle().getFullCssText().trim();
				node.getHandler().setCSSText(style);

				final String cssText = node.getHandler().getCSSText();
				// The handler may normalize the CSS it is given; when the read-back text differs,
				// only a warning is logged and the normalized text stays.
				if (cssText != null && !cssText.equals(style)) {
					ComparisonLogger.warning("984d6cf6a826 - ASPOSEJAVA-91");
				}
			}
		}
	}

	/**
	 * Reached only for nodes named A. Copies href, target, rel and title onto the created element.
	 */
	private void copyLinkAttributes(ChangeNode sourceNode, HtmlElement node) {
		((HtmlAnchorElement) node).setHref(((LinkElement) sourceNode).getHref());
		((HtmlAnchorElement) node).setTarget(((LinkElement) sourceNode).getTarget());
		((HtmlAnchorElement) node).setRel(((LinkElement) sourceNode).getRel());
		((HtmlAnchorElement) node).setTitle(((LinkElement) sourceNode).getTitle());
	}

	private void copyAttributes(ChangeNode sourceNode, HtmlElement node) {
		try {
			// A DomException ends the loop, so attributes after the failing one are skipped; only
			// a warning is logged and rendering continues.
			for (KeyValuePair<String, String> attr : sourceNode.getAttributes()) {
				node.setAttribute(attr.getKey(), attr.getValue());
			}
		} catch (DomException ex) {
			ComparisonLogger.warning("Failed to set attribute");
		}

		// Decided by type, not by attribute presence. Id and class are set after the generic
		// attributes, so they win over same-named entries.
		if (hasIdAndClass(sourceNode))
			copyIdAndClass(sourceNode, node);

		if (isTextOrSpan(sourceNode)) {
			setChangeText(sourceNode, node);
		} else if (isImage(sourceNode)) {
			copyImageAttributes(sourceNode, node);
		} else if (isAnchor(sourceNode)) {
			copyLinkAttributes(sourceNode, node);
		}
	}

	private void copyIdAndClass(ChangeNode sourceNode, HtmlElement node) {
		node.setId(((IdentifiedElement) sourceNode).getId());
		node.setClassName(((IdentifiedElement) sourceNode).getClassName());
	}

	/**
	 * Text is wrapped in the separators of its change style. With inserted separators "[" and "]",
	 * inserted text "abc" becomes "[abc]"; unchanged text is copied as is.
	 */
	private void setChangeText(ChangeNode sourceNode, HtmlElement node) {
		if (sourceNode.getChangeType() == ChangeType.INSERTED) {
			node.setTextContent(StringUtil.concat(compareOptions.getInsertedItemStyle().getStartStringSeparator(), sourceNode.getText(),
					compareOptions.getInsertedItemStyle().getEndStringSeparator()));
		} else if (sourceNode.getChangeType() == ChangeType.DELETED) {
			node.setTextContent(StringUtil.concat(compareOptions.getDeletedItemStyle().getStartStringSeparator(), sourceNode.getText(),
					compareOptions.getDeletedItemStyle().getEndStringSeparator()));
		} else if (sourceNode.getChangeType() == ChangeType.STYLE_CHANGED) {
			node.setTextContent(StringUtil.concat(compareOptions.getChangedItemStyle().getStartStringSeparator(), sourceNode.getText(),
					compareOptions.getChangedItemStyle().getEndStringSeparator()));
		} else {
			node.setTextContent(sourceNode.getText());
		}
	}

	private void AppendWrapper(HtmlDocument doc, ChangeNode sourceNode, HtmlElement node, String wrapper) {
		StyleSettings style;
		// Any change type other than DELETED or STYLE_CHANGED uses the inserted style.
		// needsWrapper still only admits DELETED and INSERTED, so unchanged and style-changed
		// nodes get no wrapper.
		switch (sourceNode.getChangeType()) {
		case DELETED:
			style = compareOptions.getDeletedItemStyle();
			break;
		case STYLE_CHANGED:
			style = compareOptions.getChangedItemStyle();
			break;
		default:
			style = compareOptions.getInsertedItemStyle();
			break;
		}

		if (needsWrapper(sourceNode, style)) {

			HtmlElement wrapperNode = (HtmlElement) doc.createElement("span");
			wrapperNode.setTextContent(
					"Begin".equals(wrapper) ? style.getStartStringSeparator() : style.getEndStringSeparator());

			// The wrapper takes the same CSS as its source node, so separators share the change
			// color; images never reach here, so the border branch does not apply.
			applyCssStyle(sourceNode, wrapperNode);
			appendToParent(doc, node, wrapperNode);
		}
	}

	/**
	 * Separator spans are added only to block-like nodes (not images, text/plain spans or
	 * anchors), only for inserted or deleted ones, and only when at least one separator is
	 * non-empty. Text nodes get their separators inline from setChangeText.
	 */
	private boolean needsWrapper(ChangeNode sourceNode, StyleSettings style) {
		return BoolUtils.allTrue(
				!isImage(sourceNode), 
				!isTextOrSpan(sourceNode), 
				!isAnchor(sourceNode), 
				BoolUtils.anyTrue(sourceNode.getChangeType() == ChangeType.DELETED, sourceNode.getChangeType() == ChangeType.INSERTED), 
				BoolUtils.anyTrue(!"".equals(style.getStartStringSeparator()), !"".equals(style.getEndStringSeparator())));
	}

	/**
	 * At MIDDLE detail level, a node whose text ComparisonUtils.isSingleChar accepts and which is
	 * inserted, deleted or has style changes is reset to NOT_MODIFIED. This mutates the source
	 * tree, so later getChanges calls no longer report it.
	 */
	private void clearEmptyChange(ChangeNode sourceNode) {
		if (BoolUtils.allTrue(
			ComparisonUtils.isSingleChar(sourceNode.getText()),
				BoolUtils.anyTrue(
					sourceNode.getChangeType() == ChangeType.INSERTED, 
					sourceNode.getChangeType() == ChangeType.DELETED, 
					sourceNode.getStyleChanges() != null && !sourceNode.getStyleChanges().isEmpty()),
					compareOptions.getDetalisationLevel() == DetalisationLevel.MIDDLE)) {
			sourceNode.setChangeType(ChangeType.NOT_MODIFIED);
			sourceNode.setStyleChanges(null);
		}
	}

	/**
	 * Reached only for nodes named IMG. Copies src and align.
	 */
	private void copyImageAttributes(ChangeNode sourceNode, HtmlElement node) {
		((HtmlImageElement) node).setSrc(((ImageElement) sourceNode).getSrc());
		((HtmlImageElement) node).setAlign(((ImageElement) sourceNode).getAlign());
	}

	private boolean isImage(ChangeNode node) {
		return "IMG".equals(node.getNodeName());
	}

	private boolean isSvg(ChangeNode node) {
		return "SVG".equals(node.getNodeName());
	}

	/**
	 * Case-insensitive SVG shape names; together with isSvg, which matches only the exact name
	 * "SVG", these decide which nodes skip applyCssStyle.
	 */
	private boolean isShape(ChangeNode node) {
		return BoolUtils.anyTrue(
				"circle".equalsIgnoreCase(node.getNodeName()), 
				"rect".equalsIgnoreCase(node.getNodeName()), 
				"ellipse".equalsIgnoreCase(node.getNodeName()),
				"line".equalsIgnoreCase(node.getNodeName()), 
				"polyline".equalsIgnoreCase(node.getNodeName()), 
				"polygon".equalsIgnoreCase(node.getNodeName()), 
				"path".equalsIgnoreCase(node.getNodeName()));
	}

	private boolean isAnchor(ChangeNode node) {
		return "A".equals(node.getNodeName());
	}

	/**
	 * Text nodes always qualify. A SPAN qualifies only without DIV, SPAN or A children: a SPAN
	 * holding a B child counts, while one holding a nested SPAN does not.
	 */
	private boolean isTextOrSpan(ChangeNode node) {
		if ("#text".equals(node.getNodeName()))
		  return true;
	  else if (!hasInlineChildren(node))
		  return "SPAN".equals(node.getNodeName());
	  else
		  return false;
	}

	private boolean isStyle(ChangeNode node) {
		return "STYLE".equals(node.getNodeName());
	}

	private boolean hasIdAndClass(ChangeNode node) {
		return (node instanceof IdentifiedElement);
	}

	/**
	 * Top-level nodes go under the document's first child element, the one emptied in
	 * buildResultPage. If appendChild throws HierarchyRequestException, the error is logged and
	 * the node stays detached, but its own children are still appended to it.
	 */
	private void appendToParent(HtmlDocument doc, Object parentDest, HtmlElement node) {
		if (parentDest instanceof HtmlDocument) {
			doc.getChildren().get(0).appendChild(node);
		} else {
			try {
				((HtmlElement) parentDest).appendChild(node);
			} catch (HierarchyRequestException e) {
				ComparisonLogger.error(e, "8cd603ba035a");
			}
		}
	}

	/**
	 * Recurses through the whole tree except below text nodes. STYLE nodes recurse into their
	 * stylesheet element nodes through getChildNodes.
	 */
	private void applyStyleOptions(ChangeNode node, CompareOptions options) {
		applyStyleByType(node, options);

		if (!"#text".equals(node.getNodeName())) {
			for (ChangeNode child : getChildNodes(node)) {
				applyStyleOptions(child, options);
			}
		}
	}

	/**
	 * Color is always set for the three change types, while background-color is set only when the
	 * highlight color is not empty. Font flags are applied last; NOT_MODIFIED and other types only
	 * log at trace level.
	 */
	private void applyStyleByType(ChangeNode node, CompareOptions options) {
		CssStyle style = (CssStyle)node.getStyle();
		switch (node.getChangeType()) {
		case DELETED:
			style.setProperty("color", ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toHexString());
			if(!ColorValue2.fromAwtColor(options.getDeletedItemStyle().getHighlightColor()).isEmpty())
				style.setProperty("background-color", ColorValue2.fromAwtColor(options.getDeletedItemStyle().getHighlightColor()).toHexString()); 
			applyDeletedStyle(style, options);
			break;
		case STYLE_CHANGED:
			style.setProperty("color", ColorValue2.fromAwtColor(options.getChangedItemStyle().getFontColor()).toHexString());
			if(!ColorValue2.fromAwtColor(options.getChangedItemStyle().getHighlightColor()).isEmpty())
				style.setProperty("background-color", ColorValue2.fromAwtColor(options.getChangedItemStyle().getHighlightColor()).toHexString()); 
			applyChangedStyle(style, options);
			break;
		case INSERTED:
			style.setProperty("color", ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toHexString());
			if(!ColorValue2.fromAwtColor(options.getInsertedItemStyle().getHighlightColor()).isEmpty())
				style.setProperty("background-color", ColorValue2.fromAwtColor(options.getInsertedItemStyle().getHighlightColor()).toHexString()); 
			applyInsertedStyle(style, options);
			break;
		default:
			ComparisonLogger.trace("Can't recognize the type of change: " + node.getChangeType());
			break;
		}
	}

	/**
	 * A STYLE node that is not a StyleSheetNode yields an empty list, so nothing below it is
	 * styled.
	 */
	private List<ChangeNode> getChildNodes(ChangeNode node) {
		if (StringUtil.areEqual(node.getNodeName(), "STYLE")) { 
			final StyleSheetNode style = node instanceof StyleSheetNode ? (StyleSheetNode)node : null; 
			if (style != null) { 
				return style.getElementNodes(); 
			}
			return new ArrayList<ChangeNode>(0); 
		} 
		return node.getChildNodes(); 
	}

	private void applyChangedStyle(CssStyle style, CompareOptions options) {
		applyChangedFontStyle(style, options);
	}

	private void applyInsertedStyle(CssStyle style, CompareOptions options) {
		applyInsertedFontStyle(style, options);
	}

	private void applyDeletedStyle(CssStyle style, CompareOptions options) {
		applyDeletedFontStyle(style, options);
	}

	/**
	 * Underline and strikethrough both write text-decoration, so when both flags are on the later
	 * line-through value is the one kept.
	 */
	private static void applyChangedFontStyle(CssStyle style, CompareOptions options) {
		// Font style settings
		if (options.getChangedItemStyle().isBold())
			style.setProperty("font-weight", "bold");
		if (options.getChangedItemStyle().isItalic())
			style.setProperty("font-style", " italic");
		if (options.getChangedItemStyle().isUnderline())
			style.setProperty("text-decoration", "underline");
		if (options.getChangedItemStyle().isStrikethrough())
			style.setProperty("text-decoration", "line-through");
	}

	/**
	 * Same precedence as the changed style: line-through overrides underline.
	 */
	private static void applyInsertedFontStyle(CssStyle style, CompareOptions compareOptions) {
		// Font style settings
		if (compareOptions.getInsertedItemStyle().isBold())
			style.setProperty("font-weight", "bold");
		if (compareOptions.getInsertedItemStyle().isItalic())
			style.setProperty("font-style", " italic");
		if (compareOptions.getInsertedItemStyle().isUnderline())
			style.setProperty("text-decoration", "underline");
		if (compareOptions.getInsertedItemStyle().isStrikethrough())
			style.setProperty("text-decoration", "line-through");
	}

	/**
	 * Same precedence: line-through overrides underline.
	 */
	private static void applyDeletedFontStyle(CssStyle style, CompareOptions options) {
		// Font style settings
		if (options.getDeletedItemStyle().isBold())
			style.setProperty("font-weight", "bold");
		if (options.getDeletedItemStyle().isItalic())
			style.setProperty("font-style", " italic");
		if (options.getDeletedItemStyle().isUnderline()) {
			style.setProperty("text-decoration", "underline");
		}
		if (options.getDeletedItemStyle().isStrikethrough())
			style.setProperty("text-decoration", "line-through");
	}

	/**
	 * Works on the file already written by save. Only TITLE children of top-level HEAD nodes are
	 * considered.
	 */
	private void updateTitle(String filePath) {
		for (ChangeNode node : nodes) {
			if ("HEAD".equals(node.getNodeName())) {
				for (ChangeNode child : node.getChildNodes()) {
					replaceTitleText(filePath, child);
				}
			}
		}
	}

	private void replaceTitleText(String filePath, ChangeNode child) {
		if ("TITLE".equals(child.getNodeName())) {
			// Only a title with exactly one child is patched. The whole file is read with the
			// default charset and rewritten even when the pattern finds no match.
			if (child.getChildNodes().size() == 1) {
				String html = File2.readAllTextWithEncoding(filePath, Charset2.getDefault());

				// Remove <span>...</span> tags inside <title>...</title>
				ComparisonLogger.trace("05b1ca0aed97 - [REGEX] pattern: '{}', value: '{}'", titleRegex, html);
				Match titleM = titleRegex.match(html);
				String newValue = html;

				if (titleM.isSuccess()) {
					int startIndex = html.indexOf(titleM.toString());
					String oldValue = StringUtil.remove(html, startIndex, titleM.toString().length());

					// Group 4 is the span's inner text, so "<title><span
					// style=x>Doc</span></title>" becomes "<title>Doc</title>". The match is
					// located again with indexOf, which finds its first occurrence in the file.
					newValue = StringUtil.insert(oldValue, startIndex, titleM.getGroups().get2(4).toString());
				}
				File2.writeAllText(filePath, newValue);
			}
		}
	}

	/**
	 * Processes the document nodes.
	 *
	 * @param nodes
	 *            The nodes.
	 * @param document
	 *            The html document.
	 */
	void processDocumentNodes(ElementListBase nodes, HtmlDocument document) {
		// The length is re-read on each pass, so the loop follows the list as wrapper spans are
		// replaced.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node2 node = nodes.elementAt(i);

			// Process internal wrapper spans.
			if (node != null)
				processSpanWrapper(nodes, document, i, node);

			// The element at i is fetched again because processSpanWrapper may have replaced the
			// node that was there.
			if (nodes.elementAt(i).hasAttributes())
				removeEmptyAttributes(nodes, i);

			if (nodes.elementAt(i).getChildNodes().getLength() > 0)
				processDocumentNodes(nodes.elementAt(i).getChildNodes(), document);
		}
	}

	/**
	 * Walks backwards so removing an attribute never shifts the indexes of attributes not yet
	 * visited.
	 */
	private void removeEmptyAttributes(ElementListBase nodes, int i) {
		// remove empty attributes
		for (int aInd = nodes.elementAt(i).getAttributes().getLength() - 1; aInd >= 0; aInd--) {
			if (nodes.elementAt(i) != null && Objects.equals(nodes.elementAt(i).getAttributes().item(aInd).getValue(), ""))
				nodes.elementAt(i).getAttributes().removeNamedItem(nodes.elementAt(i).getAttributes().item(aInd).getName());
		}
	}

	private void processSpanWrapper(ElementListBase nodes, HtmlDocument doc, int i, Node2 node) {
		if ("span".equalsIgnoreCase(node.getNodeName())) {
			// Only spans whose first attribute is class="comparisonWrappedSpan" are unwrapped; the
			// class attribute is always removed from them.
			if (node.getAttributes().item(0) != null
					&& Objects.equals(node.getAttributes().item(0).getName().toLowerCase(), "class")
					&& Objects.equals(node.getAttributes().item(0).getValue(), "comparisonWrappedSpan")) {
				// Remove attributes: class="comparisonWrappedSpan" style=""
				node.getAttributes().removeNamedItem("class");

				for (Iterator igroup = node.getAttributes().nodeIterator(); igroup.hasNext();) {
					AttrImpl attr = (AttrImpl) igroup.next();
					if ("style".equalsIgnoreCase(attr.getName())) {
						if (Objects.equals(attr.getValue(), "")) {
							String value = node.getTextContent();

							// Replace the wrapper span with a plain text node.
							Node2 newTextNode = doc.createTextNode(value);
							Node2 wrappedSpan = node;

							// After insertBefore the new text node sits at position i, so the span
							// has moved to i+1, which is the element removed next.
							wrappedSpan.getParentNode().insertBefore(newTextNode, wrappedSpan);
							wrappedSpan.getParentNode().removeChild(nodes.elementAt(i + 1));
						}
					}
				}
			}
		} else if (node.getChildNodes().getLength() > 0)
			processDocumentNodes(node.getChildNodes(), doc);
	}

	/**
	 * For each top-level HEAD node, a title is added to the file when none of its children is a
	 * TITLE.
	 */
	private void ensureTitle(String filePath) {
		boolean createTitle = true;

		for (ChangeNode node : nodes) {
			if ("HEAD".equals(node.getNodeName())) {
				for (ChangeNode child : node.getChildNodes()) {
					if ("TITLE".equals(child.getNodeName())) {
						createTitle = false;
					}
				}
				insertTitle(filePath, createTitle);
			}
		}
	}
	
	/**
	 * Inserts "<title>Result file</title>" right after the first head tag, so "<head>" becomes
	 * "<head><title>Result file</title>". Without a head tag, insertHead adds a whole head element
	 * instead.
	 */
	private void insertTitle(String filePath, boolean createTitle) {
		if (createTitle) {
			String html = File2.readAllTextWithEncoding(filePath, Charset2.getDefault());
			String title = "<title>Result file</title>";

			ComparisonLogger.trace("71c714c72695 - [REGEX] pattern: '{}', value: '{}'", headRegex, html);
			Match headM = headRegex.match(html);
			boolean found = false;
			
			if (headM.isSuccess()) {
				GroupCollection groups = headM.getGroups();
				if (groups.getCount() == 1) {
					Group group = groups.get2(0);
					html = html.replaceFirst(group.getValue(), group + title);
					found = true;
				}
			}

			if (!found)
				html = insertHead(html, title);

			File2.writeAllText(filePath, html);
		}
	}

	/**
	 * Places a head element holding the title right after the first html tag: "<html lang=en>"
	 * becomes "<html lang=en><head><title>Result file</title></head>". Without an html tag, the
	 * text is returned unchanged.
	 */
	private String insertHead(String html, String title) {
		Match htmlM = htmlRegex.match(html);
		String newValue = html;

		if (htmlM.isSuccess()) {
			GroupCollection groups = htmlM.getGroups();
			if (groups.getCount() == 1) {
				Group group = groups.get2(0);
				newValue = newValue.replaceFirst(group.getValue(), group + "<head>" + title + "</head>");
			}
		}

		return newValue;
	}

	/**
	 * Order matters: the page is post-processed and saved to result.html, the title patches
	 * rewrite that file, and only then is it copied to out. The finally block disposes the page
	 * and clears the cache, so the next use rebuilds it.
	 */
	@Override
	public void save(OutputStream out, Document sourceDocument, Document targetDocument, SaveOptions saveOptions) {
		Path destPath = null;
		Path resultFilePath = null;
		TemporaryFileManager tempFileManager = TemporaryFileManagerProvider.getInstance();
		try {
			destPath = tempFileManager.createTempDirectory();
			// Generate document with changes
			HtmlDocument resultPage = getResultPage();
			
			processDocumentNodes(resultPage.getChildNodes(), resultPage);

			if (compareOptions.getGenerateSummaryPage() && compareOptions.isShowOnlySummaryPage()) {
				// buildSummaryPage reads this.resultPage, which getResultPage has just set, so it
				// must run before the full page is disposed.
				HtmlDocument summaryPage = buildSummaryPage();
				resultPage.dispose();
				resultPage = summaryPage;
			}

			try {
				resultFilePath = destPath.resolve("result.html");

				resultPage.save(resultFilePath.toString());
				updateTitle(resultFilePath.toString());
				ensureTitle(resultFilePath.toString());
				try (InputStream inputStream = Files.newInputStream(resultFilePath)) {
					StreamUtils.copy(inputStream, out);
				}
				
			}
			finally {
				resultPage.dispose();
				this.resultPage = null;
			}
			// Restore original states
			if (originalStates != null) {
				// Snapshots taken by applyChanges are restored after one save, returning the node
				// tree to its state before the changes were applied; the page is rebuilt on next
				// use.
				for (NodeSnapshot nodes : originalStates) {
					nodes.restoreState();					
				}
				originalStates = null;
			}
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "b09e162ffd01");
			throw new ComparisonException(ex);
		} finally {
			tempFileManager.deleteTempFile(destPath);				
		}
	}

	/**
	 * Deep-clones body children starting at the first one whose entire text content is "Summary
	 * page", followed by every later child. If no such node exists, the new document's body stays
	 * empty.
	 */
	private HtmlDocument buildSummaryPage() {
		HtmlDocument newDoc = DocumentLoader.createEmpty();
		boolean startSummary = false;

		ElementListBase bodyChildren = resultPage.getBody().getChildNodes();

		for (int i = 0; i < bodyChildren.getLength(); i++) {
			Node2 node = bodyChildren.elementAt(i);
			if (startSummary) {
				newDoc.getBody().appendChild(node.cloneNode(true));
			} else if ("Summary page".equals(node.getTextContent())) {
				// The summary page starts at the node with this text.
				startSummary = true;

				Node2 clone;
				try {
					clone = node.cloneNode(true);
				} catch (NullPointerException ex) {
					ComparisonLogger.trace(ex, "0b875f3dfc99");
					clone = node.cloneNode(true);
				}

				// Append a clone node to document body.
				newDoc.getBody().appendChild(clone);
			}
		}
		return newDoc;
	}

	/**
	 * Unlike save, this keeps the cached page and does not restore snapshots.
	 */
	@Override
	public InputStream getStream() {
		try {
			// Generate document with changes
			HtmlDocument resultPage = getResultPage();
			String outputPath = "";
			
			if (!StringUtil.isNullOrEmpty(outputPath)) {
				return new FileInputStream(outputPath);
			}
			return toInputStream(resultPage);
		} catch (Exception ex) {
			ComparisonLogger.error(ex, "4f4e89f34594");
			throw new ComparisonException(ex);
		}
	}

	/**
	 * Bytes are read fully into memory before the temporary file is deleted, so the returned
	 * stream does not depend on the file. On failure, or when no file was written, the result is
	 * null.
	 */
	private InputStream toInputStream(HtmlDocument resultPage) { 
		// prepare result document stream
		ByteArrayInputStream inputStream = null; 
		TemporaryFileManager tempFileManager = TemporaryFileManagerProvider.getInstance();
		Path tempPath = tempFileManager.createTempFile("temp.html");

		try { 
			// save result document to memory stream
			resultPage.save(tempPath.toString()); 
			if(Files.exists(tempPath)) {
				byte[] fileBuffer = File2.readAllBytes(tempPath.toString());
				inputStream = new ByteArrayInputStream(fileBuffer);
			}
		} catch(Exception ex) {
			ComparisonLogger.error(ex, "06dcbe4d8f16");
		} finally {
			tempFileManager.deleteTempFile(tempPath);
		}
		return inputStream; 
	} 

	/**
	 * Each call renumbers every node's index and restarts ids at zero, so ids from an earlier call
	 * match only while the tree is unchanged.
	 */
	@Override
	public ChangeInfo[] getChanges(GetChangeOptions options) {
		// Initialization array of all changes items.
		List<IndexedChangeInfo> changes = new ArrayList<IndexedChangeInfo>();
		// Counter of appended items to changes array.
		changeIdCounter = 0;
		collectChanges(changes, nodes, "", 0, options);
		
		// The array's runtime type is IndexedChangeInfo[], which is what lets getAllChanges cast
		// the result.
		return changes.toArray(new IndexedChangeInfo[0]);
	}

	/**
	 * Text nodes get no index. A node's index is the running value plus its position among
	 * non-text siblings, and a node with children advances the value past its subtree. For
	 * example, three leaf siblings starting at 0 get 0, 0+1=1 and 1+2=3. applyChangeToNodes later
	 * finds nodes by these indexes.
	 */
	private int collectChanges(List<IndexedChangeInfo> changes, List<ChangeNode> children, String nodePath, int retIndex,
			GetChangeOptions options) {
		int index = 0;
		int returnIndex = retIndex;
		for (ChangeNode node : children) {
			if (!"#text".equals(node.getNodeName())) {
				// Set node index 
				returnIndex = returnIndex + index;
				node.setIndexOfNode(returnIndex);

				// collectChildChanges() must be exactly here, after node.setIndexOfNode(returnIndex);
				returnIndex = collectChildChanges(changes, nodePath, options, returnIndex, node);

				// A change is reported only when its kind is shown or detected by the compare
				// options; style changes need isDetectStyleChanges.
				if (BoolUtils.anyTrue(
						node.getChangeType() == ChangeType.DELETED && compareOptions.isShowDeletedContent(), 
						node.getChangeType() == ChangeType.INSERTED && compareOptions.isShowInsertedContent(), 
						node.getStyleChanges() != null && !node.getStyleChanges().isEmpty() && compareOptions.isDetectStyleChanges(),
						node.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())) {
					// The same nodePath is passed to children unchanged, so every path is just the
					// node's own sibling index plus "-", such as "2-".
					addChange(node, nodePath, index, changes, options);
				}
				index++;
			}
		}

		return returnIndex;
	}

	private int collectChildChanges(List<IndexedChangeInfo> changes, String nodePath, GetChangeOptions options,
			int retIndex, ChangeNode node) {
		int returnIndex = retIndex;
		if (!node.getChildNodes().isEmpty()) {
			// The step past the parent's own index happens before the children are numbered, so
			// the first child gets parent index plus one.
			returnIndex++;
			List<ChangeNode> children = new ArrayList<ChangeNode>(0);
			
			// collect child nodes
			if (StringUtil.areEqual(node.getNodeName(), "STYLE")) {
				if (node instanceof StyleSheetNode) {
					children = ((StyleSheetNode)node).getElementNodes();
				}
			} else {
				children = node.getChildNodes();
			}
			
			returnIndex = collectChanges(changes, children, nodePath, returnIndex, options);
		}
		return returnIndex;
	}

	private void addChange(ChangeNode node, String nodePath, int index, List<IndexedChangeInfo> changes, 
			GetChangeOptions options) {
		// NONE accepts every change. Otherwise the filter is compared with the node's own change
		// type, not with the reported type computed below.
		if (options.getFilter() == ChangeType.NONE || options.getFilter() == node.getChangeType()) {

			IndexedChangeInfo changeInfo = new IndexedChangeInfo();
			changeInfo.setComponentType(node.getNodeName());
			changeInfo.setText(node.getText());
			changeInfo.setComparisonAction(ComparisonAction.NONE);
			// A node carrying style changes is reported as STYLE_CHANGED whatever its own change
			// type is.
			changeInfo.setType((node.getStyleChanges() != null) && !node.getStyleChanges().isEmpty() ? ChangeType.STYLE_CHANGED : node.getChangeType());
			changeInfo.setStyleChanges(node.getStyleChanges());
			changeInfo.setPageInfo(new PageInfo(1, 595, 842));
			changeInfo.setId(changeIdCounter);
			changeInfo.setNodePath(StringUtil.concat(nodePath, Int32Utils.toString(index), "-"));
			changeInfo.setIndex(node.getIndexOfNode());

			changes.add(changeInfo);
			changeIdCounter++;
		}
	}

	private IndexedChangeInfo[] getAllChanges() {
		return (IndexedChangeInfo[])getChanges(new GetChangeOptions());
	}

	/**
	 * Recomputes all changes, which also renumbers nodes and ids, then pairs each with a caller
	 * change of the same id and copies over its action. Caller changes with unknown ids are
	 * dropped, and the result follows the recomputed order.
	 */
	private List<IndexedChangeInfo> matchChanges(ChangeInfo[] changes) {
		List<IndexedChangeInfo> updatedChanges = new ArrayList<IndexedChangeInfo>();

		for (IndexedChangeInfo currentChange : getAllChanges()) {
			for (ChangeInfo change : changes) {
				if (Int32Utils.equals(change.getId(), currentChange.getId())) {
					currentChange.setComparisonAction(change.getComparisonAction());
					updatedChanges.add(currentChange);
					break;
				}
			}
		}
		return updatedChanges;
	}

	@Override
	public void applyChanges(SaveOptions saveOptions, ApplyChangeOptions applyChangeOptions) {
		// The snapshot list exists only when requested; every saveOriginal call is guarded by a
		// non-null check, and save restores and clears the list.
		if(applyChangeOptions.isSaveOriginalState()) {
			originalStates = new ArrayList<NodeSnapshot>();
		}
		
		// apply changes to the result document
		ComparisonLogger.trace("Start updating changes.");
		applyChangeInfos(applyChangeOptions.getChanges());
		// The page is rebuilt at once from the mutated tree, so the cache reflects the applied
		// decisions.
		refreshResultPage();
		ComparisonLogger.trace("End updating changes.");
	}

	@Override
	public void close() {
		super.close();
		if (resultPage != null) {
			resultPage.dispose();
			resultPage = null;
		}
		// Pending snapshots are dropped without being restored.
		originalStates = null;
	}

	private void refreshResultPage() {
		resultPage = buildResultPage();
	}

	private void resetChange(ChangeNode node) {
		node.setStyleChanges(null);
		node.setChangeType(ChangeType.NOT_MODIFIED);
	}

	/**
	 * StyleSheetElement nodes delegate ACCEPT to the element itself. Other nodes have their color
	 * refreshed once per style change entry before the change is cleared.
	 */
	private void acceptChange(int i, List<ChangeNode> nodes) {
		String comparedObjectName = nodes.get(i).getNodeName();
		ComparisonLogger.trace("Comparing {} with {}", comparedObjectName,  "StyleSheetElement");
		
		if (StringUtil.areEqual(comparedObjectName, "StyleSheetElement")) { 
			((ChangeStyleElement)nodes.get(i)).processAction(ComparisonAction.ACCEPT); 
		} else { 
			for (int j = 0; nodes.get(i).getStyleChanges() != null && j < nodes.get(i).getStyleChanges().size(); j++) {
				// Remove node style.
				nodes.get(i).getStyle().refreshProperty("color");
			} 
		} 
		
		resetChange(nodes.get(i));
	}

	/**
	 * StyleSheetElement nodes delegate REJECT and return early, so resetChange is not called for
	 * them.
	 */
	private void rejectChange(int i, List<ChangeNode> nodes) {
		String comparedObjectName = nodes.get(i).getNodeName();
		ComparisonLogger.trace("Comparing {} with {}", comparedObjectName,  "StyleSheetElement");
		
		if (StringUtil.areEqual(comparedObjectName, "StyleSheetElement")) {
			((ChangeStyleElement)nodes.get(i)).processAction(ComparisonAction.REJECT);
			return;
		} else {
			for (int j = 0; nodes.get(i).getStyleChanges() != null && j < nodes.get(i).getStyleChanges().size(); j++) {
				StyleChangeInfo styleChange = nodes.get(i).getStyleChanges().get(j);
				String propertyName = styleChange.getPropertyName();
				// A rejected rename swaps the list entry for the old container, moving over
				// children, parent, style changes and index. The loop then keeps reading the
				// carried-over style-change list from the replacement.
				if ("NodeName".equals(propertyName)) {
					if (nodes.get(i).getOldContainer() != null) {
						List<ChangeNode> children = nodes.get(i).getChildNodes();
						ChangeNode parent = nodes.get(i).getParent();
						List<StyleChangeInfo> styleChanges = nodes.get(i).getStyleChanges();
						int index = nodes.get(i).getIndexOfNode();
						nodes.set(i, nodes.get(i).getOldContainer());
						nodes.get(i).setChildNodes(children);
						nodes.get(i).setParent(parent);
						nodes.get(i).setStyleChanges(styleChanges);
						nodes.get(i).setIndexOfNode(index);
					}
				} else {
					// Other style changes are reverted by writing each old value back to its
					// property.
					nodes.get(i).getStyle().setProperty(propertyName, (String) styleChange.getOldValue());
				}
			} 
		} 
		resetChange(nodes.get(i));
	}

	/**
	 * appendNode and collectNodeNames skip nodes with this status. Emptying the child list also
	 * stops applyChangeToNodes from descending into them.
	 */
	private void markDeleted(ChangeNode node) {
		node.setStatusForUpdate("delete");
		node.setChildNodes(new ArrayList<ChangeNode>(0));
	}

	/**
	 * Accepting an insert keeps the text and removes the highlight; accepting a delete removes the
	 * node. A snapshot, when enabled, is always taken before the node is mutated.
	 */
	void applyAcceptedChange(int i, List<ChangeNode> nodes, IndexedChangeInfo change) {
		switch (change.getType()) {
		case INSERTED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			nodes.get(i).setText(change.getText());
			nodes.get(i).setChangeType(ChangeType.NOT_MODIFIED);// Set node state to NoChanges.
			nodes.get(i).getStyle().refreshProperty("color");// Remove node style.
			break;
		case DELETED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			String comparedObjectName = nodes.get(i).getNodeName();
			ComparisonLogger.trace("Comparing {} with {}", comparedObjectName, "SPAN");
			
			// SPAN nodes are not marked deleted; they stay in place with their text emptied.
			if (!StringUtil.areEqual(comparedObjectName, "SPAN")) {
				// Mark node as deleted.
				markDeleted(nodes.get(i));
			}

			// for text
			nodes.get(i).setText("");
			nodes.get(i).setChangeType(ChangeType.NOT_MODIFIED);// Set node state to NoChanges.
			nodes.get(i).getStyle().refreshProperty("color");// Remove node style.
			break;
		case STYLE_CHANGED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			acceptChange(i, nodes);
			break;
 		default:
			break;
		}
	}

	/**
	 * The mirror of accept: rejecting an insert removes the node, and rejecting a delete restores
	 * the change's text as unchanged content.
	 */
	void applyRejectedChange(int i, List<ChangeNode> nodes, IndexedChangeInfo change) {
		switch (change.getType()) {
		case INSERTED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			String comparedObjectName = nodes.get(i).getNodeName();
			ComparisonLogger.trace("Comparing {} with {}", comparedObjectName, "SPAN");
			
			if (!StringUtil.areEqual(comparedObjectName, "SPAN")) {
				// Mark node as deleted.
				markDeleted(nodes.get(i));
			}

			// for text
			nodes.get(i).setText("");
			nodes.get(i).setChangeType(ChangeType.NOT_MODIFIED);// Set node state to NoChanges.
			nodes.get(i).getStyle().refreshProperty("color");// Remove node style.
			break;
		case DELETED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			nodes.get(i).setText(change.getText());
			nodes.get(i).setChangeType(ChangeType.NOT_MODIFIED);// Set node state to NoChanges.
			nodes.get(i).getStyle().refreshProperty("color");// Remove node style.
			break;
		case STYLE_CHANGED:
			// save original state
			if (originalStates != null)
				saveOriginal((RemovableElement)nodes.get(i));

			rejectChange(i, nodes);
			break;
		default:
			break;
		}
	}

	/**
	 * Every change walks the whole tree and does not stop at the first match, so every node
	 * carrying the change's index is processed. Children are read after the change is applied, so
	 * the subtree of a node just marked deleted is not visited.
	 */
	private void applyChangeToNodes(List<ChangeNode> listNodes, IndexedChangeInfo change) {
		for (int i = 0; i < listNodes.size(); i++) {
			if (!"#text".equals(listNodes.get(i).getNodeName())) {
				if (listNodes.get(i).getIndexOfNode() == change.getIndex()) {
					if (change.getComparisonAction() == ComparisonAction.ACCEPT) {
						applyAcceptedChange(i, listNodes, change);
					} else if (change.getComparisonAction() == ComparisonAction.REJECT) {
						applyRejectedChange(i, listNodes, change);
					}
				}

				List<ChangeNode> childNodes = getChildrenOf(listNodes, i, new ArrayList<ChangeNode>(0));
				
				if (!childNodes.isEmpty()) {
					applyChangeToNodes(childNodes, change);
				}
			}
		}
	}

	/**
	 * The passed-in list is returned when a STYLE node is not a StyleSheetNode; this STYLE check
	 * is case-insensitive.
	 */
	private List<ChangeNode> getChildrenOf(List<ChangeNode> listNodes, int i, List<ChangeNode> childNodes) { 
		// collect child nodes 
		if ("STYLE".equalsIgnoreCase(listNodes.get(i).getNodeName())) { 
			final StyleSheetNode style = listNodes.get(i) instanceof StyleSheetNode ? (StyleSheetNode)listNodes.get(i) : null; 
			if (style != null) { 
				childNodes = style.getElementNodes(); 
			} 
		} else { 
			childNodes = listNodes.get(i).getChildNodes(); 
		} 
		return childNodes;
	}

	private void applyChange(IndexedChangeInfo change) {		
		applyChangeToNodes(nodes, change);
	}

	/**
	 * Changes whose action is NONE are skipped; each remaining change triggers a full tree walk.
	 */
	private void applyChangeInfos(ChangeInfo[] changes) {
		for (IndexedChangeInfo change : matchChanges(changes)) {
			if (change != null && change.getComparisonAction() != ComparisonAction.NONE)
				applyChange(change);
		}
	}

	/**
	 * The snapshot records the node before it is mutated; save restores every snapshot after one
	 * output and then clears the list.
	 */
	private void saveOriginal(RemovableElement target) {
		NodeSnapshot originalState = new NodeSnapshot(target);
		originalState.saveState();
		originalStates.add(originalState);
	}
}
