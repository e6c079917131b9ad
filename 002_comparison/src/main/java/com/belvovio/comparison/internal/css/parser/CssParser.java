/*
 * Turns CSS text, a byte stream or a declaration block into style-sheet objects by walking a token
 * tree built by Tokenizer. Each parse entry point tokenizes its input, then parseTokens,
 * parseSelectorSequence or parseNestedBlock walks the children by numeric token type. Structure
 * events such as start rule, set selectors and end rule go to builder, a StyleBuilder, while
 * property declarations go to currentHandler. currentHandler is the builder except while a named
 * rule or a nested block is read; then it is swapped for another handler and put back in a finally
 * block. Selector tokens become Term chains through parseTermNode, values become linked
 * Declaration chains through parseValueNode, and problems go to the context's error handler, with
 * three of the four parse entry points falling back to an empty result instead of throwing.
 */
package com.belvovio.comparison.internal.css.parser;

import com.belvovio.comparison.internal.core.lib.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.lib.pd.engine.collections.List;
import com.belvovio.comparison.internal.core.lib.pd.engine.dom.Stylesheet;
import com.belvovio.comparison.internal.core.lib.pd.engine.lexer.CharReader;
import com.belvovio.comparison.internal.core.lib.pd.engine.lexer.SetFontNameOp;
import com.belvovio.comparison.internal.core.lib.pd.engine.lexer.Tokenizer;
import com.belvovio.comparison.internal.core.lib.pd.engine.media.MediaQuery;
import com.belvovio.comparison.internal.core.lib.pd.engine.model.NestedRules;
import com.belvovio.comparison.internal.core.lib.pd.engine.model.NodeFactory;
import com.belvovio.comparison.internal.core.lib.pd.engine.model.RuleItem;
import com.belvovio.comparison.internal.core.lib.pd.engine.model.RuleList;
import com.belvovio.comparison.internal.core.lib.pd.engine.nth.ValueKind;
import com.belvovio.comparison.internal.core.lib.pd.engine.properties.aliases.FieldNode;
import com.belvovio.comparison.internal.core.lib.pd.engine.properties.aliases.Unit;
import com.belvovio.comparison.internal.core.lib.pd.engine.requests.ResourceOptions;
import com.belvovio.comparison.internal.core.lib.pd.engine.resources.ResourceResult;
import com.belvovio.comparison.internal.core.lib.pd.engine.rules.CharsetCode;
import com.belvovio.comparison.internal.core.lib.pd.engine.rules.DefaultRule;
import com.belvovio.comparison.internal.core.lib.pd.engine.rules.RuleBlock;
import com.belvovio.comparison.internal.core.lib.pd.engine.rules.RuleFactory;
import com.belvovio.comparison.internal.core.lib.pd.engine.rules.StyleRule;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.CssUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.runtime.FontStyleSet;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.FunctionTerm;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.ListValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.NullValueNode;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.Selector;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.StringValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.Style;
import com.belvovio.comparison.internal.core.lib.pd.engine.selectors.Term;
import com.belvovio.comparison.internal.core.lib.pd.engine.streams.ByteBuffer2;
import com.belvovio.comparison.internal.core.lib.pd.engine.streams.FileSpec;
import com.belvovio.comparison.internal.core.lib.pd.engine.strings.TextBuilder;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.util.CssException;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.util.ObjectUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.util.StringUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.Element;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.StreamReader;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.StringSource;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.TokenFilter;
import com.belvovio.comparison.internal.core.lib.pd.engine.tokens.Token;
import com.belvovio.comparison.internal.core.lib.pd.engine.tokens.TokenGroup;

public class CssParser implements ClearStateOp
{
    /**
     * Shared factory instances: selectorFactory builds and joins type, universal and
     * pseudo-element terms, while pseudoClassFactory builds the class, id, attribute and
     * pseudo-class parts that parseTermNode attaches to a selector.
     */
    private Style selectorFactory = Style.getInstance();
    private StringValue pseudoClassFactory = StringValue.getInstance();
    /**
     * Not used by the parsing code here; it is only handed out through getRuleFactory.
     */
    private RuleFactory ruleFactory = RuleFactory.getInstance();
    /**
     * Receives the structural events (start and end of sheets, rules, media, imports, selectors);
     * it is the same StyleBuilder object that currentHandler starts with.
     */
    private StartOp builder;
    /**
     * Target of setProperty calls from parseDeclaration; outside parseNamedRule and
     * parseNestedBlock it must point back at builder, so any new code that swaps it has to restore
     * it in a finally block.
     */
    private currentHandlerType currentHandler;
    private CharsetCode context;
    private Stylesheet stylesheet;
    /**
     * Taken from the context at construction, so every report from this parser goes to the handler
     * that context held at that moment.
     */
    private DocumentFactory errorHandler;
    /**
     * The position of each name in this list is the case label used by the switches in
     * parseTermNode, for example "not(" at position 12 and "dir(" at 25, so inserting or
     * reordering entries changes which factory method a pseudo-class maps to.
     */
    private static final FontStyleSet pseudoClassNames = new FontStyleSet("first-child",
            "last-child",
            "only-child",
            "first-of-type",
            "last-of-type",
            "only-of-type",
            "root",
            "nth-child(",
            "nth-last-child(",
            "nth-of-type(",
            "nth-last-of-type(",
            "lang(",
            "not(",
            "enabled",
            "disabled",
            "checked",
            "indeterminate",
            "valid",
            "invalid",
            "required",
            "optional",
            "in-range",
            "out-of-range",
            "read-only",
            "read-write",
            "dir(",
            "empty",
            "link",
            "target",
            "selection",
            "hover",
            "focus",
            "first-line",
            "first-letter",
            "before",
            "after");

    /**
     * Creates a parser with no owning style sheet; parseImportRule uses this form for the imported
     * sheet.
     */
    public CssParser(CharsetCode context) {
        this(context, null);
    }

