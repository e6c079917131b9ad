/*
 * Compiles a shape's named formulas into chains of single-operation sub-formulas and evaluates
 * them to numbers. The constructor reads the bounds rectangle and the entry formulas. compile then
 * rewrites each formula: function parentheses become square brackets and shape keywords become
 * numbers. It splits each formula through expandOperator into generated "fN" keys, renames
 * template references to those keys, turns every piece into prefix form with translateFunction,
 * and orders keys so dependencies come first. Last it evaluates measures and then formulas; the
 * shared dictionaries and lists stay empty until compile has run, so the getters, getNamedValues
 * and substituteTemplates depend on it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.helpers.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.text.TextBuilder;
import com.belvovio.comparison.internal.shapes.runtime.system.text.regex.Regex;
import com.belvovio.comparison.internal.shapes.model.FormulaShape;
import com.belvovio.comparison.internal.shapes.model.FormulaEntry;
import com.belvovio.comparison.internal.bidi2.EnumLookup;

import java.util.Iterator;

class FormulaEvaluator {
    /**
     * Bounds parsed once in the constructor; compile reads its four values as left, top, right and
     * bottom.
     */
    private final Margins rectangle;
    /**
     * Entry names in input order; compile assigns the top-level "fN" keys in this order.
     */
    private final String[] entryNames;
    /**
     * Entry name to its original formula text; compile reads it only through a copy.
     */
    private final Dictionary<String, String> constants = new Dictionary<String, String>();
    /**
     * Generated key to formula text, infix until compile rewrites it to prefix form. Not final
     * because expandOperator replaces it with the dictionary it built.
     */
    private Dictionary<String, String> formulas = new Dictionary<String, String>();
    /**
     * Key to computed number and optional label. parseNumber reads names from here, so a key must
     * be resolved before any formula that refers to it is evaluated.
     */
    private final Dictionary<String, NamedValue> resolvedValues = new Dictionary<String, NamedValue>();
    /**
     * Top-level formula key to its entry name; sub-formulas made by expandOperator get no entry
     * here.
     */
    private final Dictionary<String, String> sourceNames = new Dictionary<String, String>();
    /**
     * Measurement keys "mN" to their values, later rewritten in prefix form such as "val 10".
     */
    private final Dictionary<String, String> measures = new Dictionary<String, String>();
    /**
     * Generated key to the text that refers to it in formulas and source: "$" plus the index for
     * measures, "?" plus the entry name for formulas.
     */
    private final Dictionary<String, String> templates = new Dictionary<String, String>();
    /**
     * Evaluation order of formula keys; expandOperator appends to it and reorderDependencies moves
     * entries.
     */
    private final ItemList<String> orderedKeys = new ItemList<String>();
    /**
     * Measures get 1, 2, ...; the shape fields -1 to -11; formulas -12 downward.
     */
    private final Dictionary<String, Integer> indices = new Dictionary<String, Integer>();
    private final String source;
    private static final TripleParser rangeA;
    private static final TripleParser emptyRange;
    private static final TripleParser rangeB;
    private static final SizeParser emptyPath;
    private static final Vector3Parser defaultOffset;
    /**
     * Eleven names that compile numbers -1 to -11, which is why formula indices start at -12.
     */
    final static String[] shapeFields;
    /**
     * Prefix-form operator codes; a code's position is the number evaluate switches on and the
     * slot it reads in arities.
     */
    private static final EnumLookup operators;
    private static final int[] arities;
    /**
     * Its positions are the case numbers in translateFunction, so its order must stay aligned with
     * those cases.
     */
    private static final NameIndex functionTable;

    public FormulaEvaluator(final FormulaShape formula) {
        this.source = formula.getSource();
        int _left = 0;
        int _top = 0;
        int _right = 0;
        int _bottom = 0;
        // One-element arrays act as out parameters so parseRectangle can hand back four values.
        final int[] left = {_left};
        final int[] top = {_top};
        final int[] right = {_right};
        final int[] bottom = {_bottom};
        TypeChecks.parseRectangle(formula.getBounds(), left, top, right, bottom);
        _left = left[0];
        _top = top[0];
        _right = right[0];
        _bottom = bottom[0];
        this.rectangle = new Margins(_left, _top, _right, _bottom);
        this.entryNames = new String[formula.getEntries().length];
        for (int index = 0; index < formula.getEntries().length; ++index) {
            final FormulaEntry entry = formula.getEntries()[index];
            // Entry names are the keys here, while entryNames keeps their order for compile.
            this.constants.addItem(entry.getName(), entry.getFormula());
            this.entryNames[index] = entry.getName();
        }
    }

    public ItemList<String> getOrderedKeys() {
        return this.orderedKeys;
    }

    public Dictionary<String, String> getMeasures() {
        return this.measures;
    }

    public Dictionary<String, String> getFormulas() {
        return this.formulas;
    }

    public Dictionary<String, Integer> getIndices() {
        return this.indices;
    }

    /**
     * Returns the source with each template text replaced by its generated key, e.g. "?name"
     * becomes the "fN" made for that entry; the field itself is left unchanged. The trailing "\b"
     * keeps "$1" from matching inside "$10", since no word boundary lies between two digits.
     * Before compile the template map is empty and the source comes back as is.
     */
    public String substituteTemplates() {
        String result = this.source;
        Iterator iterator = this.templates.entryIterator();
        try {
            while (iterator.hasNext()) {
                final MapEntry entry = (MapEntry) iterator.next();
                result = Regex.replace(result, StringUtil.concat(Regex.escape(((String) entry.getValue()).toString()), "\\b"), (String) entry.getKey());
            }
        }
        finally {
            // Every iterator in this class is disposed in a finally block when it implements
            // Disposable.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    public Margins getRectangle() {
        return this.rectangle;
    }

    public void compile(final FormulaShape formula) {
        // Order of this list is precedence for firstOperatorIndex: "(" first, then functions, then
        // "/", "*", "-", "+". translateFunction skips entry 0.
        final String[] functionCalls = {"(", "sin[", "abs[", "sqrt[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[", "/", "*", "-", "+"};
        // Function names whose "name(" normalizeBrackets converts; "tan" precedes "atan" and both
        // end up as square-bracket calls.
        final String[] functions = {"abs", "sqrt", "sin", "cos", "tan", "atan", "min", "max", "atan2", "if"};
        final double[] bounds = this.rectangle.toArray();
        final int[] shape = TypeChecks.parseIntegers(formula.getMeasurements());
        final double xstretch = formula.getXStretch();
        final double ystretch = formula.getYStretch();
        // Absolute differences, so reversed bounds still give a positive size.
        final double width = MathHelper.abs((bounds[2] - bounds[0]));
        // Hundredths of the width, e.g. width 2540 gives 25.4, stored below rounded to 25.
        final double logwidth = width / 100.0;
        final double height = MathHelper.abs((bounds[3] - bounds[1]));
        final double logheight = height / 100.0;
        final double emu = 1.0;
        final double points = 1.0;
        // Keywords that substituteValues replaces with numbers in each formula text before
        // splitting; every value is rounded to a whole number.
        final Dictionary shapeValues = new Dictionary<String, Double>();
        shapeValues.addItem("left", MathHelper.round(bounds[0], 0));
        shapeValues.addItem("top", MathHelper.round(bounds[1], 0));
        shapeValues.addItem("right", MathHelper.round(bounds[2], 0));
        shapeValues.addItem("bottom", MathHelper.round(bounds[3], 0));
        shapeValues.addItem("xstretch", MathHelper.round(xstretch, 0));
        shapeValues.addItem("ystretch", MathHelper.round(ystretch, 0));
        shapeValues.addItem("hasstroke", emu);
        shapeValues.addItem("hasfill", points);
        shapeValues.addItem("width", MathHelper.round(width, 0));
        shapeValues.addItem("height", MathHelper.round(height, 0));
        shapeValues.addItem("logwidth", MathHelper.round(logwidth, 0));
        shapeValues.addItem("logheight", MathHelper.round(logheight, 0));
        shapeValues.addItem("pi", (double) 3);
        final Dictionary<String, String> cd = new Dictionary<String, String>(this.constants);
        for (int index = 0; index < shape.length; ++index) {
            // Key is "m" plus the current count, so keys follow measurement order; the template
            // "$" plus the index maps source references such as "$0" onto this key.
            final String cs = StringUtil.concat("m", HexFormatter.toString(this.measures.size()));
            this.measures.addItem(cs, HexFormatter.toString(shape[index]));
            this.templates.set_Item(cs, StringUtil.concatStrings(BitOps.charToString('$'), HexFormatter.toString(index)));
        }
        for (int index = 0; index < this.entryNames.length; ++index) {
            // Named from the size of formulas, which already holds keys from earlier entries and
            // their sub-formulas, so each new key is distinct.
            final String cs = StringUtil.concat("f", HexFormatter.toString(this.formulas.size()));
            String cs2 = cd.get_Item(this.entryNames[index]);
            // Brackets are normalized before keyword substitution so "name(" is still intact when
            // searched for.
            cs2 = normalizeBrackets(cs2, functions);
            cs2 = substituteValues(cs2, shapeValues);
            this.formulas.addItem(cs, cs2);
            this.orderedKeys.addItem(cs);
            // The holder lets expandOperator hand back the dictionary it rebuilt; it is copied
            // back into the field right after.
            Dictionary[] formulasHolder = {this.formulas};
            this.expandOperator(cs, formulasHolder, functionCalls, functions);
            this.formulas = formulasHolder[0];
            // Set after splitting, so the "?name" text can only be renamed in the later pass over
            // all formulas.
            this.templates.set_Item(cs, StringUtil.format("{0}{1}", "?", this.entryNames[index]));
            this.sourceNames.addItem(cs, this.entryNames[index]);
        }
        // Iterates a copy because each entry of formulas is rewritten inside the loop.
        Iterator formulaIterator = new Dictionary<String, String>(this.formulas).entryIterator();
        try {
            while (formulaIterator.hasNext()) {
                final MapEntry entry = (MapEntry) formulaIterator.next();
                Iterator templateIterator = this.templates.entryIterator();
                try {
                    while (templateIterator.hasNext()) {
                        final MapEntry entry2 = (MapEntry) templateIterator.next();
                        // Template text followed by a word boundary is replaced by its key, so
                        // "$0" or "?name" in any formula becomes "m0" or the entry's "fN".
                        final String s = StringUtil.concat(Regex.escape((String) entry2.getValue()), "\\b");
                        ((Dictionary) this.formulas).set_Item(entry.getKey(), Regex.replace((String) ((Dictionary) this.formulas).get_Item(entry.getKey()), s, (String) entry2.getKey()));
                    }
                }
                finally {
                    if (BitOps.isInstance(templateIterator, Disposable.class)) {
                        ((Disposable) templateIterator).dispose();
                    }
                }
                final Dictionary dictionary = this.formulas;
                final Object key = entry.getKey();
                // Prefix conversion runs after renaming so operands are already key names or
                // numbers.
                dictionary.set_Item(key, translateFunction((String) dictionary.get_Item(key), functionCalls));
            }
        }
        finally {
            if (BitOps.isInstance(formulaIterator, Disposable.class)) {
                ((Disposable) formulaIterator).dispose();
            }
        }
        // Measures hold bare numbers, which translateFunction turns into "val N".
        Iterator measureIterator = new Dictionary<String, String>(this.measures).entryIterator();
        try {
            while (measureIterator.hasNext()) {
                final MapEntry entry3 = (MapEntry) measureIterator.next();
                final Dictionary dictionary2 = this.measures;
                final Object key2 = entry3.getKey();
                dictionary2.set_Item(key2, translateFunction((String) dictionary2.get_Item(key2), functionCalls));
            }
        }
        finally {
            if (BitOps.isInstance(measureIterator, Disposable.class)) {
                ((Disposable) measureIterator).dispose();
            }
        }
        // Copy, because reorderDependencies moves entries of orderedKeys while this loop walks
        // them.
        final ItemList orderedKeys = new ItemList(this.orderedKeys);
        for (int index = 0; index < orderedKeys.size(); ++index) {
            this.reorderDependencies(this.formulas, ((String) orderedKeys.get_Item(index)));
        }
        int order = 0;
        // Measures are evaluated before any formula since formulas may name them and parseNumber
        // needs them resolved.
        Iterator measureEntries = this.measures.entryIterator();
        try {
            while (measureEntries.hasNext()) {
                final MapEntry entry3 = (MapEntry) measureEntries.next();
                ((Dictionary) this.indices).addItem(entry3.getKey(), ++order);
                ((Dictionary) this.resolvedValues).set_Item(entry3.getKey(), new NamedValue(this.evaluate((String) entry3.getValue()), null));
            }
        }
        finally {
            if (BitOps.isInstance(measureEntries, Disposable.class)) {
                ((Disposable) measureEntries).dispose();
            }
        }
        // built-in shape fields get negative indices -1, -2, ...
        order = 1;
        String[] shapeFields = FormulaEvaluator.shapeFields;
        int i = 0;
        for (final int len = shapeFields.length; i < len; ++i) {
            String measureName = shapeFields[i];
            this.indices.addItem(measureName, -(order++));
        }
        for (int index = 0; index < this.orderedKeys.size(); ++index) {
            // -(12 + index) continues after the eleven shape fields, which took -1 to -11.
            this.indices.addItem(this.orderedKeys.get_Item(index), -(12 + index));
            final String formulaName = this.getOrderedKeys().get_Item(index);
            String formulaValue = this.formulas.get_Item(formulaName);
            String label = null;
            if (this.sourceNames.containsKey(formulaName)) {
                label = this.sourceNames.get_Item(formulaName);
            }
            // Works only because reorderDependencies put every referenced key earlier in
            // orderedKeys.
            double value = this.evaluate(formulaValue);
            this.resolvedValues.set_Item(formulaName, new NamedValue(value, label));
        }
    }

    /**
     * Returns only values with a non-empty label, i.e. top-level entry formulas keyed by entry
     * name; measures and sub-formulas are left out.
     */
    public final Dictionary<String, Double> getNamedValues() {
        final Dictionary result = new Dictionary<String, Double>();
        Iterator iterator = this.resolvedValues.entryIterator();
        try {
            while (iterator.hasNext()) {
                final MapEntry entry = (MapEntry) iterator.next();
                if (StringUtil.isNullOrEmpty(((NamedValue) entry.getValue()).getLabel())) {
                    continue;
                }
                result.addItem(((NamedValue) entry.getValue()).getLabel(), ((NamedValue) entry.getValue()).getValue());
            }
        }
        finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    // Converts a single operation into prefix form: "<operator> <arg1> <arg2> <arg3>".
    static String translateFunction(final String sf, final String[] functionCalls) {
        final String formula = StringUtil.trim(sf);
        final Dictionary functionNames = new Dictionary();
        functionNames.addItem("*", "*/");
        functionNames.addItem("/", "*/");
        functionNames.addItem("+", "+-");
        functionNames.addItem("-", "+-");
        functionNames.addItem("abs[", "abs");
        functionNames.addItem("sqrt[", "sqrt");
        functionNames.addItem("sin[", "sin");
        functionNames.addItem("cos[", "cos");
        functionNames.addItem("tan[", "tan");
        functionNames.addItem("atan[", "at2");
        functionNames.addItem("min[", "min");
        functionNames.addItem("max[", "max");
        functionNames.addItem("atan2[", "at2");
        functionNames.addItem("if[", "?:");
        // Stays -1 when no call or operator is found, which makes the result "val" plus the text.
        int index = -1;
        String result = "";
        final int item = -1;
        // Starts at 1 to skip "(". Each match overwrites result, so the last matching entry wins:
        // "atan[f1]" matches both "tan[" and "atan[", and "atan[" comes later.
        for (int i = 1; i < functionCalls.length; ++i) {
            final int location = StringUtil.indexOf(formula, functionCalls[i]);
            if (location <= -1) {
                continue;
            }
            index = i;
            // Case numbers follow functionTable order. Substrings take a start and a length.
            switch (FormulaEvaluator.functionTable.indexOf(functionCalls[index])) {
                case 0: {
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 0, location)) + " " + StringUtil.trim(StringUtil.substring(formula, location + 1, formula.length() - location - 1)) + " 1";
                    break;
                }
                case 1: {
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 0, location)) + " 1 " + StringUtil.trim(StringUtil.substring(formula, location + 1, formula.length() - location - 1));
                    break;
                }
                case 2: {
                    // "a+b" becomes "+- a b 0", i.e. a+b-0.
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 0, location)) + " " + StringUtil.trim(StringUtil.substring(formula, location + 1, formula.length() - location - 1)) + " 0";
                    break;
                }
                case 3: {
                    // Leading minus: a key reference such as "-f2" becomes "+- 0 0 f2" (0+0-f2),
                    // while a literal such as "-5" stays "val -5", which parseNumber reads with
                    // its sign.
                    if (location == 0) {
                        if ("f".equals(StringUtil.substring(formula, 1, 1)) || "m".equals(StringUtil.substring(formula, 1, 1))) {
                            result = (String) functionNames.get_Item(functionCalls[index]) + " " + "0 0 " + StringUtil.trim(StringUtil.substring(formula, location + 1, formula.length() - location - 1));
                            break;
                        }
                        result = "val " + StringUtil.trim(formula);
                        break;
                    }
                    else {
                        // "a-b" becomes "+- a 0 b", i.e. a+0-b.
                        result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 0, location)) + " 0 " + StringUtil.trim(StringUtil.substring(formula, location + 1, formula.length() - location - 1));
                        break;
                    }
                }
                case 4: {
                    // Drops the 4-character "abs[" and the closing "]": "abs[f1]" becomes "abs
                    // f1".
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 4, formula.length() - 5));
                    break;
                }
                case 5: {
                    // Drops the 5-character "sqrt[" and the closing "]".
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 5, formula.length() - 6));
                    break;
                }
                case 6: {
                    // "sin[f1]" becomes "sin f1 1"; the trailing 1 is the factor b that evaluate
                    // multiplies the sine by.
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 4, formula.length() - 5)) + " 1";
                    break;
                }
                case 7: {
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 4, formula.length() - 5)) + " 1";
                    break;
                }
                case 8: {
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 4, formula.length() - 5)) + " 1";
                    break;
                }
                case 9: {
                    // Drops the 5-character "atan[" and "]" and appends 1 as the second argument
                    // of "at2".
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(StringUtil.substring(formula, 5, formula.length() - 6)) + " 1";
                    break;
                }
                case 10: {
                    // "min[a,b]" loses "min[" and "]", then splits on the comma into "min a b";
                    // two arguments are read.
                    final String params = StringUtil.remove(StringUtil.remove(formula, 0, 4), StringUtil.remove(formula, 0, 4).length() - 1, 1);
                    final String[] tokens = StringUtil.split(params, ',');
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(tokens[0]) + " " + StringUtil.trim(tokens[1]);
                    break;
                }
                case 11: {
                    final String params = StringUtil.remove(StringUtil.remove(formula, 0, 4), StringUtil.remove(formula, 0, 4).length() - 1, 1);
                    final String[] tokens = StringUtil.split(params, ',');
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(tokens[0]) + " " + StringUtil.trim(tokens[1]);
                    break;
                }
                case 12: {
                    // Same as min and max but with the 6-character "atan2[" prefix.
                    final String params = StringUtil.remove(StringUtil.remove(formula, 0, 6), StringUtil.remove(formula, 0, 6).length() - 1, 1);
                    final String[] tokens = StringUtil.split(params, ',');
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(tokens[0]) + " " + StringUtil.trim(tokens[1]);
                    break;
                }
                case 13: {
                    // "if[c,a,b]" becomes "?: c a b"; three arguments are read.
                    final String params = StringUtil.remove(StringUtil.remove(formula, 0, 3), StringUtil.remove(formula, 0, 3).length() - 1, 1);
                    final String[] tokens = StringUtil.split(params, ',');
                    result = (String) functionNames.get_Item(functionCalls[index]) + " " + StringUtil.trim(tokens[0]) + " " + StringUtil.trim(tokens[1]) + " " + StringUtil.trim(tokens[2]);
                    break;
                }
            }
        }
        if (index == -1) {
            result = "val " + StringUtil.trim(formula);
        }
        return result;
    }

    /**
     * Replaces each keyword in shapeValues with its number, one dictionary entry at a time.
     */
    static String substituteValues(String formula, final Dictionary<String, Double> shapeValues) {
        Iterator iterator = shapeValues.entryIterator();
        try {
            while (iterator.hasNext()) {
                final MapEntry entry = (MapEntry) iterator.next();
                // Whole-word replacement, so "width" is not matched inside "logwidth". Commas
                // become dots so numbers read the same under comma-decimal locales.
                formula = Regex.replace(formula, StringUtil.concat("\\b", Regex.escape((String) entry.getKey()), "\\b"), StringUtil.replaceChar(DoubleUtil.toString((Double) entry.getValue()), ',', '.'));
            }
        }
        finally {
            if (BitOps.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return formula;
    }

    /**
     * Counts operator occurrences: "a+b+c" counts 2 and returns true. It returns as soon as a
     * second one is seen.
     */
    static boolean containsMultipleOperators(final String formula, final String[] operators) {
        // The count is not reset per operator, so two different operators also count: "a*b+c"
        // returns true, while "sin[f1]" counts 1 and returns false.
        int count = 0;
        for (int index = 0; index < operators.length; ++index) {
            for (int location = formula.indexOf(operators[index]); location > -1; location = formula.indexOf(operators[index], location + 1)) {
                ++count;
            }
            if (count <= 1) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Once an operator is found, every later array entry is skipped. So this returns the array
     * index of the first listed operator that occurs anywhere in the formula, not the leftmost
     * one, or operators.length + 1 when none occurs. The array order therefore acts as precedence:
     * with compile's list, "(" beats any function, which beats "/", "*", "-" and "+" in that
     * order.
     */
    static int firstOperatorIndex(final String formula, final String[] operators) {
        // operators.length + 1 marks none found; expandOperator only calls this after
        // containsMultipleOperators found at least two, so a real index comes back.
        int op = operators.length + 1;
        int pos = formula.length();
        for (int index = 0; index < operators.length; ++index) {
            final int p = StringUtil.indexOf(formula, operators[index]);
            if (p >= pos) {
                continue;
            }
            if (p <= -1) {
                continue;
            }
            if (index >= op) {
                continue;
            }
            pos = p;
            op = index;
        }
        return op;
    }

    // Splits a compound formula into named sub-formulas ("fN") until each holds a single operation.
    void expandOperator(final String current, final Dictionary<String, String>[] formulas, final String[] operators, final String[] functions) {
        // Works on a copy; each new key is then written back so this.formulas and formulas[0] stay
        // the same dictionary between recursive calls.
        formulas[0] = new Dictionary<String, String>(this.formulas);
        String symbol = "";
        String functionBody = "";
        // Snapshot of the text; every edit below is computed from it and stored back under
        // current.
        final String formula = formulas[0].get_Item(current);
        // A formula holding at most one operator is left as it is. "atan[" also contains
        // "tan[", so it counts once, and a "tan[" found inside it is taken as "atan[".
        if (!containsMultipleOperators(StringUtil.replace(formula, "atan[", "tan["), operators)) {
            return;
        }
        final int first = firstOperatorIndex(formula, operators);
        final int found = StringUtil.indexOf(formula, operators[first]);
        // "tan[" comes before "atan[" in the list and also matches inside "atan[", so an 'a' just
        // before it means the call really is "atan[", starting one character earlier.
        final boolean inAtan = "tan[".equals(operators[first]) && found > 0 && formula.charAt(found - 1) == 'a';
        final int order = inAtan ? ArrayHelper.indexOf(operators, "atan[") : first;
        final int position = inAtan ? found - 1 : found;
        // Group case: "(a+b)*c" in f0 stores "a+b" as f1 and leaves f0 as "f1*c"; both are then
        // split further.
        if ("(".equals(operators[order])) {
            final int closingBracket = findClosingBracket(formula, position, "(".charAt(0), ")".charAt(0));
            final String newName = StringUtil.concat("f", HexFormatter.toString(formulas[0].size()));
            final String body = StringUtil.substring(formula, position + 1, closingBracket - position - 1);
            this.orderedKeys.addItem(newName);
            formulas[0].set_Item(newName, body);
            // Removes from "(" through ")" inclusive and puts the new key in their place.
            formulas[0].set_Item(current, StringUtil.insert(StringUtil.remove(formula, position, closingBracket - position + 1), position, newName));
            this.formulas = formulas[0];
            this.expandOperator(current, formulas, operators, functions);
            this.expandOperator(newName, formulas, operators, functions);
            return;
        }
        // Function case: the operator minus its trailing "[" is a known function name; "(" yields
        // an empty name and never matches.
        if (ArrayHelper.indexOf(functions, StringUtil.substring(operators[order], 0, operators[order].length() - 1)) > -1) {
            // Index of the "[" that opens the argument list.
            final int position2 = position + operators[order].length() - 1;
            final int closingBracket2 = findClosingBracket(formula, position2, "[".charAt(0), "]".charAt(0));
            // Each comma-separated argument becomes its own key and is split recursively.
            final String[] replace = StringUtil.split(StringUtil.substring(formula, position2 + 1, closingBracket2 - position2 - 1), ',');
            String funcArgsList = "";
            for (int index = 0; index < replace.length; ++index) {
                final String newName2 = StringUtil.concat("f", HexFormatter.toString(formulas[0].size()));
                final String body2 = replace[index];
                // Builds "fA,fB," one argument at a time; the trailing comma is cut off below.
                funcArgsList = StringUtil.combine(funcArgsList, StringUtil.concat(newName2, ","));
                this.orderedKeys.addItem(newName2);
                formulas[0].set_Item(newName2, body2);
                this.formulas = formulas[0];
                this.expandOperator(newName2, formulas, operators, functions);
            }
            final String parameterList = StringUtil.substring(funcArgsList, 0, funcArgsList.length() - 1);
            final String fName = StringUtil.concat("f", HexFormatter.toString(formulas[0].size()));
            // The call now holds only key arguments, e.g. "min[f3,f4]", under its own key.
            functionBody = StringUtil.concat(operators[order], parameterList, "]");
            this.orderedKeys.addItem(fName);
            formulas[0].set_Item(fName, functionBody);
            this.formulas = formulas[0];
            this.expandOperator(fName, formulas, operators, functions);
            // The whole call, from the function name through "]", is replaced by that key, e.g.
            // "abs[x-1]*2" becomes "f2*2" with f2 = "abs[f1]" and f1 = "x-1".
            formulas[0].set_Item(current, StringUtil.insert(StringUtil.remove(formula, position, closingBracket2 - position + 1), position, fName));
            this.formulas = formulas[0];
            this.expandOperator(current, formulas, operators, functions);
            return;
        }
        else {
            // Binary case: in "a+b*c" "*" is chosen at 3, prev is the "+" at 1 and next is the
            // end, 5, so "b*c" becomes f1 and the formula becomes "a+f1".
            final int prev = lastOperatorBefore(position, formula, operators);
            final int next = firstOperatorAfter(position, formula, operators);
            final String newName3 = StringUtil.concat("f", HexFormatter.toString(formulas[0].size()));
            // prev of -1 means no operator to the left, so the operand starts at 0.
            final String body3 = StringUtil.substring(formula, (prev == -1) ? 0 : (prev + 1), next - prev - 1);
            this.orderedKeys.addItem(newName3);
            formulas[0].set_Item(newName3, body3);
            formulas[0].set_Item(current, StringUtil.insert(StringUtil.remove(formula, (prev == -1) ? 0 : (prev + 1), next - prev - 1), prev + 1, newName3));
            this.formulas = formulas[0];
            this.expandOperator(current, formulas, operators, functions);
            this.expandOperator(newName3, formulas, operators, functions);
            return;
        }
    }

    /**
     * Returns the largest operator position before position, or -1.
     */
    static int lastOperatorBefore(final int position, final String formula, final String[] operators) {
        // lastIndexOf from position - 1 only finds operators starting before position; the largest
        // such start is kept.
        int result = -1;
        int found = -1;
        for (int index = 0; index < operators.length; ++index) {
            final int location = formula.lastIndexOf(operators[index], position - 1);
            if (location <= -1) {
                continue;
            }
            if (location <= result) {
                continue;
            }
            if (location >= position) {
                continue;
            }
            result = (found = location);
            found = index;
        }
        return result;
    }

    /**
     * Returns the smallest operator position after position, or formula.length() when no
     * operator follows.
     */
    static int firstOperatorAfter(final int position, final String formula, final String[] operators) {
        // indexOf from position + 1 only finds operators starting after position; the smallest
        // such start is kept.
        int result = formula.length();
        int op = -1;
        for (int index = 0; index < operators.length; ++index) {
            final int location = formula.indexOf(operators[index], position + 1);
            if (location <= -1) {
                continue;
            }
            if (location >= result) {
                continue;
            }
            if (location <= position) {
                continue;
            }
            result = (op = location);
            op = index;
        }
        return result;
    }

    // Replaces the parentheses of function calls with square brackets, e.g. "abs(x)" -> "abs[x]".
    static String normalizeBrackets(String formula, final String[] functions) {
        // Edits go through sb and formula is refreshed after each call is converted; the search
        // repeats because a converted "name[" no longer matches "name(". E.g. "abs(x-(1))" becomes
        // "abs[x-(1)]", the inner pair being skipped by findClosingBracket.
        TextBuilder sb = new TextBuilder(formula);
        for (int index = 0; index < functions.length; ++index) {
            // Every "name(" of each function is converted.
            int location = StringUtil.indexOf(formula, StringUtil.concatStrings(functions[index], BitOps.charToString('(')));
            while (location > -1) {
                final int start = location + functions[index].length();
                final int lastIndex = findClosingBracket(formula, start, "(".charAt(0), ")".charAt(0));
                sb.setCharAt(start, '[');
                sb.setCharAt(lastIndex, ']');
                formula = sb.toString();
                location = StringUtil.indexOf(formula, StringUtil.concatStrings(functions[index], BitOps.charToString('(')));
            }
            formula = sb.toString();
        }
        return formula;
    }

    /**
     * position is the index of the opening bracket; the scan starts after it and counts nested
     * openings. For "(a(b)c)" from 0: depth rises at 2, drops at 4 and the ")" at 6 is returned.
     * Returns 0 when no match is found.
     */
    static int findClosingBracket(final String formula, final int position, final char opening, final char closing) {
        int depth = 0;
        int result = 0;
        for (int range = (int) (position + 1); range < formula.length(); ++range) {
            if (formula.charAt(range) == opening) {
                ++depth;
            }
            if (formula.charAt(range) != closing) {
                continue;
            }
            if (depth == 0) {
                result = range;
                return result;
            }
            --depth;
        }
        return result;
    }

    /**
     * The token before the first space picks the operator code and arities how many arguments to
     * parse. E.g. "+- f1 0 m0" with f1 = 7 and m0 = 2 gives 7 + 0 - 2 = 5.
     */
    final double evaluate(final String formula) {
        int function = 0;
        final int length = formula.length();
        while (function < length && formula.charAt(function) != '\u0020') {
            ++function;
        }
        final int token = FormulaEvaluator.operators.indexOf(StringUtil.substring(formula, 0, function));
        final byte number = (byte) token;
        final int argCount = FormulaEvaluator.arities[token];
        final String[] params = StringUtil.split(StringUtil.trim(StringUtil.substringFrom(formula, function)), '\u0020');
        final double a = parseNumber(params[0]);
        double b = 0.0;
        double c = 0.0;
        if (argCount > 1) {
            b = parseNumber(params[1]);
            // The third argument is read only when present; otherwise c stays 0.
            if (argCount > 2 && params.length > 2) {
                c = parseNumber(params[2]);
            }
        }
        double result = 0.0;
        switch (number) {
            case 16: {
                result = a;
                break;
            }
            case 0: {
                if (c == 0.0) {
                    c = 1.0;
                }
                result = a * b / c;
                break;
            }
            case 1: {
                result = a + b - c;
                break;
            }
            case 15: {
                // Trigonometric codes take the angle in a and multiply by b; translateFunction
                // supplies 1 for b.
                result = b * MathHelper.tan(a);
                break;
            }
            case 13: {
                result = b * MathHelper.sin(a);
                break;
            }
            case 4: {
                result = MathHelper.abs(a);
                break;
            }
            case 5: {
                // at2 returns atan(b / a), with a as the first argument.
                result = MathHelper.atan((b / a));
                break;
            }
            case 7: {
                result = b * MathHelper.cos(a);
                break;
            }
            case 8: {
                result = MathHelper.max(a, b);
                break;
            }
            case 9: {
                result = MathHelper.min(a, b);
                break;
            }
            case 14: {
                // Takes the root of the magnitude, so -9 gives 3.
                result = MathHelper.sqrt(MathHelper.abs(a));
                break;
            }
            case 3: {
                // Condition holds only for a strictly positive a; zero or negative picks c.
                if (a > 0.0) {
                    result = b;
                }
                else {
                    result = c;
                }
                break;
            }
        }
        return result;
    }

    // Moves formulas referenced by the given one in front of it in the evaluation order.
    void reorderDependencies(final Dictionary<String, String> formulas, final String name) {
        // parts[0] is the operator code and is skipped; measures and literals are not in
        // orderedKeys and are skipped too. E.g. with [f0, f1] and f0 = "+- f1 0 m0", f1 is moved
        // to give [f1, f0].
        int item1 = -1;
        int item2 = -1;
        final String[] parts = StringUtil.split(formulas.get_Item(name), '\u0020');
        final int arg1 = this.orderedKeys.indexOf(name);
        for (int index = 1; index < parts.length; ++index) {
            if (this.orderedKeys.indexOf(parts[index]) <= -1) {
                continue;
            }
            final int arg2 = this.orderedKeys.indexOf(parts[index]);
            if (arg2 <= arg1) {
                continue;
            }
            this.orderedKeys.removeAt(arg2);
            // Inserting at the referrer's old position puts the dependency before it; the
            // recursive call then moves that dependency's own references ahead of it.
            this.orderedKeys.insertItem(arg1, parts[index]);
            this.reorderDependencies(formulas, parts[index]);
        }
    }

    // Parses an integer literal; anything else is looked up as an already resolved name.
    final double parseNumber(final String symbol) {
        if ("".equals(symbol)) {
            return 9.223372036854776E18;
        }
        int index = 0;
        final int length = symbol.length();
        // Leading spaces are skipped, then one sign and any spaces after it, so "- 42" yields -42.
        while (index < length && symbol.charAt(index) == '\u0020') {
            ++index;
        }
        final int start = index;
        int sign = 1;
        if (symbol.charAt(index) == '-') {
            ++index;
            sign = -1;
            while (index < length && symbol.charAt(index) == '\u0020') {
                ++index;
            }
        }
        else if (symbol.charAt(index) == '+') {
            ++index;
            while (index < length && symbol.charAt(index) == '\u0020') {
                ++index;
            }
        }
        long result = 0L;
        while (index < length) {
            final char c = symbol.charAt(index);
            if (c < '0' || c > '9') {
                // Any non-digit makes the whole symbol a name, e.g. "f3" returns
                // resolvedValues["f3"], which must already be set.
                return this.resolvedValues.get_Item(symbol).getValue();
            }
            result = result * 10L + (c - '0');
            ++index;
        }
        // Digits accumulate in a long and the sign is applied last: "-42" gives 42 then -42.
        return sign * result;
    }

    /**
     * Removes the "?" that compile puts on formula templates, e.g. "?width" gives "width";
     * substring takes a start and a length.
     */
    public static String stripQuestionMark(final String value) {
        if (StringUtil.startsWith(value, "?")) {
            return StringUtil.substring(value, 1, value.length() - 1);
        }
        return value;
    }

    static {
        rangeA = new TripleParser("-5 0 1");
        emptyRange = new TripleParser("");
        rangeB = new TripleParser("-5 0 1");
        emptyPath = new SizeParser("");
        defaultOffset = new Vector3Parser("3.5cm -3.5cm 25cm");
        shapeFields = new String[] { "c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b" };
        // Position in this list is the code evaluate switches on and the index into arities.
        operators = new EnumLookup(new String[] { "*/", "+-", "+/", "?:", "abs", "at2", "cat2", "cos", "max", "min", "mod", "pin", "sat2", "sin", "sqrt", "tan", "val" });
        arities = new int[] { 3, 3, 3, 3, 1, 2, 3, 2, 2, 2, 3, 3, 3, 2, 1, 2, 1 };
        // Order must match translateFunction's case numbers: "*" is 0 through "if[" at 13.
        functionTable = new NameIndex("*", "/", "+", "-", "abs[", "sqrt[", "sin[", "cos[", "tan[", "atan[", "min[", "max[", "atan2[", "if[");
    }
}
