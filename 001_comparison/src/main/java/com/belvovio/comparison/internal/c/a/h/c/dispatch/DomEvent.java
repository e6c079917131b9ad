package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Constructor;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Unsigned;
import com.belvovio.comparison.internal.links.LinkHandler;
import com.belvovio.comparison.internal.core.markup.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.markup.html.runtime.maps.DictionaryUtils;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.AssociatedPerson;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.Disposable;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.Primitives;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.collections.generic.DoublyLinkedList;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.utils.KeywordList;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.xml.NameBitSet;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The base Event interface. All DOM events are derived from this event.
 *
 */
@Internal
@Exposed
public class DomEvent extends EventDispatcher
{
	/**
	 * Supported DOM event interfaces.
	 */
	private static final KeywordList EVENT_INTERFACES = new KeywordList(
			"CUSTOMEVENT", "EVENT", "EVENTS", "HTMLEVENTS",
			"KEYBOARDEVENT", "KEYEVENTS",
			"MOUSEEVENT", "MOUSEEVENTS",
			"UIEVENT", "UIEVENTS");

	/**
	 * Flags to pass around during event propagation.
	 */
	private static class EventFlags extends NameBitSet
	{
		public static final int STOP_PROPAGATION;
		public static final int STOP_IMMEDIATE_PROPAGATION;
		public static final int CANCELED;
		public static final int IN_PASSIVE_LISTENER;
		public static final int COMPOSED;
		public static final int INITIALIZED;
		public static final int DISPATCH;

		/**
		 * The class initializer fills this once. Every instance then shares the same name-to-bit
		 * mapping.
		 */
		private static AtomicReference<NameRegistry> REGISTRY = new AtomicReference<NameRegistry>(null);

		static
		{
			// Bits are assigned in add order. Reordering these calls changes the value of every
			// flag constant.
			NameRegistry builder = new NameRegistry();

			STOP_PROPAGATION = builder.add("STOP_PROPAGATION");
			STOP_IMMEDIATE_PROPAGATION = builder.add("STOP_IMMEDIATE_PROPAGATION");
			CANCELED = builder.add("CANCELED");
			IN_PASSIVE_LISTENER = builder.add("IN_PASSIVE_LISTENER");
			COMPOSED = builder.add("COMPOSED");

			INITIALIZED = builder.add("INITIALIZED");
			DISPATCH = builder.add("DISPATCH");

			REGISTRY.set(builder);
		}

		public EventFlags()
		{
			super(REGISTRY.get());
		}
	}

	private EventFlags state;

	private boolean bubbles;

	@Exposed
	public boolean isBubbles()
	{
		return bubbles;
	}

	@Exposed
	private void setBubbles(boolean value)
	{
		bubbles = value;
	}

	private boolean cancelable;

	@Exposed
	public boolean isCancelable()
	{
		return cancelable;
	}

	@Exposed
	private void setCancelable(boolean value)
	{
		cancelable = value;
	}

	private EventNode currentTarget;

	@Exposed
	@Hidden
	public EventNode getCurrentTarget()
	{
		return currentTarget;
	}

	@Exposed
	@Hidden
	public void setCurrentTarget(EventNode currentTarget)
	{
		this.currentTarget = currentTarget;
	}

	private int eventPhase;

	@Exposed
	public int getEventPhase()
	{
		return eventPhase;
	}

	@Exposed
	public void setEventPhase(int eventPhase)
	{
		this.eventPhase = eventPhase;
	}

	private EventNode target;

	@Exposed
	@Hidden
	public EventNode getTarget()
	{
		return target;
	}

	@Exposed
	@Hidden
	public void setTarget(EventNode target)
	{
		this.target = target;
	}

	private long timeStamp;

	@Exposed
	@Unsigned
	public long getTimeStamp()
	{
		return timeStamp;
	}

	@Exposed
	@Unsigned
	private void setTimeStamp(long value)
	{
		timeStamp = value;
	}

	private String type;

