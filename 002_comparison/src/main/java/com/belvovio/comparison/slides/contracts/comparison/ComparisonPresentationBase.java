/*
 * Abstract top-level contract for a presentation: its slides, the stream length and slide size,
 * rendering to images, saving with an int format code, disposal through IDisposable, and
 * comparison with another presentation. Image output has three paths. The list overload of
 * saveAsImages is concrete and hands its list to saveImagesFromStreams after passing it through
 * n.p. The template-path overload and the per-slide methods are each left to subclasses. Each
 * image method is declared to throw IOException, while the save overloads declare no checked
 * exception.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.common.comparisonsettings.SlidesComparisonSettings;
import com.belvovio.comparison.common.images.ComparisonSlidesImageSettings;
import com.belvovio.comparison.internal.c.a.m.System.IDisposable;
import com.belvovio.comparison.internal.c.a.m.System.a.a.n;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.slides.contracts.ISlidesCompareResult;

import java.awt.geom.Dimension2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

@Deprecated
public abstract class ComparisonPresentationBase implements IDisposable
{
    @Public
    public abstract List<ComparisonSlideBase> getSlides();

    @Public
    public abstract double getDocumentStreamLength();

    /**
     * Typed as Object, so callers must cast the result; ComparisonTable returns its wrapped table
     * through this method.
     */
    public abstract Object getAsposeObject();

    @Public
    public abstract Dimension2D getSlideSize();

    public abstract void saveImagesFromStreams(List<ByteArrayOutputStream> destinations, ComparisonSlidesImageSettings imageOptions)
        throws IOException;

    @Public
    public abstract void saveAsImages(String destinationTemplate, ComparisonSlidesImageSettings imageOptions)
        throws IOException;
    
    @Public
    public void saveAsImages(List<ByteArrayOutputStream> destinationStreams, ComparisonSlidesImageSettings imageOptions)
            throws IOException {
        saveImagesFromStreams(n.p(destinationStreams), imageOptions);
    }

    /**
     * The path and stream overloads take the same settings and slide number, so a subclass must
     * handle slideNumber the same way in both.
     */
    @Public
    public abstract void saveSlideAsImage(String destination, ComparisonSlidesImageSettings imageOptions, int slideNumber)
        throws IOException;

    @Public
    public abstract void saveSlideAsImage(OutputStream destination, ComparisonSlidesImageSettings imageOptions, int slideNumber)
        throws IOException;

    @Public
    public abstract void save(OutputStream destination, int format);

    @Public
    public abstract void save(String destination, int format);

    @Override
    @Public
    public abstract void dispose();

    @Public
    public abstract ISlidesCompareResult compareWith(ComparisonPresentationBase item, SlidesComparisonSettings comparisonSettings)
        throws Exception;
}
