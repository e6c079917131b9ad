package com.belvovio.comparison.shapes.compare;

import com.belvovio.comparison.elements2.model.nodes.GroupShape;
import com.belvovio.comparison.elements2.model.nodes.TextPartNode;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Compares the comments of two slides. A comment of the target with the same author and text as
 * one of the source is unchanged; the target's other comments are inserted and the source's
 * other comments deleted. The result replaces the target slide's comments.
 */
public class TextComparer {
    public final void compareText(List<TextPartNode> comments1, List<TextPartNode> comments2, GroupShape slide2, CompareOptions options) {
        List<TextPartNode> result = new ArrayList<TextPartNode>();
        List<TextPartNode> unmatched = new ArrayList<TextPartNode>(comments1);
        for (TextPartNode comment : comments2) {
            TextPartNode match = null;
            for (TextPartNode candidate : unmatched) {
                if (Objects.equals(candidate.getText(), comment.getText()) && Objects.equals(candidate.getAuthor(), comment.getAuthor())) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                unmatched.remove(match);
                comment.setChangeType(ChangeType.NOT_MODIFIED);
            } else {
                comment.setChangeType(ChangeType.INSERTED);
            }
            result.add(comment);
        }
        for (TextPartNode comment : unmatched) {
            comment.setChangeType(ChangeType.DELETED);
            result.add(comment);
        }
        slide2.setComments(result);
    }
}
