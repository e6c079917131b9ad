/*
 * Walks a script AST depth-first and rewrites bare-name uses of listed functions into accesses on
 * "this", so those functions resolve through the receiver. Each visit method descends into a
 * node's children in a fixed order. Node types with empty visits end the descent. Only
 * visit(AccessNode) changes the tree: it replaces a node's key in place, so the rewriter alters
 * the AST it is given.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.formulas.scripting.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.runtime.system.collections.generic.Pair;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.AccessNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.ArgumentsNode;
import com.belvovio.comparison.internal.scripting.ast.AssignmentNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.AstNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.AstVisitor;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.BlockNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.CallNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.ChartExtensionList;
import com.belvovio.comparison.internal.scripting.ast.ConditionalNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.ConstantNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.DeleteNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.ElementBase;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.EmptyNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.FloatSize;
import com.belvovio.comparison.internal.scripting.ast.ForNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.GroupNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.LeafNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.LiteralNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.LoadOptions2;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.MarkerD;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.MarkerE;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.MemberNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.NameNode;
import com.belvovio.comparison.internal.scripting.ast.OperatorNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.PairNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.PrefixNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.QuantizationOptions;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.ReturnNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.SequenceNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.SliceNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.SmoothingMode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.SpreadNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.StyleNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.SwitchCase;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.TextRecordData;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.TypeofNode;
import com.belvovio.comparison.internal.scripting.ast.UnaryNode;
import com.belvovio.comparison.internal.core.engine.formulas.scripting.ast.UpdateNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ThisReferenceRewriter implements AstVisitor
{
	/**
	 * Matching uses List.contains, so comparison is exact and case-sensitive on the identifier
	 * text.
	 */
	private List<String> names = new LinkedList<String>();

	/**
	 * Keeps a reference to the given list rather than a copy, so names added to it later still
	 * take part in matching.
	 */
	public ThisReferenceRewriter(ElementList<String> functions)
	{
		names = functions;
	}

	/**
	 * Empty visits such as this one stop the descent: nothing beneath these node types is examined
	 * or rewritten.
	 */
	@Override
	public void visit(LeafNode node)
	{
	}

	@Override
	public void visit(PairNode node)
	{
		node.getFirst().accept(this);
		node.getSecond().accept(this);
	}

	/**
	 * Body items are visited in iterator order, and each must be an AstNode or the cast fails.
	 */
	@Override
	public void visit(BlockNode node)
	{
		Iterator iterator = node.getBody().getItemIterator();
		while (iterator.hasNext())
		{
			((AstNode)iterator.next()).accept(this);
		}
	}

	@Override
	public void visit(EmptyNode node)
	{
	}

	@Override
	public void visit(ConstantNode node)
	{
	}

	@Override
	public void visit(MarkerD node)
	{
		node.getTarget().accept(this);
	}

	@Override
	public void visit(MarkerE node)
	{
	}

	@Override
	public void visit(GroupNode node)
	{
		node.getOperand().accept(this);
	}

	/**
	 * Walks object, operand and target in that order; all three must be non-null.
	 */
	@Override
	public void visit(MemberNode node)
	{
		node.getObject().accept(this);
		node.getOperand().accept(this);
		node.getTarget().accept(this);
	}

	/**
	 * Start, end and step are visited before the target, all unconditionally.
	 */
	@Override
	public void visit(SliceNode node)
	{
		node.getStart().accept(this);
		node.getEnd().accept(this);
		node.getStep().accept(this);
		node.getTarget().accept(this);
	}

	@Override
	public void visit(LoadOptions2 node)
	{
		node.getTarget().accept(this);
	}

	/**
	 * Operand and consequent are required; the alternate is optional and skipped when null.
	 */
	@Override
	public void visit(SmoothingMode node)
	{
		node.getOperand().accept(this);
		node.getConsequent().accept(this);
		if (node.getAlternate() != null)
		{
			node.getAlternate().accept(this);
		}
	}

	@Override
	public void visit(TypeofNode node)
	{
		node.getOperand().accept(this);
	}

	/**
	 * Init is visited unconditionally, while update and the statement list may be null. For each
	 * SwitchCase the test is walked before its body.
	 */
	@Override
	public void visit(ForNode node)
	{
		node.getInit().accept(this);
		if (node.getUpdate() != null)
		{
			node.getUpdate().accept(this);
		}
		if (node.getStatements() != null)
		{
			for (SwitchCase switchCase : node.getStatements())
			{
				switchCase.getTest().accept(this);
				switchCase.getBody().accept(this);
			}
		}
	}

	/**
	 * Operand before target, both required.
	 */
	@Override
	public void visit(DeleteNode node)
	{
		node.getOperand().accept(this);
		node.getTarget().accept(this);
	}

	@Override
	public void visit(UnaryNode node)
	{
		node.getOperand().accept(this);
	}

	/**
	 * Walks the target, then the targets held by the initializer and the name, but not those two
	 * wrappers themselves.
	 */
	@Override
	public void visit(AssignmentNode node)
	{
		node.getTarget().accept(this);
		node.getInitializer().getTarget().accept(this);
		node.getName().getTarget().accept(this);
	}

	@Override
	public void visit(PrefixNode node)
	{
		node.getOperand().accept(this);
	}

	/**
	 * Argument before target, both required.
	 */
	@Override
	public void visit(SpreadNode node)
	{
		node.getArgument().accept(this);
		node.getTarget().accept(this);
	}

	/**
	 * Items are read by position, and each must be an AstNode.
	 */
	@Override
	public void visit(ChartExtensionList node)
	{
		for (int i = 0; i < node.getItems().size(); i++)
		{
			((AstNode)node.getItems().get(i)).accept(this);
		}
	}

	/**
	 * Items come as Object and are cast to AstNode one by one in iteration order.
	 */
	@Override
	public void visit(SequenceNode node)
	{
		for (Object element : node.getItems())
		{
			AstNode item = (AstNode)element;
			item.accept(this);
		}
	}

	@Override
	public void visit(UpdateNode node)
	{
		node.getTarget().accept(this);
	}

	@Override
	public void visit(AccessNode node)
	{
		if (node.getKey() != null)
		{
			node.getKey().accept(this);
		}
		// A listed function called by its bare name is turned into a member access on "this".
		if (node.getObject() instanceof ArgumentsNode && node.getKey() instanceof FloatSize)
		{
			FloatSize identifier = (FloatSize)node.getKey();
			if (names.contains(identifier.getText()))
			{
				node.setKey(new AccessNode(new NameNode(identifier.getText()), new FloatSize("this")));
			}
		}
		node.getObject().accept(this);
	}

	/**
	 * Arguments are read by index with get_Item and cast to QuantizationOptions before being
	 * visited.
	 */
	@Override
	public void visit(ArgumentsNode node)
	{
		for (int i = 0; i < node.getArguments().size(); i++)
		{
			((QuantizationOptions)node.getArguments().get_Item(i)).accept(this);
		}
	}

	/**
	 * The return value is visited unconditionally, so a ReturnNode here needs a non-null value.
	 */
	@Override
	public void visit(ReturnNode node)
	{
		node.getValue().accept(this);
	}

	@Override
	public void visit(NameNode node)
	{
	}

	/**
	 * Visits test, consequent and alternate, each of which must be non-null.
	 */
	@Override
	public void visitTernary(RenderingSettings node)
	{
		node.getTest().accept(this);
		node.getConsequent().accept(this);
		node.getAlternate().accept(this);
	}

	@Override
	public void visit(FloatSize expression)
	{
	}

	/**
	 * Only the value of each entry Pair is visited; keys are neither walked nor rewritten.
	 */
	@Override
	public void visit(ElementBase expression)
	{
		Iterator iterator = expression.getEntries().getEntryIterator();
		while (iterator.hasNext())
		{
			((QuantizationOptions)((Pair)iterator.next()).getValue()).accept(this);
		}
	}

	/**
	 * The callee operand is walked before the arguments, which are visited left to right by index.
	 */
	@Override
	public void visit(CallNode node)
	{
		node.getOperand().accept(this);
		for (int i = 0; i < node.getArguments().size(); i++)
		{
			((QuantizationOptions)node.getArguments().get_Item(i)).accept(this);
		}
	}

	/**
	 * Walks the test and then the alternate.
	 */
	@Override
	public void visit(StyleNode node)
	{
		node.getTest().accept(this);
		node.getAlternate().accept(this);
	}

	@Override
	public void visit(ConditionalNode node)
	{
		node.getTest().accept(this);
		node.getConsequent().accept(this);
		node.getAlternate().accept(this);
	}

	@Override
	public void visit(OperatorNode node)
	{
		node.getOperand().accept(this);
	}

	@Override
	public void visit(LiteralNode node)
	{
	}

	@Override
	public void visit(TextRecordData node)
	{
	}
}
