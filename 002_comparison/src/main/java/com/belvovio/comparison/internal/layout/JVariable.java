/*
 * Represents one script variable or expression node, built from statement text and evaluated
 * against an HTML document context. The constructor decodes escapes and splits off a name and an
 * optional literal, which parseLiteral turns into one of the typed fields. getValue4, which
 * evaluate calls, returns the single typed value for a leaf node. For a node with children it
 * walks them, folds operator literals into the result and applies postfix ++/-- at the end.
 * resolveIdentifier finds a name through object members, scopes and document arguments, and
 * setValue writes a value into this node and, when global, into the same-named entry in the
 * scope's variables.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.external.core.render.engine.collections.ActionList;
import com.belvovio.comparison.internal.external.core.render.engine.collections.ValueList;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.CharUtils;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.ConvertHelper;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.DecimalNumber;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.DecimalParseException;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.Int32Helper;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.NativeObject;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.external.core.render.engine.system.lang.TypeRegistry;
import com.belvovio.comparison.internal.external.core.render.engine.util.CssUtils;

public class JVariable extends JNode
{
	// - Members --->
	public int intValue;
	/**
	 * Current value while isDecimal is set; it stays null after construction unless parseLiteral's
	 * decimal parse fills it, and reset puts a copy of DecimalNumber.DEFAULT here.
	 */
	private DecimalNumber decimalValue;
	/**
	 * Filled from a quoted literal, from setValue with a String, or with the word itself when the
	 * whole statement is undefined or null.
	 */
	public String stringValue = "";
	private boolean booleanValue = false;
	/**
	 * Set by parseLiteral when the text was true/false, an integer, a decimal or a quoted string.
	 */
	public boolean isLiteral;
	/**
	 * Set when the statement ends in ")"; getValue4 then looks name up as a function body in the
	 * document's extraNodes.
	 */
	private boolean isCall;
	public boolean isReference;
	/**
	 * Only setValue assigns this, from its nodeName argument when the value is a JsNodeReference;
	 * when non-empty, getValue4 re-finds the variable by this name instead of using
	 * referenceTarget directly.
	 */
	private String referenceName;
	/**
	 * Holds an HtmlNode, a JsNodeReference or a NativeObject, depending on which setValue branch
	 * stored it.
	 */
	public Object referenceTarget;
	public boolean isArray;
	public ValueList arrayValues;
	private boolean isBoolean;
	/**
	 * getValue4 checks the type flags in the order integer, decimal, string, boolean. setValue on
	 * this node raises one flag without clearing the others, so an earlier-checked flag still
	 * wins; only stored copies go through reset first.
	 */
	public boolean isInteger;
	private boolean isDecimal;
	public boolean isString;
	// - Constructor --->
	public JVariable(String statement, int blocks)
	{
		TypeRegistry.getType("System.String");
		// The flags are cleared explicitly here, while intValue stays 0 and decimalValue stays
		// null until parseLiteral runs.
		isLiteral = false;
		isCall = false;
		isReference = false;
		referenceName = "";
		referenceTarget = null;
		isArray = false;
		isBoolean = false;
		isInteger = false;
		isDecimal = false;
		isString = false;
		// expression keeps the raw text, escapes undecoded, and is what getValue4 logs.
		expression = statement;

		String[] pieces;

		// A one-element array lets the same local later hold the result of the split on "=".
		pieces = new String[] { statement };

		// decode backslash-u escape sequences into characters
		if (StringUtils.contains(pieces[0], "\\u"))
		{
			// Each pass finds the first backslash-u, reads the following four characters as hex
			// (substring takes start and length, hence 4 and 6), and replaces that six-character
			// text with the single character of that code. The loop ends once no backslash-u
			// remains.
			while (StringUtils.indexOf(pieces[0], "\\u") >= 0)
			{
				final int pos = StringUtils.indexOf(pieces[0], "\\u");
				final int code = ConvertHelper.parseInt(StringUtils.substring(pieces[0], (pos + 2), 4), 16);
				final String orig = StringUtils.substring(pieces[0], pos, 6);
				pieces[0] = StringUtils.replace(pieces[0], orig, CharUtils.toString((char)code));
			}
		}
		statement = pieces[0];
		// Blank or whitespace-only statements stop here, with no name and every type flag false.
		if ("".equals(StringUtils.trim(statement))) {
			return;
		}

		if (StringUtils.contains(statement, "="))
		{
			// There is a value only when the split yields a second piece; otherwise value stays
			// empty and parseLiteral receives empty text.
			pieces = StringUtils.split(statement, new String[] { "=" }, 1);
			final String key = StringUtils.trim(pieces[0]);
			String value = "";
			if (ArrayHelper.fromArray(pieces).getLength() > 1)
			{
				value = StringUtils.trim(pieces[1]);
			}

			// For example, "var total = 5" gives the name "total" and the value "5", which
			// parseLiteral marks as integer 5.
			if (StringUtils.startsWith(key, "var "))
			{
				name = StringUtils.replace(key, "var ", "");
			}
			else
			{
				name = key;
			}

			parseLiteral(value);

			// stringValue is set again from the value by taking length-2 characters from index 1,
			// which drops both quotes: "ab" in quotes (4 characters) gives substring(1, 2) = ab.
			// isString was already set by parseLiteral.
			if (StringUtils.startsWith(value, "\"") && StringUtils.endsWith(value, "\""))
			{
				TypeRegistry.getType("System.String");
				stringValue = StringUtils.substring(value, 1, value.length() - 2);
			}
		}
		else
		{
			// statement = var x
			if (StringUtils.startsWith(StringUtils.trim(statement), "var "))
			{
				// Start 4 with length len-4 keeps the text after "var ": "var count" (9
				// characters) gives "count".
				final String safe = StringUtils.trim(statement);
				statement = StringUtils.substring(safe, 4, safe.length() - 4);
			}

			// check whether variable is integer / decimal
			parseLiteral(statement);

			// A bare word that matches no literal type becomes the name, e.g. count; text such as
			// 42 or true leaves the name unset.
			if (!isInteger && !isDecimal && !isLiteral)
			{
				name = StringUtils.trim(statement);
			}
		}

		// A trailing ")" marks a call, and the name becomes the text before the first "(", e.g.
		// init(a) gives init.
		if (StringUtils.endsWith(statement, ")"))
		{
			isCall = true;
			name = StringUtils.substring(statement, 0, StringUtils.indexOf(statement, "("));
		}
		// These set only stringValue and raise no type flag, so a leaf with either word falls
		// through to the undefined result in getValue4.
		if ("undefined".equals(StringUtils.trim(statement))) stringValue = "undefined";
		if ("null".equals(StringUtils.trim(statement))) stringValue = "null";

		ScriptHelper.log(StringUtils.concat(new String[] { "   New JVariable: Name:", name }));
	}

	// - Methods --->
	private void reset()
	{
		// Clears every typed field and flag so that a stored copy carries only the type setValue
		// assigns right after. Unlike the constructor, it sets decimalValue to a copy of DEFAULT,
		// and it leaves name, value and referenceName untouched.
		booleanValue = false;
		arrayValues = null;
		decimalValue = DecimalNumber.DEFAULT.copy();
		intValue = 0;
		isBoolean = false;
		isArray = false;
		isDecimal = false;
		isCall = false;
		isInteger = false;
		isReference = false;
		isString = false;
		isLiteral = false;
		referenceTarget = null;
		stringValue = "";
		TypeRegistry.getType("System.String");
	}

	/**
	 * Walks a member chain by always taking the first child of the current node, so a.b.c is
	 * evaluated as a, then b, then c. Each step's HtmlNode result becomes the context node for the
	 * next. Evaluated values are written onto the parts. The final step's result is returned, or
	 * the tree itself wrapped in a result when it has no children.
	 */
	private static ExecResult executeChain(HtmlNode[] node, JNode scope, JNode callingScope, int recursionDepth, ValueList[] arguments, JNode tree, ExecResult Return)
	{
		ExecResult result;
		result = Return;

		// An empty chain gives back the tree node itself as the value.
		if (tree.children.size() == 0)
		{
			return new ExecResult(tree);
		}

		while (tree.children.size() > 0)
		{
			JNode part = (JNode)(tree.children.get_Item(0));
			HtmlNode tempNode = node[0];
			// When the previous step produced an HtmlNode, the next member is evaluated against
			// it; otherwise the original node[0] is used.
			if ((result != null) && (result.value instanceof HtmlNode))
			{
				tempNode = (HtmlNode)(result.value);
			}

			ScriptHelper.log(StringUtils.concat(new String[] { "   Exec GetObjectValue ", part.name }));

			if (part instanceof FunctionCall)
			{
				// collapse parentNode.parentNode when starting from a table row
				if ("tr".equals(tempNode.tagName) && "parentNode".equals(part.name) && part.children.size() > 0)
				{
					JNode childs = (JNode)(part.children.get_Item(0));
					if ("parentNode".equals(childs.name))
					{
						part = childs;
					}
				}

				// The one-element array is an in/out argument: evaluate may replace the node, and
				// the replaced node is recorded as result.node.
				HtmlNode[] pNode = { tempNode };
				result = ((FunctionCall)(part)).evaluate(pNode, scope, callingScope, recursionDepth, arguments);
				HtmlNode tn = pNode[0];

				if (result != null)
				{
					result.node = tn;
					((FunctionCall)(part)).value = result.value;
				}
			}
			else if (part instanceof JExpression)
			{
				// Expressions are evaluated against the original node array, not against tempNode.
				result = CssUtils.asType(part, JExpression.class).evaluate(node, scope, callingScope, recursionDepth, arguments);
				CssUtils.asType(part, JExpression.class).value = result.value;
			}
			else if ((part instanceof JsMathConstant) || (part instanceof ElementSelector) || (part instanceof JsArgumentFunction))
			{
				HtmlNode[] pNode = { tempNode };
				result = part.evaluate(pNode, scope, callingScope, recursionDepth, arguments);
				result.node = pNode[0];
				part.value = result.value;
			}
			else if (part instanceof JsNodeReference)
			{
				// The names body, document and form are read from the current context node. Any
				// other name is looked up in namedNodes of the reference's own document, and an
				// unknown name yields a null value.
				HtmlNode[] pNode = { tempNode };
				JsNodeReference qpart = ((JsNodeReference)(part));
				final HtmlNode tempNode2 = pNode[0];
				Object qvalue;
				if ("body".equals(qpart.name))
				{
					qvalue = tempNode2.document.getBody();
				}
				else if ("document".equals(qpart.name))
				{
					qvalue = tempNode2.document;
				}
				else if ("form".equals(qpart.name))
				{
					qvalue = tempNode2.form;
				}
				else if (qpart.node.document.namedNodes.containsKey(qpart.name))
				{
					qvalue = qpart.node.document.namedNodes.get_Item(qpart.name);
				}
				else
				{
					qvalue = null;
				}
				result = new ExecResult(qvalue);
			}
			else if (part instanceof JVariable)
			{
				// A variable step writes into the result passed along, recording the part and its
				// parent as the value's source.
				result.sourceParent = part.parent;
				result.source = part;
				result.value = ((JVariable)(part)).getValue4(node, scope, callingScope, recursionDepth, arguments, true).value;
			}

			// The next iteration reads the first child of the part just handled, and the loop ends
			// at a part with no children.
			tree = part;
		} // while

		return result;
	}

	/**
	 * Returns this node's value, or the combined value of its child parts. With resolveIdentifiers
	 * true, named leaves and named variable children are first looked up through resolveIdentifier
	 * and copied in with setValue(global=false), so no scope entry is created. Reading an already
	 * resolved variable passes false to avoid a second lookup. Any exception is reported to
	 * ErrorHandler, and the result is returned with value "".
	 */
	public final ExecResult getValue4(HtmlNode[] node, JNode scope, JNode callingScope, int recursionDepth, ValueList[] arguments, boolean resolveIdentifiers)
	{
		ScriptHelper.log(StringUtils.concat(new String[] { "   Exec JVariable GetValue, Name: ", expression }));

		// The value starts null, and the first non-null child value becomes the left operand for
		// later operators.
		ExecResult Return = new ExecResult();

		try
		{

			// postfix ++/-- operands and operators, applied after the expression
			final ValueList unaryParts = new ValueList();
			final ValueList unaryOperators = new ValueList();

			if (!"".equals(name))
			{
				// Only a leaf with a name is resolved here. The result overwrites this node's
				// typed fields before the leaf branch below reads them.
				if (resolveIdentifiers && children.size() == 0)
				{
					JNode[] scopeRef = { scope };
					JNode[] calleeRef = { callingScope };
					// Scope and calling scope travel as one-element arrays and are copied back
					// after the call.
					this.setValue(node, scopeRef, calleeRef, resolveIdentifier(node, scopeRef, callingScope, recursionDepth, arguments, this), false, "");
					scope = scopeRef[0];
					callingScope = calleeRef[0];
				}
			}

			if (children.size() == 0)
			{
				// get only one value - "identifier"
				if (isCall)
				{
					final JsFunctionBody funct;

					// variable is javascript function call
					if (node[0].document.extraNodes.containsKey(name))
					{
						funct = ((JsFunctionBody)(node[0].document.extraNodes.get_Item(name)));
						if (children.size() > 0)
						{
							int a;
							for (a = 0; a < funct.arguments.size(); a++)
							{
								JNode[] scopeRef = { scope };
								JNode[] calleeRef = { callingScope };

								((JVariable)(funct.arguments.get_Item(a))).setValue(node, scopeRef, calleeRef, ((JVariable)(children.get_Item(Integer.valueOf(a)))).getValue4(node, scope, callingScope, recursionDepth, arguments, true), false, "");

								scope = scopeRef[0];
								callingScope = calleeRef[0];
							}
						}
						// The function body's own result is returned as is.
						return funct.evaluate(node, scope, callingScope, recursionDepth, arguments);
					}
				}
				else if (isReference)
				{
					if (referenceName.length() > 0)
					{
						JNode tempNode = null;

						JNode[] scopeRef = { scope };
						JNode[] callingScopeRef = { tempNode };
						// findVariable writes the node it finds into callingScopeRef, and that
						// node's referenceTarget becomes the value.
						ScriptHelper.findVariable(node, scopeRef, referenceName, this, callingScopeRef);
						scope = scopeRef[0];
						tempNode = callingScopeRef[0];
						if (CssUtils.asType(tempNode, JVariable.class).referenceTarget != null)
						{
							Return.value = CssUtils.asType(tempNode, JVariable.class).referenceTarget;
						}
					}
					else if (referenceTarget != null)
					{
						Return.value = referenceTarget;
					}
					else
					{
						// With neither a reference name nor a target, the node is evaluated as a
						// JsNodeReference.
						Return = CssUtils.asType(this, JsNodeReference.class).evaluate(node, scope, callingScope, recursionDepth, arguments);
					}
				}
				else if (isArray)
				{
					// With resolveIdentifiers true and initializer arguments present, each item of
					// the first argument is evaluated and stored at its own position, rebuilding
					// arrayValues: [1, x] with x = 3 gives item 0 = 1 and item 1 = 3.
					if (resolveIdentifiers && this.arguments.size() > 0)
					{
						final JsIdentifier listIdentifiers = CssUtils.asType(this.arguments.get_Item(Integer.valueOf(0)), JsIdentifier.class);
						final ValueList list = new ValueList();

						int c;
						for (c = 0; c < listIdentifiers.arguments.size(); c++)
						{

							final JNode itm = CssUtils.asType(listIdentifiers.arguments.get_Item(Integer.valueOf(c)), JNode.class);

							itm.value = itm.evaluate(node, scope, callingScope, recursionDepth, arguments).value;

							list.addItem(c, itm.value);
						}
						arrayValues = list;
					}

					// return whole array
					Return.value = arrayValues;
				}
				else
				{
					// With no flag set, the result is the string undefined rather than null.
					if (isInteger)
					{
						Return = new ExecResult(Integer.valueOf(this.intValue));
					}
					else if (isDecimal)
					{
						Return = new ExecResult(decimalValue);
					}
					else if (isString)
					{
						Return = new ExecResult(stringValue);
					}
					else if (isBoolean)
					{
						Return = new ExecResult(Boolean.valueOf(booleanValue));
					}
					else
					{
						Return = new ExecResult("undefined");
					}
				}
				return Return;
			}

			for (int i = 0; i < children.size(); i++)
			{

				JNode part = (JNode)(children.get_Item(i));

				// Named variable children are resolved first. An ExecResult is unwrapped and a
				// resolved JVariable is read once more with resolveIdentifiers false, then stored
				// into the child.
				if (resolveIdentifiers && (part instanceof JVariable) && (!"".equals(part.name)))
				{
					JNode[] scopeRef = { scope };
					final Object value = resolveIdentifier(node, scopeRef, callingScope, recursionDepth, arguments, part);
					final JNode tempScope = scopeRef[0];

					Object tempValue = value;

					if (tempValue instanceof ExecResult)
					{
						tempValue = CssUtils.asType(tempValue, ExecResult.class).value;
					}
					if (tempValue instanceof JVariable)
					{
						tempValue = CssUtils.asType(tempValue, JVariable.class).getValue4(node, tempScope, callingScope, recursionDepth, arguments, false).value;
					}

					scopeRef[0] = tempScope;
					JNode[] calleeRef = { callingScope };
					((JVariable)(part)).setValue(node, scopeRef, calleeRef, tempValue, false, "");
					scope = scopeRef[0];
					callingScope = calleeRef[0];
				}


				if ((part instanceof JsNodeReference))
				{
					ExecResult tempReturn;

					// The chain starts from the reference's target. Its value, source,
					// sourceParent and node each fill the result only while that field is still
					// null, so the first child to supply a field keeps it.
					tempReturn = executeChain(node, scope, callingScope, recursionDepth, arguments, ((JsNodeReference)(part)), new ExecResult(((JsNodeReference)(part)).referenceTarget));

					if ((tempReturn.value != null))
					{
						part.value = tempReturn.value;

						if (Return.value == null)
						{
							Return.value = tempReturn.value;
						}
					}

					if (tempReturn.source != null && Return.source == null)
					{
						Return.source = tempReturn.source;
					}

					if (tempReturn.sourceParent != null && Return.sourceParent == null)
					{
						Return.sourceParent = tempReturn.sourceParent;
					}

					if (tempReturn.node != null && Return.node == null)
					{
						Return.node = tempReturn.node;
					}

				}
				else if (part instanceof JsCallExpression)
				{
					// Call expressions and function calls replace the whole result rather than
					// merging into it.
					Return = ((JsCallExpression)(part)).evaluate(node, scope, callingScope, recursionDepth, arguments);
					if (Return != null)
					{
						part.value = Return.value;
					}
				}
				else if (part instanceof FunctionCall)
				{
					Return = ((FunctionCall)(part)).evaluate(node, scope, callingScope, recursionDepth, arguments);
					if (Return != null)
					{
						part.value = Return.value;
					}
				}
				else if (part instanceof JExpression)
				{
					ExecResult tempReturn;
					tempReturn = ((JExpression)(part)).evaluate(node, scope, callingScope, recursionDepth, arguments);
					if (tempReturn != null)
					{
						part.value = tempReturn.value;
					}
				}
				else if (part instanceof ElementSelector)
				{
					ExecResult tempReturn;
					tempReturn = ((ElementSelector)(part)).evaluate(node, scope, callingScope, recursionDepth, arguments);
					if (tempReturn != null)
					{
						part.value = tempReturn.value;
					}
				}
				else if (part instanceof JsLiteral)
				{
					// The operand of ++ or -- is the child just before the operator; the update
					// runs after the loop.
					if ("--".equals(((JsLiteral)(part)).literal) || "++".equals(((JsLiteral)(part)).literal))
					{
						unaryParts.addItem(unaryParts.size(), (JNode)(children.get_Item(i - 1)));
						unaryOperators.addItem(unaryOperators.size(), ((JsLiteral)(part)));
					}
				}
				else if (part instanceof JVariable)
				{
					if (((JVariable)(part)).isArray)
					{
						// The index comes from the first child of the first argument: a variable
						// is read and an expression evaluated, then converted with toInt32, for
						// example arr[i] with i = 2 reads item 2. pos stays -1 for any other index
						// kind.
						final JsIdentifier index = (JsIdentifier)(((JVariable)(part)).arguments.get_Item(0));
						int pos = -1;
						if ((index.children.get_Item(0) instanceof JVariable))
						{
							pos = ConvertHelper.toInt32(((JVariable)(index.children.get_Item(Integer.valueOf(0)))).getValue4(node, scope, callingScope, recursionDepth, arguments, true).value);
						}
						else if (index.children.get_Item(0) instanceof JExpression)
						{
							pos = ConvertHelper.toInt32(((JExpression)(index.children.get_Item(Integer.valueOf(0)))).evaluate(node, scope, callingScope, recursionDepth, arguments).value);
						}

						part.value = ((JVariable)(part)).arrayValues.get_Item(pos);

						// An indexed item followed by more members, such as arr[2].length,
						// continues through executeChain.
						if (part.children.size() > 0)
						{
							part.value = executeChain(node, scope, callingScope, recursionDepth, arguments, part, Return).value;
						}

					}
					else
					{
						// A JsIdentifier child reads its own arrayValues at its own intValue when
						// it is an array, and yields null otherwise; the counter then skips the
						// next child.
						if ((part = (JNode)(children.get_Item(i))) instanceof JsIdentifier)
						{
							final JVariable index = (JsIdentifier)(children.get_Item(i));
							final JVariable arrayVariable = (JVariable)(part);
							final Object itemValue;
							if (arrayVariable.isArray)
							{
								itemValue = arrayVariable.arrayValues.get_Item(index.intValue);
							}
							else
							{
								itemValue = null;
							}
							part.value = itemValue;
							i++;
						}
						else
						{
							part.value = ((JVariable)(part)).getValue4(node, scope, callingScope, recursionDepth, arguments, true).value;
						}
					}
				}

				// When an operator literal precedes a non-literal, the operator combines the
				// running result with this part's value: for [a, +, b], the step at b passes a's
				// value and b's value. Earlier literals in an unbroken run are then applied in
				// turn, each with a null first slot and the running result as operand.
				if (((JNode)(children.get_Item(i - 1)) instanceof JsLiteral) && (!((JNode)(children.get_Item(i)) instanceof JsLiteral)))
				{
					final Object[] resultRef = { Return.value };
					JExpression.applyOperator(resultRef, ((JsLiteral)(children.get_Item(Integer.valueOf(i - 1)))), part.value);
					Return.value = resultRef[0];
					int c = 2;
					while (((i - c) >= 0) && (children.get_Item(i - c) instanceof JsLiteral))
					{
						resultRef[0] = null;
						JExpression.applyOperator(resultRef, ((JsLiteral)(children.get_Item(Integer.valueOf(i - c)))), Return.value);
						Return.value = resultRef[0];
						c++;
					}

				}
				// When nothing has set a value yet, this part's value becomes the result, which is
				// how the first operand enters.
				if (Return != null && Return.value == null)
				{
					Return.value = part.value;
				}
			}

			// Postfix updates run after the whole expression. Each operand is written back with
			// global true, and the result becomes the operand's new value, so i++ with i = 4
			// stores and returns 5.
			if (unaryParts.size() > 0)
			{
				for (int i = 0; i < unaryParts.size(); i++)
				{

					final JNode uPart = (JNode)(unaryParts.get_Item(i));
					JsLiteral lit = ((JsLiteral)(unaryOperators.get_Item(i)));

					if (uPart instanceof JVariable)
					{

						final ExecResult evaluatedValue;
						evaluatedValue = ((JVariable)(uPart)).getValue4(node, scope, callingScope, recursionDepth, arguments, true);
						// An operand whose value is not an Integer throws here, which the catch
						// below turns into an empty-string result.
						int val = (Integer)(evaluatedValue.value);

						if ("--".equals(lit.literal))
						{
							JNode[] scopeRef = { scope };
							JNode[] calleeRef = { callingScope };
							((JVariable)(uPart)).setValue(node, scopeRef, calleeRef, Integer.valueOf(val - 1), true, "");
							scope = scopeRef[0];
							callingScope = calleeRef[0];
						}

						if ("++".equals(lit.literal))
						{
							JNode[] scopeRef = { scope };
							JNode[] calleeRef = { callingScope };
							((JVariable)(uPart)).setValue(node, scopeRef, calleeRef, Integer.valueOf(val + 1), true, "");
							scope = scopeRef[0];
							callingScope = calleeRef[0];
						}
						Return = ((JVariable)(uPart)).getValue4(node, scope, callingScope, recursionDepth, arguments, false);
					}

				}
			}

			return Return;

		}
		catch (Exception Exception)
		{
			// A result built partly before the failure keeps its other fields; only the value is
			// replaced.
			final Exception ex1 = Exception;
			ErrorHandler.handle(Exception);

			ScriptHelper.log(StringUtils.concat(new String[] { "!Exception: JVariable.GetValue ", ex1.getMessage() }));
			Return.value = ("");
			return Return;

		}
	}

	/**
	 * Lookup order: a member of the parent's referenced object (extraNodes, then JProperty entries
	 * in tempNodes), the calling scope, the current scope, the scope's ancestors, the document
	 * arguments, and finally the names body, document, form and arguments. Depending on the path,
	 * it returns an ExecResult, a stored object or a document object, so callers unwrap it. It
	 * returns null when nothing matches.
	 */
	private static Object resolveIdentifier(HtmlNode[] node, JNode[] scopeRef, JNode callingScope, int recursionDepth, ValueList[] arguments, JNode part)
	{
		// if the parent variable references an object, look the member up in that object first
		// for example: headLower.lastIndexOf
		if ((part.parent instanceof JVariable) && (((JVariable)(part.parent)).isReference))
		{
			final JVariable objVar = CssUtils.asType(part.parent, JVariable.class);
			if (CssUtils.asType(objVar.referenceTarget, JsNodeReference.class).extraNodes.containsKey(part.name))
			{
				// A member stored in extraNodes is read with recursion depth 0 and without
				// resolving identifiers again.
				return CssUtils.asType(CssUtils.asType(objVar.referenceTarget, JsNodeReference.class).extraNodes.get_Item(part.name), JVariable.class).getValue4(node, scopeRef[0], callingScope, 0, arguments, false);
			}

			for (int tn = 0; tn < CssUtils.asType(objVar.referenceTarget, JsNodeReference.class).tempNodes.size(); tn++)
			{
				final JProperty tmpProperty = CssUtils.asType(CssUtils.asType(objVar.referenceTarget, JsNodeReference.class).tempNodes.get_Item(Integer.valueOf(tn)), JProperty.class);
				// The first JProperty whose variable name matches supplies its value.
				if (tmpProperty != null && StringUtils.areEqual(tmpProperty.variable.name, part.name))
				{
					return tmpProperty.variable.value;
				}
			}
		}

		ValueList tmpVars = null;

		// look the variable up in the calling scope, the scope chain and the document
		if (callingScope != null && callingScope.variables.containsKey(part.name))
		{
			tmpVars = callingScope.variables;
		}
		else if (scopeRef[0] != null && scopeRef[0].variables.containsKey(part.name))
		{
			tmpVars = scopeRef[0].variables;
		}

		if (tmpVars == null && scopeRef[0] != null)
		{
			// The walk starts at the scope's parent because the scope itself was already checked,
			// and it stops at the nearest ancestor that has the name.
			JNode parentNode = scopeRef[0].parent;
			while (parentNode != null)
			{
				if (parentNode.variables.containsKey(part.name))
				{
					tmpVars = parentNode.variables;
					break;
				}
				parentNode = parentNode.parent;
			}
		}
		if (tmpVars == null && node[0].document.arguments.containsKey(part.name))
		{
			tmpVars = node[0].document.arguments;
		}
		if (tmpVars != null)
		{
			// Reference parts get the stored object itself, while other parts read the stored
			// JVariable without resolving identifiers.
			if (part instanceof JsNodeReference)
			{
				return tmpVars.get_Item(part.name);
			}
			else
			{
				return ((JVariable)(tmpVars.get_Item(part.name))).getValue4(node, scopeRef[0], callingScope, recursionDepth, arguments, false);
			}
		}
		else if ("body".equals(part.name))
		{
			return node[0].document.getBody();
		}
		else if ("document".equals(part.name))
		{
			return node[0].document;
		}
		else if ("form".equals(part.name))
		{
			return node[0].form;
		}
		else if ("arguments".equals(part.name))
		{
			return scopeRef[0].arguments;
		}
		return null;
	}

	/**
	 * Classifies text in fixed order: true/false as boolean, then integer, then decimal, then a
	 * quoted string, setting isLiteral for any match. Text matching none leaves the flags
	 * unchanged. Null or non-string input goes through toStringValue first.
	 */
	private void parseLiteral(Object val)
	{
		final String text = ConvertHelper.toStringValue(val);

		if ("true".equals(text) || "false".equals(text))
		{
			TypeRegistry.getType("System.Boolean");
			isLiteral = true;
			isBoolean = true;
			if ("true".equals(text))
			{
				booleanValue = true;
			}
			if ("false".equals(text))
			{
				booleanValue = false;
			}
		}
		else
		{
			final int[] resultRef = { intValue };
			// The text is trimmed before parsing, so " 42 " becomes integer 42, while 4.5 fails
			// here and is tried as a decimal. intValue takes whatever tryParse leaves in the slot,
			// even when parsing fails.
			isInteger = Int32Helper.tryParse(StringUtils.trim(text), resultRef);
			intValue = resultRef[0];
			if (isInteger)
			{
				TypeRegistry.getType("System.Int32");
				isLiteral = true;
				return;
			}

			if (!isInteger)
			{
				// A DecimalParseException is treated the same as a failed parse.
				final DecimalNumber[] resultRef1 = { decimalValue };
				try
				{
					isDecimal = DecimalNumber.tryParse(StringUtils.trim(text), resultRef1);
					decimalValue = resultRef1[0];
				}
				catch (final DecimalParseException ex)
				{
					isDecimal = false;
				}

			}


			if (isDecimal)
			{
				TypeRegistry.getType("System.Decimal");
				isLiteral = true;
				return;
			}



			// The quote check uses the trimmed text but stores the untrimmed text. Double then
			// single quotes go through stripDelimiters, so 'abc' and "abc" are both flagged as
			// strings.
			if (!"".equals(text) && (((StringUtils.startsWith(StringUtils.trim(text), "\"")) && (StringUtils.endsWith(StringUtils.trim(text), "\""))) || ((StringUtils.startsWith(StringUtils.trim(text), "'")) && (StringUtils.endsWith(StringUtils.trim(text), "'")))))
			{
				isLiteral = true;
				isString = true;

				final String[] result = { text };
				ScriptHelper.stripDelimiters("\"", "\"", result);
				result[0] = result[0];
				ScriptHelper.stripDelimiters("'", "'", result);
				final String stringDone = result[0];

				stringValue = stringDone;
			}


		}
	}

	/**
	 * Stores a value on this node, choosing the branch by the value's runtime type. Entries go to
	 * scope[0].variables, or to the document arguments when there is no scope. With global true
	 * and a non-empty name, the same value is also written into the stored entry of that name
	 * after reset, so it holds a single type. A null value or a type with no branch changes
	 * nothing here.
	 */
	public final void setValue(HtmlNode[] documentN, JNode[] scope, JNode[] callingScopeRef, Object ValueA, boolean global, String nodeName)
	{
		final ValueList tempVars;
		if (scope[0] != null)
		{
			tempVars = scope[0].variables;
		}
		else
		{
			tempVars = documentN[0].document.arguments;
		}

		// A missing entry is created only for global writes when the calling scope is not a
		// JsNodeReference. The name itself is the statement, so the new variable carries the name
		// and no value.
		if (global && !StringUtils.isNullOrEmpty(name) && !(callingScopeRef[0] instanceof JsNodeReference) && !tempVars.containsKey(name))
		{
			tempVars.addItem(name, new JVariable( name, 0));
		}

		Object value = ValueA;

		// An ExecResult is unwrapped one level before the type checks.
		if (value instanceof ExecResult)
		{
			value = ((ExecResult)(value)).value;
		}

		// For an array variable, a ValueList replaces the whole list, and any other value is
		// written into one slot of the stored entry. For example, arr[2] = x evaluates the index
		// from the first argument and sets item 2. This branch always returns before the scalar
		// cases.
		if (isArray)
		{


			final JVariable variable = (JVariable)(tempVars.get_Item(name));

			if (arguments.size() > 0)
			{
				final JsIdentifier indexVariable = CssUtils.asType(arguments.get_Item(Integer.valueOf(0)), JsIdentifier.class);
				final ValueList tempExecParameters = new ValueList();
				final ValueList[] tempExecParametersRef = { tempExecParameters };
				// The index is read with recursion depth -1 and a fresh, empty argument list.
				final ExecResult index = indexVariable.getValue4(documentN, scope[0], callingScopeRef[0], -1, tempExecParametersRef, true);
				if ((value instanceof ValueList))
				{
					arrayValues = (ValueList)value;
				}
				else
				{
					variable.arrayValues.set_Item(ConvertHelper.toInt32(index.value), value);
				}

			}
			else if ((value instanceof ValueList))
			{

				// array is set directly
				arrayValues = (ValueList)value;
				this.value = (ValueList)value;
			}
			return;
		}

		// A list value turns a non-array variable into an array.
		if ((value instanceof ValueList))
		{
			isArray = true;
			this.value = arrayValues = ((ValueList)(value));
			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				// keep the stored variable in sync
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isArray = true;
				variable.arrayValues = ((ValueList)(value));

			}
		}
		else if ((value instanceof ActionList))
		{

			isArray = true;

			// ActionList items are copied in order into a new ValueList at positions 0 to n-1.
			final ValueList list = new ValueList();
			int c;
			for (c = 0; c < ((ActionList)(value)).size(); c++)
			{
				list.addItem(list.size(), ((ActionList)(value)).get_Item(c));
			}
			arrayValues = list;
			this.value = list;

			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isArray = true;
				variable.arrayValues = list;
			}

		}
		else if ((value instanceof HtmlNode))
		{
			// An HtmlNode is stored as a reference, and the same node becomes value and
			// referenceTarget.
			isReference = true;
			this.value = referenceTarget = ((HtmlNode)(value));

			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isReference = true;

				variable.referenceTarget = ((HtmlNode)(value));

			}
		}
		else if ((value instanceof String))
		{

			isString = true;
			this.value = stringValue = ((String)(value));

			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isString = true;
				variable.stringValue = ((String)(value));

			}
		}
		else if ((value instanceof Integer))
		{

			isInteger = true;
			this.value = intValue = ((Integer)(value));

			if (global && (!StringUtils.isNullOrEmpty(name)) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isInteger = true;
				variable.intValue = ((Integer) value);
			} // if

		}
		else if ((value instanceof DecimalNumber))
		{
			isDecimal = true;
			this.value = decimalValue = ((DecimalNumber)(value));
			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isDecimal = true;
				variable.decimalValue = ((DecimalNumber)(value));
			} // if

		}
		else if ((value instanceof Boolean))
		{
			isBoolean = true;
			this.value = booleanValue = ((Boolean)(value));
			if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
			{
				final JVariable variable = (JVariable)(tempVars.get_Item(name));
				variable.reset();
				variable.isBoolean = true;
				variable.booleanValue = ((Boolean)(value));
			}
		}
		else
		{
			// A JsNodeReference is kept with nodeName as its referenceName, which getValue4 later
			// uses to find it again. Unlike the other branches, this node's value is left
			// unchanged.
			if (value instanceof JsNodeReference)
			{
				isReference = true;
				referenceTarget = CssUtils.asType(value, JsNodeReference.class);
				referenceName = nodeName;

				if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
				{
					final JVariable variable = (JVariable)(tempVars.get_Item(name));
					variable.reset();
					variable.isReference = true;

					variable.referenceTarget = CssUtils.asType(value, JsNodeReference.class);
					variable.referenceName = nodeName;
				}

			}
			else if (value instanceof NativeObject)
			{
				// A NativeObject becomes the reference target, and the stored entry also receives
				// it as its value.
				isReference = true;
				referenceTarget = value;

				if (global && !StringUtils.isNullOrEmpty(name) && tempVars.containsKey(name))
				{
					final JVariable variable = (JVariable)(tempVars.get_Item(name));
					variable.reset();
					variable.isReference = true;

					variable.referenceTarget = value;
					variable.value = value;
				}

			}
		} // if (value is String)
	} // method

	@Override
	public ExecResult evaluate(HtmlNode[] docNode, JNode scope, JNode callingScope, int recursionDepth, ValueList[] arguments)
	{

		ExecResult Return;
		// Evaluation reads the value without resolving identifiers, so a named leaf returns
		// whatever its fields already hold.
		Return = getValue4(docNode, scope, callingScope, recursionDepth, arguments, false);
		return Return;
	}

	// - Static initializer --->
	static
	{
		new ActionList(ArrayHelper.fromArray(new String[] { "-", "--", "++" }));
	}
}
