/*
 * Builds the page table for a paged DICOM pixel loader from the pixel data elements held in the
 * image info. initialize rejects encoding kind 0, missing pixel data, and compression value 1
 * combined with several elements, then turns each element that holds data into a PageInfo carrying
 * that element's offset and length, stored in the inherited pages array. The stream argument is
 * not read here; all positions come from the image info. loadPixelData repeats the same checks and
 * page build without taking a stream.
 */
package com.belvovio.comparison.internal.formats.dicom.pixel;

import com.belvovio.comparison.internal.lib.media.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.lib.media.imaging2.errors.imageload.ImageLoadException;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.dicompixeldata.PixelDataElement;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.dicompixeldata.PixelDataSet;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.loading.PageInfo;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.loading.PagedImageLoader;
import com.belvovio.comparison.internal.lib.media.imaging2.fileformats.dicom.DicomImageInfo;

/**
 * Dicom image loader.
 */
public abstract class DicomPixelLoader extends PagedImageLoader {

    /**
     * @param imageInfo image info
     */
    protected DicomPixelLoader(DicomImageInfo imageInfo) {
        super(imageInfo);
    }

    /**
     * Initialize loaded image object data
     */
    @Override
    public void initialize(DataStream stream) {
        // Checked before the pixel data, so an unsupported encoding is reported even when pixel
        // data is also absent.
        if (this.imageInfo.getEncoding().getKind() == 0) {
            throw new NotSupportedException();
        }
        PixelDataSet pixelDataSet = this.imageInfo.getPixelData();
        if (pixelDataSet == null) {
            throw new ImageLoadException("Image is corrupted since does not have pixel info.");
        }
        ObjectList<PixelDataElement> pixelDatas = pixelDataSet.getElements();
        // A single element is accepted with compression value 1; two or more raise
        // NotImplementedException before any page is built.
        if (this.imageInfo.getCompression() == 1 && pixelDatas.size() > 1) {
            throw new NotImplementedException();
        }
        ObjectList<PageInfo> pagesInternal = new ObjectList<PageInfo>(pixelDatas.size());
        // Elements without data are skipped, so pages keep element order but indices can shift:
        // elements [data, empty, data] give two pages, from elements 0 and 2.
        for (int i = 0; i < pixelDatas.size(); i++) {
            PixelDataElement pData = pixelDatas.get_Item(i);
            if (pData.hasData()) {
                PageInfo page = new PageInfo();
                page.setOffset(pData.getOffset());
                page.setLength(pData.getLength());
                pagesInternal.addItem(page);
            }
        }
        // Reached when the element list is empty or no element holds data.
        if (pagesInternal.isEmpty()) {
            throw new ImageLoadException(
                    "Dicom file contains no Pixel Data");
        }
        // Replaces any earlier page table rather than adding to it.
        this.pages = (PageInfo[]) pagesInternal.toArray(new PageInfo[0]);
    }

    private void loadPixelData() {
        if (this.imageInfo.getEncoding().getKind() == 0) {
            throw new NotSupportedException();
        }
        PixelDataSet pixelDataSet = imageInfo.getPixelData();
        if (pixelDataSet == null) {
            throw new ImageLoadException("Image is corrupted since does not have pixel info.");
        }
        ObjectList<PixelDataElement> pixelDatas = pixelDataSet.getElements();
        if (imageInfo.getCompression() == 1 && pixelDatas.size() > 1) {
            throw new NotImplementedException();
        }
        ObjectList<PageInfo> pagesInternal = new ObjectList<PageInfo>(pixelDatas.size());
        for (int i = 0; i < pixelDatas.size(); i++) {
            PixelDataElement pData = pixelDatas.get_Item(i);
            if (pData.hasData()) {
                PageInfo page = new PageInfo();
                page.setOffset(pData.getOffset());
                page.setLength(pData.getLength());
                pagesInternal.addItem(page);
            }
        }
        if (pagesInternal.isEmpty()) {
            throw new ImageLoadException("Dicom file contains no Pixel Data");
        }
        this.pages = (PageInfo[]) pagesInternal.toArray(new PageInfo[0]);
    }
}
