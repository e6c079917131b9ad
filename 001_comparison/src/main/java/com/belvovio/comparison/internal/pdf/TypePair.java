/*
 * Gives FormFieldScriptHandler fixed source and target runtime types, TextWidget and FormField,
 * looked up once in static fields and returned by the two getters.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.external.library.pdf.internal.util.TypeHelper;
import com.belvovio.comparison.internal.external.library.pdf.internal.ms.System.RuntimeType;

class TypePair extends FormFieldScriptHandler {

    private static final RuntimeType sourceType = TypeHelper.typeOf(TextWidget.class);
    private static final RuntimeType targetType = TypeHelper.typeOf(FormField.class);

    @Override
    public RuntimeType getSourceType() {
        return sourceType;
    }

    @Override
    protected RuntimeType getTargetType() {
        return targetType;
    }
}
