/*
 * Collects annotations into one list through visitor callbacks, one addItem overload per
 * annotation type. Each overload adds the item only when the owner field is an instance of that
 * same type, so a container keeps just items of its owner's kind. Which overload runs is fixed at
 * compile time by the argument's static type. getItems hands out the list itself, so callers see
 * and share every change.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.lang.TypeHelper;

import java.util.ArrayList;
import java.util.List;

public final class FormFieldContainer implements AnnotationVisitor {
    /**
     * Holds every accepted item in the order addItem accepted it. It is package-private, so
     * classes in this package can read or change it without calling getItems.
     */
    List<PdfAnnotation> items;
    /**
     * Acts as the type gate for every addItem overload. Nothing in this class assigns it.
     */
    private PdfAnnotation owner;

    public FormFieldContainer() {
        // Starts empty, so getItems returns an empty list until an item passes the owner check.
        items = new ArrayList();
    }

    /**
     * Returns the same list object on every call, not a copy.
     */
    public List<PdfAnnotation> getItems() {
        return items;
    }

    @Override
    public void addItem(ElementExtras item) {
        // The instanceof test is false when owner is null, so items passed to the overloads that
        // use instanceof are then dropped.
        if (owner instanceof ElementExtras)
            getItems().add(item);

    }

    @Override
    public void addItem(FileAttachmentAnnotation item) {
        if (owner instanceof FileAttachmentAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(TextAnnotation2 item) {
        if (owner instanceof TextAnnotation2) {
            getItems().add(item);
        }
    }

    @Override
    public void addItem(RedactAnnotation item) {
        // Tests the owner through TypeHelper.isInstanceOf, passing the class object, rather than
        // with the instanceof operator used by most other overloads.
        if (TypeHelper.isInstanceOf(owner, RedactAnnotation.class)) {
            getItems().add(item);
        }
    }

    @Override
    public void addItem(FreeTextAnnotation item) {
        if (owner instanceof FreeTextAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(HighlightAnnotation item) {
        if (owner instanceof HighlightAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(UnderlineAnnotation item) {
        if (owner instanceof UnderlineAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(StrikeOutAnnotation item) {
        if (owner instanceof StrikeOutAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(SquigglyAnnotation item) {
        if (owner instanceof SquigglyAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(PopupAnnotation item) {
        if (owner instanceof PopupAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(LineAnnotation item) {
        if (owner instanceof LineAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(CircleAnnotation item) {
        if (owner instanceof CircleAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(SquareAnnotation item) {
        if (owner instanceof SquareAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(InkAnnotation item) {
        if (owner instanceof InkAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(PolyLineAnnotation item) {
        if (owner instanceof PolyLineAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(PolygonAnnotation item) {
        if (owner instanceof PolygonAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(CaretAnnotation item) {
        if (owner instanceof CaretAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(StampAnnotation item) {
        if (owner instanceof StampAnnotation)
            getItems().add(item);
    }

    /**
     * A WidgetAnnotation item is kept only when owner is also a WidgetAnnotation.
     */
    @Override
    public void addItem(WidgetAnnotation item) {
        if (owner instanceof WidgetAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(WatermarkAnnotation item) {
        if (TypeHelper.isInstanceOf(owner, WatermarkAnnotation.class)) {
            getItems().add(item);
        }
    }

    @Override
    public void addItem(MovieAnnotation item) {
        if (owner instanceof MovieAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(RichMediaAnnotation item) {
        if (TypeHelper.isInstanceOf(owner, RichMediaAnnotation.class)) {
            getItems().add(item);
        }
    }

    @Override
    public void addItem(ScreenAnnotation item) {
        if (owner instanceof ScreenAnnotation)
            getItems().add(item);
    }

    @Override
    public void addItem(Annotation3D item) {
        if (TypeHelper.isInstanceOf(owner, Annotation3D.class)) {
            getItems().add(item);
        }
    }

    public final void addItem(ColorBarAnnotation item)
    {
        if (TypeHelper.isInstanceOf(owner, ColorBarAnnotation.class)) {
            getItems().add(item);
        }
    }

    public final void addItem(TrapNetAnnotation item)
    {
        if (TypeHelper.isInstanceOf(owner, TrapNetAnnotation.class)) {
            getItems().add(item);
        }
    }


    /**
     * Calls are quietly ignored when the owner test fails; no error is raised and the list is
     * unchanged.
     */
    public final void addItem(BleedMark item)
    {
        if (TypeHelper.isInstanceOf(owner, BleedMark.class)) {
            getItems().add(item);
        }
    }

    public final void addItem(RegistrationMarkAnnotation item)
    {
        if (TypeHelper.isInstanceOf(owner, RegistrationMarkAnnotation.class)) {
            getItems().add(item);
        }
    }

    public final void addItem(PageInformationAnnotation item)
    {
        if (TypeHelper.isInstanceOf(owner, PageInformationAnnotation.class)) {
            getItems().add(item);
        }
    }

}
