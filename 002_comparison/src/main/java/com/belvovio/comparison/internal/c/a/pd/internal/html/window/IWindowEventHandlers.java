/*
 * Holds one listener list per window-level event, twelve in all from onafterprint to onunload, and
 * for each list a single DOMEventHandler that forwards one call to every handler in it. Each
 * HandlerList is an anonymous subclass whose instance initializer runs while the enclosing object
 * is built and stores its forwarding handler into the matching delegate field, so every delegate
 * is set once construction finishes. Code that raises an event calls the delegate once, and the
 * handlers held by that list receive the call. The twelve pairs share no state with one another.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.window;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EventAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.events.HandlerList;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DomExposed;

/**
 * The DOM name on this class is WindowEventHandlers; all twelve pairs below follow one pattern, so
 * adding an event means adding a delegate field and its list together and pointing the new
 * initializer at the new field.
 */
@DOMNameAttribute(name = "WindowEventHandlers")
@DomExposed
@DOMNoInterfaceObjectAttribute()
@ApiMarker()
@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "T:Aspose.Html.Window.IWindowEventHandlers")
public class IWindowEventHandlers
{
	/**
	 * Public, unlike the other eleven delegates, so code outside this class can fire afterprint
	 * through it; it stays null until the OnAfterPrint list below has been constructed.
	 */
	@DOMNameAttribute("onafterprint")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnAfterPrint")
    public DOMEventHandler OnAfterPrintDelegate;
	/**
	 * The double braces create an anonymous HandlerList subclass with an instance initializer,
	 * which runs during this object's field initialization and assigns the outer
	 * OnAfterPrintDelegate; the delegate declared above has no initializer of its own, so nothing
	 * overwrites that assignment.
	 */
	final HandlerList<DOMEventHandler> OnAfterPrint = new HandlerList<DOMEventHandler>()
    {{
        // The forwarding handler is created once per list and reads that list's handlers at each
        // call, so handlers added after construction are still reached on the next invoke.
        OnAfterPrintDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                // Handlers run in the iteration order of handlers, each with the same sender and
                // event; an empty list makes the call do nothing. With handlers A, B and C, one
                // invoke calls A, then B, then C.
                for (DOMEventHandler handler : handlers)
                {
                    // Nothing is caught here: if B throws, the exception leaves invoke and C is
                    // not called.
                    handler.invoke(sender, e);
                }
            }
        };
	}};

	/**
	 * Private, so only code inside this class can fire beforeprint through this delegate.
	 */
	@DOMNameAttribute("onbeforeprint")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnBeforePrint")
	private DOMEventHandler OnBeforePrintDelegate;
	/**
	 * Same wiring as OnAfterPrint; this initializer is the only place in the class that assigns
	 * OnBeforePrintDelegate.
	 */
	final HandlerList<DOMEventHandler> OnBeforePrint = new HandlerList<DOMEventHandler>()
    {{
        OnBeforePrintDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onbeforeunload")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnBeforeUnload")
	private DOMEventHandler OnBeforeUnloadDelegate;
	/**
	 * Every handler for beforeunload receives the same Event reference, so any change one handler
	 * makes to that object is visible to the handlers after it.
	 */
	final HandlerList<DOMEventHandler> OnBeforeUnload = new HandlerList<DOMEventHandler>()
    {{
        OnBeforeUnloadDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};
	
	@DOMNameAttribute("onhashchange")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnHashChange")
	private DOMEventHandler OnHashChangeDelegate;
	/**
	 * The hashchange list is wired exactly like the others; its delegate is set before any
	 * constructor body could run.
	 */
	final HandlerList<DOMEventHandler> OnHashChange = new HandlerList<DOMEventHandler>()
    {{
        OnHashChangeDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onmessage")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnMessage")
	private DOMEventHandler OnMessageDelegate;
	/**
	 * Forwards message events with the same order and exception rules as the first list.
	 */
	final HandlerList<DOMEventHandler> OnMessage = new HandlerList<DOMEventHandler>()
    {{
        OnMessageDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onoffline")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnOffline")
	private DOMEventHandler OnOfflineDelegate;
	/**
	 * The offline and online lists are independent: adding a handler to one never makes it run for
	 * the other.
	 */
	final HandlerList<DOMEventHandler> OnOffline = new HandlerList<DOMEventHandler>()
    {{
        OnOfflineDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("ononline")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnOnline")
	private DOMEventHandler OnOnlineDelegate;
	final HandlerList<DOMEventHandler> OnOnline = new HandlerList<DOMEventHandler>()
    {{
        OnOnlineDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onpagehide")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnPageHide")
	private DOMEventHandler OnPageHideDelegate;
	/**
	 * Pagehide and pageshow follow the same pattern; each delegate reaches only its own list.
	 */
	final HandlerList<DOMEventHandler> OnPageHide = new HandlerList<DOMEventHandler>()
    {{
        OnPageHideDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onpageshow")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnPageShow")
	private DOMEventHandler OnPageShowDelegate;
	final HandlerList<DOMEventHandler> OnPageShow = new HandlerList<DOMEventHandler>()
    {{
        OnPageShowDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onpopstate")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnPopState")
	private DOMEventHandler OnPopStateDelegate;
	/**
	 * Popstate handlers are called in list order, and a throwing handler stops the rest.
	 */
	final HandlerList<DOMEventHandler> OnPopState = new HandlerList<DOMEventHandler>()
    {{
        OnPopStateDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onstorage")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnStorage")
	private DOMEventHandler OnStorageDelegate;
	/**
	 * The storage delegate fans out to its list like every other pair here.
	 */
	final HandlerList<DOMEventHandler> OnStorage = new HandlerList<DOMEventHandler>()
    {{
        OnStorageDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    handler.invoke(sender, e);
                }
            }
        };
    }};

	@DOMNameAttribute("onunload")
	@EventAttribute()
	@DocReferenceAttribute(fullName = "EF:Aspose.Html.Window.IWindowEventHandlers.OnUnload")
	private DOMEventHandler OnUnloadDelegate;
	/**
	 * Last pair; the unload delegate is assigned here and never reassigned elsewhere in this
	 * class.
	 */
	final HandlerList<DOMEventHandler> OnUnload = new HandlerList<DOMEventHandler>()
    {{
        OnUnloadDelegate = new DOMEventHandler()
        {
            @Override
            public void invoke(Object sender, Event e)
            {
                for (DOMEventHandler handler : handlers)
                {
                    // A handler that adds to this same list during the loop changes the collection
                    // being iterated, so what happens depends on how HandlerList stores handlers.
                    handler.invoke(sender, e);
                }
            }
        };
    }};
}
