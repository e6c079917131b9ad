/*
 * Leaf source node that stores its own text, passes an empty string to SourceNode, and reports
 * type 0.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.StringUtils;

public class TextLeaf extends SourceNode
{
    private String text;
    
    public TextLeaf(final String text) {
        super(StringUtils.EMPTY);
        this.text = text;
    }
    
    @Override
    public final String getText() {
        return this.text;
    }
    
    @Override
    public int getType() {
        return 0;
    }
}
