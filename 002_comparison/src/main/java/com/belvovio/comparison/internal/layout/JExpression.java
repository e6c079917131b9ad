/*
 * Parses one script expression string into a tree of JNode operands and children, and evaluates it
 * through that tree. The constructor walks the text one character at a time, collecting identifier
 * text and operator characters in two buffers; addVariable turns each finished identifier into a
 * node whose kind is picked from fixed comma-wrapped name lists, addOperator and addOperatorTokens
 * append operator literals, and parseArguments builds nested JExpressions for bracketed or
 * comma-separated text. An OperandStack, passed around in one-element arrays, holds the node that
 * new tokens attach to, starting with root, so the order of pushes and pops decides the tree's
 * shape. execute delegates to root, and the static applyOperator computes one operator step on a
 * left and a right value.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.ArrayHelper;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.CharUtils;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.CssParser;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.FloatHelper;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.JsNumber;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.JsType;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.MathUtil;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.StringUtils;
import com.belvovio.comparison.internal.common.api.pdf.engine.system.util.TypeHelper;
import com.belvovio.comparison.internal.common.api.pdf.engine.collections.OperandStack;
import com.belvovio.comparison.internal.common.api.pdf.engine.collections.ValueList;
import com.belvovio.comparison.internal.common.api.pdf.engine.support.CssUtils;
import com.belvovio.comparison.internal.common.api.pdf.engine.support.FontStyleSet;

/**
 * An expression node whose parse result hangs under root; the static helpers below also serve
 * other callers, since isBlock, isOperator, stripQuotes, splitTopLevel and applyOperator are
 * public.
 */
public class JExpression extends JNode
{
    /**
     * Bottom of the operand stack while parsing and the node evaluated by execute; every token
     * parsed at the top level ends up in its operands or children.
     */
    public JVariable root = new JVariable("", 0);
    
    /**
     * Every entry is wrapped in commas so a test for ",x," matches exactly one whole operator and
     * never a fragment of a longer one; single characters found this way are what the constructor
     * treats as operator characters.
     */
    private static String operators = ",===,!==,>>>,<<,>>,++,--,==,+=,-=,*=,/=,%=,!=,&&,||,>=,<=,-,+,*,/,<,>,=,~,%,&,|,!,^,";
    /**
     * Checked with the same ",x," pattern in addOperatorTokens to decide whether the parsed text
     * contains a comparison.
     */
    private static String comparisonOperators = ",===,!==,&&,||,==,!=,>=,<=,<,>,instanceof,";
    /**
     * Filled once in the static block from the comparison list; used both to split argument text
     * into sides and to detect comparisons in containsOperator.
     */
    private static String[] comparisonTokens;
    /**
     * Substrings whose presence makes isOperator treat a piece of argument text as a nested
     * expression rather than a plain name.
     */
    private static String[] operatorTokens = { "+", "-", "/", "*", "<", ">", "%", "&", "|", "!", "^", "~", "<<", ">>", ">>>", "(", ")", "[", "]" };
    /**
     * Starts false in both constructors and is only ever set to true, by addOperatorTokens when it
     * meets a comparison operator.
     */
    private boolean inComparison;
    /**
     * Split per instance from operators, keeping the list order, so that longer operators such as
     * === come before == and = when addOperatorTokens splits a run of operator characters.
     */
    private String[] operatorNames;
    /**
     * Starts as an empty array and is filled lazily the first time isOperator reaches its end;
     * nothing in this class reads it for a result.
     */
    private static String[] builtinNames;
    /**
     * This and the following name lists are comma-wrapped strings tested with ",name,", and the
     * list a name falls in decides which node type addVariable builds for it.
     */
    private static String collectionNames;
    private static String unnamedArgs;
    private static String propertyNames;
    private static String unnamedProps;
    private static String mapTypeNames;
    private static String unnamedTypes;
    /**
     * Names in this list, or in mapApiNames, make addVariable build a FunctionCall and keep the
     * constructor from treating a following parenthesis as a JsCallExpression.
     */
    private static String builtinObjectNames;
    private static String mapApiNames;
    /**
     * Names here become JsNodeReference nodes in addVariable, with Object renamed to the empty
     * string.
     */
    private static String globalObjectNames;
    /**
     * Lookup table whose position order gives the case numbers in applyOperator's switch.
     */
    private static final FontStyleSet operatorTable;
    
    /**
     * Sets up an empty expression: only the flag and the split operator list are initialised, and
     * root stays an empty JVariable.
     */
    public JExpression() {
        this.inComparison = false;
        this.operatorNames = StringUtils.split(JExpression.operators, new char[] { ',' }, (short) 1);
    }
    
