/*
 * Keeps an element's style attribute and this style object in step in both directions. The
 * constructor registers three listeners. The first, on the element's attributes, copies a changed
 * style attribute into this object's CSS text. The second, on this style, writes its CSS text back
 * into the attribute. The third asks the engine's NodeService to detach the element.
 */
package com.belvovio.comparison.internal.c.a.h.f.cssom;

import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.ButtonRecordData;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.markup.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.markup.html.impl.util.ListenerWrapper;
import com.belvovio.comparison.internal.jsmap.NodeService;

public class StyleAttributeBinding extends CssStyle {
    private Disposable styleDeclaration;
    private XmlElement2 ownerNode;

    public StyleAttributeBinding(final XmlElement2 element) {
        super(element.ownerDocument.getEngine().getStore());
        this.ownerNode = element;
        // Keeps the style attribute and the declaration from updating each other in a loop.
        final boolean[] handling = {false};
        element.getAttributes().addListener(ListenerWrapper.wrap(new ButtonRecordData() {
            public void handleStyleAttribute(final AttrImpl attribute) {
                // Changes to any attribute other than style are ignored.
                if (!StringUtils.areEqual(attribute.getLocalName(), "style")) {
                    return;
                }
                if (handling[0]) {
                    return;
                }
                handling[0] = true;
                // The flag stays set while the CSS text is written, so the style-change listener
                // skips writing the attribute back if setCSSText fires it.
                StyleAttributeBinding.this.setCSSText(element.getAttribute("style"));
                handling[0] = false;
            }

            @Override
            public void invoke(final Object attribute) {
                this.handleStyleAttribute((AttrImpl) attribute);
            }
        }));
        this.addListener(ListenerWrapper.wrap(new ButtonRecordData() {
            public void handleStyleChange(final CssStyle style) {
                if (handling[0]) {
                    return;
                }
                handling[0] = true;
                element.setAttribute("style", StyleAttributeBinding.this.getCSSText());
                handling[0] = false;
            }

            @Override
            public void invoke(final Object style) {
                this.handleStyleChange((CssStyle) style);
            }
        }));
        // This listener is registered on this style in the same way as the previous one. When it
        // is invoked, it ignores the style argument and detaches the owning element.
        this.addListener(ListenerWrapper.wrap(new ButtonRecordData() {
            public void handleDetach(final CssStyle style) {
                element.ownerDocument.getEngine().getService(NodeService.class).detachNode(element);
            }

            @Override
            public void invoke(final Object style) {
                this.handleDetach((CssStyle) style);
            }
        }));
    }

    @Override
    protected void dispose(final boolean disposing) {
        // Base disposal runs first. The held declaration is disposed only when disposing is true,
        // and the field is then set to null so a second call does not dispose it again.
        super.dispose(disposing);
        if (disposing && this.styleDeclaration != null) {
            this.styleDeclaration.dispose();
            this.styleDeclaration = null;
        }
    }
}
