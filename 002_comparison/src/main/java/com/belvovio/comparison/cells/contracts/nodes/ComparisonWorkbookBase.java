/*
 * Abstract workbook at the root of the cell comparison tree. It holds the worksheets, compares
 * itself with another workbook, and saves itself to a file path, a stream or images. The public
 * stream and image-list overloads are thin wrappers. They convert a Java list with
 * ManagedList.fromJava and forward to an abstract hook (saveToStream, saveAsImagesFromStreams or
 * saveWorksheetAsImageFromStreams), so subclasses implement only the hooks.
 */
package com.belvovio.comparison.cells.contracts.nodes;

import com.belvovio.comparison.cells.contracts.ICellsCompareResult;
import com.belvovio.comparison.common.comparisonsettings.CellsComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonCellsImageSettings;
import com.belvovio.comparison.internal.vendor.runtime.managed.System.collections.generic.ManagedList;
import com.belvovio.comparison.internal.vendor.tools.framework.utils.common.Public;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

@Deprecated
public abstract class ComparisonWorkbookBase extends ComparisonCompositeNodeBase {
    /**
     * This class has no setter for the array, and getWorksheets returns the stored array itself.
     */
    private ComparisonWorksheetBase[] worksheets;

    @Public
    public ComparisonWorksheetBase[] getWorksheets()throws Exception {
        return this.worksheets;
    }

    @Public
    public abstract double getDocumentStreamLength();

    /**
     * Same comparison pattern as for cells and worksheets. The parameter named document carries
     * the cells comparison settings.
     */
    @Public
    public abstract ICellsCompareResult compareWith(ComparisonWorkbookBase right, CellsComparisonSettings document) throws Exception;

    @Public
    public abstract void save(String filePath) throws Exception;

    /**
     * Passes the stream and the integer format code unchanged to saveToStream, whose
     * implementation defines what each code means.
     */
    @Public
    public void save(OutputStream stream, int format) throws Exception{
        saveToStream(stream,format);
    }

    public abstract void saveToStream(OutputStream stream, int format) throws Exception;

    @Public
    public abstract void saveAsImages(String folderPath, ComparisonCellsImageSettings settings) throws Exception;

    /**
     * Converts the caller's list with ManagedList.fromJava, then hands it and the settings to
     * saveAsImagesFromStreams.
     */
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> imagesStreams, ComparisonCellsImageSettings settings) throws Exception{
        saveAsImagesFromStreams(ManagedList.fromJava(imagesStreams), settings);
    }

    public abstract void saveAsImagesFromStreams(List<ByteArrayOutputStream> imagesStreams, ComparisonCellsImageSettings settings) throws Exception;

    @Public
    public abstract void saveWorksheetAsImage(String outputPath, ComparisonCellsImageSettings settings, int worksheetNumber) throws Exception;

    /**
     * Same list conversion as saveAsImages, with the worksheet number added so only that sheet is
     * rendered into the streams.
     */
    @Public
    public void saveWorksheetAsImage(List<ByteArrayOutputStream> imagesStreams, ComparisonCellsImageSettings settings, int worksheetNumber) throws Exception{
        saveWorksheetAsImageFromStreams(ManagedList.fromJava(imagesStreams), settings, worksheetNumber);
    }

    public abstract void saveWorksheetAsImageFromStreams(List<ByteArrayOutputStream> imagesStreams, ComparisonCellsImageSettings settings, int worksheetNumber) throws Exception;
}
