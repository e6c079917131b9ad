/*
 * Form-field type mapping whose source type is ComboBoxAnnotation and whose target type is
 * FormField. Both TypeInfo values are computed once when the class loads and are returned
 * unchanged by the two overrides.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.forms.FormFieldBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeInfo;

class TypeMapping extends FormFieldBase
{
    private static final TypeInfo sourceType = TypeHelper.typeOf(ComboBoxAnnotation.class);
    private static final TypeInfo targetType = TypeHelper.typeOf(FormField.class);

    @Override
    public TypeInfo getSourceType()
    {
        return sourceType;
    }

    @Override
    protected TypeInfo getTargetType()
    {
        return targetType;
    }
}
