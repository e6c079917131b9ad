/*
 * Wraps an opened PDF as one side of a comparison and drives comparing it against other documents.
 * A constructor opens the PDF, maps opening failures to format or password exceptions and builds
 * per-page size info, cutting pages when no valid license is present. compare applies the page
 * range to both sides, optionally builds a side-by-side document, matches pages, fills change
 * groups and their shapes, prepares options, runs a PageComparer and returns the
 * ResultDocumentBuilder after stamping the other document's author on the changes. compareAll
 * repeats the group and comparison steps per other document and merges the comparers with a
 * ResultAggregator.
 */
package com.belvovio.comparison.elements;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.PasswordProtectedFileException;
import com.belvovio.comparison.common.exceptions.InvalidFileFormatException;
import com.belvovio.comparison.common.exceptions.InvalidPasswordException;
import com.belvovio.comparison.changes.layout.TextComparer;
import com.belvovio.comparison.model.AnnotationItem;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeGroup;
import com.belvovio.comparison.model.DocumentBase;
import com.belvovio.comparison.model.ComplexChange;
import com.belvovio.comparison.model.Group;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.model.TableCell;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.postprocess.ContentMatcher;
import com.belvovio.comparison.elements.postprocess.PageComparer;
import com.belvovio.comparison.postprocess.ResultAggregator;
import com.belvovio.comparison.render.builder.ResultDocumentBuilder;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.core.api.pd.FontInfo;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.core.api.pd.exceptions.InvalidPdfFileException;
import com.belvovio.comparison.internal.core.api.pd.exceptions.PdfPasswordException;
import com.belvovio.comparison.internal.c.a.pd.options.PdfInfoDocument;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.PagesSetup;
import com.belvovio.comparison.options.PdfCompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * PDF document used as a comparison source.
 */
public class ParagraphList extends DocumentBase implements IDocumentInfo {
	/**
	 * The document.
	 */
	private Document2 pdfDocument;

	/**
	 * Size of the stream.
	 */
	private double streamSize;

	/**
	 * Matched pages from matchPages; the same list instance is also set on the other document, so
	 * both sides share it.
	 */
	private List<Page2> pages;

	/**
	 * One list of shapes per change group, appended in group order by mergeGroups; it is not
	 * cleared between calls.
	 */
	private List<List<Bounds>> boundsLists;

	private FileType fileType;

	/**
	 * Pages taken into account, which without a valid license can be lower than the pages actually
	 * in the PDF.
	 */
	private int pageCount;

	private long size;

	private List<PageInfo> pagesInfo;

	private List<ChangeGroup> groups;

	/**
	 * Page layouts handed to the result builder: prepareOptions adds the other source's layouts,
	 * and compareAll adds this document's.
	 */
	private List<PageSettings> pageSettings;

	/**
	 * Creates an instance with empty collections.
	 */
	private ParagraphList() {
		// Collections start empty so fillGroups and mergeGroups can append to them directly.
		setGroups(new ArrayList<ChangeGroup>());
		setPages(new ArrayList<Page2>());
		setBoundsLists(new ArrayList<List<Bounds>>());
		setPageSettings(new ArrayList<PageSettings>());

		setFileType(FileType.PDF);
	}

	public ParagraphList(Document document) {
		// Delegates to the stream constructor with the document's password, so a null password
		// leads to PasswordProtectedFileException for a protected file.
		this(document.openStream(), document.getPassword());
	}

	public ParagraphList(Document2 document) {
		this();
		// Here streamSize keeps its default 0, so metered units count only the other documents.
		this.pdfDocument = document;

		initPageInfo();
	}

