/*
 * Holds a presentation's view settings: the last active view, the show-comments value, and the
 * normal, slide and notes view property objects, with the presentation as parent element. The
 * three property objects are created once in the constructor and only exposed, never replaced.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ViewProperties implements IViewProperties, ParentElement {
    private final INormalViewProperties normalViewProperties;
    private final CommonSlideViewProperties slideViewProperties;
    private final CommonSlideViewProperties notesViewProperties;
    private ParentElement parent;
    private int lastView;
    private byte showComments;

    @Override
    public final int getLastView() {
        return this.lastView;
    }

    @Override
    public final void setLastView(int value) {
        this.lastView = value;
    }

    @Override
    public final byte getShowComments() {
        return this.showComments;
    }

    @Override
    public final void setShowComments(byte value) {
        this.showComments = value;
    }

    public final INormalViewProperties getNormalViewProperties() {
        return this.normalViewProperties;
    }

    @Override
    public final ICommonSlideViewProperties getSlideViewProperties() {
        return this.slideViewProperties;
    }

    @Override
    public final ICommonSlideViewProperties getNotesViewProperties() {
        return this.notesViewProperties;
    }

    /**
     * Starting values are lastView 0, showComments -1, slide view scale 73 and notes view scale 1;
     * the parent link is the owning presentation.
     */
    ViewProperties(Presentation presentation) {
        this.parent = presentation;
        this.lastView = 0;
        this.showComments = -1;
        this.normalViewProperties = new NormalViewProperties();
        this.slideViewProperties = new CommonSlideViewProperties();
        this.slideViewProperties.setScale(73);
        this.notesViewProperties = new CommonSlideViewProperties();
        this.notesViewProperties.setScale(1);
    }

    @Override
    public final ParentElement getParent_Immediate() {
        return this.parent;
    }
}
