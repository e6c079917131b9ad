/*
 * Turns the script text found in an HTML node tree into trees of JNode objects, and later
 * evaluates them. processNodes walks the tree and hands each script element's inner text to
 * parseScript, which splits it into lines and feeds them one at a time to parseLine. parseLine
 * classifies each line through ScriptStatement.tokenType and passes it to a parser for that
 * construct. Those parsers share the line array and a one-element cursor array, and they advance
 * the cursor past every line they consume. They place results through addChild into the current
 * scope or container, or at a fixed index of an output list. Names are recorded in the document's
 * globals and functions or in a scope's locals and nested functions. execute runs the pending
 * nodes that processNodes stored on each script element, so processNodes must run first.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.af;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.av;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.y;
import com.belvovio.comparison.internal.c.a.pd.e.hp.a_2;
import com.belvovio.comparison.internal.c.a.pd.e.hp.b;
import com.belvovio.comparison.internal.c.a.pd.e.hp.t;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;

/**
 * Single-element arrays serve throughout as in/out parameters: a callee may replace the element,
 * and every caller reads it back after the call.
 */
public final class ScriptParser
{
	/**
	 * Passed as the separator list when parseFunction processes each parameter.
	 */
	private static String[] operators = {"+", "-", "/", "*"};
	public ResourceLoader context;
	/**
	 * Comma-framed list of event attribute names; a lookup wraps the attribute key in commas so
	 * that only whole entries match, for example ",onload," but not a fragment of one.
	 */
	private static String eventAttributes;
	private static int counter;
	private static int limit;

	static
	{
		String[] keywords = {"{", "}", "if", "else", "for", "function"};
		eventAttributes = ",onload,onloadstart,";
		counter = 0;
		limit = 2500;
	}

	public ScriptParser(ResourceLoader _context)
	{
		this.context = _context;
	}

	/**
	 * Prepares a node and its whole subtree before execute runs. A script element gets its text
	 * parsed into pending nodes. Then every child is processed recursively and stored back at its
	 * index, so any replacement made through the holder is kept.
	 */
	@SuppressWarnings("unchecked")
	public final void processNodes(HtmlNode[] node)
	{
		if ("script".equals(node[0].tagName))
		{
			// Parsing starts at top level with no enclosing scope or container and with index -1,
			// which makes addChild append each top-level statement to the output list instead of
			// inserting it.
			JNode[] scope = new JNode[]{null};
			JNode[] container = new JNode[]{null};
			// The element's existing pending nodes serve as the output list, so a repeated parse
			// of the same element appends after earlier results; the holder is written back in
			// case it was replaced.
			b[] output = new b[]{node[0].pendingNodes};
			parseScript(node, node[0].getInnerText(),
					scope, container, -1, output);
			node[0].pendingNodes = output[0];
		}

		if (node[0].attributes.size() > 0)
		{
			for (t attr : (Iterable<t>) node[0].attributes)
			{
				A.m9(eventAttributes, A.m1(new String[]{",", A.m7(attr.getKey().toString()), ","}));
			}
		}
		if (node[0].children.size() > 0)
		{
			for (int j = 0; j < node[0].children.size(); j++)
			{
				HtmlNode[] selectedNode =
						new HtmlNode[]{(HtmlNode) node[0].children.get_Item(j)};
				processNodes(selectedNode);
				node[0].children.set_Item(j, selectedNode[0]);
			}
		}
	}

	/**
	 * Turns a call's argument text into items: the text from the first parenthesis on is split at
	 * top level, and each part becomes either an expression or a variable. A ScriptCall built from
	 * the first collected item is then attached to the scope.
	 */
	private static void parseDocumentWrite(HtmlNode[] node, ScriptStatement stm, JNode[] scope, JNode[] container, int index, b[] output)
	{
		if (A.m2(A.m7(stm.text), "document.write("))
		{
			String text = A.m2(stm.text, A.m8(stm.text, "("), stm.text.length() - A.m8(stm.text, "("));
			String[] text2 = new String[] { text };
			stripDelimiters("(", ")", text2);

			HtmlNode current = node[0];
			b items = new b();
			b elements = JExpression.splitTopLevel(text2[0]);

			for (int j = 0; j < elements.size(); j++)
			{
				String element = elements.get_Item(j).toString();
				// Operator expressions are built against a holder of the current HTML node, and
				// the node is read back, so a later part sees any node the previous expression put
				// in its place.
				if (JExpression.isOperator(elements.get_Item(j).toString()))
				{
					HtmlNode[] nodeholder = {current};
					JNode exp = new JExpression(nodeholder, element, scope, container);
					current = nodeholder[0];
					items.addItem(items.size(), exp);
				}
				else if (scope[0] == null)
				{
					// At top level a variable is shared through the document globals. The first
					// occurrence of a name is registered, and a later occurrence reuses the stored
					// entry rather than the new object. The part's position j is passed to the
					// constructor.
					JVariable v = new JVariable(element, j);
					if (!current.document.globals.containsKey(v.name))
					{
						current.document.globals.addItem(v.name, v);
					}
					items.addItem(items.size(), current.document.globals.get_Item(v.name));
				}
				else
				{
					// Inside a scope the variable is not registered anywhere; it lives only in
					// this item list.
					items.addItem(items.size(), new JVariable(element, j));
				}
			}

			// The call goes to scope, not container, so inside a nested block it lands wherever
			// addChild places nodes for the enclosing function or loop.
			addChild(scope, new ScriptCall((JNode) items.get_Item(Integer.valueOf(0)), node[0].document), index, output);
		}
	}

	/**
	 * Wraps a flow statement in a BreakSignal built from the statement text and adds it to the
	 * container; execute stops a script at a signal whose name is break or return.
	 */
	private static void addFlowCommand(HtmlNode[] node, ScriptStatement stm, JNode[] scope, JNode[] container, int index, b[] output)
	{
		A.m1(new String[] { "   AddFlowCommand: ", A.m3(stm.text) });
		addChild(container,
				new BreakSignal(node,
						A.m3(stm.text),
						scope, container), index, output);
	}

	/**
	 * Splits a declaration list at commas and rejoins pieces that belong to one quoted value. Each
	 * declaration is registered through addContainerVariable as its own JVariable with position 0,
	 * then added to the container. For a="x,y", b the piece y" holds one quote and is rejoined,
	 * which gives two declarations.
	 */
	private static void parseDeclarations(HtmlNode[] node, JNode[] scope, JNode[] container, ScriptStatement stm, int index, b[] output)
	{
		String[] declarations = A.m1(stm.text, new String[] { "," }, 1);
		a_2 tups = new a_2();
		for (int i = 0; i < y.bd(declarations).m6(); i++)
		{
			// a part with an odd number of quotes continues the previous quoted value
			if (i > 0 && y.bd(A.m1(declarations[i], new String[] { "\"" }, 1)).m6() % 2 == 0)
			{
				tups.set_Item(tups.size() - 1, tups.get_Item(tups.size() - 1) + "," + declarations[i]);
			}
			else
			{
				tups.addItem(declarations[i]);
			}
		}
		for (int i = 0; i < tups.size(); i++)
		{
			JVariable varInfo = new JVariable(tups.get_Item(i).toString(), 0);
			JNode[] v = {varInfo};
			addContainerVariable(node, scope, container, v);
			addChild(container, v[0], index, output);
		}
	}

