/*
 * Models a browser window around a DomDocument frame. For each DOM event name it exposes a public
 * listener collection and a matching dispatcher field. It also passes timers, service lookups and
 * document access to that frame, and walks the frame's parent chain to reach parent and top
 * windows. Each collection's instance initializer builds its dispatcher, which calls in turn the
 * listeners the collection holds, while the collection's add and remove forward to
 * addEventListener and removeEventListener under the event's name. All of these field initializers
 * run before the constructor body, which stores the frame, adds the ALL name filter and asks the
 * frame's ServiceProvider for history and clipboard objects bound to this window. The service,
 * timer, document and parent lookups read the frame through getFrame, and dispose clears that
 * frame, so they must not be used after disposal.
 */
package com.belvovio.comparison.internal.c.a.h.f.browser;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.CaptureOptions;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.engine.core.html.dom.dispatch.EventListener;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.c.a.h.c.nodes.NodeProvider;
import com.belvovio.comparison.internal.engine.core.html.dom.nodes.NodeSource;
import com.belvovio.comparison.internal.engine.core.html.platform.runtime.delegates.ListenerCollection;
import com.belvovio.comparison.internal.engine.core.html.platform.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.platform.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.platform.runtime.lang.Triple;
import com.belvovio.comparison.internal.jsmap.ServiceLocator;
import com.belvovio.comparison.internal.jsmap.ServiceMarker;
import com.belvovio.comparison.internal.engine.core.html.services.ServiceProvider;
import com.belvovio.comparison.internal.engine.core.html.window.Clipboard;
import com.belvovio.comparison.internal.links.HyperlinkEntry;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.engine.core.html.window.LinkHolder;
import com.belvovio.comparison.internal.engine.core.html.window.TextRecordData;

/**
 * Exposes properties and methods for a Web browser window.
 */
public class BrowserWindow extends EventNode implements NodeProvider, Disposable, ServiceLocator, LinkContainer, LinkHolder
{
	/**
	 * Register for the `abort` event.
	 */
	public EventListener abortHandler;

