package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 *  Describes the joining form.
*/
public final class JoiningForm extends com.belvovio.comparison.internal.common.core.imaging.events.EnumBase
{
    static
    {
        // Registers four Integer-backed constants numbered 0 to 3 in declaration order; code that
        // stores or compares these numbers depends on them staying as they are.
        register(new com.belvovio.comparison.internal.common.core.imaging.events.EnumBase.EnumDefinition(JoiningForm.class, Integer.class)
                {
                    {
                        /*
                         * The display glyph initial joining form.
                         */
                        addConstant("Initial", 0l);
                        /*
                         * The display glyph medial joining form.
                         */
                        addConstant("Medial", 1l);
                        /*
                         * The display glyph terminal joining form.
                         */
                        addConstant("Terminal", 2l);
                        /*
                         * The display glyph isolated joining form.
                         */
                        addConstant("Isolated", 3l);
                    }
                });
    }

    /**
     * Private so no instances are made; the constants exist only through the registered
     * definition.
     */
    private JoiningForm()
    {
    }
}