	/**
	 * Collects a statement that spans several lines. Starting at line j, it appends each following
	 * line and advances the shared cursor until the running totals of left and right delimiters
	 * are equal. It returns the joined text with j left on the last line used. Each line's counts
	 * are length differences computed with the delimiter.
	 */
	private static String readBalanced(String[] line, int[] j, String leftside, String rightside)
	{
		int length = line[j[0]].length();
		int opens = length - A.m1(line[j[0]], leftside, "").length();
		int closes = length - A.m1(line[j[0]], rightside, "").length();
		String v = line[j[0]];
		while (j[0] < y.bd(line).m6())
		{
			j[0] = j[0] + 1;
			int length1 = line[j[0]].length();
			opens = opens + (length1 - A.m1(line[j[0]], leftside, "").length());
			closes = closes + (length1 - A.m1(line[j[0]], rightside, "").length());
			v = A.m1(v, line[j[0]]);
			if (opens == closes)
			{
				break;
			}
		}
		return v;
	}

	/**
	 * Reads an assignment. While the line's parentheses are unbalanced, or else its brackets, it
	 * first pulls in the following lines. It then drops a leading var and splits the text into
	 * target and value for buildAssignment.
	 */
	private static void parseAssignment(HtmlNode[] node, ScriptStatement stm, JNode[] scope, JNode[] container, String[] line, int[] j, int index, b[] output)
	{
		String ln = A.m3(stm.text);
		if (ln.length() - A.m1(ln, "(", "").length() != ln.length() - A.m1(ln, ")", "").length())
		{
			ln = readBalanced(line, j, "(", ")");
		}
		else if (ln.length() - A.m1(ln, "[", "").length() != ln.length() - A.m1(ln, "]", "").length())
		{
			ln = readBalanced(line, j, "[", "]");
		}
		if (A.m2(A.m3(ln), A.m1(new String[] { "var", " " })))
		{
			String trimmed = A.m3(ln);
			ln = A.m2(trimmed, 4, trimmed.length() - 4);
		}
		String[] variableParts = new String[2];
		String[] unquoted = new String[]{ln};
		JExpression.stripQuotes(unquoted);
		String compact = A.m1(unquoted[0], " ", "");

		// Compound forms are detected on the compacted copy. The value repeats the target with the
		// operator, so a+=1 gives target a and value a+1: the target, the operator and the text
		// after the equals sign.
		if (A.m9(compact, "+="))
		{
			int plus = A.m4(ln, '+');
			int equals = A.m4(ln, '=');
			variableParts[0] = A.m2(ln, 0, plus);
			variableParts[1] = A.m1(new String[] { variableParts[0], "+", A.m5(ln, equals + 1) });
		}
		else if (A.m9(compact, "-="))
		{
			int minus = A.m4(ln, '-');
			int equals = A.m4(ln, '=');
			variableParts[0] = A.m2(ln, 0, minus);
			variableParts[1] = A.m1(new String[] { variableParts[0], "-", A.m5(ln, equals + 1) });
		}
		else if (A.m9(ln, "="))
		{
			// A plain assignment splits at the first equals sign, and the value is derived by
			// taking the target and the equals sign out of the line.
			variableParts[0] = A.m2(ln, 0, A.m4(ln, '='));
			variableParts[1] = A.m1(ln, A.m1(new String[] { variableParts[0], "=" }), "");
		}
		else
		{
			// Without an equals sign the whole line is the target, and the value slot stays null.
			variableParts[0] = ln;
		}
		// The untouched line is passed along so the resulting JProperty can carry it as its source
		// text.
		buildAssignment(node, variableParts, ln, scope, container, index, output);
	}

	/**
	 * Builds one JProperty from the target and value pair held in ln; value carries the original
	 * text. The target becomes an expression when it is one, otherwise a variable registered
	 * through addContainerVariable. The value is checked in order as an object literal, an
	 * expression, then a plain variable. The property goes to container, which for object members
	 * is the literal itself.
	 */
	private static void buildAssignment(HtmlNode[] node, String[] ln, String value, JNode[] scope,
			JNode[] container, int index, b[] output)
	{
		new Placeholder();
		ln[0] = A.m3(ln[0], ' ', '\r', '\n', '\t');
		ln[1] = A.m3(ln[1], ' ', '\r', '\n', '\t');
		JNode bt;
		if (JExpression.isOperator(ln[0]))
		{
			bt = new JExpression(node, ln[0], scope, container);
		}
		else
		{
			JVariable variable = new JVariable(ln[0], 0);
			JNode[] v = {variable};
			addContainerVariable(node, scope, container, v);
			bt = v[0];
		}
		JNode rt;
		// The literal's text is passed in directly, so the empty line array and the cursor -1
		// serve only as placeholders for the multi-line branch of parseObjectLiteral.
		if (JExpression.isBlock(ln[1]))
		{
			rt = parseObjectLiteral(node, scope, container, new String[0],
					new int[]{-1}, ln[1], index, output);
		}
		else if (JExpression.isOperator(ln[1]))
		{
			rt = new JExpression(node, ln[1], scope, container);
		}
		else
		{
			rt = new JVariable(ln[1], 0);
		}
		JProperty prop = new JProperty(node[0].document, null, bt, rt);
		prop.sourceText = value;
		addChild(container, prop, index, output);
	}

	/**
	 * Registers a named node in the matching symbol table and never replaces an existing entry.
	 * Members of an object literal go into the items of the object found by its name. Declarations
	 * in a for-in loop go to globals when the loop has no parent, otherwise to the loop's locals.
	 * Nodes with an empty name are ignored.
	 */
	public static void addContainerVariable(HtmlNode[] node, JNode[] scope, JNode[] container, JNode[] container2)
	{
		A.m1(new String[] { "   AddContainerVariable: ", container2[0] != null ? container2[0].sourceText : "null" });
		if (!"".equals(container2[0].name))
		{
			if (container2[0].parent instanceof JObjectLiteral)
			{
				// register the member in the object it belongs to
				JNode[] currentContainer = {null};
				findVariable(node, scope, container2[0].parent.name, null, currentContainer);
				JNode currentContainerNode = currentContainer[0];
				if (currentContainerNode != null)
				{
					boolean exists = false;
					for (int j = 0; j < currentContainerNode.items.size(); j++)
					{
						JNode item = g.m1(currentContainerNode.items.get_Item(Integer.valueOf(j)), JNode.class);
						if (A.m5(item.name, container2[0].name))
						{
							exists = true;
							break;
						}
					}
					if (!exists)
					{
						currentContainerNode.items.addItem(currentContainerNode.items.size(), container2[0]);
					}
					// Whether or not the owning object is found, member handling ends here, so a
					// member never falls through to the scope rules below.
					return;
				}
				return;
			}
			if (scope[0] instanceof JLoop && "in".equals(scope[0].name))
			{
				if (scope[0].parent == null)
				{
					if (!node[0].document.globals.containsKey(container2[0].name))
					{
						node[0].document.globals.addItem(container2[0].name, container2[0]);
						return;
					}
				}
				else if (scope[0].parent instanceof JNode && !scope[0].locals.containsKey(container2[0].name))
				{
					scope[0].locals.addItem(container2[0].name, container2[0]);
					return;
				}
			}
			else if ((container[0] == null || !(container[0] instanceof TryStatement)) && !(container[0] instanceof JObjectLiteral))
			{
				// This branch runs only when the container is neither a try statement nor an
				// object literal. Declarations made directly inside those containers are not
				// registered, and others go to globals at top level or to the scope's locals.
				if (scope[0] == null)
				{
					if (!node[0].document.globals.containsKey(container2[0].name))
					{
						node[0].document.globals.addItem(container2[0].name, container2[0]);
						return;
					}
				}
				else if (!scope[0].locals.containsKey(container2[0].name))
				{
					scope[0].locals.addItem(container2[0].name, container2[0]);
				}
			}
		}
	}

