/*
 * Presentation main part that differs from its base only by reporting the macro-enabled content
 * type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class MacroEnabledPresentationPart extends PresentationMainPart
{
    @Override
    public String getContentType()
    {
        return "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml";
    }
}