	@Exposed
	public String getType()
	{
		return type;
	}

	@Exposed
	private void setType(String value)
	{
		type = value;
	}

	@Exposed
	public boolean isDefaultPrevented()
	{
		return state.get(EventFlags.CANCELED);
	}

	private boolean trusted;

	@Exposed
	public boolean isTrusted()
	{
		return trusted;
	}

	@Exposed
	private void setTrusted(boolean value)
	{
		trusted = value;
	}

	/**
	 * Initializes a new instance of the {@link DomEvent}.
	 *
	 * @param type
	 *            The event type.
	 */
	@Constructor
	public DomEvent(String type)
	{
		// The default init is not trusted, and bubbles and cancelable are both false.
		this(type, new EventInit());
	}

	@Constructor
	public DomEvent(String type, EventInit init)
	{
		state = new EventFlags();

		// no phase
		setEventPhase(0);

		// Set here so a constructed event can be dispatched without calling initEvent.
		state.set(EventFlags.INITIALIZED);
		setType(type);
		setBubbles(init.isBubbles());
		setCancelable(init.isCancelable());
		setTrusted(init.isTrusted());
		// The timestamp is taken once here and again only by initEvent, never during dispatch.
		setTimeStamp(Primitives.unbox(AssociatedPerson.now().getTicks()));
	}

	/**
	 * Creates the specified event.
	 *
	 * @param init
	 *            The initialization structure.
	 * @return The created event.
	 */
	public static DomEvent createContentLoaded(EventInit init)
	{
		return create("DOMContentLoaded", init);
	}

	/**
	 * Creates an event with the specified name.
	 *
	 * @param name
	 *            The name of the event.
	 * @return The created event.
	 */
	public static DomEvent createNamed(String name)
	{
		return create(name, new EventInit());
	}

	public static DomEvent create(String name, EventInit init)
	{
		// This overwrites any trusted value the caller set, so events built here are always
		// trusted.
		init.setTrusted(true);
		return new DomEvent(name, init);
	}

	/**
	 * Creates an event with the exception details.
	 *
	 * @param ex
	 *            The exception.
	 * @return The created DOM event.
	 */
	public static DomEvent fromException(Exception ex)
	{
		return new ErrorEvent(ex, new ErrorEvent.ErrorInit());
	}

	/**
	 * Creates a new DOM event of the specified kind.
	 *
	 * @param interfaceName -
	 *            The interface name, see DOM Events in the W3C specification.
	 * @return The DOM event.
	 */
	public static DomEvent createByType(String interfaceName)
	{
		DomEvent ev;

		// The case number is the keyword's position in EVENT_INTERFACES. Reordering that list
		// changes which class each name builds. The lookup upper-cases the name, so "MouseEvents"
		// maps to 7.
		switch (EVENT_INTERFACES.indexOf(StringUtils.toUpperInvariant(interfaceName)))
		{
			case 0: ev = new LayoutRenderer(StringUtils.EMPTY); break;
			case 1: ev = new DomEvent(StringUtils.EMPTY); break;
			case 2: ev = new DomEvent(StringUtils.EMPTY); break;
			case 3: ev = new DomEvent(StringUtils.EMPTY); break;
			case 4: ev = new TextRecordData(StringUtils.EMPTY); break;
			case 5: ev = new TextRecordData(StringUtils.EMPTY); break;
			case 6: ev = new MouseEvent(StringUtils.EMPTY); break;
			case 7: ev = new MouseEvent(StringUtils.EMPTY); break;
			case 8: ev = new UIEvent(StringUtils.EMPTY); break;
			case 9: ev = new UIEvent(StringUtils.EMPTY); break;
			default:
				throw ErrorFactory.notSupported();
		}

		// Events from this factory cannot be dispatched until initEvent is called; dispatchEvent
		// would throw.
		ev.state.clear(EventFlags.INITIALIZED);
		return ev;
	}

