/*
 * Lays out a document context and returns one render item per layout result. create pushes the
 * pooled engine settings, builds a layout session over a new device context, calls the node
 * service's detach on the document and renders it. end reverses this: it disposes the session,
 * detaches again and pops the settings. begin draws the page from the context. create must run
 * before end, because end disposes the session that create assigns and pops the settings that
 * create pushed.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators;

import com.belvovio.comparison.internal.sheet.layout.SettingsHolder;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.aM.LayoutResult;
import com.belvovio.comparison.internal.c.a.h.f.ab.DeviceContextFactory;
import com.belvovio.comparison.internal.c.a.h.f.bv.LayoutRenderItem;
import com.belvovio.comparison.internal.c.a.h.f.bv.RenderItem;
import com.belvovio.comparison.internal.c.a.h.f.cU.LayoutSession;
import com.belvovio.comparison.internal.c.a.h.imaging.DeviceContext;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.jsmap.NodeService;
import com.belvovio.comparison.internal.jsmap.RenderingService;

public class LayoutDecorator extends Decorator {

    /**
     * This holder is the decorator's own instance, filled from the caller's holder in the
     * constructor, so it is a different SettingsHolder object from the one passed in.
     */
    private final SettingsHolder pool = new SettingsHolder();

    private LayoutSession layout;

    public LayoutDecorator(HtmlDocument context, SettingsHolder pool) {
        super(context);
        pool.copyTo(this.pool);
    }

    @Override
    public void begin(GraphicsContext graphicsContext) {
        graphicsContext.drawPage(getContext());
    }

    @Override
    public void end(GraphicsContext graphicsContext) {
        //
        // Release the layout and restore the engine settings
        //
        graphicsContext.beginPath2();

        layout.dispose();

        getContext().getEnvironment().getService(NodeService.class).detach(getContext());

        // This pop balances the push in create, so each end must pair with exactly one earlier
        // create.
        getContext().getEngine().getSettingsStack().pop();
    }

    @Override
    public ItemCollection<RenderItem> create(GraphicsContext graphicsContext, Decorator callback) {
        //
        // Apply pooled settings
        //
        getContext().getEngine().getSettingsStack().push(pool.getSettings());
        //
        // Create new layout ...
        //
        DeviceContext state = DeviceContextFactory.create(graphicsContext.getRenderState(), getContext());
        // The session is kept in a field because end disposes it later.
        layout = new LayoutSession(getContext().getEngine(), state);

        getContext().getEnvironment().getService(NodeService.class).detach(getContext());
        LayoutResult[] renderers = getContext().getEnvironment().getService(RenderingService.class).render(getContext(), state);

        RenderItem[] returnValues = new RenderItem[renderers.length];

        // Each layout result is wrapped with the calling decorator
        for (int childIndex = 0; childIndex < renderers.length; childIndex++) {
            // Each item is bound to callback rather than this. When an AddItemDecorator wraps this
            // decorator and execute is called on the wrapper, the items therefore refer to the
            // wrapper.
            returnValues[childIndex] = new LayoutRenderItem(renderers[childIndex], callback);
        }

        return ArrayHelper.toCollection(returnValues);
    }
}
