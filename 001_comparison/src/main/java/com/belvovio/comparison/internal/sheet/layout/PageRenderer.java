/*
 * Turns a Workbook's sheets into a list of page items and writes them to streams through render
 * devices. Pages can be written one at a time (measured, drawn, transformed, rasterised to a
 * bitmap or written as EMF) or as a whole document (PDF, EMF, TIFF or DOCX). Before pages are laid
 * out or drawn, sheets are put into a temporary render state: store visibility off, row-collection
 * snapshots, changed flags, chart states set to 2 and capped column widths. The saved arrays and
 * maps hold the values needed to undo this, and restoreAll undoes it, usually from a finally
 * block. The page list is built by SheetSequencer in renderDocument or renderSingleSheet, or is
 * built and written at once during export. Per-page methods draw through the shared pageWriter, so
 * it must be set first. PDF export gathers hyperlink targets and outline nodes before rendering,
 * then patches link destinations and bookmarks after the last page.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.rendering.common.DateTimeUtil;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.common.ExceptionTracer;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.DeviceSettings;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.DocxDevice;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.EmfDevice;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.ImageWriter;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.LanguageDetector;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.LinkAnnotation;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.NamedAction;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.NamedDestination;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PageDestination;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PdfAction;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PdfDevice;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PdfDocument;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PdfEncryption;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.PdfSaveSettings;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.RenderDevice;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.TiffDevice;
import com.belvovio.comparison.internal.cells.sheet.layout.rendering.devices.WordSaveSettings;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.IntConverter;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.MemoryMonitor;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.StringComparer;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.collections.ContinuationWriter;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.drawing.Bitmap;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.drawing.Graphics;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.drawing.PointF;
import com.belvovio.comparison.internal.cells.sheet.layout.system.core.io.DocumentStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Renders a {@see Workbook} instance to one or more pages according to its current settings.
 */
class PageRenderer
{
	HashMap pendingLinks;
	private Workbook document;
	/**
	 * Writer shared by the per-page methods and the export loops; the export methods replace it
	 * and set it back to null once they have finished.
	 */
	PageWriter pageWriter;
	/**
	 * PageItem objects in output order, indexed by the pageIndex arguments; set to null after a
	 * successful whole-document save.
	 */
	ArrayList pages;
	final HashMap pendingShapes;
	final HashMap shapeIndex;
	/**
	 * Maps each hyperlink object to the CellData it points at; rebuilt by collectHyperlinkTargets
	 * and handed to every PDF page.
	 */
	private HashMap hyperlinkTargets;
	/**
	 * Handed to PDF pages as linkCells; applyPendingLinks reads it as key to CellData, and each
	 * key's annotation is looked up in styleMap.
	 */
	private HashMap cellMap;
	/**
	 * Handed to PDF pages as linkDestinations; applyPendingLinks reads it as CellData to a
	 * "page_x_y" destination string.
	 */
	private HashMap keyNames;
	/**
	 * Every node of the bookmark tree, stored as a key with a null value, and handed to PDF pages
	 * as outlineNodes.
	 */
	private HashMap visitedNodes;
	/**
	 * Handed to PDF pages as linkAnnotations; applyPendingLinks expects a LinkAnnotation here for
	 * every cellMap key whose cell has a destination.
	 */
	private HashMap styleMap;
	/**
	 * Store visibility as it was at construction; the last step of every restoreAll puts it back.
	 */
	private boolean originalVisibility;
	/**
	 * The four per-sheet arrays are indexed by sheet index and sized from the sheet count at
	 * construction; entries stay null for sheets that were never prepared.
	 */
	private SavedState []savedStates;
	private PageLayout []pageLayouts;
	private RowHeightCache []pageClips;
	private ColumnWidthCache []savedRanges;
	/**
	 * One slot per sheet plus a last slot, at savedStates.length, for the session flags.
	 */
	private int [] savedFlags;
	/**
	 * Used-memory level at which a collection was last forced; the export loops force another only
	 * after usage grows more than 100000000 past it.
	 */
	private long memoryMark = 100000000;
	boolean finished = false;
	/**
	 * Per-sheet map created only for sheets that have drawings when prepareSheet runs.
	 */
	HashMap sheetCaches[];
	HashMap sheetInfo;
	/**
	 * Stays null unless renderPaginatedDocument finds formulas or external links; it is then
	 * filled per sheet by the formula visitors and read by collectHyperlinkTargets.
	 */
	PdfOptions[] sheetHyperlinks = null;
	/**
	 * Sheet index to the chart states saved by saveRowStates; an entry is set to null once
	 * restored.
	 */
	private HashMap rowStates;
	/**
	 * Sheet index to a map of column index to original width, for the columns applyRowHeightLimits
	 * narrowed.
	 */
	private HashMap rowHeightOverrides;
	/**
	 * Sheet index to the width cap computed for that sheet by applyRowHeightLimits.
	 */
	private HashMap rowHeights;

	PageRenderer(Workbook document)
	{
		this.rowStates = new HashMap();
		this.rowHeightOverrides = new HashMap();
		this.rowHeights = new HashMap();

		this.pendingLinks = new HashMap();
		this.pageWriter = null;
		this.pendingShapes = new HashMap();
		this.shapeIndex = new HashMap();

		this.document = document;
        this.originalVisibility = document.getStore().getVisibility();
		pages = new ArrayList();
		cellMap = new HashMap();
		keyNames = new HashMap();
		visitedNodes = new HashMap();
		styleMap = new HashMap();
		// All per-sheet arrays take their length from the sheet count at this moment; savedFlags
		// gets one extra slot for the session flags.
		savedStates = new SavedState[document.getSheets().getCount()];
		pageLayouts = new PageLayout[savedStates.length];
		pageClips = new RowHeightCache[savedStates.length];
		savedRanges = new ColumnWidthCache[savedStates.length];
		savedFlags = new int[savedStates.length + 1];
		sheetCaches = new HashMap[savedStates.length];
		sheetInfo = new HashMap();
	}

	/**
	 * Returns null when pageIndex is past the end of the page list; otherwise returns a
	 * two-element array that starts as {1, 1} and that PageMeasurer fills. FormatException2 is
	 * rethrown as is; any other exception is wrapped as FormatException2 with code 4 and the
	 * original message. restoreAll(false) runs in every case, including the early null return.
	 */
	int[] renderPageAndMeasure(int pageIndex, DocumentStream stream, MeasureRequest request, SaveSettings settings) throws Exception
	{
		int[] ret = new int[]{ 1, 1 };
		try
		{
			if (pageIndex >= pages.size())
			{
				return null;
			}

			// Reapplies the render state that restoreAll removed after pagination, so the page is
			// measured against the same widths, snapshots and flags it was laid out with.
			restoreSheets(settings);
			PageItem page = (PageItem)pages.get(pageIndex);
			((PageItem)page).measureRequest = request;
			PageMeasurer.measure(page, stream, this.pageWriter, settings, ret);
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(false);
		}
		return ret;
	}

	/**
	 * Same error handling and restore pattern as renderPageAndMeasure, but writes the drawn page
	 * to the stream and returns nothing; an out-of-range index writes nothing.
	 */
	void renderPage(int pageIndex, DocumentStream stream, SaveSettings settings) throws Exception
	{
		try
		{
			if (pageIndex >= pages.size())
			{
				return;
			}

			restoreSheets(settings);
			PageItem page = (PageItem)pages.get(pageIndex);
			PageDrawer.draw(page, stream, this.pageWriter, settings);
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(false);
		}
	}