	/**
	 * Initializes a new event.
	 *
	 * @param type
	 *            The type of the event.
	 * @param bubbles
	 *            Indicates if the event bubbles.
	 * @param cancelable
	 *            Indicates if the event is cancelable.
	 */
	@Exposed
	public void initEvent(String type, boolean bubbles, boolean cancelable)
	{
		// Calls made during a dispatch are silently ignored.
		if (state.get(EventFlags.DISPATCH))
		{
			return;
		}

		// This is the only place that clears the stop and cancel flags, so it also re-enables
		// dispatch after a stop.
		state.set(EventFlags.INITIALIZED);
		state.clear(EventFlags.STOP_PROPAGATION);
		state.clear(EventFlags.STOP_IMMEDIATE_PROPAGATION);
		state.clear(EventFlags.CANCELED);
		// Events re-initialized through this call are never trusted.
		setTrusted(false);
		setTarget(null);
		setType(type);
		setBubbles(bubbles);
		setCancelable(cancelable);
		setTimeStamp(Primitives.unbox(AssociatedPerson.now().getTicks()));
	}

	/**
	 * Prevents the event from doing its default action. If the event is cancelable,
	 * then this method will nullify the event once all event listeners have been invoked.
	 */
	@Exposed
	public void preventDefault()
	{
		// This has no effect on non-cancelable events or inside passive listeners. Once set, the
		// flag stays until initEvent.
		if (isCancelable() && !state.get(EventFlags.IN_PASSIVE_LISTENER))
		{
			state.set(EventFlags.CANCELED);
		}
	}

	/**
	 * Prevents further propagation of the event throughout the hierarchy.
	 */
	@Exposed
	public void stopPropagation()
	{
		state.set(EventFlags.STOP_PROPAGATION);
	}

	/**
	 * Prevents invoking other listeners on the same event propagation.
	 */
	@Exposed
	public void stopImmediatePropagation()
	{
		// invokeListeners checks STOP_IMMEDIATE_PROPAGATION, so this halts the rest of the current
		// node's listeners; STOP_PROPAGATION halts the later nodes.
		state.set(EventFlags.STOP_PROPAGATION);
		state.set(EventFlags.STOP_IMMEDIATE_PROPAGATION);
	}

	/**
	 * Starts the dispatching process on the parent element. It returns true iff
	 * the event was successfully dispatched and was not canceled.
	 *
	 * @param et
	 *            Target of the event
	 * @return The new dispatch state.
	 */
	public boolean dispatchEvent(EventNode et)
	{
		// Rejects re-entrant dispatch of the same event and events that have not been initialized.
		if (state.get(EventFlags.DISPATCH) ||
			!state.get(EventFlags.INITIALIZED))
		{
			throw ErrorFactory.invalidState();
		}

		state.set(EventFlags.DISPATCH);

		setTarget(et);
		// The path holds ancestors only, outermost first. The target itself is handled separately
		// at phase 2.
		var path = buildEventPath(getTarget());
		// capturing phase
		setEventPhase(1);

		// Capturing walks from the outermost ancestor inward.
		for (var entry = path.getFirst(); entry != null; entry = entry.getNext())
		{
			if (state.get(EventFlags.STOP_PROPAGATION))
			{
				break;
			}

			invokeListeners((EventNode)entry.getValue());
		}

		// at target
		setEventPhase(2);

		// At phase 2 the listener filter skips nothing, so capture and non-capture listeners both
		// run.
		if (!state.get(EventFlags.STOP_PROPAGATION))
		{
			invokeListeners(getTarget());
		}

		if (isBubbles())
		{
			// Bubbling walks the same path in reverse, starting at the nearest ancestor.
			var entry = path.getLast();

			// bubbling phase
			setEventPhase(3);

			while (entry != null)
			{
				if (state.get(EventFlags.STOP_PROPAGATION))
				{
					break;
				}

				invokeListeners((EventNode)entry.getValue());
				entry = entry.getPrevious();
			}
		}

		// Stop flags are left set. A later dispatch invokes no listeners until initEvent clears
		// them.
		state.clear(EventFlags.DISPATCH);
		setEventPhase(0);
		setCurrentTarget(null);
		// Returns false only when preventDefault took effect.
		return !state.get(EventFlags.CANCELED);
	}

