/*
 * Holds the mutable state for one page that the change renderers share, and has no behavior beyond
 * getters and setters. A caller fills it through the setters, and ChangeMarkRenderer and
 * TextChangeRenderer then read it during drawing. ChangeMarkRenderer reads the compare options,
 * page index, image handler and shape factory. TextChangeRenderer reads the page content, text
 * boxes and shape factory. There is no constructor logic, so every reference field starts null,
 * pageIndex starts at 0 and ready starts false. Any of these that a renderer dereferences must be
 * set before drawing, or a NullPointerException is thrown.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.TextBuilder;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.CoordinateCalculator;
import com.belvovio.comparison.options.CompareOptions;

import java.util.List;

public class PageContext {
    private RunFormatter pageContent;
    private  TextBuilder textBoxes;
    private  List<com.belvovio.comparison.render.model.page.PageSettings> annotations;
    private List<com.belvovio.comparison.model.FontInfo> changeItems;
    private List<Bounds> elements ;
    private CoordinateCalculator shapeFactory;
    private Document2 pageLayout;
    private CompareOptions compareOptions;
    /**
     * Used by ChangeMarkRenderer, which passes it each marked LineItem with its page index, width
     * and height.
     */
    private RunMatcher imageHandler;
    private int pageIndex;
    /**
     * Only stored and returned here, and nothing in these classes reads it.
     */
    private boolean ready;
    private com.belvovio.comparison.render.model.page.PageSettings currentAnnotation;
    /**
     * Explicitly null until setWarnings is called; callers must check for null rather than expect
     * an empty list.
     */
    private List<com.belvovio.comparison.render.builder.ChangeList> warnings = null;

    public final RunFormatter getPageContent() {
        return pageContent;
    }

    public final void setPageContent(RunFormatter value) {
        pageContent = value;
    }

    public final  int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int value) {
        pageIndex = value;
    }

    public final  CoordinateCalculator getShapeFactory() {
        return shapeFactory;
    }

    public final void setShapeFactory(CoordinateCalculator value) {
        shapeFactory = value;
    }

    public final  List<Bounds> getElements() {
        return elements;
    }

    /**
     * The list reference is stored as given, so changes made later through either reference are
     * seen by both holders.
     */
    public final void setElements(List<Bounds> value) {
        elements = value;
    }

    public final TextBuilder getTextBoxes() {
        return textBoxes;
    }

    public final void setTextBoxes(TextBuilder value) {
        textBoxes = value;
    }

    public final  List<com.belvovio.comparison.render.model.page.PageSettings> getAnnotations() {
        return annotations;
    }

    public final void setAnnotations(List<com.belvovio.comparison.render.model.page.PageSettings> value) {
        annotations = value;
    }

    public final  CompareOptions getCompareOptions() {
        return compareOptions;
    }

    public final void setCompareOptions(CompareOptions value) {
        compareOptions = value;
    }

    public final  List<com.belvovio.comparison.model.FontInfo> getChangeItems() {
        return changeItems;
    }

    public final void setChangeItems(List<com.belvovio.comparison.model.FontInfo> value) {
        changeItems = value;
    }

    public final  boolean isReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        ready = value;
    }

    public final com.belvovio.comparison.render.model.page.PageSettings getCurrentAnnotation() {
        return currentAnnotation;
    }

    public final void setCurrentAnnotation(com.belvovio.comparison.render.model.page.PageSettings value) {
        currentAnnotation = value;
    }

    public final  Document2 getPageLayout() {
        return pageLayout;
    }

    public final void setPageLayout(Document2 value) {
        pageLayout = value;
    }

    public final  RunMatcher getImageHandler() {
        return imageHandler;
    }

    /**
     * Must be set before ChangeMarkRenderer.drawChange runs, because that method calls
     * applyCoordinates on it for every LineItem.
     */
    public final void setImageHandler(RunMatcher value) {
        imageHandler = value;
    }

    public List<com.belvovio.comparison.render.builder.ChangeList> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<com.belvovio.comparison.render.builder.ChangeList> value) {
        warnings = value;
    }
}
