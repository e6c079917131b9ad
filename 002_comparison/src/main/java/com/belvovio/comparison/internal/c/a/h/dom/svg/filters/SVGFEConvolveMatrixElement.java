/*
 * Exposes the attributes of an SVG convolve-matrix filter primitive as animated DOM values. The
 * constructor creates fifteen final makers bound to this element. Most getters delegate to one
 * maker's getValue, but order and kernelUnitLength each supply two components through getX and
 * getY. Every result is cast to the DOM type the getter declares, so a maker returning another
 * type throws ClassCastException at the call. Building this element needs the owner document,
 * whose browsing context is passed to the kernel-unit-length maker.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedBoolean;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedInteger;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.EdgeModePropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.KernelUnitLengthPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.filterproperties.OrderPropertyMaker;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.BooleanAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.IntegerAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.properties.NumberListPropertyMaker;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEConvolveMatrixElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final LengthAttribute widthPropertyMaker;
    private final LengthAttribute heightPropertyMaker;
    private final AttributeProperty resultPropertyMaker;
    private final AttributeProperty in1PropertyMaker;
    /**
     * One maker backs both getOrderX and getOrderY; it is given only the element, so no attribute
     * name appears in this class.
     */
    private final OrderPropertyMaker order;
    private final NumberListPropertyMaker kernelMatrixPropertyMaker;
    /**
     * divisor is created with "1" and bias with "0" as the string after the attribute name.
     */
    private final NumberAttribute divisorPropertyMaker;
    private final NumberAttribute biasPropertyMaker;
    /**
     * targetX and targetY are created without any default string, unlike the number and length
     * makers.
     */
    private final IntegerAttribute targetXPropertyMaker;
    private final IntegerAttribute targetYPropertyMaker;
    private final EdgeModePropertyMaker edgeModePropertyMaker;
    /**
     * Like order, this single maker supplies two values, read through getX and getY by the X and Y
     * getters.
     */
    private final KernelUnitLengthPropertyMaker kernelUnitLength;
    /**
     * Reads "preserveAlpha", with the string "false" passed as its default.
     */
    private final BooleanAttribute preserveAlphaPropertyMaker;

    public SVGFEConvolveMatrixElement(QualifiedName qualifiedName, Document owner) {
        // Java requires super to run first, so the base element is set up before any maker
        // receives this.
        super(qualifiedName, owner);
        this.xPropertyMaker = new LengthAttribute(this, "x", "0%");
        this.yPropertyMaker = new LengthAttribute(this, "y", "0%");
        this.widthPropertyMaker = new LengthAttribute(this, "width", "100%");
        this.heightPropertyMaker = new LengthAttribute(this, "height", "100%");
        this.resultPropertyMaker = new AttributeProperty(this, "result");
        this.in1PropertyMaker = new AttributeProperty(this, "in");
        this.order = new OrderPropertyMaker(this);
        // The kernel values come from the "kernelMatrix" attribute as a number list, with no
        // default string given.
        this.kernelMatrixPropertyMaker = new NumberListPropertyMaker(this, "kernelMatrix");
        this.divisorPropertyMaker = new NumberAttribute(this, "divisor", "1");
        this.biasPropertyMaker = new NumberAttribute(this, "bias", "0");
        this.targetXPropertyMaker = new IntegerAttribute(this, "targetX");
        this.targetYPropertyMaker = new IntegerAttribute(this, "targetY");
        this.edgeModePropertyMaker = new EdgeModePropertyMaker(this);
        // owner is dereferenced here, so a null owner throws NullPointerException during
        // construction unless super has already failed on it.
        this.kernelUnitLength = new KernelUnitLengthPropertyMaker(this, owner.getBrowsingContext());
        this.preserveAlphaPropertyMaker = new BooleanAttribute(this, "preserveAlpha", "false");
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.xPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.yPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) this.widthPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) this.heightPropertyMaker.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) this.resultPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedString getIn1() {
        return (SVGAnimatedString) this.in1PropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedInteger getOrderX() {
        // The X component comes from the shared order maker and is cast to SVGAnimatedInteger;
        // getOrderY does the same with getY.
        return (SVGAnimatedInteger)this.order.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedInteger getOrderY() {
        return (SVGAnimatedInteger)this.order.getY();
    }

    @DOMNameAttribute
    public SVGAnimatedNumberList getKernelMatrix() {
        return (SVGAnimatedNumberList) this.kernelMatrixPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getDivisor() {
        return (SVGAnimatedNumber) this.divisorPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getBias() {
        return (SVGAnimatedNumber) this.biasPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedInteger getTargetX() {
        return (SVGAnimatedInteger) this.targetXPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedInteger getTargetY() {
        return (SVGAnimatedInteger) this.targetYPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getEdgeMode() {
        return (SVGAnimatedEnumeration) this.edgeModePropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthX() {
        // The kernel-unit-length components are cast to SVGAnimatedNumber, not to an integer type
        // as the order components are.
        return (SVGAnimatedNumber)this.kernelUnitLength.getX();
    }

    @DOMNameAttribute
    public SVGAnimatedNumber getKernelUnitLengthY() {
        return (SVGAnimatedNumber)this.kernelUnitLength.getY();
    }

    @DOMNameAttribute
    public SVGAnimatedBoolean getPreserveAlpha() {
        // Each call asks the maker again; this element stores no boolean of its own.
        return (SVGAnimatedBoolean)this.preserveAlphaPropertyMaker.getValue();
    }
}