	/**
	 * Stores a value under its name. At top level the globals entry is set; inside a scope only an
	 * existing local is replaced, and an unknown name is ignored.
	 */
	public static void setVariable(HtmlNode[] node, JNode[] scope, JNode value)
	{
		if (scope[0] == null)
		{
			node[0].document.globals.set_Item(value.name, value);
		}
		else if (scope[0].locals.containsKey(value.name))
		{
			scope[0].locals.set_Item(value.name, value);
		}
	}

	/**
	 * Resolves a name into container[0] and leaves it untouched when nothing matches. At top
	 * level, functions win over globals with the same name. Inside a scope, a nested function is
	 * used only when previous is a call expression, and it is looked up by previous's name;
	 * otherwise only the scope's own locals are searched, with no fallback to globals.
	 */
	public static void findVariable(HtmlNode[] node, JNode[] scope, String variablep, JNode previous, JNode[] container)
	{
		if (scope[0] == null)
		{
			if (node[0].document.functions.containsKey(variablep))
			{
				container[0] = (JNode) node[0].document.functions.get_Item(variablep);
				return;
			}
			if (node[0].document.globals.containsKey(variablep))
			{
				container[0] = (JNode) node[0].document.globals.get_Item(variablep);
				return;
			}
		}
		else
		{
			if (previous instanceof JsCallExpression && scope[0].nestedFunctions.containsKey(previous.name))
			{
				container[0] = (JNode) scope[0].nestedFunctions.get_Item(previous.name);
				return;
			}
			if (scope[0].locals.containsKey(variablep))
			{
				container[0] = (JNode) scope[0].locals.get_Item(variablep);
			}
		}
	}

	/**
	 * Entry point for a block of script text. Braces are put on lines of their own before
	 * splitting, so every brace reaches the block parsers as a separate line they can count; the
	 * pieces are then joined or dropped before each remaining line is parsed.
	 */
	public final void parseScript(HtmlNode[] node, String line, JNode[] scope, JNode[] container, int index, b[] output)
	{
		String line2 = A.m1(A.m1(line, "{", "\n{\n"), "}", "\n}\n");

		a_2 text =
				new a_2(
						y.bd(A.m1(
								line2,
								new String[] { ";", "\r", "\n", "\t" }, 1)));

		// join lines that continue on the next one and drop empty ones
		int i = 0;
		while (i < text.size())
		{
			String currentLine = A.m3(text.get_Item(i).toString());
			if ((A.m3(currentLine, "+") || A.m3(currentLine, ",") || A.m3(currentLine, "\\"))
					&& i < (text.size() - 1) && !A.m3(currentLine, "++"))
			{
				// For a line ending in a plus sign or a comma, the last character is kept and the
				// next line is appended; a trailing backslash is dropped instead. For example, "a
				// +" followed by "b" becomes "a +b". The index does not advance after a join, so a
				// run of continued lines collapses into one.
				String strChar = A.m2(text.get_Item(i).toString(), text.get_Item(i).toString().length() - 1, 1);

				if ("\\".equals(strChar))
				{
					strChar = "";
				}
				String strpart1 = A.m2(text.get_Item(i).toString(), 0, text.get_Item(i).toString().length() - 1);
				text.set_Item(i, A.m1(new String[] { strpart1, strChar, text.get_Item(i + 1).toString() }));
				text.removeAt(i + 1);
			}
			else if ("".equals(A.m3(text.get_Item(i).toString())))
			{
				// Removing without advancing i leaves the next line at the same index to be
				// inspected.
				text.removeAt(i);
			}
			else
			{
				i++;
			}
		}

		String[] lines = (String[]) y.a(
				text.m(
						g.E(String.class)));
		int[] position;
		// The cursor goes to parseLine in a fresh holder. Parsers that consume more lines advance
		// it, and the loop resumes one past the last consumed line, so lines inside nested blocks
		// are not parsed again at top level.
		for (int j = 0; j < y.bd(lines).m6(); j = position[0], j++)
		{
			position = new int[]{j};
			parseLine(node, scope, container, lines, position, index, output);
		}
	}

