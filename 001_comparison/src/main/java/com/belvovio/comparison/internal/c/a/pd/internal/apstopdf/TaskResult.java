/*
 * Converts between pages of type l1k and PDF, XPS, zip and plain files. It renders such pages into
 * a PDF document, turns PDF pages back into l1k pages, attaches PDF link annotations to the text
 * and image nodes they cover, and writes pages or named byte blobs to files, streams or archives.
 * Most entry points branch on the queue returned by de.l(document). When a queue is present, work
 * is registered as stages bounded by the queue's page limit and runs later. When it is absent, the
 * same work runs at once over the given list. The static format sets decide when a PDF-to-page
 * conversion may build such a queue. Nested classes carry page lists, a URI-based byte loader, a
 * file-writing helper and name/data blobs.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.bL;
import com.belvovio.comparison.internal.pdf.bi;
import com.belvovio.comparison.internal.pdf.cB;
import com.belvovio.comparison.internal.pdf.cD;
import com.belvovio.comparison.internal.pdf.cI;
import com.belvovio.comparison.internal.pdf.cJ;
import com.belvovio.comparison.internal.pdf.ch;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.cy;
import com.belvovio.comparison.internal.pdf.dB;
import com.belvovio.comparison.internal.pdf.dD;
import com.belvovio.comparison.internal.pdf.dE;
import com.belvovio.comparison.internal.pdf.de;
import com.belvovio.comparison.internal.pdf.di;
import com.belvovio.comparison.internal.pdf.eM;
import com.belvovio.comparison.internal.pdf.ed;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.fh;
import com.belvovio.comparison.internal.pdf.fj;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.go;
import com.belvovio.comparison.internal.pdf.gp;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.B;
import com.belvovio.comparison.internal.pdf.hS;
import com.belvovio.comparison.internal.pdf.ih;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ApsNode;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1l;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l2if;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l23k.l27j;
import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l59p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l7k;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public abstract class TaskResult {
	/**
	 * Every caught exception in this class is logged here at INFO level, including the ones that
	 * are rethrown.
	 */
	private static final Logger logger = Log.getLogger(TaskResult.class.getName());
	/**
	 * Filled once in the static block with XPS and PCL; isPipelineable(dE) reads it, and nothing
	 * in the shown code changes it afterwards.
	 */
	private static final l0t<dD> pipelineableLoadFormats;
	/**
	 * Filled once in the static block with Pdf, Xps, Html and Doc; the go and gp overloads of
	 * isPipelineable read it.
	 */
	private static final l0t<go> pipelineableSaveFormats;
	/**
	 * Class-wide lock, so two threads never write the plain temp file at the same time in
	 * saveDebugArtifacts.
	 */
	private static final Object syncLock = new Object();

	static {
		pipelineableLoadFormats = new l0t<dD>();
		pipelineableLoadFormats.addItem(dD.XPS);
		pipelineableLoadFormats.addItem(dD.PCL);
		pipelineableSaveFormats = new l0t<go>();
		pipelineableSaveFormats.addItem(go.Pdf);
		pipelineableSaveFormats.addItem(go.Xps);
		pipelineableSaveFormats.addItem(go.Html);
		pipelineableSaveFormats.addItem(go.Doc);
	}

	public static boolean isPipelineable(dE loadOptions) {
		// A null options object counts as accepted. Otherwise the constant from lsf() must be XPS
		// or PCL, so HTML input, for example, returns false.
		return loadOptions == null || pipelineableLoadFormats.containsItem(loadOptions.lsf());
	}

	public static boolean isPipelineable(go dstFormat) {
		return pipelineableSaveFormats.containsItem(dstFormat);
	}

	public static boolean isPipelineable(gp saveOptions) {
		// Dereferences saveOptions, so a null argument throws NullPointerException instead of
		// returning false.
		return isPipelineable(saveOptions.lxC());
	}

	// The usage mode is a bit set: 8 marks a PDF source, 16 a PDF destination.
	protected static boolean isPageUsage(int usageMode) {
		// Tests bit value 2. For example, mode 6 gives true and mode 8 gives false.
		return (usageMode & 2) == 2;
	}

	public static boolean isSourceFormatPdf(int usageMode) {
		return (usageMode & 8) == 8;
	}

	public static boolean isDestinationFormatPdf(int usageMode) {
		// 0x10 and 16 are the same bit. Mode 24 therefore counts as both a PDF source and a PDF
		// destination.
		return (usageMode & 0x10) == 16;
	}

	protected static boolean isNotPdfFormat(int usageMode) {
		// True only when neither bit 8 nor bit 16 is set. Mode 2 gives true; modes 10 and 18 give
		// false.
		return !isSourceFormatPdf(usageMode) && !isDestinationFormatPdf(usageMode);
	}

	protected static boolean isSpecialUsage(int usageMode) {
		// Needs both bit 2 and bit 4. Mode 6 gives true, while mode 4 alone gives false because
		// the bit-2 test fails first.
		return isPageUsage(usageMode) && (usageMode & 4) == 4;
	}

	public static void convertApsPagesToPdfDocument(List<l1k> apsPages, cD targetPdf, dE options) {
		// Passes false for attachResources, so the converter draws no borders.
		appendApsPages(apsPages, targetPdf, options, false);
	}

	/**
	 * Renders l1k pages into output with a prepare-then-convert pair. It either registers both as
	 * queue stages and blocks until they finish, or runs them directly over input.
	 */
	protected static void appendApsPages(List<l1k> input, cD output, dE options, boolean attachResources) {
		// Debug artifacts are requested before any rendering. With a queue they become extra
		// stages of the same queue.
		appendPagesWithOptions(input, options, de.l(output));
		// getPreparationMode throws B for formats outside its switch, so an unsupported source
		// format stops the call here, before anything reaches output.
		int mode = getPreparationMode(options.lsf());
		PagePreparer preparer = new PagePreparer(mode);
		ApsToPdfConverter pageConverter = new ApsToPdfConverter(output);
		pageConverter.setFlipY(true);
		// The attachResources flag doubles as the border switch; convertApsPagesToPdfDocument
		// passes false.
		pageConverter.setBordersVisible(attachResources);
		pageConverter.setFillColor(createPageOptions(options));
		// Stored on the converter so its page handling can read the caller's options.
		pageConverter.renderOptions = options;

		if (de.l(output) != null) {
			// Both stages share the queue's page limit; the preparer is registered with 3 and the
			// converter with 1.
			de.l(output).lI(preparer, 3, de.l(output).getPageLimit());
			de.l(output).lI(pageConverter, 1, de.l(output).getPageLimit());

			try {
				// await blocks until the queued stages finish. A failure is rethrown as B unless
				// options is an fh whose lvA() is true; in that case it is only logged, and
				// disposal below still runs.
				de.l(output).await();
			} catch (Exception inner) {
				logger.log(Level.INFO, "Exception occur.", inner);
				Log.logError(inner);
				if (!(options instanceof fh) || !((fh) options).lvA()) {
					throw new B(inner.getMessage(), inner);
				}
			}
			// After disposal the queue is detached from output with null, so a later call on the
			// same document takes the direct path.
			de.l(output).dispose();
			de.a(output, (PageTaskQueue) null);
			return;
		}

		// Direct path: every page is prepared first, then each prepared page goes to beginPage in
		// list order.
		Iterator iterator = preparer.prepareAllWithContext(input, null, options).iterator();

		while (iterator.hasNext()) {
			l1k page = (l1k) iterator.next();
			pageConverter.beginPage(page);
		}

		// Called once after the last page, on both paths' converter, so outline data gathered per
		// page is written out.
		pageConverter.flushOutlines();
	}

	/**
	 * Renders every page into one region of pdfPage. For each prepared page it appends a size
	 * record to pdfRenderPages that holds the region content and pdfPage.
	 */
	protected static void renderApsPages(List<l1k> input, cD output, dE element, eM pdfPage, l14p transform,
			IGenericList<com.belvovio.comparison.internal.c.a.pd.internal.l9v.le> pdfRenderPages) {
		// The region spans from the origin to transform.lf() by transform.lj(). The two booleans
		// stay fixed at true and false for this path.
		PageRegion region = new PageRegion(pdfPage, new l13h(0.0F, 0.0F, transform.lf(), transform.lj()), true, false);
		ApsToPdfConverter pageConverter = new ApsToPdfConverter(region);
		pageConverter.setFlipY(true);
		pageConverter.setBordersVisible(false);
		pageConverter.setFillColor(createPageOptions(element));
		l0t<com.belvovio.comparison.internal.c.a.pd.internal.l9v.le> pageSizes = new l0t<com.belvovio.comparison.internal.c.a.pd.internal.l9v.le>();

		// Sizes come from the unprepared input pages. The extent is lb()+lk() by lh()+lj() from
		// the origin, so bounds with lb() = 10 and lk() = 100 give 110, not 100.
		for (l1k page : input) {
			l13h bounds = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.le().lI(page).ly();
			l13h source = new l13h(0.0F, 0.0F, bounds.lb() + bounds.lk(), bounds.lh() + bounds.lj());
			com.belvovio.comparison.internal.c.a.pd.internal.l9v.le pageSize = new com.belvovio.comparison.internal.c.a.pd.internal.l9v.le();
			pageSize.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l78h.l2t(source.lk(), source.lj()));
			pageSizes.addItem(pageSize);
		}

		int mode = getPreparationMode(element.lsf());
		// Unlike appendApsPages, preparation here gets pdfPage as its box and no options.
		l0t preparedPages = new PagePreparer(mode).prepareAllForBox(input, pdfPage);
		// counter pairs the n-th prepared page with the n-th measured size. The prepared list must
		// therefore not be longer than input, or get_Item runs past pageSizes.
		int counter = 0;
		Iterator iterator = preparedPages.iterator();

		while (iterator.hasNext()) {
			pageConverter.beginPage((l1k) iterator.next());
			com.belvovio.comparison.internal.c.a.pd.internal.l9v.le renderPage = (com.belvovio.comparison.internal.c.a.pd.internal.l9v.le) pageSizes.get_Item(counter);
			// Order matters: the region content is handed to the record first, then pdfPage.luM()
			// runs, then pdfPage itself is attached to the record.
			renderPage.lI().a(region.getContent());
			pdfPage.luM();
			renderPage.lI(pdfPage);
			pdfRenderPages.addItem(renderPage);
			++counter;
		}

		pageConverter.flushOutlines();
	}

	/**
	 * Maps a source format to a preparation mode. XPS and RTF give 0; TEX, PCL, XSLFO, EPUB, SVG,
	 * HTML, CGM and APS give 1. Any other constant throws B.
	 */
	private static int getPreparationMode(dD format) {
		switch (format) {
		case XPS:
		case RTF:
			return 0;
		case TEX:
		case PCL:
		case XSLFO:
		case EPUB:
		case SVG:
		case HTML:
		case CGM:
		case APS:
			return 1;
		default:
			throw new B("Need select page preparation for that import type!");
		}
	}

	/**
	 * Ignores element and returns al.lmU() for every call.
	 */
	private static al createPageOptions(dE element) {
		return al.lmU();
	}

	/**
	 * Walks pages and folds each page's lf() value and its vertical extent into a running value
	 * through l13p.lj. It starts from 0, so an empty list returns 0.
	 */
	protected static double sumPageHeights(l0t<l1k> pages, double distance) {
		double position = 0.0D;
		Iterator iterator = pages.iterator();

		while (iterator.hasNext()) {
			l1k page = (l1k) iterator.next();
			// The first child's state is cleared while the page bounds are measured and restored afterwards.
			l2if savedState = ld.lI(page.lb(0), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv.class).lu();
			ld.lI(page.lb(0), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv.class).lI((l2if) null);
			l13h bounds = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.le().lI(page).ly();
			// The extent includes distance. When bounds.lb() is negative, lb() is added as well:
			// lb = -5, lk = 100, distance = 10 gives 105, while lb = 5 gives 110.
			position = l13p.lj(l13p.lj(position, page.lf()), bounds.lb() < 0.0F ? bounds.lb() + bounds.lk() + distance : bounds.lk() + distance);
			ld.lI(page.lb(0), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv.class).lI(savedState);
		}

		return position;
	}

	/**
	 * Maps 1-based source page numbers to consecutive 1-based output positions. With selection
	 * {2,5}, six pages and de.q true, the result is {2→1, 5→2}; with de.q false the loop stops at
	 * index 4, giving {2→1}.
	 */
	protected static Map<Integer, Integer> buildPageMap(cD self, int numberOfPages, hS options) {
		cI pageSelection = ld.lI(options, cI.class);
		// The selection applies only when options passes the ld.lf check against cy and lqL() is a
		// non-empty array. Otherwise null is used, which keeps every page.
		int[] selectedPages = ld.lf(options, cy.class) && pageSelection != null && pageSelection.lqL() != null
				&& pageSelection.lqL().length > 0 ? pageSelection.lqL() : null;

		Map<Integer, Integer> pageMap = new HashMap<Integer, Integer>();
		// Beyond the fourth page only when de.q allows it.
		for (int pageIndex = 0; pageIndex < numberOfPages && (pageIndex != 4 || de.q(self)); pageIndex++) {
			if (!isPageExcluded(pageIndex + 1, selectedPages)) {
				// Using size()+1 as the value keeps output positions gapless however many pages
				// are skipped.
				pageMap.put(pageIndex + 1, pageMap.size() + 1);
			}
		}

		return pageMap;
	}

	public static boolean isSourceFormatPdf(cD document) {
		// True when the document has neither de.m nor a queue, or when it has a queue whose
		// isComplete() reports true.
		return de.m(document) == null && de.l(document) == null || de.l(document) != null && de.l(document).isComplete();
	}

	/**
	 * Calls the shared conversion with checkPageCount false, so pages are not re-rendered.
	 */
	public static PageList pdfToAps(cD document, com.belvovio.comparison.internal.c.a.pd.internal.l3l.ld[] apsMakingContext, hS options, int[] processedPdfPage) {
		return convertPdfToAps(document, apsMakingContext, options, processedPdfPage, false);
	}

	/**
	 * Produces l1k pages from pdfDocument. It returns null when a queue handles the pages, or a
	 * list from one of two direct sources otherwise. processedPdfPage and apsMakingContext are
	 * written only on the last direct path, at index 0, so both arrays need a length of at least
	 * 1.
	 */
	protected static PageList convertPdfToAps(cD pdfDocument, com.belvovio.comparison.internal.c.a.pd.internal.l3l.ld[] apsMakingContext, hS options, int[] processedPdfPage, boolean checkPageCount) {
		// The value returned here is passed back to l27j.lf in the finally block, so the setting
		// made from options.lxD() is undone however the method exits.
		boolean previousRenderMode = l27j.lf(options.lxD());

		try {
			// Tests bit 8 of the document's mode from de.n. Only then are the options handed to
			// the document through de.a.
			if (isSourceFormatPdf(de.n(pdfDocument))) {
				de.a(pdfDocument, options);
			}

			cJ counter = ld.lI(options, cJ.class);
			// A new queue needs all of these: LRB off, an accepted save format, bit 8 set or bit 2
			// clear, and a counter whose lnC() lies in 1..page count. With 10 pages and lnC() = 4
			// it becomes PageTaskQueue(true, 4, 10); lnC() of 0 or 11 skips it.
			if (!options.LRB && isPipelineable(options) && (isSourceFormatPdf(de.n(pdfDocument)) || !isPageUsage(de.n(pdfDocument))) && counter != null && counter.lnC() > 0 && counter.lnC() <= pdfDocument.lko().size()) {
				de.a(pdfDocument, new PageTaskQueue(true, counter.lnC(), pdfDocument.lko().size()));
				de.l(pdfDocument).lI(new PdfPageSource(pdfDocument, options), 1, de.l(pdfDocument).getPageLimit());
			} else if (de.l(pdfDocument) != null && ld.lf(options, cI.class)) {
				de.l(pdfDocument).lI(new PageNumberFilter(pdfDocument, options), 1, de.l(pdfDocument).getPageLimit());
			}

			// Queued counterpart of reprocessPages: an l0v stage registered with 3 handles the
			// pages later.
			if (de.l(pdfDocument) != null && checkPageCount) {
				de.l(pdfDocument).lI(new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v(), 3, de.l(pdfDocument).getPageLimit());
			}

			if (de.l(pdfDocument) != null) {
				// A null result tells callers that pages will arrive through the queue;
				// tryConvertPdfToApsList passes the null on.
				return null;
			}

			if (de.m(pdfDocument) != null) {
				// When de.m is set, the pages come from PageNumberFilter.collectMatches() and the
				// out-parameters stay untouched.
				PageList pages = new PageNumberFilter(pdfDocument, options).collectMatches();
				if (checkPageCount) {
					reprocessPages(pages);
				}

				return pages;
			}

			PdfPageSource pageSource = new PdfPageSource(pdfDocument, options);
			PageList result = pageSource.getPages();
			processedPdfPage[0] = pageSource.getProcessedPage();
			apsMakingContext[0] = pageSource.getContexts();
			if (checkPageCount) {
				reprocessPages(result);
			}

			return result;
		} finally {
			// If l27j.lI() is true afterwards and was not set before the call, l27j.lf() runs
			// first; the saved value is restored in every case.
			if (!previousRenderMode && l27j.lI()) {
				l27j.lf();
			}

			l27j.lf(previousRenderMode);
		}
	}

	/**
	 * Replaces each page in place with child 0 of what an l0v renderer returns for that page.
	 * Count and order stay the same, and each renderer is disposed even when rendering throws.
	 */
	protected static void reprocessPages(IGenericList<l1k> pages) {
		for (int i = 0; i < pages.size(); ++i) {
			com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v renderer = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v();

			try {
				pages.set_Item(i, ld.lI(renderer.lI(new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0f(pages.get_Item(i))).lb(0), l1k.class));
			} finally {
				if (renderer != null) {
					renderer.dispose();
				}

			}
		}

	}

	/**
	 * Links are attached before flattening; flattening happens only when options.lDc() is true.
	 */
	private static void applyPageAnnotations(hS options, eM pdfPage, l1k apsPage) {
		addAnnotations(pdfPage, apsPage, options.lxC());
		if (options.lDc()) {
			PageFlattener.flatten(apsPage);
		}

	}

	/**
	 * Copies the four values of box into a new l13h, so the caller's box is not changed. It then
	 * applies lj with the negated lwv() and lww() of cropBox.
	 */
	private static l13h offsetRectangle(l13h box, Rectangle cropBox) {
		l13h deltaBox = new l13h(box.lv(), box.lc(), box.lk(), box.lj());
		deltaBox.lj((float) (-cropBox.lwv()), (float) (-cropBox.lww()));
		return deltaBox;
	}

	/**
	 * Only annotations passing the dB check are handled. The action kind picks the link: cj
	 * carries a URI string, di a script rewritten for format, and ch or a bare destination yields
	 * a positioned l1l.
	 */
	private static void addAnnotations(eM pdfPage, l1k apsPage, go format) {
		// Runs before luD() is iterated.
		de.a(pdfPage, true);
		Iterator iterator = pdfPage.luD().iterator();

		while (iterator.hasNext()) {
			g_2 annotation = (g_2) iterator.next();
			if (ld.lf(annotation, dB.class)) {
				dB asLinkAnnotation = (dB) annotation;
				fj action = asLinkAnnotation.lsd();
				cB dest = asLinkAnnotation.lpu();
				if (ld.lf(action, cj.class)) {
					l13h box = de.d(asLinkAnnotation.getRect()).ly();
					// Only this URI branch passes the rectangle through offsetRectangle with
					// luH(). Every other branch matches against the annotation rectangle as
					// returned.
					offsetRectangle(box.ly(), pdfPage.luH()).lb(box);
					String uri = ((cj) action).lpv();
					// A null URI or script becomes l10l.lI, so l1l always receives a non-null
					// string.
					if (uri == null) {
						uri = l10l.lI;
					}

					// URI and script links take a copy of l13h.lI as their box instead of a target
					// position.
					l1l link = new l1l(l13h.lI.ly(), uri);
					drawOverlays(box.ly(), apsPage, link);
				} else if (ld.lf(action, di.class)) {
					l13h box = de.d(asLinkAnnotation.getRect()).ly();
					// getLinkScript returns "" for every format except Html, so on other outputs
					// these links carry only the empty string.
					String js = getLinkScript(((di) action).jzJ(), format);
					if (js == null) {
						js = l10l.lI;
					}

					l1l link = new l1l(l13h.lI.ly(), js);
					drawOverlays(box.ly(), apsPage, link);
				} else {
					l13h box;
					l1l link;
					// The checks run in a fixed order: a bare ih destination, then a ch action
					// whose lpu() is ih, bL or ed, then a bare ed. Named destinations resolve
					// through de.o(...).bb(name, true) and are dropped unless they resolve to ih.
					if (action == null && ld.lf(dest, ih.class)) {
						box = de.d(asLinkAnnotation.getRect()).ly();
						link = createMarkerStyle((ih) dest);
						drawOverlays(box.ly(), apsPage, link);
					} else if (ld.lf(action, ch.class) && ld.lf(((ch) action).lpu(), ih.class)) {
						box = de.d(asLinkAnnotation.getRect()).ly();
						link = createMarkerStyle((ih) ((ch) action).lpu());
						drawOverlays(box.ly(), apsPage, link);
					} else if (ld.lf(action, ch.class) && ld.lf(((ch) action).lpu(), bL.class)) {
						box = de.d(asLinkAnnotation.getRect()).ly();
						link = createBoxStyle((bL) ((ch) action).lpu());
						// Only the bL branch passes a text collector, so drawOverlays hands it the
						// text of every atom it links.
						com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j text = new com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j();
						drawOverlays(box.ly(), apsPage, link, text);
					} else if (ld.lf(action, ch.class) && ld.lf(((ch) action).lpu(), ed.class)) {
						bi pdfDestination = de.o(pdfPage.lux()).bb(((ed) ((ch) action).lpu()).getName(), true);
						if (ld.lf(pdfDestination, ih.class)) {
							box = de.d(asLinkAnnotation.getRect()).ly();
							link = createMarkerStyle((ih) pdfDestination);
							drawOverlays(box.ly(), apsPage, link);
						}
					} else if (action == null && ld.lf(dest, ed.class)) {
						bi pdfDestination = de.o(pdfPage.lux()).bb(((ed) dest).getName(), true);
						if (ld.lf(pdfDestination, ih.class)) {
							box = de.d(asLinkAnnotation.getRect()).ly();
							link = createMarkerStyle((ih) pdfDestination);
							drawOverlays(box.ly(), apsPage, link);
						}
					}
				}
			}
		}

	}

	/**
	 * Builds a 10 by 10 box at the destination's DM(), DN() position and pairs it with dk().
	 */
	private static l1l createMarkerStyle(ih pageDestination) {
		l13h box = new l13h((float) pageDestination.DM(), (float) pageDestination.DN(), 10.0F, 10.0F);
		return new l1l(box.ly(), pageDestination.dk());
	}

	/**
	 * Same 10 by 10 box as createMarkerStyle, taken from a bL destination.
	 */
	private static l1l createBoxStyle(bL fitRect) {
		l13h box = new l13h((float) fitRect.DM(), (float) fitRect.DN(), 10.0F, 10.0F);
		return new l1l(box.ly(), fitRect.dk());
	}

	// Only HTML output gets a script; app.launchURL calls are turned into window.open calls.
	private static String getLinkScript(String originalScript, go format) {
		String newScript = "";
		switch (format) {
		case Html:
			try {
				// The script is split at ";" and each statement is tested on its own.
				String[] formatScripts = l10l.lI(originalScript, new String[] { ";" }, 1);
				l0t<String> scriptList = new l0t<String>();

				for (String formatScript : formatScripts) {
					// Spaces are removed first, so app.launchURL("p", true) still matches the
					// space-free patterns below.
					String script = l10l.lI(formatScript, " ", "");
					// The pattern needs the literal app.launchURL(" followed by 1 to 1000
					// characters and then ",true). A matching statement adds window.open('p')
					// built from the text between its first two quotes.
					if (com.belvovio.comparison.internal.c.a.pd.internal.l15v.lh.lf(script, "app\\.launchURL\\(\".{1,1000}\",true\\)").lI() > 0) {
						int start = l10l.le(script, "\"") + 1;
						String link = l10l.lf(script, start, l10l.lf(script, "\"", start + 1) - start);
						scriptList.addItem(l10l.lI(new String[] { "window.open('", link, "')" }));
					}

					// Same as above for the ",false)" form, and it produces the same window.open
					// call. Statements matching neither pattern add nothing.
					if (com.belvovio.comparison.internal.c.a.pd.internal.l15v.lh.lf(script, "app\\.launchURL\\(\".{1,1000}\",false\\)").lI() > 0) {
						int start = l10l.le(script, "\"") + 1;
						String link = l10l.lf(script, start, l10l.lf(script, "\"", start + 1) - start);
						scriptList.addItem(l10l.lI(new String[] { "window.open('", link, "')" }));
					}
				}

				// The result always starts with "javascript:". Two matched statements give
				// javascript:window.open('p');window.open('q'), and none give just "javascript:".
				newScript = l10l.lI(new String[] { "javascript:", l10l.lI(";", (String[]) scriptList.toArray(new String[0])) });
				break;
			} catch (RuntimeException inner) {
				logger.log(Level.INFO, "Exception occur.", inner);
				newScript = "";
				break;
			}
		default:
			break;
		}

		return newScript;
	}

	private static void drawOverlays(l13h position, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if container, l1l link) {
		drawOverlays(position.ly(), container, link, null);
	}

	/**
	 * Walks container depth first and assigns link to every l0u text atom and l1v image node that
	 * matches position and has no link yet (ly() or lv() is null), so earlier links win.
	 */
	private static void drawOverlays(l13h position, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if container, l1l link,
			com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j text) {
		for (int ii = 0; ii < container.l0if(); ++ii) {
			ApsNode node = container.lb(ii);
			if (ld.lf(node, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if.class)) {
				drawOverlays(position.ly(), ld.lI(node, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0if.class), link, text);
			} else if (ld.lf(node, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0u.class)) {
				com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0u atom = ld.lI(node, com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0u.class);
				l13h textRect = l13h.lI(atom.l0k().lb(), atom.lk().lj() - atom.lf().l0l(), atom.l0k().lu(), atom.lk().lj() + atom.lf().l0if()).ly();
				(atom.ld() != null ? atom.ld().lI(textRect.ly()) : textRect).lb(textRect);
				atom.lj().toNativeColor().l12if();
				// Text matches only when the lj check passes, the rectangles overlap by more than
				// 1 unit on each side and atom.lc() is non-empty after l10l.lj. With textRect.lu()
				// = 150, a position whose lb() is 149.5 fails because 149.5 is not below 149.
				boolean textFits = textRect.lj(position.ly()) && position.lb() < textRect.lu() - 1.0F && textRect.lb() < position.lu() - 1.0F && textRect.lh() < position.lf() - 1.0F && position.lh() < textRect.lf() - 1.0F && !l10l.lf(atom.lc()) && !"".equals(l10l.lj(atom.lc()));
				if (textFits && atom.ly() == null) {
					if (text != null) {
						text.lI(atom.lc());
					}

					atom.lI(link);
				}
			} else if (ld.lf(node, l1v.class)) {
				l1v imageRect = ld.lI(node, l1v.class);
				com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv parentGroup = ld.lI(imageRect.getParent(), com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.lv.class);
				com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.lv transform = null;
				if (parentGroup.ld() != null) {
					transform = parentGroup.ld().lb();
					// The parent group's transform is combined with a scale of 1/lf().lf() and
					// 1/lf().lj(). An image whose lf().lf() is 200 gives 0.005; a zero size gives
					// an infinite float factor, not an exception.
					transform.lI(new com.belvovio.comparison.internal.c.a.pd.internal.foundation.drawing.lv(1.0F / imageRect.lf().lf(), 0.0F, 0.0F, 1.0F / imageRect.lf().lj(), 0.0F, 0.0F), 0);
				}

				// Without a parent transform the image rectangle is tested against position
				// directly.
				boolean imageFits = (transform != null ? transform.lI(imageRect.lj().ly()) : imageRect.lj().ly()).lj(position.ly());
				if (imageFits && imageRect.lv() == null) {
					imageRect.lI(link);
				}
			}
		}

	}

	/**
	 * True when l13p.lI of any of the three pairwise differences between l0t(), l0if() and l0l(),
	 * each passed through ld.lb with 6, reaches 10.
	 */
	private static boolean hasColorDifference(com.belvovio.comparison.internal.c.a.pd.internal.l78h.ld color) {
		return l13p.lI(ld.lb(Byte.valueOf(color.l0t()), 6) - ld.lb(Byte.valueOf(color.l0if()), 6)) >= 10
				|| l13p.lI(ld.lb(Byte.valueOf(color.l0t()), 6) - ld.lb(Byte.valueOf(color.l0l()), 6)) >= 10
				|| l13p.lI(ld.lb(Byte.valueOf(color.l0l()), 6) - ld.lb(Byte.valueOf(color.l0if()), 6)) >= 10;
	}

	/**
	 * A null selection excludes nothing. Page 3 against {1,3} is kept, and page 2 against {1,3} is
	 * excluded.
	 */
	private static boolean isPageExcluded(int pageNumber, int[] selectedPages) {
		if (selectedPages == null) {
			return false;
		} else {
			return !containsPage(pageNumber, selectedPages);
		}
	}

	/**
	 * Linear scan, so duplicates are harmless. An empty array returns false, and isPageExcluded
	 * then drops every page.
	 */
	private static boolean containsPage(int pageNumber, int[] pages) {
		for (int value : pages) {
			if (value == pageNumber) {
				return true;
			}
		}

		return false;
	}

	protected static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<l1k> convertPdfToApsList(cD pdfDocument,
			com.belvovio.comparison.internal.c.a.pd.internal.l3l.ld[] apsMakingContext, hS options, int[] processedPdfPage) {
		return tryConvertPdfToApsList(pdfDocument, apsMakingContext, options, processedPdfPage, false);
	}

	protected static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<l1k> tryConvertPdfToApsList(cD pdfDocument,
			com.belvovio.comparison.internal.c.a.pd.internal.l3l.ld[] apsMakingContext, hS options, int[] processedPdfPage, boolean checkPageCount) {
		// A null from the queued path stays null instead of becoming an empty list.
		PageList result = convertPdfToAps(pdfDocument, apsMakingContext, options, processedPdfPage, checkPageCount);
		return result == null ? null : new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<l1k>(result);
	}

	protected static String readStreamAsString(Stream stream, com.belvovio.comparison.internal.c.a.pd.internal.l81v.l0p encoding) {
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h reader = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h(stream, encoding);
		return reader.lh();
	}

	/**
	 * The producer string is used for both setAuthor and wK. The creation date is stored through
	 * de.a from creationDate.l1y().
	 */
	protected static void setDocumentProperties(cD document, String producer, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l3t creationDate) {
		document.lkt().setAuthor(producer);
		document.lkt().wK(producer);
		de.a(document.lkt(), creationDate.l1y());
	}

	static void writeBlobsToTarget(List<l1k> original, String targetFile, boolean compressed, String placeholderForGif) {
		writeBlobsToTarget(original, targetFile, compressed, placeholderForGif, null, 0);
	}

	static void writeBlobsToTarget(List<l1k> original, String targetFile, boolean compressed, String placeholderForGif,
			com.belvovio.comparison.internal.c.a.pd.internal.l25f.l0v<l1k> outlines, int pageLimit) {
		// With a queue the writer becomes a stage registered with 1 and the method returns;
		// otherwise the pages are written at once through lb.lI.
		if (outlines != null) {
			outlines.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l29if.lb(targetFile, compressed, pageLimit, placeholderForGif), 1, pageLimit);
			return;
		}

		com.belvovio.comparison.internal.c.a.pd.internal.l29if.lb.lI(original, targetFile, compressed, placeholderForGif);
	}

	static void writeBlobsToTarget(List<l1k> original, String targetFile, boolean compressed) {
		writeBlobsToTarget(original, targetFile, compressed, null, 0);
	}

	static void writeBlobsToTarget(List<l1k> original, String targetFile, boolean compressed,
			com.belvovio.comparison.internal.c.a.pd.internal.l25f.l0v<l1k> outlines, int pageLimit) {
		if (outlines != null) {
			// Unlike the GIF-placeholder overload, this stage is registered with 3.
			outlines.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l29if.lb(targetFile, compressed, pageLimit), 3, pageLimit);
			return;
		}

		com.belvovio.comparison.internal.c.a.pd.internal.l29if.lb.lI(original, targetFile, compressed);
	}

	/**
	 * Opens filepath with mode 3 and calls reader.lI() numberOfChunk times before reader.lj()
	 * produces the result; pageNumber 2 means two calls. The file stream is disposed in finally.
	 */
	static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j readZipEntryStream(String filepath, int numberOfChunk) {
		l1t fileStream = new l1t(filepath, 3);
		try {
			com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0n reader = new com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0n(fileStream);

			for (int i = 0; i < numberOfChunk; ++i) {
				reader.lI();
			}

			return reader.lj();
		} finally {
			if (fileStream != null) {
				fileStream.dispose();
			}
		}
	}

	public static String getContainedlApsAsString(String zippedApsFileName, int pageNumber,
			com.belvovio.comparison.internal.c.a.pd.internal.l81v.l0p encoding) {
		// Bytes from lt() of the selected stream are decoded with the given encoding's lj.
		return encoding.lj(readZipEntryStream(zippedApsFileName, pageNumber).lt());
	}

	/**
	 * Copies author, creator, subject, title and keywords from the PDF info, writing "-" for each
	 * null so none is ever null.
	 */
	public static com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly toXpsDocumentInfo(cD pdfDocument) {
		com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly result = new com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly();
		String author = pdfDocument.lkt().getAuthor();
		if (author == null) {
			author = "-";
		}

		result.lj(author);
		String creator = pdfDocument.lkt().ebQ();
		if (creator == null) {
			creator = "-";
		}

		result.lb(creator);
		String subject = pdfDocument.lkt().getSubject();
		if (subject == null) {
			subject = "-";
		}

		result.lt(subject);
		String title = pdfDocument.lkt().getTitle();
		if (title == null) {
			title = "-";
		}

		result.lf(title);
		String keywords = pdfDocument.lkt().getKeywords();
		if (keywords == null) {
			keywords = "-";
		}

		result.ld(keywords);
		// Applies the current time value from l3t.l0l() with result.lc().
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l3t.l0l().ld(result.lc());
		return result;
	}

	protected static l0t<l1k> toPageList(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<l1k> result) {
		// Null stays null rather than becoming an empty list.
		return result == null ? null : new l0t<l1k>(result);
	}

	protected static l0t<l1k> toPageListFromArray(l1k[] result) {
		return result == null ? null : new l0t<l1k>(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(result));
	}

	// Zips the blobs into the target file, or writes every blob to a file of its own.
	protected static void writeBlobsToPath(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs, String targetFile, boolean zipped) {
		if (zipped) {
			writeBlobsToFile(blobs, targetFile);
		} else {
			writeBlobsToFolder(blobs);
		}
	}

	/**
	 * The loop runs while size() > 0 and nothing else in it touches blobs, so each lf() call must
	 * shrink the collection. The caller's collection is empty afterwards.
	 */
	private static void writeBlobsToFolder(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs) {
		while (blobs.size() > 0) {
			ResourceBlob blob = blobs.lf();
			// Each blob is written to the path PathResolver.resolve gives for its name; targetFile
			// is not used on this path.
			com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.lI(PathResolver.resolve(blob.getName()), blob.getData());
		}
	}

	protected static void writeBlobsToStream(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs, Stream target, boolean outlines) {
		// A single blob without outlines is copied raw. More blobs, or any call with outlines set,
		// produce a zip of SVG entries, and zero blobs without outlines write nothing.
		if (!outlines && blobs.size() <= 1) {
			writeBlobsSequentially(blobs, target);
		} else {
			writeBlobsAsSvgArchive(blobs, target);
		}

	}

	private static void writeBlobsSequentially(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs, Stream target) {
		while (blobs.size() > 0) {
			ResourceBlob blob = blobs.lf();

			// Copies in slices of at most 4096 bytes. A 10000-byte blob is written at offsets 0,
			// 4096 and 8192, and the last slice holds 1808 bytes.
			for (int offset = 0; offset < blob.getData().length; offset += 4096) {
				target.write(blob.getData(), offset, l13p.lt(4096, blob.getData().length - offset));
			}
		}

	}

	private static void writeBlobsAsSvgArchive(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs, Stream target) {
		com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0f zipWriter = new com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0f(target);
		int svgIndex = 1;

		while (blobs.size() > 0) {
			ResourceBlob blob = blobs.lf();
			// Entry names come from the counter, so three blobs become 1.svg, 2.svg and 3.svg and
			// blob names are ignored.
			zipWriter.lI(l10l.lI("{0}.svg", new Object[] { Integer.valueOf(svgIndex) }), blob.getData());
			++svgIndex;
		}

		// Called once after the last entry. target is not disposed here, so the caller keeps
		// ownership of it.
		zipWriter.lI();
	}

	private static void writeBlobsToFile(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0u<ResourceBlob> blobs, String targetFile) {
		// l0if.lt runs on the path before the file is opened with mode 2; entry names come from
		// l1y.lI of each blob name.
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.lt(targetFile);
		l1t fileStream = new l1t(targetFile, 2);
		try {
			com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0f zipWriter = new com.belvovio.comparison.internal.c.a.pd.internal.l25k.l0f(fileStream);

			while (blobs.size() > 0) {
				ResourceBlob blob = blobs.lf();
				zipWriter.lI(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lI(blob.getName()), blob.getData());
			}

			zipWriter.lI();
		} finally {
			if (fileStream != null) {
				fileStream.dispose();
			}
		}

	}

	protected static void appendPagesForSave(l0t<l1k> pages, gp format, boolean saveAsWhole) {
		// Every artifact path comes from format through de.b to de.g. saveAsWhole becomes the
		// border flag for the XPS artifact.
		saveDebugArtifacts(pages, de.b(format), de.c(format), de.d(format), saveAsWhole, de.e(format), de.f(format), de.g(format), null);
	}

	protected static void appendPagesForSaveWithOptions(l0t<l1k> pages, gp format, boolean saveAsWhole, PageTaskQueue outlines) {
		saveDebugArtifacts(pages, de.b(format), de.c(format), de.d(format), saveAsWhole, de.e(format), de.f(format), de.g(format), outlines);
	}

	protected static void appendPages(List<l1k> pages, dE options) {
		// The options overloads always pass true as the border flag and no document info.
		saveDebugArtifacts(pages, de.b(options), de.c(options), de.d(options), true, de.e(options), de.f(options), null, null);
	}

	protected static void appendPagesWithOptions(List<l1k> pages, dE options, PageTaskQueue outlines) {
		saveDebugArtifacts(pages, de.b(options), de.c(options), de.d(options), true, de.e(options), de.f(options), null, outlines);
	}

	public static void saveApsPagesForInvestigationsIfNecessary(List<l1k> apsPages, String apsIntermediateFileIfAny, String xpsIntermediateFileIfAny, String pngIntermediateFileIfAny, boolean inXpsDrawArtificialFieldsBordersAndBackgrounds, String tempApsPlainFileIfAny, int apsAsXpsSavingType, com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfoIfAny) {
		saveDebugArtifacts(apsPages, apsIntermediateFileIfAny, xpsIntermediateFileIfAny, pngIntermediateFileIfAny, inXpsDrawArtificialFieldsBordersAndBackgrounds, tempApsPlainFileIfAny, apsAsXpsSavingType, documentInfoIfAny, null);
	}

	/**
	 * Each non-null path produces one artifact in this order: APS, temp plain file, PNG, XPS. With
	 * a queue each becomes a stage limited by getPageLimit(); without one, Integer.MAX_VALUE is
	 * passed, and the direct branches of the callees do not read it.
	 */
	static void saveDebugArtifacts(List<l1k> pages, String apsIntermediateFileIfAny, String xpsIntermediateFileIfAny, String pngIntermediateFileIfAny, boolean inXpsDrawArtificialFieldsBordersAndBackgrounds, String tempApsPlainFileIfAny, int apsAsXpsSavingType, com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfoIfAny, PageTaskQueue outlines) {
		if (apsIntermediateFileIfAny != null) {
			// The temp plain path also serves as the placeholderForGif argument of this first
			// write.
			writeBlobsToTarget(pages, apsIntermediateFileIfAny, true, tempApsPlainFileIfAny, outlines, outlines != null ? outlines.getPageLimit() : Integer.MAX_VALUE);
		}

		if (tempApsPlainFileIfAny != null) {
			synchronized (syncLock) {
				writeBlobsToTarget(pages, tempApsPlainFileIfAny, true, outlines, outlines != null ? outlines.getPageLimit() : Integer.MAX_VALUE);
			}
		}

		if (pngIntermediateFileIfAny != null) {
			saveApsPagesTo(pages, pngIntermediateFileIfAny, outlines, outlines != null ? outlines.getPageLimit() : Integer.MAX_VALUE);
		}

		if (xpsIntermediateFileIfAny != null) {
			saveApsAsXps(pages, xpsIntermediateFileIfAny, documentInfoIfAny, apsAsXpsSavingType, inXpsDrawArtificialFieldsBordersAndBackgrounds, outlines, outlines != null ? outlines.getPageLimit() : Integer.MAX_VALUE);
		}

	}

	protected static void saveApsAsXps(List<l1k> pages, String xpsFileName, com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfoIfAny, int apsAsXpsSavingType, boolean inXpsDrawArtificialFieldsBordersAndBackgrounds) {
		saveApsAsXps(pages, xpsFileName, documentInfoIfAny, apsAsXpsSavingType, inXpsDrawArtificialFieldsBordersAndBackgrounds, null, 0);
	}

	protected static void saveApsAsXps(List<l1k> pages, String xpsFileName, com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfoIfAny, int apsAsXpsSavingType, boolean inXpsDrawArtificialFieldsBordersAndBackgrounds,
			com.belvovio.comparison.internal.c.a.pd.internal.l25f.l0v<l1k> outlines, int pageLimit) {
		com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfo = documentInfoIfAny;
		// A null info object is replaced with fixed producer strings and the current time.
		if (documentInfo == null) {
			documentInfo = createDefaultDocumentInfo();
		}

		com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly finalDocumentInfo = documentInfo;
		com.belvovio.comparison.internal.c.a.pd.internal.l28f.l0v options = new com.belvovio.comparison.internal.c.a.pd.internal.l28f.l0v();
		// Type 0 without the border flag turns off both lb() switches. Type 1 keeps the defaults,
		// and any other type throws B before anything is written.
		switch (apsAsXpsSavingType) {
		case 0:
			if (!inXpsDrawArtificialFieldsBordersAndBackgrounds) {
				options.lb().lI(false);
				options.lb().lf(false);
			}
			break;
		case 1:
			break;
		default:
			throw new B("Unknown APS to XPS saving type encoutered!");
		}

		if (outlines != null) {
			// In queued mode, type 1 puts an l0v rendering stage before the writer, matching the
			// per-page rendering of the direct path.
			if (apsAsXpsSavingType == 1) {
				outlines.lI(new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v(), 3, pageLimit);
			}

			// The file stream is opened at registration and handed to the queued writer.
			outlines.lI(new com.belvovio.comparison.internal.c.a.pd.internal.l28f.l0f(new l1t(xpsFileName, 2), finalDocumentInfo, options, true), 1, pageLimit);
			return;
		}

		com.belvovio.comparison.internal.c.a.pd.internal.l28f.l0f writer = new com.belvovio.comparison.internal.c.a.pd.internal.l28f.l0f(finalDocumentInfo, options);
		com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v renderer = new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0v();

		try {
			for (l1k page : pages) {
				// With type 1 each page is first replaced by child 0 of the l0v output; type 0
				// writes pages as given.
				writer.lI(apsAsXpsSavingType == 1
						? ld.lI(renderer.lI(new com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.l0f(page)).lb(0), l1k.class)
						: page);
			}

			// writer.lt() runs after all pages and before the output file is created. The file
			// stream is disposed first, then the renderer in the outer finally.
			writer.lt();
			l1t stream = new l1t(xpsFileName, 2);
			try {
				writer.lb().lI(stream);
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
		} finally {
			if (renderer != null) {
				renderer.dispose();
			}
		}
	}

	/**
	 * Fills lj and lb with the same fixed string and sets lf from the current time's l1y().
	 */
	private static com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly createDefaultDocumentInfo() {
		com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly documentInfo = new com.belvovio.comparison.internal.c.a.pd.internal.l24v.ly();
		documentInfo.lj("Examplesoft");
		documentInfo.lb("Examplesoft");
		documentInfo.lf(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l3t.l0l().l1y());
		return documentInfo;
	}

	protected static void saveApsPages(List<l1k> pages, String fileName) {
		saveApsPagesTo(pages, fileName, null, 0);
	}

	protected static void saveApsPagesTo(List<l1k> pages, String fileName, com.belvovio.comparison.internal.c.a.pd.internal.l25f.l0v<l1k> outlines, int pageLimit) {
		if (outlines != null) {
			// With a queue the writer is a stage registered with 3; otherwise writeNow writes
			// pages immediately.
			outlines.lI(new ApsPageWriter(fileName), 3, pageLimit);
			return;
		}

		ApsPageWriter.writeNow(pages, fileName);
	}

	public static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j applyXslTransformationAndGetResultAsUtf8Stream(Stream inputXmlStream, Stream xslStream, String fileIfAnyToSaveResultOfAppliyng) {
		// A failed transform yields "", so the stream then holds the encoding of an empty string.
		// The file is written only when l10l.lf rejects neither the name nor the path.
		String result = applyXslTransform(inputXmlStream, xslStream, null);
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j outputStream = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j(com.belvovio.comparison.internal.c.a.pd.internal.l81v.l0p.l0k().lj(result));
		if (!l10l.lf(fileIfAnyToSaveResultOfAppliyng)) {
			com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l0if.lt(fileIfAnyToSaveResultOfAppliyng, result);
		}

		return outputStream;
	}

	protected static String applyXslTransform(Stream xmlStream, Stream xslStream, l59p settings) {
		com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j outputStream = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j();
		String utfResult = "";

		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			// Empty ACCESS_EXTERNAL_DTD and ACCESS_EXTERNAL_STYLESHEET values keep JAXP from
			// fetching external DTDs or stylesheets during the transform.
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			Transformer transformer = factory.newTransformer(new StreamSource(xslStream.toInputStream()));
			transformer.transform(new StreamSource(xmlStream.toInputStream()), new StreamResult(outputStream.toOutputStream()));
			utfResult = new String(outputStream.lt(), "UTF-8");
			outputStream.setPosition(0L);
		} catch (TransformerException inner) {
			logger.log(Level.INFO, "Exception occur.", inner);
		} catch (UnsupportedEncodingException inner) {
			logger.log(Level.INFO, "Exception occur.", inner);
		}

		// Drop the XML declaration from the result.
		int index = utfResult.lastIndexOf("?>");
		// lastIndexOf finds the last "?>". <?xml version="1.0"?><a/> becomes <a/>, and a
		// processing instruction later in the output also cuts everything before its end.
		if (index != -1) {
			utfResult = utfResult.substring(index + 2);
		}

		return utfResult;
	}

	public static class PageList extends l0t<l1k> {
		public PageList() {
		}

		PageList(l0t<l1k> result) {
			this.addRange(result);
		}

		public void touchPage(int pageNumber) {
			// Shifts by 2: pageNumber 3 touches index 1. Numbers 1 and below, or past size()+1,
			// are ignored.
			int index = pageNumber - 2;
			if (index > -1 && index < this.size()) {
				this.get_Item(index).ly();
			}

		}
	}

	public static class UriResourceLoader extends com.belvovio.comparison.internal.c.a.pd.internal.l29k.lj {
		/**
		 * -1 is the default, and setTimeout accepts -1 or more.
		 */
		private int timeout = -1;
		private l7k credentials;
		private dE.d loadingStrategy = null;

		public UriResourceLoader() {
			// The result of l0y.lI() is dropped here, while the int constructor passes it on as
			// credentials.
			com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l0y.lI();
		}

		UriResourceLoader(int timeout) {
			this(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l0y.lI());
			this.setTimeout(timeout);
		}

		UriResourceLoader(l7k credentials) {
			this.setCredentials(credentials);
		}

		int getTimeout() {
			return this.timeout;
		}

		void setTimeout(int timeout) {
			// -1 is allowed; -2 or lower throws lv.
			if (timeout < -1) {
				throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lv("Timeout cannot be negative!");
			}
			this.timeout = timeout;
		}

		l7k getCredentials() {
			return this.credentials;
		}

		void setCredentials(l7k credentials) {
			this.credentials = credentials;
		}

		dE.d getLoadingStrategy() {
			return this.loadingStrategy;
		}

		void setLoadingStrategy(dE.d strategy) {
			this.loadingStrategy = strategy;
		}

		@Override
		protected byte[] lI(Uri uri, String[] name) {
			// A strategy may end the call three ways: lsh() non-null is thrown, null data throws
			// B, and lsj() false sets name[0] and returns the data. When lsj() is true the file
			// below is read instead.
			if (this.getLoadingStrategy() != null) {
				dE.c result = this.getLoadingStrategy().amt(uri.getOriginalString());
				if (result.lsh() != null) {
					throw result.lsh();
				}

				if (result.getData() == null) {
					throw new B("Custom resource loading strategy may not return null in result's 'Data' field. Please return empty array if no data was load.");
				}

				if (!result.lsj()) {
					name[0] = result.lsi();
					return result.getData();
				}
			}

			// "%2520" is replaced before "%20", so a%2520b and a%20b both become "a b". The file
			// is opened with 3, 1, 1.
			l1t fstr = new l1t(l10l.lI(l10l.lI(uri.getLocalPath(), "%2520", " "), "%20", " "), 3, 1, 1);
			byte[] data;

			try {
				// The whole file is read in one call into an array sized from getLength() cast to
				// int.
				data = new byte[(int) fstr.getLength()];
				fstr.read(data, 0, (int) fstr.getLength());
			} finally {
				if (fstr != null) {
					fstr.dispose();
				}

			}

			return data;
		}
	}

	public static class ResourceSaver {
		/**
		 * Paths for which l1y.lh is false get "./" in front. A non-empty directory part is then
		 * created if lt.lj reports it missing.
		 */
		protected void ensureDirectory(String resourcePath) {
			if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lh(resourcePath)) {
				resourcePath = l10l.lI(new String[] { "./", resourcePath });
			}

			if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.ld(resourcePath).isEmpty()) {
				String dirForImg = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lj(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.ld(resourcePath));
				if (!com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lt.lj(dirForImg)) {
					com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lt.lI(dirForImg);
				}
			}

		}

		protected void saveStream(Stream stream, String resourcePath) {
			this.ensureDirectory(resourcePath);
			l1t fileStream = new l1t(resourcePath, 2, 2);

			try {
				byte[] buffer = new byte[1024];
				// The source is rewound to 0 first, so bytes already read are copied again. The
				// copy stops once read returns 0 or less.
				stream.setPosition(0L);

				int numBytesRead;
				while ((numBytesRead = stream.read(buffer, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(buffer).ld())) > 0) {
					fileStream.write(buffer, 0, numBytesRead);
				}
			} finally {
				if (fileStream != null) {
					fileStream.dispose();
				}

			}

		}

		protected void saveBytes(byte[] bytes, String resourcePath) {
			this.ensureDirectory(resourcePath);
			l1t fstr = new l1t(resourcePath, 2, 2);

			try {
				fstr.write(bytes, 0, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(bytes).ld());
			} finally {
				if (fstr != null) {
					fstr.dispose();
				}

			}

		}

		/**
		 * Both arguments must be non-empty per l10l.lf, or lk is thrown. The computed path is then
		 * passed to l10l.lI with '/' and l1y.lj.
		 */
		protected static String getRelativePath(String startPoint, String targetFile) {
			if (l10l.lf(startPoint)) {
				throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lk("StartPoint must be specified!");
			}
			if (l10l.lf(targetFile)) {
				throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lk("TargetFile must be specified!");
			}
			return l10l.lI(computeRelativePath(startPoint, targetFile), '/', com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y.lj);
		}

		/**
		 * Every segment of startPoint counts as a directory. Start a/b/c and target a/d/e.png
		 * share one segment (2 chars), leaving two unshared, so the result is ../../d/e.png.
		 */
		private static String computeRelativePath(String startPoint, String targetFile) {
			String[] bits = startPoint.replace('\\', '/').split("/");
			String target = targetFile.replace('\\', '/');
			String[] targetbits = target.split("/");
			int sharedBits = 0;
			int numOfSharedChars = 0;
			int maxSharedBits = Math.min(targetbits.length, bits.length);

			while (sharedBits < maxSharedBits) {
				String sharedBit = targetbits[sharedBits];
				if (!sharedBit.equals(bits[sharedBits])) {
					break;
				}
				sharedBits++;
				numOfSharedChars += sharedBit.length() + 1;
			}

			if (sharedBits == 0) {
				// With no common first segment the target is returned unchanged, apart from
				// backslashes turned into '/'.
				return target;
			}

			int targetFileLength = target.length();
			int numOfUnsharedBits = bits.length - sharedBits;
			// The capacity is only a size estimate; the result length does not depend on it.
			StringBuilder buffer = new StringBuilder(numOfUnsharedBits * 3 + targetFileLength - numOfSharedChars + 1);

			for (int i = 0; i < numOfUnsharedBits; ++i) {
				buffer.append("../");
			}

			// Identical paths give numOfSharedChars = length + 1, so nothing is appended and the
			// result is "".
			if (numOfSharedChars < targetFileLength) {
				buffer.append(target.substring(numOfSharedChars));
			}

			return buffer.toString();
		}

		protected static void validateResourcePath(String[] resourcePath) {
			// A null entry is replaced in the caller's array before checking, so it leaves holding
			// l10l.lI.
			if (resourcePath[0] == null) {
				resourcePath[0] = l10l.lI;
			}

			// Any single or double quote, line feed or carriage return in the path throws B.
			if (l10l.lI(resourcePath[0], new char[] { '\'', '"', '\n', '\r' }) > -1) {
				throw new B(l10l.lI(new String[] { "Custom resource saving method returned resource path that contains char(s) ", "forbidden in that context (('\"' or ''' or '\n' or '\r'))." }));
			}
		}

		public static final class SaveResult extends l4v {
			public static final int SUCCESS = 0;
			public static final int FAIL = 1;

			private SaveResult() {
			}

			static {
				// Registers the names SUCCESS and FAIL with values 0 and 1, matching the two
				// constants above.
				l4v.register(new l4v.lb(TaskResult.ResourceSaver.SaveResult.class, Integer.class) {
					{
						lI("SUCCESS", 0L);
						lI("FAIL", 1L);
					}
				});
			}
		}
	}

	public static class ResourceBlob {
		private String name = l10l.lI;
		private byte[] data = null;

		public ResourceBlob(String name, byte[] data) {
			this.name = name;
			// The constructor stores a copy of data, but setData stores the given array and
			// getData returns the internal one.
			this.data = data == null ? null : (byte[]) data.clone();
		}

		String getName() {
			return this.name;
		}

		void setName(String value) {
			this.name = value;
		}

		byte[] getData() {
			return this.data;
		}

		void setData(byte[] value) {
			this.data = value;
		}
	}
}
