package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.Device;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TimeSpan;

/**
 * Service to render HTML to devices.
 */
@ApiMarker
@com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute(fullName = "T:Aspose.Html.Services.IHTMLRendererService")
public interface HtmlRendererService extends IService {
    /**
     * Creates the HTML renderer.
     *
     * @return Returns instance of renderer to use with other methods.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IHTMLRendererService.CreateRenderer()")
    Disposable createRenderer();

    /**
     * Renders documents.
     *
     * @param renderer instance of renderer to use.
     * @param device   to render to.
     * @param doc      the document(s).
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IHTMLRendererService.Render(IDisposable,IDevice,Document[])")
    void render(Disposable renderer, Device device,
                Document2... doc);

    /**
     * Renders documents.
     *
     * @param renderer     instance of renderer to use.
     * @param device       to render to.
     * @param timeLimitout the time limit.
     * @param doc          the document(s).
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IHTMLRendererService.Render(IDisposable,IDevice,TimeSpan,Document[])")
    void render(Disposable renderer, Device device, TimeSpan timeLimitout,
                Document2... doc);

    /**
     * Renders documents.
     *
     * @param renderer     instance of renderer to use.
     * @param device       to render to.
     * @param timeLimitout the time limit.
     * @param elements     the element(s).
     * @param doc          the document(s).
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IHTMLRendererService.Render(IDisposable,IDevice,TimeSpan,Element[],Document[])")
    void render(Disposable renderer, Device device, TimeSpan timeLimitout, Element[] elements,
                Document2... doc);
}