	/**
	 * Parses the statement at line j[0] into the given container. The line is stored back after
	 * passing through A.m3, so later readers of the shared array see the same text. Comment lines
	 * produce nothing, and each token type routes to one handler; a token type with no branch adds
	 * nothing.
	 */
	private void parseLine(HtmlNode[] node, JNode[] scope, JNode[] container, String[] line, int[] j, int index, b[] output)
	{
		String functionName = "";
		if (scope[0] != null && (scope[0] instanceof JsFunctionBody))
		{
			functionName = ((JsFunctionBody) scope[0]).name;
		}
		line[j[0]] = A.m3(line[j[0]]);

		if (A.m2(line[j[0]], "//"))
		{
			return;
		}

		// ScriptStatement reads the current line through the shared cursor and supplies both the
		// statement text and its tokenType.
		ScriptStatement stm = new ScriptStatement(line, j, node[0]);
		String msg = A.m1(new String[] {
				"ParseLine: ",
				line[j[0]],
				"  code type: " }) +
				((com.belvovio.comparison.internal.c.a.pd.e.hH.j[]) g.E(int.class).ry(24))[stm.tokenType];

		if (stm.tokenType == 0)
		{
			parseDocumentWrite(node, stm, scope, container, index, output);
			return;
		}

		if (stm.tokenType == 1)
		{
			parseTryCatch(node, scope, container, line, j, index, output);
			return;
		}
		if (stm.tokenType == 16)
		{
			String location = A.m4(line[j[0]]);

			// "throw x" becomes "throw(x)"
			if (!"throw".equals(A.m3(location))
					&& !A.m9(A.m1(location, " ", ""),
							A.m1(new String[] { "throw", "(" })))
			{
				String opened = A.m1(location, A.m4(location, ' ') + 1, "(");
				location = A.m1(opened, opened.length(), ")");
			}
			addChild(container, new JExpression(node,
					location, scope, container), index, output);
			return;
		}
		if (stm.tokenType == 14 || stm.tokenType == 8)
		{
			addFlowCommand(node, stm, scope, container, index, output);
			return;
		}
		if (stm.tokenType == 17)
		{
			parseDeclarations(node, scope, container, stm, index, output);
			return;
		}
		if (stm.tokenType == 2)
		{
			parseIfElse(node, scope, container, line, j, index, output);
			return;
		}

		if (stm.tokenType == 13)
		{
			parseLoop(node, scope, line, j, index, output);
			return;
		}

		if (stm.tokenType == 3)
		{
			parseSwitch(node, scope, container, line, j, index, output);
			return;
		}
		if (stm.tokenType == 5 || stm.tokenType == 6)
		{
			parseExpression(node, stm, scope, container, index, output);
			return;
		}
		if (stm.tokenType == 9)
		{
			parseFunction(node, scope, line, j, index, output);
			return;
		}
		if (stm.tokenType == 4)
		{
			// conditional assignment: x = cond ? a : b
			String assignment = A.m3(line[j[0]]);
			if (A.m2(assignment, "var "))
			{
				assignment = A.m1(assignment, 0, 4);
			}
			// Target, condition and both values are taken from the spans around the first =, ? and
			// : characters; for x = a ? 1 : 2 the target is x, the condition a, and the values 1
			// and 2.
			String condition = A.m2(assignment, A.m8(assignment, "=") + 1, A.m8(assignment, "?") - A.m8(assignment, "=") - 1);
			String[] conditionHolder = new String[] { condition };
			stripDelimiters("(", ")", conditionHolder);
			condition = conditionHolder[0];
			String value1 = A.m2(assignment, A.m8(assignment, "?") + 1, A.m8(assignment, ":") - A.m8(assignment, "?") - 1);
			String value2 = A.m2(assignment, A.m8(assignment, ":") + 1, assignment.length() - A.m8(assignment, ":") - 1);
			String variablep = A.m2(assignment, 0, A.m8(assignment, "="));
			// The result is one ConditionBlock holding two child ConditionBlocks, one per branch,
			// each with a single JProperty that assigns its value to the target.
			ConditionBlock cblock = new ConditionBlock();
			cblock.sourceText = line[j[0]];
			JNode[] c0 = {cblock};
			JExpression cond = new JExpression(node, condition, c0, container);
			JNode blockScope = c0[0];
			ConditionBlock bk1 = new ConditionBlock();
			bk1.conditions.addItem(bk1.conditions.size(),
					cond);
			bk1.body.addItem(bk1.body.size(), new JProperty(node[0].document, node[0],
					new JExpression(node, variablep, scope, container),
					new JExpression(node, value1, scope, container)));

			// Resets the holder to the scope captured after the first condition was built, so both
			// conditions are constructed against the same scope node.
			c0[0] = blockScope;
			// The else branch gets an empty condition, and the isElse flag marks it.
			JExpression cond2 = new JExpression(node, "", c0, container);

			ConditionBlock bk2 = new ConditionBlock();
			bk2.isElse = true;
			bk2.conditions.addItem(bk2.conditions.size(),
					cond2);
			bk2.body.addItem(bk2.body.size(),
					new JProperty(node[0].document, node[0],
							new JExpression(node, variablep, scope, container),
							new JExpression(node, value2, scope, container)));
			cblock.conditions.addItem(cblock.conditions.size(), bk1);
			cblock.conditions.addItem(cblock.conditions.size(), bk2);
			addChild(container, cblock, index, output);
			return;
		}
		if (stm.tokenType == 11)
		{
			parseAssignment(node, stm, scope, container, line, j, index, output);
			return;
		}
		if (stm.tokenType == 12)
		{
			parseObjectLiteral(node, scope, container, line, j, "", index, output);
			return;
		}
		// Token type 10 goes to scope rather than container, the same target that
		// parseDocumentWrite uses.
		if (stm.tokenType == 10)
		{
			String text = stm.text;
			addChild(scope, new JExpression(node, text,
					scope, container), index, output);
			return;
		}
		// Token type 18 only moves the cursor past a braced block and builds nothing.
		if (stm.tokenType == 18)
		{
			skipBlock(node, line, j);
		}
	}

	/**
	 * Reads a branch header: the keyword part names condblock, and the parenthesized text becomes
	 * the condition of a new child ConditionBlock appended to it. With no condition text the child
	 * gets the condition true and isElse, so "else if" keeps its condition while a bare else does
	 * not. The name is overwritten on each call. Text after the balancing parenthesis goes to
	 * look[0] for the caller.
	 */
	private static void parseFunctionCall(ConditionBlock[] condblock, HtmlNode[] node, String[] line, int[] j, JNode[] scope, JNode[] container, String[] look)
	{
		String s = "";
		String v;
		if (A.m9(line[j[0]], "("))
		{
			v = A.m3(A.m2(line[j[0]], 0, A.m8(line[j[0]], "(") - 1));
			s = A.m2(line[j[0]], A.m8(line[j[0]], "("), line[j[0]].length() - A.m8(line[j[0]], "("));
		}
		else
		{
			v = A.m3(line[j[0]]);
		}
		condblock[0].name = v;
		ConditionBlock block = condblock[0];
		JNode[] c = {block};
		new JExpression(node, "", c, container);
		ConditionBlock bk = new ConditionBlock();
		// split off a statement that follows the closing parenthesis on the same line
		int k = 0;
		int opens = 0;
		int closes = 0;
		while (k < s.length())
		{
			if (s.charAt(k) == '(')
			{
				opens = opens + 1;
			}
			if (s.charAt(k) == ')')
			{
				closes = closes + 1;
			}
			k++;
			// For "(a) b()" the counts first match after the character at position 2, so k is 3
			// and look[0] receives the text from position 3 on, " b()".
			if (opens != 0 && opens == closes && k < s.length())
			{
				look[0] = A.m2(s, k, s.length() - k);
				s = A.m1(s, look[0], "");
				break;
			}
		}
		String[] textHolder = new String[] { s };
		stripDelimiters("(", ")", textHolder);
		String text = textHolder[0];
		JNode variable;
		if (!"".equals(text))
		{
			variable = new JExpression(node, text, scope, container);
		}
		else
		{
			variable = new JExpression(node, "true", scope, container);
			bk.isElse = true;
		}
		bk.conditions.addItem(bk.conditions.size(), variable);
		condblock[0].conditions.addItem(condblock[0].conditions.size(), bk);
	}

	/**
	 * Reads a switch, case or default line into switchBlock. The label decides whether the parsed
	 * expression becomes the switch subject, the default fallback, or the condition of a new case
	 * block appended to cases. A line that has no parenthesis and none of these prefixes leaves
	 * the name empty, so no slot is filled.
	 */
	private static void parseCaseLabel(SwitchExpression[] switchBlock, JNode[] container, HtmlNode[] node, String[] line, int[] j)
	{
		String v = "";
		String s = "";
		if (A.m9(line[j[0]], "("))
		{
			v = A.m2(line[j[0]], 0, A.m8(line[j[0]], "(") - 1);
			s = A.m2(line[j[0]], A.m8(line[j[0]], "("), line[j[0]].length() - A.m8(line[j[0]], "("));
		}
		else if (A.m2(A.m3(line[j[0]]), "case"))
		{
			v = "case";
			s = A.m3(A.m1(line[j[0]], "case", ""));
		}
		else if (A.m2(A.m3(line[j[0]]), "default"))
		{
			v = "default";
			s = A.m3(A.m1(line[j[0]], "default", ""));
		}
		if (A.m3(A.m3(s), ":"))
		{
			s = A.m1(A.m3(s), s.length() - 1, 1);
		}
		// The block's name is overwritten by each label, so after parsing it holds the most recent
		// label, not switch.
		switchBlock[0].name = v;
		SwitchExpression current = switchBlock[0];
		String[] textHolder = new String[] { s };
		stripDelimiters("(", ")", textHolder);
		String text = textHolder[0];
		JNode exp = new JExpression(node, text, new JNode[]{current}, container);
		if ("switch".equals(switchBlock[0].name))
		{
			switchBlock[0].subject = exp;
			return;
		}
		if ("default".equals(switchBlock[0].name))
		{
			switchBlock[0].fallback = exp;
			return;
		}
		if ("case".equals(switchBlock[0].name))
		{
			ConditionBlock bk = new ConditionBlock();
			bk.name = "case";
			bk.conditions.addItem(bk.conditions.size(), exp);
			switchBlock[0].cases.addItem(switchBlock[0].cases.size(), bk);
		}
	}

