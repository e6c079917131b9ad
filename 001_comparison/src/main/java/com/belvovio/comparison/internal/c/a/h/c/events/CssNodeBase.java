/*
 * Base for style sheet nodes that stores the owning sheet, the parent node and the node type. It
 * derives equals and hashCode from the subclass's getCSSText plus that type. Both call getCSSText
 * each time, so its result should stay stable while a node is used as a hash key.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.framework.cssom.CssStyleSheetImpl;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.ShortUtil;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.DomUtils;

public abstract class CssNodeBase extends EventDispatcher implements CssNode {
    private final CssStyleSheetImpl nativeNode;
    private final CssNode parentNode;
    private final short nodeType;

    /**
     * Any CssStyleSheet that is not a CssStyleSheetImpl fails this cast; null passes through.
     */
    protected CssNodeBase(CssStyleSheet nativeNode, CssNode parentNode, short nodeType) {
        this.nativeNode = ((CssStyleSheetImpl) nativeNode);
        this.parentNode = parentNode;
        this.nodeType = nodeType;
    }

    @Override
    public short getType() {
        return nodeType;
    }

    @Override
    public abstract String getCSSText();

    public CssStyleSheetImpl getNativeNode() {
        return this.nativeNode;
    }

    @Override
    public CssStyleSheet getOwnerDocument() {
        return this.nativeNode;
    }

    @Override
    public CssNode getParentNode() {
        return parentNode;
    }

    /**
     * The parent is ignored, so equal text and type under different parents still compare equal.
     */
    protected boolean hasSameContent(CssNodeBase other) {
        return DomUtils.equals(this.getCSSText(), other.getCSSText()) && this.nodeType == other.nodeType;
    }

    @Override
    public int hashCode() {
        String cssText = this.getCSSText();
        // Null text hashes as 0; only text and type feed the hash, which matches equals.
        return (cssText != null ? cssText.hashCode() : 0) * 397 ^ ShortUtil.hashShort(this.nodeType);
    }

    @Override
    public boolean equals(Object obj) {
        CssNodeBase other = TypeUtils.castTo(obj, CssNodeBase.class);
        if (DomUtils.refEquals(null, other)) {
            return false;
        }
        if (DomUtils.refEquals(this, other)) {
            return true;
        }
        // Type is checked first, so nodes of a different kind never have their text built for
        // comparison.
        if (other.getType() != this.getType()) {
            return false;
        }
        return this.hasSameContent(other);
    }
}
