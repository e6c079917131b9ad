package com.belvovio.comparison.internal.c.a.s;

/**
 Represents a presentation component.*/
public interface IPresentationComponent {
    /**
     * Gives access to the IPresentation from any component that implements this.
     */
    IPresentation getPresentation();
}
