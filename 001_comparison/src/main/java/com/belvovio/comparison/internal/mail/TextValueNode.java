/*
 * Contact item of kind NODE_KIND whose label is passed through StringUtils.decode with a
 * StringDecoder argument, or is the empty string when no label is set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class TextValueNode extends ContactItem {
    public TextValueNode() {
        super(NODE_KIND);
    }

    public TextValueNode(ValueContext context, String value) {
        super(NODE_KIND, context, value);
    }

    @Override
    protected String getLabel() {
        return this.label == null ? "" : StringUtils.decode(this.label, StringDecoder.decode(new byte[]{51, 80}), StringUtils.EMPTY);
    }
}