    /**
     * The context supplies the error handler here and, later, the environment used to load
     * imported sheets.
     */
    public CssParser(CharsetCode context, Stylesheet stylesheet) {
        this.errorHandler = context.getErrorHandler();
        this.context = context;
        this.stylesheet = stylesheet;
        // The builder gets a reference back to this parser and is stored both as the event sink
        // and as the initial property handler.
        StyleBuilder builder = new StyleBuilder(this, context, stylesheet);
        this.builder = builder;
        this.currentHandler = builder;
    }

    /**
     * Parses a whole style sheet from a string; any RuntimeException that escapes parseTokens is
     * reported as fatal and replaced by an empty sheet.
     */
    public RuleList parseSelectorText(String selectorText) {
        try {
            Tokenizer tokenizer = new Tokenizer(new TokenFilter(new CharReader(new StringSource(selectorText))));
            return parseTokens(tokenizer.parseStyleSheet());
        } catch (RuntimeException cause) {
            reportFailure(cause);
            // The fallback sheet is created through the implementation of the owning style sheet's
            // document, with empty text and media "all", so this path relies on stylesheet having
            // been given to the constructor.
            StyleRule styleRule = (StyleRule) ((NodeFactory) (stylesheet.getOwnerDocument()).getImplementation()).createCSSStyleSheet("", "all");
            styleRule.initialize(context, stylesheet);
            return styleRule;
        }
    }

    /**
     * Same flow as parseSelectorText but reads characters from a FileSpec stream; parseImportRule
     * uses it to parse the loaded bytes of an imported sheet.
     */
    public RuleList parseSelectorStream(FileSpec stream) {
        try {
            Tokenizer tokenizer = new Tokenizer(new TokenFilter(new CharReader(new StreamReader(stream))));
            return parseTokens(tokenizer.parseStyleSheet());
        } catch (RuntimeException cause) {
            reportFailure(cause);
            StyleRule styleRule = (StyleRule) ((NodeFactory) (stylesheet.getOwnerDocument()).getImplementation()).createCSSStyleSheet("", "all");
            styleRule.initialize(context, stylesheet);
            return styleRule;
        }
    }

    /**
     * Parses one selector list; unlike the other entry points it has no catch, so
     * SelectorException and ValueException reach the caller.
     */
    public Selector parseSelector(String text) {
        Tokenizer tokenizer = new Tokenizer(new TokenFilter(new CharReader(new StringSource(text))));
        TokenGroup group = tokenizer.parseSelectorGroup();
        // parseSelectorSequence indexes children of a group, so a lone selector is wrapped in a
        // new group to give both shapes the same layout.
        if (!group.isGroup()) {
            TokenGroup fakeGroup = new TokenGroup();
            fakeGroup.addChild(group);
            group = fakeGroup;
        }
        return parseSelectorSequence(group);
    }

    /**
     * Parses only a declaration block; on failure the problem is reported as fatal and an empty
     * DefaultRule bound to the context is returned.
     */
    public NestedRules parseNestedRules(String selectorText) {
        try {
            Tokenizer tokenizer = new Tokenizer(new TokenFilter(new CharReader(new StringSource(selectorText))));
            Token group = tokenizer.parseDeclarationBlock();
            return parseNestedBlock(group);
        } catch (RuntimeException cause) {
            reportFailure(cause);
            return new DefaultRule(context);
        }
    }

    public RuleFactory getRuleFactory() {
        return ruleFactory;
    }

    /**
     * Fatal path: the message and the original exception are both kept as the cause of the
     * CssParseException.
     */
    private void reportFailure(Throwable e) {
        errorHandler.fatalError(new CssParseException(e.getMessage(), e));
    }

    /**
     * Non-fatal path: only the message is copied, so the stack of the original exception is not
     * carried along.
     */
    private void reportParseException(CssException ex) {
        errorHandler.error(new CssParseException(ex.getMessage()));
    }

    private void reportIssue(String message) {
        errorHandler.error(new CssParseException(message));
    }

    private void reportInvalidCharacter(String character) {
        // Formats the offending text into the message with StringUtils.format and a single
        // argument.
        errorHandler.error(new CssParseException(StringUtils.format("The character '{0}' is not valid in the current state.", new Object[]{character})));
    }

    /**
     * Calls startStyleSheet, dispatches every top-level child of the group in order, then calls
     * endStyleSheet and returns the builder's sheet. Each child runs in its own try, so a
     * SelectorException or ValueException in one rule is reported and the following rules are
     * still parsed; other runtime exceptions escape to the entry point's catch.
     */
    private RuleList parseTokens(Token group) {
        builder.startStyleSheet();
        // An invalid root reports the character and skips all children, but the start and end
        // calls still pair up and an empty sheet is returned.
        if (!isInvalidToken(group)) {
            int size = group.getChildCount();
            for (int i = 0; i < size; i++) {
                Token token = group.getChild(i);
                try {
                    dispatchToken(token);
                } catch (SelectorException ex) {
                    reportParseException(ex);
                } catch (ValueException ex) {
                    reportParseException(ex);
                }
            }
        }
        builder.endStyleSheet();
        // The cast relies on builder being the StyleBuilder made in the constructor.
        return ((StyleBuilder) builder).getStyleSheet();
    }

    /**
     * Reads the declaration children of a block into a fresh CellRef and returns what it
     * collected; the previous handler is saved first and restored whatever happens.
     */
    private NestedRules parseNestedBlock(Token group) {
        currentHandlerType cache = currentHandler;
        CellRef collector = null;
        try {
            // only the declaration blocks are read, into a separate handler
            collector = new CellRef(context, stylesheet);
            currentHandler = collector;
            int i = 0;
            while (i < group.getChildCount()) {
                Token token = group.getChild(i++);
                // Children of any other type are passed over without a report.
                if ((109 == token.getType())) {
                    parseDeclarations(token);
                }
            }
            return collector.getResult();
        } finally {
            // Restoring in finally keeps later declarations from landing in the CellRef if parsing
            // throws.
            if (!ObjectUtils.referenceEquals(currentHandler, cache)) {
                currentHandler = cache;
            }
        }
    }

