/*
 * Holds a list of comparison nodes with an int position and an int type, all in public mutable
 * fields. The two-argument constructor starts an empty list, while the three-argument one stores
 * the caller's list itself, so later changes through either side are shared.
 */
package com.belvovio.comparison.words.align;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

/**
 * Nodes sequence
 */
public class  NodeSequence
        {
        public int position;
        public GenericList<IComparisonNode> nodes;
        public int type;

        public NodeSequence(int position, int type)
        {
        this.position = position;
        this.nodes = new GenericList<IComparisonNode>();
        this.type = type;
        }

        public NodeSequence(int position, int type, GenericList<IComparisonNode> nodes)
{
        this.position = position;
        this.nodes = nodes;
        this.type = type;
}
        }
