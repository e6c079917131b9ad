/*
 * Adapts a DjVu document to the comparable document contract. getPages casts each page in the
 * document's page array to the internal DjvuPage type and wraps it in this package's DjvuPage.
 * compare delegates to ImageComparer.compareImages with this file size, and close disposes the
 * document.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a class for working with image
 */
public class DjvuImage implements ComparableDocument
{
    /**
     * Fully qualified because this class shares the name DjvuImage; the wrapped document is read
     * by getPages and disposed by close.
     */
    private final com.belvovio.comparison.internal.djvu.pages.DjvuImage document;
    private final double fileSize;
    private ChangeType changeType = ChangeType.NONE;

    public DjvuImage(com.belvovio.comparison.internal.djvu.pages.DjvuImage document, double fileSize)
    {
        this.fileSize = fileSize;
        this.document = document;
    }

    @Override
    public String getTypeName()
    {
        return "Image";
    }

    @Override
    public final double getFileSize()
    {
        return this.fileSize;
    }

    @Override
    public final ChangeType getChangeType()
    {
        return this.changeType;
    }

    @Override
    public final void setChangeType(ChangeType value)
    {
        this.changeType = value;
    }

    @Override
    public final Object getSource()
    {
        return this.document;
    }

    @Override
    public final List<ChangedPage> getPages()
    {
        List<ChangedPage> pages = new ArrayList<ChangedPage>();
        ax[] apage=document.getPages();
        for(ax im:apage)
        {
        	// Every element is cast to DjvuPage, so an element of any other type throws
        	// ClassCastException.
        	com.belvovio.comparison.internal.djvu.pages.DjvuPage page=(com.belvovio.comparison.internal.djvu.pages.DjvuPage)im;
        	// Pages keep the document's order, and a new wrapper is built on each call.
        	pages.add(new DjvuPage(page));
        }
        return pages;
    }

    @Override
    public final ComparisonResult compare(ComparableDocument doc, SaveOptions saveOptions, CompareOptions compareOptions)
    {
        // Same delegation as the DICOM wrapper; the result depends entirely on ImageComparer.
        return ImageComparer.compareImages(this, this.fileSize, doc, compareOptions);
    }

    @Override
    public void close()
    {
        this.document.dispose();
    }

    @Override
    public final FileType getFileType()
    {
        return FileType.DJVU;
    }
}
