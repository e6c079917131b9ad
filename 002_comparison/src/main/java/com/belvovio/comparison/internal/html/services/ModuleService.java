package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.ScriptElementContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.StyleElementContainer;

/**
 * Module service interface.
 */
@ApiMarker
@DocReferenceAttribute(fullName = "T:Aspose.Html.Services.IModuleService")
public interface ModuleService extends IService {
    /**
     * Try to get the script element container by the element.
     *
     * @param element              The element.
     * @param scriptElementHandler One-element array receiving the script element container.
     * @return If successful, true, otherwise false.
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleService.TryGetScriptElementContainer(Element,IScriptElementContainer)")
    boolean tryGetScriptElementContainer(
            Element element,
            ScriptElementContainer[] scriptElementHandler);

    /**
     * Try to get the style element container by the element.
     *
     * @param element             The element.
     * @param styleElementHandler One-element array receiving the style element container.
     * @return If successful, true, otherwise false.
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleService.TryGetStyleElementContainer(Element,IStyleElementContainer)")
    boolean tryGetStyleElementContainer(
            Element element,
            StyleElementContainer[] styleElementHandler);
}
