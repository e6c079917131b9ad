package com.belvovio.comparison.internal.c.a.pd.internal.html.window;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IEventTarget;
import com.belvovio.comparison.internal.c.a.h.dom.views.IDocumentView;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Tier;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.DomExposed;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * 
 * Represents the window containing a DOM document; the document property points to the DOMDocument loaded
 * in that window.
 */
@DomExposed
@DOMNoInterfaceObjectAttribute()
@Tier(level = 3)
@ApiMarker()
@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "T:Aspose.Html.Window.IWindow")
public abstract interface IWindow extends IEventTarget, IDocumentView, IWindowTimers, Disposable
{
	/**
	 * 
	 * Gets the document associated with this window.
	 * 
	 */
	@DOMNameAttribute(name = "document")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Document")
	Document2 getDocument();

	/**
	 * 
	 * Gets frame element that contains the window.
	 * 
	 */
	@DOMNameAttribute(name = "frameElement")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.FrameElement")
	Element getFrameElement();

	/**
	 * 
	 * Gets the location interface for a particular window.
	 * 
	 */
	@DOMNameAttribute(name = "location")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Location")
	Location getLocation();

	/**
	 * 
	 * Gets the window name.
	 * 
	 */
	@DOMNameAttribute(name = "name")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Name")
	String getName();

	/**
	 * 
	 * Sets the window name.
	 * 
	 */
	@DOMNameAttribute(name = "name")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Name")
	void setName(String value);

	/**
	 * 
	 * Gets a reference to the window that opened this current window.
	 * 
	 */
	@DOMNameAttribute(name = "opener")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Opener")
	IWindow getOpener();

	/**
	 * 
	 * Gets a reference to the parent of the current window or subframe.
	 * 
	 */
	@DOMNameAttribute(name = "parent")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Parent")
	IWindow getParent();

	/**
	 * 
	 * When contained in an iframe or frame element, gets a reference to the containing window itself.
	 * 
	 */
	@DOMNameAttribute(name = "self")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Self")
	IWindow getSelf();

	/**
	 * 
	 * Gets a reference to the top-most window in the window hierarchy.
	 * 
	 */
	@DOMNameAttribute(name = "top")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Top")
	IWindow getTop();

	/**
	 * 
	 * Gets a reference to the current window.
	 * 
	 */
	@DOMNameAttribute(name = "window")
	@DomExposed
	@PropertyAttribute()
	@DocReferenceAttribute(matched = true, matchKind = "origin", targetName = "", nameWithArity = "", shortName = "", targetSignature = "", fullName = "P:Aspose.Html.Window.IWindow.Window")
	IWindow getWindow();

	/**
	 * 
	 * Displays window alert.
	 * 
	 */
	@DOMNameAttribute(name = "alert")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindow.Alert(#1)", shortName = "M:Aspose.Html.Window.IWindow.Alert", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindow.Alert(string)")
	void alert(String message);

	/**
	 * 
	 * Displays window confirm dialog.
	 * 
	 */
	@DOMNameAttribute(name = "confirm")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindow.Confirm(#1)", shortName = "M:Aspose.Html.Window.IWindow.Confirm", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindow.Confirm(string)")
	boolean confirm(String message);

	/**
	 * 
	 * Displays window prompt dialog.
	 * 
	 */
	@DOMNameAttribute(name = "prompt")
	@DomExposed
	@DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", targetName = "", nameWithArity = "M:Aspose.Html.Window.IWindow.Prompt(#2)", shortName = "M:Aspose.Html.Window.IWindow.Prompt", targetSignature = "", fullName = "M:Aspose.Html.Window.IWindow.Prompt(string,string)")
	String prompt(String message, String defaultValue);
}