	/**
	 * Parses a switch body. The header line fills the subject; following lines are then read until
	 * the brace lines balance. Case and default lines add labels, and other lines are parsed into
	 * the most recent case block.
	 */
	private void parseSwitch(HtmlNode[] node, JNode[] scope, JNode[] container, String[] line, int[] j, int index, b[] output)
	{
		SwitchExpression[] b = new SwitchExpression[]{new SwitchExpression()};
		parseCaseLabel(b, container, node, line, j);
		SwitchExpression bk = b[0];
		int braceCount = 0;
		int bracketCount = 0;
		boolean hasBreak = false;
		while (j[0] < y.bd(line).m6())
		{
			j[0] = j[0] + 1;
			ScriptStatement stm = new ScriptStatement(line, j, node[0]);
			if ("break".equals(A.m3(line[j[0]])))
			{
				hasBreak = true;
			}
			if ("{".equals(A.m3(stm.text)))
			{
				braceCount = braceCount + 1;
			}
			if ("}".equals(A.m3(stm.text)))
			{
				bracketCount = bracketCount + 1;
			}
			String previewLine = y.bd(line).m6() > j[0] + 1
					? A.m3(line[j[0] + 1])
					: "";
			// The opening brace line brings braceCount to 1 first, so the loop stops only at the
			// brace line that closes it.
			if (braceCount == bracketCount)
			{
				break;
			}

			if (!A.m2(A.m3(line[j[0]]), "case") && !A.m2(A.m3(line[j[0]]), "default"))
			{
				// statements after a break are skipped until the next label
				if (!hasBreak && bk.cases.size() > 0)
				{
					JNode c = (JNode) bk.cases.get_Item(bk.cases.size() - 1);
					parseLine(node, scope, new JNode[]{c}, line, j, index, output);
				}
				continue;
			}
			// A new label clears the break flag, so the statements after it are parsed again.
			hasBreak = false;
			b[0] = bk;
			parseCaseLabel(b, container, node, line, j);
			bk = b[0];
		}
		// The finished switch is added once, after its closing brace.
		addChild(container, bk, index, output);
	}

	/**
	 * Parses an if statement and its else chain into one ConditionBlock whose conditions list
	 * holds one child block per branch. When the header line also carries the body, that text
	 * becomes the only statement. Otherwise following lines are read until the braces balance and
	 * no else comes next, and each body line is parsed into the most recently added branch.
	 */
	private void parseIfElse(HtmlNode[] node, JNode[] scope, JNode[] container, String[] line, int[] j, int index, b[] output)
	{
		ConditionBlock bk = new ConditionBlock();
		bk.sourceText = line[j[0]];

		ConditionBlock[] b = new ConditionBlock[]{bk};
		String[] l = new String[]{""};
		parseFunctionCall(b, node, line, j, scope, container, l);
		bk = b[0];
		String look = l[0];
		if ("".equals(look))
		{
			int braceCount = 0;
			int bracketCount = 0;
			while (j[0] < y.bd(line).m6())
			{
				j[0] = j[0] + 1;
				ScriptStatement stm = new ScriptStatement(line, j, node[0]);
				if ("{".equals(A.m3(stm.text)))
				{
					braceCount = braceCount + 1;
				}
				if ("}".equals(A.m3(stm.text)))
				{
					bracketCount = bracketCount + 1;
				}
				String previewLine = y.bd(line).m6() > j[0] + 1 ? A.m3(line[j[0] + 1]) : "";
				// the statement ends when the braces are balanced and no else follows
				if (braceCount == bracketCount && !A.m2(previewLine,
						"else") && !A.m2(A.m3(line[j[0]]), "else"))
				{
					break;
				}
				// An else line opens a new branch and is not itself parsed as a statement.
				if (A.m2(A.m3(line[j[0]]), "else"))
				{
					ConditionBlock[] bx = new ConditionBlock[]{bk};
					parseFunctionCall(bx, node, line, j, scope, container, new String[]{""});
					bk = bx[0];
					continue;
				}
				JNode jlast = (JNode) bk.conditions.get_Item(bk.conditions.size() - 1);
				parseLine(node, scope, new JNode[]{jlast}, line, j, index, output);
			}
		}
		else
		{
			// Overwriting the shared line lets parseLine, which reads line[j[0]], parse the inline
			// body without moving the cursor.
			line[j[0]] = look;
			JNode jlast = (JNode) bk.conditions.get_Item(bk.conditions.size() - 1);
			parseLine(node, scope, new JNode[]{jlast}, line, j, index, output);
		}
		addChild(container, bk, index, output);
	}

	/**
	 * Moves the cursor past the braced block that follows, ending on the line where the brace-line
	 * counts balance. If the next line is not a brace line, both counts stay zero and only that
	 * one line is skipped.
	 */
	private static void skipBlock(HtmlNode[] node, String[] line, int[] j)
	{
		int opens = 0;
		int closes = 0;
		while (j[0] < y.bd(line).m6())
		{
			j[0] = j[0] + 1;
			ScriptStatement stm = new ScriptStatement(line, j, node[0]);
			if ("{".equals(A.m3(stm.text)))
			{
				opens = opens + 1;
			}
			if ("}".equals(A.m3(stm.text)))
			{
				closes = closes + 1;
			}
			String previewLine = y.bd(line).m6() > j[0] + 1
					? A.m3(line[j[0] + 1]) : "";
			if (opens == closes)
			{
				break;
			}
		}
	}