	/**
	 * Save format 20 bypasses the image-format switch and writes the single page through a fresh
	 * EmfDevice; this branch does not call restoreSheets or restoreAll. Otherwise the image format
	 * picks the path: 3, 2 and 0x47 draw straight to the stream; 5 rasterises and writes JPEG at
	 * the settings' quality; 6, 7 and 0x42 rasterise and save under the format name; 0x43 uses
	 * PageExporter; 0x44 uses pageWriter. Any other value writes nothing.
	 */
	void savePage(int pageIndex, SaveSettings settings, DocumentStream stream) throws Exception
	{
		Bitmap imageData = null;
		int exportFormat;

		if (settings.getSaveFormat() == 20)
		{
			DeviceSettings outputSettings = settings.createDeviceSettings(document.getSheets().getDefaultFont().getName());
			EmfDevice emfExporter = new EmfDevice(outputSettings, stream);
			emfExporter.setEmfRendering(settings.getEmfRenderSetting() == 1);
			emfExporter.renderPage((PageItem)pages.get(pageIndex));
			emfExporter.finish();
			return;
		}

		exportFormat = settings.getImageFormat();
		switch (exportFormat)
		{
			case 0x3:
			case 0x2:
			case 0x47:
				renderPage(pageIndex, stream, settings);
				break;
			case 0x5:
				imageData = this.renderToBitmap(pageIndex, settings);
				// renderToBitmap returns null only for an out-of-range index, so nothing is
				// written in that case.
				if (imageData == null)
					return;
				ImageWriter.saveJpeg(imageData, stream, settings.getQuality());
				imageData.dispose();
				imageData = null;
				break;
			case 0x6:
			case 0x7:
			case 0x42:
				imageData = this.renderToBitmap(pageIndex, settings);
				if (imageData == null)
					return;
				imageData.save(stream, FormatNames.fromSaveFormat(exportFormat));
				imageData.dispose();
				imageData = null;
				break;
			case 0x43:
				this.exportPages(pageIndex, settings, stream);
				break;
			case 0x44:
				this.writePage(pageIndex, settings, stream);
				break;
			default:
				break;
		}
	}

	/**
	 * pageIndex must lie within the page list. The page is written through the shared pageWriter,
	 * which is finished right after this one page.
	 */
	private void writePage(int pageIndex, SaveSettings settings, DocumentStream stream) throws Exception
	{
		try
		{
			restoreSheets(settings);
			PageItem page = (PageItem)pages.get(pageIndex);
			pageWriter.renderToStream(page, stream);
			pageWriter.finish();
		}
		finally {
			this.restoreAll(false);
		}
	}

	/**
	 * Copies the page's clip box and offsets, plus the two sheet offsets from sheetInfo, into the
	 * caller's request before rendering. sheetInfo must already hold a SheetInfo for the page's
	 * sheet; otherwise the lookup fails and surfaces as FormatException2 with code 4. Returns null
	 * for an out-of-range index.
	 */
	int []renderPageWithTransform(int pageIndex, DocumentStream stream, TransformRequest request, SaveSettings settings) throws Exception
	{
		int[] ret = new int[]{ 1, 1 };
		try
		{
			if (pageIndex >= pages.size())
			{
				return null;
			}

			restoreSheets(settings);
			PageItem page = (PageItem)pages.get(pageIndex);
			request.top = page.layout.clip.top;
			request.bottom = page.layout.clip.bottom;
			request.left = page.layout.clip.left;
			request.right = page.layout.clip.right;
			request.offsetX = page.layout.offsetX;
			request.offsetY = page.layout.offsetY;

			SheetInfo info = (SheetInfo)sheetInfo.get(page.sheet.getIndex());
			request.sheetOffsets[0] = info.offsets[0];
			request.sheetOffsets[1] = info.offsets[1];
			// The render state is reached through the request, so the transform renderer sees the
			// page's own state.
			page.transformRequest = request;
			page.transformRequest.renderState = page.renderState;
			TransformPageRenderer.render(page, stream, this.pageWriter, settings, ret);
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(false);
		}
		return ret;
	}

	private void exportPages(int pageIndex, SaveSettings settings, DocumentStream stream) throws Exception
	{
		new PageExporter().exportPage(stream, settings, pageIndex, this);
	}

	/**
	 * Sizes the bitmap in one of two ways. With both desired dimensions positive, the scale is the
	 * desired pixels divided by the page size in pixels at PixelUnits.getDpi(). Otherwise the
	 * bitmap is the page size times the settings' resolution, rounded up. Returns null for an
	 * out-of-range index. The result may be replaced by a monochrome copy.
	 */
	Bitmap renderToBitmap(int pageIndex, SaveSettings settings) throws Exception {
		int[] ret = new int[]{ 1, 1 };
		Bitmap image = null;
		Graphics g;
		float scaleX;
		float scaleY;
		PageItem page;
		try
		{
			if (pageIndex >= pages.size())
			{
				return null;
			}

			restoreSheets(settings);
			page = (PageItem)pages.get(pageIndex);
			// The test uses the area, so a page of 0.01 by 0.05 (area 0.0005) is rejected too, not
			// only a page with a zero side.
			if ((double)(page.width * page.height) < 0.001)
			{
				throw new FormatException2(6, "The width or height of the output image is zero.");
			}

			if (settings.desiredWidth > 0 && settings.desiredHeight > 0)
			{
				// The pixel unit is px
				int expWidth = settings.desiredWidth;
				int expHeight = settings.desiredHeight;
				scaleX = (float)(settings.desiredWidth / (page.width * PixelUnits.getDpi()));
				scaleY = (float)(settings.desiredHeight / (page.height * PixelUnits.getDpi()));
				// Example, supposing getDpi() returned 100: an 8 by 6 page is 800 by 600 px. A
				// desired 400 by 400 gives scaleX 0.5 and scaleY 0.667; the minimum 0.5 is used
				// for both, and the bitmap becomes ceil(400) by ceil(300), i.e. 400 by 300 instead
				// of 400 by 400.
				if (settings.keepAspectRatio)
				{
					scaleX = Math.min(scaleX, scaleY);
					scaleY = scaleX;
					expWidth = (int)Math.ceil((double)(page.width * PixelUnits.getDpi() * scaleX));
					expHeight = (int)Math.ceil((double)(page.height * PixelUnits.getDpi() * scaleY));
				}

				image = ImageWriter.createBitmap(expWidth, expHeight, settings.getPixelFormat());
			}
			else
			{
				// Example: a page 8.5 wide at a horizontal resolution of 150 gives ceil(1275.0) =
				// 1275 px.
				image = ImageWriter.createBitmap((int)Math.ceil((double)(page.width * settings.getHorizontalResolution())), (int)Math.ceil((double)(page.height * settings.getVerticalResolution())), settings.getPixelFormat());
				// When the created bitmap does not report the default resolution, scale against
				// the bitmap's own resolution; otherwise scale against PixelUnits.getDpi().
				if (!NumberConverter.usesDefaultResolution(image))
				{
					scaleX = settings.getHorizontalResolution() / image.getHorizontalResolution();
					scaleY = settings.getVerticalResolution() / image.getVerticalResolution();
				}
				else
				{
					scaleX = (float)settings.getHorizontalResolution() / PixelUnits.getDpi();
					scaleY = (float)settings.getVerticalResolution() / PixelUnits.getDpi();
				}
			}

			ret[0] = image.getSize().getWidth();
			ret[1] = image.getSize().getHeight();

			g = Graphics.fromImage(image);
			g.setPageUnit(2);
			g.setSmoothingMode(settings.smoothingMode);
			// Clearing first gives every pixel the page does not paint a known background:
			// transparent when requested, otherwise white.
			if (settings.isTransparent())
			{
				g.clear(ArgbColor.getTransparent());
			}
			else
			{
				g.clear(ArgbColor.getWhite());
			}

			// The scale is applied before drawing so the page, drawn in page units, fills the
			// pixel size chosen above.
			g.scaleTransform(scaleX, scaleY);
			pageWriter.renderToGraphics(page, g);
			pageWriter.finish();
			g.dispose();
			image.setResolution((double)settings.getHorizontalResolution(), (double)settings.getVerticalResolution());
		}
		finally {
			this.restoreAll(false);
		}

		// Runs after the finally block, on the restored workbook. The settings and the page can
		// each opt out; otherwise a sheet whose page setup is black-and-white gets a monochrome
		// copy, and the colour bitmap is disposed.
		if (!settings.ignoreBlackAndWhite && !page.skipBlackAndWhite && page.sheet.getPageSetup().isBlackAndWhite())
		{
			Bitmap result = BitmapCopier.toMonochrome(image);
			image.dispose();
			return result;
		}
		return image;
	}

