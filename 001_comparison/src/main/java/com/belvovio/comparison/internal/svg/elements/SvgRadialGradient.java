/*
 * Describes a radial gradient through six length attributes: centre cx and cy, radius r, focal
 * point fx and fy, and focal radius fr. Each attribute is backed by an option object created with
 * a default text, and each getter returns that option's value as an AnimatedLength. The
 * constructor flags the node as never rendered.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.transform.AnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;

@Internal
@Exposed
public class SvgRadialGradient extends GradientElement {
    private final NonNegativeFloatOption cx;
    private final NonNegativeFloatOption cy;
    private final NonNegativeFloatOption r;
    private final NonNegativeFloatOption fx;
    private final NonNegativeFloatOption fy;
    private final NonNegativeFloatOption fr;

    public SvgRadialGradient(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // The default texts passed here are 50% for the centre and the radius, 0 for fx and fy,
        // and 0% for fr.
        this.cx = new NonNegativeFloatOption(this, "cx", "50%");
        this.cy = new NonNegativeFloatOption(this, "cy", "50%");
        this.r = new NonNegativeFloatOption(this, "r", "50%");
        this.fx = new NonNegativeFloatOption(this, "fx", "0");
        this.fy = new NonNegativeFloatOption(this, "fy", "0");
        this.fr = new NonNegativeFloatOption(this, "fr", "0%");
        this.flags.set(NodeFlags.NEVER_RENDERED, true);
    }

    @Exposed
    public AnimatedLength getCx() {
        // The cast relies on the option holding an AnimatedLength; the other five getters rely on
        // the same thing.
        return (AnimatedLength) this.cx.getValue();
    }

    @Exposed
    public AnimatedLength getCy() {
        return (AnimatedLength) this.cy.getValue();
    }

    @Exposed
    public AnimatedLength getR() {
        return (AnimatedLength) this.r.getValue();
    }

    @Exposed
    public AnimatedLength getFx() {
        return (AnimatedLength) this.fx.getValue();
    }

    @Exposed
    public AnimatedLength getFy() {
        return (AnimatedLength) this.fy.getValue();
    }

    @Exposed
    public AnimatedLength getFr() {
        return (AnimatedLength) this.fr.getValue();
    }
}
