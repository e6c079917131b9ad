/*
 * Keeps the shapes of one container in a list and attaches each added shape to this collection's
 * node. When a shape has no positive ID, add() gives it one above the highest ID found, nested
 * shapes included, and add() fills in the parent shape, diagram and page by walking up the node
 * chain. Lookups by name or ID either stay at this level or recurse into each shape's own child
 * collection. group() measures each member's bounds (values divided by 72), takes their union as
 * the transform of a new group shape, then rewrites each member's position relative to the group
 * with formulas that refer to the group's width and height.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.c.a.d.a.d.aS;
import com.belvovio.comparison.internal.c.a.d.a.d.ef;
import com.belvovio.comparison.internal.c.a.d.b.a.b.d;
import com.belvovio.comparison.internal.c.a.d.b.a.b.f;
import com.belvovio.comparison.internal.c.a.d.b.a.b.s;
import com.belvovio.comparison.internal.c.a.d.b.a.n;
import com.belvovio.comparison.internal.c.a.d.b.a.p;
import com.belvovio.comparison.internal.c.a.d.b.a.t;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class ShapeCollection extends Collection<Shape> {
    private int a;
    /**
     * Node built in the constructor from this collection and the parent node; ejd() returns it,
     * and add() attaches each new shape to it before M walks upward from there.
     */
    private mu meS;

    void a() {
        a = 0;
    }

    ShapeCollection(mu parent) {
        super();
        this.a = 0;
        // x8 takes its node name from d(), so this node is named "Shapes".
        this.meS = new x8(this, parent);
    }

    mu ejd() {
        return meS;
    }

    String d() {
        return "Shapes";
    }

    @Override
    public int add(Shape shape) {
        // The attach must come before M, because M starts its walk from shape.dZL().ert().
        shape.dZL().a(ejd());
        M(shape);
        getShape(shape.getID());
        // Only IDs of zero or below are replaced. Example: if the highest counted ID is 7, the new
        // shape gets 8. An ID that is already positive, such as the one group() assigns, is kept.
        if (shape.getID() <= 0L) {
            shape.setID(f() + 1L);
        }
        getInnerList().add(shape);
        // The shape is always appended, so the returned index is the last position in the list.
        return getInnerList().size() - 1;
    }

    void e() {
        // Removing from the last index down means removeAt never shifts an index the loop has
        // still to visit.
        for (int count = getCount() - 1; count >= 0; count--) {
            Shape shape = get(count);
            removeAt(count);
        }
        t.a(this);
    }

    /**
     * Removes only from this level's list; nested collections are not searched.
     */
    public void remove(Shape shape) {
        getInnerList().remove(shape);
    }

    /**
     * Each ID in dependsOnShapes is looked up at this level only, and its shape is removed before
     * the shape itself.
     */
    public void removeDependsOn(Shape shape) throws Exception {
        long[] dependsOnShapes = shape.dependsOnShapes();
        int length = dependsOnShapes.length;
        for (int i = 0; i < length; i++) {
            remove(getShape(dependsOnShapes[i]));
        }
        remove(shape);
    }

    /**
     * Only delegates to the shape; this collection's list is not touched here.
     */
    public void unGroup(Shape gShape) throws Exception {
        gShape.ungroup();
    }

    // Creates a group shape sized to the union of the members' bounds (including text overflow)
    // and moves the members into it with coordinates relative to the group.
    public Shape group(Shape[] shapes) throws Exception {
        Shape groupShape = new Shape(ejd());
        // The ID comes from the page's efO().t() before add(), so add() keeps it unless it is zero
        // or below. Type 0 is the type that fG recurses into and that the member loop below treats
        // as a parent holding stored copies.
        groupShape.setID(((DiagramPage.a) ejd().ert().ert()).efO().t());
        groupShape.setType(0);
        groupShape.getMisc().efx().setValue(8);
        add(groupShape);
        float[][] memberBounds = new float[shapes.length][];
        // These accumulators span all members. The text shift and extent values are not reset per
        // member, so each member's text adjustment uses the most negative shift and the largest
        // extent seen so far.
        float minX = 0.0F;
        float textShiftX = 0.0F;
        float textExtentX = 0.0F;
        float textShiftY = 0.0F;
        float textExtentY = 0.0F;
        float maxY = 0.0F;
        float maxX = 0.0F;
        float minY = 0.0F;
        float reservedX = 0.0F;
        float reservedY = 0.0F;
        // The first measured member seeds the union, so the starting zeros never pull the group
        // box toward the origin.
        boolean unionSeeded = false;
        for (int i = 0; i < shapes.length; i++) {
            double moveToX = 0.0;
            double insetRight = 0.0;
            double insetLeft = 0.0;
            double insetBottom = 0.0;
            double insetTop = 0.0;
            double moveToY = 0.0;
            Shape member = shapes[i];
            // Members of type 2 are not measured, but the second loop still moves them into the
            // group.
            if (member.getType() != 2) {
                // lineOffset is subtracted from the left and top edges and added twice to the
                // width and height, padding each side by the same amount.
                float lineOffset = new uE(member, member.getPage(), false).euV().c();
                Shape parentShape = member.getParentShape();
                // If the member already sits in a type 0 parent, its six transform values are
                // restored from the copy that group() stored in that parent's eix(). It is then
                // detached, so it is measured as a free shape.
                if (parentShape != null && parentShape.getType() == 0) {
                    Shape storedCopy = parentShape.eix().getShape(member.getID());
                    member.getXForm().ekR().setValue(storedCopy.getXForm().ekR().getValue());
                    member.getXForm().ekS().setValue(storedCopy.getXForm().ekS().getValue());
                    member.getXForm().ekV().setValue(storedCopy.getXForm().ekV().getValue());
                    member.getXForm().ekW().setValue(storedCopy.getXForm().ekW().getValue());
                    member.getXForm().ekT().setValue(storedCopy.getXForm().ekT().getValue());
                    member.getXForm().ekU().setValue(storedCopy.getXForm().ekU().getValue());
                    parentShape.getShapes().remove(member);
                    member.setParentShape(null);
                }
                float[] bounds = new float[4];
                fn xform = xw.am(member);
                d origin = new d(((float) xform.ekR().getValue() - (float) xform.ekT().getValue() / 2.0F) * 72.0F,
                        ((float) xform.ekS().getValue() - (float) xform.ekU().getValue() / 2.0F) * 72.0F);
                f size = new f((float) member.getXForm().ekT().getValue() * 72.0F,
                        (float) member.getXForm().ekU().getValue() * 72.0F);
                new s(origin, size);
                s rect = member.eiA();
                ap inheritGeoms = member.getInheritGeoms();
                // Only a negative move-to coordinate of the first inherited geometry counts,
                // because the value is the minimum of it and 0. Example: x = -0.25 moves the left
                // edge 0.25 to the left and adds 0.5 to the width.
                if (inheritGeoms.getCount() > 0 && ((ao) inheritGeoms.get(0)).ecE().getMoveToCol().getCount() > 0) {
                    cf moveTo = ((ao) inheritGeoms.get(0)).ecE().getMoveToCol().get(0);
                    if (!moveTo.getX().eak()) {
                        moveToX = moveTo.getX().getValue() < moveToX ? moveTo.getX().getValue() : moveToX;
                    }
                    if (!moveTo.getY().eak()) {
                        moveToY = moveTo.getY().getValue() < moveToY ? moveTo.getY().getValue() : moveToY;
                    }
                }
                // Measure how far the geometry reaches beyond the transform box
                if ((member.m() || member.getOneD() && xform.ekT().getUfe().eki().indexOf("GUARD") != -1
                        && xform.ekU().getUfe().eki().indexOf("GUARD") != -1) && inheritGeoms.getCount() > 0) {
                    float[] geometryBounds = nC.g((ao) inheritGeoms.get(0));
                    double width = Math.abs(xform.ekT().getValue());
                    double left = xform.ekV().getValue() - width / 2.0;
                    double right = xform.ekV().getValue() + width / 2.0;
                    double geometryMinX = geometryBounds[1];
                    double geometryMaxX = geometryBounds[0];
                    // Example: ekV 1 and width 2 give a box from 0 to 2. A geometry spanning -0.5
                    // to 2.25 then gives insetLeft 0.5 and insetRight 0.25. Overhangs that are
                    // negative clamp to 0.
                    double leftOverhang = left - geometryMinX;
                    double rightOverhang = geometryMaxX - right;
                    insetLeft = leftOverhang > 0.0 ? leftOverhang : 0.0;
                    insetRight = rightOverhang > 0.0 ? rightOverhang : 0.0;
                    double height = Math.abs(xform.ekU().getValue());
                    double top = xform.ekW().getValue() - height / 2.0;
                    double bottom = xform.ekW().getValue() + height / 2.0;
                    double geometryMinY = geometryBounds[3];
                    double geometryMaxY = geometryBounds[2];
                    double topOverhang = top - geometryMinY;
                    double bottomOverhang = geometryMaxY - bottom;
                    insetTop = topOverhang > 0.0 ? topOverhang : 0.0;
                    insetBottom = bottomOverhang > 0.0 ? bottomOverhang : 0.0;
                }
                // The left edge is the smaller of rect.j() and rect.l(), divided by 72. When
                // rect.l() is used and subtracting insetLeft would go below 0, insetLeft is left
                // out. Example: l = 36, lineOffset 0.1, insetLeft 0.5 gives -0.1, so the edge
                // stays at 0.4.
                bounds[0] = rect.j() < rect.l() ? rect.j() / 72.0F + (float) moveToX - lineOffset - (float) insetLeft
                        : rect.l() / 72.0F + (float) moveToX - lineOffset - (float) insetLeft < 0.0F
                        ? rect.l() / 72.0F + (float) moveToX - lineOffset
                        : rect.l() / 72.0F + (float) moveToX - lineOffset - (float) insetLeft;
                bounds[1] = rect.k() < rect.m() ? rect.k() / 72.0F + (float) moveToY - lineOffset - (float) insetTop
                        : rect.m() / 72.0F + (float) moveToY - lineOffset - (float) insetTop < 0.0F
                        ? rect.m() / 72.0F + (float) moveToY - lineOffset
                        : rect.m() / 72.0F + (float) moveToY - lineOffset - (float) insetTop;
                // Example: h = 144, moveToX -0.25, lineOffset 0.1 and no insets give 2 + 0.5 + 0.2
                // = 2.7.
                bounds[2] = Math.abs(rect.h()) / 72.0F - (float) moveToX * 2.0F + lineOffset * 2.0F
                        + (float) insetRight + (float) insetLeft;
                bounds[3] = Math.abs(rect.i()) / 72.0F - (float) moveToY * 2.0F + lineOffset * 2.0F
                        + (float) insetBottom + (float) insetTop;
                // Among the direct children with text whose ejD() is not 1, the tallest one
                // becomes member for the text steps below. The top moves up by half its height and
                // the height grows by the same half, so bounds[1] + bounds[3] and the bottom edge
                // are unchanged.
                if (member.getShapes().g()) {
                    float tallestText = 0.0F;
                    for (Shape child : member.getShapes()) {
                        if (child.p()) {
                            s childRect = child.eiA();
                            if (Math.abs(childRect.i()) / 72.0F > tallestText
                                    && child.getInheritTextBlock().ejD().getValue() != 1) {
                                tallestText = Math.abs(childRect.i()) / 72.0F;
                                member = child;
                            }
                        }
                    }
                    bounds[1] -= tallestText / 2.0F;
                    bounds[3] += tallestText / 2.0F;
                }
                es inheritTextXForm = member.getInheritTextXForm();
                // -1.7976931348623157E308 equals -Double.MAX_VALUE, and a text transform holding
                // it skips this branch.
                if (member.p() && member.getTextXForm().ejL().getValue() != -1.7976931348623157E308) {
                    // The ejL height is added unless ejL matches ekU and ejN matches half of ekU,
                    // both within 0.0001.
                    if (!(Math.abs(inheritTextXForm.ejL().getValue() - member.getXForm().ekU().getValue()) < 0.0001)
                            || !(Math.abs(inheritTextXForm.ejN().getValue() - member.getXForm().ekU().getValue() / 2.0)
                            < 0.0001)) {
                        bounds[3] += (float) inheritTextXForm.ejL().getValue();
                    }
                    aS textTransform = new uE(member, member.getPage(), false).evc();
                    d textOrigin = new d(0.0F, 0.0F);
                    // For a one-dimensional shape whose elb exceeds eld, the text origin starts at
                    // (ejM - ejI) * 72 instead of at 0.
                    if (member.getOneD() && member.getXForm1D().elb().getValue() > member.getXForm1D().eld().getValue()) {
                        textOrigin = new d(((float) inheritTextXForm.ejM().getValue()
                                - (float) inheritTextXForm.ejI().getValue()) * 72.0F, 0.0F);
                    }
                    d textPosition = textTransform.b(textOrigin);
                    en inheritTextBlock = member.getInheritTextBlock();
                    // A negative mapped x moves the left edge by the most negative shift so far.
                    // The width is then reset from the text's right reach, but only when that
                    // reach exceeds insetRight (m() shapes) or ekT (other shapes).
                    if (textPosition.b() < 0.0F) {
                        textShiftX = textPosition.b() / 72.0F < textShiftX ? textPosition.b() / 72.0F : textShiftX;
                        bounds[0] += textShiftX;
                        double textRight = textShiftX - inheritTextBlock.ejz().getValue()
                                + inheritTextXForm.ejK().getValue();
                        if (member.m() && textRight > insetRight || !member.m() && textRight > xform.ekT().getValue()) {
                            textExtentX = (float) textRight > textExtentX ? (float) textRight : textExtentX;
                            bounds[2] = textExtentX - textShiftX;
                        }
                    } else if (textPosition.b() > 0.0001 && textPosition.b() / 72.0F + inheritTextXForm.ejK().getValue()
                            - inheritTextBlock.ejz().getValue() - inheritTextBlock.ejA().getValue()
                            > xform.ekT().getValue()) {
                        float overflow = textPosition.b() / 72.0F + (float) inheritTextXForm.ejK().getValue()
                                - (float) xform.ekT().getValue();
                        textExtentX = overflow > textExtentX ? overflow : textExtentX;
                        bounds[2] += textExtentX;
                    }
                    if (textPosition.c() < 0.0F) {
                        textShiftY = textPosition.c() / 72.0F < textShiftY ? textPosition.c() / 72.0F : textShiftY;
                        bounds[1] += textShiftY;
                    } else if (textPosition.c() / 72.0F + inheritTextXForm.ejL().getValue() > xform.ekU().getValue()) {
                        float overflow = textPosition.c() / 72.0F + (float) inheritTextXForm.ejL().getValue();
                        textExtentY = overflow > textExtentY ? overflow : textExtentY;
                        bounds[3] = textExtentY;
                    }
                    if (member.getPage() != null) {
                        // pageScale is egv / egw. Example: egv 1 and egw 2 give 0.5, so the check
                        // passes when egs minus ekS is under 3.0. In that case text taller than
                        // ekU after scaling adds its scaled height minus ejB.
                        double pageScale = 1.0 / member.getPage().efe().egH().egw().getValue()
                                * member.getPage().efe().egH().egv().getValue();
                        if (!member.getPage().efe().egH().egs().eak() && !xform.ekS().eak()
                                && member.getPage().efe().egH().egs().getValue() - xform.ekS().getValue() < 1.5 / pageScale) {
                            gp layout = new gp(member);
                            uE renderer = new uE(member, member.getPage(), false);
                            double textHeight = new jp(member).a(renderer, member, layout);
                            en textBlock = member.getInheritTextBlock();
                            if (textHeight / pageScale > member.getXForm().ekU().getValue()) {
                                bounds[3] += (float) textHeight / (float) pageScale - (float) textBlock.ejB().getValue();
                            }
                        }
                    }
                } else if (member.p() && member.getTextXForm().c()) {
                    gp layout = new gp(member);
                    uE renderer = new uE(member, member.getPage(), false);
                    double textHeight = new jp(member).a(renderer, member, layout);
                    en textBlock = member.getInheritTextBlock();
                    if (textHeight > member.getXForm().ekU().getValue() && !member.getXForm().ekW().eak()
                            && member.getXForm().ekX().getValue() == 0.0) {
                        bounds[3] += (float) textHeight / 2.0F - (float) member.getXForm().ekW().getValue()
                                - (float) textBlock.ejB().getValue();
                    }
                }
                // Example: A at (0, 0, 2, 1) and B at (1.5, -0.5, 1, 1) give a union from (0,
                // -0.5) to (2.5, 1), so the group is 2.5 by 1.5.
                if (!unionSeeded) {
                    unionSeeded = true;
                    minX = bounds[0];
                    minY = bounds[1];
                    maxX = bounds[2] + bounds[0];
                    maxY = bounds[3] + bounds[1];
                } else {
                    if (minX > bounds[0]) {
                        minX = bounds[0];
                    }
                    if (minY > bounds[1]) {
                        minY = bounds[1];
                    }
                    if (maxX < bounds[0] + bounds[2]) {
                        maxX = bounds[0] + bounds[2];
                    }
                    if (maxY < bounds[1] + bounds[3]) {
                        maxY = bounds[1] + bounds[3];
                    }
                }
            }
        }
        // If no member was measured, because every member is type 2 or the array is empty, width
        // and height stay 0.
        float groupWidth = maxX - minX;
        float groupHeight = maxY - minY;
        // ekV and ekW sit at half the size, and ekR and ekS at the minimum plus that half. With
        // the example above these are 1.25, 0.75, 1.25 and 0.25.
        groupShape.getXForm().ekV().setValue(groupWidth / 2.0F);
        groupShape.getXForm().ekW().setValue(groupHeight / 2.0F);
        groupShape.getXForm().ekT().setValue(groupWidth);
        groupShape.getXForm().ekU().setValue(groupHeight);
        groupShape.getXForm().ekR().setValue(minX + groupShape.getXForm().ekV().getValue());
        groupShape.getXForm().ekS().setValue(minY + groupShape.getXForm().ekW().getValue());
        for (int i = 0; i < shapes.length; i++) {
            // The copy stored in the group's eix() keeps the member's values before they are
            // rewritten below. A later group() call restores a nested member from it. Where ekR or
            // ekS has no value and a master shape exists, both the copy and the member take the
            // master's value.
            Shape childCopy = new Shape();
            Shape child = shapes[i];
            childCopy.setID(child.getID());
            if (child.getXForm().ekR().eak()) {
                if (child.getMasterShape() != null) {
                    childCopy.getXForm().ekR().setValue(child.getMasterShape().getXForm().ekR().getValue());
                    child.getXForm().ekR().setValue(child.getMasterShape().getXForm().ekR().getValue());
                }
            } else {
                childCopy.getXForm().ekR().setValue(child.getXForm().ekR().getValue());
            }
            if (child.getXForm().ekS().eak()) {
                if (child.getMasterShape() != null) {
                    childCopy.getXForm().ekS().setValue(child.getMasterShape().getXForm().ekS().getValue());
                    child.getXForm().ekS().setValue(child.getMasterShape().getXForm().ekS().getValue());
                }
            } else {
                childCopy.getXForm().ekS().setValue(child.getXForm().ekS().getValue());
            }
            childCopy.getXForm().ekV().setValue(child.getXForm().ekV().getValue());
            childCopy.getXForm().ekW().setValue(child.getXForm().ekW().getValue());
            childCopy.getXForm().ekT().setValue(child.getXForm().ekT().getValue());
            childCopy.getXForm().ekU().setValue(child.getXForm().ekU().getValue());
            groupShape.eix().add(childCopy);
            float[] childBounds = memberBounds[i];
            // ekR minus ekV of the group is the union's minX, so the offset is the member's
            // distance from it. Example: minX 0 and member ekR 1 give 1. The absolute value drops
            // the sign.
            double offsetX = Math.abs(groupShape.getXForm().ekR().getValue() - groupShape.getXForm().ekV().getValue()
                    - shapes[i].getXForm().ekR().getValue());
            double offsetY = Math.abs(groupShape.getXForm().ekS().getValue() - groupShape.getXForm().ekW().getValue()
                    - shapes[i].getXForm().ekS().getValue());
            if (!child.getXForm().ekR().eak()) {
                child.getXForm().ekR().setValue(offsetX);
            }
            if (!child.getXForm().ekS().eak()) {
                child.getXForm().ekS().setValue(offsetY);
            }
            // A vertical 1-D member (deltaX 0) keeps x at ekR for both ends and spans y by ekT
            // around ekS. A horizontal one (deltaY 0) spans x by ekT and keeps the sign of deltaX.
            // Each end gets a formula only where its getUfe().a() holds, and ekR and ekS are then
            // reset to the midpoint of the ends. 1-D members with neither delta at 0 keep their
            // endpoints.
            if (child.getOneD()) {
                double deltaX = child.getXForm1D().eld().getValue() - child.getXForm1D().elb().getValue();
                double deltaY = child.getXForm1D().ele().getValue() - child.getXForm1D().elc().getValue();
                if (deltaX == 0.0) {
                    child.getXForm1D().elb().setValue(child.getXForm().ekR().getValue());
                    if (child.getXForm1D().elb().getUfe().a()) {
                        child.getXForm1D().elb().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(child.getXForm1D().elb().getValue() / groupWidth));
                    }
                    child.getXForm1D().eld().setValue(child.getXForm().ekR().getValue());
                    if (child.getXForm1D().eld().getUfe().a()) {
                        child.getXForm1D().eld().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(child.getXForm1D().eld().getValue() / groupWidth));
                    }
                    child.getXForm1D().elc().setValue(child.getXForm().ekS().getValue() - child.getXForm().ekT().getValue() / 2.0);
                    if (child.getXForm1D().elc().getUfe().a()) {
                        child.getXForm1D().elc().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(child.getXForm1D().elc().getValue() / groupHeight));
                    }
                    child.getXForm1D().ele().setValue(child.getXForm().ekS().getValue() + child.getXForm().ekT().getValue() / 2.0);
                    if (child.getXForm1D().ele().getUfe().a()) {
                        child.getXForm1D().ele().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(child.getXForm1D().ele().getValue() / groupHeight));
                    }
                    child.getXForm().ekR().setValue((child.getXForm1D().elb().getValue() + child.getXForm1D().eld().getValue()) / 2.0);
                    child.getXForm().ekS().setValue((child.getXForm1D().elc().getValue() + child.getXForm1D().ele().getValue()) / 2.0);
                } else if (deltaY == 0.0) {
                    if (deltaX > 0.0) {
                        child.getXForm1D().elb().setValue(child.getXForm().ekR().getValue() - child.getXForm().ekT().getValue() / 2.0);
                    } else {
                        child.getXForm1D().elb().setValue(child.getXForm().ekR().getValue() + child.getXForm().ekT().getValue() / 2.0);
                    }
                    if (child.getXForm1D().elb().getUfe().a()) {
                        child.getXForm1D().elb().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(child.getXForm1D().elb().getValue() / groupWidth));
                    }
                    if (deltaX > 0.0) {
                        child.getXForm1D().eld().setValue(child.getXForm().ekR().getValue() + child.getXForm().ekT().getValue() / 2.0);
                    } else {
                        child.getXForm1D().eld().setValue(child.getXForm().ekR().getValue() - child.getXForm().ekT().getValue() / 2.0);
                    }
                    if (child.getXForm1D().eld().getUfe().a()) {
                        child.getXForm1D().eld().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(child.getXForm1D().eld().getValue() / groupWidth));
                    }
                    child.getXForm1D().ele().setValue(child.getXForm().ekS().getValue());
                    if (child.getXForm1D().ele().getUfe().a()) {
                        child.getXForm1D().ele().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(child.getXForm1D().ele().getValue() / groupHeight));
                    }
                    child.getXForm1D().elc().setValue(child.getXForm().ekS().getValue());
                    if (child.getXForm1D().elc().getUfe().a()) {
                        child.getXForm1D().elc().getUfe().xC("Sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(child.getXForm1D().elc().getValue() / groupHeight));
                    }
                    child.getXForm().ekR().setValue((child.getXForm1D().elb().getValue() + child.getXForm1D().eld().getValue()) / 2.0);
                    child.getXForm().ekS().setValue((child.getXForm1D().elc().getValue() + child.getXForm1D().ele().getValue()) / 2.0);
                }
            } else {
                // A 2-D member's formulas express its offsets and size as fractions of the group.
                // Example: offsetX 1 in a group 2.5 wide gives "sheet.<id>!Width*" followed by
                // ef.c(0.4). ekV and ekW become half of the member's own width and height.
                if (child.getXForm().ekR().getUfe().a()) {
                    child.getXForm().ekR().getUfe().xC("sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(offsetX / groupWidth));
                }
                if (child.getXForm().ekS().getUfe().a()) {
                    child.getXForm().ekS().getUfe().xC("sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(offsetY / groupHeight));
                }
                if (child.getXForm().ekT().getUfe().a()) {
                    child.getXForm().ekT().getUfe().xC("sheet." + ef.c(groupShape.getID()) + "!Width*" + ef.c(shapes[i].getXForm().ekT().getValue() / groupWidth));
                }
                if (child.getXForm().ekU().getUfe().a()) {
                    child.getXForm().ekU().getUfe().xC("sheet." + ef.c(groupShape.getID()) + "!Height*" + ef.c(shapes[i].getXForm().ekU().getValue() / groupHeight));
                }
                if (child.getXForm().ekV().getUfe().a()) {
                    child.getXForm().ekV().getUfe().xC("Width*0.5");
                }
                if (child.getXForm().ekW().getUfe().a()) {
                    child.getXForm().ekW().getUfe().xC("Height*0.5");
                }
            }
            // The member is added to the group and then removed from this level; it keeps its ID.
            groupShape.getShapes().add(child);
            remove(child);
        }
        return groupShape;
    }

    /**
     * Searches this level only and returns the first shape whose getName or getNameU matches under
     * p.b, or null.
     */
    public Shape getShape(String name) {
        Shape shape = null;
        for (Shape candidate : getInnerList()) {
            if (p.b(candidate.getName(), name) || p.b(candidate.getNameU(), name)) {
                return candidate;
            }
        }
        return shape;
    }

    /**
     * Depth-first: each candidate is matched before its children are searched. A match nested
     * inside an earlier shape therefore wins over a later match at this level.
     */
    public Shape getShapeIncludingChild(String name) {
        Shape shape = null;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape candidate = (Shape) it.next();
            if (p.b(candidate.getName(), name) || p.b(candidate.getNameU(), name)) {
                shape = candidate;
                break;
            } else if (candidate.getShapes().getCount() > 0) {
                candidate = candidate.getShapes().getShapeIncludingChild(name);
                if (candidate != null) {
                    return candidate;
                }
            } else {
                continue;
            }
        }
        return shape;
    }

    /**
     * Same depth-first order as the name search, matched by ID. Shapes whose getShapes() is null
     * are not descended into.
     */
    public Shape getShapeIncludingChild(int id) {
        Shape shape = null;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape candidate = (Shape) it.next();
            if (candidate.getID() == id) {
                return candidate;
            }
            if (!(candidate.getShapes() == null || candidate.getShapes().getCount() <= 0)) {
                candidate = candidate.getShapes().getShapeIncludingChild(id);
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        return shape;
    }

    /**
     * Searches this level only; nested shapes are not reached.
     */
    public Shape getShape(long id) {
        Shape shape = null;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape candidate = (Shape) it.next();
            if (candidate.getID() == id) {
                return candidate;
            }
        }
        return shape;
    }

    /**
     * Same depth-first ID search as getShapeIncludingChild(int), but taking a long ID.
     */
    Shape fA(long id) {
        Shape shape = null;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape candidate = (Shape) it.next();
            if (candidate.getID() == id) {
                return candidate;
            }
            if (!(candidate.getShapes() == null || candidate.getShapes().getCount() <= 0)) {
                candidate = candidate.getShapes().fA(id);
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        return shape;
    }

    // Highest shape ID in this collection, nested shapes included.
    long f() {
        // An empty collection gives 0. Otherwise the first shape's own ID seeds the maximum.
        if (getInnerList().size() == 0) {
            return 0L;
        }
        long id = ((Shape) getInnerList().get(0)).getID();
        Iterator iterator = getInnerList().iterator();
        while (iterator.hasNext()) {
            long candidateId = Q((Shape) iterator.next());
            if (candidateId > id) {
                id = candidateId;
            }
        }
        return id;
    }

    /**
     * A child with getDel() of 2 cannot raise the maximum, and neither can anything beneath it.
     * Example: shape 3 with children 5 and 9, where 9 is marked 2, gives 5.
     */
    private long Q(Shape shape) {
        long id = shape.getID();
        if (shape.getShapes() != null && shape.getShapes().getCount() > 0) {
            for (Shape child : shape.getShapes()) {
                long childId = Q(child);
                if (childId > id && child.getDel() != 2) {
                    id = childId;
                }
            }
        }
        return id;
    }

    /**
     * Type 0 shapes are only searched through; their own master is not checked. Any other shape
     * matches when its master shape has masterId. The first match in list order is returned.
     */
    Shape fG(long masterId) {
        Shape shape = null;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape candidate = (Shape) it.next();
            if (candidate.getType() == 0) {
                shape = candidate.getShapes().fG(masterId);
                if (shape != null) {
                    return shape;
                }
            } else if (candidate.getMasterShape() != null && candidate.getMasterShape().getID() == masterId) {
                return candidate;
            }
        }
        return shape;
    }

    /**
     * Returns true at the first shape where p() holds. At the first shape with children, it
     * returns that subtree's answer without looking at later shapes at this level.
     */
    boolean g() {
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            Shape shape = (Shape) it.next();
            if (shape.p()) {
                return true;
            }
            if (shape.getShapes().getCount() > 0) {
                return shape.getShapes().g();
            }
        }
        return false;
    }

    void h() {
        Collections.sort(getInnerList(), new b());
    }

    /**
     * Counts the shapes at this level where u() holds; nested shapes are not counted.
     */
    int i() {
        int count = 0;
        Iterator it = getInnerList().iterator();
        while (it.hasNext()) {
            int nextCount;
            if (((Shape) it.next()).u()) {
                nextCount = count + 1;
            } else {
                nextCount = count;
            }
            count = nextCount;
        }
        return count;
    }

    // Walks up to 21 ancestor nodes to attach the owning parent shape, diagram and page.
    private void M(Shape shape) {
        // The walk stops at a null node or after 21 nodes. The parent shape is set only while none
        // is set, but the diagram and page are overwritten on each match, so the farthest match up
        // the chain wins.
        int depth = 0;
        mu node = shape.dZL().ert();
        while (node != null && depth <= 20) {
            if (node instanceof Shape.b && shape.getParentShape() == null) {
                shape.setParentShape(n.a(node, Shape.b.class).ejc());
            }
            if (node instanceof N.a) {
                shape.setDiagram(n.a(node, N.a.class).ebG());
            }
            if (node instanceof DiagramPage.a) {
                shape.setPage(n.a(node, DiagramPage.a.class).efO());
            }
            node = node.ert();
            depth++;
        }
    }

    // Orders shapes by vertical position; shapes on roughly the same row are ordered left to right.
    private class b implements Comparator {
        /**
         * Positions come from elements 4 and 5 of each shape's euS().b(). Within 3.5 vertically
         * the order is x ascending. Otherwise larger y sorts first, which both remaining branches
         * produce. Example: y 10 and 12 count as one row.
         */
        @Override
        public int compare(Object first, Object second) {
            try {
                int result = 0;
                Shape firstShape = n.a(first, Shape.class);
                Shape secondShape = n.a(second, Shape.class);
                if (firstShape != null && secondShape != null) {
                    uE firstRenderer = new uE(firstShape, firstShape.getPage(), false);
                    uE secondRenderer = new uE(secondShape, secondShape.getPage(), false);
                    aS firstTransform = firstRenderer.euS();
                    aS secondTransform = secondRenderer.euS();
                    float x1 = firstTransform.b()[4];
                    float y1 = firstTransform.b()[5];
                    float x2 = secondTransform.b()[4];
                    float y2 = secondTransform.b()[5];
                    if (Math.abs(y2 - y1) < 3.5) {
                        result = Float.compare(x1, x2);
                    } else if (Math.abs(x2 - x1) < 3.5) {
                        result = Float.compare(y2, y1);
                    } else {
                        result = Float.compare(y2, y1);
                    }
                }
                return result;
            } catch (Exception e) {
                // Any exception, or an operand that n.a does not yield as a Shape, leaves the pair
                // equal.
                return 0;
            }
        }
    }

    /**
     * Node for a ShapeCollection. Its name comes from the owner's d(), its a() answers with the
     * owner's b(), and eje() returns the owner.
     */
    class x8 extends mu {
        private ShapeCollection moN;

        x8(ShapeCollection owner, mu parent) {
            super(owner.d(), parent);
            this.moN = owner;
        }

        @Override
        boolean a() {
            return moN.b();
        }

        ShapeCollection eje() {
            return moN;
        }
    }
}
