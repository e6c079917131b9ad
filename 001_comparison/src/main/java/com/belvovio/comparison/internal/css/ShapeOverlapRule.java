/*
 * Applies a strict connection rule to layout nodes. `acceptsOperand` screens operands by type, and
 * `matchOverlap` first defers to `matchesFirst`. After that it reports overlap when a text-run
 * node and its parent are together wider than the paragraph's layout. `matchAt` picks a
 * neighbouring candidate through `pickCandidate`, may widen the scope to the enclosing block, and
 * passes both to `isBlocked`.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.TypeUtil;

final class ShapeOverlapRule extends ConnectionRule {
    @Override
    final boolean acceptsOperand( Operand operand ) {
        switch( operand.getOperandType() ) {
            case 2:
                return true;

            case 16:
                return operand.getNode().isTrue();

            case 2048:
                return operand.getNode().isTrue();

            case 16384:
                return ( ( GridFormat ) ( ( FormatInfo ) ( ( CellNode ) operand.getOperandAt( 2 ) ).getElement() ).getFormat() ).getLevel() == 1;
        }

        return false;
    }

    @Override
    final boolean matchOverlap( boolean leftShape ) throws Exception {
        if ( matchesFirst( leftShape ) )
            return true;

        ParagraphInfo pi = ( ParagraphInfo ) TypeUtil.cast( target, ParagraphInfo.class );
        if ( target.getContext().isEnabled() && pi != null && ( ( BlockNode ) pi.getOwner() ).isTextRun() ) {
            NodeProperties np = ( NodeProperties ) TypeUtil.cast( pi.getPayload(), NodeProperties.class );
            // Neither width may equal `Integer.MIN_VALUE`. With widths 60 and 50 against left 10
            // and right 110, w is 100 and 110 > 100 reports overlap.
            if ( np != null && np.getWidthValue() != Integer.MIN_VALUE && np.getParentNode() != null && ( ( NodeProperties ) np.getParentNode() ).getWidthValue() != Integer.MIN_VALUE ) {
                LayoutMetrics lm = pi.getLayoutMetrics();
                int w = lm.getRight() - lm.getLeft();
                if ( np.getWidthValue() + ( ( NodeProperties ) np.getParentNode() ).getWidthValue() > w )
                    return true;
            }
        }

        return false;
    }

    @Override
    final boolean matchAt( RuleTarget source, boolean open ) throws Exception {
        NodeProperties np = ( NodeProperties ) TypeUtil.cast( source, NodeProperties.class );
        if ( np == null )
            return false;

        np = pickCandidate( np );
        if ( np == null )
            return false;

        RuleTarget scope = source.getParentRule();
        // For a last node in open mode whose parent scope is owned by a type-16 operand, the scope
        // widens to the block that owns that paragraph.
        if ( np.isLast() && open && scope.getOwner().getOperandType() == 16 ) {
            scope = ( BlockNode ) ( ( ParagraphInfo ) scope.getOwner() ).getOwner();
        }

        return isBlocked( np, scope, open );
    }

    /**
     * Gives null when the element's format is not open, or when the first child is excluded or has
     * a default. Under a root parent it looks two steps back from `next` and uses that node only
     * if it shares the owner format, is breakable and has no hidden border; otherwise it uses
     * `next`. In other cases `next` is used only if breakable.
     */
    private NodeProperties pickCandidate( NodeProperties np ) throws Exception {
        RenderFormat format = np.getOwner();

        if ( !( ( StateFlags ) ( ( ElementInfo ) np.getElement() ).getFormat() ).isOpen() )
            return null;

        NodeProperties child = np.getFirstChild();
        if ( isExcluded( child ) || hasDefault( child ) )
            return null;

        NodeProperties next = np.getNext();
        if ( child.getParentNode().isRoot() ) {
            NodeProperties prev = ( NodeProperties ) next.getPrevious();
            if ( prev != null ) {
                prev = ( NodeProperties ) prev.getPrevious();
            }

            if ( prev == null )
                return next;

            if ( prev.getOwner() == format && isBreakable( prev ) && !hasHiddenBorder( prev ) )
                return prev;

            return next;
        } else if ( isBreakable( next ) )
            return next;

        return null;
    }

    /**
     * Applies only to a cell owner that is not in the last row. It is true when the previous cell
     * is not spanned and this row's size equals the row above, so sizes [20,20] at row 1 give
     * true.
     */
    private static boolean hasHiddenBorder( NodeProperties node ) {
        if ( node.getOwner().getOperandType() == 2 && !( ( CellNode ) node.getOwner() ).isLastRow() ) {
            int row = ( ( CellNode ) node.getOwner() ).getRowIndex();
            int[] sizes = ( ( GridFormat ) ( ( FormatInfo ) ( ( CellNode ) node.getOwner() ).getElement() ).getFormat() ).getSizes();
            if ( !( ( CellNode ) ( ( CellNode ) node.getOwner() ).getPrevious() ).isSpanned() && sizes[ row - 1 ] == sizes[ row ] ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null gives false; otherwise the node must be first or last.
     */
    private static boolean isBreakable( NodeProperties source ) {
        if ( source != null && ( source.isFirst() || source.isLast() ) )
            return true;

        return false;
    }

    /**
     * A root node is always excluded. Any other node is excluded only when its parent has a
     * default and its own node is not true.
     */
    private static boolean isExcluded( NodeProperties node ) {
        if ( !node.isRoot() ) {
            if ( !( ( NodeProperties ) node.getParentNode() ).hasDefault() || node.getNode().isTrue() )
                return false;
        }

        return true;
    }

    @Override
    final boolean isStrict() {
        return true;
    }
}
