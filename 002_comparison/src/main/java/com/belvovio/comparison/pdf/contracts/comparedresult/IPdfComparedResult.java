/*
 * Declares the outcome of a PDF comparison as an ICompareResult: the compared pages as
 * IComparedPage items, output to a stream or a path, and rendering as images, either all pages or
 * one page picked by an int, with ComparisonPdfImageSettings controlling each rendering.
 */
package com.belvovio.comparison.pdf.contracts.comparedresult;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.common.images.ComparisonPdfImageSettings;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

@Deprecated
public interface IPdfComparedResult extends ICompareResult {
    @Public
    List<IComparedPage> getPages();

    @Public
    void saveTo(OutputStream stream);

    @Public
    void saveTo(String path);

    @Public
    void saveAsImages(List<ByteArrayOutputStream> streams, ComparisonPdfImageSettings settings);

    @Public
    void saveAsImages(String path, ComparisonPdfImageSettings settings);

    @Public
    void savePageAsImage(String path, ComparisonPdfImageSettings settings, int page);

    @Public
    void savePageAsImage(OutputStream stream, ComparisonPdfImageSettings settings, int page);
}
