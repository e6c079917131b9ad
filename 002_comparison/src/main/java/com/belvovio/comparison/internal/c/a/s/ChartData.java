/*
 * Holds a chart's series, series groups and categories, and loads the workbook behind them only
 * when it is first needed. getWorkbook picks a path from getDataSourceType. For an embedded source
 * it parses pending bytes kept in externalWorkbookData, or else creates an empty workbook. For an
 * external source it fetches bytes through loadExternalWorkbook, which asks the resource loading
 * callback first and then reads a local file or blob storage. workbookState (0, 1, 2) records
 * progress; isLoaded decides whether getWorkbookData saves the live workbook or copies raw bytes,
 * and every successful load ends with SeriesReferenceUpdater.update.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidDataException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.data.BlobUtils;
import com.belvovio.comparison.internal.c.a.s.internal.data.WorkbookLoader;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.ExceptionHelper;
import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.io.File;
import com.belvovio.comparison.internal.c.a.s.internal.io.FileInfo;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.internal.storage.Blob;
import com.belvovio.comparison.internal.c.a.s.internal.storage.BlobStorage;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Uri;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

/**
 * Provides access to chart data series.
 */
public class ChartData implements IChartData, IShapeParent {
    /**
     * Owning chart; when it is null the source type is always 0 and the external path is null.
     */
    private Chart chart;
    /**
     * Package-private and replaced by getWorkbook and loadWorkbookFromStream, so callers should
     * not hold on to an old instance.
     */
    ChartDataWorkbook workbook;
    private ChartSeriesCollection series;
    private SeriesGroupCollection seriesGroups;
    private ChartCategoryCollection categories;
    private ChartCategoryCollection secondaryCategories;
    /**
     * Only decides what getSecondaryCategories returns; the secondary collection itself always
     * exists and keeps its contents while the flag is false.
     */
    private boolean useSecondaryCategories;

    // 0 - not loaded, 1 - loading in progress, 2 - loaded
    private int workbookState = 0;
    /**
     * Raw workbook bytes waiting to be parsed; getWorkbook clears them to null after loading, so
     * they are parsed at most once.
     */
    private MemoryStream externalWorkbookData;
    private int sourceIndex;

    /**
     * Returns the workbook object which belongs to the current chart data source or null.
     *
     * @return   IChartDataWorkbook interface.
     */
    @Override
    public final IChartDataWorkbook getChartDataWorkbook() {
        return getWorkbook();
    }

    /**
     * Provides access to series properties.
     *
     * @return ChartSeriesCollection object.
     */
    @Override
    public final IChartSeriesCollection getSeries() {
        return this.series;
    }

    /**
     * Provides access to series group properties.
     *
     * @return SeriesGroupCollection object.
     */
    @Override
    public final IChartSeriesGroupCollection getSeriesGroups() {
        return this.seriesGroups;
    }

    /**
     * Provides access to category properties.
     *
     * @return Returns ChartCategoryCollection object.
     */
    @Override
    public final IChartCategoryCollection getCategories() {
        return this.categories;
    }

    /**
     * Indicates whether separate collection of categories for secondary axis is used.
     *
     * @return It's true if separate secondary categories provided; otherwise - false.
     */
    @Override
    public final boolean getUseSecondaryCategories() {
        return this.useSecondaryCategories;
    }

    /**
     * Indicates whether separate collection of categories for secondary axis is used.
     *
     * @param value It's true if separate secondary categories provided; otherwise - false.
     */
    @Override
    public final void setUseSecondaryCategories(boolean value) {
        this.useSecondaryCategories = value;
    }

    /**
     * Provides access to secondary category properties.
     *
     * @return Returns ChartCategoryCollection object. null if separate secondary categories not provided.
     */
    @Override
    public final IChartCategoryCollection getSecondaryCategories() {
        // The secondary collection is hidden rather than cleared, so turning the flag back on
        // shows the same categories again.
        if (!this.useSecondaryCategories) {
            return null;
        }

        return this.secondaryCategories;
    }

