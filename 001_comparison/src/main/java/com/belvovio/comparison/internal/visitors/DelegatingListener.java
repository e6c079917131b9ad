/*
 * Wraps an existing RenderingSettings and passes each overridden call straight through to it: the
 * context and settings lookups, flush, close, and the enter/leave callbacks for document model
 * nodes. Being abstract, it serves as a base where a subclass overrides only the callbacks it
 * wants to change and keeps plain forwarding for the rest. The wrapped instance is the only state
 * added here. The superclass is also built from that instance's context, but the overridden
 * getters ask the delegate on every call. No call order is imposed here; callbacks reach the
 * delegate in the order the caller issues them.
 */
package com.belvovio.comparison.internal.visitors;

/**
 * Forwards every callback to the wrapped instance.
 */
public abstract class DelegatingListener extends RenderingSettings {
    /**
     * Target of every override below; final, so one wrapper forwards to the same instance for its
     * whole life. Several wrappers can share one delegate, in which case they all flush, close and
     * receive callbacks on that same object.
     */
    private final RenderingSettings delegate;

    /**
     * A null argument fails with a NullPointerException at the getContext call, before the field
     * is assigned, so a constructed wrapper always has a delegate.
     */
    public DelegatingListener(RenderingSettings settings) {
        // The superclass constructor needs a context, so the delegate's current one is handed up.
        // Base-class code that reads its own stored copy instead of calling getContext sees the
        // value captured here, not later changes on the delegate.
        super(settings.getContext());
        // Assigned after super returns, so superclass constructor code that calls an overridden
        // method here would still see this field as null.
        delegate = settings;
    }

    /**
     * Reads the delegate each time instead of the context stored in the superclass, so a context
     * replaced on the delegate after construction is what callers get.
     */
    @Override
    public com.belvovio.comparison.internal.loading.LoadOptions2 getContext() {
        return delegate.getContext();
    }

    /**
     * Like getContext, the settings come from the delegate on each call; this wrapper holds no
     * copy.
     */
    @Override
    public com.belvovio.comparison.internal.core.engine.document.model.settings.ViewSettings getSettings() {
        return delegate.getSettings();
    }

    /**
     * Flushes the wrapped instance only; nothing is buffered in this class, so there is nothing of
     * its own to write out first.
     */
    @Override
    public void flush() {
        delegate.flush();
    }

    /**
     * Closing the wrapper closes the delegate, so a delegate shared with other wrappers or code is
     * closed for them as well.
     */
    @Override
    public void close() {
        delegate.close();
    }

    /**
     * The enter and leave overloads are chosen by the argument's static type. Each forward below
     * passes a parameter of that same type, so the delegate gets the matching overload, and its
     * own override runs through normal dynamic dispatch.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.graphics.OdfParseException node) {
        delegate.enter(node);
    }

    /**
     * Paired with the enter above; a subclass that overrides one of the pair and not the other
     * still forwards the other unchanged.
     */
    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.graphics.OdfParseException node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.graphics.GraphicsGroup node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.graphics.GraphicsGroup node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.LayoutRenderer node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.LayoutRenderer node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.TextElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.TextElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.AccessorAnnotation node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.AccessorAnnotation node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.graphics.GraphicsShape node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.graphics.GraphicsShape node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.HeaderOnlyRecordData node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.HeaderOnlyRecordData node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.SettingsElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.SettingsElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.TableElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.TableElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.CharacterStyle node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.CharacterStyle node) {
        delegate.leave(node);
    }

    /**
     * A subclass that wants to intercept a node type overrides the pair for that type and can call
     * the super method to keep the delegate informed, or skip it to hide the node from the
     * delegate.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.StyleNode node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.StyleNode node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.CellStyle node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.CellStyle node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.DocumentStyles node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.DocumentStyles node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.ParagraphStyle node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.ParagraphStyle node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.PropertyWriter node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.PropertyWriter node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.styles.ListStyle node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.styles.ListStyle node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.ListElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.ListElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.LineElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.LineElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.ImageElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.ImageElement node) {
        delegate.leave(node);
    }

    /**
     * Layer callbacks forward the same way; no node is filtered, changed or counted before it
     * reaches the delegate.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.LayerSet node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.LayerSet node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.graphics.ByteStringConverter node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.graphics.ByteStringConverter node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.ContentSource node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.ContentSource node) {
        delegate.leave(node);
    }

    /**
     * Only enter is overridden for this type; a leave call for a VisualElement runs whatever the
     * superclass provides rather than being passed to the delegate.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.VisualElement node) {
        delegate.enter(node);
    }

    /**
     * From here on the callbacks again forward both enter and leave to the delegate.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.LayerGroup node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.LayerGroup node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.ParagraphElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.ParagraphElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.FrameElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.FrameElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.HyperlinkElement node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.HyperlinkElement node) {
        delegate.leave(node);
    }

    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.TopologyRasterizer node) {
        delegate.enter(node);
    }

    @Override
    public void leave(com.belvovio.comparison.internal.core.engine.document.model.elements.TopologyRasterizer node) {
        delegate.leave(node);
    }

    /**
     * As with VisualElement, only the entering callback for this type is redirected to the
     * delegate.
     */
    @Override
    public void enter(com.belvovio.comparison.internal.core.engine.document.model.elements.FontFolderOptions node) {
        delegate.enter(node);
    }

    /**
     * ExtType is written without a package, so it resolves to a type visible from this package or
     * inherited scope; this override forwards it to the delegate like the rest.
     */
    @Override
    public void enter(ExtType node) {
        delegate.enter(node);
    }
}
