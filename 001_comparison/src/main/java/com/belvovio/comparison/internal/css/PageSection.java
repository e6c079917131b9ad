package com.belvovio.comparison.internal.css;

/**
 * Adds nothing to PageSectionBase.
 */
public class PageSection extends PageSectionBase {

}