	/**
	 * Example: for an element inside body, the path is [container, document, html, body], where
	 * container is the document's link container, if that is an EventNode. The walk ends at the
	 * first node that is not a Node2.
	 */
	private DoublyLinkedList<EventNode> buildEventPath(EventNode target)
	{
		var eventPath = new DoublyLinkedList<EventNode>();
		var domNodeEnt = (EventNode)target;

		while (domNodeEnt != null)
		{
			var domNode = TypeUtils.safeCast(domNodeEnt, Node2.class);

			if (domNode == null)
			{
				break;
			}

			// node type 9 is a document
			if ((domNode.getNodeType() & 0xffff) != 9)
			{
				domNodeEnt = domNode.getParentNode();
			}
			else
			{
				var ee = ((HtmlDocument)domNode).getEnvironment().getLinkContainer();
				domNodeEnt = TypeUtils.safeCast(ee, EventNode.class);
			}

			if (domNodeEnt != null)
			{
				eventPath.addFirst(domNodeEnt);
			}
		}

		return eventPath;
	}

	private void invokeListeners(EventNode node)
	{
		// The subscriptions are copied first, so handlers that add or remove listeners do not
		// change this loop.
		var listeners = new GenericList<ListenerRegistry.Subscription>(node.listeners.getSubscriptions(getType()));
		setCurrentTarget(node);

		Iterator<?> en = listeners.getEnumerator();
		try
		{
			while (en.hasNext())
			{
				var subscription = (ListenerRegistry.Subscription)en.next();

				if (this.state.get(EventFlags.STOP_IMMEDIATE_PROPAGATION))
				{
					break;
				}

				// capture listeners run only while capturing, others only while bubbling
				if (getEventPhase() == 1 && !subscription.isCapture() ||
					getEventPhase() == 3 && subscription.isCapture())
				{
					continue;
				}

				// A throwing handler is reported as an ErrorEvent to the owner document, and the
				// remaining listeners still run.
				try
				{
					subscription.getHandler().handleEvent(this);
				}
				catch (Exception ex)
				{
					var node2 = TypeUtils.safeCast(node, Node2.class);

					// A node that is not a Node2 is cast to LinkHandler and reports through its
					// active document.
					var doc = node2 != null ?
						node2.ownerDocument :
						((LinkHandler)node).getBrowsingContext().getActiveDocument();

					var event = new ErrorEvent(ex);
					doc.reportError(event);
				}
			}
		}
		finally
		{
			// The enumerator is released even when the loop breaks or a report throws.
			if (TypeUtils.isInstanceOf(en, Disposable.class))
			{
				((Disposable)en).dispose();
			}
		}
	}

	/**
	 * The options of the event.
	 */
	public static class EventInit extends ItemMap<String, Object>
	{
		/**
		 * A missing "bubbles" or "cancelable" key reads as false.
		 */
		public boolean isBubbles()
		{
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Boolean.class, this,
					"bubbles", Boolean.valueOf(false)).booleanValue();
		}

		public void setBubbles(boolean value)
		{
			this.set_Item("bubbles", value);
		}

		public boolean isCancelable()
		{
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Boolean.class, this,
					"cancelable", Boolean.valueOf(false)).booleanValue();
		}

		public void setCancelable(boolean value)
		{
			this.set_Item("cancelable", value);
		}

		/**
		 * Indicates if the event was trusted or developer-initiated.
		 */
		private boolean trusted;

		/**
		 * Trusted is a plain field, not a map entry, so map keys cannot set it.
		 */
		public boolean isTrusted()
		{
			return trusted;
		}

		public void setTrusted(boolean value)
		{
			trusted = value;
		}
	}
}