	/**
	 * Initializes a new instance of the <see cref="ParagraphList"/> class.
	 *
	 * @param stream
	 *            Stream of the document.
	 * @param password
	 *            Password of the document.
	 */
	public ParagraphList(InputStream stream, String password) {
		this();

		try {
			// The size comes from available() before the PDF reads the stream, and feeds both
			// getSize and the metered units in compare.
			this.streamSize = (double) stream.available();
			this.setSize((long) this.streamSize);
		} catch (Exception e) {
			ComparisonLogger.error(e, "2077f262e57a");
			throw new ComparisonException(e);
		}

		ComparisonLogger.trace("Opening of the pdf document\n");

		try {
			if (this.pdfDocument != null) {
				pdfDocument.dispose();
			}
			// With no password the plain constructor is used; that choice also decides which
			// exception a password failure becomes below.
			this.pdfDocument = password == null ? new Document2(stream) : new Document2(stream, password);
			this.pdfDocument.setLazyLoad(true);
			initPageInfo();
		} catch (InvalidPdfFileException e) {
			ComparisonLogger.error(e, "f81b76c5533c");
			throw new InvalidFileFormatException();
		} catch (PdfPasswordException e) {
			ComparisonLogger.error(e, "619d9402faca");
			// A protected file opened without a password reports that a password is needed; if one
			// was given, it was wrong.
			if (password == null) {
				throw new PasswordProtectedFileException();
			}
			throw new InvalidPasswordException();
		} catch (NullPointerException e) {
			ComparisonLogger.error(e, "5bc13f8a336b");
			throw new InvalidFileFormatException();
		} catch (ComparisonException e) {
			throw e;
		} catch (Exception e) {
			ComparisonLogger.error(e, "601986af9207");
			throw new ComparisonException("Failed to open the PDF document: " + e, e);
		}

		ComparisonLogger.trace("Pdf document was opened\n");
	}

	private static int unlicensedPageLimit() {
		return 2;
	}

	/**
	 * Without a valid license a 10-page file is first trimmed to 4 pages, then pageCount becomes
	 * min(4, 2) = 2, so pagesInfo holds entries for pages 1 and 2; with a license all 10 pages get
	 * entries.
	 */
	private void initPageInfo() {
		// Without a license, keep at most four pages in the document
		if (!License.isValidLicense() && pdfDocument.getPageCollection().size() > (2 * unlicensedPageLimit())) {
			this.trimPages();
		}

		setPageCount(pdfDocument.getPageCollection().size());

		// Limit only 2 page if no license is applied
		if (!License.isValidLicense()) {
			setPageCount(Math.min(getPageCount(), unlicensedPageLimit()));
		}

		pagesInfo = new ArrayList<PageInfo>();

		// per every page
		PdfInfoDocument infoDoc = new PdfInfoDocument(pdfDocument);
		// Page numbers are 1-based, and width and height are truncated to int for PageInfo.
		for (int i = 1; i <= getPageCount(); ++i) {
			PageInfo pageInfo = new PageInfo(i, (int) infoDoc.getPageWidth(i), (int) infoDoc.getPageHeight(i));
			pagesInfo.add(pageInfo);
		}
	}

	/**
	 * Annotations keep their own author as a one-element author list, inserted changes take the
	 * given author, and deleted changes or ones that already list authors have that list replaced
	 * by the given author; other changes are left as they are.
	 */
	private static void applyAuthor(Change change, String author) {
		if (change instanceof AnnotationItem) {
			change.setAuthors(Collections.singletonList(change.getAuthor()));
		} else if (change.getChangeType() == ChangeType.INSERTED) {
			change.setAuthor(author);
		} else {
			if (change.getChangeType() == ChangeType.DELETED
					|| (change.getAuthors() != null && !change.getAuthors().isEmpty())) {
				change.setAuthors(Arrays.asList(author));
			}
		}
	}

	/**
	 * Gets the PDF document.
	 */
	public Document2 getPdfDocument() {
		return pdfDocument;
	}

	@Override
	public List<List<Bounds>> getBoundsLists() {
		return boundsLists;
	}

	public void setBoundsLists(List<List<Bounds>> boundsLists) {
		this.boundsLists = boundsLists;
	}

	@Override
	public FileType getFileType() {
		return fileType;
	}

	@Override
	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	@Override
	public int getPageCount() {
		return pageCount;
	}

	@Override
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public List<PageInfo> getPagesInfo() {
		return pagesInfo;
	}

	@Override
	public void setPagesInfo(List<PageInfo> pagesInfo) {
		this.pagesInfo = pagesInfo;
	}

