package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Abstract base class for part content types.
 */
public abstract class OfficeRelationshipBase extends PresentationNamespacePart {

}
