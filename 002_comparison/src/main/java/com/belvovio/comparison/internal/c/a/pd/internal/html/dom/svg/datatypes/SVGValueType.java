/*
 * Base for SVG data values. State bits for detached, observer-suppressed and read-only live in one
 * Node.Flags field, and every new instance starts detached. Read-only copies come from the
 * subclass's deepClone with the read-only bit then set on the copy. Change notices pass through
 * notifyPropertyChanged, which drops them while the suppressed bit is set and otherwise forwards
 * to Observers.notify. dispose runs the overridable dispose(boolean) with true and then calls
 * GC.suppressFinalize.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.meta.Exported;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.AbstractMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Overridable;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.GC;

/**
 * SVG value (like SVGLength, SVGPoint, SVGStringList and so on)
 *
 */
@Exported
@AbstractMarker
@ApiMarker
@DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "T:Aspose.Html.Dom.Svg.DataTypes.SVGValueType")
public abstract class SVGValueType extends DOMObject implements Disposable {

    /**
     * Public and non-final, so any bit can be changed through this field directly, including the
     * read-only bit, which has no setter here. Each instance gets its own Flags object.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.flags")
    public Node.Flags flags = new Node.Flags();

    /**
     * True right after construction, because the constructor sets the DETACHED bit.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.IsDetached")
    public final boolean isDetached() {
        return flags.get(Node.Flags.DETACHED);
    }

    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.IsDetached")
    public final void setDetached(boolean value) {
        flags.set(Node.Flags.DETACHED, value);
    }

    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.IsObserverSuppressed")
    public final boolean isObserverSuppressed() {
        return flags.get(Node.Flags.OBSERVER_SUPPRESSED);
    }

    /**
     * While true, notifyPropertyChanged on this instance returns early. ObserverSuppressScope
     * reads and writes this same bit.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.IsObserverSuppressed")
    public final void setObserverSuppressed(boolean value) {
        flags.set(Node.Flags.OBSERVER_SUPPRESSED, value);
    }

    /**
     * Within this class only asReadOnly sets this bit, and it sets it on the copy, never on the
     * instance it is called on.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.IsReadOnly")
    public final boolean isReadOnly() {
        return flags.get(Node.Flags.NODE_READ_ONLY);
    }


    @Exported
    @Protected
    @DocReferenceAttribute(overloaded = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", paramRef = "", nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.#ctor", altRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.#ctor", docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.#ctor()")
    protected SVGValueType() {
        // flags already exists here, because field initializers run before the constructor body.
        flags.set(Node.Flags.DETACHED, true);
    }

    @ConstructorAttribute
    @Overridable
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.AsReadOnly()")
    public SVGValueType asReadOnly() {
        // Cloning happens first so that the read-only bit lands on the copy and the original stays
        // writable. If a subclass's deepClone returns a non-SVGValueType, the cast throws
        // ClassCastException.
        SVGValueType clone = (SVGValueType)deepClone();
        clone.flags.set(Node.Flags.NODE_READ_ONLY, true);
        return clone;
    }

    @AbstractMarker
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Clone()")
    public abstract Object deepClone();

    @Exported
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", paramRef = "", nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose", altRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose", docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose()")
    @Override
    public final void dispose() {
        // dispose is final, so subclasses hook their cleanup by overriding dispose(boolean). That
        // method receives true here, before suppressFinalize runs.
        dispose(true);
        GC.suppressFinalize(this);
    }

    /**
     * Does nothing in this class. Overrides receive disposing as true when reached through
     * dispose().
     */
    @Exported
    @Protected
    @Overridable
    @DocReferenceAttribute(overloaded = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", paramRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose(#1)", nameRef = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose", altRef = "", docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.Dispose(bool)")
    protected void dispose(boolean disposing) {
    }

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.SVGValueType.NotifyPropertyChanged(SVGValueType,string)")
    public final void notifyPropertyChanged(SVGValueType object, String propertyName) {

        // The check reads this instance's flag, not object's. For example,
        // a.notifyPropertyChanged(b, "x") with a suppressed and b not still sends nothing.
        if (isObserverSuppressed()) {
            return;
        }

        // object and propertyName are handed to Observers.notify exactly as received.
        Observers.notify(object, propertyName);
    }

}
