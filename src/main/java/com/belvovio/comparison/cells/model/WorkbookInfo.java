/*
 * Wraps a loaded spreadsheet workbook as a comparison source and runs cell comparisons against one
 * or more other workbooks. The Document constructor loads the workbook, builds one PageInfo per
 * sheet from the rendered page size, detects a format code from the raw stream and records the
 * content length. compareWith and compareWithAll then report metered usage, prepare the
 * CompareOptions and run CellComparer over this workbook and the targets. compareWithAll merges
 * the per-target change lists with CellSectionMerger. Both methods wrap the changes in a
 * CellComparisonResult that carries the detected format code. Sheets are exposed as fresh
 * WorksheetInfo wrappers built on each getSheets call.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.cells.CellChangeFactory;
import com.belvovio.comparison.cells.CellComparisonResult;
import com.belvovio.comparison.cells.WorkbookLoader;
import com.belvovio.comparison.cells.model.changes.CellBlock;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.WorkbookChange;
import com.belvovio.comparison.cells.model.changes.WorksheetChange;
import com.belvovio.comparison.cells.diff.CellComparer;
import com.belvovio.comparison.cells.diff.CellSectionMerger;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.interfaces.IDocumentInfo;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.sheet.layout.PageRenderer2;
import com.belvovio.comparison.internal.sheet.layout.SaveSettings;
import com.belvovio.comparison.internal.sheet.layout.Workbook;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.license.Metered;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.FileAuthorMetadata;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.utils.TimeStamp;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WorkbookInfo extends WorkbookChange implements IDocumentInfo
{
	private final Workbook workbook;
	/**
	 * Content length of the source document in bytes; getTimestamp returns it, and the compare
	 * methods add it up for metering.
	 */
	private long byteSize;
	/**
	 * Code found by detectFormatCode and passed unchanged into every CellComparisonResult.
	 */
	private int formatCode;
	private int pageOffset;
	private FileType fileType;
	private int pageCount;
	private long size;
	private List<PageInfo> pagesInfo;

	public WorkbookInfo(final Document document)
	{
		// The delegated constructor has already filled pagesInfo, so the loop below can rescale
		// it, and this second stream is opened only for format detection.
		this(WorkbookLoader.loadWorkbook(document));
		try (InputStream stream = document.openStream())
		{
			this.formatCode = detectFormatCode(stream, document.getPassword());
		}
		catch (IOException ex)
		{ 
			ComparisonLogger.error("9a6d5c3865fc");
			// The stream is closed by try-with-resources; a failure to open or close it is logged
			// and rethrown unchecked.
			throw new ComparisonException(ex);	
		}
		this.byteSize = document.getContentLength();
		this.setSize(this.byteSize);
		// The screen size is 600 by 600, so each page ends at least 300 wide or 300 high, as
		// traced in fitToPage.
		for (PageInfo page : this.pagesInfo)
		{
			fitToPage((int) page.getWidth(), (int) page.getHeight(), 600, 600, page);
		}
	}
	
	public WorkbookInfo(final Workbook workbook)
	{
		this.workbook = workbook;
		setPageCount(this.workbook.getSheets().getCount());
		setFileType(resolveFileType());
		this.setStyleChanges(new ArrayList<>());
		loadPagesInfo(workbook);
	}

	/**
	 * Walks the change tree depth first, recursing into the children of every CellBlock, and
	 * stamps each inserted, deleted or restyled change with the given author. Unchanged leaves are
	 * skipped, but their children are still visited.
	 */
	private static void setChangeAuthors(List<ComparisonChange> changes, String author)
	{
		for (int i = 0; i < changes.size(); i++)
		{
			if (changes.get(i).getChangeType() == ChangeType.DELETED ||
				changes.get(i).getChangeType() == ChangeType.INSERTED ||
				!changes.get(i).getStyleChanges().isEmpty())
			{
				setAuthorOnChange(changes.get(i), author);
			}

			if (changes.get(i) instanceof CellBlock)
			{
				if (!((CellBlock)changes.get(i)).getChildChanges().isEmpty())
				{
					setChangeAuthors(((CellBlock)changes.get(i)).getChildChanges(), author);
				}
			}
		}
	}

	private static void setAuthorOnChange(ComparisonChange change, String author)
	{
		// INSERTED is tested first, so an inserted change that also has style changes only gets
		// the author, never the label list.
		if (change.getChangeType() == ChangeType.INSERTED)
		{
			change.setAuthor(author);
		}
		else if (change.getChangeType() == ChangeType.DELETED || !change.getStyleChanges().isEmpty())
		{
			// Deleted or restyled changes carry the author as a one-item mutable label list rather
			// than in the author field.
			change.setLabels(new ArrayList<>(Collections.singletonList(author)));
		}
	}

	/**
	 * Detects the spreadsheet format code of the given stream.
	 */
	private static int detectFormatCode(InputStream stream, String password)
	{
		// The detected type name is upper-cased and parsed by Utils.parseSpreadsheetFormat; the
		// password is passed so detection can read protected files.
		com.belvovio.comparison.internal.c.b.a.a.b formatDetector = new com.belvovio.comparison.internal.c.b.a.a.b();
		try
		{
			return Utils.parseSpreadsheetFormat(com.belvovio.comparison.internal.c.g.f.domain.FileType.getName(formatDetector.a(new ReadOnlyStream(stream), password)).toUpperCase());
		}
		catch (Exception ex)
		{
			// Any failure, including an unrecognised name, is logged and yields the fixed code 6
			// rather than stopping the load.
			ComparisonLogger.error(ex, "03128ffbc7ba");
			return 6;
		}
	}

	@Override
	public String getKindName()
	{
		return "Workbook";
	}

	@Override
	public List<WorksheetChange> getSheets()
	{
		List<WorksheetChange> sheets = new ArrayList<WorksheetChange>();
		for (Iterator iterator = this.workbook.getSheets().iterator(); iterator.hasNext();)
		{
			Worksheet worksheet = (Worksheet) iterator.next();
			sheets.add(new WorksheetInfo(worksheet));
		}
		return sheets;
	}

	@Override
	public long getTimestamp()
	{
		// Returns the byte size rather than a time; the compare methods read a target's size
		// through this method.
		return this.byteSize;
	}

	@Override
	public FileAuthorMetadata getAuthorMetadata()
	{
		FileAuthorMetadata meta = new FileAuthorMetadata();
		meta.setAuthor(workbook.getDefinedNames().getAuthor());
		meta.setLastSaveBy(workbook.getDefinedNames().getLastSavedBy());
		meta.setCompany(workbook.getDefinedNames().getCompany());
		meta.setCreatedTime2(TimeStamp.fromDateTime(workbook.getDefinedNames().getCreatedTime()).toDate());
		meta.setLastSaveTime2(TimeStamp.fromDateTime(workbook.getDefinedNames().getLastSaveTime()).toDate());
		meta.setLastPrintTime2(TimeStamp.fromDateTime(workbook.getDefinedNames().getLastPrintTime()).toDate());
		return meta;
	}
	
	public ComparisonResult compareWith(final WorkbookChange target, final CompareOptions options, final SaveOptions saveOptions)
	{
		if (License.isMetered())
		{
			// Metered usage is in megabytes, for example a 1,048,576 byte source plus a 524,288
			// byte target reports 1.5.
			double byteSize = (this.byteSize + target.getTimestamp()) / 1048576.0;
			Metered.setConsumedQuantity(byteSize);
			Metered.reportConsumptionBlocks(byteSize);
			com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
		}

		// Both documents' full text is concatenated into the options as ignore characters before
		// the comparer is built from those options.
		options.setIgnoreCharacters(StringUtil.concat(getText(), target.getText()));

        // Metadata is picked before comparing, according to the clone type in saveOptions.
        options.setSavedMetaData2(getTheRightMeta(saveOptions, Collections.singletonList(target)));

		CellComparer differ = new CellComparer(options);
		ComparisonLogger.trace("Start comparing document.");
		List<ComparisonChange> changes = differ.compare(
				new ArrayList<>(Collections.singletonList(this)),
				new ArrayList<>(Collections.singletonList(target)),
				options,
				new CellChangeFactory());

		ComparisonLogger.trace("End comparing document.");

		// The target's getFileName value, which is its last-saved-by name, becomes the author or
		// label on the resulting changes.
		setChangeAuthors(changes, target.getFileName());

		return new CellComparisonResult(options, changes, formatCode);
	}

	public ComparisonResult compareWithAll(final List<? extends WorkbookChange> targets, final CompareOptions options, final SaveOptions saveOptions)
	{
		if (License.isMetered())
		{
			// Sizes of all targets plus this source are summed before conversion to megabytes, so
			// usage is reported once for the whole batch.
			long byteSize = 0;
			for (WorkbookChange wie :
					targets)
			{
				byteSize += wie.getTimestamp();
			}

			byteSize += this.byteSize;

			double megabytes = byteSize / 1048576.0;//1 048 576 B = 1 MB
			Metered.setConsumedQuantity(megabytes);
			Metered.reportConsumptionBlocks(megabytes);
			com.belvovio.comparison.internal.c.g.f.l.a.b.f.Byj().Byn();
		}

        // With the TARGET clone type only the first target's metadata is used.
        options.setSavedMetaData2(getTheRightMeta(saveOptions, targets));

		List<List<ComparisonChange>> changesList = new ArrayList<>();

		WorkbookChange[] sources = new WorkbookChange[]{this};

		// Each target is compared separately against this workbook alone, and the ignore
		// characters are reset for every pair. Unlike compareWith, no authors or labels are set on
		// these changes.
		for (WorkbookChange target : targets)
		{
			options.setIgnoreCharacters(getText() + target.getText());
			CellComparer differ = new CellComparer(options);
			changesList.add(differ.compare(Arrays.asList(sources), Collections.singletonList(target), options, new CellChangeFactory()));
		}

		ComparisonLogger.trace("comparing {} documents", targets.size());

		// The merger gets a new default CompareOptions, not the caller's options.
		CellSectionMerger merger = new CellSectionMerger(new CompareOptions(), new CellChangeFactory());

		ComparisonLogger.trace("Started multi-comparing cells documents");

		List<ComparisonChange> mergedChangeList = merger.merge(changesList);

		ComparisonLogger.trace("Finished multi-comparing cells documents");

        return new CellComparisonResult(options, mergedChangeList, formatCode);
	}

	@Override
	public String getText()
	{
		// Each sheet's text is followed by one space, so two sheets "a" and "b" give "a b ". Each
		// call rebuilds the sheet wrappers and their text.
		String allText = StringUtil.EMPTY;
		for (WorksheetChange sheet : getSheets())
		{
			allText = StringUtil.append(allText, StringUtil.concat(sheet.getTextContent(), " "));
		}
		return allText;
	}

	@Override
	public Object getNativeObject()
	{
		return this.workbook;
	}

	@Override
	public List<ComparisonChange> getChangeList()
	{
		// Returns a new list, so callers can change it without touching the workbook.
		return new ArrayList<ComparisonChange>(getSheets());
	}

	@Override
	public String getFileName()
	{
        // Falls back to a fixed text when the workbook has no last-saved-by value; this name is
        // used as the change author in compareWith.
        if (this.workbook.getDefinedNames().getLastSavedBy() == null)
        {
            return "Authors does not exist.";
        }
        else
        {
            return this.workbook.getDefinedNames().getLastSavedBy();
        }
	}

	/**
	 * Scales the page up so that it covers at least half of the given screen size.
	 */
	private static void fitToPage(int pageWidth, int pageHeight, int screenWidth, int screenHeight, PageInfo pageSettings)
	{
		// For a 600 by 600 screen the minimum is 300 by 300. A 200 by 400 page gives scale
		// max(1.5, 0.75) = 1.5 and becomes 300 by 600. A 1 by 1 placeholder page becomes 300 by
		// 300.
		int screenMinWidth = screenWidth / 2;
		int screenMinHeight = screenHeight / 2;

		if (pageWidth < screenMinWidth || pageHeight < screenMinHeight)
		{
			double scale = Math.max((double)screenMinWidth / pageWidth, (double)screenMinHeight / pageHeight);
			pageWidth = (int)(pageWidth * scale);
			pageHeight = (int)(pageHeight * scale);
		}

		pageSettings.setWidth(pageWidth);
		pageSettings.setHeight(pageHeight);
	}

	private FileType resolveFileType()
	{
		// Maps the workbook's numeric save format to a FileType; any code not listed here gives
		// UNKNOWN.
		switch (this.workbook.getSaveFormat())
		{
			case 5:
			case 22:
			case 23:
			case 24:
			case 25:
				return FileType.XLS;

			case 6:
				return FileType.XLSX;

			case 7:
				return FileType.XLSM;

			case 9:
				return FileType.XLTM;

			case 16:
				return FileType.XLSB;

			case 52:
				return FileType.XLT;

			default:
				return FileType.UNKNOWN;
		}
	}

    /**
     * Util method to get an available metadata from file.
     */
    private FileAuthorMetadata getTheRightMeta(SaveOptions saveOptions, final List<? extends WorkbookChange> targets)
    {
        // SOURCE takes this workbook's metadata and TARGET takes the first target's metadata,
        // which throws on an empty list. Any other type uses the metadata set in saveOptions.
        switch (saveOptions.getCloneMetadataType())
        {
            case SOURCE:
                return getAuthorMetadata();
            case TARGET:
                return targets.get(0).getAuthorMetadata();
            default:
                return saveOptions.getFileAuthorMetadata();
        }
    }

    public int getPageOffset()
    {
        return this.pageOffset;
    }

    public void setPageOffset(int value)
    {
        this.pageOffset = value;
    }

    @Override
    public final FileType getFileType()
    {
        return fileType;
    }

    @Override
    public final void setFileType(FileType value)
    {
        fileType = value;
    }

    @Override
    public final int getPageCount()
    {
        return pageCount;
    }

    @Override
    public final void setPageCount(int value)
    {
        pageCount = value;
    }

    @Override
    public final long getSize()
    {
        return size;
    }

    @Override
    public final void setSize(long value)
    {
        size = value;
    }

    @Override
    public List<PageInfo> getPagesInfo()
    {
        // Created on first use, so callers never get null.
        if (pagesInfo == null)
        {
            pagesInfo = new ArrayList<>();
        }
        return pagesInfo;
    }

    @Override
    public void setPagesInfo(List<PageInfo> mPagesInfo)
    {
        this.pagesInfo = mPagesInfo;
    }

    private void loadPagesInfo(Workbook workbook)
    {
        // One renderer setting with gridlines shown and headers hidden is shared by every sheet; a
        // renderer failure is logged and aborts construction.
        setPagesInfo(new ArrayList<>());
        SaveSettings sheetRenderer = new SaveSettings();
        sheetRenderer.setGridlinesVisible(true);
        sheetRenderer.setHeadersVisible(false);
        // Page numbers stored in PageInfo start at 1, while sheet indexes start at 0.
        for (int i = 1; i <= workbook.getSheets().getCount(); i++)
        {
            final int worksheetIndex = i - 1;
            PageRenderer2 renderer = null;
            try
            {
                renderer = new PageRenderer2(workbook.getSheets().getWorksheet(worksheetIndex), sheetRenderer);
            }
            catch (Exception ex)
            {
                ComparisonLogger.error(ex, "392d31f2d44d");
                throw new ComparisonException(ex);
            }
            if (renderer.getPageCount() != 0)
            {
                // Only the first rendered page's size is used. It is in points at 72 per inch and
                // is scaled to 96 DPI, so 612 by 792 becomes 816 by 1056.
                final float[] pageSize = renderer.getPageSize(0);
                // translate page size to screen DPI
                final int width = 96;
                final int height = 96;
                final int pdfDpi = 72;
				final float pageWidth = pageSize[0] * width / pdfDpi;
				final float pageHeight = pageSize[1] * height / pdfDpi;
				this.getPagesInfo().add(new PageInfo(i, Utils.roundFloatToInt(pageWidth), Utils.roundFloatToInt(pageHeight)));
            }
            else
            {
                // A sheet that renders no pages still gets an entry, with size 1 by 1, so the list
                // keeps one entry per sheet.
                this.getPagesInfo().add(new PageInfo(i, 1, 1));
            }
        }
    }

    @Override
    public void close()
    {
        // Disposes the wrapped workbook, and sheet wrappers obtained earlier share it.
        this.workbook.dispose();
    }
}