	/**
	 * Returns true when all pages were written, and false when cancelled or when the format is
	 * neither 0x43 nor save format 20. For EMF, a local PageWriter is used instead of the shared
	 * one, and every page goes to writer.render starting from index 0. A page that throws is
	 * traced and skipped, so the remaining pages are still written.
	 */
	boolean writeAllPages(DocumentStream stream, SaveSettings settings) throws Exception
	{
		int format = settings.getImageFormat();
		try
		{
			restoreSheets(settings);
			if (format == 0x43)
			{
				new PageExporter().exportPages(stream, settings, pages, this);
				return true;
			}
			else if (settings.getSaveFormat() == 20)
			{
				DeviceSettings outputSettings = settings.createDeviceSettings(document.getSheets().getDefaultFont().getName());
				EmfDevice emfExporter = new EmfDevice(outputSettings, stream);
				emfExporter.setEmfRendering(settings.getEmfRenderSetting() == 1);
				int currentSheet = -1;
				PageWriter writer = new PageWriter(emfExporter);
				writer.setStartPage(settings.getPageIndex());
				for (int i = 0; i < pages.size(); i++)
				{
					// Example: page index 2 and page count 3 visit i = 0 to 4 and stop at i = 5.
					if (i - settings.getPageIndex() >= settings.getPageCount())
					{
						break;
					}

					PageItem page = (PageItem)pages.get(i);
					// A new section starts each time the sheet changes, but not before the first
					// page.
					if (page.sheet.getIndex() != currentSheet && currentSheet != -1)
					{
						writer.newSection();
					}

					// Checked on every 200th page after the first. Example: mark 100000000 and
					// usage 250000000 trigger a collection and a finalizer wait, and move the mark
					// to 250000000.
					if (i % 200 == 0 && i != 0)
					{
						long currenMemory = MemoryMonitor.getUsedMemory(false);
						if (currenMemory - memoryMark > (long)100000000)
						{
							memoryMark = currenMemory;
							MemoryMonitor.collect();
							MemoryMonitor.waitForPendingFinalizers();
						}
					}
                    try {
                        writer.render(page);
                    } catch (Exception ex3) {
                        ExceptionTracer.trace(ex3);
                    }
                    currentSheet = page.sheet.getIndex();
					// Cancellation returns before writer.finish().
					if (document.progress.isCancelled())
					{
						return false;
					}
				}

				writer.finish();
			}
			else
			{
				// Any other format writes nothing and reports false, whether or not a stream was
				// given.
				if (stream != null)
				{
					return false;
				}
				else
				{
					return false;
				}
			}
		}
		finally {
			this.restoreAll(false);
		}
		return true;
	}

	/**
	 * Hidden sheets are not laid out; they only save their flags and open a snapshot of kind 16,
	 * so that restoreAll, which ends snapshots on every sheet, has one to end. The session flags
	 * are saved in the last slot before they are changed.
	 */
	private void prepareSheets(SaveSettings settings) throws Exception
	{
        document.getStore().setVisibility(false);
		for (int index = 0; index < savedStates.length; index++)
		{
			Worksheet sheet = document.getSheets().get(index);
			if (sheet.isVisible())
			{
				this.prepareSheet(sheet, settings, false);
			}
			else
			{
				savedFlags[index] = sheet.flags.get();
				CellsHolder cells = sheet.getCells();
				cells.getRowCollection().beginSnapshot(16);
				savedStates[index] = cells.getRowCollection().snapshot;
			}
		}
		savedFlags[savedStates.length] = document.session.getFlags();
		document.session.setFlags(ChangeFlags.create(25165825, 0), 2);
	}

	/**
	 * Column widths and chart states are changed before the snapshots are taken. The row
	 * collection gets a snapshot of kind 17 and a range snapshot, and new clip and layout
	 * recorders are installed on the cells; all of them are kept in the per-sheet arrays so
	 * restoreSheets can reattach them. With isWholeRange, every other sheet also saves its flags
	 * and, unless its flag 9 is set, opens a snapshot of kind 16, and the session flags are
	 * switched.
	 */
	private void prepareSheet(Worksheet sheet, SaveSettings settings, boolean isWholeRange) throws Exception
	{
        document.getStore().setVisibility(false);
		this.applyRowHeightLimits(sheet, settings);
		this.saveRowStates(sheet);
		CellsHolder cells = sheet.getCells();
		int index = sheet.getIndex();
		cells.getRowCollection().beginSnapshot(17);
		savedStates[index] = cells.getRowCollection().snapshot;
		cells.getRowCollection().beginRangeSnapshot((int)2, true);
		savedRanges[index] = cells.getRowCollection().rangeSnapshot;
		pageClips[index] = new ClipState(cells, 16383);
		cells.heightCache = pageClips[index];
		pageLayouts[index] = new LayoutRecorder(cells, -1, -1);
		cells.layout = pageLayouts[index];
		savedFlags[savedStates.length] = document.session.getFlags();
		FlagSet flags = sheet.flags;
		savedFlags[index] = flags.get();
		flags.set(ChangeFlags.create(16777216, 0));
		if (sheet.hasDrawings())
		{
			sheetCaches[index] = new HashMap();
			// Drawings switch into rendering mode here, and restoreSheets later calls
			// resumeRendering on them.
			sheet.drawings.beginRendering();
		}

		if (isWholeRange)
		{
			for (int i = 0; i < savedStates.length; i++)
			{
				if (i != index)
				{
					Worksheet neighborSheet = document.getSheets().get(i);
					savedFlags[i] = neighborSheet.flags.get();
					if (!neighborSheet.flags.isSet(9))
					{
						CellsHolder cellsNeighbor = document.getSheets().get(i).getCells();
						cellsNeighbor.getRowCollection().beginSnapshot(16);
						savedStates[i] = cellsNeighbor.getRowCollection().snapshot;
					}
				}
			}
			savedFlags[savedStates.length] = document.session.getFlags();
			document.session.setFlags(ChangeFlags.create(25165825, 0), 2);
		}
	}

	/**
	 * Runs before each page-level operation. For each run of consecutive pages from the same
	 * sheet, it re-caps column widths and resets chart states. It then reattaches the snapshots,
	 * caches and layouts stored by prepareSheet, saves and sets the flags again, and resumes
	 * drawings. Sheets that were never prepared get their null snapshot slot reattached.
	 */
	private void restoreSheets(SaveSettings settings) throws Exception
	{
        document.getStore().setVisibility(false);
		if (this.pages != null && this.pages.size() > 0)
		{
			int currentSheet = -1;
			for (Object tempPage : this.pages)
			{
				PageItem tempPageItem = (PageItem)tempPage;
				if (tempPageItem.sheet != null && tempPageItem.sheet.getIndex() != currentSheet)
				{
					Worksheet sheet = tempPageItem.sheet;
					currentSheet = sheet.getIndex();
					this.applyRowHeightLimits(sheet, settings);
					this.saveRowStates(sheet);
				}
			}
		}
		for (int i = 0; i < savedStates.length; i++)
		{
			Worksheet sheet = document.getSheets().get(i);
			CellsHolder cells = sheet.getCells();
			// Reassigns the stored snapshot instead of starting a new one, so layout done at
			// pagination time is reused.
			cells.getRowCollection().snapshot = savedStates[i];
			if (savedRanges[i] != null)
			{
				cells.getRowCollection().rangeSnapshot = savedRanges[i];
				cells.heightCache = pageClips[i];
				cells.layout = pageLayouts[i];
			}

			FlagSet flags = sheet.flags;
			savedFlags[i] = flags.get();
			flags.set(ChangeFlags.create(16777216, 0));
			if (sheet.hasDrawings())
			{
				sheet.drawings.resumeRendering();
			}
		}
		savedFlags[savedStates.length] = document.session.getFlags();
		document.session.setFlags(ChangeFlags.create(25165825, 0), 2);
	}

	/**
	 * Undoes the render state on every sheet. It ends the snapshots, and for prepared sheets also
	 * the range snapshot, height cache and layout. Each sheet's flags, then the session flags, are
	 * cleared with the complement of their saved value. Column widths and chart states go back to
	 * their originals, and store visibility is restored last. The argument is passed only to the
	 * session flag clearing; callers pass true after building or exporting pages and false after
	 * page-level work.
	 */
	void restoreAll(boolean restoreAll)
	{
		for (int i = 0; i < savedStates.length; i++)
		{
			Worksheet sheet = document.getSheets().get(i);
			CellsHolder cells = sheet.getCells();
			cells.getRowCollection().endSnapshot();
			if (savedRanges[i] != null)
			{
				cells.getRowCollection().endRangeSnapshot();
				cells.resetHeightCache();
				cells.resetLayout();
			}
			sheet.flags.clear(~savedFlags[i]);
		}
		document.session.clearFlags(~savedFlags[savedStates.length], restoreAll);
		for (Iterator it = document.getSheets().iterator(); it.hasNext();)
        {
            Worksheet sheet = (Worksheet)it.next();
            this.resetRowHeights(sheet);
            this.restoreRowStates(sheet);
        }
        document.getStore().setVisibility(this.originalVisibility);
	}

