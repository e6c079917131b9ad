/*
 * Parses CSS text into a stylesheet object model. Source text is tokenized and split into
 * top-level statements, and each statement becomes a rule node: style, @import, @charset, @media,
 * @page and margin boxes, @font-face, @counter-style or @keyframes, or an unknown-rule node when
 * bit 1 of the parser mode is set. Rule preludes go to selector, media-query or URL helpers. Rule
 * blocks go through a shared declaration loop that turns each property's tokens into a linked
 * chain of value nodes before storing them on a style. Import rules are resolved against the
 * parser context and loaded after the whole sheet is parsed, each loaded sheet being filled by a
 * nested parser; the same selector and declaration code also serves parseSelectors and parseStyle
 * for standalone strings. Helpers report problems through the context's error handler and reject
 * by returning a failure result or null, so a bad rule or declaration is dropped while parsing
 * goes on.
 */
package com.belvovio.comparison.internal.css.mediaquery;

import com.belvovio.comparison.internal.css.cssom.CharsetRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CounterStyleRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssParserContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.css.cssom.CssStyleSheetImpl;
import com.belvovio.comparison.internal.c.a.h.f.cssom.FontFaceRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ImportRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.KeyframesRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.MarginRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.MediaList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.MediaRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.PageRule;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleFactory;
import com.belvovio.comparison.internal.css.cssom.RuleList;
import com.belvovio.comparison.internal.c.a.h.f.cssom.StyleAttributeBinding;
import com.belvovio.comparison.internal.c.a.h.f.cssom.StyleRule;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.css.errors.ErrorFactory;
import com.belvovio.comparison.internal.css.escaping.CssUnescaper;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.Condition;
import com.belvovio.comparison.internal.css.nthexpr.NthExpression;
import com.belvovio.comparison.internal.css.properties.PropertyInfo;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.css.references.IntHolder;
import com.belvovio.comparison.internal.css.runtime.helpers.KeywordList;
import com.belvovio.comparison.internal.css.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.css.runtime.system.Disposable;
import com.belvovio.comparison.internal.css.runtime.system.StringUtils;
import com.belvovio.comparison.internal.css.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.css.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.css.runtime.system.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.css.runtime.system.collections.generic.ItemGroup;
import com.belvovio.comparison.internal.css.runtime.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.css.runtime.system.collections.generic.ListNode;
import com.belvovio.comparison.internal.diagnostics.Trace;
import com.belvovio.comparison.internal.css.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.selector.CompoundSelector;
import com.belvovio.comparison.internal.c.a.h.f.selector.Evaluator;
import com.belvovio.comparison.internal.c.a.h.f.selector.EvaluatorFactory;
import com.belvovio.comparison.internal.c.a.h.f.selector.NotEvaluator;
import com.belvovio.comparison.internal.c.a.h.f.selector.Selector;
import com.belvovio.comparison.internal.c.a.h.f.selector.SelectorFactory;
import com.belvovio.comparison.internal.css.selectors.SimpleSelector;
import com.belvovio.comparison.internal.c.a.h.f.selector.TextSelector;
import com.belvovio.comparison.internal.c.a.h.f.text.NewlineNormalizingSource;
import com.belvovio.comparison.internal.parsing.tokens.Token;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.parsing.tokens.TokenSequence;
import com.belvovio.comparison.internal.css.tuples.BaseRecord;
import com.belvovio.comparison.internal.dom.Element;
import com.belvovio.comparison.internal.dom.css.CssMarginRule;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNode;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.dom.css.CssStyleSheet;
import com.belvovio.comparison.internal.dom.css.CssUnknownRule;
import com.belvovio.comparison.internal.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;

import java.util.Iterator;

/**
 * Implements both CssParser and DeclarationSink; its addDeclaration is what applyDeclaration calls
 * for ordinary style blocks, and this parser is also the sink handed to shorthand properties.
 */
public class StylesheetParser implements CssParser, DeclarationSink {
    // At-rule and pseudo-class names; their positions are the case labels used below.
    private static final KeywordList KEYWORDS = new KeywordList("import", "charset", "namespace", "top-left-corner", "top-left", "top-center", "top-right", "top-right-corner", "bottom-left-corner", "bottom-left", "bottom-center", "bottom-right", "bottom-right-corner", "left-top", "left-middle", "left-bottom", "right-top", "right-middle", "right-bottom", "page", "media", "font-face", "counter-style", "keyframes", "first-child", "last-child", "only-child", "no-substantial-before", "no-substantial-after", "first-of-type", "last-of-type", "only-of-type", "root", "link", "enabled", "disabled", "checked", "indeterminate", "valid", "invalid", "required", "optional", "in-range", "out-of-range", "read-only", "read-write", "empty", "blank", "target", "selection", "hover", "focus", "lang", "first-line", "first-letter", "before", "after", "nth-child", "nth-last-child", "nth-of-type", "nth-last-of-type", "not", "dir");
    /**
     * Supplies the error handler, the parser mode bits, property lookup and the generic value
     * factory used throughout parsing.
     */
    private final ParseContext context;
    private final CssParserContext parserContext;
    /**
     * Builds combined selectors: the four combinators, universal, element and none selectors,
     * scoped and compound joins, and named pseudo-classes.
     */
    private EvaluatorFactory selectorFactory = EvaluatorFactory.getInstance();
    /**
     * Builds simple selectors: id, class, the attribute tests, structural pseudo-classes, and the
     * lang, dir, not and nth forms.
     */
    private SelectorFactory valueFactory = SelectorFactory.create();
    /**
     * Owning element, or null; when set, createStyleSheet copies its title and media attributes
     * and parseStyle binds its result to it. Parsers created for imported sheets pass null.
     */
    private Element node;
    /**
     * Style that addDeclaration writes into. applyDeclaration assigns it right before each call,
     * so the field only has meaning during that call and any shorthand callbacks it triggers.
     */
    private CssStyle styleTarget;

    /**
     * Takes the parser context from the parse context itself.
     */
    public StylesheetParser(ParseContext context, Element node) {
        this(context, context.getParserContext(), node);
    }

    /**
     * Lets a nested parser for an imported sheet share the parse context while resolving its own
     * URLs against that sheet's resolved context.
     */
    private StylesheetParser(ParseContext context, CssParserContext parserContext, Element node) {
        this.context = context;
        this.parserContext = parserContext;
        this.node = node;
    }

    /**
     * Reads a URL at the current token, returning it or an empty string. A type-2 or type-17 token
     * is consumed and its value returned. A type-15 token whose value equals url has its block
     * consumed, and the first token inside is the result only when it is not type 3 and is the
     * block's sole token. Any other token is left unconsumed and gives an empty string.
     */
    private static String extractUrl(TokenSequence tokens) {
        Token token = tokens.getCurrent();
        if (token.getType() != 2 && token.getType() != 17) {
            if (token.getType() == 15 && StringUtils.equals("url", token.getValue(), (short) 0)) {
                TokenSequence seq = tokens.consumeBlock();
                Token arguments = seq.consume();
                if (arguments.getType() != 3 && seq.getCurrent() == TokenImpl.EOF) {
                    return arguments.getValue();
                }

                return StringUtils.EMPTY;
            }

            return StringUtils.EMPTY;
        }

        return tokens.consume().getValue();
    }

    /**
     * Public entry point; fills the given sheet with the parsed rules and returns that same sheet.
     */
    public CssStyleSheet parse(CssStyleSheet contextSheet, NewlineNormalizingSource source) {
        return this.parseStatementsFrom(source, contextSheet);
    }