	/**
	 * Parses try, catch and finally into a TryStatement whose blocks slots 0, 1 and 2 hold the
	 * three parts, and each line is parsed into whichever part was opened last. The catch variable
	 * is recorded in the statement's locals and as its errorHandler.
	 */
	private void parseTryCatch(HtmlNode[] node, JNode[] scope, JNode[] container, String[] line, int[] j,
			int index, b[] output)
	{
		TryStatement bk = new TryStatement();
		bk.name = "try";
		bk.sourceText = line[j[0]];
		int opens = 0;
		int closes = 0;
		bk.blocks.set_Item(0, new TryStatement());

		JNode currentChild = (JNode) bk.blocks.get_Item(0);
		while (j[0] < y.bd(line).m6())
		{
			j[0] = j[0] + 1;
			ScriptStatement stm = new ScriptStatement(line, j, node[0]);
			if ("{".equals(A.m3(stm.text)))
			{
				opens = opens + 1;
			}
			if ("}".equals(A.m3(stm.text)))
			{
				closes = closes + 1;
			}
			String previewLine = y.bd(line).m6() > j[0] + 1 ? A.m3(line[j[0] + 1]) : "";
			// The statement ends only when a part has closed and the next line starts with neither
			// catch nor finally.
			if (opens != 0 && opens == closes && !A.m2(A.m3(previewLine), "catch") && !A.m2(A.m3(previewLine), "finally"))
			{
				break;
			}
			// Counts restart after each balanced part, so the next part's braces are counted from
			// zero, which the opens != 0 test above relies on.
			if (opens == closes)
			{
				opens = 0;
				closes = 0;
			}
			if (A.m2(A.m3(line[j[0]]), "catch"))
			{
				bk.blocks.set_Item(1, new TryStatement());
				currentChild = (JNode) bk.blocks.get_Item(1);

				// The variable name is the text between the first ( and the first ) of the catch
				// line, for example e from catch (e).
				if (A.m9(line[j[0]], "("))
				{
					String variable = A.m2(line[j[0]], 0, A.m8(line[j[0]], ")"));
					variable = A.m2(variable, A.m8(variable, "(") + 1, variable.length() - A.m8(variable, "(") - 1);
					JVariable localVar = new JVariable("", 0);
					localVar.name = variable;
					bk.locals.addItem(localVar.name, localVar);
					bk.errorHandler = (JVariable) bk.locals.get_Item(localVar.name);
				}
			}
			else if (A.m2(A.m3(line[j[0]]), "finally"))
			{
				bk.blocks.set_Item(2, new TryStatement());
				currentChild = (JNode) bk.blocks.get_Item(2);
			}

			JNode[] c = {currentChild};
			parseLine(node, scope, c, line, j, index, output);
			currentChild = c[0];
		}
		addChild(container, bk, index, output);
	}

	/**
	 * Places a parsed node. With index >= 0 the node is inserted into output[0] at that position,
	 * and scope is ignored. Otherwise loops, condition blocks, try statements and object literals
	 * take it into their body. A function stores nested functions by name and everything else in
	 * its body. With no scope at all the node is appended to output[0]; any other scope kind keeps
	 * nothing.
	 */
	private static void addChild(JNode[] scope, JNode value, int index, b[] output)
	{
		if (index >= 0)
		{
			int i = index;

			JNode item = value;
			b lst = output[0];

			// insert the item at the given position
			lst.addItem(lst.size(),
					null);
			// Shifting from the end makes room without overwriting anything. With [A, B, C], index
			// 1 and value X, a null slot is appended, C and B each move up one place, and X lands
			// at 1, giving [A, X, B, C].
			for (int j = lst.size() - 1; j > i; j--)
			{
				lst.set_Item(j,
						lst.get_Item(j - 1));
			}
			lst.set_Item(i, item);
			return;
		}
		if (scope[0] instanceof JLoop || scope[0] instanceof ConditionBlock
				|| scope[0] instanceof TryStatement
				|| scope[0] instanceof JObjectLiteral)
		{
			JNode node = scope[0];
			node.body.addItem(node.body.size(), value);
		}
		else if (scope[0] instanceof JsFunctionBody)
		{
			if (value instanceof JsFunctionBody)
			{
				scope[0].nestedFunctions.addItem(value.name, value);
			}
			else
			{
				scope[0].body.addItem(scope[0].body.size(), value);
			}
		}
		else if (scope[0] == null)
		{
			output[0].addItem(output[0].size(), value);
		}
	}

	/**
	 * Fills in a JLoop header from look, the text inside the loop's parentheses; type selects the
	 * for, in or while form. Names are registered in the scope's locals, or in the document
	 * globals when there is no scope.
	 */
	private static void parseLoopHeader(JNode[] scope, HtmlNode[] node, JNode[] container, String[] line, int[] j, String type, String look)
	{
		String[] parameters = new String[3];
		b locals;
		if (scope[0] != null)
		{
			locals = scope[0].locals;
		}
		else
		{
			locals = node[0].document.globals;
		}
		if ("for".equals(type))
		{
			parameters[0] = A.m3(look);
			if (A.m2(parameters[0], "var "))
			{
				parameters[0] = A.m1(parameters[0], 0, 4);
			}
			// The condition and the update are read from the next two lines, and the cursor
			// advances past both, so the body loop in parseLoop starts after them.
			parameters[1] = A.m3(line[j[0] + 1]);
			j[0] = j[0] + 1;
			parameters[2] = A.m3(line[j[0] + 1]);
			String[] increment = new String[]{parameters[2]};
			stripDelimiters("(", ")", increment);
			parameters[2] = increment[0];
			j[0] = j[0] + 1;
			String[] pa = A.m1(parameters[0], new String[] { "=" }, 1);
			JVariable variable = new JVariable("", 0);
			variable.name = A.m3(pa[0]);

			// The loopVariable lookup that follows finds the variable only if isReference has
			// stored it in locals under this name.
			variable.isReference(node, scope, container, Integer.valueOf(af.m7(pa[1])), true, "");
			((JLoop) container[0]).loopVariable = (JVariable) locals.get_Item(variable.name);

			JNode[] c = {container[0]};
			((JLoop) container[0]).condition = new JExpression(node, parameters[1], scope, c);
			((JLoop) container[0]).increment = new JExpression(node, parameters[2], scope, c);
			return;
		}
		if ("in".equals(type))
		{
			// The header is split at spaces, and an optional leading var shifts the indices by
			// one, so "var k in obj" yields the variable k and the object name obj at n + 2.
			String[] pa = A.m1(look, new String[]{" "}, 1);
			int n = 0;
			if ("var".equals(A.m3(pa[0])))
			{
				n++;
			}
			JVariable variable = new JVariable("", 0);
			variable.name = A.m3(pa[n]);
			JNode[] c = {container[0]};
			JNode[] v = {variable};
			addContainerVariable(node, scope, c, v);
			JNode declared = v[0];
			((JVariable) declared).isReference(node, scope, container, Integer.valueOf(0), true, "");
			((JLoop) container[0]).loopVariable = (JVariable) container[0].locals.get_Item(declared.name);
			String objname = pa[n + 2];

			// The iterated object is resolved from globals for a loop without a parent, otherwise
			// from the scope parent's locals. An object literal fills objectRef, a variable fills
			// objectVar, and anything else leaves both unset.
			if (container[0].parent == null)
			{
				if (node[0].document.globals.contains(objname))
				{
					if (node[0].document.globals.get_Item(objname) instanceof JObjectLiteral)
					{
						((JLoop) container[0]).objectRef =
								(JObjectLiteral) node[0].document.globals.get_Item(objname);
					}
					else if (node[0].document.globals.get_Item(objname) instanceof JVariable)
					{
						((JLoop) container[0]).objectVar =
								(JVariable) node[0].document.globals.get_Item(objname);
					}
				}
			}
			else
			{
				if (scope[0].parent.locals.contains(objname))
				{
					if (scope[0].parent.locals.get_Item(objname) instanceof JObjectLiteral)
					{
						((JLoop) container[0]).objectRef = (JObjectLiteral) scope[0].parent.locals.get_Item(objname);
					}
					else if (scope[0].parent.locals.get_Item(objname) instanceof JVariable)
					{
						((JLoop) container[0]).objectVar = (JVariable) scope[0].parent.locals.get_Item(objname);
					}
				}
			}
		}
		else if ("while".equals(type))
		{
			String[] conditionHolder = new String[]{look};
			stripDelimiters("(", ")", conditionHolder);
			parameters[0] = conditionHolder[0];
			// The loop variable name is the text before the first =, <, > or ! character, for
			// example i from i < 10; it is created in scope or globals if absent and reused
			// otherwise.
			String[] pa = A.m1(parameters[0], new String[] { "=", "<", ">", "!" }, 1);
			JVariable variable = new JVariable("", 0);
			variable.name = A.m3(pa[0]);
			if (scope[0] != null)
			{
				if (!scope[0].locals.contains(variable.name))
				{
					scope[0].locals.addItem(variable.name, variable);
				}
				((JLoop) container[0]).loopVariable = (JVariable) scope[0].locals.get_Item(variable.name);
			}
			else
			{
				if (!node[0].document.globals.contains(variable.name))
				{
					node[0].document.globals.addItem(variable.name, variable);
				}
				((JLoop) container[0]).loopVariable = (JVariable) node[0].document.globals.get_Item(variable.name);
			}
			// The increment slot holds only the variable name as an expression, since a while
			// header has no update clause.
			JNode[] c = {container[0]};
			((JLoop) container[0]).condition = new JExpression(node, parameters[0], scope, c);
			((JLoop) container[0]).increment = new JExpression(node, variable.name, scope, c);
		}
	}

