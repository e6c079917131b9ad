package com.belvovio.comparison.internal.html.services;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.ScriptElementContainer;
import com.belvovio.comparison.internal.c.a.pd.internal.containers.StyleElementContainer;

/**
 * Module linking service interface.
 */
@ApiMarker
@DocReferenceAttribute(fullName = "T:Aspose.Html.Services.IModuleLinkingService")
public interface ModuleLinkingService extends IService {

    /**
     * Gets the style element container by the style element.
     *
     * @param element The element.
     * @return Returns the style element container.
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.GetStyleElementContainer(Element)")
    StyleElementContainer getStyleElementContainer(Element element);

    /**
     * Gets the script element container by the script element.
     *
     * @param element the element
     * @return Returns the script element container
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.GetScriptElementContainer(Element)")
    ScriptElementContainer getScriptElementContainer(Element element);

    /**
     * Create the script element container.
     *
     * @param element the element
     * @return the created script element container
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.CreateScriptElementContainer(Element)")
    ScriptElementContainer createScriptElementContainer(
            Element element);

    /**
     * Create the style element container.
     *
     * @return Return the style element container
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.CreateStyleElementContainer()")
    StyleElementContainer createStyleElementContainer();

    /**
     * Register custom Element adapter.
     *
     * @param adapter the adapter
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.RegisterElementAdapter(IElementAdapter)")
    void registerElementAdapter(
            ElementAdapter adapter);

    /**
     * Create script flags.
     *
     * @return script flags
     */
    @DocReferenceAttribute(fullName = "M:Aspose.Html.Services.IModuleLinkingService.CreateScriptFlags()")
    Node.Flags createScriptFlags();
}
