package com.belvovio.comparison.internal.css;

/** 
 <p>Represents the collection of comments in the document.</p>
*/
public class CommentList extends NodeCollection<Comment>
{
    static final class CommentFilter extends ContentMatcher
    {

        private Comment comment;
        /** 
         Returns true if the node is a comment whose state equals the index of the filter comment.

         @param node A node to match against the predicate.
         @return true if the node matches; otherwise, false.
        */
        @Override
        final boolean matches(DocNode node)
        {
            // Type 19 is the code Comment.getNodeType returns, so the cast below only runs on
            // comments.
            if (node.getNodeType() != 19)
                return false;

            // A comment matches when its state equals this filter comment's index, so the filter
            // selects the comments whose state points at it.
            return ((Comment) node).getState() == comment.getIndex();
        }

        @Override
        final boolean hasContent()
        {
            return true;
        }

    }

    /** 
     <p>Returns an instance of comment with a given index.</p>

     @param index Index is a zero based comment index.
     @return An instance of comment.
    */
    public Comment getComment(int index)
    {
        return (Comment)super.getItem(index);
    }

    /**
     * getComment reads through super.getItem, not this override, so the two calls do not recurse.
     */
    @Override
    public DocNode getItem(int index)
    {
        return getComment(index);
    }

}
