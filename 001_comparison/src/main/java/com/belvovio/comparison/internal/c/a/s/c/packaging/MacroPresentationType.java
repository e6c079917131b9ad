/*
 * Main presentation part variant that differs from its base only in reporting the macro-enabled
 * presentation content type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents macro presentation part.
 */
public class MacroPresentationType extends MainPartType {
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
    }
}
