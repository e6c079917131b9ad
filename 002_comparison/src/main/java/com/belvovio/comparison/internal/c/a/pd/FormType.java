/*
 * Enumeration of form types, registered once with EnumBase when the class loads and stored as
 * Integer: Standard 0, Static 1, Dynamic 2. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Specifies the form type.
 */
public final class FormType extends EnumBase
    {
        static
        {
            EnumBase.register(new EnumBase.EnumBuilder(FormType.class, Integer.class)  {
                {
                    addConstant("Standard", 0L);
                    addConstant("Static", 1L);
                    addConstant("Dynamic", 2L);
                }
            });
        }

        private FormType()
        {
        }
    }