	@Override
	public List<ChangeGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<ChangeGroup> groups) {
		this.groups = groups;
	}

	public List<PageSettings> getPageSettings() {
		return pageSettings;
	}

	public void setPageSettings(List<PageSettings> pageSettings) {
		this.pageSettings = pageSettings;
	}

	/**
	 * Removing page 5 until four remain drops every page after the fourth, because each later page
	 * shifts down into position 5 after a removal.
	 */
	private void trimPages() {
		while (pdfDocument.getPageCollection().size() > 2 * unlicensedPageLimit()) {
			pdfDocument.getPageCollection().removePage(5);
		}
	}

	/**
	 * Returns the author, creation date and last save time of the document as metadata.
	 */
	@Override
	public FileAuthorMetadata getAuthorMetadata(CompareOptions options) {
		FileAuthorMetadata metaData = new FileAuthorMetadata();
		metaData.setAuthor(pdfDocument.getDocumentInfo().getAuthor());
		metaData.setCreatedTime2(pdfDocument.getDocumentInfo().getCreationDate());
		metaData.setLastSaveTime2(pdfDocument.getDocumentInfo().getLastSaveTime());
		return metaData;
	}

	@Override
	public void applyPagesSetup(PagesSetup pagesSetup) {
		if (pagesSetup == null) {
			return;
		}

		// A null start means page 1 and a null end means the last page; the range is then clamped
		// to the document, and an empty range such as start 5, end 3 leaves every page in place.
		int start = pagesSetup.getStartPage() != null ? pagesSetup.getStartPage() : 1;
		int end = pagesSetup.getEndPage() != null ? pagesSetup.getEndPage() : pdfDocument.getPageCollection().size();
		if (start < 1)
			start = 1;
		if (end > pdfDocument.getPageCollection().size())
			end = pdfDocument.getPageCollection().size();
		if (start > end)
			return;

		// For 10 pages with start 3 and end 7, pages 10, 9 and 8 go first, then 2 and 1, leaving 5
		// pages; trimming the tail before the head keeps the lower page numbers valid while
		// removing.
		for (int i = pdfDocument.getPageCollection().size(); i > end; --i) {
			pdfDocument.getPageCollection().removePage(i);
		}

		for (int i = start - 1; i >= 1; --i) {
			pdfDocument.getPageCollection().removePage(i);
		}

		setPageCount(pdfDocument.getPageCollection().size());
	}

	/**
	 * Compare the document with another document.
	 *
	 * @param source
	 *            The source.
	 * @param compareOptions
	 *            The compare options.
	 * @return The comparison result.
	 */
	public ComparisonResult compare(DocumentBase source, CompareOptions compareOptions,
			SaveOptions saveOptions) {
		// The same page range is applied to both documents so their page numbers line up before
		// matching.
		PagesSetup pagesSetup = PdfCompareOptions.pagesSetupOf(compareOptions);

		this.applyPagesSetup(pagesSetup);
		source.applyPagesSetup(pagesSetup);

		if (License.isMetered()) {
			// Units are the combined stream sizes in MiB; 3 MiB plus 1 MiB gives 4.0.
			double comlexityUnits = (streamSize + source.getStreamSize()) / 1048576.0;
			Metered.setConsumedQuantity(comlexityUnits);
			Metered.reportConsumptionBlocks(comlexityUnits);
			com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
		}
		if (!License.isValidLicense() && !License.isMetered()) {
			ComparisonLogger.warning("License is not valid");
		}

		Document2 sideBySideDocument = null;

		// Any display mode other than INLINE counts as side-by-side.
		boolean sideBySideMode = PdfCompareOptions.displayModeOf(compareOptions) != PdfCompareOptions.ComparisonDisplayMode.INLINE;
		if (sideBySideMode) {
			TextComparer sbsComparer = new TextComparer(compareOptions);
			// The side-by-side document is built from the untouched documents before page matching
			// and group filling run.
			sideBySideDocument = sbsComparer.compareSideBySide(this.pdfDocument, source.getDocument());
		}

		this.matchPages(source);

		warnMissingFonts(source);

		// Groups must be filled here before prepareOptions, which reads their text and casts each
		// group to PageComponents.
		this.mergeGroups(source);

		this.prepareOptions(compareOptions, source, saveOptions);
		ComponentFactory componentFactory = new ComponentFactory();

		PageComparer pageComparer = new PageComparer();

		if (sideBySideMode) {
			ComparisonLogger.trace("Start comparing pdf document (side-by-side: images/annotations only).");
			// In side-by-side mode the page settings are not passed to the comparer, so page
			// layout comes only through the builder below.
			pageComparer.compareDocuments(this, source, compareOptions, componentFactory);
			ComparisonLogger.trace("End comparing pdf document (side-by-side).");
		} else {
			ComparisonLogger.trace("Start comparing pdf document.");
			pageComparer.compareDocuments(this, source, compareOptions, componentFactory, this.pageSettings);
			ComparisonLogger.trace("End comparing pdf document.");
		}

		ResultDocumentBuilder builder = new ResultDocumentBuilder(this.pageSettings, pageComparer, pages,
				compareOptions, source.getBoundsLists());

		if (sideBySideMode) {
			builder.setSourceDocument(sideBySideDocument);
			// The builder gets the side-by-side document and the regions the comparer marked, in
			// place of drawing changes inline.
			builder.setChangeRegions(pageComparer.getChangeRegions());
		}

		// Changes are stamped with the other document's author, or its placeholder text when the
		// PDF has none.
		applyAuthorToResult(builder, source.getAuthor());

		// The builder itself is the returned ComparisonResult.
		return builder;
	}

	private void warnMissingFonts(DocumentBase target) {
		// A LinkedHashSet drops duplicate names across both documents and keeps the order they
		// were first found, the other document's fonts first.
		Set<String> missingFonts = new LinkedHashSet<>();
		for (Document2 doc : Arrays.asList(target.getDocument(), this.pdfDocument)) {
			for (FontInfo font : doc.getFontSet().getFonts()) {
				if(!font.isInstalled()) {
					missingFonts.add(font.getName());
				}
			}
		}
		
		// Only a warning is logged; the comparison continues with fonts that are not installed.
		if(!missingFonts.isEmpty()) {
			String fontsStr = String.join(", ", missingFonts);
			String msg = "The document uses fonts:\n";
			msg += fontsStr + ".\n";
			msg += "That are not installed in the system. This can cause a corrupted display in the resulting file or make comparison errors. It is recommended to install the font in your operating system or replace the font with one of the standard fonts.";
			ComparisonLogger.warning(msg);
		}
		
	}

	public ComparisonResult compareAll(List<DocumentBase> others, CompareOptions compareOptions) {
		List<PageComparer> pageComparers = new ArrayList<PageComparer>();

		// Only this document's groups are filled; its shapes are not added to boundsLists here,
		// unlike in mergeGroups.
		this.fillGroups();
		if (License.isMetered()) {

			double comlexityUnits = 0;
			// Units are the sum of every stream size, this one included, divided by 1048576 to
			// give MiB.
			for (int i = 0; i < others.size(); ++i) {
				comlexityUnits += others.get(i).getStreamSize();
			}

			comlexityUnits = (streamSize + comlexityUnits) / 1048576.0;
			Metered.setConsumedQuantity(comlexityUnits);
			Metered.reportConsumptionBlocks(comlexityUnits);
			com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
		}

		for (DocumentBase other : others) {
			other.fillGroups();
			for (ChangeGroup group : other.getGroups()) {
				other.getBoundsLists().add(group.getShapes());
			}

			// Each other document gets its own factory and PageComparer, so results are kept apart
			// until the aggregator merges them.
			ComponentFactory componentFactory = new ComponentFactory();

			PageComparer pageComparer = new PageComparer();
			pageComparer.compareDocuments(this, other, compareOptions, componentFactory, this.pageSettings);

			pageComparers.add(pageComparer);
		}

		// This document's layouts are added once, after every comparison has run.
		for (ChangeGroup changeGroup : this.getGroups()) {
			PageComponents annotationBase = (PageComponents) changeGroup;
			this.getPageSettings().add(annotationBase.getLayout());
		}

		ResultAggregator aggregator = new ResultAggregator(pageComparers, new ComponentFactory(), compareOptions);
		aggregator.runAll();

		// Shapes of the first other document are the ones handed to the builder, and the page list
		// is left empty.
		return new ResultDocumentBuilder(this.pageSettings, aggregator,
				new ArrayList<>(), compareOptions, others.get(0).getBoundsLists());
	}

	/**
	 * Prepares compare options.
	 *
	 * @param options
	 *            Compare options.
	 * @param newPages
	 *            Other pages to compare.
	 */
	private void prepareOptions(CompareOptions options, DocumentBase newPages, SaveOptions saveOptions) {
		// The ignore-characters set is the full text of both documents joined together, as built
		// by getText.
		options.setIgnoreCharacters(this.getText() + newPages.getText());

		// SOURCE copies this document's metadata, TARGET the other document's, and any other value
		// uses the metadata supplied in the save options.
		switch (saveOptions.getCloneMetadataType()) {
		case SOURCE:
			FileAuthorMetadata metaData1 = this.getAuthorMetadata(options);
			options.setSavedMetaData2(metaData1);
			break;
		case TARGET:
			FileAuthorMetadata metaData2 = newPages.getAuthorMetadata(options);
			options.setSavedMetaData2(metaData2);
			break;
		default:
			options.setSavedMetaData2(saveOptions.getFileAuthorMetadata());
			break;
		}

		// Every group must be a PageComponents, as fillGroups creates. The left gap is reset when
		// it exceeds the right gap, negative bottom and top gaps become 0, and a NaN page size becomes 0; only the
		// other source's settings are added here.
		for (ChangeGroup changeGroup : newPages.getGroups()) {
			PageComponents annotationBase = (PageComponents) changeGroup;
			PageSettings settings = annotationBase.getLayout();
			if (settings.getLeftGap() > settings.getRightGap()) {
				settings.setLeftGap(0);
			}
			if (settings.getBottomGap() < 0) {
				settings.setBottomGap(0);
			}
			if (settings.getTopGap() < 0) {
				settings.setTopGap(0);
			}
			if (Double.isNaN(settings.getPageWidth())) {
				settings.setPageWidth(0);
			}
			if (Double.isNaN(settings.getPageHeight())) {
				settings.setPageHeight(0);
			}
			this.pageSettings.add(annotationBase.getLayout());
		}
	}

	/**
	 * Merge change groups.
	 *
	 * @param otherPages
	 *            The other pages to compare.
	 */
	private void mergeGroups(DocumentBase otherPages) {
		// Both documents are filled in turn, and each one's shapes are appended to that document's
		// own boundsLists in group order.
		this.fillGroups();
		for (ChangeGroup group : this.groups) {
			this.getBoundsLists().add(group.getShapes());
		}

		otherPages.fillGroups();
		for (ChangeGroup group : otherPages.getGroups()) {
			otherPages.getBoundsLists().add(group.getShapes());
		}
	}

	/**
	 * Find matching blocks and pass them to the other document.
	 *
	 * @param otherDocument
	 *            The other document.
	 */
	private void matchPages(DocumentBase otherDocument) {
		ContentMatcher contentMatcher = new ContentMatcher();

		this.pages = new ArrayList<Page2>();
		// ContentMatcher's result replaces the empty list created on the line before.
		this.pages = contentMatcher.findMatchingBlocks(this.pdfDocument, otherDocument.getDocument());

		otherDocument.setPages(this.pages);
	}

	/**
	 * Gets the text of the pages.
	 */
	@Override
	public String getText() {
		StringBuilder sb = new StringBuilder();
		// Per group the text is paragraphs, then text boxes, then markups, each piece followed by
		// a space; with no groups the result is an empty string.
		for (ChangeGroup changeGroup : this.getGroups()) {
			appendBlocks(sb, changeGroup);
			appendComplexChanges(sb, changeGroup);
			appendFonts(sb, changeGroup);
		}

		return sb.toString();
	}

	private void appendFonts(StringBuilder sb, ChangeGroup changeGroup) {
		// A null collection contributes nothing rather than failing.
		if (changeGroup.getMarkups() != null) {
			for (com.belvovio.comparison.model.FontInfo fontInfo : changeGroup.getMarkups()) {
				sb.append(fontInfo.getText());
				sb.append(" ");
			}
		}
	}

	private void appendBlocks(StringBuilder sb, ChangeGroup changeGroup) {
		if (changeGroup.getParagraphs() != null) {
			for (Block block : changeGroup.getParagraphs()) {
				sb.append(block.getText());
				sb.append(" ");
			}
		}
	}

	private void appendComplexChanges(StringBuilder sb, ChangeGroup changeGroup) {
		if (changeGroup.getTextBoxes() != null) {
			for (ComplexChange complexChange : changeGroup.getTextBoxes()) {
				sb.append(complexChange.getText());
				sb.append(" ");
			}
		}
	}

	/**
	 * Get all line items from the document
	 *
	 * @return The list of line items.
	 */
	@Override
	public List<LineItem> getLineItems() {
		List<LineItem> result = new ArrayList<LineItem>();
		int pages = this.groups.size();
		// Without a valid license only the rules of the first two groups are returned.
		if (!License.isValidLicense() && pages > unlicensedPageLimit()) {
			pages = unlicensedPageLimit();
		}
		for (int i = 0; i < pages; i++) {
			ChangeGroup group = this.getGroups().get(i);
			// Groups are taken in fill order, so the limit keeps the earliest pages that were not
			// excluded.
			result.addAll(group.getRules());
		}
		return result;
	}

	/**
	 * Gets the author.
	 */
	@Override
	public String getAuthor() {
		if (pdfDocument.getDocumentInfo().getAuthor() == null) {
			// When the PDF records no author, this fixed text is returned in place of null and is
			// what compare stamps on the changes.
			return "Authors does not exist.";
		}
		return pdfDocument.getDocumentInfo().getAuthor();
	}

	/**
	 * Disposes the document.
	 */
	@Override
	public void close() {
		// The PDF is closed only once; a second call finds it null and skips it.
		if (this.pdfDocument != null) {
			this.pdfDocument.close();
			this.pdfDocument = null;
		}

		// Also set the group to null.
		this.groups = null;
	}

	/**
	 * Gets the size of the file in binary bytes.
	 */
	@Override
	public double getStreamSize() {
		return streamSize;
	}

	@Override
	public void setPages(List<Page2> pages) {
		this.pages = pages;
	}

	@Override
	public List<Page2> getPages() {
		return pages;
	}

	@Override
	public Document2 getDocument() {
		return getPdfDocument();
	}

	@Override
	public void fillGroups() {
		Set<Integer> excludedPages = getExcludedPages();
		// Appends one PageComponents per non-excluded page up to pageCount without clearing groups
		// first, so each call adds a new set of groups.
		for (int i = 1; i <= this.getPageCount(); i++) {
			if (excludedPages.contains(i)) {
				continue;
			}
			this.groups.add(new PageComponents(this.pdfDocument.getPageCollection().getPage(i)));
		}
	}

	/**
	 * Walks the change items, text-change blocks and extra font changes, converting each
	 * collection to a list of Change before stamping it.
	 */
	private void applyAuthorToResult(ResultDocumentBuilder resultBuilder, String value) {
		applyAuthorToChanges(resultBuilder.getChangeItems(), value);
		List<Change> change = new ArrayList<>();
		for (Block block : resultBuilder.getTextChanges()) {
			change.add(block);
		}
		applyAuthorToChanges(change, value);
		applyAuthorToChanges(new ArrayList<Change>(), value);

		List<Change> children = new ArrayList<>();
		for (com.belvovio.comparison.model.FontInfo fontInfo : resultBuilder.getExtraChanges()) {
			children.add(fontInfo);
		}

		applyAuthorToChanges(children, value);
	}

	/**
	 * Recurses into a block's runs, a group's blocks and every cell's blocks of a complex change,
	 * so nested content gets the same author rule as its parent.
	 */
	private void applyAuthorToChanges(List<Change> changeItems, String author) {
		for (Change change : changeItems) {
			applyAuthor(change, author);
			if (change instanceof Block) {
				applyAuthorToChanges(new ArrayList<Change>(((Block) change).getRuns()), author);
			} else if (change instanceof Group) {
				applyAuthorToChanges(new ArrayList<Change>(((Group) change).getBlocks()), author);
			} else if (change instanceof ComplexChange) {
				for (List<TableCell> cells : ((ComplexChange) change).getCells()) {
					for (TableCell cell : cells) {
						applyAuthorToChanges(new ArrayList<Change>(cell.getBlocks()), author);
					}
				}
			}
		}
	}

}
