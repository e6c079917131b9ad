/*
 * Converts an input into page-laid-out output. A PdfReader checks the input's format. A
 * DefaultRenderer lays the content out into page elements, sized from the options' page size. A
 * ContentWriter then writes each page to the output, and finish is called at the end.
 * DocumentConverter.createConverter builds this class when the import format is 1. The static
 * DocumentConverter.convert then calls convert here with both streams already null-checked.
 */
package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.ImportOptions;
import com.belvovio.comparison.internal.pdf.annotation2.PageSettings;
import com.belvovio.comparison.internal.core.engine.pd.impl.content.layout.ContentElement;
import com.belvovio.comparison.internal.core.engine.pd.impl.content.layout.ContentFragment;
import com.belvovio.comparison.internal.core.engine.pd.impl.writers.ContentWriter;
import com.belvovio.comparison.internal.core.engine.pd.impl.io.FileSpec;
import com.belvovio.comparison.internal.core.engine.pd.impl.drawing.FontMetrics2;
import com.belvovio.comparison.internal.core.engine.pd.impl.rendering.DefaultRenderer;
import com.belvovio.comparison.internal.core.engine.pd.impl.rendering.PdfReader;
import com.belvovio.comparison.internal.core.engine.pd.impl.rendering.Renderer;
import com.belvovio.comparison.internal.core.engine.pd.impl.util.CssUtils;
import com.belvovio.comparison.internal.core.engine.pd.parsing.InvalidFileFormatException;

import java.util.logging.Logger;

public class PageImageConverter extends DocumentConverter
{
    private final static Logger logger = Logger.getLogger(PageImageConverter.class.getName());
    static
    {
        logger.setUseParentHandlers(false);
    }
    
    public PageImageConverter(ImportOptions importOptions)
    {
        super(importOptions);
    }
    
    @Override 
    void convert(FileSpec input, FileSpec output) 
    {
        
            // The inherited options must be a PageSettings; any other ImportOptions type fails
            // here with a ClassCastException.
            PageSettings options = (PageSettings)this.options;
            PdfReader reader = new PdfReader(input);
            
            // The format is checked before the output is wrapped in a ContentWriter, so an invalid
            // input throws before anything is written.
            if (!reader.isValidFormat()) {
                throw new InvalidFileFormatException("Invalid file format.");
            }
            Renderer render = new DefaultRenderer();
            
            FontMetrics2 rectangle = new FontMetrics2();
            
            // Use the configured page size, or a default of 2480 x 3508 when none is set
            if (!options.getPageSize().isEmpty())
                options.getPageSize().copyTo(rectangle);
            else
                rectangle = new FontMetrics2(2480f, 3508f);
            
            // Every rendered element must be a ContentFragment, because each one is cast to that
            // type when it is added as a page.
            ContentElement[] pageLayouts = CssUtils.castArray(render.render(reader, rectangle
                    .toSize()), ContentElement[].class);
            
            ContentWriter converter = new ContentWriter(output);
            
            for (int i = 0; i < pageLayouts.length; i++)
                converter.addPage((ContentFragment) pageLayouts[i]);
            // finish runs once, after the loop, even when the renderer returned no pages.
            converter.finish();
      
    }
}
