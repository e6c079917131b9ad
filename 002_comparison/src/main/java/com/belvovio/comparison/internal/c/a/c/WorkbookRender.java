package com.belvovio.comparison.internal.c.a.c;

import com.belvovio.comparison.internal.vendor.office.spreadsheet.platform.system.io.ResourceStream;
import com.belvovio.comparison.internal.vendor.office.spreadsheet.rendering.fonts.FontResolver;
import java.util.ArrayList;

public class WorkbookRender
{

    /// <summary>
    /// the Workbook object to be rendered.
    /// </summary>
    private Workbook workbook;
    /// <summary>
    ///  the reference option object
    /// </summary>
    private ImageOrPrintOptions options;
    /// <summary>
    /// the Render object to render This object.
    /// </summary>
    private WorkbookPageRenderer renderer;
    /// <summary>
    ///  The current page index to be rendered.
    /// </summary> 
    private int pageIndex = 0;
    /// <summary>
    ///  The page count computed by the renderer.
    /// </summary>
    private int pageCount = 0;    
    /// <summary>
    /// the page numbers
    /// </summary>
    private ArrayList<Integer> pageNumbers;
   

    /**
     * Pages are computed once, here, so pageCount reflects the options given at construction.
     */
    public WorkbookRender(Workbook wb, ImageOrPrintOptions reference) throws Exception {
        workbook = wb;
        options = reference;

        renderer = new WorkbookPageRenderer(workbook);
        // Uses the workbook's standard font name only when the options ask for it. Otherwise the
        // first argument is null.
        DefaultFontSettings defaultFontSettings =
                        new DefaultFontSettings(
                            reference.getCheckWorkbookDefaultFont() ? workbook.getWorksheets().getStandardFont().getName() : null,
                            reference.getDefaultFont());
        // Assigned before prepare, so page preparation runs with this resolver in place.
        renderer.fontResolver = new FontResolver(defaultFontSettings);
        renderer.prepare(options);  
        // pageCount stays 0 when the renderer produced no page list.
        if (renderer.pages!= null)
            pageCount = renderer.pages.size();
        pageNumbers = new ArrayList<Integer>();
    }
    
    void render(ResourceStream parameter) throws Exception {
        // Outside TIFF, an unset save format of 0 becomes 20, so it then passes the check below.
        if (options.getImageFormat() != ImageFormat.getTiff()) {
            if (options.getSaveFormat() == 0)
                options.setSaveFormat(20);
        }
        if (options.getImageFormat() != ImageFormat.getTiff() && options.getSaveFormat() != 21 && options.getSaveFormat() != 20) {
            throw new CellsException(20, "WorkbookRender only support Tiff/XPS");
        }
        
        // Validation runs even for a null stream; a null stream then returns without rendering.
        if (parameter == null)
            return;
        renderer.render(parameter, options);
    }

  
}