    private CssStyleSheet parseStatementsFrom(NewlineNormalizingSource source, CssStyleSheet contextSheet) {
        // @import is only accepted while nothing but @import and @charset rules precede it.
        boolean expectImport = true;
        // All statements are parsed before any import is loaded, so loading never interleaves with
        // tokenizing this source.
        Iterator iterator = this.parseStatements(this.tokenize(source), true, contextSheet).getValue().getEnumerator();
        try {
            while (iterator.hasNext()) {
                CssNode statement = (CssNode) iterator.next();
                // Type 3 nodes come from parseImport, which creates its rules with rule type 3.
                if (3 == statement.getType()) {
                    // An @import after any other kind of rule is reported and skipped entirely: it
                    // is neither loaded nor added to the sheet.
                    if (!expectImport) {
                        if (this.context != null) {
                            this.context.getErrorHandler().report(new CssParseException("Invalid at-rule."));
                        }
                        continue;
                    }

                    ImportRule importrule = (ImportRule) statement;
                    // The href is resolved against the current context; the resolved base URI is
                    // both the request target and, below, the child sheet's href.
                    CssParserContext localContext = this.parserContext.resolve(importrule.getHref());
                    HttpRequest request = new HttpRequest(localContext.getBaseUri());
                    try {
                        HttpResponse response = localContext.getOwner().getLoader().load(request);
                        try {
                            // A failed load leaves the import rule with no style sheet, but the
                            // rule is still added to the list below.
                            if (response.isSuccessful()) {
                                // The nested parser has no owner element and uses the resolved
                                // context, so imports inside the loaded sheet are resolved from
                                // its own address and loaded the same way.
                                StylesheetParser subparser = new StylesheetParser(this.context, localContext, null);
                                // The child sheet is created by this parser, so when this parser
                                // has an owner element the child copies that element's title and
                                // media attributes.
                                importrule.setStyleSheet(this.createStyleSheet());
                                subparser.parseInto(importrule.getStyleSheet(), response.getBody().getText());
                                ((CssStyleSheetImpl) importrule.getStyleSheet()).setHref(localContext.getBaseUri().getHref());
                                ((CssStyleSheetImpl) importrule.getStyleSheet()).setParentStyleSheet(contextSheet);
                                ((CssStyleSheetImpl) importrule.getStyleSheet()).setOwnerRule(statement);
                            }
                        } finally {
                            // Disposal runs in finally blocks, so the response is released even if
                            // the nested parse throws, and the request even if loading throws.
                            if (response != null) {
                                response.dispose();
                            }
                        }
                    } finally {
                        request.dispose();
                    }
                }

                // Once a statement other than @import or @charset (rule types 3 and 2) appears,
                // expectImport stays false for the rest of the sheet. Example: @charset, @import,
                // a {}, @import reports only the last import.
                if (expectImport) {
                    expectImport = 3 == statement.getType() || 2 == statement.getType();
                }

                ((RuleList) contextSheet.getCssRules()).add(statement);
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable; the same pattern
            // recurs wherever an ItemSet is walked below.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return contextSheet;
    }

    /**
     * Collects rule nodes until a type -1 token. Type-1 tokens are dropped, a type-16 token starts
     * an at-rule, types 19 and 20 are skipped at top level, and any other token starts a style
     * rule. A rule whose parse fails is left out and parsing continues after the tokens it
     * consumed, so one bad rule never empties the list.
     */
    private ParseResult<CssNodeList> parseStatements(TokenSequence tokens, boolean isTopLevel, CssStyleSheet contextSheet) {
        RuleList result = new RuleList();

        while (true) {
            switch (tokens.getCurrent().getType()) {
                case -1:
                    return this.wrap(result);
                case 1:
                    tokens.discard();
                    continue;
                case 16: {
                    ParseResult<CssNode> methodResult = this.parseAtRule(tokens, contextSheet);
                    if (!methodResult.isFailure()) {
                        result.add(methodResult.getValue());
                    }
                    continue;
                }
                // Both callers pass isTopLevel as true, so these tokens are skipped; only a nested
                // call would fail here.
                case 19:
                case 20:
                    if (isTopLevel) {
                        tokens.advance();
                        continue;
                    }
                    return this.failure();
                default: {
                    ParseResult<CssNode> methodResult = this.parseStyleRule(tokens, contextSheet);
                    if (!methodResult.isFailure()) {
                        result.add(methodResult.getValue());
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Builds a style rule. The selector prelude runs from the current token to the token before
     * the first type-28 token, and the block after it holds the declarations. The block is
     * consumed before the selectors are checked, so a rule with an invalid selector list is
     * dropped whole and parsing resumes after its block.
     */
    private ParseResult<CssNode> parseStyleRule(TokenSequence tokens, CssStyleSheet contextSheet) {
        StyleRule rule = (StyleRule) this.nodeFactory().createRule((short) 1, (CssStyleSheetImpl) contextSheet, null);
        Token selitr = tokens.getCurrent();

        Token itr;
        while ((itr = tokens.getCurrent()) != TokenImpl.EOF && itr.getType() != 28) {
            tokens.skipComponent();
        }

        TokenSequence selectorSource = tokens.subSequence(selitr, tokens.getPrevious());
        TokenSequence declarations = tokens.consumeBlock();
        ItemSet<Evaluator> selectors = this.parseSelectorList(selectorSource);
        // An empty set means parseSelectorList rejected the whole list, as with a, , b.
        if (selectors.size() == 0) {
            return this.failure();
        }

        Iterator iterator = selectors.getEnumerator();
        try {
            while (iterator.hasNext()) {
                Evaluator item = (Evaluator) iterator.next();
                rule.getSelectors().add(item);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return this.parseDeclarationBlock(declarations, rule, rule.getStyle()).isFailure() ? this.failure() : this.wrap(rule);
    }

    /**
     * Parses an at-rule starting at its type-16 keyword token. The prelude is everything up to a
     * type-28 or type-23 token or the end, and is null when nothing precedes that stop token, so
     * each prelude helper must handle null. The keyword is unescaped and lowercased and its
     * KEYWORDS index picks the handler: a type-23 stop admits only import, charset and namespace,
     * while a block admits the margin-box names, page, media, font-face, counter-style and
     * keyframes.
     */
    private ParseResult<CssNode> parseAtRule(TokenSequence tokens, CssStyleSheet contextSheet) {
        Trace.assertTrue(tokens.getCurrent().getType() == 16);
        Token keyword = tokens.consume();
        Token skipToken = tokens.getCurrent();

        Token token;
        while ((token = tokens.getCurrent()) != TokenImpl.EOF && token.getType() != 28 && token.getType() != 23) {
            tokens.skipComponent();
        }

        TokenSequence prelude = null;
        if (skipToken != tokens.getCurrent()) {
            prelude = tokens.subSequence(skipToken, tokens.getPrevious());
        }

        IntHolder[] position = new IntHolder[]{new IntHolder(0)};
        // The output slot starts as the raw keyword, so name keeps the raw text if unescape leaves
        // the slot unchanged.
        String[] unescaped = new String[]{keyword.getValue()};
        CssUnescaper.unescape(unescaped[0], position, unescaped);
        String name = unescaped[0];
        // A statement ended by a type-23 token has no block; the terminator is consumed before
        // dispatch.
        if (tokens.getCurrent().getType() == 23) {
            tokens.advance();
            switch (KEYWORDS.indexOf(StringUtils.toLower(name))) {
                case 0:
                    return this.parseImport(prelude, contextSheet);
                case 1:
                    return this.parseCharset(prelude, contextSheet);
                case 2:
                    return this.parseNamespace(prelude, contextSheet);
                default:
                    // When bit 1 of the parser mode is set, an unrecognised at-rule becomes an
                    // unknown-rule node whose text is only the at-keyword name; otherwise it is
                    // reported and dropped.
                    if ((this.context.getParserContext().getMode() & 1) == 1) {
                        CssUnknownRule rule = (CssUnknownRule) this.nodeFactory().createRule((short) 0, (CssStyleSheetImpl) contextSheet, null);
                        rule.setCSSText(name);
                        return this.wrap(rule);
                    }

                    if (this.context != null) {
                        this.context.getErrorHandler().report(new CssParseException("Invalid at-rule."));
                    }

                    return this.failure();
            }
        }

        // The block is consumed for every block at-rule, an unknown one included, so parsing
        // always resumes after it.
        TokenSequence block = tokens.consumeBlock();
        String keyword1 = StringUtils.toLower(name);
        switch (KEYWORDS.indexOf(keyword1)) {
            // Indices 3 to 18 are the sixteen margin-box names, top-left-corner through
            // right-bottom.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return this.parseMarginRule(prelude, block, contextSheet, keyword1);
            case 19:
                return this.parsePageRule(prelude, block, contextSheet);
            case 20:
                return this.parseMediaRule(prelude, block, contextSheet);
            case 21:
                return this.parseFontFaceRule(prelude, block, contextSheet);
            case 22:
                return this.parseCounterStyleRule(prelude, block, contextSheet);
            case 23:
                return this.parseKeyframesRule(prelude, block, contextSheet);
            default:
                // Same handling as the statement form; a block-form @import, @charset or
                // @namespace also lands here, since indices 0 to 2 are not listed in this switch.
                if ((this.context.getParserContext().getMode() & 1) == 1) {
                    CssUnknownRule rule = (CssUnknownRule) this.nodeFactory().createRule((short) 0, (CssStyleSheetImpl) contextSheet, null);
                    rule.setCSSText(name);
                    return this.wrap(rule);
                }

                if (this.context != null) {
                    this.context.getErrorHandler().report(new CssParseException("Invalid at-rule."));
                }

                return this.failure();
        }
    }

    /**
     * A prelude, when present, is read as a selector list; an invalid one adds no selectors
     * instead of failing the rule. The block's declarations go to the page style, and nested
     * margin at-rules are collected into rule.getMarginRules() through the extra list of
     * parseDeclarationList.
     */
    private ParseResult<CssNode> parsePageRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet) {
        PageRule rule = (PageRule) this.nodeFactory().createRule((short) 6, (CssStyleSheetImpl) contextSheet, null);
        if (prelude != null) {
            Iterator iterator = this.parseSelectorList(prelude).getEnumerator();
            try {
                while (iterator.hasNext()) {
                    Evaluator evaluator = (Evaluator) iterator.next();
                    rule.getSelectors().add(evaluator);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        if (this.parseDeclarationList(declarations, rule, rule.getStyle(), null, rule.getMarginRules()).isFailure()) {
            return this.failure();
        }

        return this.wrap(rule);
    }

    /**
     * The margin rule's name is the lowercased keyword passed in; its prelude is ignored.
     */
    private ParseResult<CssNode> parseMarginRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet, String keyword) {
        MarginRule rule = (MarginRule) this.nodeFactory().createRule((short) 9, (CssStyleSheetImpl) contextSheet, null);
        if (this.parseDeclarationBlock(declarations, rule, rule.getStyle()).isFailure()) {
            return this.failure();
        }

        rule.setName(keyword);
        return this.wrap(rule);
    }

    /**
     * Fails when a prelude is present and still holds tokens, then reads the block into the rule's
     * style.
     */
    private ParseResult<CssNode> parseFontFaceRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet) {
        FontFaceRule rule = (FontFaceRule) this.nodeFactory().createRule((short) 5, (CssStyleSheetImpl) contextSheet, null);
        if (prelude != null && prelude.getCurrent() != TokenImpl.EOF) {
            return this.failure();
        }

        return this.parseDeclarationBlock(declarations, rule, rule.getStyle()).isFailure() ? this.failure() : this.wrap(rule);
    }

    /**
     * Requires a prelude whose first token is type 14; that token's value becomes the rule's name.
     * Declarations go to a CounterStyleSink for this rule instead of a style, and the rule is
     * returned whatever the block holds.
     */
    private ParseResult<CssNode> parseCounterStyleRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet) {
        if (prelude == null) {
            return this.failure();
        }

        Token name = prelude.consume();
        if (name.getType() != 14) {
            return this.failure();
        }

        CounterStyleRule rule = (CounterStyleRule) this.nodeFactory().createRule((short) 11, (CssStyleSheetImpl) contextSheet, null);
        rule.setName(name.getValue());
        this.parseDeclarationList(declarations, rule, null, new CounterStyleSink(rule), null);
        return this.wrap(rule);
    }

    /**
     * Accepts exactly one prelude token of type 14 or 2 as the name; a missing prelude or any
     * extra token fails. The returned rule carries only that name.
     */
    private ParseResult<CssNode> parseKeyframesRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet) {
        if (prelude == null) {
            return this.failure();
        }

        Token name = prelude.consume();
        if (prelude.getCurrent() != TokenImpl.EOF) {
            return this.failure();
        }

        if (name.getType() != 14 && name.getType() != 2) {
            return this.failure();
        }

        KeyframesRule rule = (KeyframesRule) this.nodeFactory().createRule((short) 7, (CssStyleSheetImpl) contextSheet, null);
        rule.setName(name.getValue());
        return this.wrap(rule);
    }

    /**
     * Reads media queries from the prelude, then the block as a nested list of statements whose
     * rules become the media rule's children. A null prelude leaves the media list empty.
     */
    private ParseResult<CssNode> parseMediaRule(TokenSequence prelude, TokenSequence declarations, CssStyleSheet contextSheet) {
        MediaRule rule = (MediaRule) this.nodeFactory().createRule((short) 4, (CssStyleSheetImpl) contextSheet, null);

        // Each MediaQueryParser.parse call must move the prelude forward, or this loop would not
        // end; conditions returned as null are skipped, not treated as failure.
        while (prelude != null && prelude.getCurrent() != TokenImpl.EOF) {
            Condition condition = new MediaQueryParser().parse(prelude);
            if (condition != null) {
                rule.getMedia().addMedium(condition);
            }
        }

        // Nested rules go through parseStatements, so an @import inside @media is added here as a
        // rule but not loaded, since only parseStatementsFrom loads imports.
        Iterator iterator = this.parseStatements(declarations, true, contextSheet).getValue().getEnumerator();
        try {
            while (iterator.hasNext()) {
                CssNode node = (CssNode) iterator.next();
                ((RuleList) rule.getCssRules()).add(node);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return this.wrap(rule);
    }

    private ParseResult<CssNode> parseImport(TokenSequence source, CssStyleSheet contextSheet) {
        String path = source != null ? extractUrl(source) : StringUtils.EMPTY;
        if (StringUtils.isNullOrEmpty(path)) {
            if (this.context != null) {
                this.context.getErrorHandler().report(new CssParseException("Invalid @import."));
            }

            return this.failure();
        }

        ImportRule rule = (ImportRule) this.nodeFactory().createRule((short) 3, (CssStyleSheetImpl) contextSheet, null);
        rule.setHref(path);

        // source is non-null here, since a null prelude yields an empty path and fails above.
        while (source.getCurrent() != TokenImpl.EOF) {
            Condition condition = new MediaQueryParser().parse(source);
            if (condition != null) {
                rule.getMedia().addMedium(condition);
            }
        }

        return this.wrap(rule);
    }

    /**
     * Accepts only a prelude that is a single type-2 token, whose value becomes the encoding;
     * anything else fails without a report.
     */
    private ParseResult<CssNode> parseCharset(TokenSequence source, CssStyleSheet contextSheet) {
        if (source == null) {
            return this.failure();
        }

        Token charset = source.consume();
        if (charset.getType() == 2 && source.getCurrent() == TokenImpl.EOF) {
            CharsetRule rule = (CharsetRule) this.nodeFactory().createRule((short) 2, (CssStyleSheetImpl) contextSheet, null);
            rule.setEncoding(charset.getValue());
            return this.wrap(rule);
        }

        return this.failure();
    }

    /**
     * Reads an optional type-14 prefix, which defaults to empty, then a URL through extractUrl; a
     * missing URL fails without a report.
     */
    private ParseResult<CssNode> parseNamespace(TokenSequence source, CssStyleSheet contextSheet) {
        if (source == null) {
            return this.failure();
        }

        String prefix = StringUtils.EMPTY;
        if (source.getCurrent().getType() == 14) {
            prefix = source.consume().getValue();
        }

        String namespace = extractUrl(source);
        if (StringUtils.isNullOrEmpty(namespace)) {
            return this.failure();
        }

        // The namespace is registered on the sheet; no rule is produced for it.
        ((CssStyleSheetImpl) contextSheet).getNamespaces().add(prefix, namespace);
        return this.failure();
    }

    /**
     * Splits one declaration's tokens into the name, the value tokens and the important flag. The
     * first token must be type 14 and is kept as the name; the next must be type 24 or the
     * declaration fails. The value runs from there to the last non-type-1 token, unless that token
     * is important preceded by a ! delimiter, in which case the value stops before the ! and the
     * flag is set. Example: color: red ! important gives value red with important true.
     */
    private ParseResult<ComponentBase> parseDeclaration(TokenSequence tokens) {
        Trace.assertTrue(tokens.getCurrent().getType() == 14);
        Declaration declaration = new Declaration(tokens.getCurrent());
        tokens.consume();
        if (tokens.consume().getType() != 24) {
            return this.failure();
        }

        // Walk back from the last token to detect a trailing "! important".
        ListNode end;
        // The loop body is empty: it only walks backwards over type-1 tokens, and the next loop
        // does the same between important and the !.
        for (end = tokens.findNode(tokens.getLast()); ((Token) end.getValue()).getType() == 1; end = end.getPrevious()) {
        }

        if (((Token) end.getValue()).getType() == 14 && StringUtils.equals("important", ((Token) end.getValue()).getValue(), (short) 5)) {
            ListNode bang;
            for (bang = end.getPrevious(); ((Token) bang.getValue()).getType() == 1; bang = bang.getPrevious()) {
            }

            if (((Token) bang.getValue()).getType() == 5 && StringUtils.equals("!", ((Token) bang.getValue()).getValue())) {
                end = bang.getPrevious();
                declaration.setImportant(true);
            }
        }

        declaration.setExpression(tokens.subSequence(tokens.getCurrent(), (Token) end.getValue()));
        return this.wrap(declaration);
    }

    /**
     * Plain block: no sink and no margin-rule list.
     */
    private ParseResult<RuleBlock> parseDeclarationBlock(TokenSequence declarations, CssNode parent, CssStyleDeclaration style) {
        return this.parseDeclarationList(declarations, parent, style, null, null);
    }

    /**
     * Walks a block until type -1. Type-1 and type-23 tokens are skipped; a type-14 token starts a
     * declaration running to the next type-23 token, applied to declarationsTarget or the given
     * sink; a type-16 token starts an at-rule kept only when it is a margin rule and extra is
     * non-null; any other token starts a run skipped up to the next type-23. Bad declarations are
     * dropped one at a time, and the result returned is never a failure.
     */
    private ParseResult<RuleBlock> parseDeclarationList(TokenSequence tokens, CssNode parent, CssStyleDeclaration declarationsTarget, DeclarationSink result, CssNodeList extra) {
        RuleBlock block = new RuleBlock(tokens.getPrevious());

        while (true) {
            Token current = tokens.getCurrent();
            switch (current.getType()) {
                case -1:
                    tokens.advance();
                    return this.wrap(block);
                case 1:
                case 23:
                    tokens.advance();
                    continue;
                case 14: {
                    Token skipToken = current;

                    Token token;
                    while ((token = tokens.getCurrent()) != TokenImpl.EOF && token.getType() != 23) {
                        tokens.skipComponent();
                    }

                    // The declaration's tokens run from its name to the token before the type-23
                    // terminator; the terminator is skipped on the next pass of the loop.
                    ParseResult<ComponentBase> methodResult = this.parseDeclaration(tokens.subSequence(skipToken, tokens.getPrevious()));
                    if (!methodResult.isFailure()) {
                        this.applyDeclaration(declarationsTarget, (Declaration) methodResult.getValue(), result);
                    }
                    continue;
                }
                case 16: {
                    // Nested at-rules are parsed against the parent's style sheet; any that are
                    // not margin rules are parsed and then discarded.
                    CssNode rule = this.parseAtRule(tokens, parent.getParentStyleSheet()).getValue();
                    if (extra != null && rule != null && TypeUtils.isInstance(rule, CssMarginRule.class)) {
                        ((RuleList) extra).add(rule);
                    }
                    continue;
                }
                // An unexpected token discards everything up to the next type-23 token, i.e. the
                // rest of that declaration.
                default: {
                    Token token;
                    while ((token = tokens.getCurrent()) != TokenImpl.EOF && token.getType() != 23) {
                        tokens.skipComponent();
                    }
                    continue;
                }
            }
        }
    }

    /**
     * Turns a parsed declaration into stored values. Value tokens are converted left to right by
     * parseValue into a linked chain of CssReader nodes, skipping type-1 tokens; an empty value is
     * reported, and a token parseValue rejects drops the whole declaration. The chain's head then
     * goes to the sink if given, else to addDeclaration. A CssParseException from value conversion
     * is reported again and only this declaration is lost, so later ones still apply.
     */
    private void applyDeclaration(CssStyleDeclaration target, Declaration declaration, DeclarationSink sink) {
        try {
            String propertyName = declaration.getToken().getValue();
            boolean important = declaration.isImportant();
            TokenSequence valueTokens = declaration.getExpression();
            if (valueTokens.getCurrent() == TokenImpl.EOF) {
                this.context.getErrorHandler().report(new CssParseException("Invalid property declaration."));
                return;
            }

            CssReader first = null;
            Token current;
            while ((current = valueTokens.getCurrent()) != TokenImpl.EOF) {
                if (current.getType() == 1) {
                    valueTokens.advance();
                    continue;
                }

                // Each call takes the node built so far and returns the newly built one;
                // getFirst() below recovers the head of the chain.
                first = this.parseValue(valueTokens, first);
                if (first == null) {
                    return;
                }
            }

            IntHolder[] position = new IntHolder[]{new IntHolder(0)};
            String[] unescaped = new String[]{null};
            // The name is replaced only when unescape reports an escape; otherwise the raw token
            // value is kept.
            boolean isEscaped = CssUnescaper.unescape(propertyName, position, unescaped);
            if (isEscaped) {
                propertyName = unescaped[0];
            }

            if (first == null) {
                return;
            }

            CssReader head = first.getFirst();
            if (sink != null) {
                sink.addDeclaration(propertyName, head, important);
                return;
            }

            // addDeclaration reads styleTarget, so the field must be assigned before the call.
            this.styleTarget = (CssStyle) target;
            this.addDeclaration(propertyName, head, important);
        } catch (CssParseException exception) {
            if (this.context.getErrorHandler() != null) {
                this.context.getErrorHandler().report(new CssParseException(exception.getMessage()));
            }
        }
    }

    /**
     * Converts the current token into one value node linked after previous and advances past it,
     * returning the new node. When the token cannot start a value, its value is reported and null
     * returned. Type-15 tokens go to parseFunctionValue without advancing, since that method
     * consumes the whole function block.
     */
    private CssReader parseValue(TokenSequence source, CssReader previous) {
        Token token = source.getCurrent();
        switch (token.getType()) {
            case 2:
                source.advance();
                return ValueBuilder.string(previous, token.getValue());
            case 4:
                source.advance();
                return ValueBuilder.hash(previous, token);
            case 5:
                source.advance();
                // Only +, - and / delimiters are values, each with its own primitive type; any
                // other delimiter breaks out to the report below.
                switch (token.getValue().charAt(0)) {
                    case '+':
                        return ValueBuilder.primitive(previous, (short) 1, token.getValue(), null);
                    case '-':
                        return ValueBuilder.primitive(previous, (short) 2, token.getValue(), null);
                    case '/':
                        return ValueBuilder.primitive(previous, (short) 4, token.getValue(), null);
                    default:
                        break;
                }
                break;
            case 10:
            case 11:
            case 12:
                source.advance();
                return ValueBuilder.number(previous, (NumericToken) token);
            case 13:
                source.advance();
                return ValueBuilder.primitive(previous, (short) 0, ",", null);
            case 14:
                source.advance();
                // Both keywords have seven letters, so the length test screens before the exact,
                // case-sensitive comparisons; INHERIT in capitals stays a plain identifier.
                if (token.getValue().length() == 7) {
                    if ("inherit".equals(token.getValue())) {
                        return ValueBuilder.primitive(previous, (short) 12, "inherit", null);
                    }

                    if ("initial".equals(token.getValue())) {
                        return ValueBuilder.primitive(previous, (short) 51, "initial", null);
                    }
                }

                return ValueBuilder.identifier(previous, token.getValue(), null);
            case 15:
                return this.parseFunctionValue(source, previous);
            case 17:
                source.advance();
                return ValueBuilder.uri(previous, token);
            // Unsupported tokens are consumed before reporting, so the caller's loop does not meet
            // them again.
            default:
                source.advance();
                break;
        }

        if (this.context.getErrorHandler() != null) {
            this.context.getErrorHandler().report(new CssParseException(token.getValue()));
        }

        return null;
    }

    /**
     * Consumes a function token and its argument block, builds the arguments into their own chain,
     * and returns one function node linked after previous that holds that chain's head.
     * linear-gradient has its own loop; rgb, rgba and rect map to fixed function types; any other
     * name is kept as a named function.
     */
    private CssReader parseFunctionValue(TokenSequence source, CssReader previous) {
        Token function = source.getCurrent();
        TokenSequence args = source.consumeBlock();
        CssReader result = null;
        if (StringUtils.equals("linear-gradient", function.getValue())) {
            boolean isFirst = true;
            Token arg;
            while ((arg = args.getCurrent()) != TokenImpl.EOF) {
                // A leading to argument is gathered, with the tokens after it up to a type-13
                // token, into one direction string, so to right, red gives a direction of to, the
                // tokens between and right, followed by red. The direction is added only when a
                // type-13 token ends it.
                if (isFirst && "to".equals(arg.getValue())) {
                    CssStringBuilder gradientDirection = new CssStringBuilder();
                    Token part;
                    while ((part = args.getCurrent()) != TokenImpl.EOF) {
                        if (part.getType() == 13) {
                            result = ValueBuilder.primitive(result, (short) 47, gradientDirection.toString());
                            break;
                        }

                        gradientDirection.append(part.getValue());
                        args.advance();
                    }
                } else if (arg.getType() != 13 && arg.getType() != 1) {
                    result = this.parseValue(args, result);
                }

                isFirst = false;
                // After each argument one more token is consumed: the type-13 token that ended a
                // direction, or whichever token follows a value parsed above.
                args.consume();
            }

            if (result != null) {
                result = result.getFirst();
            }

            return ValueBuilder.linearGradient(previous, null, result);
        }

        String functionName = function.getValue();
        Token arg;
        while ((arg = args.getCurrent()) != TokenImpl.EOF) {
            if (arg.getType() == 1) {
                args.advance();
                continue;
            }

            result = this.parseValue(args, result);
        }

        if (result != null) {
            result = result.getFirst();
        }

        if (StringUtils.equals("rgb", functionName, (short) 5)) {
            return ValueBuilder.function(previous, (short) 27, result, null);
        }

        if (StringUtils.equals("rgba", functionName, (short) 5)) {
            return ValueBuilder.function(previous, (short) 50, result, null);
        }

        if (StringUtils.equals("rect", functionName, (short) 5)) {
            return ValueBuilder.function(previous, (short) 38, result, null);
        }

        return ValueBuilder.function(previous, functionName, result, null);
    }

    /**
     * Stores one property value on styleTarget. A known longhand turns inherit and initial nodes
     * into the shared keyword values and anything else into a value through its PropertyInfo; a
     * chain of more than one node is allowed only when the created value's type is 2, otherwise
     * invalidPropertyValues is thrown. Shorthands go to their own apply with this parser as the
     * sink. Unknown names are stored at index -1 when mode bit 1 is set, or reported otherwise.
     */
    @Override
    public void addDeclaration(String propertyName, CssReader parsedValue, boolean important) {
        int index = this.context.getPropertyIndex(StringUtils.toLower(propertyName));
        if (index != -1) {
            PropertyInfo property = this.context.getProperty(index);
            if (!this.context.isShorthand(index)) {
                CssValue value;
                if (parsedValue.getType() == 12) {
                    value = CssValues.Keywords.inherit;
                } else if (parsedValue.getType() == 51) {
                    value = CssValues.Keywords.initial;
                } else {
                    value = property.createValue(parsedValue, this.context);
                }

                // Only the low 16 bits of the value type are compared. Example: color: red blue
                // builds two nodes and is rejected unless the created value reports type 2.
                if ((value.getCssValueType() & 0xffff) != 2 && parsedValue.getNext() != null) {
                    throw ParseErrors.invalidPropertyValues(propertyName);
                }

                this.styleTarget.setProperty(index, value, important);
            } else {
                ((ShorthandPropertyBase) property).apply(this.context, this, parsedValue, important);
            }
        } else if ((this.context.getParserContext().getMode() & 1) == 1) {
            CssValue value = this.context.getValueFactory().createValue(parsedValue, this.context);
            this.styleTarget.setProperty(index, value, important);
        } else if (this.context.getErrorHandler() != null) {
            this.context.getErrorHandler().report(new CssParseException(StringUtils.format("Invalid property name '{0}'.", new Object[]{propertyName})));
        }
    }

    /**
     * Parses complex selectors separated by type-13 tokens and returns them in order. The list is
     * all-or-nothing: a selector that fails, or tokens left after the last one, give an empty
     * list, which callers treat as no selectors.
     */
    private ItemSet<Evaluator> parseSelectorList(TokenSequence source) {
        ElementList result = new ElementList<>();
        Evaluator head = this.parseComplexSelector(source);
        if (head == null) {
            return new ElementList<>();
        }

        result.addItem(head);

        Token current;
        while ((current = source.getCurrent()) != TokenImpl.EOF && current.getType() == 13) {
            source.consume();
            head = this.parseComplexSelector(source);
            if (head == null) {
                return new ElementList<>();
            }

            result.addItem(head);
        }

        if (source.getCurrent() != TokenImpl.EOF) {
            return new ElementList<>();
        }

        return result;
    }

    /**
     * Parses compound selectors joined by combinators, folding to the left: a b > c becomes
     * child(descendant(a, b), c). Returns null when the first compound fails.
     */
    private Evaluator parseComplexSelector(TokenSequence reader) {
        Evaluator head = this.parseCompoundSelector(reader);
        if (head == null) {
            return null;
        }

        char test;
        while ((test = this.parseCombinator(reader)) != '\0') {
            Evaluator temp = this.parseCompoundSelector(reader);
            // No compound after a combinator: a trailing descendant space before a type-13 token
            // or the end is dropped and head kept, as in a , b; an explicit combinator with
            // nothing after it, such as a >, or any other token fails the selector.
            if (temp == null) {
                if (reader.getCurrent() != TokenImpl.EOF && reader.getCurrent().getType() != 13) {
                    return null;
                }

                if (test == ' ') {
                    return head;
                }

                return null;
            }

            switch (test) {
                case ' ':
                    head = this.selectorFactory.createDescendant((Selector) head, (Selector) temp);
                    continue;
                case '+':
                    head = this.selectorFactory.createAdjacentSibling((Selector) head, (Selector) temp);
                    continue;
                case '>':
                    head = this.selectorFactory.createChild(head, temp);
                    continue;
                case '~':
                    head = this.selectorFactory.createGeneralSibling(head, temp);
                    continue;
                default:
                    continue;
            }
        }

        return head;
    }

    /**
     * Builds one compound selector from an optional type selector followed by simple selectors.
     * First-slot parts (ids, classes, attribute tests, structural pseudo-classes) are wrapped
     * around the result with createScoped, starting from createNone when no type selector was
     * read; second-slot parts (named pseudo-classes) are joined with createCompound. Returns null
     * when nothing is found, when a part is empty, or when :not or An+B parsing throws
     * CssParseException.
     */
    private Evaluator parseCompoundSelector(TokenSequence reader) {
        Evaluator result = null;
        String[] name = new String[]{null};
        String[] prefix = new String[]{null};
        boolean firstSpecifier = this.parseTypeSelector(reader, name, prefix);
        String dName = name[0];
        String namespace = prefix[0];
        if (firstSpecifier) {
            // A type name of exactly * is the universal selector, carrying the namespace prefix if
            // any.
            if (dName.length() == 1 && dName.charAt(0) == '*') {
                result = this.selectorFactory.createUniversal(namespace);
            } else {
                result = this.selectorFactory.createElement(namespace, dName);
            }
        }

        try {
            BaseRecord part;
            // The loop ends when the current token cannot start a simple selector or when the
            // pseudo-selector parser returns null.
            while ((part = this.parseSimpleSelector(reader)) != null) {
                // Both slots null means a class or attribute selector was malformed, such as a dot
                // not followed by a type-14 token, and the whole compound fails.
                if (part.getFirst() == null && part.getSecond() == null) {
                    return null;
                }

                if (part.getFirst() != null) {
                    if (result == null) {
                        result = this.selectorFactory.createNone();
                    }

                    result = this.selectorFactory.createScoped(result, (TextSelector) part.getFirst());
                    continue;
                }

                if (part.getSecond() != null) {
                    if (result != null) {
                        result = this.selectorFactory.createCompound(result, (Evaluator) part.getSecond());
                        continue;
                    }

                    result = (Evaluator) part.getSecond();
                }
            }

            return result;
        } catch (CssParseException exception) {
            return null;
        }
    }

    /**
     * Picks a parser from the current token: type 4 for ids, a . delimiter for classes, type 25
     * for attribute blocks and type 24 for pseudo-selectors. Any other token gives null and
     * consumes nothing.
     */
    private BaseRecord<TextSelector, Evaluator> parseSimpleSelector(TokenSequence reader) {
        Token token = reader.getCurrent();
        BaseRecord result = null;
        if (token.getType() == 4) {
            result = new BaseRecord<>(this.parseIdSelector(reader), null);
        } else if (token.getType() == 5 && token.getValue().charAt(0) == '.') {
            result = new BaseRecord<>(this.parseClassSelector(reader), null);
        } else if (token.getType() == 25) {
            result = new BaseRecord<>(this.parseAttributeSelector(reader), null);
        } else if (token.getType() == 24) {
            result = this.parsePseudoSelector(reader);
        }

        return result;
    }

    /**
     * The type-4 token's value is used as the id.
     */
    private SimpleSelector parseIdSelector(TokenSequence reader) {
        Trace.assertTrue(reader.getCurrent().getType() == 4);
        return this.valueFactory.createIdSelector(null, reader.advance().getValue());
    }

    /**
     * The . must be followed by a type-14 token, whose value is the class name; otherwise null is
     * returned with the dot already consumed.
     */
    private SimpleSelector parseClassSelector(TokenSequence reader) {
        Trace.assertTrue(reader.getCurrent().getType() == 5);
        Trace.assertTrue(reader.getCurrent().getValue().charAt(0) == '.');
        reader.advance();
        if (reader.getCurrent().getType() != 14) {
            return null;
        }

        return this.valueFactory.createClassSelector(null, reader.advance().getValue());
    }

    /**
     * Consumes the bracket block and reads a name with optional prefix, an operator and a value
     * from it. No name gives null; a name alone gives an existence test. A = delimiter maps to
     * attributeEquals, type 6 to attributeIncludes, 9 to attributeDashMatch, 27 to
     * attributePrefix, 31 to attributeSuffix and 32 to attributeSubstring. The value must be the
     * next token and be type 14 or 2, so [lang=en] gives attributeEquals on lang with en.
     */
    private SimpleSelector parseAttributeSelector(TokenSequence reader) {
        TokenSequence seq = reader.consumeBlock();
        // One-element arrays let parseTypeSelector write both outputs and let the anonymous
        // ValueGetter classes below read them.
        final String[] namespace = new String[1];
        final String[] localName = new String[1];
        // hasName is true when parseTypeSelector found no name.
        boolean hasName = !this.parseTypeSelector(seq, localName, namespace);
        if (hasName) {
            return null;
        }

        Token token = seq.consume();
        // At most one type-1 token after the name is skipped before the operator.
        if (token.getType() == 1) {
            token = seq.consume();
        }

        if (token == TokenImpl.EOF) {
            return this.valueFactory.attributeExists(namespace[0], localName[0]);
        }

        // The chosen factory call is held in evfn until the value token has been read.
        ValueGetter evfn = null;
        switch (token.getType()) {
            case 5:
                if (token.getValue().charAt(0) == '=') {
                    evfn = new ValueGetter() {
                        public SimpleSelector build(String value) {
                            return StylesheetParser.this.valueFactory.attributeEquals(namespace[0], localName[0], value);
                        }

                        @Override
                        public Object invoke(Object value) {
                            return build((String) value);
                        }
                    };
                }
                break;
            case 6:
                evfn = new ValueGetter() {
                    public SimpleSelector build(String value) {
                        return StylesheetParser.this.valueFactory.attributeIncludes(namespace[0], localName[0], value);
                    }

                    @Override
                    public Object invoke(Object value) {
                        return build((String) value);
                    }
                };
                break;
            case 9:
                evfn = new ValueGetter() {
                    public SimpleSelector build(String value) {
                        return StylesheetParser.this.valueFactory.attributeDashMatch(namespace[0], localName[0], value);
                    }

                    @Override
                    public Object invoke(Object value) {
                        return build((String) value);
                    }
                };
                break;
            case 27:
                evfn = new ValueGetter() {
                    public SimpleSelector build(String value) {
                        return StylesheetParser.this.valueFactory.attributePrefix(namespace[0], localName[0], value);
                    }

                    @Override
                    public Object invoke(Object value) {
                        return build((String) value);
                    }
                };
                break;
            case 31:
                evfn = new ValueGetter() {
                    public SimpleSelector build(String value) {
                        return StylesheetParser.this.valueFactory.attributeSuffix(namespace[0], localName[0], value);
                    }

                    @Override
                    public Object invoke(Object value) {
                        return build((String) value);
                    }
                };
                break;
            case 32:
                evfn = new ValueGetter() {
                    public SimpleSelector build(String value) {
                        return StylesheetParser.this.valueFactory.attributeSubstring(namespace[0], localName[0], value);
                    }

                    @Override
                    public Object invoke(Object value) {
                        return build((String) value);
                    }
                };
                break;
            default:
                return null;
        }

        // A type-5 token sets evfn only when it starts with =; other delimiters leave it null.
        if (evfn == null) {
            return null;
        }

        token = seq.consume();
        if (token == TokenImpl.EOF) {
            return null;
        }

        if (token.getType() != 14 && token.getType() != 2) {
            return null;
        }

        return (SimpleSelector) evfn.invoke(token.getValue());
    }

    /**
     * Parses :name, ::name or a functional pseudo-selector; the first token taken must be type 24,
     * and a second one raises depth to 2. The name is lowercased, then unescaped. At depth 1
     * first-child through blank build simple selectors, lang throws
     * UnsupportedPseudoClassException and every other name becomes createPseudoClass; at depth 2
     * only lang throws and every other name, structural ones included, becomes createPseudoClass.
     * Function tokens continue past the switch.
     */
    private BaseRecord<TextSelector, Evaluator> parsePseudoSelector(TokenSequence reader) {
        if (reader.advance().getType() != 24) {
            return null;
        }

        // One colon for pseudo-classes, two for pseudo-elements.
        int depth = 1;
        Token token = reader.getCurrent();
        if (token.getType() == 24) {
            reader.advance();
            token = reader.getCurrent();
            depth++;
        }

        if (token.getType() != 14 && token.getType() != 15) {
            return null;
        }

        // Lowercasing runs before unescaping, so escaped characters keep whatever case unescape
        // yields.
        String pseudoName = StringUtils.toLower(token.getValue());
        IntHolder[] position = new IntHolder[]{new IntHolder(0)};
        String[] unescaped = new String[]{null};
        boolean isEscaped = CssUnescaper.unescape(pseudoName, position, unescaped);
        if (isEscaped) {
            pseudoName = unescaped[0];
        }

        // Plain names return or throw inside this switch, so only type-15 tokens reach the code
        // after it.
        if (token.getType() == 14) {
            token = reader.advance();
            switch (depth) {
                case 1:
                    switch (KEYWORDS.indexOf(pseudoName)) {
                        case 24:
                            return new BaseRecord<>(this.valueFactory.firstChild(), null);
                        case 25:
                            return new BaseRecord<>(this.valueFactory.lastChild(), null);
                        case 26:
                            return new BaseRecord<>(this.valueFactory.onlyChild(), null);
                        case 27:
                            return new BaseRecord<>(this.valueFactory.noSubstantialBefore(), null);
                        case 28:
                            return new BaseRecord<>(this.valueFactory.noSubstantialAfter(), null);
                        case 29:
                            return new BaseRecord<>(this.valueFactory.firstOfType(), null);
                        case 30:
                            return new BaseRecord<>(this.valueFactory.lastOfType(), null);
                        case 31:
                            return new BaseRecord<>(this.valueFactory.onlyOfType(), null);
                        case 32:
                            return new BaseRecord<>(this.valueFactory.root(), null);
                        case 33:
                            return new BaseRecord<>(this.valueFactory.link(), null);
                        case 34:
                            return new BaseRecord<>(this.valueFactory.enabled(), null);
                        case 35:
                            return new BaseRecord<>(this.valueFactory.disabled(), null);
                        case 36:
                            return new BaseRecord<>(this.valueFactory.checked(), null);
                        case 37:
                            return new BaseRecord<>(this.valueFactory.indeterminate(), null);
                        case 38:
                            return new BaseRecord<>(this.valueFactory.valid(), null);
                        case 39:
                            return new BaseRecord<>(this.valueFactory.invalid(), null);
                        case 40:
                            return new BaseRecord<>(this.valueFactory.required(), null);
                        case 41:
                            return new BaseRecord<>(this.valueFactory.optional(), null);
                        case 42:
                            return new BaseRecord<>(this.valueFactory.inRange(), null);
                        case 43:
                            return new BaseRecord<>(this.valueFactory.outOfRange(), null);
                        case 44:
                            return new BaseRecord<>(this.valueFactory.readOnly(), null);
                        case 45:
                            return new BaseRecord<>(this.valueFactory.readWrite(), null);
                        case 46:
                            return new BaseRecord<>(this.valueFactory.empty(), null);
                        case 47:
                            return new BaseRecord<>(this.valueFactory.blank(), null);
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                            return new BaseRecord<>(null, this.selectorFactory.createPseudoClass(null, pseudoName));
                        case 52:
                            throw new UnsupportedPseudoClassException(pseudoName);
                        default:
                            return new BaseRecord<>(null, this.selectorFactory.createPseudoClass(null, pseudoName));
                    }
                case 2:
                    switch (KEYWORDS.indexOf(pseudoName)) {
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                            return new BaseRecord<>(null, this.selectorFactory.createPseudoClass(null, pseudoName));
                        case 52:
                            throw new UnsupportedPseudoClassException(pseudoName);
                        default:
                            return new BaseRecord<>(null, this.selectorFactory.createPseudoClass(null, pseudoName));
                    }
                default:
                    break;
            }
        }

        if (token.getType() != 15) {
            return null;
        }

        // The function's block is consumed; lang, the four nth forms, not and dir are known, and
        // any other function name gives null.
        TokenSequence seq = reader.consumeBlock();
        switch (KEYWORDS.indexOf(pseudoName)) {
            // Collects names or strings separated by type-13 tokens, each separator optionally
            // followed by one type-1 token; seq.getPrevious() is the token just consumed.
            // Collection stops at the first name not followed by a separator, so lang(en, fr)
            // gives en and fr, and no names gives null.
            case 52: {
                Token language = seq.consume();
                ItemSet languages = new ElementList<>();

                while (language.getType() == 14 || language.getType() == 2) {
                    languages.addItem(seq.getPrevious().getValue());
                    if (seq.consume().getType() != 13) {
                        break;
                    }

                    language = seq.consume();
                    if (language.getType() == 1) {
                        language = seq.consume();
                    }
                }

                if (languages.size() == 0) {
                    return null;
                }

                return new BaseRecord<>(this.valueFactory.languages(languages), null);
            }
            case 57:
                return new BaseRecord<>(this.valueFactory.nthChild(this.parseAnPlusB(seq)), null);
            case 58:
                return new BaseRecord<>(this.valueFactory.nthLastChild(this.parseAnPlusB(seq)), null);
            case 59:
                return new BaseRecord<>(this.valueFactory.nthOfType(this.parseAnPlusB(seq)), null);
            case 60:
                return new BaseRecord<>(this.valueFactory.nthLastOfType(this.parseAnPlusB(seq)), null);
            // Accepts one complex selector, refusing a null one, one of type 9, or a type-0
            // CompoundSelector whose second part is a NotEvaluator. A refusal throws
            // CssParseException, which parseCompoundSelector turns into null.
            case 61: {
                Evaluator arg = this.parseComplexSelector(seq);
                if (arg != null && arg.getType() != 9 && (arg.getType() != 0 || !TypeUtils.isInstance(((CompoundSelector) arg).getSecond(), NotEvaluator.class))) {
                    return new BaseRecord<>(this.valueFactory.not(arg), null);
                }

                throw new CssParseException("");
            }
            // Collects names the same way as lang, but only the first is used, so dir(ltr) gives
            // directionOf(ltr).
            case 62: {
                ItemSet tl = new ElementList<>();
                Token token1 = seq.consume();

                while (token1 != TokenImpl.EOF) {
                    if (token1.getType() == 14 || token1.getType() == 2) {
                        tl.addItem(seq.getPrevious().getValue());
                        token1 = seq.consume();
                    }

                    if (token1.getType() != 13) {
                        break;
                    }

                    token1 = seq.consume();
                }

                if (tl.size() == 0) {
                    return null;
                }

                return new BaseRecord<>(this.valueFactory.directionOf((String) tl.get_Item(0)), null);
            }
            default:
                return null;
        }
    }

    /**
     * Reads the combinator between two compound selectors, or returns '\0' when there is none. A
     * run of type-1 tokens alone gives ' '; a +, > or ~ delimiter, with type-1 tokens on either
     * side skipped, gives that character. Example: a > b yields '>', a b yields ' '. Other
     * delimiters are left unconsumed.
     */
    private char parseCombinator(TokenSequence reader) {
        char result = '\0';

        while (reader.getCurrent().getType() == 1) {
            reader.advance();
            result = ' ';
        }

        if (reader.getCurrent().getType() != 5) {
            return result;
        }

        char c = reader.getCurrent().getValue().charAt(0);
        if ('+' == c || '>' == c || '~' == c) {
            reader.consume();
            result = c;
            while (reader.getCurrent().getType() == 1) {
                reader.advance();
            }
        }

        return result;
    }

    /**
     * Reads an optional type selector and namespace prefix into name[0] and prefix[0] and returns
     * whether one was found. If a | follows the name, that name becomes the prefix and the next
     * token, type 14 or *, becomes the name: svg|rect gives prefix svg and name rect, |a gives an
     * empty prefix and name a, and plain a leaves the prefix null. A | with no valid name after it
     * clears both and returns false, its tokens already consumed.
     */
    private boolean parseTypeSelector(TokenSequence reader, String[] name, String[] prefix) {
        name[0] = null;
        prefix[0] = null;
        Token token = reader.getCurrent();
        if (token.getType() == 14) {
            name[0] = token.getValue();
            reader.advance();
        } else if (token.getType() == 5 && token.getValue().charAt(0) == '*') {
            name[0] = token.getValue();
            reader.advance();
        } else {
            if (token.getType() != 5 || token.getValue().charAt(0) != '|') {
                return false;
            }

            name[0] = StringUtils.EMPTY;
        }

        token = reader.getCurrent();
        if (token.getType() == 5 && token.getValue().charAt(0) == '|') {
            reader.advance();
            prefix[0] = name[0];
            token = reader.advance();
            if (token.getType() == 14) {
                name[0] = token.getValue();
            } else {
                if (token.getType() != 5 || token.getValue().charAt(0) != '*') {
                    name[0] = null;
                    prefix[0] = null;
                    return false;
                }

                name[0] = token.getValue();
            }

            return true;
        }

        return true;
    }

    /**
     * An invalid An+B argument is reported and then thrown as CssParseException, which makes the
     * enclosing compound selector fail.
     */
    private NthExpression parseAnPlusB(TokenSequence reader) {
        NthExpression result = NthExpression.parse(reader);
        if (result == null) {
            if (this.context.getErrorHandler() != null) {
                this.context.getErrorHandler().report(new CssParseException("Invalid An+B expression."));
            }

            throw new CssParseException("Invalid An+B expression.");
        }

        return result;
    }

    /**
     * Uses the context-aware tokenizer when a context exists.
     */
    private TokenSequence tokenize(NewlineNormalizingSource source) {
        return (this.context != null ? new Tokenizer(source, this.context) : new Tokenizer(source)).toSequence();
    }

    private <T> ParseResult<T> wrap(T value) {
        return new ParseResult<>(value);
    }

    /**
     * Failure result carrying a new error from ErrorFactory; callers test isFailure() rather than
     * the value.
     */
    private <T> ParseResult<T> failure() {
        return new ParseResult<>(ErrorFactory.create());
    }

    @Override
    public CssStyleSheet createStyleSheet() {
        CssStyleSheetImpl sheet = new CssStyleSheetImpl(this.context, this.node);
        if (this.node != null) {
            String title = this.node.getAttribute("title");
            if (title != null) {
                sheet.setTitle(title);
            }

            String media = this.node.getAttribute("media");
            if (media != null) {
                MediaQueryParser parser = new MediaQueryParser();
                TokenSequence seq = this.tokenize(new NewlineNormalizingSource(media));
                // Each parse call must move seq forward, or this loop would not end; null
                // conditions are skipped.
                while (seq.getCurrent() != TokenImpl.EOF) {
                    Condition condition = parser.parse(seq);
                    if (condition != null) {
                        ((MediaList) sheet.getMedia()).addMedium(condition);
                    }
                }
            }
        }

        return sheet;
    }

    /**
     * Wraps the text in a newline-normalizing source and parses it into the given sheet.
     */
    @Override
    public void parseInto(CssStyleSheet sheet, String source) {
        if (this.node != null) {
            this.parse(sheet, new NewlineNormalizingSource(source));
            return;
        }

        this.parse(sheet, new NewlineNormalizingSource(source));
    }

    /**
     * Parses a standalone selector string and copies the result into a new list; an invalid string
     * yields an empty list, not an error.
     */
    @Override
    public ElementList<Selector> parseSelectors(String source) {
        ItemSet selectorList = this.parseSelectorList(this.tokenize(new NewlineNormalizingSource(source)));
        ElementList selectors = new ElementList<>();
        Iterator iterator = selectorList.getEnumerator();
        try {
            while (iterator.hasNext()) {
                selectors.addItem((Evaluator) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return selectors;
    }

    /**
     * Parses a declaration list, such as a style attribute's text, into a new style: a
     * StyleAttributeBinding for the owner element when there is one, otherwise a free CssStyle.
     * There is no enclosing rule, so the parent passed on is null.
     */
    @Override
    public CssStyleDeclaration parseStyle(String source) {
        TokenSequence seq = this.tokenize(new NewlineNormalizingSource(source));
        CssStyle result;
        if (this.node != null) {
            result = new StyleAttributeBinding(this.node);
        } else {
            result = new CssStyle(this.context);
        }

        this.parseDeclarationList(seq, null, result, null, null);
        return result;
    }

    /**
     * Every rule node is created through this shared RuleFactory instance, each parse method
     * passing its own rule type.
     */
    public RuleFactory nodeFactory() {
        return RuleFactory.getInstance();
    }

    /**
     * Base for parsed components: keeps the token the component starts at and a type code fixed by
     * each subclass; toString shows that token.
     */
    private abstract static class ComponentBase {
        private Token token;
        private byte tokenType;

        protected ComponentBase(Token token, byte tokenType) {
            this.setToken(token);
            this.setTokenType(tokenType);
        }

        public Token getToken() {
            return this.token;
        }

        private void setToken(Token value) {
            this.token = value;
        }

        private void setTokenType(byte value) {
            this.tokenType = value;
        }

        @Override
        public String toString() {
            return this.getToken().toString();
        }
    }

    /**
     * One parsed declaration: the name token, the value tokens set by parseDeclaration, and the
     * important flag; built with component type 4.
     */
    private static class Declaration extends ComponentBase implements Declarable {
        private TokenSequence expression;
        private boolean important;

        public Declaration(Token token) {
            super(token, (byte) 4);
        }

        public TokenSequence getExpression() {
            return this.expression;
        }

        public void setExpression(TokenSequence value) {
            this.expression = value;
        }

        public boolean isImportant() {
            return this.important;
        }

        public void setImportant(boolean value) {
            this.important = value;
        }
    }

    /**
     * List-backed component. The untyped ItemGroup methods cast their Object arguments to
     * ComponentBase and forward to the typed methods, so a non-null argument of any other class
     * throws ClassCastException.
     */
    private static class ComponentList<T extends ComponentBase> extends ComponentBase implements ItemGroup {
        private ItemSet<T> items = new ElementList<>();

        public ComponentList(Token token, byte tokenType) {
            super(token, tokenType);
        }

        @Override
        public ItemEnumerator<T> getEnumerator() {
            return this.items.getEnumerator();
        }

        public void add(T item) {
            this.items.addItem(item);
        }

        public void copyTo(T[] array, int arrayIndex) {
            this.items.copyToTArray(array, arrayIndex);
        }

        @Override
        public void clear() {
            this.items.clear();
        }

        public boolean contains(T item) {
            return this.items.containsItem(item);
        }

        public boolean remove(T item) {
            return this.items.removeItem(item);
        }

        @Override
        public int size() {
            return this.items.size();
        }

        @Override
        public boolean isReadOnly() {
            return this.items.isReadOnly();
        }

        @Override
        public boolean removeItem(Object item) {
            return this.remove((T) (ComponentBase) item);
        }

        @Override
        public void copyToTArray(Object[] dest, int startIndex) {
            this.copyTo((T[]) (ComponentBase[]) dest, startIndex);
        }

        @Override
        public boolean containsItem(Object item) {
            return this.contains((T) (ComponentBase) item);
        }

        @Override
        public void addItem(Object value) {
            this.add((T) (ComponentBase) value);
        }

        @Override
        public Enumerator getBaseEnumerator() {
            return this.getEnumerator();
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    /**
     * Component list of type 8; parseDeclarationList creates one per block, starting at the token
     * before the block.
     */
    private static class RuleBlock extends ComponentList<ComponentBase> {
        public RuleBlock(Token token) {
            super(token, (byte) 8);
        }
    }
}