	/**
	 * Only sheets with charts are touched. Each chart's state is stored under the sheet index,
	 * then set to 2. Because restoreRowStates clears the entry, a later call captures the restored
	 * states rather than 2.
	 */
	private void saveRowStates(Worksheet sheet)
	{
		if (!sheet.hasCharts())
		{
			return;
		}

		int[] states = new int[sheet.charts.getCount()];
		this.rowStates.put(sheet.getIndex(), states);
		for (int i = 0; i < states.length; i++)
		{
			ChartRecord chartRecord = sheet.charts.get(i);
			states[i] = chartRecord.getState();
			chartRecord.setState(2);
		}
	}

	private void restoreRowStates(Worksheet sheet)
	{
		int[] states = (int[])this.rowStates.get(sheet.getIndex());
		if (states != null)
		{
			for (int i = 0; i < states.length; i++)
			{
				ChartRecord chartRecord = sheet.charts.get(i);
				chartRecord.setState(states[i]);
			}
		}
		// The entry is cleared even for sheets without charts, so a sheet never keeps stale
		// states.
		this.rowStates.put(sheet.getIndex(), null);
	}

	/**
	 * True only when the page setup limits column width and either there are no settings or none
	 * of one-page-per-sheet, all-columns-in-one-page or fit-to-page is set.
	 */
	private static boolean shouldRenderPage(PictureNonVisual pageSetup, SaveSettings settings)
	{
		if (!pageSetup.isColumnWidthLimited())
		{
			return false;
		}
		if (settings == null)
		{
			return true;
		}
		return !settings.isOnePagePerSheet() && !settings.isAllColumnsInOnePagePerSheet() && !settings.isFitToPage();
	}

	/**
	 * Zoom is a percentage, e.g. 80 becomes 0.8, and it scales the first paper-size value. When
	 * headings print, the row-header width is measured for the 1-based number of the last row,
	 * endRow + 1. The result is the first printable value divided by the zoomed paper width, minus
	 * that header width. A negative printable value is rejected with code 11 before the division.
	 */
	private static double computeAvailableWidth(Worksheet sheet, Box box) throws Exception
	{
		PictureNonVisual pageSetup = sheet.getPageSetup();

		double zoom = pageSetup.getZoom();
		zoom = zoom / 100; // 100 for a percentage.

		double[] paperSize = PageMetrics.getPageSize(sheet);
		double rightRowHeaderWidth = paperSize[0];
		rightRowHeaderWidth = ((double)(rightRowHeaderWidth * zoom));

		RowMetrics headerWidth = null;
		double rowHeaderWidth = 0;
		if (pageSetup.getPrintHeadings())
		{
			// Width of the row header column.
			headerWidth = RowMetrics.measureHeader(box.endRow + 1, sheet.workbookSheets.getDefaultFont());
			rowHeaderWidth = headerWidth.getWidth();
		}

		double headerHeight = 0;
		double footerHeight = 0;
		double leftColumnWidth = 0;
		double rightColumnWidth = 0;
		double[] p = new double[]{0};
		double[] p1 = new double[]{0};
		double[] margins = new double[2];
		PageMetrics.getPaperSize(pageSetup, p, p1);
		margins[0] = p[0];
		margins[1] = p1[0];
		double[] margins2 = new double[]{0};
		double[] marginsY = new double[]{0};
		PageMetrics.getPrintableSize(sheet, margins2, marginsY, margins[0], margins[1]);
		leftColumnWidth = margins2[0];
		rightColumnWidth = marginsY[0];
		// The first printable value is reported as a bad left or right margin, and the second as a
		// bad top or bottom margin.
		if (leftColumnWidth < 0)
		{
			throw new FormatException2(11, "Invalid left or right margin, Left margin in inch: " + pageSetup.getLeftMarginInch() + ", Right margin in inch: " + pageSetup.getRightMarginInch());
		}
		if (rightColumnWidth < 0)
		{
			throw new FormatException2(11, "Invalid top or bottom margin, Top margin in inch: " + pageSetup.getTopMarginInch() + ", Bottom margin in inch: " + pageSetup.getBottomMarginInch());
		}
		double availableWidth = leftColumnWidth / rightRowHeaderWidth - rowHeaderWidth;
		return availableWidth;
	}

	/**
	 * On the first call for a sheet, computes a cap of the available width divided by 72. Every
	 * column in the display range wider than the cap has its original width recorded and is
	 * narrowed to the cap. Example: with a cap of 1.5 and widths 1.0, 2.0 and 3.0, the second and
	 * third columns are recorded and set to 1.5. Later calls only re-apply the cap to the recorded
	 * columns.
	 */
	private void applyRowHeightLimits(Worksheet sheet, SaveSettings settings) throws Exception
	{
		CellsHolder cells = sheet.getCells();
		HashMap overrides = (HashMap)this.rowHeightOverrides.get(sheet.getIndex());
		if (overrides != null)
		{
			Iterator it = overrides.keySet().iterator();
			while (it.hasNext())
			{
				Object row = it.next();
				double newHeight = (double)this.rowHeights.get(sheet.getIndex());
				cells.setColumnWidth(((Integer)row).intValue(), newHeight);
			}
			return;
		}
		// The empty map is stored before the early returns, so a sheet that does not qualify is
		// not evaluated again on later calls.
		overrides = new HashMap();
		this.rowHeightOverrides.put(sheet.getIndex(), overrides);
		PictureNonVisual pageSetup = sheet.getPageSetup();
		if (!shouldRenderPage(pageSetup, settings))
		{
			return;
		}
		CellRange cellRange = cells.getDisplayRange();
		if (cellRange == null)
		{
			return;
		}
		Box box = cellRange.getArea();
		double newHeight = 0;
		double availableWidth = computeAvailableWidth(sheet, box);
		availableWidth = availableWidth / 72;
		newHeight = availableWidth;
		this.rowHeights.put(sheet.getIndex(), newHeight);
		for (int i = box.startColumn; i <= box.endColumn; i++) {
			double rowHeight = cells.getColumnWidth(i, false, 4);
			if (rowHeight > newHeight)
			{
				overrides.put(i, rowHeight);
				cells.setColumnWidth(i, newHeight);
			}
		}
	}

	/**
	 * Writes each recorded original width back. The map itself is kept, so the next restoreSheets
	 * can narrow the same columns again.
	 */
	private void resetRowHeights(Worksheet sheet)
	{
		CellsHolder cells = sheet.getCells();
		HashMap overrides = (HashMap)this.rowHeightOverrides.get(sheet.getIndex());
		if (overrides != null && (overrides.size() > 0))
		{
			Iterator it = overrides.keySet().iterator();
			while (it.hasNext())
			{
				Object row = it.next();
				double newHeight = ((Double)overrides.get(row)).doubleValue();
				cells.setColumnWidth(((Integer)row).intValue(), newHeight);
			}
		}
	}

	/**
	 * Builds the page list for the settings' scope. The order matters: overlays are prepared,
	 * sheets are prepared, and SheetSequencer builds page references using the shared pageWriter's
	 * device, so pageWriter must already be set. All pages share one KioskShow and one
	 * RenderCache. The render state is then removed with restoreAll(true), and later page methods
	 * bring it back through restoreSheets.
	 */
	void renderDocument(SaveSettings settings) throws Exception
	{
        this.finalizeSheets(settings.getScope());
		this.prepareSheets(settings);
		SheetSequencer engine = new SheetSequencer(document, this, settings);
		engine.device = pageWriter.getDevice();
		engine.build();
		KioskShow kiosk = new KioskShow();
		kiosk.setDefaultStyle(document.getStore().getDefaultStyle());
		RenderCache cache = new RenderCache(document, true, true, true);
		kiosk.setCache(cache);
		this.pages = new ArrayList();
		int currentSheet = -1;
		int nextPageNumber = 1;
		for (int i = 0; i < engine.pages.size(); i++)
		{
			PageRef pageRef = (PageRef)engine.pages.get(i);
			Worksheet sheet = document.getSheets().get(pageRef.sheetIndex);
			// Numbering restarts at the sheet's first page number whenever the sheet changes and
			// its setup is not automatic; otherwise it continues. Example: an automatic sheet of 3
			// pages gets 1 to 3, and a following sheet starting at 10 gets 10, 11 and so on.
			if (sheet.getIndex() != currentSheet && !sheet.getPageSetup().isAutoFirstPageNumber())
			{
				nextPageNumber = sheet.getPageSetup().getFirstPageNumber();
			}
			PageItem page = new PageItem(sheet, pageRef, nextPageNumber++, engine.pages.size(), engine.pages, settings, this, i, kiosk);
			currentSheet = sheet.getIndex();
			ContinuationWriter.add(this.pages, page);
		}
		// With no pages at all, a single blank page is added only when the settings allow it;
		// otherwise the list stays empty.
		if (engine.pages.size() == 0 && settings.isOutputBlankPageWhenNothingToPrint())
		{
			PageItem page = this.createBlankPage(settings);
			ContinuationWriter.add(this.pages, page);
		}
		this.restoreAll(true);
	}

