package com.belvovio.comparison.diagram;

import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Merges the hyperlinks of a matched pair of shapes. Links are paired by name through
 * ItemAligner: an equal pair keeps the target link unmodified, a pair that differs in address,
 * sub-address or description gives the source link deleted and the target link inserted, and an
 * unpaired link is deleted or inserted.
 */
public class RenderingSettings {

    public final List<Hyperlink> mergeHyperlinks(List<Hyperlink> sourceLinks, List<Hyperlink> targetLinks, CompareOptions options) {
        List<Hyperlink> result = new ArrayList<>();
        if (sourceLinks.isEmpty() && targetLinks.isEmpty()) {
            return result;
        }
        List<Hyperlink>[] aligned = new ItemAligner<Hyperlink>().align(new ArrayList<>(sourceLinks), new ArrayList<>(targetLinks), options);
        for (int i = 0; i < aligned[0].size(); i++) {
            Hyperlink source = aligned[0].get(i);
            Hyperlink target = aligned[1].get(i);
            if (source != null && target != null && sameLink(source, target)) {
                target.setChangeType(ChangeType.NOT_MODIFIED);
                result.add(target);
                continue;
            }
            if (source != null) {
                source.setChangeType(ChangeType.DELETED);
                result.add(source);
            }
            if (target != null) {
                target.setChangeType(ChangeType.INSERTED);
                result.add(target);
            }
        }
        return result;
    }

    private static boolean sameLink(Hyperlink source, Hyperlink target) {
        return Objects.equals(source.getAddress(), target.getAddress())
                && Objects.equals(source.getTarget(), target.getTarget())
                && Objects.equals(source.getDescription(), target.getDescription());
    }
}
