/*
 * Extends Visitor with callbacks that all take an untyped target object first and Options last.
 * Most of them also take a name and one string value. Variants add a second string, a boolean
 * flag, a Source, a Token or Parameters. The interface holds no state and sets no call order, so
 * each implementation decides how the callbacks combine.
 */
package com.belvovio.comparison.internal.c.a.pd.e.nodes;

import com.belvovio.comparison.internal.lib.impl.pdf.engine.visit.Visitor;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.tokens.Token;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.params.Parameters;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.sources.Source;
import com.belvovio.comparison.internal.lib.impl.pdf.engine.settings.Options;

public interface NodeVisitor extends Visitor {
    void applyNamedTarget(Object target, String name, Source source, Options options);

    /**
     * Takes two strings besides the name, unlike the single-value text callbacks.
     */
    void applyNamedFlag(Object target, String name, String first, String second, boolean flag, Options options);

    void applyNamedSource(Object target, String name, Source source, String value, Options options);

    void applyFlag(Object target, String name, String value, boolean flag, Options options);

    void bindText(Object target, String name, String value, Options options);

    void bindFlag(Object target, String name, String value, boolean flag, Options options);

    void applyText(Object target, String name, String value, Options options);

    void setText(Object target, String name, String value, Options options);

    /**
     * The only callback without a name; it receives just the target and options.
     */
    void applyRoot(Object target, Options options);

    void defineText(Object target, String name, String value, Options options);

    void endText(Object target, String name, String value, Options options);

    void applyTargetFlag(Object target, String name, Source source, boolean flag, Options options);

    /**
     * The only callback that receives Parameters, alongside two strings.
     */
    void applyParams(Object target, String name, String first, String second, Parameters parameters, Options options);

    void finishText(Object target, String name, String value, Options options);

    void applyName(Object target, String name, Options options);

    /**
     * The only callback that receives a Token.
     */
    void applyToken(Object target, String name, Token token, Options options);

    void applyTriple(Object target, String name, String first, String second, Options options);

    void prependText(Object target, String name, String value, Options options);

    void appendText(Object target, String name, String value, Options options);

    void insertText(Object target, String name, String value, Options options);

    void replaceText(Object target, String name, String value, Options options);

    void setFlag(Object target, String name, String value, boolean flag, Options options);

    void bindName(Object target, String name, Options options);

    void setName(Object target, String name, Options options);
}
