/*
 * Takes a table from another provider and limits it to maxDepth levels and maxChildren columns.
 * When anything exceeded those limits, it writes the placeholder text as a paragraph into the
 * first cell.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;

class TreeSizeLimiter implements Provider {
    private final int maxDepth;
    private final int maxChildren;
    private final Provider<Table> source;
    private final String placeholder;
    
    public TreeSizeLimiter(Provider<Table> obfuscationOptions, String obfuscationString, int maxDepth, int maxChildren) {
        source = obfuscationOptions;
        placeholder = obfuscationString;
        this.maxDepth = maxDepth;
        this.maxChildren = maxChildren;
    }
    
    public Table create() {
        Table table = source.createInstance();
        trimTree(table);
        return table;
    }
    
    private void trimTree(Table parent) {
        Table tree = parent;
        // Depth and column count are read before any trimming, so shouldWarn and the per-row loop
        // use the original size.
        int depth = ArrayUtil.measureDepth(tree);
        int columns = parent.getColumns().size();
        boolean shouldWarn = parent.getColumns().size() > maxChildren || depth > maxDepth;
        
        for (int i = depth; i > maxDepth; i--) {
            tree.setChild(tree.getChild());
        }
        
        // Columns are removed from the end down to index maxChildren. With 5 columns and
        // maxChildren 3, indexes 4 and 3 are removed, and each row below then makes two setChild
        // calls.
        for (int i = parent.getColumns().size() - 1; i >= maxChildren; i--) {
            parent.getColumns().removeAt(i);
        }
        
        for (Row child : tree) {
            for (int i = maxChildren; i < columns; i++) {
                child.setChild(child.getChild());
            }
        }
        
        if (shouldWarn) {
            Cell cell = (Cell) parent.getChild().getChild();
            cell.setContent(ElementFactory.createParagraph(placeholder));
        }
    }
    
    @Override
    public Object createInstance() {
        return create();
    }
}
