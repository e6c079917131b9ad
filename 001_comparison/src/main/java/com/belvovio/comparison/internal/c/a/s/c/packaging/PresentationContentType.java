/*
 * Whole-package kind for presentation files; the relationship type comes from PackageContentType.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class PresentationContentType extends PackageContentType {
    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    }
}
