/*
 * Carries the shared state that a box-building pass reads: the CSS engine, a default style
 * computed once at construction, an empty document, a rendering scopes processor, a reset-styles
 * flag and a list of text decoration bytes. Only the constructor assigns most fields, through
 * private setters, so they stay fixed afterwards, and resetStyles is the one value with a public
 * setter. The text decorations list is handed out by reference, so callers that add or remove
 * entries change the context's own state.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.boxes.ElementFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.css.ICSSEngineExtended;
import com.belvovio.comparison.internal.c.a.pd.internal.css.StyleDeclaration;
import com.belvovio.comparison.internal.pdf.internal.html.dom.Document;
import com.belvovio.comparison.internal.pdf.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.pd.internal.scopes.RenderingScopesProcessor;

/**
 * Represents box building context.
 */
@Extension
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxBuildingContext")
public class BoxBuildingContext {
    private ICSSEngineExtended cssEngine;
    private StyleDeclaration defaultDeclaration;
    private Document emptyDocument;
    private RenderingScopesProcessor renderingScopesProcessor;
    private boolean resetStyles;
    /**
     * Created in the constructor and returned by reference from getTextDecorations, so every
     * caller of the getter shares the same list.
     */
    private List<Byte> textDecorations;

    /**
     * Gets the CSS engine.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.CSSEngine")
    public final ICSSEngineExtended getCssEngine() {
        return cssEngine;
    }

    /**
     * The setters here are private and called only from the constructor, which keeps these
     * properties read-only from outside.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.CSSEngine")
    private void setCssEngine(ICSSEngineExtended value) {
        cssEngine = value;
    }

    /**
     * Gets the default declaration.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.DefaultDeclaration")
    public final StyleDeclaration getDefaultDeclaration() {
        return defaultDeclaration;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.DefaultDeclaration")
    private void setDefaultDeclaration(StyleDeclaration value) {
        defaultDeclaration = value;
    }

    /**
     * Gets the empty document.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.EmptyDocument")
    public final Document getEmptyDocument() {
        return emptyDocument;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.EmptyDocument")
    private void setEmptyDocument(Document value) {
        emptyDocument = value;
    }

    /**
     * Gets the rendering scopes processor.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.RenderingScopesProcessor")
    public final RenderingScopesProcessor getRenderingScopesProcessor() {
        return renderingScopesProcessor;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.RenderingScopesProcessor")
    private void setRenderingScopesProcessor(RenderingScopesProcessor value) {
        renderingScopesProcessor = value;
    }

    /**
     * Gets the reset styles flag.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.ResetStyles")
    public final boolean getResetStyles() {
        return resetStyles;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.ResetStyles")
    public final void setResetStyles(boolean value) {
        resetStyles = value;
    }

    /**
     * Gets the text decorations.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.TextDecorations")
    public final List<Byte> getTextDecorations() {
        return textDecorations;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.TextDecorations")
    private void setTextDecorations(List<Byte> value) {
        textDecorations = value;
    }

    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Sandbox.Rendering.BoxBuildingContext.#ctor(Document,RenderingScopesProcessor,ICSSEngineExtended)")
    public BoxBuildingContext(Document document, RenderingScopesProcessor renderingScopesProcessor,
                              ICSSEngineExtended cssEngine) {
        // emptyDocument and renderingScopesProcessor are stored before the default style is
        // computed, so they are already set when this context is passed to ElementFactory. At that
        // point cssEngine, textDecorations and resetStyles are not yet set.
        setEmptyDocument(document);
        setRenderingScopesProcessor(renderingScopesProcessor);
        // Computes the default declaration by styling a detached element named artificial with no
        // parent. It calls the engine parameter directly because the cssEngine field is still
        // unset, and a null engine throws NullPointerException here.
        setDefaultDeclaration(cssEngine.computeStyle(ElementFactory.createElement((Element) null, "artificial", this)));
        setTextDecorations(new List<Byte>());
        // Starts with a single zero decoration entry
        getTextDecorations().addItem((byte) 0);
        // Defaults to true until a caller changes it through setResetStyles.
        setResetStyles(true);
        // Stored last, so getCssEngine returns null until this line runs.
        setCssEngine(cssEngine);
    }
}
