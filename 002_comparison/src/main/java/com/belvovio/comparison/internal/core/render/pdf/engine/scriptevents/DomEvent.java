package com.belvovio.comparison.internal.core.render.pdf.engine.scriptevents;

import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;
import com.belvovio.comparison.internal.core.render.pdf.engine.events.Event;
import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.DeepCloneable;
import com.belvovio.comparison.internal.core.render.pdf.engine.script.ScriptValue;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.NullValueNode;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.ObjectTypes;
import com.belvovio.comparison.internal.core.render.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.CssUtils;
import com.belvovio.comparison.internal.core.render.pdf.engine.util.FontStyleSet;

/**
 * Script binding for Event. Unlike the other bindings here it is constructable, so script can
 * create events with new Event(type).
 */
public class DomEvent extends NodeScriptable
{
	private static final NullValueNode nativeType = CssUtils.typeOf(Event.class);

	/**
	 * Case numbers in invokeFunction follow this order; a name not in the list reaches the default
	 * branch and throws.
	 */
	private static final FontStyleSet methodTable =
		new FontStyleSet("get_bubbles", "get_cancelable", "get_currentTarget", "get_eventPhase", "get_target", "get_timeStamp", "get_type", "initEvent", "preventDefault", "stopPropagation");

	/// <summary>
	/// Creates a new instance.
	/// </summary>
	/// <param name="owner">The owner renderer.</param>
	public DomEvent(HtmlRenderer owner)
	{
		super(owner);
	}

	/// <summary>
	/// Indicates if the created object is a constructable object ("new" operator).
	/// </summary>
	@Override
	public boolean isConstructable()
	{
		return true;
	}

	/// <summary>
	/// Indicates the object name.
	/// </summary>
	@Override
	public String getObjectName()
	{
		return "Event";
	}

	/// <summary>
	/// Installs properties.
	/// </summary>
	@Override
	public void installProperties()
	{
		// Only these three are registered as callable functions; the remaining members are added
		// as properties.
		addFunction("initEvent");
		addFunction("preventDefault");
		addFunction("stopPropagation");
		addProperty("bubbles", 1);
		addProperty("cancelable", 1);
		addProperty("currentTarget", 1);
		addProperty("eventPhase", 1);
		addProperty("target", 1);
		addProperty("timeStamp", 1);
		addProperty("type", 1);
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
		Event evt = (Event)_this.getNativeObject();
		switch (methodTable.indexOf(name))
		{
			case 0: return createBoolean(evt.getBubbles());
			case 1: return createBoolean(evt.getCancelable());
			// When the current target is not an AbstractNode, tryCast yields null and script sees
			// undefined instead of a wrapped object.
			case 2: { AbstractNode node = CssUtils.tryCast(evt.getCurrentTarget(), AbstractNode.class); return node == null ? getUndefined() : wrapObject(node, ObjectTypes.getType(node)); }
			case 3: return createNumber(evt.getEventPhase());
			case 4: { AbstractNode node = CssUtils.tryCast(evt.getTarget(), AbstractNode.class); return node == null ? getUndefined() : wrapObject(node, ObjectTypes.getType(node)); }
			case 5: return createNumber(evt.getTimeStamp());
			case 6: return createString(evt.getType());
			case 7:
				// initEvent needs exactly three arguments, read in order as type, bubbles and
				// cancelable.
				if (arguments.length != 3) throw new DeepCloneable("invalid arguments count.");
				evt.initEvent(arguments[0].toString(), arguments[1].toBoolean(), arguments[2].toBoolean());
				return getUndefined();
			
			case 8:
				// preventDefault and stopPropagation accept no arguments; passing any throws.
				if (arguments.length != 0) throw new DeepCloneable("invalid arguments count.");
				evt.preventDefault();
				return getUndefined();
			
			case 9:
				if (arguments.length != 0) throw new DeepCloneable("invalid arguments count.");
				evt.stopPropagation();
				return getUndefined();
			
			default:
				throw new DeepCloneable("unknown function");
		}
	}

	/// <summary>
	/// Processes constructor calls for the current instance.
	/// </summary>
	/// <param name="arguments">The array with arguments.</param>
	/// <returns>The new object.</returns>
	@Override
	protected ScriptValue construct(ScriptValue[] arguments)
	{
		// Only the first constructor argument is used and extra ones are ignored; with none, the
		// type stays StringUtils.EMPTY.
		String type = StringUtils.EMPTY;
		if (arguments.length != 0)
		{
			type = arguments[0].toString();
		}

		return createInstance(new Event(type));
	}
}
