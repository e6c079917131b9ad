/*
 * Facade for concatenating and splitting documents that holds nested types: an enum of progress
 * event kinds, an enum of how concatenation treats corrupted input, a comparator that sorts page
 * breaks, and empty holder classes. Of these, only the comparator carries logic.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Delegate;
import com.belvovio.comparison.internal.enumsupport.EnumBase;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 
 * 
 * Lets you concatenate or split PDF documents, extract pages, and save a PDF page as an image.
 * 
 * 
 * 
 * 
 * This class represents basic features of PdfFileEditor class
 * 
 **/
public final class PdfFileEditor extends APdfFileEditor implements IPdfFileEditor
{
    public static final class ProgressEventType extends EnumBase {
        static {
            // Codes are not consecutive: DocumentConcated is 9 and TotalDocument is 10, while code
            // 2 is not assigned, so no value's code matches its position in the list.
            EnumBase.register (new EnumBuilder (ProgressEventType.class, Integer.class) {{
                
                addValue ("PageConcatenated", 0L);
                addValue ("BlankPage", 1L);
                addValue ("DocumentConcated", 9L);
                addValue ("DocumentEmbeddedFiles", 3L);
                addValue ("DocumentForms", 4L);
                addValue ("DocumentOutlines", 5L);
                addValue ("DocumentJavaScript", 6L);
                addValue ("DocumentLogicalStructure", 7L);
                addValue ("DocumentWorksheet", 8L);
                addValue ("TotalDocument", 10L);
            }});
        }
        
        private ProgressEventType () {
        }
    }
    
    public static final class ConcatenateCorruptedFileAction extends EnumBase {
        static {
            EnumBase.register (new EnumBuilder (ConcatenateCorruptedFileAction.class, Integer.class) {{
                addValue ("StopWithError", 0L);
                addValue ("ConcatenateIgnoringCorrupted", 1L);
                addValue ("ConcatenateIgnoringCorruptedObjects", 2L);
            }});
        }
        
        private ConcatenateCorruptedFileAction () {
        }
    }
    
    /**
     * Raw Comparator: compare casts both arguments to PageBreak, so any other type throws
     * ClassCastException.
     */
    static class PageBreakComparer implements Serializable, Comparator
    {
        public PageBreakComparer()
        {
            super();
        }
       
        // Orders by page number ascending, then by position descending.
        public int comparePageBreaks(PageBreak x, PageBreak y)
        {
            if (x.getPageNumber() > y.getPageNumber())
            {
                return 1;
            }
            else if (x.getPageNumber() < y.getPageNumber())
            {
                return -1;
            }
            // The arguments are swapped here to sort by position in descending order; for example,
            // breaks on page 3 at positions 100 and 500 sort as 500 then 100, and a break on page
            // 2 comes before both.
            return Double.compare(y.getPosition(), x.getPosition());
        }

        @Override
        public int compare(Object x, Object y)
        {
            return comparePageBreaks((PageBreak)x, (PageBreak)y);
        }
    }
    
    public static class CorruptedItem
    {
        
    }
    
    abstract public static class ConcatenationProgressHandler extends Delegate
    {
        
    }
    
    public static class PageBreak
    {
        private int pageNumber;
        /**
         * Compared with Double.compare, which gives NaN a fixed place in the order.
         */
        private double position;
        
        public int getPageNumber()
        {
            return pageNumber;
        }
        
        public double getPosition()
        {
            return position;
        }
    }
    
    public static class ProgressEventHandlerInfo
    {
        
        ProgressEventHandlerInfo()
        {
        }
    }
 }
