/*
 * Holds the settings every image save shares: an output format code, the first page, a page count
 * and a callback object, with non-negative checks on both page values. The static
 * createSaveOptions picks the concrete options subclass from a numeric format code.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.fontcache.AbstractFontCache;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ExceptionFactory;
import com.belvovio.comparison.internal.core.document.render.platform.conversion.ValueFormatter;
import com.belvovio.comparison.internal.core.document.render.platform.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.document.render.platform.util.StringUtil;

/// <summary>
/// Base class for image saving options
/// </summary>
public abstract class ImageSaveOptions {
    private int pageIndex;
    private int pageCount;
    private int saveFormat;
    private AbstractFontCache progressCallback;
    
    /// <summary>
    /// Create ImageSaveOptions with specified save format
    /// </summary>
    protected ImageSaveOptions(int format) {
        setSaveFormat(format);
        // The page count starts at Integer.MAX_VALUE, so a new instance places no practical cap on
        // the number of pages after the start index until a caller narrows it.
        setPageCount(Integer.MAX_VALUE);
    }
    
    /// <summary>
    /// Output format
    /// </summary>
    public int getSaveFormat() {
        return saveFormat;
    }
    
    protected void setSaveFormat(int value) {
        saveFormat = value;
    }
    
    public final AbstractFontCache getProgressCallback() {
        return progressCallback;
    }
    
    public final void setProgressCallback(AbstractFontCache value) {
        progressCallback = value;
    }
    
    /// <summary>
    /// Index of the first page to save. Pagination starts from zero
    /// </summary>
    public final int getPageIndex() {
        return pageIndex;
    }
    
    public final void setPageIndex(int value) {
        // Zero is accepted and only negative values are refused. When the exception is thrown, the
        // stored index stays unchanged.
        if (value < 0) {
            throw new IllegalArgumentException("PageIndex MUST BE non-negative");
        }
        
        pageIndex = value;
    }
    
    /// <summary>
    /// Number of pages to save
    /// </summary>
    public final int getPageCount() {
        return pageCount;
    }
    
    public final void setPageCount(int value) {
        // Same rule as setPageIndex: a count of zero passes, and a negative count throws before
        // anything is stored.
        if (value < 0) {
            throw new IllegalArgumentException("PageCount MUST BE non-negative");
        }
        
        pageCount = value;
    }
    
    static ImageSaveOptions createSaveOptions(int saveFormat, boolean singleFile) {
        // Codes 1 to 5 all map to TiffSaveOptions, which receives the exact code as its format.
        // Codes 6 and 7 get their own types whatever singleFile says.
        switch (saveFormat) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new TiffSaveOptions(saveFormat);
            
            case 6:
                return new ExportOptions();
            
            case 7:
                return new LabelNode();
            
            case 8:
                // For code 8, singleFile sets both step size and repeat count to 2. Otherwise the
                // ExportSettings defaults stand.
                if (singleFile) {
                    ExportSettings settings = new ExportSettings();
                    settings.setStepSize(2);
                    settings.setRepeatCount(2);
                    return settings;
                } else {
                    return new ExportSettings();
                }
            
            default:
                // Any other code, including 0 and negative values, throws with the code formatted
                // into the message under the current culture.
                throw ExceptionFactory.createException(StringUtil.format(CultureInfo.getCurrentCulture(), "Unsupported save format: {0}.", ValueFormatter.toText(Integer.valueOf(saveFormat))));
            
        }
    }
}