    /**
     * Returns chart data which is stored in the workbook.
     *
     * @return Stream with the workbook data, positioned at its start.
     */
    MemoryStream getWorkbookData() {
        MemoryStream result = new MemoryStream();

        // A loaded workbook is serialized so that edits are included; otherwise raw bytes are
        // returned without parsing anything.
        if (isLoaded()) {
            workbook.saveWorkbook(result);
        } else if (getDataSourceType() == 1) {
            // An external workbook that is not loaded is re-read from its path on every call; a
            // null result from the loader ends in the NullReferenceException thrown by copyStream.
            copyStream(loadExternalWorkbook(getExternalWorkbookPath()), result);
        } else {
            // An embedded workbook that is not parsed yet is served from the pending bytes; if
            // there are none, copyStream throws.
            copyStream(getExternalWorkbookData(), result);
        }

        result.setPosition(0);
        return result;
    }

    /**
     * Rewinds the source so the whole stream is copied whatever its earlier position, and copies
     * 4096-byte chunks until read returns 0; for example, 10000 bytes go over as 4096, 4096 and
     * 1808. The target is rewound at the end.
     */
    private void copyStream(DataStream source, DataStream target) {
        if (source != null) {
            source.setPosition(0);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) > 0) {
                target.write(buffer, 0, read);
            }

