/*
 * Binds a native EventTarget to script through the addEventListener, removeEventListener and
 * dispatchEvent functions. invokeFunction finds the called name's position in methodTable, checks
 * the argument count, and forwards the call to the native target. Script listeners become native
 * handlers through the event dispatcher's listener factory. Dispatch also requires the target to
 * be an AbstractNode.
 */
package com.belvovio.comparison.internal.core.render.pdf.engine.scriptevents;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.events.Event;
import com.belvovio.comparison.internal.core.render.pdf.engine.events.EventTarget;
import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

public class DomEventTarget extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(EventTarget.class);

	/**
	 * Name positions are the case labels in invokeFunction, so the order here must match the
	 * switch.
	 */
	private static final FontStyleSet methodTable =
		new FontStyleSet("addEventListener", "removeEventListener", "dispatchEvent");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public DomEventTarget(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Indicates the object name.
	/// </summary>
	@Override
	public String getObjectName()
	{
		return "EventTarget";
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		addFunction("addEventListener");
		addFunction("removeEventListener");
		addFunction("dispatchEvent");
	}

	/// <summary>
	/// Returns the expected native type.
	/// </summary>
	@Override
	public NullValueNode getNativeType()
	{
		return nativeType;
	}

	/// <summary>
	/// Processes function calls for the current instance.
	/// </summary>
	/// <param name="name">The function name.</param>
	/// <param name="_this">The "this" object.</param>
	/// <param name="arguments">The array with arguments.</param>
	/// <returns>The result.</returns>
	@Override
	protected ScriptValue invokeFunction(String name, ScriptValue _this, ScriptValue[] arguments)
	{
		// The cast assumes the wrapped object is an EventTarget; any other native object throws
		// ClassCastException.
		EventTarget target = (EventTarget)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0:
			{
				// All three arguments are required. With no default for useCapture, a two-argument
				// call throws.
				if (arguments.length != 3) throw new DeepCloneable("invalid arguments count.");
				String type = arguments[0].toString();
				ScriptValue listener = arguments[1];
				boolean useCapture = arguments[2].toBoolean();
				// The factory wraps the script listener for this target, and only its handler is
				// registered with the native target.
				target.addEventListener(type, getEventDispatcher().getListenerFactory().createListener(target, listener).getHandler(), useCapture);
			}

			// The return follows the block, so case 0 never falls through into the removal case.
			return getUndefined();

			case 1:
			{
				// Removal has the same three-argument requirement, with type, listener and
				// useCapture in the same order as registration.
				if (arguments.length != 3) throw new DeepCloneable("invalid arguments count.");
				String type = arguments[0].toString();
				ScriptValue listener = arguments[1];
				boolean useCapture = arguments[2].toBoolean();
				// Resolves the handler through the same listener factory as addEventListener.
				target.removeEventListener(type, getEventDispatcher().getListenerFactory().createListener(target, listener).getHandler(), useCapture);
			}

			return getUndefined();

			case 2:
			{
				if (arguments.length != 1) throw new DeepCloneable("invalid arguments count.");
				// The single argument must unwrap to a native Event; anything else fails this
				// cast.
				Event event = (Event)arguments[0].unwrap();
				// The target is cast to AbstractNode to dispatch, and the boolean it returns is
				// passed back to script unchanged.
				return createBoolean(((AbstractNode)target).dispatchEvent(event));
			}
		}

		// Reached for any name outside the three cases above.
		throw new DeepCloneable("unknown function");
	}
}