    /**
     * Accepts only the ten ASCII digits, not other Unicode digits; the constructor uses it to spot
     * an exponent e right after a number.
     */
    private static boolean isDigit(final char n) {
        for (int i = 0; i < "1234567890".length(); ++i) {
            if (n == "1234567890".charAt(i)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds the tree for expression by scanning it once; array is passed through to node lookups,
     * and array2 and array3 are the scope arguments handed on to ScriptParser.findVariable and
     * addContainerVariable.
     */
    public JExpression(final HtmlNode[] array, final String expression, final JNode[] array2, final JNode[] array3) {
        this.inComparison = false;
        this.operatorNames = StringUtils.split(JExpression.operators, new char[] { ',' }, (short) 1);
        ScriptParser.doNothing(StringUtils.concatAll(new String[] { "   Add JExpression: ", expression }));
        this.expression = StringUtils.trim(expression);
        String s = this.expression;
        // The character after return must not be an identifier part, so a name such as returnValue
        // is kept whole while "return x" loses its keyword.
        if (StringUtils.startsWith(s, "return") && (s.length() == "return".length() || !Character.isJavaIdentifierPart(s.charAt("return".length())))) {
            this.returnStatement = true;
            s = StringUtils.removeRange(s, 0, "return".length());
        }
        // Becomes the last addVariable argument; with a return statement it is false, so unknown
        // names are not registered through ScriptParser.addContainerVariable.
        boolean b = true;
        if (this.returnStatement) {
            b = false;
        }
        int n = 0;
        // The stack is rebound after each helper call because the helpers receive it in a
        // one-element array and hand back whatever it holds afterwards.
        OperandStack operandStack = new OperandStack();
        operandStack.push(this.root);
        // s2 gathers the current identifier or number text and s3 the current run of operator
        // characters; each is flushed into the tree and emptied when the other kind of character
        // arrives.
        String s2 = "";
        String s3 = "";
        for (int n2 = 0; n2 < s.length(); ++n2) {
            // An operator character ends any identifier in progress, so it is turned into a node
            // before the operator text starts to collect.
            if (StringUtils.contains(JExpression.operators, StringUtils.concatAll(new Object[] { ",", s.charAt(n2), "," })) && StringUtils.trim(s2).length() > 0) {
                final String[] array4 = { s2 };
                final OperandStack[] array5 = { operandStack };
                addVariable(array, array4, array5, array2, array3, new JNode[] { null }, false, false, false, false, false, b);
                s2 = array4[0];
                operandStack = array5[0];
            }
            // A non-operator character ends an operator run; the run is flushed before this
            // character is handled so operators sit between their operands in order.
            if (!StringUtils.contains(JExpression.operators, StringUtils.concatAll(new Object[] { ",", s.charAt(n2), "," })) && s3.length() > 0) {
                if (s.charAt(n2) == '<' && s.charAt(n2 + 1) == '<' || s.charAt(n2) == '>' && s.charAt(n2 + 1) == '>') {
                    continue;
                }
                // Logical && and || regroup the operands built so far into a left side, while any
                // other run is split into separate operator literals on the current node.
                if ("&&".equals(s3) || "||".equals(s3)) {
                    final String[] array6 = { s3 };
                    addOperator(array6, operandStack);
                    s3 = array6[0];
                }
                else {
                    final String[] array7 = { s3 };
                    addOperatorTokens(array7, operandStack, array2);
                    s3 = array7[0];
                }
            }
            // A slash is read as the start of a regular expression literal followed by .test(...)
            // or .exec(...); the code takes the positions of the last dot and the last slash in
            // the text before that method name.
            if ("/".equals(StringUtils.toLowerCase(CharUtils.asString(s.charAt(n2))))) {
                // regular expression literal: /pattern/flags.test(...) or .exec(...)
                final String[] split = StringUtils.split(s, new String[] { "test", "exec" }, 0);
                final int lastIndex = split[0].lastIndexOf('.');
                final int lastIndex2 = split[0].lastIndexOf('/');
                // Worked trace for "/ab+/g.test(x)": the last dot is at 6 and the last slash at 4,
                // so the pattern is 3 characters from 1, "ab+", and the flags are 1 character from
                // 5, "g"; the parenthesis at 11 and its close at 13 give method "test" and
                // argument text "x".
                final String substring = StringUtils.substring(s, n2 + 1, lastIndex2 - 1);
                final String substring2 = StringUtils.substring(s, lastIndex2 + 1, lastIndex - lastIndex2 - 1);
                final int n3 = StringUtils.indexOf(s, '(', lastIndex + 1);
                final int lastIndex3 = StringUtils.indexOf(s, ')', n3);
                final String substring3 = StringUtils.substring(s, lastIndex + 1, n3 - lastIndex - 1);
                final String substring4 = StringUtils.substring(s, n3 + 1, lastIndex3 - n3 - 1);
                final String[] array10 = { "RegExp" };
                final OperandStack[] array8 = { operandStack };
                final JNode[] array9 = { null };
                // RegExp is in globalObjectNames, so addVariable makes it a JsNodeReference and
                // pushes it, which lets the following lines read it back with peek.
                addVariable(array, array10, array8, array2, array3, array9, false, false, false, false, false, b);
                operandStack = array8[0];
                final JNode n4 = (JNode) operandStack.peek();
                // The pattern and flags are attached as string-valued JVariable children of the
                // RegExp reference, in that order.
                final JVariable variable = new JVariable("pattern", 0);
                variable.isString = true;
                variable.rawText = substring;
                n4.children.addItem(n4.children.size(), variable);
                final JVariable variable3 = new JVariable("flags", 0);
                variable3.isString = true;
                variable3.rawText = substring2;
                n4.children.addItem(n4.children.size(), variable3);
                array10[0] = substring3;
                array8[0] = operandStack;
                array9[0] = null;
                // With the fifth flag set, addVariable skips the name-list checks and makes the
                // method name a FunctionCall under the RegExp reference, whose arguments are then
                // parsed as children.
                addVariable(array, array10, array8, array2, array3, array9, false, true, false, false, true, b);
                s2 = array10[0];
                operandStack = array8[0];
                final int[] array11 = { n };
                array8[0] = operandStack;
                parseArguments(array, array11, substring4, array8, array2, array3, false, true);
                n = array11[0];
                operandStack = array8[0];
                // Jumping to the closing parenthesis means the loop's increment resumes just past
                // the method call.
                n2 = lastIndex3;
            }
            else if (StringUtils.indexOf(s, "new Object", n2) == n2) {
                n2 += "new Object".length() - 1;
                final String[] array14 = { s2 };
                final OperandStack[] array12 = { operandStack };
                final JNode[] array13 = { null };
                addVariable(array, array14, array12, array2, array3, array13, false, false, false, false, false, b);
                operandStack = array12[0];
                array14[0] = "Object";
                array12[0] = operandStack;
                array13[0] = null;
                addVariable(array, array14, array12, array2, array3, array13, false, false, false, false, false, b);
                s2 = array14[0];
                operandStack = array12[0];
            }
            else if ("e".equals(StringUtils.toLowerCase(CharUtils.asString(s.charAt(n2)))) && n2 > 0 && isDigit(s.charAt(n2 - 1))) {
                final String[] array15 = { s2 };
                final OperandStack[] array16 = { operandStack };
                addVariable(array, array15, array16, array2, array3, new JNode[] { null }, false, false, false, false, false, b);
                s2 = array15[0];
                operandStack = array16[0];
                String string = StringUtils.concat(s3, CharUtils.asString(s.charAt(n2)));
                // A sign directly after the e is taken into the same token, giving e- or e+, and
                // the index skips past it.
                if (s.charAt(n2 + 1) == '-' || s.charAt(n2 + 1) == '+') {
                    string = StringUtils.concat(string, CharUtils.asString(s.charAt(n2 + 1)));
                    ++n2;
                }
                final String[] array17 = { string };
                addOperatorTokens(array17, operandStack, array2);
                s3 = array17[0];
            }
            else if (!"\"".equals(CharUtils.asString(s.charAt(n2))) && !"'".equals(CharUtils.asString(s.charAt(n2)))) {
                // An opening parenthesis makes the pending name a call; the flag b2 chooses a
                // JsCallExpression only when the current top is unnamed, the name is not a builtin
                // or map API name, ignoring case, and the name is not empty.
                if (s.charAt(n2) == '(') {
                    boolean b2 = true;
                    if (operandStack.size() > 0 && !"".equals(((JNode) operandStack.peek()).name)) {
                        b2 = false;
                    }
                    else if (StringUtils.contains(StringUtils.toLowerCase(JExpression.builtinObjectNames), StringUtils.concatAll(new String[] { ",", StringUtils.toLowerCase(StringUtils.trim(s2)), "," }))) {
                        b2 = false;
                    }
                    else if (StringUtils.contains(StringUtils.toLowerCase(JExpression.mapApiNames), StringUtils.concatAll(new String[] { ",", StringUtils.toLowerCase(StringUtils.trim(s2)), "," }))) {
                        b2 = false;
                    }
                    else if (s2.length() == 0) {
                        b2 = false;
                    }
                    final String[] array20 = { s2 };
                    final OperandStack[] array18 = { operandStack };
                    addVariable(array, array20, array18, array2, array3, new JNode[] { null }, b2, false, false, false, false, b);
                    s2 = array20[0];
                    operandStack = array18[0];
                    // n counts argument groups; it is threaded into parseArguments, which
                    // increments it once for each single-name argument it adds.
                    ++n;
                    final int[] array21 = { n2 };
                    // extractBracketed starts at this parenthesis, finds its balanced partner and
                    // leaves n2 on the closing one, so the loop continues after the whole call.
                    String bracketed = extractBracketed(s, array21, '(', ')');
                    n2 = array21[0];
                    final JNode n5 = (JNode) operandStack.peek();
                    // A call to Boolean with empty parentheses is given the argument text
                    // undefined instead of an empty string.
                    if ("Boolean".equals(n5.name) && bracketed.length() == 0) {
                        bracketed = "undefined";
                    }
                    boolean b3 = false;
                    // Arguments of a FunctionCall are stored in its children, while those of other
                    // nodes go to operands.
                    if (n5 instanceof FunctionCall) {
                        b3 = true;
                    }
                    final int[] array22 = { n };
                    array18[0] = operandStack;
                    parseArguments(array, array22, bracketed, array18, array2, array3, false, b3);
                    n = array22[0];
                    operandStack = array18[0];
                }
                else if (s.charAt(n2) == '.') {
                    final String asString = CharUtils.asString(s.charAt(n2 + 1));
                    final int[] array24 = { 0 };
                    // The dot is kept in s2 when CssParser.isIdentifier accepts either the text
                    // before it or the single character after it; otherwise the text is flushed
                    // with the reference flag set.
                    final boolean b4 = CssParser.isIdentifier(s2, array24) || CssParser.isIdentifier(asString, array24);
                    if (b4) {
                        s2 = StringUtils.appendChar(s2, s.charAt(n2));
                    }
                    else {
                        final String[] array25 = { s2 };
                        final OperandStack[] array26 = { operandStack };
                        addVariable(array, array25, array26, array2, array3, new JNode[] { null }, false, true, false, false, false, b);
                        s2 = array25[0];
                        operandStack = array26[0];
                    }
                }
                else if ("new".equals(s2) && s.charAt(n2) == ' ') {
                    final String[] array27 = { s2 };
                    final OperandStack[] array28 = { operandStack };
                    addVariable(array, array27, array28, array2, array3, new JNode[] { null }, false, true, false, false, false, b);
                    s2 = array27[0];
                    operandStack = array28[0];
                }
                else if (s.charAt(n2) == ',') {
                    final String[] array29 = { s2 };
                    final OperandStack[] array30 = { operandStack };
                    addVariable(array, array29, array30, array2, array3, new JNode[] { null }, false, false, true, true, false, b);
                    s2 = array29[0];
                    operandStack = array30[0];
                }
                else if (s.charAt(n2) == ')') {
                    final String[] array31 = { s2 };
                    final OperandStack[] array32 = { operandStack };
                    addVariable(array, array31, array32, array2, array3, new JNode[] { null }, false, false, false, true, false, b);
                    s2 = array31[0];
                    (operandStack = array32[0]).pop();
                }
                else if (s.charAt(n2) == '[') {
                    final String[] array33 = { s2 };
                    final OperandStack[] array34 = { operandStack };
                    addVariable(array, array33, array34, array2, array3, new JNode[] { null }, false, false, false, false, false, b);
                    s2 = array33[0];
                    operandStack = array34[0];
                    final JNode node4 = (JNode) operandStack.peek();
                    if (node4 instanceof JVariable) {
                        ((JVariable) node4).isArray = true;
                    }
                    // A node without children gets an empty JsIdentifier placeholder so there is
                    // always a last child to receive the index.
                    if (node4.children.size() == 0) {
                        node4.children.addItem(node4.children.size(), new JsIdentifier("", 0));
                    }
                    // The last child is pushed for the index parse and popped again once the
                    // bracket has been consumed.
                    operandStack.push(node4.children.get_Item(node4.children.size() - 1));
                    final int[] array35 = { n2 };
                    final String bracketed2 = extractBracketed(s, array35, '[', ']');
                    n2 = array35[0];
                    final int[] array36 = { n };
                    array34[0] = operandStack;
                    // Both flags are set: index parts go to children, and parseArguments pops the
                    // stack once more when it finishes.
                    parseArguments(array, array36, bracketed2, array34, array2, array3, true, true);
                    n = array36[0];
                    operandStack = array34[0];
                    operandStack.pop();
                }
                else if (s.charAt(n2) == ']') {
                    final String[] array37 = { s2 };
                    final OperandStack[] array38 = { operandStack };
                    addVariable(array, array37, array38, array2, array3, new JNode[] { null }, false, false, false, true, false, b);
                    s2 = array37[0];
                    operandStack = array38[0];
                    operandStack.pop();
                }
                else if (StringUtils.contains(JExpression.operators, StringUtils.concatAll(new Object[] { ",", s.charAt(n2), "," }))) {
                    s3 = StringUtils.concat(s3, CharUtils.asString(s.charAt(n2)));
                }
                else {
                    s2 = StringUtils.appendChar(s2, s.charAt(n2));
                }
                // At the last character any pending identifier, otherwise any pending operator
                // run, is flushed, because no following character will trigger it.
                if (n2 == s.length() - 1 && StringUtils.trim(s2).length() > 0) {
                    final String[] array39 = { s2 };
                    final OperandStack[] array40 = { operandStack };
                    addVariable(array, array39, array40, array2, array3, new JNode[] { null }, false, false, false, false, false, b);
                    s2 = array39[0];
                    operandStack = array40[0];
                }
                else if (n2 == s.length() - 1 && StringUtils.trim(s3).length() > 0) {
                    final String[] array41 = { s3 };
                    addOperatorTokens(array41, operandStack, array2);
                    s3 = array41[0];
                }
            }
            else {
                // A quote begins a string literal; addStringParam reads up to the matching quote
                // and leaves n2 on it.
                final int[] array42 = { n2 };
                addStringParam(CharUtils.asString(s.charAt(n2)), array42, s, operandStack);
                n2 = array42[0];
            }
        }
    }
    
    /**
     * Parses the text inside brackets under the node on top of the stack; array2 is the argument
     * counter, b asks for one extra pop at the end, and b2 sends results to children instead of
     * operands.
     */
    private void parseArguments(final HtmlNode[] array, final int[] array2, final String s, final OperandStack[] array3, final JNode[] array4, final JNode[] array5, final boolean b, final boolean b2) {
        final ValueList splitTopLevel;
        // More than one top-level part means a comma list; each part becomes an object literal, a
        // nested expression or a single child, keeping its position in the list.
        if ((splitTopLevel = splitTopLevel(s)).size() > 1) {
            for (int i = 0; i < splitTopLevel.size(); ++i) {
                final String s2 = splitTopLevel.get_Item(i).toString();
                // An object literal is parsed by ScriptParser.parseObjectLiteral against the
                // popped top node, attached as that node's child, and the node is pushed back.
                if (isBlock(s2)) {
                    final ValueList list = new ValueList();
                    final JNode node = (JNode) array3[0].pop();
                    final JNode[] array6 = { node };
                    final int[] array7 = { -1 };
                    final ValueList[] array8 = { list };
                    final JsNodeReference objectLiteral = ScriptParser.parseObjectLiteral(array, array4, array6, new String[0], array7, s2, -1, array8);
                    final JNode node2 = array6[0];
                    node2.children.addItem(node2.children.size(), objectLiteral);
                    array3[0].push(node2);
                }
                else if (isOperator(s2)) {
                    ((JNode) array3[0].peek()).children.addItem(((JNode) array3[0].peek()).children.size(), new JExpression(array, s2, array4, array5));
                }
                else {
                    // A plain argument is added as a child with both no-push flags, so the stack
                    // top stays the owning call.
                    addVariable(array, new String[] { s2 }, array3, array4, array5, new JNode[] { null }, false, false, true, true, false, true);
                }
            }
        }
        else if (containsOperator(s)) {
            final JNode n = (JNode) array3[0].pop();
            final JVariable variable = new JVariable("", 0);
            final String[] split = StringUtils.split(s, JExpression.comparisonTokens, 1);
            for (int j = 0; j < ArrayHelper.asList(split).size(); ++j) {
                final JExpression expression = new JExpression(array, split[j], array4, array5);
                variable.operands.addItem(variable.operands.size(), expression);
                if (j < ArrayHelper.asList(split).size() - 1) {
                    // For "a<b" the pieces are a and b; the first ends at 1 and b starts at 2, so
                    // the 1-character text between them, "<", becomes the literal; indexOf finds
                    // the first occurrence of each piece.
                    final int n2 = StringUtils.indexOf(s, split[j]) + split[j].length();
                    final String substring = StringUtils.substring(s, n2, StringUtils.indexOf(s, split[j + 1]) - n2);
                    final JsLiteral lit = new JsLiteral(substring);
                    variable.operands.addItem(variable.operands.size(), lit);
                }
            }
            // The group goes to the node's children or operands as b2 says, and the node is pushed
            // back only when no final pop was requested.
            if (b2) {
                n.children.addItem(n.children.size(), variable);
            }
            else {
                n.operands.addItem(n.operands.size(), variable);
            }
            if (!b) {
                array3[0].push(n);
            }
        }
        else if (isBlock(s)) {
            final ValueList list2 = new ValueList();
            final JNode node5 = (JNode) array3[0].pop();
            final JNode[] array9 = { node5 };
            final int[] array10 = { -1 };
            final ValueList[] array11 = { list2 };
            final JsNodeReference objectLiteral2 = ScriptParser.parseObjectLiteral(array, array4, array9, new String[0], array10, s, -1, array11);
            final JNode node2 = array9[0];
            node2.children.addItem(node2.children.size(), objectLiteral2);
            array3[0].push(node2);
        }
        else if (isOperator(s)) {
            final JExpression expression2 = new JExpression(array, s, array4, array5);
            final JNode node7 = (JNode) array3[0].pop();
            if (b2) {
                node7.children.addItem(node7.children.size(), expression2);
            }
            else {
                node7.operands.addItem(node7.operands.size(), expression2);
            }
            if (!b) {
                array3[0].push(node7);
            }
        }
        else {
            // A single name is added with the children flag equal to b2; when b2 is false it is
            // pushed as the new top, and the argument counter goes up by one.
            addVariable(array, new String[] { s }, array3, array4, array5, new JNode[] { null }, false, false, false, b2, false, true);
            ++array2[0];
        }
        // The extra pop removes the frame the caller pushed for this argument text, as the index
        // parse in the constructor expects.
        if (b) {
            array3[0].pop();
        }
    }
    
    /**
     * Pops references and function calls off the top so that an operator is attached to the
     * expression holding a member chain, not to the last member; it stops at the first other node
     * type.
     */
    private static void unwindStack(final OperandStack[] array) {
        if (array[0].size() > 0) {
            while (array[0].peek() instanceof JsNodeReference || array[0].peek() instanceof FunctionCall) {
                array[0].pop();
            }
        }
    }
    
    /**
     * Collects characters from array[0] until the counts of open and close characters are equal
     * and non-zero; for "f(a,(b))" starting at 1 the counts reach 2 and 2 at the last character.
     */
    private static String extractBracketed(final String s, final int[] array, final char c, final char c2) {
        int n = 0;
        int n2 = 0;
        String s2 = "";
        while (array[0] < s.length()) {
            if (s.charAt(array[0]) == c) {
                ++n;
            }
            if (s.charAt(array[0]) == c2) {
                ++n2;
            }
            s2 = StringUtils.appendChar(s2, s.charAt(array[0]));
            ++array[0];
            // Both counts must be non-zero, so text before the first opening character is
            // collected without ending the scan.
            if (n == 0 || n2 == 0 || n != n2) {
                continue;
            }
            // Stepping back one leaves array[0] on the closing character, so the caller's loop
            // increment moves just past it.
            --array[0];
            final String[] array2 = { s2 };
            ScriptParser.stripDelimiters(CharUtils.asString(c), CharUtils.asString(c2), array2);
            return s2 = array2[0];
        }
        // Without a balanced close the result is empty and array[0] equals the string length,
        // which ends the caller's scan.
        return "";
    }
    
    /**
     * Reads a string literal starting at the quote at array[0] and appends it as a literal,
     * string-typed JVariable to the operands of the top node; array[0] ends on the closing quote.
     */
    private static void addStringParam(final String str, final int[] array, final String s, final OperandStack operandStack) {
        String s2 = "";
        // Skipping the opening quote first stops the loop from matching that same quote as the
        // end.
        ++array[0];
        while (!StringUtils.equals(CharUtils.asString(s.charAt(array[0])), str) && array[0] < s.length()) {
            s2 = StringUtils.concat(s2, CharUtils.asString(s.charAt(array[0])));
            ++array[0];
        }
        final JVariable variable = new JVariable("", 0);
        variable.isLiteral = true;
        variable.isString = true;
        variable.stringValue = s2;
        ScriptParser.doNothing(StringUtils.concatAll(new String[] { "   AddStringParam: ", s2 }));
        final JNode n3 = (JNode) operandStack.peek();
        n3.operands.addItem(n3.operands.size(), variable);
    }
    
    /**
     * Handles && and ||: every operand the current node has so far is moved into one new group
     * placed first, then the operator literal and an empty right-hand JVariable are appended, so
     * "a&&b" yields [group(a), &&, right] with b later flushed into right.
     */
    private void addOperator(final String[] array, final OperandStack operandStack) {
        // The operand being built is popped first so that the regrouping happens on the enclosing
        // node.
        if (operandStack.size() > 1) {
            operandStack.pop();
        }
        final OperandStack[] array2 = { operandStack };
        unwindStack(array2);
        final OperandStack operandStack2 = array2[0];
        final JNode n = (JNode) operandStack2.peek();
        final JVariable variable = new JVariable("", 0);
        if (n.operands.size() > 0) {
            for (int i = 0; i < n.operands.size(); ++i) {
                variable.operands.addItem(variable.operands.size(), n.operands.get_Item(i));
            }
            n.operands.clear();
        }
        n.operands.addItem(0, variable);
        final JsLiteral lit = new JsLiteral(array[0]);
        ScriptParser.doNothing(StringUtils.concatAll(new Object[] { "   AddOperator: ", lit.literal, "  stack size:", operandStack2.size() }));
        n.operands.addItem(n.operands.size(), lit);
        array[0] = "";
        // The empty right-hand side is pushed, so every token after the operator attaches there
        // until the stack is popped.
        final JVariable variable2 = new JVariable("", 0);
        n.operands.addItem(n.operands.size(), variable2);
        operandStack2.push(variable2);
    }
    
    /**
     * Splits an operator run into individual operators and appends each as a JsLiteral to the node
     * under the stack top; the text holder is emptied afterwards.
     */
    private void addOperatorTokens(final String[] array, final OperandStack operandStack, final JNode[] array2) {
        if (operandStack.size() > 1) {
            operandStack.pop();
        }
        final OperandStack[] array3 = { operandStack };
        unwindStack(array3);
        final OperandStack operandStack3 = array3[0];
        new JsFunctionBody();
        // A blank run adds nothing, but the stack has already been popped and unwound by this
        // point.
        if ("".equals(StringUtils.trim(array[0]))) {
            return;
        }
        final JNode n = (JNode) operandStack3.peek();
        if (array[0].length() > 0) {
            final ValueList list = new ValueList();
            if (array[0].length() > 1) {
                // Exponent tokens are kept whole because none of them is in operatorNames.
                if ("e".equals(StringUtils.toLowerCase(array[0])) || "e-".equals(StringUtils.toLowerCase(array[0])) || "e+".equals(StringUtils.toLowerCase(array[0]))) {
                    list.addItem(list.size(), array[0]);
                }
                else {
                    // split a run of operator characters into known operators, longest first
                    for (int i = 0; i < ArrayHelper.asList(this.operatorNames).size(); ++i) {
                        if (StringUtils.startsWith(array[0], this.operatorNames[i].toString())) {
                            list.addItem(list.size(), this.operatorNames[i].toString());
                            array[0] = StringUtils.removeRange(array[0], 0, this.operatorNames[i].toString().length());
                            // Restarting at -1 makes the next pass begin again from the longest
                            // operators, so "<<=" splits into << and then =.
                            i = -1;
                            if (array[0].length() == 0) {
                                break;
                            }
                        }
                    }
                }
            }
            else {
                list.addItem(0, array[0]);
            }
            for (int j = 0; j < list.size(); ++j) {
                final JsLiteral lit = new JsLiteral(list.get_Item(j).toString());
                ScriptParser.doNothing(StringUtils.concatAll(new Object[] { "   AddOperator: ", lit.literal, "  stack size:", operandStack3.size() }));
                // The test uses the text left in array[0] after splitting, so it applies to
                // single-character runs kept whole, such as < or >.
                if (StringUtils.contains(JExpression.comparisonOperators, StringUtils.concatAll(new String[] { ",", array[0], "," })) && !this.inComparison) {
                    this.inComparison = true;
                }
                n.operands.addItem(n.operands.size(), lit);
            }
            array[0] = "";
        }
    }
    
    /**
     * Turns the name in array2[0] into a node under the popped stack top and reports it in
     * array6[0]; b makes a call, b2 a reference, b3 and b4 stop the new node being pushed, b4
     * stores it in children, b5 forces a FunctionCall, and b6 allows registering unknown
     * variables.
     */
    private static void addVariable(final HtmlNode[] array, final String[] array2, final OperandStack[] array3, final JNode[] array4, final JNode[] array5, final JNode[] array6, final boolean b, final boolean b2, final boolean b3, final boolean b4, final boolean b5, final boolean b6) {
        // A blank name returns at once, leaving the stack and array2[0] unchanged.
        if ("".equals(StringUtils.trim(array2[0]))) {
            return;
        }
        array2[0] = StringUtils.trim(array2[0]);
        // The current top is popped here, and most branches push it back with the new node above
        // it; the JsFunctionBody branch and the final reference branch do not push it back.
        final JNode n = (JNode) array3[0].pop();
        if (array2[0].length() > 0) {
            // Lookup through ScriptParser.findVariable is skipped when the parent is a reference,
            // since the name is then a member of that reference rather than a variable in scope.
            if (!(n instanceof JsNodeReference)) {
                ScriptParser.findVariable(array, array4, array2[0], null, array6);
            }
            // Branch order decides the node type: call flag first, then global objects, then
            // property, type and collection names, then the reference flag, then what the lookup
            // found, and finally a FunctionCall for builtin or map API names or when b5 is set.
            if (b) {
                array6[0] = new JsCallExpression();
                array6[0].owner = n;
                array6[0].name = StringUtils.trim(array2[0]);
                if (b4) {
                    n.children.addItem(n.children.size(), array6[0]);
                }
                else {
                    n.operands.addItem(n.operands.size(), array6[0]);
                }
                array3[0].push(n);
                // The new node becomes the top only when neither no-push flag is set, so following
                // member names attach to it.
                if (!b3 && !b4) {
                    array3[0].push(array6[0]);
                }
            }
            else if (StringUtils.contains(JExpression.globalObjectNames, StringUtils.concatAll(new String[] { ",", array2[0], "," }))) {
                // Object is renamed to the empty string before its reference is built, as the new
                // Object handling expects.
                if ("Object".equals(array2[0])) {
                    array2[0] = "";
                }
                array6[0] = new JsNodeReference(array, array2[0], 0);
                array6[0].owner = n;
                if (b4) {
                    n.children.addItem(n.children.size(), array6[0]);
                }
                else {
                    n.operands.addItem(n.operands.size(), array6[0]);
                }
                array3[0].push(n);
                if (!b3 && !b4) {
                    array3[0].push((JNode) n.operands.get_Item(n.operands.size() - 1));
                }
            }
            else if (!b5 && !StringUtils.contains(JExpression.builtinObjectNames, StringUtils.concatAll(new String[] { ",", array2[0], "," })) && !StringUtils.contains(JExpression.mapApiNames, StringUtils.concatAll(new String[] { ",", array2[0], "," }))) {
                // Names in propertyNames, such as PI or width, become JsMathConstant nodes owned
                // by the popped node.
                if (StringUtils.contains(JExpression.propertyNames, StringUtils.concatAll(new String[] { ",", array2[0], "," })) || StringUtils.contains(JExpression.unnamedProps, StringUtils.concatAll(new String[] { ",", array2[0], "," }))) {
                    array6[0] = new JsMathConstant(array2[0], n);
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                    array3[0].push(n);
                    if (!b3 && !b4) {
                        array3[0].push((JNode) n.operands.get_Item(n.operands.size() - 1));
                    }
                }
                else if (StringUtils.contains(JExpression.unnamedTypes, StringUtils.concatAll(new String[] { ",", array2[0], "," })) || StringUtils.contains(JExpression.mapTypeNames, StringUtils.concatAll(new String[] { ",", array2[0], "," }))) {
                    array6[0] = new JsArgumentFunction(array2[0], n);
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                    array3[0].push(n);
                    if (!b3 && !b4) {
                        array3[0].push((JNode) n.operands.get_Item(n.operands.size() - 1));
                    }
                }
                else if (StringUtils.contains(JExpression.collectionNames, StringUtils.concatAll(new String[] { ",", array2[0], "," })) || StringUtils.contains(JExpression.unnamedArgs, StringUtils.concatAll(new String[] { ",", array2[0], "," }))) {
                    array6[0] = new ElementSelector(array2[0], n);
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                    array3[0].push(n);
                    if (!b3 && !b4) {
                        array3[0].push((JNode) n.operands.get_Item(n.operands.size() - 1));
                    }
                }
                else if (b2) {
                    array6[0] = new JsNodeReference(array, array2[0], 0);
                    array6[0].owner = n;
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                    array3[0].push(n);
                    if (!b3 && !b4) {
                        array3[0].push(array6[0]);
                    }
                }
                else if (array6[0] instanceof JsFunctionBody) {
                    final String name = array6[0].name;
                    array6[0] = new JsCallExpression();
                    array6[0].owner = n;
                    array6[0].name = name;
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                }
                else if (!(array6[0] instanceof JsNodeReference) && !"Object".equals(array2[0])) {
                    if (array6[0] == null) {
                        array6[0] = new JVariable(array2[0], 0);
                        array6[0].owner = n;
                        if (b6 && !(n instanceof JsNodeReference)) {
                            ScriptParser.addContainerVariable(array, array4, array5, array6);
                        }
                    }
                    else {
                        array6[0] = new JVariable(array2[0], 0);
                        array6[0].owner = n;
                    }
                    // Variables under a JsArgumentFunction always go to its children, as do those
                    // added with the child flag.
                    if (!b4 && !(n instanceof JsArgumentFunction)) {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                    else {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    array3[0].push(n);
                    if (!b3 && !b4) {
                        array3[0].push(array6[0]);
                    }
                }
                else {
                    String name2;
                    if (array6[0] != null) {
                        name2 = array6[0].name;
                    }
                    else {
                        name2 = array2[0];
                    }
                    array6[0] = new JsNodeReference(array);
                    array6[0].owner = n;
                    array6[0].name = name2;
                    CssUtils.cast(array6[0], JVariable.class).isReference = true;
                    if (b4) {
                        n.children.addItem(n.children.size(), array6[0]);
                    }
                    else {
                        n.operands.addItem(n.operands.size(), array6[0]);
                    }
                }
            }
            else {
                array6[0] = new FunctionCall(array2[0], n);
                if (b4) {
                    n.children.addItem(n.children.size(), array6[0]);
                }
                else {
                    n.operands.addItem(n.operands.size(), array6[0]);
                }
                array3[0].push(n);
                if (!b3 && !b4) {
                    array3[0].push((JNode) n.operands.get_Item(n.operands.size() - 1));
                }
            }
            ScriptParser.doNothing(StringUtils.concatAll(new Object[] { "   AddVariable Name:", array6[0].name, " Type:", TypeHelper.typeOf(array6[0]).getTypeName(), " stack size:", array3[0].size() }));
        }
        // The holder is emptied so the caller's buffer restarts after every flushed name.
        array2[0] = "";
    }
    
    /**
     * Evaluation is entirely root's getValue with the last argument true; the parse in the
     * constructor must have finished before this is meaningful.
     */
    @Override
    public final ExecResult execute(final HtmlNode[] array, final JNode n, final JNode n2, final int n3, final ValueList[] array2) {
        ScriptParser.doNothing(StringUtils.concatAll(new String[] { "   Exec JExpression: ", this.expression }));
        return this.root.getValue(array, n, n2, n3, array2, true);
    }
    
    // applies the operator to array[0] and obj, storing the result in array[0]
    public static void applyOperator(final Object[] array, final JsLiteral jsLiteral, Object obj) {
        // Reads array[0] as the left value and obj as the right, and writes the result back into
        // array[0]; the Integer cases throw ClassCastException when either side holds another
        // type.
        boolean result = false;
        // Case numbers follow the order of the operatorTable entries, so + is 0, e to E- are 10 to
        // 15 and || is 29.
        switch (JExpression.operatorTable.indexOf(jsLiteral.literal)) {
            // Two non-strings are added as integers, 2 + 3 giving 5; if either side is a String
            // both are turned into strings and joined, so "a" + 1 gives "a1".
            case 0: {
                if (!(array[0] instanceof String) && !(obj instanceof String)) {
                    array[0] = (Integer) array[0] + ((Integer) obj).intValue();
                    return;
                }
                array[0] = StringUtils.concat(FloatHelper.stringOf(array[0]), FloatHelper.stringOf(obj));
                return;
            }
            // Increment and decrement ignore obj and change the left integer by one.
            case 1: {
                int intValue = (Integer) array[0];
                intValue++;
                array[0] = intValue;
                return;
            }
            case 2: {
                int intValue = (Integer) array[0];
                intValue--;
                array[0] = intValue;
                return;
            }
            // A non-null left whose string form is not empty is subtracted from; a null or empty
            // left makes this unary minus, so empty and 4 give -4.
            case 3: {
                if (array[0] != null && array[0].toString().length() > 0) {
                    array[0] = (Integer) array[0] - ((Integer) obj).intValue();
                    return;
                }
                array[0] = -FloatHelper.toNumber(obj);
                return;
            }
            // Unary not: the left value is replaced by the negation of obj as
            // FloatHelper.toBoolean reads it.
            case 4: {
                array[0] = !FloatHelper.toBoolean(obj);
                return;
            }
            case 5: {
                array[0] = (Integer) array[0] * ((Integer) obj).intValue();
                return;
            }
            // Division needs both sides to be JsNumber values.
            case 6: {
                array[0] = JsNumber.divide((JsNumber) array[0], (JsNumber) obj);
                return;
            }
            case 7: {
                array[0] = (Integer) array[0] % ((Integer) obj).intValue();
                return;
            }
            case 8: {
                array[0] = (Integer) array[0] & ((Integer) obj).intValue();
                return;
            }
            case 9: {
                array[0] = (Integer) array[0] | ((Integer) obj).intValue();
                return;
            }
            // The four exponent forms multiply the left by ten to the power of the right, so 1.5 e
            // 3 gives 1.5 times 1000, that is 1500.
            case 10:
            case 11:
            case 12:
            case 13: {
                array[0] = JsNumber.multiply(FloatHelper.toJsNumber(array[0]), JsNumber.fromDouble(MathUtil.pow(10.0, ((Integer) obj).intValue())));
                return;
            }
            // The negative exponent forms divide instead, so 5 e- 2 gives 5 divided by 100, that
            // is 0.05.
            case 14:
            case 15: {
                array[0] = JsNumber.divide(FloatHelper.toJsNumber(array[0]), JsNumber.fromDouble(MathUtil.pow(10.0, ((Integer) obj).intValue())));
                return;
            }
            case 16: {
                array[0] = (Integer) array[0] ^ ((Integer) obj).intValue();
                return;
            }
            // Bitwise not is unary: the result is ~obj, so ~5 gives -6, and the left value does
            // not affect it.
            case 17: {
                if (array[0] != null) {
                    ((Integer) array[0]).intValue();
                }
                array[0] = ~((Integer) obj).intValue();
                return;
            }
            case 18: {
                array[0] = (Integer) array[0] >> ((Integer) obj).intValue();
                return;
            }
            case 19: {
                array[0] = (Integer) array[0] << ((Integer) obj).intValue();
                return;
            }
            // Masking with 0xFFFFFFFFL keeps only the low 32 bits before the shift, so the bits
            // shifted in from the top are zeros.
            case 20: {
                array[0] = (int) ((FloatHelper.toLongBits(array[0]) & 0xFFFFFFFFL) >> ((Integer) obj).intValue());
                return;
            }
            // Two ValueLists are equal only with the same size and equal string forms at each
            // position; other values compare by their FloatHelper string forms, so 1 and "1" are
            // equal when those forms match.
            case 21: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if (array[0] instanceof ValueList && obj instanceof ValueList) {
                        final ValueList list = CssUtils.cast(array[0], ValueList.class);
                        final ValueList list2 = CssUtils.cast(obj, ValueList.class);
                        if (list.size() != list2.size()) {
                            array[0] = false;
                            return;
                        }
                        for (int i = 0; i < list.size(); ++i) {
                            if (!StringUtils.equals(list.get_Item(i).toString(), list2.get_Item(i).toString())) {
                                array[0] = false;
                                return;
                            }
                        }
                        array[0] = true;
                        return;
                    }
                    array[0] = StringUtils.equals(FloatHelper.stringOf(array[0]), FloatHelper.stringOf(obj));
                    return;
                }
                // When either side's string form is NaN the result is true only if both string
                // forms are equal; every other path breaks out to the false at the end.
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // instanceof here is true exactly when TypeHelper.typeOf gives the same JsType for
            // both values.
            case 22: {
                final JsType typeOf = TypeHelper.typeOf(obj);
                array[0] = TypeHelper.typeOf(array[0]) == typeOf;
                return;
            }
            // Strict equality first maps an empty or "undefined" left and an "undefined" right to
            // false, then compares by the left value's type, casting the right to that type; a
            // left of any other type gives false.
            case 23: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if ("".equals(array[0])) {
                        array[0] = false;
                    }
                    if ("undefined".equals(array[0])) {
                        array[0] = false;
                    }
                    if ("undefined".equals(obj)) {
                        obj = false;
                    }
                    if (array[0] instanceof Integer) {
                        result = ((Integer) array[0]).intValue() == ((Integer) obj).intValue();
                    }
                    else if (array[0] instanceof Long) {
                        result = FloatHelper.toLongValue(array[0]) == FloatHelper.toLongValue(obj);
                    }
                    else if (array[0] instanceof String) {
                        result = StringUtils.equals((String) array[0], (String) obj);
                    }
                    else if (array[0] instanceof Float) {
                        result = ((Float) array[0]).floatValue() == ((Float) obj).floatValue();
                    }
                    else if (array[0] instanceof JsNumber) {
                        result = JsNumber.equalTo(FloatHelper.toJsNumber(array[0]), FloatHelper.toJsNumber(obj));
                    }
                    else if (array[0] instanceof Boolean) {
                        result = ((Boolean) array[0]).booleanValue() == ((Boolean) obj).booleanValue();
                    }
                    array[0] = result;
                    return;
                }
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // For <=, a left of POSITIVE_INFINITY gives false, a left or right of
            // NEGATIVE_INFINITY gives true, a right of POSITIVE_INFINITY gives false; otherwise
            // numbers use JsNumber and any String side uses compareValues.
            case 24: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if (!"POSITIVE_INFINITY".equals(array[0].toString())) {
                        if ("NEGATIVE_INFINITY".equals(array[0].toString())) {
                            array[0] = true;
                            return;
                        }
                        if ("NEGATIVE_INFINITY".equals(obj.toString())) {
                            array[0] = true;
                            return;
                        }
                        if (!"POSITIVE_INFINITY".equals(obj.toString())) {
                            if (!(array[0] instanceof String) && !(obj instanceof String)) {
                                array[0] = JsNumber.lessOrEqual(FloatHelper.toJsNumber(array[0]), FloatHelper.toJsNumber(obj));
                                return;
                            }
                            array[0] = compareValues(array[0].toString(), obj.toString(), jsLiteral);
                            return;
                        }
                    }
                    break;
                }
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // For >=, a left of POSITIVE_INFINITY gives true, a left or right of NEGATIVE_INFINITY
            // gives false, a right of POSITIVE_INFINITY gives true; otherwise numbers use JsNumber
            // and strings use compareValues.
            case 25: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if ("POSITIVE_INFINITY".equals(array[0].toString())) {
                        array[0] = true;
                        return;
                    }
                    if (!"NEGATIVE_INFINITY".equals(array[0].toString()) && !"NEGATIVE_INFINITY".equals(obj.toString())) {
                        if ("POSITIVE_INFINITY".equals(obj.toString())) {
                            array[0] = true;
                            return;
                        }
                        if (!(array[0] instanceof String) && !(obj instanceof String)) {
                            array[0] = JsNumber.greaterOrEqual(FloatHelper.toJsNumber(array[0]), FloatHelper.toJsNumber(obj));
                            return;
                        }
                        array[0] = compareValues(array[0].toString(), obj.toString(), jsLiteral);
                        return;
                    }
                    break;
                }
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // For <, the infinity rules are the same as for <=, and finite values go to
            // JsNumber.lessThan or, when a side is a String, to compareValues.
            case 26: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if (!"POSITIVE_INFINITY".equals(array[0].toString())) {
                        if ("NEGATIVE_INFINITY".equals(array[0].toString())) {
                            array[0] = true;
                            return;
                        }
                        if ("NEGATIVE_INFINITY".equals(obj.toString())) {
                            array[0] = true;
                            return;
                        }
                        if (!"POSITIVE_INFINITY".equals(obj.toString())) {
                            if (!(array[0] instanceof String) && !(obj instanceof String)) {
                                array[0] = JsNumber.lessThan(FloatHelper.toJsNumber(array[0]), FloatHelper.toJsNumber(obj));
                                return;
                            }
                            array[0] = compareValues(array[0].toString(), obj.toString(), jsLiteral);
                            return;
                        }
                    }
                    break;
                }
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // For >, the infinity rules are the same as for >=, and finite values go to
            // JsNumber.greaterThan or compareValues.
            case 27: {
                if (!"NaN".equals(array[0].toString()) && !"NaN".equals(obj.toString())) {
                    if ("POSITIVE_INFINITY".equals(array[0].toString())) {
                        array[0] = true;
                        return;
                    }
                    if (!"NEGATIVE_INFINITY".equals(array[0].toString()) && !"NEGATIVE_INFINITY".equals(obj.toString())) {
                        if ("POSITIVE_INFINITY".equals(obj.toString())) {
                            array[0] = true;
                            return;
                        }
                        if (!(array[0] instanceof String) && !(obj instanceof String)) {
                            array[0] = JsNumber.greaterThan(FloatHelper.toJsNumber(array[0]), FloatHelper.toJsNumber(obj));
                            return;
                        }
                        array[0] = compareValues(array[0].toString(), obj.toString(), jsLiteral);
                        return;
                    }
                    break;
                }
                if (StringUtils.equals(array[0].toString(), obj.toString())) {
                    array[0] = true;
                    return;
                }
                break;
            }
            // A non-Boolean side counts as true when its string form is not empty, so "" && true
            // gives false and "x" && true gives true.
            case 28: {
                if (!(array[0] instanceof Boolean)) {
                    if (array[0].toString().length() > 0) {
                        array[0] = true;
                    }
                    else {
                        array[0] = false;
                    }
                }
                if (!(obj instanceof Boolean)) {
                    if (obj.toString().length() > 0) {
                        obj = true;
                    }
                    else {
                        obj = false;
                    }
                }
                if ((Boolean) array[0] && (Boolean) obj) {
                    array[0] = true;
                    return;
                }
                array[0] = false;
                return;
            }
            // With the same conversion, the result is false only when both sides are false;
            // otherwise it is true.
            case 29: {
                if (!(array[0] instanceof Boolean)) {
                    if (array[0].toString().length() > 0) {
                        array[0] = true;
                    }
                    else {
                        array[0] = false;
                    }
                }
                if (!(obj instanceof Boolean)) {
                    if (obj.toString().length() > 0) {
                        obj = true;
                    }
                    else {
                        obj = false;
                    }
                }
                if (!(Boolean) array[0] && !(Boolean) obj) {
                    break;
                }
                array[0] = true;
                return;
            }
            // A literal missing from the table, such as != or !==, leaves array[0] unchanged.
            default: {
                return;
            }
        }
        // Reached by break from the comparison and || cases, turning every unmatched outcome into
        // false.
        array[0] = false;
    }
    
