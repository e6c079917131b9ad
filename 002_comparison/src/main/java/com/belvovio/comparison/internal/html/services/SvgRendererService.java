package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Service to render SVG on devices.
 */
@ApiMarker
@DocReferenceAttribute(fullName = "T:Aspose.Html.Services.ISVGRendererService")
public interface SvgRendererService extends IService {
    /**
     * Creates the SVG renderer.
     *
     * @return Returns instance of renderer to use with other methods.
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.ISVGRendererService.CreateRenderer()")
    Disposable createRenderer();

    /**
     * Renders documents.
     *
     * @param renderer instance of renderer to use.
     * @param device   to render to.
     * @param doc      the document(s).
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.ISVGRendererService.Render(IDisposable,IDevice,Document[])")
    void render(Disposable renderer, Device device,
                Document2... doc);

    /**
     * Renders elements.
     *
     * @param renderer instance of renderer to use.
     * @param device   to render to.
     * @param elements the element(s).
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.ISVGRendererService.Render(IDisposable,IDevice,Element[])")
    void render(Disposable renderer, Device device,
                Element... elements);

    /**
     * Renders elements.
     *
     * @param renderer instance of renderer to use.
     * @param device   to render to.
     * @param clear    the boolean option.
     * @param elements the element(s).
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.ISVGRendererService.Render(IDisposable,IDevice,bool,Element[])")
    void render(Disposable renderer, Device device, boolean clear,
                Element... elements);
}
