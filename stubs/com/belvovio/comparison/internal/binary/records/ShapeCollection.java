// Stand-in for the diagram engine's shape list (internal.binary.records.ShapeCollection; the copy
// in the tree needs the engine's missing core): the top-level shapes of a page, or the sub-shapes
// of a group.
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;
import java.util.List;

public class ShapeCollection extends RecordList<Shape> {

    private final Shape owner;
    private DiagramPage page;

    ShapeCollection(Shape owner) {
        this.owner = owner;
    }

    ShapeCollection(DiagramPage page) {
        this.owner = null;
        this.page = page;
    }

    @Override
    public boolean add(Shape shape) {
        shape.setParent(owner);
        shape.setPage(owner != null ? owner.getPage() : page);
        return super.add(shape);
    }

    /** The shape with the id in this list or below it, or null. */
    public Shape getShape(long id) {
        for (Shape shape : this) {
            for (Shape candidate : shape.flatten(new ArrayList<>())) {
                if (candidate.getID() == id) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Moves the given shapes of this list into a new group shape that takes their place. The group
     * covers their bounds, and their pins become relative to it.
     */
    public Shape group(Shape[] members) {
        double left = Double.MAX_VALUE;
        double bottom = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;
        double top = -Double.MAX_VALUE;
        List<Shape> grouped = new ArrayList<>();
        for (Shape member : members) {
            if (member == null || !remove(member)) {
                continue;
            }
            XForm xForm = member.getXForm();
            double x = xForm.ekR().getValue() - xForm.ekV().getValue();
            double y = xForm.ekS().getValue() - xForm.ekW().getValue();
            left = Math.min(left, x);
            bottom = Math.min(bottom, y);
            right = Math.max(right, x + xForm.ekT().getValue());
            top = Math.max(top, y + xForm.ekU().getValue());
            grouped.add(member);
        }
        Shape group = new Shape();
        group.setType(0);
        long next = 0;
        for (Shape shape : this) {
            for (Shape candidate : shape.flatten(new ArrayList<>())) {
                next = Math.max(next, candidate.getID());
            }
        }
        for (Shape member : grouped) {
            next = Math.max(next, member.getID());
        }
        group.setID(next + 1);
        if (!grouped.isEmpty()) {
            group.getXForm().ekT().setValue(right - left);
            group.getXForm().ekU().setValue(top - bottom);
            group.getXForm().ekV().setValue((right - left) / 2);
            group.getXForm().ekW().setValue((top - bottom) / 2);
            group.moveTo((left + right) / 2, (bottom + top) / 2);
        }
        add(group);
        for (Shape member : grouped) {
            member.moveTo(member.getXForm().ekR().getValue() - left, member.getXForm().ekS().getValue() - bottom);
            group.getShapes().add(member);
        }
        return group;
    }
}
