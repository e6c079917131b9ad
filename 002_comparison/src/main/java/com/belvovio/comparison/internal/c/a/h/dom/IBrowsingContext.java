package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.net.INetwork;
import com.belvovio.comparison.internal.c.a.h.services.IServiceContainer;
import com.belvovio.comparison.internal.c.a.h.window.IWindow;

/**
 * Specifies methods to get information about the environment in which the document is hosted.
 */
public interface IBrowsingContext extends IDisposable, IServiceContainer {

    /**
     * The context's security setting, as a plain int. The interface also extends IDisposable and
     * IServiceContainer, so a context provides services and must be disposed.
     */
    int getSecurity();

    /**
     * Gets the browsing context's parent (if it's a nested browsing context, such as an iframe).
     *
     * @return The parent. If the context doesn't have a parent, then null is returned.
     */
    IBrowsingContext getParent();

    /**
     * Gets the currently active document.
     */
    Document getActiveDocument();

    /**
     * Gets the window.
     */
    IWindow getWindow();

    /**
     * Gets the network.
     */
    INetwork getNetwork();
}