    /**
     * Routes one top-level token to its handler by type; types with no case are ignored silently,
     * while types 61, 64 and 0 are reported with the token's own text.
     */
    private void dispatchToken(Token token) {
        switch (token.getType()) {
            case 19: {
                parseCharsetRule(token);
                break;
            }

            case 105: {
                parseSelectorRule(token);
                break;
            }

            case 92: {
                parseRuleSet(token);
                break;
            }

            case 75: {
                parseMediaRule(token);
                break;
            }

            case 55: {
                parseImportRule(token);
                break;
            }

            case 27: {
                parseNamedRule(token);
                break;
            }

            case 10: {
                parseRawText(token);
                break;
            }

            case 82: {
                parseNameValueRule(token);
                break;
            }

            case 66: {
                parseNamespaceRule(token);
                break;
            }

            case 44: {
                parseGroupRule(token);
                break;
            }

            case 61:
            case 64:
                reportIssue(token.getText());
                break;

            case 0: {
                reportIssue(token.getText());
                break;
            }
        }
    }

    /**
     * Works in two passes over the children: first it collects the media queries (type 76) up to
     * the first type-105 child, then it opens the media rule and dispatches every type-105 child
     * from there on as a nested rule.
     */
    private void parseMediaRule(Token token) {
        try {
            ArrayList2<MediaQuery> media = new ArrayList2<MediaQuery>();
            int i = 0;
            while (i < token.getChildCount()) {
                Token t = token.getChild(i);
                if ((t.getType() == 76)) {
                    MediaQuery query = new Artifact().parse(t);
                    // A query that Artifact.parse returns as null is dropped from the list instead
                    // of being added.
                    if (query != null) {
                        media.addItem(query);
                    }
                }
                else if ((t.getType() == 105)) {
                    // Leaving i at the first type-105 child lets the second loop start exactly
                    // there.
                    break;
                }
                i++;
            }
            // startMedia must come before the nested rules are dispatched so they are built inside
            // the media rule; endRule then closes it.
            builder.startMedia(media);
            while (i < token.getChildCount()) {
                Token selector = token.getChild(i);
                // In the second pass, children of any other type are skipped.
                if ((selector.getType() == 105)) {
                    dispatchToken(selector);
                }
                i++;
            }
            builder.endRule();
        } catch (CssParseException ex) {
            reportParseException(ex);
        }
    }

