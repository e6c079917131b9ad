/*
 * Tracks whether the writer's current node still needs a layout flush. markPending and
 * markIfDeferred set the pending flag, and applyStyle only writes style and event to the current
 * node while it is set. finish calls prepare, which asks shouldReset and, if no reset is
 * indicated, resets view state and cycles the writer's node. It then restores the saved text index
 * and style level before the renderer is flushed. pushChild and popNodeFromStack keep a stack of
 * the nodes that appended children replaced. markNode records nodes that shouldReset never reports
 * for reset.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ItemSet;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class ChartStateTracker
{
    private Callbacks callbacks;

    private ViewState viewState;

    private PageRenderer renderer;

    private ContentWriter writer;

    private Options options;

    private ElementContext elementContext;

    private StyleSink styleSink;

    private Renderer drawer;

    /**
     * True at construction and after finish processes a node; breakable nodes count for reset only
     * while it is set.
     */
    private boolean initial;

    private boolean pending;

    /**
     * Read once by shouldReset and cleared there, so it affects at most one reset decision.
     */
    private boolean restorePending;

    private WriterStack<BlockNode2> nodeStack;

    private ItemSet<BlockNode2> marked = new ItemSet<BlockNode2>();

    ChartStateTracker(PageRenderer pageRenderer, ViewState viewState, ContentWriter node,
            Options options, Renderer renderer, StyleSink el, ElementContext timeline,
            Callbacks mem_stream, boolean flag)
    {
        this.renderer = pageRenderer;
        this.viewState = viewState;
        this.writer = node;
        this.options = options;
        this.drawer = renderer;

        this.styleSink = el;
        this.elementContext = timeline;

        this.pending = false;
        this.restorePending = flag;
        this.initial = true;
        nodeStack = new WriterStack<BlockNode2>();
        marked = new ItemSet<BlockNode2>();
        this.callbacks = mem_stream;
    }

    /**
     * Nothing happens unless pending. The renderer is always flushed after prepare, but the node
     * is processed and callbacks deactivated only when prepare reset state.
     */
    final void finish()
            throws Exception
    {
        if (!pending)
        {
            return;
        }
        boolean flag = prepare();

        if (flag)
        {
            drawer.processNode(writer.getCurrentNode());

            initial = true;
        }
        renderer.flush();

        if (flag)
        {

            callbacks.setActive(false);
        }
    }

    /**
     * The current node is saved on the stack before the child is appended, so popNodeFromStack can
     * later append it again.
     */
    final void pushChild(DocNode node)
    {
        viewState.checkState();
        writer.getCurrentNode();
        nodeStack.push(writer.getCurrentNode());
        writer.appendChild(node);
    }

    final void markNode()
    {
        marked.add(writer.getCurrentNode());
    }

    final void popIfMarked()
    {
        if (isMarked(writer.getCurrentNode()))
        {
            writer.popNode();
        }
    }

    /**
     * Sets pending only under auto layout or a linked context; this method never clears it.
     */
    final void markPending()
    {
        viewState.checkState();
        if (options.isAutoLayout() || isLinked())
        {
            pending = true;
        }
    }

    final boolean isMarked(BlockNode2 e)
    {
        return marked.contains(e);
    }

    /**
     * Returns true when shouldReset is false, which is when view state was reset and the writer's
     * node pushed and popped. The saved text index is read before the style is set and restored
     * only when non-zero. The style level and key are restored only when shouldReset was true, the
     * level is non-zero and the context index is not -1.
     */
    final boolean prepare()
            throws Exception
    {
        viewState.checkState();

        boolean flag = false;
        boolean flag1 = shouldReset();

        if (!flag1)
        {
            viewState.resetState();
            writer.pushNode();
            writer.popNode();

            flag = true;
        }

        pending = false;
        initial = false;

        int i = writer.getStyleState().getLevel();
        ChildNode childInfo = null;

        if (i != 0 && elementContext != null && elementContext.getState() != null)
        {
            childInfo = elementContext.getState().getInfo();
        }

        int j = writer.getCurrentNode().getTextState().getSavedIndex();

        writer.getCurrentNode().setStyle((StyleSink) styleSink.getItem());

        if (j != 0)
        {
            writer.getCurrentNode().getTextState().restoreIndex(j);
        }
        if (elementContext != null && elementContext.getState() != null
                && elementContext.getState().getIndex() != -1 && i != 0 && flag1)
        {
            writer.getStyleState().setLevel(i);
            if (childInfo != null)
            {
                writer.getStyleState().setKey(childInfo.getKey());
            }

        }

        renderer.setRendering(true);
        writer.getCurrentNode().setEvent(writer.getCurrentEvent());
        return flag;
    }

    final void stackSize()
    {
        nodeStack.size();
    }

    /**
     * An empty stack leaves the writer unchanged.
     */
    final void popNodeFromStack()
    {
        viewState.checkState();

        if (nodeStack.size() > 0)
        {
            BlockNode2 e = nodeStack.pop();

            writer.appendChild(e);
        }
    }

    /**
     * Acts only for a linked context that is not closing; the style level is cleared before the
     * node is popped.
     */
    final void closeIfPending()
    {
        if (!isLinked() || isClosing())
        {
            return;
        }
        else
        {
            StyleState style = writer.getStyleState();

            style.clearLevel();
            writer.popNode();
            return;
        }
    }

    /**
     * When the writer is off root or on an empty node, the current node is pushed and popped. If
     * its parent had node type 10 before that, the popped node is appended to the root ancestor of
     * the new current node's parent. The style and event are then set on the new current node.
     */
    final void applyStyle(StyleSink el, ChangeEvent timelineevent)
    {
        if (pending)
        {
            if (!writer.isAtRoot() || writer.getCurrentNode().isEmptyNode())
            {
                boolean newLine = writer.getCurrentNode().getParent() != null
                        && writer.getCurrentNode().getParent().getNodeType() == 10;
                writer.pushNode();

                BlockNode2 e = writer.popNode();
                if (newLine)
                {

                    DocNode docnode = writer.getCurrentNode().getParent();

                    // walk up to the topmost ancestor
                    while (docnode.getParent() != null)
                    {
                        docnode = docnode.getParent();
                    }
                    docnode.appendChild(e);

                }
            }

            writer.getCurrentNode().setStyle(el);
            writer.getCurrentNode().setEvent(timelineevent);
        }
    }

    final void removeCurrent()
    {
        writer.popNode();
    }

    final void markIfDeferred()
    {
        if (!pending && options.isDeferred())
        {
            pending = true;
        }

    }

    /**
     * Checks run in order: marked nodes never reset, and restorePending is consumed next. An empty
     * node in mode 3 without a pending restore does not reset. The root, a three-child node whose
     * text transform and line format both hold 88, and skippable or special nodes do reset.
     * Breakable nodes reset only while initial is set.
     */
    private boolean shouldReset()
    {
        if (isMarked(writer.getCurrentNode()))
        {
            return false;
        }
        boolean flag = restorePending;
        restorePending = false;

        if (writer.getCurrentNode().isEmptyNode() && (options.getMode() == 3)
                && !flag)
        {
            return false;
        }

        if (writer.isAtRoot())
        {
            return true;
        }

        if (writer.getCurrentNode().getChildren(0, false).getCount() == 3)
        {
            TextXForm xTextBounds = TypeCast.cast(writer.getCurrentNode().getTextXForm(), TextXForm.class);

            LineFormat xFillLine = TypeCast.cast(writer.getCurrentNode().getLineFormat(), LineFormat.class);

            if (xTextBounds != null && xFillLine != null)
            {
                int out = xTextBounds.getValue();

                if ((out == 88)
                        && (xFillLine.getValue() == 88))
                {
                    return true;
                }
            }
        }

        if (CharClass.isSkippable(writer.getCurrentNode()))
        {
            return true;
        }

        if (CharClass.isBreakable(writer.getCurrentNode()) && initial)
        {
            return true;
        }

        if (CharClass.isSpecialNode(writer.getCurrentNode()))
        {
            return true;
        }
        return false;
    }

    final boolean isPending()
    {
        return pending;
    }

    final void setPending(boolean param)
    {
        pending = param;
    }

    /**
     * A null context or state counts as not linked; isClosing below follows the same rule.
     */
    private boolean isLinked()
    {
        if (elementContext != null && elementContext.getState() != null
                && elementContext.getState().isLinked())
        {
            return true;
        }
        return false;
    }

    private boolean isClosing()
    {
        if (elementContext != null && elementContext.getState() != null
                && elementContext.getState().isClosing())
        {
            return true;
        }
        return false;
    }

}
