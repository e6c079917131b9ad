/*
 * Character data node with a target fixed at construction. The target serves as the node name, and
 * the data serves as both the node value and the text content.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.StringUtils;

@Internal
@Exposed
public class ProcessingInstruction extends CharacterDataNode {
    private String target;

    public ProcessingInstruction(String target1, String data, HtmlDocument document) {
        super(data, document);
        setTarget(target1);
    }

    @Exposed
    public String getTarget() {
        return target;
    }

    @Exposed
    private void setTarget(String value) {
        target = value;
    }

    @Override
    public String getNodeName() {
        // A null target yields an empty name instead of null.
        return getTarget() != null ? getTarget() : StringUtils.EMPTY;
    }

    @Override
    public int getNodeType() {
        return 7;
    }

    @Override
    public String getNodeValue() {
        return getData();
    }

    @Override
    public void setNodeValue(String value) {
        // Null is treated as empty, then replaceData over the full current length swaps out all
        // the data; for example, data "abc" and value "xy" give replaceData(0, 3, "xy").
        String content = value;

        if (content == null) {
            content = StringUtils.EMPTY;
        }

        replaceData(0, getLength(), content);
    }

    @Override
    public String getTextContent() {
        return getData();
    }

    @Override
    public void setTextContent(String value) {
        // This is the same whole-data replacement as setNodeValue.
        String content = value;

        if (content == null) {
            content = StringUtils.EMPTY;
        }

        replaceData(0, getLength(), content);
    }
}