    /**
     * Expects a name child (type 53) followed by a block child (type 109); a wrong type is
     * reported but parsing goes on with the token it found.
     */
    private void parseNamedRule(Token token) {
        if (token.getChildCount() != 0) {
            int type;
            String name;
            int index = 0;
            Token nameToken = token.getChild(index++);
            type = nameToken.getType();
            if (type != 53) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
            }
            name = nameToken.getSourceText();
            Token blockToken = token.getChild(index++);
            type = blockToken.getType();
            if (type != 109) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
            }
            try {
                // The rule is started before the handler swap so getCurrentRule returns the rule
                // just opened for this name.
                builder.startNamedRule(name);
                RuleBlock ruleBlock = (RuleBlock) ((StyleBuilder) builder).getCurrentRule();
                // Declarations of this block go to a RuleBlockHandler over that rule instead of
                // the builder.
                currentHandler = new RuleBlockHandler(ruleBlock);
                parseDeclarations(blockToken);
                builder.endRule();
            } finally {
                // Puts the builder back as the property handler even if parsing the block throws.
                if (!ObjectUtils.referenceEquals(currentHandler, builder)) {
                    currentHandler = builder;
                }
            }
        }
    }

    /**
     * Always pairs startBlockRule with endRule, so a token with no children still produces an
     * empty block rule.
     */
    private void parseGroupRule(Token token) {
        builder.startBlockRule();
        if (token.getChildCount() != 0) {
            int type;
            Token blockToken;
            int index = 0;
            blockToken = token.getChild(index++);
            type = blockToken.getType();
            // A wrong first child type is reported, and the child is still passed to
            // parseDeclarations.
            if (type != 109) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
            }
            parseDeclarations(blockToken);
        }
        builder.endRule();
    }

    /**
     * Reads an optional prefix and a value and passes them to addNamespace. With one child the
     * prefix is the empty string and that child is the value; with more, child 0 is the prefix and
     * child 1 is the value.
     */
    private void parseNameValueRule(Token token) {
        String name;
        String value;
        int index = 0;
        if (token.getChildCount() == 1) {
            name = "";
            Token t = token.getChild(index++);
            int type = t.getType();
            // Type-122 children are read through createUri; any other type is read as a string
            // from its text.
            if (type == 122) {
                value = ValueFactory.createUri(null, t).getStringValue();
            } else {
                value = ValueFactory.createString(null, t.getText()).getStringValue();
            }
        } else {
            Token t = token.getChild(index++);
            name = t.getText();
            t = token.getChild(index++);
            int type = t.getType();
            if (type == 122) {
                value = ValueFactory.createUri(null, t).getStringValue();
            } else {
                value = ValueFactory.createString(null, t.getText()).getStringValue();
            }
        }
        builder.addNamespace(name, value);
    }

    /**
     * Starts and at once ends an ident rule named from the first child's source text; the rule
     * gets no body.
     */
    private void parseNamespaceRule(Token token) {
        if (token.getChildCount() != 0) {
            int type;
            String name;
            int index = 0;
            Token nameToken = token.getChild(index++);
            type = nameToken.getType();
            if (type != 53) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
            }
            name = nameToken.getSourceText();
            builder.startIdentRule(name);
            builder.endRule();
        }
    }

    /**
     * The text passed on is cut from the token text with the fixed offsets 10 and length minus 12,
     * so it depends on the exact layout the tokenizer gives this token.
     */
    private void parseCharsetRule(Token token) {
        String str = token.getText();
        String text = StringUtils.substring(str, 10, str.length() - 12);
        builder.addCharset(text);
        builder.endRule();
    }

    /**
     * A leaf token contributes its own source text; otherwise the source texts of its children are
     * joined in order with nothing between them.
     */
    private void parseRawText(Token token) {
        TextBuilder text = new TextBuilder();
        if (token.getChildCount() == 0) {
            text.append(token.getSourceText());
        } else {
            int i = 0;
            while (i < token.getChildCount()) {
                text.append(token.getChild(i++).getSourceText());
            }
        }
        builder.addRawText(text.toString());
        builder.endRule();
    }

    /**
     * Collects media queries and a location from the token's children, checks that the import is
     * allowed at this point, starts the import rule and, when the loaded content is not empty,
     * attaches a separately parsed sheet to it.
     */
    private void parseImportRule(Token token) {
        String url = null;
        ArrayList2<MediaQuery> media = new ArrayList2<MediaQuery>();
        // GraphicsRenderer walks the token's children, given the set of types 24, 106 and 108.
        GraphicsRenderer iter = new GraphicsRenderer(token, TokenTypes.of(24, 106, 108));
        while (iter.hasNext()) {
            Token t = iter.getCurrent();
            switch (t.getType()) {
                case 76: {
                    media.addItem(new Artifact().parse(t));
                    break;
                }

                // If both a string and a type-122 child appear, whichever comes later sets url.
                case 113: {
                    url = ValueFactory.createString(null, t.getText()).getStringValue();
                    break;
                }

                case 122: {
                    url = ValueFactory.createUri(null, t).getStringValue();
                    break;
                }

                // Returning here skips startImport and endRule, so no import rule is built at all.
                case 0: {
                    reportParseException(ParseErrors.createError(token.getText()));
                    return;
                }
            }
        }
        StyleRule rules = (StyleRule) ((StyleBuilder) builder).getStyleSheet();
        // Every rule already in the sheet is checked; the first with a type other than 2 or 3 gets
        // the line reported and returns before startImport, dropping this import.
        if (rules.getCssRules().getLength() != 0) {
            // only charset and import rules may precede an import
            for (RuleItem rule : rules.getCssRules()) {
                switch (rule.getType()) {
                    case 3: {
                        break;
                    }

                    case 2: {
                        break;
                    }

                    default: {
                        reportParseException(ParseErrors.createError(StringUtils.format("Invalid @import position at line {0}.", new Object[]{Integer.valueOf(token.getLine())})));
                        return;
                    }
                }
            }
        }
        builder.startImport(url, media);
        // The location is resolved against the base URI of the environment's document and loaded
        // with default ResourceOptions.
        ResourceResult resourceResult = context.getEnvironment().getResourceLoader().load(context.getEnvironment().getDocument().getBaseUri(), url, new ResourceOptions());
        // With null or zero-length content the import rule is still started and ended, just
        // without an imported sheet.
        if (resourceResult.getContent() != null && resourceResult.getContent().length != 0) {
            ByteBuffer2 stream = new ByteBuffer2(resourceResult.getContent());
            try {
                // A new parser built with only the context parses the bytes, so the imported sheet
                // has its own builder and does not share this parser's state.
                StyleRule importRule = (StyleRule) new CssParser(context).parseSelectorStream(stream);
                StyleRule rule = importRule;
                rule.setHref(url);
                builder.setImportedStyleSheet(rule);
            } finally {
                // The buffer is disposed in finally, so it is released even when parsing the
                // imported sheet throws.
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        builder.endRule();
    }

    /**
     * Builds a rule set whose type-53 and type-98 children are folded one after another into a
     * single Term, while type-109 children are parsed as declarations as soon as they are met.
     */
    private void parseRuleSet(Token token) {
        builder.startRuleSet();
        int index = 0;
        Term selector = null;
        while (index < token.getChildCount()) {
            Token t = token.getChild(index++);
            switch (t.getType()) {
                case 53: {
                    selector = parseTermNode(t, selector);
                    break;
                }

                case 98: {
                    selector = parseTermNode(t, selector);
                    break;
                }

                case 109: {
                    parseDeclarations(t);
                    break;
                }

                default: {
                    reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
                    break;
                }
            }
        }
        // setSelectors is only called when at least one selector child was seen, and always after
        // the loop, so it follows any declarations already parsed.
        if (selector != null) {
            builder.setSelectors(new Selector[]{selector});
        }
        builder.endRule();
    }

    /**
     * Builds a style rule from child 0 as the first selector group, then walks the rest until a
     * block child is found, folding combinators into the current selector and starting a new
     * selector at each type-107 child.
     */
    private void parseSelectorRule(Token token) {
        int index = 0;
        Term primary = null;
        ArrayList2<Term> selectors = new ArrayList2<Term>();
        primary = parseTermGroup(token.getChild(index++));
        boolean declarations = false;
        Token block = null;
        // Child 1 is read before any count check, so the token is expected to carry at least one
        // child after the first group.
        do {
            Token t = token.getChild(index);
            switch (t.getType()) {
                case 20: {
                    // Each combinator case reads the following child with ++index, so the
                    // combinator and its right-hand group are used up together.
                    primary = selectorFactory.combine(primary, parseTermGroup(token.getChild(++index)));
                    break;
                }

                case 32: {
                    primary = selectorFactory.combineSelectors((Selector) primary, (Selector) parseTermGroup(token.getChild(++index)));
                    break;
                }

                case 5: {
                    primary = selectorFactory.joinSelectors((Selector) primary, (Selector) parseTermGroup(token.getChild(++index)));
                    break;
                }

                case 97: {
                    primary = selectorFactory.join(primary, parseTermGroup(token.getChild(++index)));
                    break;
                }

                // Marks the block and ends the loop; the declarations are parsed only after the
                // selectors are set.
                case 109: {
                    declarations = true;
                    block = t;
                    break;
                }

                // The finished selector is stored and the type-107 child itself is read as the
                // next group.
                case 107: {
                    selectors.addItem(primary);
                    primary = parseTermGroup(t);
                    break;
                }

                case 0:
                case 64:
                    throw new SelectorException(t.getText());
            }
        } while (++index < token.getChildCount() && !declarations);
        // The last selector is added after the loop, so for two groups joined by a type-107 child
        // the array holds two selectors.
        builder.startStyleRule();
        selectors.addItem(primary);
        builder.setSelectors((Selector[]) selectors.toArray(new Selector[0]));
        if (declarations) {
            parseDeclarations(block);
        }
        builder.endRule();
    }

    /**
     * Same combinator walk as parseSelectorRule but for a selector-only group; it builds no rule
     * and returns the resulting selector.
     */
    private Selector parseSelectorSequence(Token group) {
        boolean declarations = false;
        int index = 0;
        Term selector = parseTermGroup(group.getChild(index++));
        // A single child needs no combinator walk.
        if (index >= group.getChildCount()) {
            return selector;
        }
        do {
            Token t = group.getChild(index);
            switch (t.getType()) {
                case 20: {
                    selector = selectorFactory.combine(selector, parseTermGroup(group.getChild(++index)));
                    break;
                }

                case 32: {
                    selector = selectorFactory.combineSelectors((Selector) selector, (Selector) parseTermGroup(group.getChild(++index)));
                    break;
                }

                case 5: {
                    selector = selectorFactory.joinSelectors((Selector) selector, (Selector) parseTermGroup(group.getChild(++index)));
                    break;
                }

                case 97: {
                    selector = selectorFactory.join(selector, parseTermGroup(group.getChild(++index)));
                    break;
                }

                // A block only stops the loop here; its declarations are not read.
                case 109: {
                    declarations = true;
                    break;
                }

                case 107: {
                    selector = parseTermGroup(t);
                    break;
                }

                case 0:
                case 64:
                    throw new SelectorException(t.getText());
            }
        } while (++index < group.getChildCount() && !declarations);
        return selector;
    }

    /**
     * Each type-31 child is parsed as one declaration; other types are reported and skipped, while
     * a type-0 child is reported and ends the whole block.
     */
    private void parseDeclarations(Token token) {
        int i = 0;
        int length = token.getChildCount();
        while (i < length) {
            Token t = token.getChild(i);
            if ((t.getType() == 0)) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{t.getText()}));
                return;
            }
            if ((t.getType() != 31)) {
                reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[t.getType()]}));
            } else {
                parseDeclaration(t);
            }
            i++;
        }
    }

    /**
     * Expects an optional type-126 child, then an optional type-41 marker, then a type-53 name,
     * then a type-125 value group; anything else is reported and the declaration is dropped.
     */
    private void parseDeclaration(Token token) {
        if (token.getChildCount() <= 1) {
            reportIssue("Invalid property declaration.");
            return;
        }
        int i = 0;
        Token t = token.getChild(i);
        if ((t.getType() == 126)) {
            // A leading type-126 child is stepped over.
            t = token.getChild(++i);
        }
        String value;
        boolean isImportant = false;
        if ((t.getType() == 41)) {
            // The marker word is compared in lower case, so "IMPORTANT" is accepted too; any other
            // word reports the word as written and drops the declaration.
            value = StringUtils.toLower(t.getChild(0).getText());
            if ((!("important".equals(value)))) {
                reportIssue(StringUtils.format("Undefined rule !'" + "{0}" + "'", new Object[]{t.getChild(0).getText()}));
                return;
            }
            isImportant = true;
            t = token.getChild(++i);
        }
        if ((t.getType() == 53)) {
            String name = null;
            // The property name is the unescaped identifier text, not the raw token text.
            name = ((SetFontNameOp) ((TokenGroup) t).getElement()).getUnescapedText();
            t = token.getChild(++i);
            if ((t.getType() == 125)) {
                int j = 0;
                try {
                    Declaration node = null;
                    while (j < t.getChildCount()) {
                        // Each value node is linked to the one before it, so after the loop node
                        // is the last in the chain.
                        node = parseValueNode(t.getChild(j++), node);
                    }
                    // Rewinds to the head of the chain when there is more than one value; a single
                    // value is already its own head.
                    if (node != null && (node.getPrevious() != null)) {
                        node = node.getFirst();
                    }
                    // One-element arrays act as out parameters for tryResolve; when it reports
                    // success, the name it resolved replaces the written one.
                    Unit[] unit = {null};
                    String[] resolvedName = {null};
                    boolean resolved = FieldNode.tryResolve(name, unit, resolvedName);
                    if (resolved) {
                        name = resolvedName[0];
                    }
                    currentHandler.setProperty(name, node, isImportant);
                } catch (SelectorException ex) {
                    throw ex;
                } catch (CssParseException ex) {
                    reportParseException(ex);
                }
                return;
            }
            reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[token.getType()]}));
        } else {
            reportIssue(StringUtils.format("Unexpected token type '{0}'.", new Object[]{Tokenizer.tokenNames[t.getType()]}));
        }
    }

    /**
     * Turns one value token into a Declaration linked after prev and returns it; callers chain
     * calls by feeding each result in as the next prev.
     */
    private Declaration parseValueNode(Token token, Declaration prev) {
        Element element = ((TokenGroup) token).getElement();
        // A token without an element is reported through ParseErrors.unexpectedToken as an
        // exception.
        if (element == null) {
            throw ParseErrors.unexpectedToken(token.getType(), token.getText());
        }
        // Unescaped text is used when the element provides it; otherwise the element's plain text
        // is used.
        SetFontNameOp fontInfo = CssUtils.tryCast(element, SetFontNameOp.class);
        String string;
        if (fontInfo != null) {
            string = fontInfo.getUnescapedText();
        } else {
            string = element.getText();
        }
        Declaration value = null;
        switch (token.getType()) {
            // These three types all go through createDimension, which reads the token itself
            // rather than the prepared string.
            case 87:
            case 95:
            case 33: {
                value = ValueFactory.createDimension(prev, token);
                break;
            }

            case 96: {
                value = ValueFactory.createPrimitive(prev, (short) 1, string);
                break;
            }

            case 77: {
                value = ValueFactory.createPrimitive(prev, (short) 2, string);
                break;
            }

            case 53: {
                // Both checks must hold: the raw token text is exactly 7 characters and the
                // prepared string equals the keyword; otherwise the word becomes an ordinary
                // identifier.
                if (token.getText().length() == 7 && "inherit".equals(string)) {
                    value = ValueFactory.createPrimitive(prev, (short) 12, "inherit");
                } else if (token.getText().length() == 7 && "initial".equals(string)) {
                    value = ValueFactory.createPrimitive(prev, (short) 51, "initial");
                } else {
                    value = ValueFactory.createIdentifier(prev, string);
                }
                break;
            }

            case 122: {
                value = ValueFactory.createUri(prev, token);
                break;
            }

            case 113: {
                value = ValueFactory.createString(prev, string);
                break;
            }

            case 50: {
                value = ValueFactory.createHash(prev, token);
                break;
            }

            case 111: {
                value = ValueFactory.createPrimitive(prev, (short) 4, string);
                break;
            }

            // A separator becomes its own primitive in the chain, so comma-separated values stay
            // in order between the other nodes.
            case 24: {
                value = ValueFactory.createPrimitive(prev, (short) 0, ",");
                break;
            }

            case 46: {
                value = parseFunctionValue(token, prev);
                break;
            }

            // Builds the argument chain of a type-71 token and wraps it with createTokenFunction;
            // children of types 24 and 106 are skipped.
            case 71: {
                Declaration angle = null;
                int i = 0;
                while (i < token.getChildCount()) {
                    Token t = token.getChild(i);
                    // The texts are appended with nothing between them, and i is left on the
                    // separator so the ++i below steps past it; if no type-24 child follows, no
                    // value is made from those words.
                    if ((i == 0 && "to".equals(t.getText()))) {
                        // the words up to the first comma form a single value
                        TextBuilder angleText = new TextBuilder();
                        while (i < token.getChildCount()) {
                            Token textToken = token.getChild(i);
                            if (textToken.getType() == 24) {
                                angle = ValueFactory.createPrimitive(prev, (short) 47, angleText.toString());
                                break;
                            }
                            angleText.append(textToken.getText());
                            ++i;
                        }
                    } else if (t.getType() != 24 && t.getType() != 106) {
                        angle = parseValueNode(t, angle);
                    }
                    ++i;
                }
                // The wrapped argument is the head of the chain, or null when no child produced a
                // value.
                value = ValueFactory.createTokenFunction(prev, token, angle == null ? null : angle.getFirst());
                break;
            }

            // A type-0 token becomes a SelectorException so it travels past the CssParseException
            // catch in parseDeclaration; other unknown types become unexpected-token errors.
            default: {
                if (token.getType() == 0) {
                    throw new SelectorException(token.getText());
                }
                throw ParseErrors.unexpectedToken(token.getType(), token.getText());
            }
        }
        return value;
    }

    /**
     * Parses the optional argument block from child 0, then matches the function text letter by
     * letter without regard to case. For example, "RGBA(" matches R, G, B, A and then the opening
     * bracket, giving kind 50; "rgb(" gives 27, "rect(" gives 38, and any other text becomes a
     * named function carrying the same arguments.
     */
    private Declaration parseFunctionValue(Token token, Declaration prev) {
        String function = token.getText();
        Declaration args = null;
        if (token.getChildCount() != 0) {
            args = parseBlockValue(token.getChild(0));
        }
        switch (function.charAt(0)) {
            case 'r':
            case 'R': {
                switch (function.charAt(1)) {
                    case 'g':
                    case 'G': {
                        switch (function.charAt(2)) {
                            case 'b':
                            case 'B': {
                                switch (function.charAt(3)) {
                                    case '(': {
                                        return ValueFactory.createFunction(prev, (short) 27, args);
                                    }

                                    case 'a':
                                    case 'A': {
                                        switch (function.charAt(4)) {
                                            case '(': {
                                                return ValueFactory.createFunction(prev, (short) 50, args);
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }

                    case 'e':
                    case 'E': {
                        switch (function.charAt(2)) {
                            case 'c':
                            case 'C': {
                                switch (function.charAt(3)) {
                                    case 't':
                                    case 'T': {
                                        switch (function.charAt(4)) {
                                            case '(': {
                                                return ValueFactory.createFunction(prev, (short) 38, args);
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return ValueFactory.createNamedFunction(prev, function, args);
    }

    /**
     * The argument block must be of type 125; its children are chained through parseValueNode and
     * the head is returned, or null for an empty block.
     */
    private Declaration parseBlockValue(Token token) {
        if ((token.getType() != 125)) {
            throw ParseErrors.unexpectedToken(token.getType(), token.getText());
        }
        int i = 0;
        Declaration previous = null;
        while (i < token.getChildCount()) {
            previous = parseValueNode(token.getChild(i++), previous);
        }
        if (previous != null) {
            return previous.getFirst();
        }
        return null;
    }

    /**
     * Folds the children from index to the end into one Term, starting from no selector;
     * parseTermNode reads child index with no count check.
     */
    private Term parseTermRange(Token token, int index) {
        Term term = parseTermNode(token.getChild(index++), (Term) null);
        while (index < token.getChildCount()) {
            term = parseTermNode(token.getChild(index++), term);
        }
        return term;
    }

    /**
     * Folds all children of a selector group into one Term; a type-0 group is thrown as a
     * ValueException, and child 0 is read with no count check.
     */
    private Term parseTermGroup(Token token) {
        if ((token.getType() == 0)) {
            throw new ValueException(token.getText());
        }
        Term result;
        result = parseTermNode(token.getChild(0), (Term) null);
        if (token.getChildCount() == 1) {
            return result;
        }
        int i = 1;
        while (i < token.getChildCount()) {
            result = parseTermNode(token.getChild(i++), result);
        }
        return result;
    }

    /**
     * Builds one selector part from token and merges it into selector. Type, universal and
     * pseudo-element parts are appended as new terms, while class, id, attribute and pseudo-class
     * parts are added as simple selectors; a token of any other type leaves selector unchanged.
     */
    private Term parseTermNode(Token token, Term selector) {
        Term set = null;
        NullValueNode primitive = null;
        switch (token.getType()) {
            case 53: {
                // An unqualified type selector carries a null namespace.
                String name = SetFontNameOp.readIdentifier(token);
                set = selectorFactory.createTypeSelector(null, name);
                break;
            }

            case 35: {
                int cursor = 0;
                Token nameToken = token.getChild(cursor++);
                String namespace = null;
                if ((nameToken.getType() == 86)) {
                    String nspref = null;
                    // A namespace child with no children gives the empty prefix, which is kept
                    // apart from the null used when no namespace child is present.
                    if (nameToken.getChildCount() == 0) {
                        nspref = "";
                    } else {
                        nspref = SetFontNameOp.readIdentifier(nameToken.getChild(0));
                    }
                    namespace = nspref;
                    nameToken = token.getChild(cursor++);
                }
                // A type-8 name child makes a universal selector in the given namespace instead of
                // a named type.
                if ((nameToken.getType() == 8)) {
                    set = selectorFactory.createUniversal(namespace);
                } else {
                    String tagName = SetFontNameOp.readIdentifier(nameToken);
                    set = selectorFactory.createTypeSelector(namespace, tagName);
                }
                break;
            }

            case 22: {
                String className = SetFontNameOp.readClassName(token);
                primitive = pseudoClassFactory.createClass(null, className);
                break;
            }

            case 50: {
                String id = SetFontNameOp.readHash(token);
                primitive = pseudoClassFactory.createId(null, id);
                break;
            }

            case 98: {
                // a pseudo token without children takes over the siblings that follow it
                if (token.getChildCount() == 0) {
                    // Siblings are removed at the same index until none remain, so for a parent
                    // with children [A, P, B, C] and P at index 1, P ends with [B, C] and the
                    // parent with [A, P]; callers that re-read getChildCount then stop after P.
                    int idx = token.getChildIndex() + 1;
                    Token newPseudoFunction = token.getParent();
                    while (idx < newPseudoFunction.getChildCount()) {
                        Token n = newPseudoFunction.getChild(idx);
                        newPseudoFunction.removeChild(idx);
                        token.addChild(n);
                    }
                }
                int nameIdx = 0;
                // A leading type-126 child is stepped over to reach the name.
                if ((token.getChild(nameIdx).getType() == 126)) {
                    nameIdx++;
                }
                String pseudoClassName = token.getChild(nameIdx).getText();
                Unit[] unit = {null};
                String[] resolvedName = {null};
                // As for property names, a successful tryResolve replaces the written pseudo-class
                // name.
                boolean resolved = FieldNode.tryResolve(pseudoClassName, unit, resolvedName);
                if (resolved) {
                    pseudoClassName = resolvedName[0];
                }
                nameIdx++;
                // The width of the token picks the switch: a width of 1 or 2 selects that case,
                // and any other width, such as 0 or 5, falls back to 1.
                int pseudoTokenLength = token.getStopIndex() - token.getStartIndex();
                int pseudoCode = (pseudoTokenLength >= 1 && pseudoTokenLength <= 2) ? pseudoTokenLength : 1;
                switch (pseudoCode) {
                    case 1: {
                        // The case label is the index that pseudoClassNames.indexOf returns for
                        // the lowercased name.
                        switch (pseudoClassNames.indexOf(StringUtils.toLower(pseudoClassName))) {
                            case 0: {
                                primitive = pseudoClassFactory.createFirstChild();
                                break;
                            }

                            case 1: {
                                primitive = pseudoClassFactory.createLastChild();
                                break;
                            }

                            case 2: {
                                primitive = pseudoClassFactory.createOnlyChild();
                                break;
                            }

                            case 3: {
                                primitive = pseudoClassFactory.createFirstOfType();
                                break;
                            }

                            case 4: {
                                primitive = pseudoClassFactory.createLastOfType();
                                break;
                            }

                            case 5: {
                                primitive = pseudoClassFactory.createOnlyOfType();
                                break;
                            }

                            case 6: {
                                primitive = pseudoClassFactory.createRoot();
                                break;
                            }

                            case 7: {
                                // The nth pseudo-classes take the text after the name, turned into
                                // a ValueKind by joinTokenText.
                                primitive = pseudoClassFactory.createNthChild(joinTokenText(token));
                                break;
                            }

                            case 8: {
                                primitive = pseudoClassFactory.createNthLastChild(joinTokenText(token));
                                break;
                            }

                            case 9: {
                                primitive = pseudoClassFactory.createNthOfType(joinTokenText(token));
                                break;
                            }

                            case 10: {
                                primitive = pseudoClassFactory.createNthLastOfType(joinTokenText(token));
                                break;
                            }

                            case 11: {
                                // Collects every child text from index 1, skipping type-24
                                // separators, as the list of languages.
                                List<String> values = new ArrayList2<String>();
                                int k = 1;
                                while (k < token.getChildCount()) {
                                    Token t = token.getChild(k++);
                                    if ((t.getType() == 24)) {
                                        continue;
                                    }
                                    values.addItem(t.getText());
                                }
                                primitive = pseudoClassFactory.createLang(values);
                                break;
                            }

                            case 12: {
                                // The argument is built from the children after the name; some
                                // argument kinds, and a function term whose argument is a
                                // ListValue, are thrown as ValueException with the pseudo-class
                                // text.
                                Term argument = parseTermRange(token, nameIdx);
                                primitive = pseudoClassFactory.createNot(argument);
                                if (argument.getKind() == 9) {
                                    throw new ValueException(primitive.getText());
                                }
                                if ((argument.getKind() == 0)) {
                                    FunctionTerm node = (FunctionTerm) argument;
                                    if (CssUtils.isInstance(node.getArgument(), ListValue.class)) {
                                        throw new ValueException(primitive.getText());
                                    }
                                }
                                break;
                            }

                            case 13: {
                                primitive = pseudoClassFactory.createEnabled();
                                break;
                            }

                            case 14: {
                                primitive = pseudoClassFactory.createDisabled();
                                break;
                            }

                            case 15: {
                                primitive = pseudoClassFactory.createChecked();
                                break;
                            }

                            case 16: {
                                primitive = pseudoClassFactory.createIndeterminate();
                                break;
                            }

                            case 17: {
                                primitive = pseudoClassFactory.createValid();
                                break;
                            }

                            case 18: {
                                primitive = pseudoClassFactory.createInvalid();
                                break;
                            }

                            case 19: {
                                primitive = pseudoClassFactory.createRequired();
                                break;
                            }

                            case 20: {
                                primitive = pseudoClassFactory.createOptional();
                                break;
                            }

                            case 21: {
                                primitive = pseudoClassFactory.createInRange();
                                break;
                            }

                            case 22: {
                                primitive = pseudoClassFactory.createOutOfRange();
                                break;
                            }

                            case 23: {
                                primitive = pseudoClassFactory.createReadOnly();
                                break;
                            }

                            case 24: {
                                primitive = pseudoClassFactory.createReadWrite();
                                break;
                            }

                            case 25: {
                                // Uses the child that follows the name as the argument.
                                primitive = pseudoClassFactory.createDir(token.getChild(nameIdx).getText());
                                break;
                            }

                            case 26: {
                                primitive = pseudoClassFactory.createEmpty();
                                break;
                            }

                            case 27: {
                                primitive = pseudoClassFactory.createLink();
                                break;
                            }

                            // These names build a pseudo-element term, the same result as any name
                            // missing from the list.
                            case 28:
                            case 29:
                            case 30:
                            case 31: {
                                set = selectorFactory.createPseudoElement(null, pseudoClassName);
                                break;
                            }

                            default: {
                                set = selectorFactory.createPseudoElement(null, pseudoClassName);
                                break;
                            }
                        }
                        break;
                    }

                    case 2: {
                        // In the width-2 branch every known name becomes a pseudo-element except
                        // position 11, which throws a ValueException with the name.
                        switch (pseudoClassNames.indexOf(StringUtils.toLower(pseudoClassName))) {
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35: {
                                set = selectorFactory.createPseudoElement(null, pseudoClassName);
                                break;
                            }

                            case 11: {
                                throw new ValueException(pseudoClassName);
                            }

                            default: {
                                set = selectorFactory.createPseudoElement(null, pseudoClassName);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }

            case 11: {
                primitive = parseAttributeSelector(token);
                break;
            }
        }
        // A standalone term is returned as is or appended to an existing selector, so "div" after
        // ".a" becomes a new term in the chain.
        if (set != null) {
            if (selector == null) {
                return set;
            }
            return selectorFactory.appendSelector(selector, set);
        }
        if (primitive != null) {
            // A simple part with no selector to join gets a new empty selector to hold it.
            if (selector == null) {
                selector = selectorFactory.createEmptySelector();
            }
            return selectorFactory.addSimpleSelector(selector, primitive);
        }
        return selector;
    }

    /**
     * Reads an attribute selector from children laid out as an optional namespace, a name, then
     * either nothing or exactly an operator and a value. For [ns, name, op, value], j is 1, the
     * count is 4 and j equals count minus 3, so the operator type picks the matcher.
     */
    private NullValueNode parseAttributeSelector(Token mainNode) {
        String namespace = null;
        int j = 0;
        // A namespace child with no children gives StringUtils.EMPTY; otherwise its first child's
        // text is the prefix.
        if ((mainNode.getChild(j).getType() == 86)) {
            namespace = ((mainNode.getChild(j).getChildCount() == 0)) ? StringUtils.EMPTY : mainNode.getChild(j).getChild(0).getText();
            j++;
        }
        String id = mainNode.getChild(j).getText();
        // A name with nothing after it makes a presence test with no value.
        if ((j == mainNode.getChildCount() - 1)) {
            return pseudoClassFactory.createAttribute(namespace, id);
        }
        // Any other layout, such as a name followed by an operator alone, is rejected with the
        // selector's source text.
        if ((j != mainNode.getChildCount() - 3)) {
            throw new SelectorException(mainNode.getSourceText());
        }
        // The value text is read through createString, the same path used for string values in
        // declarations.
        String value = ValueFactory.createString(null, mainNode.getChild(j + 2).getText()).getStringValue();
        int c;
        c = mainNode.getChild(j + 1).getType();
        switch (c) {
            case 37: {
                return pseudoClassFactory.createAttributeEquals(namespace, id, value);
            }

            case 57: {
                return pseudoClassFactory.createAttributeIncludes(namespace, id, value);
            }

            case 30: {
                return pseudoClassFactory.createAttributeDashMatch(namespace, id, value);
            }

            case 112: {
                return pseudoClassFactory.createAttributeStartsWith(namespace, id, value);
            }

            case 26: {
                return pseudoClassFactory.createAttributeContains(namespace, id, value);
            }

            case 36: {
                return pseudoClassFactory.createAttributeEndsWith(namespace, id, value);
            }
        }
        // An operator type with no case is reported as an unexpected node.
        throw ParseErrors.unexpectedNode(mainNode.getChild(j + 1));
    }

    /**
     * With exactly two children the second child's text is parsed as the argument; with more,
     * every child from index 1 is appended through appendObject before parsing.
     */
    private static ValueKind joinTokenText(Token token) {
        if (token.getChildCount() == 2) {
            return ValueKind.parse(token.getChild(1).getText());
        }
        int i = 1;
        TextBuilder sb = new TextBuilder();
        while (i < token.getChildCount()) {
            sb.appendObject(token.getChild(i++));
        }
        return ValueKind.parse(sb.toString());
    }

    /**
     * Only a type-65 root counts as invalid; it is reported as a bad character so parseTokens can
     * skip its children.
     */
    private boolean isInvalidToken(Token token) {
        if ((token.getType() == 65)) {
            reportInvalidCharacter(token.getText());
            return true;
        }
        return false;
    }
}
