/*
 * Visitor that adds a reference built from a fixed template to each visited comparison element
 * whose bounds lack a child with the template's type name. The constructor rejects templates whose
 * type kind is not 0x01 with a FormatArgumentException.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

class ChildAppender extends ArgVisitor {
    private final Element2 template;
    private final boolean requireChildren;

    public ChildAppender(Element2 template, boolean requireChildren) {
        if (template.getTypeKind() != 0x01)
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

        this.template = template;
        this.requireChildren = requireChildren;
    }

    public void appendIfMissing(ComparisonElement node, int index) {
        // The name check keeps repeated visits from adding duplicates, and with requireChildren
        // set, elements that have no children are skipped.
        if (node.getBounds().findChild(template.getTypeName()) == null && (!requireChildren || node.getChildren4().size() > 0))
            node.getBounds().add(template.createRef());
    }

    @Override
    public void visit(Object node, int index) {
        appendIfMissing((ComparisonElement) node, index);
    }
}
