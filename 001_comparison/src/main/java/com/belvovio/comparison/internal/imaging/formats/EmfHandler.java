/*
 * Produces EMF output from a whole image or from a single vector page, optionally packed into a
 * compressed container. exportImage and exportVectorPage follow the same pattern. When the options
 * request compression, they write to a temporary file stream, then rewind it and compress it into
 * the real output under the entry name "image.emf". Finally they release, dispose and delete the
 * temporary file. Page export relies on beginExport having stored the source image, whose
 * resolution is copied onto each page recording.
 */
package com.belvovio.comparison.internal.imaging.formats;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Size2;
import com.belvovio.comparison.internal.imaging.core.common.TypeUtils;
import com.belvovio.comparison.internal.imaging.core.compression.CompressionUtils;
import com.belvovio.comparison.internal.imaging.core.drawing.DrawingContext;
import com.belvovio.comparison.internal.imaging.core.emf.EmfWriter;
import com.belvovio.comparison.internal.imaging.core.emfgraphics.EmfRecorder;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.imaging.core.io.TempFileUtils;
import com.belvovio.comparison.internal.imaging.core.options.RenderOptions;
import com.belvovio.comparison.internal.imaging.core.pages.Page;
import com.belvovio.comparison.internal.imaging.core.rendering.EmfRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.core.vector.ContextBase;
import com.belvovio.comparison.internal.imaging.core.vector.PageContext;
import com.belvovio.comparison.internal.imaging.core.vectoroptions.CompressibleOptions;
import com.belvovio.comparison.internal.imaging.io.streams.FileStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class EmfHandler extends ContextFactory
{

    public EmfHandler()
    {
    }

    @Override
    protected String getFormatName()
    {
        return "Emf";
    }

    @Override
    protected boolean canExportImage(Image image, ImageOptionsBase imageOptionsBase)
    {
        // Only page contexts and context images qualify, and these are the two types exportImage
        // handles.
        return TypeUtils.isOfType(image, PageContext.class) || TypeUtils.isOfType(image, ContextBase.class);
    }

    @Override
    protected boolean supportsPageExport()
    {
        return true;
    }

    @Override
    protected void exportImage(Image image, InputSource2 inputSource2, ImageOptionsBase imageOptionsBase, Rect rectangle)
    {
        InputSource2 saver = inputSource2;
        // Holds the temp file name when compressing. In the uncompressed case it is never used,
        // because cleanup runs only when saver differs from the output.
        String str = StringUtils.title;
        boolean flag = false;
        if (((CompressibleOptions)imageOptionsBase).isCompressed())
        {
            // write to a temporary file first, then pack it into the output
            str = TempFileUtils.createTempFileName();
            flag = true;
            saver = new FileStream(str, 2);
        }
        try
        {
            // PageContext is tested first, so an image that matches both types takes the EmfWriter
            // path.
            if (TypeUtils.isOfType(image, PageContext.class))
            {
                // Rewinds the target so EmfWriter starts writing at offset 0 of the stream.
                saver.setPosition(0L);
                PageContext pageFactory = (PageContext)image;
                BinaryStream streamWrapper = new BinaryStream(saver.toInputStream());
                try
                {
                    (new EmfWriter(streamWrapper)).write(pageFactory);
                } finally{
                    streamWrapper.close();
                }
            } else
            if (TypeUtils.isOfType(image, ContextBase.class))
            {
                // This path renders into an EmfRecorder sized to the image bounds, then turns the
                // recording into an image that saves itself to the target.
                EmfRecorder imageContext = new EmfRecorder(image.getBounds(), new Size2(100, 100), new Size2(1, 1));
                imageContext.setResolution(image.getResolution());
                DrawingContext contextRenderBase = TypeUtils.castTo(image, ContextBase.class).createDrawingContext(TypeUtils.castTo(imageOptionsBase.getRenderOptions(), RenderOptions.class));
                (new EmfRenderer(contextRenderBase, imageContext)).render();
                ContextBase imageContext1 = imageContext.createImage();
                try
                {
                    imageContext1.save(saver);
                }
                finally
                {
                    imageContext1.close();
                }
            }
            // If the image matched neither type, nothing is written to saver, yet a requested
            // compression still runs.
            if (flag)
            {
                // Rewinds the temp stream so the compressor reads it from the start.
                saver.setPosition(0L);
                CompressionUtils.compress(saver, inputSource2, "image.emf");
            }
        }
        finally
        {
            if (saver != inputSource2)
            {
                // Any exception from release, dispose or delete is swallowed, so a cleanup failure
                // cannot replace an exception thrown in the try block.
                try
                {
                    CompressionUtils.release(saver);
                    saver.dispose();
                    FileOperations.deleteFile(str);
                }
                catch(Throwable throwable)
                {
                    // cleanup failures are ignored
                }
            }
        }
    }

    /**
     * Set by beginExport and read by exportVectorPage for its resolution; a page exported without
     * a prior beginExport call has no image to read it from.
     */
    private Image sourceImage;
    @Override
    protected void beginExport(Image image, InputSource2 inputSource2, ImageOptionsBase imageOptionsBase, LayerSet.PageState pageState, Rect rectangle, boolean flag)
    {
        sourceImage = image;
    }

    @Override
    protected void exportVectorPage(LayerSet.PageState pageState, Page page, InputSource2 inputSource2, ImageOptionsBase imageOptionsBase, Rect rectangle)
    {
        InputSource2 saver = inputSource2;
        String str = StringUtils.title;
        boolean flag = false;
        if (((CompressibleOptions)imageOptionsBase).isCompressed())
        {
            str = TempFileUtils.createTempFileName();
            flag = true;
            saver = new FileStream(str, 2);
        }
        try
        {
            // The recorder covers the page from origin 0,0 with the page's own width and height,
            // unlike exportImage, which uses the image bounds.
            Rect imageBounds = new Rect(0, 0, page.getWidth(), page.getHeight());
            EmfRecorder recorder = new EmfRecorder(imageBounds, new Size2(100, 100), new Size2(1, 1));
            recorder.setResolution(sourceImage.getResolution());
            EmfRenderer render = new EmfRenderer(page, recorder);
            render.render();
            ContextBase imageContext1 = recorder.createImage();
            try
            {
                imageContext1.save(saver);
            }
            finally
            {
                imageContext1.close();
            }
            // Same compress-and-clean-up sequence as exportImage, but here the page is always
            // rendered first, so the temp file receives the page recording.
            if (flag)
            {
                saver.setPosition(0L);
                CompressionUtils.compress(saver,inputSource2,"image.emf");
            }
        }
        finally
        {
            if (saver != inputSource2)
            {
                try
                {
                    CompressionUtils.release(saver);
                    saver.dispose();
                    FileOperations.deleteFile(str);
                }
                catch(Throwable throwable)
                {
                    // cleanup failures are ignored
                }
            }

        }
    }
}
