/*
 * Exposes the document's comments property as a field value, with an optional first argument that
 * overwrites the property before it is read. buildResult wraps the returned string in a
 * NodeResult, while CommentsFactory builds a CommentsNode through the same readComments path.
 */
package com.belvovio.comparison.internal.css;

public class CommentsField extends FieldBase {

    static FieldFactory factory = new CommentsField.CommentsFactory();

    @Override
    final FieldResult buildResult() throws Exception {
        CommentsField field = this;
        return new NodeResult(field, CommentsField.readComments(field.getNode().getDocument(), field.getArguments()));
    }

    /** Sets the comments from the first argument, if any, and returns the current comments. */
    private static String readComments(Document2 document, FieldArguments arguments) throws Exception {
        DocProperties props;
        String value;
        String comments;
        props = document.getDocProperties();
        // Because the write comes before the read, evaluating the field with an argument changes
        // the document's property as a side effect.
        if ((value = arguments.getArgument(0)) != null) {
            props.setComments(value);
        }

        comments = props.getComments();

        return comments;

    }

    static final class CommentsFactory implements FieldFactory {

        private CommentsFactory() {
        }

        @Override
        public final DocumentNode create(Document2 document, FieldArguments arguments) throws Exception {
            return new CommentsNode(CommentsField.readComments(document, arguments));
        }
    }
}
