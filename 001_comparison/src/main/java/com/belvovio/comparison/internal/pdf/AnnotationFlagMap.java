/*
 * Script-side object that exposes four display-flag names. registerMembers defines visible,
 * hidden, noPrint and noView each as the constant 1, while invokeMethod answers their get_ calls
 * with different numbers. Its script class is taken from DisplayDefaults in the static
 * initializer.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.scriptvalues.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.internal.scriptobjects.NativeObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ScriptClass;

class AnnotationFlagMap extends com.belvovio.comparison.internal.c.a.pd.internal.scriptobjects.NativeObject {

    private final static ScriptClass flagsType;

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerMembers() {
        defineConstant("visible", 1);
        defineConstant("hidden", 1);
        defineConstant("noPrint", 1);
        defineConstant("noView", 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ScriptClass getScriptClass() {
        return flagsType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ScriptValue invokeMethod(String method, ScriptValue self, ScriptValue[] args) {

        // Getter names map to fixed numbers: get_visible gives 1.0, get_hidden 2.0, get_noView 3.0
        // and get_noPrint 4.0.
        if ("get_noView".equals(method)) {
            return toValue(3.0);
        }

        if ("get_hidden".equals(method)) {
            return toValue(2.0);
        }

        if ("get_visible".equals(method)) {
            return toValue(1.0);
        }

        if ("get_noPrint".equals(method)) {
            return toValue(4.0);
        }

        // Any other method name gives 0.0 instead of an error.
        return toValue(0.0);
    }

    static {
        flagsType = TypeHelper.getScriptClass(DisplayDefaults.class);
    }

}