	/**
	 * Parses for, for-in, while and do loops. The loop takes the keyword before the parenthesis as
	 * its name, or the name in when the header contains a spaced in. Headers go through
	 * parseLoopHeader, except that a do loop's header comes from the while line after its body.
	 * Body lines are parsed into the loop until the brace lines balance, and the loop is added to
	 * scope, not container.
	 */
	private void parseLoop(HtmlNode[] node, JNode[] scope, String[] line, int[] j, int index, b[] output)
	{
		JNode loop = new JLoop();
		loop.parent = scope[0];
		String s = "";
		String v;
		if (A.m9(line[j[0]], "("))
		{
			v = A.m3(A.m2(line[j[0]], 0, A.m8(line[j[0]], "(")));
			s = A.m3(A.m2(line[j[0]], A.m8(line[j[0]], "("), line[j[0]].length() - A.m8(line[j[0]], "(")));
		}
		else
		{
			v = A.m3(line[j[0]]);
		}
		if (A.m9(s, A.m1(new String[] { " ", "in", " " })))
		{
			loop.name = "in";
		}
		else
		{
			loop.name = v;
		}
		String[] header = new String[] { s };
		stripDelimiters("(", ")", header);
		s = header[0];
		if (!"".equals(s) && !"do".equals(loop.name))
		{
			JNode[] c = {loop};
			parseLoopHeader(scope, node, c, line, j, loop.name, s);
			loop = c[0];
		}
		int opens = 0;
		int closes = 0;
		while (j[0] < y.bd(line).m6())
		{
			j[0] = j[0] + 1;
			ScriptStatement sm = new ScriptStatement(line, j, node[0]);
			if ("{".equals(sm.text))
			{
				opens = opens + 1;
			}
			if ("}".equals(sm.text))
			{
				closes = closes + 1;
			}
			if (opens == closes)
			{
				break;
			}
			JNode[] c = {loop};
			parseLine(node, scope, c, line, j, index, output);
			loop = c[0];
		}
		// For a do loop the cursor moves to the line after the closing brace, and that line is
		// read as the header only when it classifies as the loop token type.
		if ("do".equals(loop.name))
		{
			j[0] = j[0] + 1;
			ScriptStatement sm = new ScriptStatement(line, j, node[0]);
			if (sm.tokenType == 13)
			{
				// the trailing while of a do-while block
				if (A.m9(line[j[0]], "("))
				{
					v = A.m2(line[j[0]], 0, A.m8(line[j[0]], "(") - 1);
					s = A.m2(line[j[0]], A.m8(line[j[0]], "("), line[j[0]].length() - A.m8(line[j[0]], "("));
				}
				JNode[] c = {loop};
				parseLoopHeader(scope, node, c, line, j, v, s);
				loop = c[0];
			}
		}
		addChild(scope, loop, index, output);
	}

	private static void parseExpression(HtmlNode[] node, ScriptStatement stm, JNode[] scope, JNode[] container,
			int index, b[] output)
	{
		addChild(container, new JExpression(node, stm.text, scope, container), index, output);
	}

	/**
	 * Cuts the given start and end markers off the value in text[0], testing each end separately;
	 * for example, (a) gives a.
	 */
	public static void stripDelimiters(String start, String end, String[] text)
	{
		text[0] = A.m3(text[0]);
		if (A.m2(text[0], start))
		{
			text[0] = A.m1(text[0], 0, 1);
		}
		if (A.m3(text[0], end))
		{
			text[0] = A.m1(text[0], text[0].length() - 1, 1);
		}
	}

	/**
	 * Builds a JObjectLiteral, either from the given text s or, in the multi-line branch, from the
	 * lines after j; that branch names the literal from the text before = on the current line.
	 * Each top-level member is split at its first colon and built by buildAssignment with the
	 * literal as container. The literal is then registered, added to container and returned, so
	 * buildAssignment can use it as a value.
	 */
	public static JObjectLiteral parseObjectLiteral(HtmlNode[] node, JNode[] scope, JNode[] container, String[] line, int[] j, String s, int index, b[] output)
	{
		int opens = 0;
		int closes = 0;
		JObjectLiteral obj = new JObjectLiteral(node, "", 0);
		obj.isReference = true;
		String result = "";
		if (A.m2(s))
		{
			// the literal spans the following lines
			String subtext = A.m1(line[j[0]], "var ", "");
			obj.name = A.m3(A.m2(subtext, 0, A.m8(subtext, "=")));
			j[0] = j[0] + 1;
			while (j[0] < y.bd(line).m6())
			{
				if ("{".equals(A.m3(line[j[0]])))
				{
					opens = opens + 1;
				}
				if ("}".equals(A.m3(line[j[0]])))
				{
					closes = closes + 1;
				}
				result = A.m1(result, line[j[0]]);
				// The nonzero test keeps lines before the first brace line from ending the read,
				// and j stays on the closing brace line.
				if (opens == closes && opens != 0 && closes != 0)
				{
					break;
				}
				j[0] = j[0] + 1;
			}
		}
		else
		{
			result = s;
		}
		result = A.m3(result, '{', '}', ' ', '\r', '\n', '\t');
		b items = JExpression.splitTopLevel(result);
		for (int i = 0; i < items.size(); i++)
		{
			String[] kv = new String[2];
			String elem = items.get_Item(Integer.valueOf(i)).toString();
			int colonIndex = A.m8(elem, ":");
			kv[0] = A.m2(elem, 0, colonIndex);
			// The value span starts after the colon, and its length is the element length minus
			// the key and the colon, so it runs to the end: for a:1 it starts at 2 and is 1 long.
			kv[1] = A.m2(elem, colonIndex + 1, elem.length() - kv[0].length() - 1);
			JNode objectLiteral = g.m1(obj, JNode.class);
			// Index -1 makes addChild put each member into the literal's body rather than into
			// output.
			buildAssignment(node, kv, elem, scope, new JNode[]{objectLiteral}, -1, output);
		}
		JNode[] objectLiteral = {obj};
		addContainerVariable(node, scope, container, objectLiteral);
		addChild(container, objectLiteral[0], index, output);
		return obj;
	}