    // compares the lengths of two strings that agree up to the shorter length
    private static boolean compareLengths(final String s, final String s2, final JsLiteral jsLiteral) {
        if (s.length() == s2.length()) {
            return true;
        }
        final Object[] array = { s.length() };
        applyOperator(array, jsLiteral, s2.length());
        return (Boolean) array[0];
    }
    
    // compares two strings by the first differing character code using the given operator
    private static boolean compareValues(final String s, final String s2, final JsLiteral jsLiteral) {
        final int n = (s.length() < s2.length()) ? s.length() : s2.length();
        if (n == 0) {
            return compareLengths(s, s2, jsLiteral);
        }
        // An empty string on either side has already been sent to compareLengths, so reading the
        // first character is in range here.
        final Integer n2 = (int) s.charAt(0);
        final Integer n3 = (int) s2.charAt(0);
        if (n2.intValue() == n3.intValue()) {
            for (int n4 = 1; n4 < n; ++n4) {
                final Integer n5 = (int) s.charAt(n4);
                final Integer n6 = (int) s2.charAt(n4);
                if (n5.intValue() != n6.intValue()) {
                    final Object[] array = { n5 };
                    applyOperator(array, jsLiteral, n6);
                    return (Boolean) array[0];
                }
            }
            return compareLengths(s, s2, jsLiteral);
        }
        final Object[] array = { n2 };
        applyOperator(array, jsLiteral, n3);
        return (Boolean) array[0];
    }
    
