/*
 * Action that runs a node's finish when invoked; its delegate id starts with the node's identity
 * hash followed by a fixed suffix.
 */
package com.belvovio.comparison.internal.pipeline2;

import com.belvovio.comparison.internal.concurrency.Action;

class NodeBase$1 extends Action
{
    NodeBase nodeBase;

    @Override
    public String getDelegateId()
    {
        return System.identityHashCode(this.nodeBase.node) + "Aspose.Pipeline.INode<T>.Run()";
    }

    @Override
    public void invoke()
    {
        this.nodeBase.node.finish();
    }
}