	/**
	 * Anonymous ListenerCollection subclass whose instance initializer runs while this field is
	 * being initialized, before the constructor body, and stores the dispatcher in abortHandler;
	 * because abortHandler has no initializer of its own, that assignment is not overwritten
	 * later.
	 */
	public ListenerCollection<EventListener> abortListeners = new ListenerCollection<EventListener>()
	{{
			// The dispatcher keeps a reference to this collection, so it walks whatever the
			// collection's listeners field holds at the moment an event arrives, not a copy taken
			// when the window is built.
			abortHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					// Listeners are called one after another in the collection's iteration order,
					// each with the same sender and event object; an exception thrown by one ends
					// the loop, so the listeners after it are not called for that event.
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	// Forwards the listener to addEventListener under the name `abort` with a false flag; this
	// method itself does not touch the listeners field iterated by the dispatcher.
	public void add(EventListener listener)
	{
			addEventListener("abort", listener, false);
	}

	// Passes the same name and the same false flag as add, so a removal matches the registration
	// made there.
	public void remove(EventListener listener)
	{
			removeEventListener("abort", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `blur` event.
	 */
	public EventListener blurHandler;

	/**
	 * Same pattern as abort: the initializer points blurHandler at a loop over this collection's
	 * listeners, and add and remove forward under the name `blur` with a false flag.
	 */
	public ListenerCollection<EventListener> blurListeners = new ListenerCollection<EventListener>()
	{{
			blurHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("blur", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("blur", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `cancel` event.
	 */
	public EventListener cancelHandler;

	/**
	 * Same pattern as abort: cancelHandler becomes a loop over this collection's listeners, and
	 * add and remove forward under `cancel` with a false flag.
	 */
	public ListenerCollection<EventListener> cancelListeners = new ListenerCollection<EventListener>()
	{{
			cancelHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("cancel", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("cancel", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `canplay` event.
	 */
	public EventListener canPlayHandler;

	/**
	 * Same pattern as abort: canPlayHandler is set to a loop over this collection's listeners, and
	 * add and remove forward under `canplay` with a false flag.
	 */
	public ListenerCollection<EventListener> canPlayListeners = new ListenerCollection<EventListener>()
	{{
			canPlayHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("canplay", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("canplay", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `canplaythrough` event.
	 */
	public EventListener canPlayThroughHandler;

	/**
	 * Same pattern as abort: canPlayThroughHandler loops over this collection's listeners, and add
	 * and remove forward under `canplaythrough` with a false flag.
	 */
	public ListenerCollection<EventListener> canPlayThroughListeners = new ListenerCollection<EventListener>()
	{{
			canPlayThroughHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("canplaythrough", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("canplaythrough", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `change` event.
	 */
	public EventListener changeHandler;

	/**
	 * Same pattern as abort: changeHandler loops over this collection's listeners, and add and
	 * remove forward under `change` with a false flag.
	 */
	public ListenerCollection<EventListener> changeListeners = new ListenerCollection<EventListener>()
	{{
			changeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("change", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("change", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `click` event.
	 */
	public EventListener clickHandler;

	/**
	 * Same pattern as abort: clickHandler loops over this collection's listeners, and add and
	 * remove forward under `click` with a false flag.
	 */
	public ListenerCollection<EventListener> clickListeners = new ListenerCollection<EventListener>()
	{{
			clickHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("click", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("click", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `cuechange` event.
	 */
	public EventListener cueChangeHandler;

	/**
	 * Same pattern as abort: cueChangeHandler loops over this collection's listeners, and add and
	 * remove forward under `cuechange` with a false flag.
	 */
	public ListenerCollection<EventListener> cueChangeListeners = new ListenerCollection<EventListener>()
	{{
			cueChangeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("cuechange", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("cuechange", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `dblclick` event.
	 */
	public EventListener dblClickHandler;

	/**
	 * Same pattern as abort: dblClickHandler loops over this collection's listeners, and add and
	 * remove forward under `dblclick` with a false flag.
	 */
	public ListenerCollection<EventListener> dblClickListeners = new ListenerCollection<EventListener>()
	{{
			dblClickHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("dblclick", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("dblclick", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `durationchange` event.
	 */
	public EventListener durationChangeHandler;

	/**
	 * Same pattern as abort: durationChangeHandler loops over this collection's listeners, and add
	 * and remove forward under `durationchange` with a false flag.
	 */
	public ListenerCollection<EventListener> durationChangeListeners = new ListenerCollection<EventListener>()
	{{
			durationChangeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("durationchange", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("durationchange", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `emptied` event.
	 */
	public EventListener emptiedHandler;

	/**
	 * Same pattern as abort: emptiedHandler loops over this collection's listeners, and add and
	 * remove forward under `emptied` with a false flag.
	 */
	public ListenerCollection<EventListener> emptiedListeners = new ListenerCollection<EventListener>()
	{{
			emptiedHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("emptied", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("emptied", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `ended` event.
	 */
	public EventListener endedHandler;

	/**
	 * Same pattern as abort: endedHandler loops over this collection's listeners, and add and
	 * remove forward under `ended` with a false flag.
	 */
	public ListenerCollection<EventListener> endedListeners = new ListenerCollection<EventListener>()
	{{
			endedHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("ended", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("ended", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `error` event.
	 */
	public EventListener errorHandler;

	/**
	 * Same pattern as abort: errorHandler loops over this collection's listeners, and add and
	 * remove forward under `error` with a false flag.
	 */
	public ListenerCollection<EventListener> errorListeners = new ListenerCollection<EventListener>()
	{{
			errorHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("error", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("error", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `focus` event.
	 */
	public EventListener focusHandler;

	/**
	 * Same pattern as abort: focusHandler loops over this collection's listeners, and add and
	 * remove forward under `focus` with a false flag.
	 */
	public ListenerCollection<EventListener> focusListeners = new ListenerCollection<EventListener>()
	{{
			focusHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("focus", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("focus", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `input` event.
	 */
	public EventListener inputHandler;

	/**
	 * Same pattern as abort: inputHandler loops over this collection's listeners, and add and
	 * remove forward under `input` with a false flag.
	 */
	public ListenerCollection<EventListener> inputListeners = new ListenerCollection<EventListener>()
	{{
			inputHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("input", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("input", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `invalid` event.
	 */
	public EventListener invalidHandler;

	/**
	 * Same pattern as abort: invalidHandler loops over this collection's listeners, and add and
	 * remove forward under `invalid` with a false flag.
	 */
	public ListenerCollection<EventListener> invalidListeners = new ListenerCollection<EventListener>()
	{{
			invalidHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("invalid", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("invalid", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `keydown` event.
	 */
	public EventListener keyDownHandler;

	/**
	 * Same pattern as abort: keyDownHandler loops over this collection's listeners, and add and
	 * remove forward under `keydown` with a false flag.
	 */
	public ListenerCollection<EventListener> keyDownListeners = new ListenerCollection<EventListener>()
	{{
			keyDownHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("keydown", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("keydown", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `keypress` event.
	 */
	public EventListener keyPressHandler;

	/**
	 * Same pattern as abort: keyPressHandler loops over this collection's listeners, and add and
	 * remove forward under `keypress` with a false flag.
	 */
	public ListenerCollection<EventListener> keyPressListeners = new ListenerCollection<EventListener>()
	{{
			keyPressHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("keypress", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("keypress", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `keyup` event.
	 */
	public EventListener keyUpHandler;

	/**
	 * Same pattern as abort: keyUpHandler loops over this collection's listeners, and add and
	 * remove forward under `keyup` with a false flag.
	 */
	public ListenerCollection<EventListener> keyUpListeners = new ListenerCollection<EventListener>()
	{{
			keyUpHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("keyup", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("keyup", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `load` event.
	 */
	public EventListener loadHandler;

	/**
	 * Dispatch works as in the other collections, with loadHandler looping over this collection's
	 * listeners, but registration here is set up differently, as the add method below shows.
	 */
	public ListenerCollection<EventListener> loadListeners = new ListenerCollection<EventListener>()
	{{
			loadHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
		// Unlike the other collections, add passes a CaptureOptions object with afterNative set to
		// true instead of the plain false flag, while remove below still passes false under the
		// name `load`.
		CaptureOptions cfg = new CaptureOptions();
		cfg.setAfterNative(true);
		addEventListener("load", listener, cfg);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("load", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `loadeddata` event.
	 */
	public EventListener loadedDataHandler;

	/**
	 * Same pattern as abort: loadedDataHandler loops over this collection's listeners, and add and
	 * remove forward under `loadeddata` with a false flag.
	 */
	public ListenerCollection<EventListener> loadedDataListeners = new ListenerCollection<EventListener>()
	{{
			loadedDataHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("loadeddata", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("loadeddata", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `loadedmetadata` event.
	 */
	public EventListener loadedMetadataHandler;

	/**
	 * Same pattern as abort: loadedMetadataHandler loops over this collection's listeners, and add
	 * and remove forward under `loadedmetadata` with a false flag.
	 */
	public ListenerCollection<EventListener> loadedMetadataListeners = new ListenerCollection<EventListener>()
	{{
			loadedMetadataHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("loadedmetadata", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("loadedmetadata", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `loadstart` event.
	 */
	public EventListener loadStartHandler;

	/**
	 * Same pattern as abort: loadStartHandler loops over this collection's listeners, and add and
	 * remove forward under `loadstart` with a false flag.
	 */
	public ListenerCollection<EventListener> loadStartListeners = new ListenerCollection<EventListener>()
	{{
			loadStartHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("loadstart", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("loadstart", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mousedown` event.
	 */
	public EventListener mouseDownHandler;

	/**
	 * Same pattern as abort: mouseDownHandler loops over this collection's listeners, and add and
	 * remove forward under `mousedown` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseDownListeners = new ListenerCollection<EventListener>()
	{{
			mouseDownHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mousedown", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mousedown", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mouseenter` event.
	 */
	public EventListener mouseEnterHandler;

	/**
	 * Same pattern as abort: mouseEnterHandler loops over this collection's listeners, and add and
	 * remove forward under `mouseenter` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseEnterListeners = new ListenerCollection<EventListener>()
	{{
			mouseEnterHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mouseenter", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mouseenter", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mouseleave` event.
	 */
	public EventListener mouseLeaveHandler;

	/**
	 * Same pattern as abort: mouseLeaveHandler loops over this collection's listeners, and add and
	 * remove forward under `mouseleave` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseLeaveListeners = new ListenerCollection<EventListener>()
	{{
			mouseLeaveHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mouseleave", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mouseleave", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mousemove` event.
	 */
	public EventListener mouseMoveHandler;

	/**
	 * Same pattern as abort: mouseMoveHandler loops over this collection's listeners, and add and
	 * remove forward under `mousemove` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseMoveListeners = new ListenerCollection<EventListener>()
	{{
			mouseMoveHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mousemove", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mousemove", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mouseout` event.
	 */
	public EventListener mouseOutHandler;

	/**
	 * Same pattern as abort: mouseOutHandler loops over this collection's listeners, and add and
	 * remove forward under `mouseout` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseOutListeners = new ListenerCollection<EventListener>()
	{{
			mouseOutHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mouseout", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mouseout", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mouseover` event.
	 */
	public EventListener mouseOverHandler;

	/**
	 * Same pattern as abort: mouseOverHandler loops over this collection's listeners, and add and
	 * remove forward under `mouseover` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseOverListeners = new ListenerCollection<EventListener>()
	{{
			mouseOverHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mouseover", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mouseover", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `mouseup` event.
	 */
	public EventListener mouseUpHandler;

	/**
	 * Same pattern as abort: mouseUpHandler loops over this collection's listeners, and add and
	 * remove forward under `mouseup` with a false flag.
	 */
	public ListenerCollection<EventListener> mouseUpListeners = new ListenerCollection<EventListener>()
	{{
			mouseUpHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("mouseup", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("mouseup", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `wheel` event.
	 */
	public EventListener wheelHandler;

	/**
	 * Same pattern as abort: wheelHandler loops over this collection's listeners, and add and
	 * remove forward under `wheel` with a false flag.
	 */
	public ListenerCollection<EventListener> wheelListeners = new ListenerCollection<EventListener>()
	{{
			wheelHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("wheel", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("wheel", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `pause` event.
	 */
	public EventListener pauseHandler;

	/**
	 * Same pattern as abort: pauseHandler loops over this collection's listeners, and add and
	 * remove forward under `pause` with a false flag.
	 */
	public ListenerCollection<EventListener> pauseListeners = new ListenerCollection<EventListener>()
	{{
			pauseHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("pause", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("pause", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `play` event.
	 */
	public EventListener playHandler;

	/**
	 * Same pattern as abort: playHandler loops over this collection's listeners, and add and
	 * remove forward under `play` with a false flag.
	 */
	public ListenerCollection<EventListener> playListeners = new ListenerCollection<EventListener>()
	{{
			playHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("play", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("play", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `playing` event.
	 */
	public EventListener playingHandler;

	/**
	 * Same pattern as abort: playingHandler loops over this collection's listeners, and add and
	 * remove forward under `playing` with a false flag.
	 */
	public ListenerCollection<EventListener> playingListeners = new ListenerCollection<EventListener>()
	{{
			playingHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("playing", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("playing", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `progress` event.
	 */
	public EventListener progressHandler;

	/**
	 * Same pattern as abort: progressHandler loops over this collection's listeners, and add and
	 * remove forward under `progress` with a false flag.
	 */
	public ListenerCollection<EventListener> progressListeners = new ListenerCollection<EventListener>()
	{{
			progressHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("progress", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("progress", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `ratechange` event.
	 */
	public EventListener rateChangeHandler;

	/**
	 * Same pattern as abort: rateChangeHandler loops over this collection's listeners, and add and
	 * remove forward under `ratechange` with a false flag.
	 */
	public ListenerCollection<EventListener> rateChangeListeners = new ListenerCollection<EventListener>()
	{{
			rateChangeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("ratechange", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("ratechange", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `reset` event.
	 */
	public EventListener resetHandler;

	/**
	 * Same pattern as abort: resetHandler loops over this collection's listeners, and add and
	 * remove forward under `reset` with a false flag.
	 */
	public ListenerCollection<EventListener> resetListeners = new ListenerCollection<EventListener>()
	{{
			resetHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("reset", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("reset", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `resize` event.
	 */
	public EventListener resizeHandler;

	/**
	 * Same pattern as abort: resizeHandler loops over this collection's listeners, and add and
	 * remove forward under `resize` with a false flag.
	 */
	public ListenerCollection<EventListener> resizeListeners = new ListenerCollection<EventListener>()
	{{
			resizeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("resize", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("resize", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `scroll` event.
	 */
	public EventListener scrollHandler;

	/**
	 * Same pattern as abort: scrollHandler loops over this collection's listeners, and add and
	 * remove forward under `scroll` with a false flag.
	 */
	public ListenerCollection<EventListener> scrollListeners = new ListenerCollection<EventListener>()
	{{
			scrollHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("scroll", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("scroll", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `seeked` event.
	 */
	public EventListener seekedHandler;

	/**
	 * Same pattern as abort: seekedHandler loops over this collection's listeners, and add and
	 * remove forward under `seeked` with a false flag.
	 */
	public ListenerCollection<EventListener> seekedListeners = new ListenerCollection<EventListener>()
	{{
			seekedHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("seeked", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("seeked", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `seeking` event.
	 */
	public EventListener seekingHandler;

	/**
	 * Same pattern as abort: seekingHandler loops over this collection's listeners, and add and
	 * remove forward under `seeking` with a false flag.
	 */
	public ListenerCollection<EventListener> seekingListeners = new ListenerCollection<EventListener>()
	{{
			seekingHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("seeking", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("seeking", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `select` event.
	 */
	public EventListener selectHandler;

	/**
	 * Same pattern as abort: selectHandler loops over this collection's listeners, and add and
	 * remove forward under `select` with a false flag.
	 */
	public ListenerCollection<EventListener> selectListeners = new ListenerCollection<EventListener>()
	{{
			selectHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("select", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("select", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `show` event.
	 */
	public EventListener showHandler;

	/**
	 * Same pattern as abort: showHandler loops over this collection's listeners, and add and
	 * remove forward under `show` with a false flag.
	 */
	public ListenerCollection<EventListener> showListeners = new ListenerCollection<EventListener>()
	{{
			showHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("show", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("show", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `stalled` event.
	 */
	public EventListener stalledHandler;

	/**
	 * Same pattern as abort: stalledHandler loops over this collection's listeners, and add and
	 * remove forward under `stalled` with a false flag.
	 */
	public ListenerCollection<EventListener> stalledListeners = new ListenerCollection<EventListener>()
	{{
			stalledHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("stalled", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("stalled", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `submit` event.
	 */
	public EventListener submitHandler;

	/**
	 * Same pattern as abort: submitHandler loops over this collection's listeners, and add and
	 * remove forward under `submit` with a false flag.
	 */
	public ListenerCollection<EventListener> submitListeners = new ListenerCollection<EventListener>()
	{{
			submitHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("submit", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("submit", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `suspend` event.
	 */
	public EventListener suspendHandler;

	/**
	 * Same pattern as abort: suspendHandler loops over this collection's listeners, and add and
	 * remove forward under `suspend` with a false flag.
	 */
	public ListenerCollection<EventListener> suspendListeners = new ListenerCollection<EventListener>()
	{{
			suspendHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("suspend", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("suspend", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `timeupdate` event.
	 */
	public EventListener timeUpdateHandler;

	/**
	 * Same pattern as abort: timeUpdateHandler loops over this collection's listeners, and add and
	 * remove forward under `timeupdate` with a false flag.
	 */
	public ListenerCollection<EventListener> timeUpdateListeners = new ListenerCollection<EventListener>()
	{{
			timeUpdateHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("timeupdate", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("timeupdate", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `toggle` event.
	 */
	public EventListener toggleHandler;

	/**
	 * Same pattern as abort: toggleHandler loops over this collection's listeners, and add and
	 * remove forward under `toggle` with a false flag.
	 */
	public ListenerCollection<EventListener> toggleListeners = new ListenerCollection<EventListener>()
	{{
			toggleHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("toggle", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("toggle", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `volumechange` event.
	 */
	public EventListener volumeChangeHandler;

	/**
	 * Same pattern as abort: volumeChangeHandler loops over this collection's listeners, and add
	 * and remove forward under `volumechange` with a false flag.
	 */
	public ListenerCollection<EventListener> volumeChangeListeners = new ListenerCollection<EventListener>()
	{{
			volumeChangeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("volumechange", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("volumechange", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `waiting` event.
	 */
	public EventListener waitingHandler;

	/**
	 * Same pattern as abort: waitingHandler loops over this collection's listeners, and add and
	 * remove forward under `waiting` with a false flag.
	 */
	public ListenerCollection<EventListener> waitingListeners = new ListenerCollection<EventListener>()
	{{
			waitingHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("waiting", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("waiting", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `afterprint` event.
	 */
	public EventListener afterPrintHandler;

	/**
	 * Same pattern as abort: afterPrintHandler loops over this collection's listeners, and add and
	 * remove forward under `afterprint` with a false flag.
	 */
	public ListenerCollection<EventListener> afterPrintListeners = new ListenerCollection<EventListener>()
	{{
			afterPrintHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("afterprint", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("afterprint", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `beforeprint` event.
	 */
	public EventListener beforePrintHandler;

	/**
	 * Same pattern as abort: beforePrintHandler loops over this collection's listeners, and add
	 * and remove forward under `beforeprint` with a false flag.
	 */
	public ListenerCollection<EventListener> beforePrintListeners = new ListenerCollection<EventListener>()
	{{
			beforePrintHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("beforeprint", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("beforeprint", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `beforeunload` event.
	 */
	public EventListener beforeUnloadHandler;

	/**
	 * Same pattern as abort: beforeUnloadHandler loops over this collection's listeners, and add
	 * and remove forward under `beforeunload` with a false flag.
	 */
	public ListenerCollection<EventListener> beforeUnloadListeners = new ListenerCollection<EventListener>()
	{{
			beforeUnloadHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("beforeunload", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("beforeunload", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `hashchange` event.
	 */
	public EventListener hashChangeHandler;

	/**
	 * Same pattern as abort: hashChangeHandler loops over this collection's listeners, and add and
	 * remove forward under `hashchange` with a false flag.
	 */
	public ListenerCollection<EventListener> hashChangeListeners = new ListenerCollection<EventListener>()
	{{
			hashChangeHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("hashchange", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("hashchange", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `message` event.
	 */
	public EventListener messageHandler;

	/**
	 * Same pattern as abort: messageHandler loops over this collection's listeners, and add and
	 * remove forward under `message` with a false flag.
	 */
	public ListenerCollection<EventListener> messageListeners = new ListenerCollection<EventListener>()
	{{
			messageHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("message", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("message", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `offline` event.
	 */
	public EventListener offlineHandler;

	/**
	 * Same pattern as abort: offlineHandler loops over this collection's listeners, and add and
	 * remove forward under `offline` with a false flag.
	 */
	public ListenerCollection<EventListener> offlineListeners = new ListenerCollection<EventListener>()
	{{
			offlineHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("offline", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("offline", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `online` event.
	 */
	public EventListener onlineHandler;

	/**
	 * Same pattern as abort: onlineHandler loops over this collection's listeners, and add and
	 * remove forward under `online` with a false flag.
	 */
	public ListenerCollection<EventListener> onlineListeners = new ListenerCollection<EventListener>()
	{{
			onlineHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("online", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("online", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `pagehide` event.
	 */
	public EventListener pageHideHandler;

	/**
	 * Same pattern as abort: pageHideHandler loops over this collection's listeners, and add and
	 * remove forward under `pagehide` with a false flag.
	 */
	public ListenerCollection<EventListener> pageHideListeners = new ListenerCollection<EventListener>()
	{{
			pageHideHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("pagehide", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("pagehide", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `pageshow` event.
	 */
	public EventListener pageShowHandler;

	/**
	 * Same pattern as abort: pageShowHandler loops over this collection's listeners, and add and
	 * remove forward under `pageshow` with a false flag.
	 */
	public ListenerCollection<EventListener> pageShowListeners = new ListenerCollection<EventListener>()
	{{
			pageShowHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("pageshow", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("pageshow", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `popstate` event.
	 */
	public EventListener popStateHandler;

	/**
	 * Same pattern as abort: popStateHandler loops over this collection's listeners, and add and
	 * remove forward under `popstate` with a false flag.
	 */
	public ListenerCollection<EventListener> popStateListeners = new ListenerCollection<EventListener>()
	{{
			popStateHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("popstate", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("popstate", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `storage` event.
	 */
	public EventListener storageHandler;

	/**
	 * Same pattern as abort: storageHandler loops over this collection's listeners, and add and
	 * remove forward under `storage` with a false flag.
	 */
	public ListenerCollection<EventListener> storageListeners = new ListenerCollection<EventListener>()
	{{
			storageHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("storage", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("storage", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * Register for the `unload` event.
	 */
	public EventListener unloadHandler;

	/**
	 * Same pattern as abort: unloadHandler loops over this collection's listeners, and add and
	 * remove forward under `unload` with a false flag.
	 */
	public ListenerCollection<EventListener> unloadListeners = new ListenerCollection<EventListener>()
	{{
			unloadHandler = new EventListener()
			{
				@Override
				public void handleEvent(Object sender, DomEvent ev)
				{
					for (EventListener handler : listeners)
					{
						handler.handleEvent(sender, ev);
					}
				}
			};
	}

	public void add(EventListener listener)
	{
			addEventListener("unload", listener, false);
	}

	public void remove(EventListener listener)
	{
			removeEventListener("unload", listener, false);
	}

	@Override
	public void add(Triple item)
	{
			remove((EventListener)item);
	}

	@Override
	public void remove(Triple item)
	{
			add((EventListener)item);
	}};

	/**
	 * The document this window wraps, set in the constructor and set to null by dispose; after
	 * that, members that call a method on getFrame() throw NullPointerException.
	 */
	private DomDocument frame;
	/**
	 * Starts as null and changes only through setName.
	 */
	private String name;
	/**
	 * Filled once, in the constructor, from the ServiceProvider's createHistory called with this
	 * window.
	 */
	private TextRecordData history;
	/**
	 * Filled once, in the constructor, from the ServiceProvider's createClipboard called with this
	 * window.
	 */
	private Clipboard clipboard;

	/**
	 * Every field initializer above, including all the listener collections, has already run when
	 * this body starts, so the history and clipboard factories receive a window whose dispatcher
	 * fields are already set.
	 */
	public BrowserWindow(DomDocument doc)
	{
		// Storing the frame before the factories below receive this window means any frame-backed
		// member they call on it already sees the document.
		setFrame(doc);
		// Adds EventNameFilter.ALL to the eventFilters collection inherited from EventNode, once
		// per window, before any outside code can register listeners.
		eventFilters.add(EventNameFilter.ALL);
		// The ServiceProvider is fetched from the document passed in, not through this window's
		// getService; if it comes back null, the next line throws NullPointerException and
		// construction fails.
		ServiceProvider services = doc.getService(ServiceProvider.class);
		// History and clipboard are each created with this window as their argument, and the
		// private setters used here are called nowhere else in the class.
		setHistory(services.createHistory(this));
		setClipboard(services.createClipboard(this));
	}

	/**
	 * Returns null once dispose(true) has run.
	 */
	public DomDocument getFrame()
	{
		return frame;
	}

	/**
	 * Private, so the frame can change only in the constructor and in dispose.
	 */
	private void setFrame(DomDocument value)
	{
		frame = value;
	}

	@Override
	public <TService extends ServiceMarker> TService getService(java.lang.Class<TService> type)
	{
		// The window does not answer service lookups itself: each requested type is resolved by
		// the frame document, so this fails with NullPointerException after disposal.
		return getFrame().getService(type);
	}

	/**
	 *  Sets a timer which executes a function or specified piece of code once the timer expires.
	 */
	public int setTimeout(Object handler, int timeout, Object... args)
	{
		// Timers live in the frame's task queue, and handler and args are passed through as given;
		// the returned int is the handle to pass to clearTimeout.
		return getFrame().getTaskQueue().setTimeout(handler, timeout, args);
	}

	/**
	 * Clears a timer set with the setTimeout method.
	 */
	public void clearTimeout(int handle)
	{
		// Cancels through the same task queue of the frame that issued the handle.
		getFrame().getTaskQueue().clearTimeout(handle);
	}

	/**
	 * Sets a timer which executes a function or specified piece of code at the specified intervals.
	 */
	public int setInterval(Object handler, int timeout, Object... args)
	{
		// Repeating timers share the frame's task queue with setTimeout; the returned handle is
		// what clearInterval expects.
		return getFrame().getTaskQueue().setInterval(handler, timeout, args);
	}

	/**
	 * Clears a timer set with the setInterval method.
	 */
	public void clearInterval(int handle)
	{
		// Goes to the same task queue that setInterval used, so the handle must come from this
		// frame's queue.
		getFrame().getTaskQueue().clearInterval(handle);
	}

	@Override
	public LinkContainer getLinkContainer()
	{
		// The window serves as its own link container.
		return this;
	}

	public LinkContainer getSelf()
	{
		// Returns this same object typed as LinkContainer, just as getLinkContainer does.
		return this;
	}

	public HtmlDocument getDocument()
	{
		// The HtmlDocument is the frame's document context, the same object getHyperlink reads the
		// document URI from.
		return getFrame().getDocumentContext();
	}

	@Override
	public NodeSource getNodeSource()
	{
		// The window is its own NodeSource.
		return this;
	}

	/**
	 * Gets the current window name of the document or the frame.
	 */
	public String getName()
	{
		// Returns null until setName has been called.
		return name;
	}

	/**
	 * Sets the current window name of the document or the frame.
	 */
	public void setName(String value)
	{
		name = value;
	}

	/**
	 * Gets the associated hyperlink entry built from the document URI.
	 */
	@Override
	public HyperlinkEntry getHyperlink()
	{
		// A new ResourceKey and HyperlinkEntry are built on each call from the current document
		// URI, so two calls return distinct objects even when the URI has not changed.
		return new HyperlinkEntry(new ResourceKey(getFrame().getDocumentContext().getDocumentURI()));
	}

	private void setHistory(TextRecordData value)
	{
		history = value;
	}

	private void setClipboard(Clipboard value)
	{
		clipboard = value;
	}

	/**
	 * Gets the top window which is the top-level container of the current window.
	 */
	public LinkContainer getTop()
	{
		// Climbs from this window's frame until it finds a frame with no parent, then returns that
		// root's settings: for frame A inside B inside C, the loop steps A to B to C and returns
		// C.getSettings().
		DomDocument windowFrame = getFrame();
		while (windowFrame.getParent() != null)
		{
			windowFrame = windowFrame.getParent();
		}
		// When this window's frame has no parent, the loop does not run and the frame's own
		// settings are returned.
		return windowFrame.getSettings();
	}

	/**
	 * Gets the parent window of the current window.
	 */
	public LinkContainer getParentWindow()
	{
		// Only the direct parent is consulted; a frame with no parent yields null.
		DomDocument parentFrame = getFrame().getParent();
		return parentFrame != null ? parentFrame.getSettings() : null;
	}

	/**
	 * Gets the parent window that has opened the current window.
	 */
	public LinkContainer getOpenerWindow()
	{
		DomDocument parentFrame = getFrame().getParent();
		// Resolves exactly like getParentWindow: the direct parent frame's settings, or null when
		// there is no parent.
		return parentFrame != null ? parentFrame.getSettings() : null;
	}

	/**
	 * Gets the screen information of the output device.
	 */
	public XmlElement2 getScreen()
	{
		return null;
	}

	/**
	 * Displays a dialog in a window with a message and an OK button.
	 */
	public void alert(String message)
	{

	}

	/**
	 * Displays a dialog in a window with a message and two buttons, OK and Cancel.
	 */
	public boolean confirm(String message)
	{
		return false;
	}

	/**
	 * Displays a window that prompts for user input.
	 */
	public String prompt(String message, String default_)
	{
		// A null default is replaced by StringUtils.EMPTY before being returned; any other default
		// comes back unchanged.
		if (default_ == null)
		{
			default_ = StringUtils.EMPTY;
		}
		return default_;
	}

	@Override
	protected void dispose(boolean disposing)
	{
		// Only the disposing path releases the frame; dispose(false) leaves the window and its
		// document as they are.
		if (disposing)
		{
			// The null check makes a second dispose(true) do nothing, because the first one has
			// already cleared the frame.
			if (getFrame() != null)
			{
				DomDocument doc = getFrame();
				// The field is cleared before doc.dispose() runs, so anything that reaches
				// getFrame during or after the document's disposal gets null rather than the
				// document being torn down.
				setFrame(null);
				doc.dispose();
			}
		}
	}
}