	/**
	 * Same as renderDocument but scoped to one sheet, which is prepared with isWholeRange. A
	 * hidden sheet without doWhole falls back to the whole-workbook scope. The sheet parameter is
	 * reused in the loop for each page's sheet.
	 */
	void renderSingleSheet(Worksheet sheet, SaveSettings settings, boolean doWhole) throws Exception
	{
		PageScope scope = new PageScope(sheet.getIndex());
		PageScope wholeWorkbook = new PageScope();
		PageScope useScope = !sheet.isVisible() && !doWhole ? wholeWorkbook : scope;
		this.finalizeSheets(useScope);
		this.prepareSheet(sheet, settings, true);
		SheetSequencer engine = new SheetSequencer(document, this, settings);
		engine.device = pageWriter.getDevice();
		engine.build(useScope);
		KioskShow kiosk = new KioskShow();
		kiosk.setDefaultStyle(document.getStore().getDefaultStyle());
		RenderCache cache = new RenderCache(document, true, true, true);
		kiosk.setCache(cache);
		this.pages = new ArrayList();
		int currentSheet = -1;
		int nextPageNumber = 1;
		for (int i = 0; i < engine.pages.size(); i++)
		{
			PageRef pageRef = (PageRef)engine.pages.get(i);
			sheet = document.getSheets().get(pageRef.sheetIndex);
			if (sheet.getIndex() != currentSheet && !sheet.getPageSetup().isAutoFirstPageNumber())
			{
				nextPageNumber = sheet.getPageSetup().getFirstPageNumber();
			}
			PageItem page = new PageItem(sheet, pageRef, nextPageNumber++, engine.pages.size(), engine.pages, settings, this, i, kiosk);
			currentSheet = sheet.getIndex();
			ContinuationWriter.add(this.pages, page);
		}
		if (engine.pages.size() == 0 && settings.isOutputBlankPageWhenNothingToPrint())
		{
			PageItem page = this.createBlankPage(settings);
			ContinuationWriter.add(this.pages, page);
		}
		this.restoreAll(true);
	}

