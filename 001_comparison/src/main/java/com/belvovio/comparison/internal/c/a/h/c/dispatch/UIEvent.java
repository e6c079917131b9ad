/*
 * UI event that adds a view and a numeric detail, both taken from a UIEventInit map, to the base
 * event. The two-argument constructor copies both after the base constructor has set the type and
 * flags. The one-argument constructor leaves view null and detail 0. The static create methods
 * mark the init as trusted before constructing, so events built through them report isTrusted as
 * true.
 */
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Constructor;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.core.markup.html.runtime.maps.DictionaryUtils;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.utils.TypeUtils;

/**
 * Represents a UI event.
 *
 */
@Internal
@Exposed
public class UIEvent extends DomEvent
{
	private LinkContainer view;

	@Exposed
	private void setView(LinkContainer value)
	{
		view = value;
	}

	private long detail;

	@Exposed
	private void setDetail(long value)
	{
		detail = value;
	}

	/**
	 * Initializes a new UI event.
	 *
	 * @param type
	 *            The event type.
	 */
	@Constructor
	public UIEvent(String type)
	{
		super(type);
	}

	@Constructor
	public UIEvent(String type, UIEventInit init)
	{
		super(type, init);

		this.setView(init.getView());
		this.setDetail(init.getDetail());
	}

	/**
	 * Creates the "load" event.
	 */
	public static DomEvent setResources(UIEventInit init) {
		return create("load", init);
	}

	/**
	 * When the init is a UIEventInit, overload resolution picks this method over the inherited
	 * create, so the result is a UIEvent.
	 */
	public static DomEvent create(String type, UIEventInit init)
	{
		init.setTrusted(true);
		return new UIEvent(type, init);
	}

	/**
	 * The options of a UI event.
	 */
	public static class UIEventInit extends EventInit
	{
		public LinkContainer getView()
		{
			// The value passes through safeCast, so anything that is not a LinkContainer yields
			// null.
			return TypeUtils.safeCast(DictionaryUtils.getValueOrNull(String.class, Object.class,
					LinkContainer.class, this, "view"), LinkContainer.class);
		}

		public long getDetail()
		{
			// An absent detail reads as 0.
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Long.class, this,
					"detail", Long.valueOf(0L)).longValue();
		}
	}

	public class UIEventBinding extends UIEventInit
	{
	}
}
