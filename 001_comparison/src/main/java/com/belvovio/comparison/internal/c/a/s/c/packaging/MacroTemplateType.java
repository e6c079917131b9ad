package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents macro template document part.
 */
public class MacroTemplateType extends MainPartType {
    /**
     * Everything apart from the content type is inherited from MainPartType.
     */
    @Override
    public String getContentType() {
        return "application/vnd.ms-powerpoint.template.macroEnabled.main+xml";
    }
}