	/**
	 * Parses a function declaration into a JsFunctionBody. Parameters become JVariable locals
	 * numbered by position and are also listed in parameters. The function is registered before
	 * its body is read, so lookups from inside the body already find it. Body statements are
	 * parsed with the function as both scope and container, and brace lines only drive the counts.
	 */
	private void parseFunction(HtmlNode[] node, JNode[] scope, String[] line, int[] j, int index, b[] output)
	{
		int opens = 0;
		int closes = 0;
		String withoutKeyword = A.m1(line[j[0]], "function ", "");
		String nme = A.m3(A.m2(withoutKeyword, 0, A.m8(withoutKeyword, "(")));
		JsFunctionBody func = new JsFunctionBody();
		func.name = nme;
		if (scope[0] != null)
		{
			func.parent = scope[0];
		}
		// parameters are parsed and listed in locals
		String s = A.m1(line[j[0]], 0, A.m8(line[j[0]], "(") + 1);
		if (A.m3(s, ")"))
		{
			s = A.m1(s, s.length() - 1, 1);
		}
		if (A.m2(s, "("))
		{
			s = A.m1(s, 0, 1);
		}
		if (A.m3(s, ";"))
		{
			s = A.m1(s, s.length() - 1, 1);
		}
		if (A.m3(s, ")"))
		{
			s = A.m1(s, s.length() - 1, 1);
		}
		String[] p = A.m1(s, new String[] { "," }, 1);
		String[] parameters = new String[y.bd(p).m6()];
		for (int i = 0; i < y.bd(p).m6(); i++)
		{
			A.m1(p[i], operators, 1);
			if (A.m2(p[i], "\""))
			{
				p[i] = A.m1(p[i], 0, 1);
			}
			if (A.m3(p[i], "\""))
			{
				p[i] = A.m1(p[i], p[i].length() - 1, 1);
			}
			parameters[i] = p[i];
		}
		for (int i = 0; i < y.bd(parameters).m6(); i++)
		{
			JVariable parameter = new JVariable(parameters[i], i);
			func.locals.addItem(parameter.name, parameter);
			func.parameters.addItem(func.parameters.size(),
					func.locals.get_Item(parameter.name));
		}
		if (scope[0] instanceof JsFunctionBody)
		{
			// nested function
			scope[0].nestedFunctions.addItem(func.name, func);
		}
		else
		{
			// Top-level functions go into the document table, which findVariable checks before
			// globals.
			node[0].document.functions.addItem(func.name, func);
		}

		while (j[0] < y.bd(line).m6())
		{
			// The balance check runs before the cursor advances, so the loop ends on the closing
			// brace line; lines before the first brace line are parsed as body statements too.
			if (opens == closes && opens != 0 && closes != 0)
			{
				break;
			}
			j[0] = j[0] + 1;
			ScriptStatement sm = new ScriptStatement(line, j, node[0]);
			if ("{".equals(sm.text))
			{
				opens = opens + 1;
			}
			else if ("}".equals(sm.text))
			{
				closes = closes + 1;
			}
			else
			{
				parseLine(node, new JNode[]{func}, new JNode[]{func}, line, j,
						index, output);
			}
		}
	}

	/**
	 * Runs parsed scripts across a subtree after processNodes has filled the pending nodes. A
	 * script element with pending nodes has them evaluated in order and returns without visiting
	 * its children. Any other element may trigger an onload handler and then recurses into its
	 * children.
	 */
	@SuppressWarnings("unchecked")
	public final void execute(HtmlNode[] node, b[] output)
	{
		if ("script".equals(node[0].tagName) && node[0].pendingNodes.size() > 0)
		{
			// The pending list itself is also appended to output, so the caller receives each
			// executed list.
			output[0].addItem(output[0].size(), node[0].pendingNodes);
			// The document records which script element is running while its nodes are evaluated.
			node[0].document.activeScript = node[0];
			for (int i = 0; i < node[0].pendingNodes.size(); i++)
			{
				JNode v = (JNode) node[0].pendingNodes.get_Item(i);
				b pending = node[0].pendingNodes;
				// Each node receives its position and the pending list, the same index and output
				// pair that addChild uses for insertion.
				v.evaluate(node, null, null, i, new b[]{pending});
				// A signal named break or return stops this script; continue and other names let
				// evaluation go on.
				if (v instanceof BreakSignal)
				{
					BreakSignal ex = (BreakSignal) v;
					if (!"continue".equals(ex.name) &&
							("break".equals(ex.name) || "return".equals(ex.name)))
					{
						return;
					}
				}
			}
			return;
		}
		if (node[0].attributes.size() > 0)
		{
			for (t attribute : (Iterable<t>) node[0].attributes)
			{
				if (A.m9(eventAttributes, A.m1(
						new String[]{",",
								A.m7(attribute.getKey().toString()), ","})))
				{
					// When an attribute is in the event list, the onload value is cut at its first
					// parenthesis. If the result names a declared function, that function is
					// evaluated with a fresh result list; for example, onload="init()" runs init.
					if (node[0].attributes.containsKey("onload"))
					{
						String eventAttribute = node[0].attributes.get_Item("onload").toString();
						if (A.m8(eventAttribute, "(") >= 0)
						{
							eventAttribute = A.m2(
									eventAttribute, 0,
									A.m8(eventAttribute, "("));
						}
						if (node[0].document.functions.containsKey(eventAttribute))
						{
							JsFunctionBody func = g.m1(
									node[0].document.functions.get_Item(eventAttribute), JsFunctionBody.class);
							b results = new b();
							func.evaluate(node, null, null, -1, new b[] {results});
						}
					}
				}
			}
		}
		// Children are first copied into a separate list, and each is then executed recursively
		// through its own holder.
		if (node[0].children.size() > 0)
		{
			b nodes = new b();
			for (int i = 0; i < node[0].children.size(); i++)
			{
				nodes.addItem(i, (HtmlNode) node[0].children.get_Item(i));
			}
			for (int i = 0; i < nodes.size(); i++)
			{
				HtmlNode[] selectedNode = new HtmlNode[]{(HtmlNode) nodes.get_Item(i)};
				execute(selectedNode, output);
				nodes.set_Item(i, selectedNode[0]);
			}
		}
	}

	public static void stripComments(String[] html)
	{
		// remove block comments
		while (A.m8(html[0], "/*") >= 0)
		{
			int startt = A.m8(html[0], "/*");
			int endt = A.m2(html[0], "*/", startt);
			html[0] = A.m1(html[0], startt, endt - startt + 2);
		}

		// blank out line comments
		String[] updated = A.m1(html[0], new String[] { av.m1 }, 0);
		html[0] = "";
		for (int i = 0; i < y.bd(updated).m6(); i++)
		{
			if (A.m2(A.m3(updated[i]), "//"))
			{
				updated[i] = "";
			}
			// A separator follows every line, including the last one.
			html[0] = A.m1(html[0], A.m1(new String[] { updated[i], av.m1 }));
		}
	}

	public static void log(String s)
	{
	}
}
