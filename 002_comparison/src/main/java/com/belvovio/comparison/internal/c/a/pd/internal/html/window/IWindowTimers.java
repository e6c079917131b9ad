/*
 * Declares the four timer operations that IWindow inherits: setTimeout and setInterval take a
 * handler as a plain Object, a delay as an int and any number of extra arguments, and return an
 * int handle, while clearTimeout and clearInterval take such a handle back. The interface fixes
 * only these signatures, so what a handler object may be, the delay's unit and the result of
 * clearing an unknown handle are left to the implementing class.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.window;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DomExposed;

/**
 * Every IWindow must implement these methods because IWindow extends this interface. Callers keep
 * the int returned by a set call and pass that same value to the matching clear call. A call with
 * no extra arguments gives args an empty array, so args is null only when a caller passes null
 * explicitly.
 */
@DomExposed
@DOMObjectAttribute()
@DOMNoInterfaceObjectAttribute()
@ApiMarker()
@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "T:Aspose.Html.Window.IWindowTimers")
public abstract interface IWindowTimers
{
	/**
	 * 
	 * Clears the delay set by setInterval().
	 * 
	 */
	@DOMNameAttribute(name = "clearInterval")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindowTimers.ClearInterval(#1)", shortName = "M:Aspose.Html.Window.IWindowTimers.ClearInterval", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindowTimers.ClearInterval(int)")
	void clearInterval(int handle);

	/**
	 * 
	 * Clears the delay set by setTimeout().
	 * 
	 */
	@DOMNameAttribute(name = "clearTimeout")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindowTimers.ClearTimeout(#1)", shortName = "M:Aspose.Html.Window.IWindowTimers.ClearTimeout", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindowTimers.ClearTimeout(int)")
	void clearTimeout(int handle);

	/**
	 * 
	 * Schedules a timer which repeatedly executes a function with a fixed time delay between
	 * each call to that function.
	 * 
	 */
	@DOMNameAttribute(name = "setInterval")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindowTimers.SetInterval(#3)", shortName = "M:Aspose.Html.Window.IWindowTimers.SetInterval", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindowTimers.SetInterval(object,int,object[])")
	int setInterval(Object handler, int timeout, Object... args);

	/**
	 * 
	 * Sets a timer which executes a function or specified piece of code once the timer expires.
	 * 
	 */
	@DOMNameAttribute(name = "setTimeout")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindowTimers.SetTimeout(#3)", shortName = "M:Aspose.Html.Window.IWindowTimers.SetTimeout", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindowTimers.SetTimeout(object,int,object[])")
	int setTimeout(Object handler, int timeout, Object... args);
}