	/**
	 * Null options, or options of another type, are turned into PaginatedOptions, copying from the
	 * given ones when there are any. Only FormatException2 is traced here; other exceptions pass
	 * through unchanged. The page list is dropped after success, and restoreAll(true) always runs.
	 */
	void saveWithOptions(DocumentStream stream, ExportSettings options) throws Exception
	{
		PaginatedOptions sxwOptions;
		if (options == null)
		{
			sxwOptions = new PaginatedOptions();
		}
		else if (options instanceof PaginatedOptions)
		{
			sxwOptions = (PaginatedOptions)options;
		}
		else
		{
			sxwOptions = new PaginatedOptions();
			sxwOptions.copyFrom(options);
		}
		try
		{
			this.renderPaginatedDocument(stream, sxwOptions);
			this.pages = null;
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		finally {
			this.restoreAll(true);
		}
	}

	/**
	 * Options of another type are copied into a new RevisionMerger. Any exception other than
	 * FormatException2 is rethrown as FormatException2 with code 4.
	 */
	void saveWithPdfOptions(DocumentStream stream, ExportSettings options) throws Exception
	{
		RevisionMerger pdfOptions;
		if (options instanceof RevisionMerger)
		{
			pdfOptions = (RevisionMerger)options;
		}
		else
		{
			pdfOptions = new RevisionMerger();
			pdfOptions.copyFrom(options);
		}
		try
		{
			this.renderPagesInFormat(stream, pdfOptions);
			this.pages = null;
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(true);
		}
	}

	/**
	 * Same wrapping and restore pattern, with ImageOptions; the TIFF device takes its settings
	 * from these options.
	 */
	void saveWithImageOptions(DocumentStream stream, ExportSettings options) throws Exception
	{
		ImageOptions imageoptions;
		if (options instanceof ImageOptions)
		{
			imageoptions = (ImageOptions)options;
		}
		else
		{
			imageoptions = new ImageOptions();
			imageoptions.copyFrom(options);
		}
		try
		{
			this.renderPagesInFormat(stream, imageoptions);
			this.pages = null;
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(true);
		}
	}

	/**
	 * Before rendering, the Word properties are filled from the document properties, with creator
	 * and producer set to NumericValue.getProductName() and the creation time set to now.
	 */
	void saveWithWordOptions(DocumentStream stream, ExportSettings options) throws Exception
	{
		ChartOptions chartoptions;
		if (options instanceof ChartOptions)
		{
			chartoptions = (ChartOptions)options;
		}
		else
		{
			chartoptions = new ChartOptions();
			chartoptions.copyFrom(options);
		}
		try
		{
            WordSaveSettings as = chartoptions.wordSettings;
            DocumentProperties docProperties = document.getDefinedNames();
            as.getProperties().setAuthor(docProperties.getAuthor());
            as.getProperties().setTitle(docProperties.getTitle());
            as.getProperties().setSubject(docProperties.getSubject());
            as.getProperties().setKeywords(docProperties.getKeywords());
            as.getProperties().setCreator(NumericValue.getProductName());
            as.getProperties().setProducer(NumericValue.getProductName());
            as.getProperties().setCreatedTime(DateTimeUtil.now());
			this.renderPagesInFormat(stream, chartoptions);
			this.pages = null;
		}
        catch (FormatException2 ex1) {
            ExceptionTracer.trace(ex1);
            throw ex1;
        }
		catch (Exception ex2) {
            ExceptionTracer.trace(ex2);
            throw new FormatException2(4, ex2.getMessage());
		}
		finally {
			this.restoreAll(true);
		}
	}

	/**
	 * Builds a map from text to DefinedName2, where a later name with the same text replaces an
	 * earlier one. For every sheet of type 1 in scope it resolves the sheet's own hyperlinks, then
	 * the formula-gathered ones in sheetHyperlinks with updateHRef set, then chart hyperlinks,
	 * which have no sheet context.
	 */
	private void collectHyperlinkTargets(PageScope scope)
	{
		// Maps the name of defined names to the defined names
		HashMap definedNames = new HashMap();

		for (Iterator it = document.getSheets().definedNames.iterator(); it.hasNext();)
		{
			DefinedName2 dn = (DefinedName2)it.next();
			definedNames.put(dn.getText(), dn);
		}
		FormulaTokens visibility = scope.resolve(document.getSheets());
		hyperlinkTargets = new HashMap();
		for (int sheetIndex = 0; sheetIndex < document.getSheets().getCount(); sheetIndex++)
		{
			Worksheet sheet = document.getSheets().get(sheetIndex);
			if (sheet.getType() != 1)
			{
				continue;
			}
			if (!visibility.contains(sheetIndex))
			{
				continue;
			}

			for (int i = 0; i < sheet.hyperlinks.getCount(); i++)
			{
				PdfFormat link = sheet.hyperlinks.get(i);
				this.resolveHyperlink(definedNames, link, sheet, false);
			}

			if (sheetHyperlinks != null)
			{
				PdfOptions linksOptions = sheetHyperlinks[sheetIndex];
				if (linksOptions != null)
				{
					for (int i = 0; i < linksOptions.getCount(); i++)
					{
						PdfFormat link = linksOptions.get(i);
						this.resolveHyperlink(definedNames, link, sheet, true);
					}
				}
			}

			if (sheet.hasCharts())
			{
				for (Iterator it = sheet.charts.iterator(); it.hasNext();)
				{
					PdfFormat format = ((ChartRecord)it.next()).getHyperlink();
					if (format != null)
					{
						this.resolveHyperlink(definedNames, format, null, false);
					}
				}
			}
		}
	}

	/**
	 * Links that are already resolved or have no address are skipped. The address is lower-cased
	 * and split at its last '!' only when that is not the first character. A single-cell address
	 * on a known sheet resolves to that cell. Anything else, or a failure while resolving the
	 * cell, falls through to a defined-name lookup. That lookup is scoped to the named sheet, or
	 * to -1 when there is no sheet prefix or the sheet was not found.
	 */
	private void resolveHyperlink(HashMap definedNames, PdfFormat link, Worksheet sheetContext, boolean updateHRef)
	{
		if (hyperlinkTargets.get(link) != null)
		{
			return;
		}
		if (link.getAddress() == null)
		{
			return;
		}
		String target = link.getAddress().toLowerCase();
		int sheetIndex = -1;
		String address = target;
		int pos = address.lastIndexOf('!');
		if (pos > 0)
		{
			String sheetName = address.substring(0, 0 + pos);
			address = address.substring(pos + 1);
			// Quotes are removed by dropping the first and last character. Example: "'my
			// sheet'!$b$2" gives the sheet "my sheet" and the address "$b$2", which becomes "b2"
			// once the '$' signs are removed.
			if (sheetName.charAt(0) == '\'')
			{
				sheetName = sheetName.substring(1, 1 + (sheetName.length() - 2));
			}
			Worksheet gridSheet = document.getSheets().getByName(sheetName);
			if (gridSheet != null)
			{
				sheetIndex = gridSheet.getIndex();
			}
			if (!StringComparer.isNullOrEmpty(address) && address.indexOf(':') == -1)
			{
				if (gridSheet != null && ReferenceChecker.isCellName(address))
				{
					if (gridSheet != null)
					{
						try
						{
							String cellName = StringComparer.replace(address, "$", "");
							int[] r = new int[]{ 0 };
							int[] c = new int[]{ 0 };
							NumberConverter.parseCellName(cellName, r, c);
							int rowIndex = r[0];
							int colIndex = c[0];
							CellData targetCell = gridSheet.getCells().getCell(rowIndex, colIndex, false);
							hyperlinkTargets.put(link, targetCell);
							// With a sheet context, every cell in the link's own area is fetched,
							// and each one is added to the link when updateHRef is set.
							if (sheetContext != null)
							{
								RowCollection rowCollection = sheetContext.getCells().getRowCollection();
								Box box = link.getArea();
								int startRow = box.startRow;
								int endRow = box.endRow;
								int startColumn = box.startColumn;
								int endColumn = box.endColumn;
								for (int row = startRow; row <= endRow; row++)
								{
									RowData rd = rowCollection.getRow(row, false, true, false);
									for (int col = startColumn; col <= endColumn; col++)
									{
										CellData cd = rd.getCell(col);
										if (updateHRef)
										{
											link.addCell(cd);
										}
									}
								}
							}
							return;
						}

						catch (Exception ex)
						{
						}
					}
				}
			}
		}
		int index = document.getSheets().definedNames.find(address, sheetIndex, true);
		if (index != -1)
		{
			DefinedName2 dn = document.getSheets().definedNames.get(index);
			CellRange[] cellRanges = dn.getRanges();
			if (cellRanges == null || cellRanges.length == 0)
			{
				return;
			}
			// Only the first range of the name is used, and the target is its top-left cell.
			CellRange range = cellRanges[0];
			Worksheet fromSheet = range.getWorksheet();
			int sheetIdentifier = fromSheet.getIndex();
			int rowIndex = range.getFirstRow();
			int colIndex = range.getFirstColumn();
			Worksheet asset = document.getSheets().get(sheetIdentifier);
			CellData targetCell = asset.getCells().getCell(rowIndex, colIndex, false);
			if (hyperlinkTargets.get(link) == null)
			{
				hyperlinkTargets.put(link, targetCell);
			}
		}
	}

	/**
	 * The PDF export pipeline. Formula hyperlinks are gathered first, while multithreaded
	 * calculation is switched off. The PDF settings are then filled from the document properties.
	 * Hyperlink targets and outline nodes are collected and sheets are prepared. Pages are
	 * rendered one by one through a wrapper that is flushed after each page. Link destinations and
	 * bookmarks are patched before the writer is finished.
	 */
	private void renderPaginatedDocument(DocumentStream stream, PaginatedOptions sxwOptions) throws Exception
	{
		if (document.session.hasFormulas() || document.session.hasExternalLinks())
		{
			sheetHyperlinks = new PdfOptions[savedStates.length];
			boolean wasMultiThreaded = document.store.calculation.isMultiThreaded();
			document.store.calculation.setMultiThreaded(false);
			MarkerC visitor = new MarkerC();
			visitor.hyperlinkCollector = new SheetMapHolder(sheetHyperlinks);
			visitor.setIgnoreError(false);
			// With calculation requested, a forced full calculation feeds the visitor. Otherwise
			// the formulas of type-1 sheets are visited without recalculation, last sheet first.
			if (sxwOptions.isCalculateFormulas())
			{
				document.setForceFullCalculation(true);
				document.calculate(visitor);
			}
			else
			{
				visitor.setRecursive(false);
				Context context = document.session.createContext(visitor);
				SheetVisitor multiVisitor = new SheetVisitor(sheetHyperlinks, context);
				multiVisitor.setSheetType(1);

				for (int i = savedStates.length - 1; i > -1; i--)
				{
					Worksheet sheet = document.getSheets().get(i);
					if (sheet.getType() != 1)
					{
						continue;
					}
					multiVisitor.setSheet(sheet);
					sheet.getCells().formulas.accept(multiVisitor);
				}
			}
			document.store.calculation.setMultiThreaded(wasMultiThreaded);
		}

		PdfSaveSettings saveOptions = sxwOptions.pdfSettings;

		// Document properties.
		DocumentProperties docProperties = document.getDefinedNames();
		saveOptions.setAuthor(docProperties.getAuthor());
		saveOptions.setTitle(docProperties.getTitle());
		saveOptions.setSubject(docProperties.getSubject());
		saveOptions.setKeywords(docProperties.getKeywords());
		saveOptions.setComments(docProperties.getComments());
		saveOptions.setLanguage(this.mapLanguage(document.getRange().getCulture()
				.getName()));

		// Bit 0 of the FeatureChecker result decides whether a caller-supplied creation time is
		// used; when the bit is set, or when no time was given, the current time is written.
		int passwordMode = new FeatureChecker().check(document, 1, 13) & 1;

		if (sxwOptions.getCreatedTime() != null && passwordMode == 0)
		{
			saveOptions.setCreatedTime(sxwOptions.getCreatedTime());
		}
		else
		{
			saveOptions.setCreatedTime(DateTimeUtil.now());
		}

		// When custom-property export is enabled and tables exist, each table's name and value
		// become a custom property.
		if (saveOptions.getCustomPropertiesExport() != 0 && document.getSheets().getTables() != null)
		{
			saveOptions.setCustomProperties(new HashMap());
			for (Object table : document.getSheets().getTables())
			{
				Table workbookObj = (Table)table;
				saveOptions.getCustomProperties().put(workbookObj.getName(), workbookObj.getValue());
			}
		}
		StreamWrapper wrapper = new StreamWrapper(stream);
		SaveSettings settings = sxwOptions.settings;
		settings.deviceType = 0x0D;
		settings.setPrintingPageType(sxwOptions.getPrintingPageType());
		DeviceSettings bwData = settings.createDeviceSettings(document.getSheets().getDefaultFont().getName());
		PdfDevice pdfRenderer = new PdfDevice(bwData, wrapper, saveOptions);
		pdfRenderer.setEmfRendering(settings.getEmfRenderSetting() == 1);
		pageWriter = new PageWriter(pdfRenderer);
		pageWriter.setStartPage(settings.getPageIndex());
		// Targets are collected before any page is created, because every page is handed this map.
		this.collectHyperlinkTargets(settings.getScope());
		this.finalizeSheets(settings.getScope());
		this.prepareSheets(settings);
		this.collectOutlineNodes(saveOptions.getBookmark());

		// Encryption is attached to the PDF document before any page is rendered.
		if (saveOptions.getSecurityOptions() != null)
		{
			saveOptions.setEncryption(new PdfEncryption(pdfRenderer.getDocument(), saveOptions.getSecurityOptions()));
			saveOptions.getEncryption().apply();
		}

		SheetSequencer engine = new SheetSequencer(document, this, settings);
		engine.device = pageWriter.getDevice();
		engine.build();
		KioskShow kiosk = new KioskShow();
		kiosk.setDefaultStyle(document.getStore().getDefaultStyle());
		RenderCache cache = new RenderCache(document, true, true, true);
		kiosk.setCache(cache);
		int currentSheet = -1;
		int currentSequence = -1;
		int nextPageNumber = 1;
		int pageCount = engine.pages.size();
		PageRef from = null;
		// A start page within the range (other than 0) fixes its sheet; pages of earlier sheets
		// are then skipped unless the sequencer allows earlier sheets.
		if (settings.getPageIndex() > 0 && settings.getPageIndex() < pageCount)
		{
			from = (PageRef)engine.pages.get(settings.getPageIndex());
		}
		for (int i = 0; i < pageCount; i++)
		{
			// Stops after the requested count, counted from the start index. Example: start 2 and
			// count 3 stop when i reaches 5.
			if (i - settings.getPageIndex() >= settings.getPageCount())
			{
				break;
			}

			PageRef pageRef = (PageRef)engine.pages.get(i);

			// Skip pages of sheets before the first requested page.
			if (from != null && pageRef.sheetIndex < from.sheetIndex && !engine.allowEarlierSheets)
			{
				continue;
			}

			// The callback may reject a page; the writer's start page is then moved past it. After
			// rendering, the start page is moved back to the requested index if it was moved
			// beyond it, and pageEndSaving can stop the loop.
			if (settings.getPageSavingCallback() != null)
			{
				if (i >= settings.getPageIndex())
				{
					PageProgress progress = new PageProgress(i, pageCount);
					settings.getPageSavingCallback().pageStartSaving(progress);
					if (!progress.isToOutput())
					{
						pageWriter.setStartPage(i + 1);
					}
				}
			}

			// A new section starts when the sheet changes, or within one sheet when both sequence
			// numbers are known and differ.
			if (pageRef.sheetIndex != currentSheet && currentSheet != -1)
			{
				pageWriter.newSection();
			}
			else if (pageRef.sheetIndex == currentSheet && currentSequence != -1 && pageRef.sequence != -1)
			{
				if (pageRef.sequence != currentSequence)
				{
					pageWriter.newSection();
				}
			}
			if (i % 200 == 0 && i != 0)
			{
				long currenMemory = MemoryMonitor.getUsedMemory(false);
				if (currenMemory - memoryMark > (long)100000000)
				{
					memoryMark = currenMemory;
					MemoryMonitor.collect();
					MemoryMonitor.waitForPendingFinalizers();
				}
			}
			Worksheet sheet = document.getSheets().get(pageRef.sheetIndex);
			if (pageRef.sheetIndex != currentSheet && !sheet.getPageSetup().isAutoFirstPageNumber())
			{
				nextPageNumber = sheet.getPageSetup().getFirstPageNumber();
			}

			// Every page shares the same link and outline maps, which are filled as pages render
			// and read afterwards by applyPendingLinks.
			PageItem page = new PageItem(sheet, pageRef, nextPageNumber++, engine.pages.size(), engine.pages, settings, this, i, kiosk);
			page.hyperlinkTargets = hyperlinkTargets;
			page.outlineNodes = visitedNodes;
			page.linkCells = cellMap;
			page.linkDestinations = keyNames;
			page.linkAnnotations = styleMap;
			pageWriter.render(page);
			currentSheet = pageRef.sheetIndex;
			currentSequence = pageRef.sequence;
			wrapper.flush();
			page = null;
			// Cancellation returns at once; links, bookmarks, finishing the writer and closing the
			// wrapper are not done here.
			if (document.progress.isCancelled())
			{
				return;
			}

			if (settings.getPageSavingCallback() != null)
			{
				if (i >= settings.getPageIndex())
				{
					if (pageWriter.getStartPage() > settings.getPageIndex())
					{
						pageWriter.setStartPage(settings.getPageIndex());
					}
					SizedOptions eventArgs = new SizedOptions(i, pageCount);
					settings.getPageSavingCallback().pageEndSaving(eventArgs);
					if (!eventArgs.hasMorePages())
					{
						break;
					}
				}
			}
		}
		// An empty result is an error with code 6 unless blank output is allowed, in which case
		// one blank page is rendered.
		if (engine.pages.size() == 0)
		{
			if (!settings.isOutputBlankPageWhenNothingToPrint())
			{
				throw new FormatException2(6, "There is nothing to output/print.");
			}
			PageItem page = this.createBlankPage(settings);
			pageWriter.render(page);
		}
		this.applyPendingLinks();
		this.applyBookmarks(saveOptions);
		pageWriter.finish();
		wrapper.flush();
		wrapper.close();
		// Later per-page calls need a writer assigned again.
		pageWriter = null;
	}

	/**
	 * Same page loop as renderPaginatedDocument, without hyperlink, bookmark or wrapper handling.
	 * Save format 20 gives EMF, 0x401 gives TIFF and 0x402 gives DOCX; the last two cast the
	 * options, so the options type must match the format. Any other format fails with code 6.
	 */
	private void renderPagesInFormat(DocumentStream stream, ChildNode options) throws Exception
	{
		SaveSettings settings = options.settings;
		settings.setPrintingPageType(options.getPrintingPageType());
		DeviceSettings bwData = settings.createDeviceSettings(document.getSheets().getDefaultFont().getName());

		RenderDevice fileWriter = null;
		switch (options.getSaveFormat())
		{
		case 20:
			fileWriter = new EmfDevice(bwData, stream);
			break;
		case 0x401:
			fileWriter = new TiffDevice(bwData, stream, ((ImageOptions)options).tiffSettings);
			break;
		case 0x402:
			fileWriter = new DocxDevice(bwData, stream, ((ChartOptions)options).wordSettings);
			break;
		default:
			throw new FormatException2(6, "Paginated SaveOptions is not right.");
		}
		fileWriter.setEmfRendering(settings.getEmfRenderSetting() == 1);
		pageWriter = new PageWriter(fileWriter);
		pageWriter.setStartPage(settings.getPageIndex());

		// Overlays of sheets in scope are prepared before the sheets are prepared, as
		// finalizeSheets does.
		final FormulaTokens gridVisibility = settings.getScope().resolve(document.getSheets());
		for (int index = 0; index < savedStates.length; index++)
		{
			Worksheet sheet = document.getSheets().get(index);
			if (!gridVisibility.contains(sheet.getIndex()))
			{
				continue;
			}
			if (sheet.hasOverlays())
			{
				for (int overlayIndex = 0; overlayIndex < sheet.overlays.getCount(); overlayIndex++)
				{
					if (!sheet.overlays.get(overlayIndex).ready)
					{
						sheet.overlays.get(overlayIndex).prepare();
					}
				}
			}
		}
		this.prepareSheets(settings);

		SheetSequencer engine = new SheetSequencer(document, this, settings);
		engine.device = pageWriter.getDevice();
		engine.build();
		KioskShow kiosk = new KioskShow();
		kiosk.setDefaultStyle(document.getStore().getDefaultStyle());
		RenderCache cache = new RenderCache(document, true, true, true);
		kiosk.setCache(cache);
		int currentSheet = -1;
		int currentSequence = -1;
		int nextPageNumber = 1;
		int pageCount = engine.pages.size();
		PageRef from = null;
		if (settings.getPageIndex() > 0 && settings.getPageIndex() < pageCount)
		{
			from = (PageRef)engine.pages.get(settings.getPageIndex());
		}
		for (int i = 0; i < pageCount; i++)
		{
			if (i - settings.getPageIndex() >= settings.getPageCount())
			{
				break;
			}

			PageRef pageRef = (PageRef)engine.pages.get(i);

			// Skip pages of sheets before the first requested page.
			if (from != null && pageRef.sheetIndex < from.sheetIndex && !engine.allowEarlierSheets)
			{
				continue;
			}

			if (settings.getPageSavingCallback() != null)
			{
				if (i >= settings.getPageIndex())
				{
					PageProgress progress = new PageProgress(i, pageCount);
					settings.getPageSavingCallback().pageStartSaving(progress);
					if (!progress.isToOutput())
					{
						pageWriter.setStartPage(i + 1);
					}
				}
			}

			if (pageRef.sheetIndex != currentSheet && currentSheet != -1)
			{
				pageWriter.newSection();
			}
			else if (pageRef.sheetIndex == currentSheet && currentSequence != -1 && pageRef.sequence != -1)
			{
				if (pageRef.sequence != currentSequence)
				{
					pageWriter.newSection();
				}
			}

			if (i % 200 == 0 && i != 0)
			{
				long currenMemory = MemoryMonitor.getUsedMemory(false);
				if (currenMemory - memoryMark > (long)100000000)
				{
					memoryMark = currenMemory;
					MemoryMonitor.collect();
					MemoryMonitor.waitForPendingFinalizers();
				}
			}

			Worksheet sheet = document.getSheets().get(pageRef.sheetIndex);
			if (pageRef.sheetIndex != currentSheet && !sheet.getPageSetup().isAutoFirstPageNumber())
			{
				nextPageNumber = sheet.getPageSetup().getFirstPageNumber();
			}
			PageItem page = new PageItem(sheet, pageRef, nextPageNumber++, engine.pages.size(), engine.pages, settings, this, i, kiosk);
			pageWriter.render(page);
			currentSheet = pageRef.sheetIndex;
			currentSequence = pageRef.sequence;
			page = null;
			if (document.progress.isCancelled())
			{
				return;
			}

			if (settings.getPageSavingCallback() != null)
			{
				if (i >= settings.getPageIndex())
				{
					if (pageWriter.getStartPage() > settings.getPageIndex())
					{
						pageWriter.setStartPage(settings.getPageIndex());
					}
					SizedOptions eventArgs = new SizedOptions(i, pageCount);
					settings.getPageSavingCallback().pageEndSaving(eventArgs);
					if (!eventArgs.hasMorePages())
					{
						break;
					}
				}
			}
		}
		if (engine.pages.size() == 0)
		{
			if (!settings.isOutputBlankPageWhenNothingToPrint())
			{
				throw new FormatException2(6, "There is nothing to output/print.");
			}
			PageItem page = this.createBlankPage(settings);
			pageWriter.render(page);
		}
		pageWriter.finish();
		pageWriter = null;
	}

	/**
	 * The preset size is used only when the workbook has no sheets. Otherwise the first sheet's
	 * paper size, returned through the two single-element arrays, replaces it.
	 */
	private PageItem createBlankPage(SaveSettings settings)
	{
		double width = 8.267716535433072;
		double height = 11.692913385826772;
		if (document != null && document.getSheets().getCount() > 0)
		{
			Worksheet sheet = document.getSheets().get(0);
			PictureNonVisual pageSetup = sheet.getPageSetup();
			double[] p1 = new double[]{ width };
			double[] p2 = new double[]{ height };
			PageMetrics.getPaperSize(pageSetup, p1, p2);
			width = p1[0];
			height = p2[0];

		}
		return PageItem.createBlank(width, height, settings, this);
	}

	/**
	 * Runs only for a PDF device and only when cellMap is not empty. Each key's cell gives a
	 * destination string such as "3_72.5_540", read as page 3, x 72.5 and y 540. Every named
	 * action (type 0) with the annotation's name, and the annotation itself, get that destination.
	 * A page destination is registered under the name only if none exists yet.
	 */
	private void applyPendingLinks()
	{
		if (!(pageWriter.getDevice() instanceof PdfDevice))
		{
			return;
		}

		if (cellMap == null || cellMap.size() <= 0)
		{
			return;
		}

		PdfDevice pdfRenderer = (PdfDevice)pageWriter.getDevice();
		PdfDocument bookmarks = pdfRenderer.getDocument();
		Iterator it = cellMap.keySet().iterator();
		while (it.hasNext())
		{
			Object keyName = it.next();
			CellData cd = (CellData)cellMap.get(keyName);

			String navto = (String)keyNames.get(cd);
			if (navto != null && (navto.length() > 0))
			{
				String[] linkItems = StringComparer.split(navto, '_');
				int page = IntConverter.parse(linkItems[0]);
				float x = Float.parseFloat(linkItems[1]);
				float y = Float.parseFloat(linkItems[2]);

				LinkAnnotation style = (LinkAnnotation)styleMap.get(keyName);

				ArrayList iter = (ArrayList)bookmarks.getLinks().actions;
				for (int i = 0; i < iter.size(); i++)
				{
					PdfAction curAct = (PdfAction)iter.get(i);
					if (curAct.getType() == 0)
					{
						NamedAction extAct = (NamedAction)curAct;
						if (StringComparer.areEqual(extAct.getName(), style.getName()))
						{
							extAct.setDestination((String)keyNames.get(cd));
						}
					}
				}
				style.setDestination((String)keyNames.get(cd));
				if (bookmarks.getLinks().destinations.get(style.getName()) == null)
				{
					bookmarks.getLinks().destinations.put(style.getName(), new PageDestination(page, new PointF(x, y), bookmarks.getCatalog()));
				}
			}
		}
	}

	/**
	 * Adds the whole bookmark tree to the PDF outlines, starting at level 0.
	 */
	private void applyBookmarks(PdfSaveSettings initialOptions)
	{
		if (initialOptions.getBookmark() == null)
		{
			return;
		}

		this.addOutlineEntry(initialOptions.getBookmark(), 0);
	}

	/**
	 * Depth-first walk that records every node of the tree, the root included.
	 */
	private void collectOutlineNodes(OutlineNode node)
	{
		if (node == null)
		{
			return;
		}
		visitedNodes.put(node, null);
		if ((node != null) && (node.getChildren() != null) && (node.getChildren().size() > 0))
		{
			for (Iterator it = node.getChildren().iterator(); it.hasNext();)
			{
				OutlineNode subNode = (OutlineNode)it.next();
				this.collectOutlineNodes(subNode);
			}
		}
	}

	/**
	 * A node with empty text adds no entry, and its children stay at its own level (level is
	 * decreased and then increased again). A node with text but no destination is skipped together
	 * with its whole subtree. A node with a destination name adds an outline entry that refers to
	 * that name, and registers the name with the page destination.
	 */
	private void addOutlineEntry(OutlineNode node, int level)
	{
		if (node != null)
		{
			if (StringComparer.isNullOrEmpty(node.getText()))
			{
				level--;
			}
			else if (!node.hasDestination())
			{
				return;
			}
			else
			{
				PdfDocument bookmarks = ((PdfDevice)this.pageWriter.getDevice()).getDocument();
				PageDestination action = new PageDestination(node.pageIndex, node.position, bookmarks.getCatalog());
				if (StringComparer.isNullOrEmpty(node.getDestinationName()))
				{
					bookmarks.getOutlines().add(node.getText(), level, action, node.isOpen());
				}
				else
				{
					NamedDestination link = new NamedDestination(bookmarks.getCatalog(), node.getDestinationName());
					bookmarks.getOutlines().add(node.getText(), level, link, node.isOpen());
					bookmarks.getNames().getDestinations().add(node.getDestinationName(), action);
				}
			}
			if ((node.getChildren() != null) && (node.getChildren().size() > 0))
			{
				level++;
				for (Iterator it = node.getChildren().iterator(); it.hasNext();)
				{
					this.addOutlineEntry((OutlineNode)it.next(), level);
				}
			}
		}
	}

	/**
	 * Chinese cultures map to "zh", Japanese to "ja", and every other culture to "en-US".
	 */
	private String mapLanguage(String language)
	{
		if (LanguageDetector.isChinese(language))
		{
			return "zh";
		}
		if (LanguageDetector.isJapanese(language))
		{
			return "ja";
		}
		return "en-US";
	}

	/**
	 * Prepares every overlay that is not ready on the sheets in scope, so that pagination sees
	 * them ready.
	 */
	private void finalizeSheets(PageScope scope)
	{
		FormulaTokens visibility = scope.resolve(document.getSheets());
		for (Iterator it = document.getSheets().iterator(); it.hasNext();)
		{
			Worksheet sheet = (Worksheet)it.next();
			if (!visibility.contains(sheet.getIndex()))
			{
				continue;
			}
			if (sheet.hasOverlays())
			{
				for (int overlayIndex = 0; overlayIndex < sheet.overlays.getCount(); overlayIndex++)
				{
					if (!sheet.overlays.get(overlayIndex).ready)
					{
						sheet.overlays.get(overlayIndex).prepare();
					}
				}
			}
		}
	}
}
