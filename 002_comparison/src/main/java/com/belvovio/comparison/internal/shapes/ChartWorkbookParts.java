/*
 * Holds the workbook-level elements of a chart's embedded spreadsheet between reading and writing.
 * WorkbookSerializer.readWorkbook fills each element through a setter, and writeWorkbook reads
 * them back through the getters into a new Workbook. Field names do not describe what they hold:
 * for example, legend carries the file version element. The fields chartState, pendingItems and
 * textProperties are created with the object and have no setters, so their references never
 * change. Every other field stays null until its setter is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.model.ApplicationProperties;
import com.belvovio.comparison.internal.spreadsheet.model.CalcProperties;
import com.belvovio.comparison.internal.core.office.shapes.model.ChartAreaSettings;
import com.belvovio.comparison.internal.spreadsheet.model.CustomWorkbookViews;
import com.belvovio.comparison.internal.core.office.shapes.model.DataTableSettings;
import com.belvovio.comparison.internal.spreadsheet.model.DefinedNames;
import com.belvovio.comparison.internal.spreadsheet.model.EmbedShowSettings;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList;
import com.belvovio.comparison.internal.spreadsheet.model.ExternalReferenceList;
import com.belvovio.comparison.internal.spreadsheet.model.FileSharing;
import com.belvovio.comparison.internal.core.office.shapes.model.OleSize;
import com.belvovio.comparison.internal.spreadsheet.model.PivotCaches;
import com.belvovio.comparison.internal.spreadsheet.model.RecoverySettings;
import com.belvovio.comparison.internal.spreadsheet.model.SmartTagTypes;
import com.belvovio.comparison.internal.spreadsheet.model.WebPublishObjects;
import com.belvovio.comparison.internal.spreadsheet.model.WebPublishProperties;
import com.belvovio.comparison.internal.spreadsheet.model.WorkbookProperties;
import com.belvovio.comparison.internal.spreadsheet.model.WorkbookProtection;

/// <summary>
/// All details about the chart workbook can be read and written.
/// </summary>
class ChartWorkbookParts extends PartsBase
{
    /**
     * Receives Workbook.getFileVersion() in readWorkbook and goes back out through the file
     * version handler in writeWorkbook.
     */
    private ApplicationProperties legend;
    /**
     * Holds the file sharing element.
     */
    private FileSharing plotArea;
    /**
     * Holds the workbookPr element, which the workbookPr handler writes back.
     */
    private WorkbookProperties axes;
    /**
     * Holds the workbook protection element.
     */
    private WorkbookProtection axisTitles;
    /**
     * Holds the book views element, set from getBookViews and restored through
     * getBookViewsHandler.
     */
    private ChartAreaSettings chartArea;
    /**
     * Holds the function groups element.
     */
    private DataTableSettings dataTable;
    /**
     * Holds the external references element.
     */
    private ExternalReferenceList gridlines;
    /**
     * Holds the whole defined names element; readWorkbook also registers each defined name with
     * the writer on its own.
     */
    private DefinedNames formatting;
    /**
     * Holds the calcPr element.
     */
    private CalcProperties shapes;
    /**
     * Holds the OLE size element.
     */
    private OleSize trendlines;
    /**
     * Holds the custom workbook views element.
     */
    private CustomWorkbookViews errorBars;
    private PivotCaches pivotSource;
    /**
     * Holds the smartTagPr element.
     */
    private EmbedShowSettings colors;
    /**
     * Holds the smart tag types element.
     */
    private SmartTagTypes markers;
    /**
     * Holds the web publishing element.
     */
    private WebPublishProperties userShapes;
    /**
     * Holds every file recovery element; writeWorkbook adds the entries one by one and adds none
     * when the array is null.
     */
    private RecoverySettings[] seriesItems;
    /**
     * Holds the web publish objects element.
     */
    private WebPublishObjects printOptions;
    /**
     * Holds the extLst element.
     */
    private ExtensionList extensions;
    /**
     * Created eagerly and exposed only through a getter, so callers share this single instance.
     */
    private ResourceCache chartState = new ResourceCache();
    private ItemList<PendingItem> pendingItems = new ItemList<PendingItem>();
    private DocumentProperties textProperties = new DocumentProperties();

    public ApplicationProperties getLegend()
    {
        return legend;
    }

    public void setLegend(ApplicationProperties value)
    {
        legend = value;
    }

    public FileSharing getPlotArea()
    {
        return plotArea;
    }

    public void setPlotArea(FileSharing value)
    {
        plotArea = value;
    }
    public WorkbookProperties getAxes()
    {
        return axes;
    }

    public void setAxes(WorkbookProperties value)
    {
        axes = value;
    }
    public WorkbookProtection getAxisTitles()
    {
        return axisTitles;
    }

    public void setAxisTitles(WorkbookProtection value)
    {
        axisTitles = value;
    }

    public ChartAreaSettings getChartArea()
    {
        return chartArea;
    }

    public void setChartArea(ChartAreaSettings value)
    {
        chartArea = value;
    }
    public DataTableSettings getDataTable()
    {
        return dataTable;
    }

    public void setDataTable(DataTableSettings value)
    {
        dataTable = value;
    }

    public ExternalReferenceList getGridlines()
    {
        return gridlines;
    }

    public void setGridlines(ExternalReferenceList value)
    {
        gridlines = value;
    }
    public DefinedNames getFormatting()
    {
        return formatting;
    }

    public void setFormatting(DefinedNames value)
    {
        formatting = value;
    }
    public CalcProperties getShapes()
    {
        return shapes;
    }

    public void setShapes(CalcProperties value)
    {
        shapes = value;
    }

    public OleSize getTrendlines()
    {
        return trendlines;
    }

    public void setTrendlines(OleSize value)
    {
        trendlines = value;
    }
    public CustomWorkbookViews getErrorBars()
    {
        return errorBars;
    }

    public void setErrorBars(CustomWorkbookViews value)
    {
        errorBars = value;
    }
    public PivotCaches getPivotSource()
    {
        return pivotSource;
    }

    public void setPivotSource(PivotCaches value)
    {
        pivotSource = value;
    }
    public EmbedShowSettings getColors()
    {
        return colors;
    }

    public void setColors(EmbedShowSettings value)
    {
        colors = value;
    }
    public SmartTagTypes getMarkers()
    {
        return markers;
    }

    public void setMarkers(SmartTagTypes value)
    {
        markers = value;
    }

    public WebPublishProperties getUserShapes()
    {
        return userShapes;
    }

    public void setUserShapes(WebPublishProperties value)
    {
        userShapes = value;
    }

    /**
     * Returns the stored array itself, so changes to its elements affect what writeWorkbook
     * writes.
     */
    public RecoverySettings[] getSeriesItems()
    {
        return seriesItems;
    }

    public void setSeriesItems(RecoverySettings[] value)
    {
        seriesItems = value;
    }

    public WebPublishObjects getPrintOptions()
    {
        return printOptions;
    }

    public void setPrintOptions(WebPublishObjects value)
    {
        printOptions = value;
    }

    public ExtensionList getExtensions()
    {
        return extensions;
    }

    public void setExtensions(ExtensionList value)
    {
        extensions = value;
    }

    public ResourceCache getChartState()
    {
        return chartState;
    }

    public final ItemList<PendingItem> getPendingItems()
    {
        return pendingItems;
    }

    /**
     * Returns the DocumentProperties instance typed as KidsWriter.
     */
    public KidsWriter getTextProperties()
    {
        return textProperties;
    }
}
