// Stand-in for the engine's field character (internal.css.SpecialCharNode), which stands nowhere
// in the tree: a field mark (cS) made from its document, its character, its run attributes and
// the type of its field; the field end (FieldBoundaryNode) extends it. It keeps the nodes attached
// to it.
package com.belvovio.comparison.internal.css;

import java.util.ArrayList;
import java.util.List;

public abstract class SpecialCharNode extends cS {
    private final List<NodeBase> childNodes = new ArrayList<>();

    SpecialCharNode(DocumentBase document, char character, ChangeEvent changeEvent, int fieldType) {
        super((Document3<?>) document, fieldType, String.valueOf(character));
    }

    List<NodeBase> getChildNodes() {
        return childNodes;
    }
}