            target.setPosition(0);
        } else {
            throw new NullReferenceException("Workbook couldn't be empty.");
        }
    }

    /**
     * Gets type of data used by the chart.
     * 
     * @return Type of data used by the current Chart: 0 - embedded workbook, 1 - external workbook.
     */
    @Override
    public final int getDataSourceType() {
        // With no chart or no external-data record, the chart counts as embedded.
        if (chart == null || chart.getExternalData() == null)
            return 0;

        // Only link type 1 means external; every other link type is treated as embedded.
        return chart.getExternalData().getLinkType() == 1 ? 1 : 0;
    }

    /**
     * Gets file path of the external workbook.
     * If chart uses embedded workbook then null will be returned.
     * 
     * @return File path of the external workbook or null.
     */
    public final String getExternalWorkbookPath() {
        if (chart == null || chart.getExternalData() == null)
            return null;

        // An external-data record with an embedded link type still yields null.
        return getDataSourceType() == 1 ? chart.getExternalData().getPath() : null;
    }

    final IChartDataWorkbook getWorkbook() {
        switch (getDataSourceType()) {
            case 0: {
                // Pending embedded bytes are parsed only on the first call, while the state is 0;
                // state 1 marks the load in progress.
                if (workbookState == 0 && getExternalWorkbookData() != null) {
                    workbookState = 1;

                    ChartWorkbookLoader.loadData(this.chart, this.getExternalWorkbookData());
                    // Clearing the bytes after parsing keeps state 2 and a null
                    // externalWorkbookData consistent for getWorkbookData.
                    setExternalWorkbookData(null);
                    // update references to the series
                    SeriesReferenceUpdater.update(this);
                    workbookState = 2;
                } else {
                    // With no pending bytes an empty workbook is created once, and later calls
                    // return the same instance.
                    if (workbook == null) {
                        workbookState = 1;
                        workbook = new ChartDataWorkbook(this);
                        workbookState = 2;
                    }
                }

                break;
            }
            case 1: {
                // An external workbook is fetched only while the state is 0; once the state is 2,
                // the cached workbook is returned.
                if (workbookState == 0) {
                    Presentation presentation = (Presentation) chart.getPresentation();

                    workbookState = 1;
                    setExternalWorkbookData(loadExternalWorkbook(getExternalWorkbookPath()));

                    if (getExternalWorkbookData() == null) {
                        // When recovery is enabled, a missing file does not throw: an empty
                        // workbook is filled from the chart cache and the external data state is
                        // set to 0.
                        if (presentation.getLoadOptions().getSpreadsheetOptions().getRecoverWorkbookFromChartCache()) {
                            workbook = new ChartDataWorkbook(this);
                            ChartWorkbookLoader.restoreFromCache(workbook, this);
                            SeriesReferenceUpdater.update(this);
                            chart.getExternalData().setState((byte) 0);
                            workbookState = 2;
                            return workbook;
                        } else {
                            // Resetting to 0 before throwing lets a later call try again, for
                            // example once the file becomes available.
                            workbookState = 0;
                            throw new InvalidOperationException("Chart uses external workbook. External workbook is not available or can't be loaded.");
                        }
                    } else {
                        ChartWorkbookLoader.loadData(this.chart, this.getExternalWorkbookData());
                        // update references to the series
                        SeriesReferenceUpdater.update(this);
                        setExternalWorkbookData(null);
                    }

                    workbookState = 2;
                }

                break;
            }
        }

        return workbook;
    }

    /**
     * The collections are created eagerly with a back-reference to this object; the workbook is
     * created only on first access.
     */
    ChartData(Chart parentImmediate) {
        chart = parentImmediate;
        categories = new ChartCategoryCollection(this);
        secondaryCategories = new ChartCategoryCollection(this);
        series = new ChartSeriesCollection(this);
        seriesGroups = new SeriesGroupCollection(this);
    }

    /**
     * Returns true only when the stream is non-null and every range in usedCellRanges is valid in
     * the parsed workbook. For example, two ranges where the second is invalid stop the loop, give
     * false and leave an empty workbook. An empty range list with a non-null stream gives true.
     * usedCellRanges must be non-null whenever stream is.
     */
    final boolean loadWorkbookFromStream(DataStream stream, List<String> usedCellRanges, WorkbookLoader loader, InterruptionToken token) {
        try {
            boolean isTotalCovered = false;

            if (stream != null) {
                workbook = new ChartDataWorkbook(this, stream, loader, token);
                isTotalCovered = true;

                Iterator<String> iterator = usedCellRanges.iterator();
                try {
                    while (iterator.hasNext()) {
                        String dataRange = iterator.next();
                        if (!workbook.isRangeValid(dataRange)) {
                            isTotalCovered = false;
                            break;
                        }
                    }
                } finally {
                    // The iterator is disposed even if the range check throws, but only when it
                    // implements IDisposable.
                    if (ObjectUtils.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }

            if (!isTotalCovered || stream == null) {
                workbook = new ChartDataWorkbook(this);
                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            ExceptionHelper.handle(e);
            workbook = new ChartDataWorkbook(this);
            return false;
        }
    }

    /// <summary>
    /// Loads external workbook as stream.
    /// </summary>
    /// <returns>null if the workbook can't be found or its loading was skipped by the resource loading callback.</returns>
    private MemoryStream loadExternalWorkbook(String path) {
        String workbookPath = normalizeWorkbookPath(path);

        if (StringUtil.isNullOrEmpty(workbookPath)) {
            throw new InvalidDataException("External workbook path is empty");
        }

        // first of all, try to use resource loading callback
        ResourceLoadingArgs args = new ResourceLoadingArgs(workbookPath);

        // 0 - default loading, 1 - skip loading, 2 - data provided by the callback
        int callbackStatus = 0;
        LoadOptions options = ObjectUtils.castAs(this.chart.getPresentation(), Presentation.class).getLoadOptions();
        // Without load options or a callback the status stays 0 and default loading is used.
        if (options != null && options.getResourceLoadingCallback() != null) {
            callbackStatus = options.getResourceLoadingCallback().resourceLoading(args);
        }

        // Any status other than 0, 1 or 2 reaches the NotImplementedException at the end.
        switch (callbackStatus) {
            case 0:
                // For file URLs the prefix is stripped to get a local path. A missing file returns
                // null rather than throwing, and only ".xlsx" or ".xls" endings are accepted,
                // compared case-insensitively.
                if (StringUtil.startsWith(workbookPath, "file:///")) {
                    FileInfo fileInfo = new FileInfo(StringUtil.replace(workbookPath, "file:///", StringUtil.EMPTY));
                    if (fileInfo.exists()) {
                        if (StringUtil.endsWith(StringUtil.toLower(workbookPath), ".xlsx") || StringUtil.endsWith(StringUtil.toLower(workbookPath), ".xls")) {

                            byte[] externalWorkbookData = File.readAllBytes(fileInfo.getFullName());

                            // The stored path is updated to the normalized form whenever it
                            // differs.
                            if (!StringUtil.areEqual(chart.getExternalData().getPath(), workbookPath)) {
                                chart.getExternalData().setPath(workbookPath);
                            }

                            return new MemoryStream(externalWorkbookData);

                        } else {
                            throw new NotImplementedException("Workbook format is not supported");
                        }
                    } else {
                        return null;
                    }
                } else if (StringUtil.indexOf(workbookPath, ':') > 1) {
                    // means that we have file which located by full path (for example, C:path\workbook.xlsx)
                    try {
                        // Reached when a colon sits at index 2 or later, as after a scheme such as
                        // "http"; the path is read through blob storage.
                        Blob blob = BlobStorage.open(workbookPath).getBlob();
                        try {
                            DataStream blobStream = blob.openStream();
                            try {
                                byte[] resultBytes = BlobUtils.toByteArray(blobStream);
                                return new MemoryStream(resultBytes);
                            } finally {
                                if (blobStream != null) {
                                    blobStream.dispose();
                                }
                            }
                        } finally {
                            if (blob != null) {
                                blob.dispose();
                            }
                        }
                    } catch (RuntimeException e) {
                        // The finally blocks dispose the stream and blob first, and then any
                        // runtime error is rethrown as InvalidOperationException carrying the
                        // original message.
                        throw new InvalidOperationException("Error occurred during loading workbook: " + e.toString());
                    }
                }

                // A path with no file prefix and no colon past index 1 yields null, which
                // getWorkbook treats as a missing workbook.
                return null;
            case 1:
                // The callback asked to skip loading; the caller handles this like a missing file.
                return null;

            case 2:
                try {
                    // Callback data is used only when it is non-empty; a null or zero-length array
                    // returns null.
                    if (args.getData() != null && args.getData().length > 0) {
                        if (!StringUtil.areEqual(chart.getExternalData().getPath(), workbookPath)) {
                            chart.getExternalData().setPath(workbookPath);
                        }

                        return new MemoryStream(args.getData());
                    }
                } catch (RuntimeException e) {
                    throw new InvalidOperationException("Chart uses external workbook. External workbook is not available or can't be loaded.");
                }

                return null;
        }

        throw new NotImplementedException("External workbook is not available or can't be loaded.");
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return chart;
    }

    final Chart getChart() {
        return this.chart;
    }

    final boolean isNotLoaded() {
        return !isLoaded();
    }

    final boolean isLoaded() {
        // Only state 2 counts as loaded; a load in progress (state 1) still counts as not loaded.
        return this.workbookState == 2;
    }

    final MemoryStream getExternalWorkbookData() {
        return this.externalWorkbookData;
    }

    final void setExternalWorkbookData(MemoryStream value) {
        this.externalWorkbookData = value;
    }

    final int getSourceIndex() {
        return this.sourceIndex;
    }

    final void setSourceIndex(int value) {
        this.sourceIndex = value;
    }

    final void validateCell(IChartDataCell cell) {
        // Only embedded charts are checked; for external sources the method returns without
        // comparing anything.
        if (getDataSourceType() != 0) {
            return;
        }

        // Compares instances by identity, and calling getChartDataWorkbook here may trigger a
        // workbook load.
        if (ObjectUtils.castAs(cell, ChartDataCell.class).getWorkbook() != getChartDataWorkbook()) {
            throw new InvalidOperationException("Wrong workbook has been used. Chart uses another workbook as a data source.");
        }
    }

    static String normalizeWorkbookPath(String workbook) {
        Uri[] uris = {null};
        // tryCreate reports success and passes the parsed Uri back through the one-element array.
        boolean created = Uri.tryCreate(workbook, 1, uris);
        Uri uri = uris[0];

        if (created) {
            // When there is no scheme, the URI is rebuilt with Uri.DEFAULT_SCHEME, keeping the
            // scheme-specific part and the fragment.
            if (StringUtil.isNullOrEmpty(uri.getScheme())) {

                try {
                    return Uri.fromJavaUri(new URI(Uri.DEFAULT_SCHEME, Uri.toJavaUri(uri).getSchemeSpecificPart(), Uri.toJavaUri(uri).getFragment())).getOriginalString();
                } catch (URISyntaxException e) {
                    // in this case we've got what we had before
                    ExceptionHelper.handle(e);
                    // If rebuilding fails, the error is logged and the parsed original string is
                    // returned unchanged.
                    return uri.getOriginalString();
                }
            }

            // paths with the 'file' scheme keep the form they were given in, with "%20" turned into spaces
            if (StringUtil.areEqual("file", uri.getScheme())) {
                if (!StringUtil.startsWith(workbook, "file")) {
                    return StringUtil.concat("file:///", StringUtil.replace(workbook, "%20", " "));
                }
                return StringUtil.replace(workbook, "%20", " ");
            }
        }
        // Unparseable paths and other schemes are returned exactly as given.
        return workbook;
    }

}