    /**
     * Quoted text and all whitespace are removed first, so "x = {a:1}" becomes "x={a:1}" and
     * counts as a block, while a brace inside quotes does not.
     */
    public static boolean isBlock(final String replace) {
        final String[] array = { StringUtils.trim(replace) };
        stripQuotes(array);
        final String s = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(array[0], " ", ""), "\n", ""), "\t", ""), "\r", "");
        return StringUtils.startsWith(s, "{") || StringUtils.contains(s, "={");
    }
    
    /**
     * Tells parseArguments whether a single argument is a comparison to split into sides.
     */
    private static boolean containsOperator(String replace) {
        final String[] array = { StringUtils.trim(replace) };
        stripQuotes(array);
        replace = array[0];
        // Any parenthesis left after quotes are removed rules the text out, so calls are parsed by
        // the other branches.
        if (StringUtils.indexOf(replace, "(") >= 0 || StringUtils.indexOf(replace, ")") >= 0) {
            return false;
        }
        // Spaces and the shift operators are removed so that the angle brackets of >>, >>> and <<
        // are not read as comparisons: "a >> 2" becomes "a2" and gives false, while "a >= b" gives
        // true.
        replace = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(replace, " ", ""), ">>>", ""), ">>", ""), "<<", "");
        for (final String s : JExpression.comparisonTokens) {
            if (StringUtils.indexOf(replace, s) >= 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Decides whether argument text must be parsed as a nested expression; quoted parts are
     * ignored, so an operator character inside a string does not count.
     */
    public static boolean isOperator(String replace) {
        final String[] array0 = { StringUtils.trim(replace) };
        stripQuotes(array0);
        replace = array0[0];
        if (replace.length() - StringUtils.replace(replace, ".", "").length() == 1) {
            // a single dot between two numbers is a decimal number, not member access
            final String[] split = StringUtils.split(replace, new char[] { '.' }, (short) 1);
            final int[] array = { 0 };
            final boolean first = CssParser.isIdentifier(split[0], array);
            final boolean second = CssParser.isIdentifier(split[1], array);
            if (first && second) {
                return false;
            }
        }
        // Any other dot, including member access such as a.b, or a tilde makes the text an
        // expression.
        if (StringUtils.contains(replace, ".") || StringUtils.contains(replace, "~")) {
            return true;
        }
        // The second check repeats the first, so one substring match from operatorTokens is enough
        // to return true.
        for (final String s : JExpression.operatorTokens) {
            if (StringUtils.contains(replace, s) && StringUtils.indexOf(replace, s) >= 0) {
                return true;
            }
        }
        // Fills builtinNames on first use; the return value is false either way.
        if (ArrayHelper.asList(JExpression.builtinNames).size() == 0) {
            JExpression.builtinNames = StringUtils.split(JExpression.builtinObjectNames, new String[] { "," }, 1);
        }
        return false;
    }
    
    /**
     * Removes first the kind of quote whose first occurrence comes first, so quotes of the other
     * kind nested inside are removed with it: in 'say "hi"' + x the single-quoted part goes first,
     * leaving " + x".
     */
    public static void stripQuotes(final String[] array) {
        if (StringUtils.indexOf(array[0], "\"") > StringUtils.indexOf(array[0], "'")) {
            removeQuoted("'", array);
            removeQuoted("\"", array);
        }
        else {
            removeQuoted("\"", array);
            removeQuoted("'", array);
        }
    }
    
    // removes every quoted section delimited by the given quote character
    private static void removeQuoted(final String s, final String[] array) {
        int n = -1;
        if (array[0].length() == 0) {
            return;
        }
        while (StringUtils.indexOf(array[0], s, n + 1) >= 0) {
            // The search restarts from the start of the shortened text, because the earlier cut
            // moved the later positions.
            n = StringUtils.indexOf(array[0], s);
            final int index = StringUtils.indexOf(array[0], s, n + 1);
            if (n >= 0 && index >= 0) {
                array[0] = StringUtils.removeRange(array[0], n, index - n + 1);
            }
            if (array[0].length() == 0) {
                return;
            }
            // Once the text is no longer than the last quote position there is nothing left to
            // search, and the loop ends.
            if (array[0].length() <= n) {
                return;
            }
        }
    }
    
    // splits on commas that are not nested in brackets, braces, parentheses or quotes
    public static ValueList splitTopLevel(final String s) {
        final ValueList list = new ValueList();
        int index = 0;
        int index2 = 0;
        int index3 = 0;
        int index4 = 0;
        int index5 = 0;
        int index6 = 0;
        int index7 = 0;
        int index8 = 0;
        int index9 = 0;
        String substring = s;
        for (int i = 0; i < s.length(); ++i) {
            if ("(".equals(CharUtils.asString(s.charAt(i)))) {
                ++index;
            }
            if (")".equals(CharUtils.asString(s.charAt(i)))) {
                ++index2;
            }
            if ("[".equals(CharUtils.asString(s.charAt(i)))) {
                ++index3;
            }
            if ("]".equals(CharUtils.asString(s.charAt(i)))) {
                ++index4;
            }
            if ("{".equals(CharUtils.asString(s.charAt(i)))) {
                ++index5;
            }
            if ("}".equals(CharUtils.asString(s.charAt(i)))) {
                ++index6;
            }
            if ("'".equals(CharUtils.asString(s.charAt(i)))) {
                ++index7;
            }
            if ("\"".equals(CharUtils.asString(s.charAt(i)))) {
                ++index8;
            }
            // Each quote counter goes back to zero at the second quote of its kind, so a non-zero
            // value means a string is open.
            if (index7 == 2) {
                index7 = 0;
            }
            if (index8 == 2) {
                index8 = 0;
            }
            if (",".equals(CharUtils.asString(s.charAt(i)))) {
                if (index3 != index4) {
                    continue;
                }
                if (index != index2) {
                    continue;
                }
                if (index5 != index6) {
                    continue;
                }
                if (index7 != 0) {
                    continue;
                }
                if (index8 != 0) {
                    continue;
                }
                // The segment runs from just after the previous split comma to this one.
                final String substring2 = StringUtils.substring(s, index9, i - index9);
                if (StringUtils.trim(substring2).length() > 0) {
                    list.addItem(list.size(), substring2);
                }
                else {
                    // An empty segment between two commas becomes the text undefined, keeping
                    // later arguments in their positions.
                    list.addItem(list.size(), "undefined");
                }
                // The remainder after this comma is kept as the tail, and only added if it is not
                // blank, so "a," gives just a, and text without commas gives one part.
                substring = StringUtils.substring(s, i + 1, s.length() - i - 1);
                index9 = i + 1;
            }
        }
        if (StringUtils.trim(substring).length() > 0) {
            list.addItem(list.size(), substring);
        }
        return list;
    }
    
    static {
        // Splitting uses the same option as the instance operator list, and the resulting order
        // sets both the split order in parseArguments and the search order in containsOperator.
        JExpression.comparisonTokens = StringUtils.split(",===,!==,&&,||,==,!=,>=,<=,<,>,instanceof,", new char[] { ',' }, (short) 1);
        JExpression.builtinNames = new String[0];
        JExpression.collectionNames = StringUtils.concatAll(new String[] { ",anchors", ",arguments", ",cells", ",elements", ",forms", ",images", ",links", ",options", ",rows", "," });
        // This list and the other two built from an empty string hold only two commas, so no
        // non-empty name can match them.
        JExpression.unnamedArgs = StringUtils.concatAll(new String[] { ",", "," });
        JExpression.propertyNames = StringUtils.concatAll(new String[] { ",acceptCharset", ",align", ",alt", ",background", ",bgColor", ",border", ",cellPadding", ",cellSpacing", ",charset", ",clientHeight", ",clientWidth", ",colSpan", ",coords", ",disabled", ",E", ",frame", ",frameBorder", ",height", ",href", ",hreflang", ",hspace", ",id", ",LN2", ",LN10", ",LOG2E", ",LOG10E", ",longDesc", ",lowsrc", ",marginHeight", ",marginWidth", ",method", ",multiple", ",name", ",NaN", ",NEGATIVE_INFINITY", ",ownerDocument", ",rel", ",rules", ",PI", ",POSITIVE_INFINITY", ",scrollHeight", ",scrollLeft", ",scrolling", ",scrollTop", ",scrollWidth", ",shape", ",size", ",SQRT1_2", ",SQRT2", ",src", ",style", ",target", ",useMap", ",URL", ",vAlign", ",value", ",vspace", ",width", "," });
        JExpression.unnamedProps = StringUtils.concatAll(new String[] { ",", "," });
        JExpression.mapTypeNames = StringUtils.concatAll(new String[] { ",MapTypeId", "," });
        JExpression.unnamedTypes = StringUtils.concatAll(new String[] { ",", "," });
        // Membership here makes addVariable build a FunctionCall and keeps the constructor from
        // making a call expression on a following parenthesis; the comparison in the constructor
        // lower-cases both sides.
        JExpression.builtinObjectNames = StringUtils.concatAll(new String[] { "", ",abs", ",accessKey", ",acos", ",aLink", ",attributes", ",appendChild", ",Array", ",asin", ",atan", ",atan2", ",Boolean", ",big", ",bold", ",blink", ",blur", ",ceil", ",click", ",cloneNode", ",childNodes", ",className", ",close", ",concat", ",cookie", ",cos", ",createCaption", ",createCDATASection", ",createElement", ",data", ",decodeURI", ",decodeURIComponent", ",deleteRow", ",dir", ",documentMode", ",domain", ",encodeURI", ",encodeURIComponent", ",eval", ",exp", ",firstChild", ",focus", ",fontcolor", ",fontsize", ",fixed", ",firstChild", ",floor", ",getElementById", ",getElementsByName", ",getElementsByTagName", ",getAttribute", ",hasChildNodes", ",hasAttribute", ",hash", ",indexOf", ",innerHTML", ",insertBefore", ",insertCell", ",insertData", ",internalSubset", ",isFinite", ",isNaN", ",insertRow", ",italics", ",item", ",lastModified", ",lang", ",lastChild", ",length", ",link", ",log", ",match", ",max", ",min", ",nextSibling", ",nodeName", ",nodeType", ",nodeValue", ",normalize", ",onload", ",open", ",offsetHeight", ",offsetLeft", ",offsetParent", ",offsetTop", ",offsetWidth", ",outerHTML", ",ownerDocument", ",parentNode", ",pathname", ",previousSibling", ",pow", ",random", ",removeAttribute", ",removeChild", ",replace", ",replaceChild", ",replaceData", ",readyState", ",referrer", ",remove", ",round", ",rowIndex", ",selectedIndex", ",setAttribute", ",setIdAttributeNode", ",setIdAttribute", ",setIdAttributeNS", ",setNamedItemNS", ",setNamedItem", ",setUserData", ",sin", ",small", ",splitText", ",sqrt", ",strike", ",sub", ",sup", ",tabIndex", ",tagName", ",tan", ",text", ",throw", ",title", ",toString", ",type", ",vLink", ",wholeText", ",write", ",writeln", ",Date", ",getDate", ",getDay", ",getFullYear", ",getHours", ",getMilliseconds", ",getMinutes", ",getMonth", ",getSeconds", ",getTime", ",getTimezoneOffset", ",getUTCDate", ",getUTCDay", ",getUTCFullYear", ",getUTCHours", ",getUTCMilliseconds", ",getUTCMinutes", ",getUTCMonth", ",getUTCSeconds", ",getYear", ",parse", ",setDate", ",setFullYear", ",setHours", ",setMilliseconds", ",setMinutes", ",setMonth", ",setSeconds", ",setTime", ",setUTCDate", ",setUTCFullYear", ",setUTCHours", ",setUTCMilliseconds", ",setUTCMinutes", ",setUTCMonth", ",setUTCSeconds", ",setYear", ",toDateString", ",toGMTString", ",toISOString", ",toJSON", ",toLocaleDateString", ",toLocaleTimeString", ",toLocaleString", ",toString", ",toTimeString", ",toUTCString", ",UTC", ",valueOf", "," });
        JExpression.mapApiNames = StringUtils.concatAll(new String[] { ",Map", ",LatLng", ",Marker", ",getCenter", ",Polyline", ",setMap", "," });
        JExpression.globalObjectNames = StringUtils.concatAll(new String[] { ",base", ",body", ",Boolean", ",document", ",form", ",location", ",Math", ",Number", ",navigator", ",history", ",Object", ",RegExp", ",screen", ",window", "," });
        // Entries must stay in this order, since applyOperator's case numbers are their positions.
        operatorTable = new FontStyleSet("+", "++", "--", "-", "!", "*", "/", "%", "&", "|", "e", "e+", "E", "E+", "e-", "E-", "^", "~", ">>", "<<", ">>>", "==", "instanceof", "===", "<=", ">=", "<", ">", "&&", "||");
    }
}
