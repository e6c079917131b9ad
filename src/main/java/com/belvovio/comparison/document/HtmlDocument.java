/*
 * Turns one HTML input into a comparable document. The input is copied into a TempStreamFile,
 * parsed into a p through DocumentLoader, and its non-blank text nodes are moved into marked SPAN
 * elements. The head and the body, in that order, become the two ChangeNode roots that compareWith
 * passes to RunComparer along with the other document's nodes. The temporary copy and the parsed
 * document stay open until close or disposeResources releases both of them.
 */
package com.belvovio.comparison.document;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.compare.runs.RunComparer;
import com.belvovio.comparison.html.model.ComparableHtmlDocument;
import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.tree.BodyNode;
import com.belvovio.comparison.html.tree.HeadNode;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.d;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.u;
import com.belvovio.comparison.internal.html.i_2;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.internal.html.q;
import com.belvovio.comparison.internal.html.x;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.TempStreamFile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HtmlDocument implements ComparableHtmlDocument, IDocumentInfo {
	private final p domDocument;
	private final TempStreamFile sourceStream;
	/**
	 * Byte count of the copied input. It is the document's reported size and also feeds the
	 * metered quantity in compareWith.
	 */
	private final long length;
	private final List<ChangeNode> nodes;
	private FileType fileType;
	private int pageCount;
	private long size;
	List<PageInfo> pagesInfo = new ArrayList<>();
	
	public HtmlDocument(Document sourceDocument) {
		this(sourceDocument.getStream(), sourceDocument.isUseCache());
	}
	
	public HtmlDocument(InputStream inputStream, boolean cachePerformance) {
		try {
			// Each stage logs its own error code and rethrows as ComparisonException, so a copy
			// failure and a parse failure can be told apart in the log.
			sourceStream = TempStreamFile.fromStream(inputStream, true);
			length = sourceStream.getLength();
		} catch (Exception copyError) {
			ComparisonLogger.error(copyError, "00a10e90d114");
			throw new ComparisonException(copyError);
		}
		
		try (InputStream documentStream = sourceStream.openStream()) {
			domDocument = DocumentLoader.load(documentStream, "", cachePerformance);
		} catch (Exception loadError) {
			ComparisonLogger.error(loadError, "a7b8fc7d69e1");
			throw new ComparisonException(loadError);
		}
		
		wrapTextNodes(domDocument.gKO());
		nodes = new ArrayList<>();
		nodes.add(new HeadNode(getHeadNode()));
		nodes.add(new BodyNode(getBodyNode()));
		
		setSize(length);
		setPageCount(1);
		setFileType(FileType.HTML);
	}
	
	public final ComparisonResult compareWith(ComparableHtmlDocument otherDocument, CompareOptions compareOptions) {
		if (License.isMetered()) {
			// Metered usage is the combined byte length of both inputs in MiB. For example,
			// 3145728 + 1048576 bytes gives 4194304 / 1048576 = 4.0.
			double mb = (double) (length + otherDocument.getLength()) / 1048576;
			Metered.setConsumedQuantity(mb);
			Metered.reportConsumptionBlocks(mb);
			com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
		}
		
		List<ChangeNode> sourceNodes = nodes;
		List<ChangeNode> targetNodes = otherDocument.getNodes();
		ComparisonLogger.trace("Start comparing documents.");
		List<ChangeNode> comparedNodes = (new RunComparer()).compare(sourceNodes, targetNodes, null, compareOptions);
		ComparisonLogger.trace("End comparing documents.");
		return new HtmlResultBuilder(compareOptions, comparedNodes);
	}
	
	@Override
	public final List<ChangeNode> getNodes() {
		return nodes;
	}
	
	public final x getHeadNode() {
		return (x) domDocument.OT("HEAD").alc(0);
	}
	
	public final i_2 getBodyNode() {
		return (i_2) domDocument.gHq();
	}
	
	@Override
	public final long getLength() {
		return length;
	}
	
	/**
	 * Closes the temporary copy first, then disposes the parsed document; close delegates here.
	 */
	public final void disposeResources() {
		sourceStream.close();
		domDocument.dispose();
	}
	
	/**
	 * Walks the tree depth first and rewrites every text node whose parent is neither SPAN nor
	 * STYLE. If cO matches the pattern \\S against the node's text with CRLF pairs removed, a SPAN
	 * holding the same text and given cN("comparisonWrappedSpan") takes its place. Otherwise the
	 * text node is simply removed.
	 */
	private void wrapTextNodes(d nodes) {
		for (int i = 0; i < nodes.getLength(); ++i) {
			u node = nodes.ale(i);
			wrapTextNodes(node.gKO());
			u parentNode = node.gKL();
			if (Objects.equals(node.getNodeName(), "#text") && !Objects.equals(parentNode.getNodeName(), "SPAN") && !Objects.equals(parentNode.getNodeName(), "STYLE")) {
				ComparisonLogger.trace("704b43cbb2ab - Executing code which uses Regular Expressions");
				if (com.belvovio.comparison.internal.c.a.b.a.l.a.i.cO(removeLineBreaks(node.getTextContent()), "\\S")) {
					final q element = createSpan();
					element.setTextContent(node.getTextContent());
					element.cN("comparisonWrappedSpan");
					// The span takes the text node's place, so the children keep their order.
					((Node2) parentNode).insertBefore(element, (Node2) node);
					// After the insert, the span is at index i and the text node at i+1. Removing
					// the text node leaves the span at i, so the loop can move straight on to i+1.
					parentNode.m(node);
				} else {
					parentNode.m(node);
					// The removal shifts the next sibling down to index i, so the counter steps
					// back to visit it. For example, with children [text, B], removing the text
					// puts B at 0, and --i followed by ++i reads index 0 again.
					--i;
				}
			} else {
				wrapTextNodes(node.gKO());
			}
		}
	}
	
	/**
	 * Only CRLF pairs are dropped; a lone CR or LF stays in the string.
	 */
	private static String removeLineBreaks(String text) {
		return text.replace("\r\n", "");
	}
	
	public final q createSpan() {
		return (q) domDocument.ON("SPAN");
	}
	
	@Override
	public final FileType getFileType() {
		return fileType;
	}
	
	@Override
	public final void setFileType(FileType value) {
		fileType = value;
	}
	
	@Override
	public final int getPageCount() {
		return pageCount;
	}
	
	@Override
	public final void setPageCount(int value) {
		pageCount = value;
	}
	
	@Override
	public final long getSize() {
		return size;
	}
	
	@Override
	public final void setSize(long value) {
		size = value;
	}
	
	@Override
	public List<PageInfo> getPagesInfo() {
		return pagesInfo;
	}
	
	@Override
	public void setPagesInfo(List<PageInfo> value) {
		pagesInfo = value;
	}
	
	@Override
	public void close() {
		disposeResources();
	}
}
