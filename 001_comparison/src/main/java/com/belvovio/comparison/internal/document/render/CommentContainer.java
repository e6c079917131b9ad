/*
 * A visual element that exposes its list of attached comments.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.libs.document.system.collections.Generic.List;

public interface CommentContainer extends VisualElement {

    List<Comment> getComments();
}
