/*
 * Reshapes the wrapped composite as the wrapper is built. First it records the index of each child
 * that passes the b.j check against eu.class. Then, for each recorded child, it passes that
 * child's items to node.b one at a time and finally calls node.d.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.fields2.dq;
import com.belvovio.comparison.internal.fields2.eu;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.words.contracts.nodes.IComparisonBody;

import java.util.Iterator;

/**
 * Composite node that moves the children of nested container nodes up to this level
 * and removes the emptied containers.
 */
@Public
public class ComparisonNodeFlattener extends ComparisonCompositeNode implements IComparisonBody {
    private final com.belvovio.comparison.internal.c.a.w.c composite;

    public ComparisonNodeFlattener(com.belvovio.comparison.internal.c.a.w.c node) {
        super(node);
        composite = node;

        GenericList<Integer> nodes = new GenericList<Integer>();

        Iterator<dq> nodeit = node.iterator();
        while (nodeit.hasNext()) {
            dq currentNode = nodeit.next();
            if (com.belvovio.comparison.internal.c.a.ms.c.b.j(currentNode, eu.class))
                nodes.add(Integer.valueOf(node.f(currentNode)));
        }

        // Runs from the last recorded index to the first, so work at a later position is done
        // before any earlier position is read.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            eu xmlSdt = (eu) com.belvovio.comparison.internal.c.a.ms.c.b.g(node.Y(0, false).Gp(nodes.get_Item(i)), eu.class);

            while (xmlSdt.getCount() > 0) {
                node.b(xmlSdt.Y(0, false).Gp(0), node.Y(0, false).Gp(nodes.get_Item(i).intValue()));
                // The stored index grows by one for each item moved, so a child recorded at 2 with
                // three items ends at 5, which is the index node.d receives.
                nodes.set_Item(i, nodes.get_Item(i).intValue() + 1);
            }

            node.d(node.Y(0, false).Gp(nodes.get_Item(i)));
        }
    }
}
