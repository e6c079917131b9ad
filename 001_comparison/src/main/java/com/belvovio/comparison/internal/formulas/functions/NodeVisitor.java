/*
 * Walks a script block and collects its function definitions into a member template. Function
 * declarations are defined in the template by name. So are references whose target carries a
 * FloatSize name while a current value is set. Function names are also queued in pendingNames, and
 * once every statement of the block has been visited, each queued function's body is walked by a
 * ThisReferenceRewriter given the full list. The current field carries a value from a visited
 * expression, such as a NewNode, to the enclosing ReferenceNode. Every other node kind is a no-op,
 * so nothing beneath it is visited.
 */
package com.belvovio.comparison.internal.formulas.functions;

import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ArrayLiteralNode;
import com.belvovio.comparison.internal.scripting.ast.AssignmentNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.AssignmentTarget;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.AstVisitor;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.BaseRecord;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.BindingRef;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.BlockNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.CadFormat;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.CallNode;
import com.belvovio.comparison.internal.scripting.ast.ConditionalNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ElementBase;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ElementNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.EvaluationVisitor;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ExpressionNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ExtType;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.FloatSize;
import com.belvovio.comparison.internal.scripting.ast.ForNode;
import com.belvovio.comparison.internal.formulas.functions.FunctionDeclaration;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.FunctionDef;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.GeometrySection;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.IdentifierNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.LineReader;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.LiteralNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.NewNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.Node;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.NodeGroup;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.NumberSubstitution;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ObjectLiteralNode;
import com.belvovio.comparison.internal.scripting.ast.OperatorNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.OwnerObject;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.Palette;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ParenNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ReferenceNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.RenderingSettings;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptContext;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ScriptScope;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.SeekableStream;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.SmoothingMode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.StatementNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.StyleNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.TextRecordData;
import com.belvovio.comparison.internal.scripting.ast.UnaryNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.ast.ValueNode;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.markup.scripting.platform.system.collections.generic.ElementList;

import java.util.Iterator;

class NodeVisitor implements AstVisitor, EvaluationVisitor {

    /**
     * Receives every name defined during the walk; visit(BlockNode) reads its sections back from
     * here.
     */
    private NumberSubstitution template;
    private ScriptScope scope;
    private ScriptValue current;
    /**
     * Names of function values defined in the template, rewritten after the block; a name appears
     * twice if it is both declared and assigned.
     */
    private ElementList<String> pendingNames = new ElementList<String>();

    public NodeVisitor(NumberSubstitution template, ScriptScope scope) {
        this.template = template;
        this.scope = scope;
    }

    @Override
    public void visit(BlockNode node) {
        // Children are visited first so that the rewriting below sees every function name
        // collected in this block, including ones defined after the body being rewritten.
        Iterator iterator = node.getBlock().getIterator();
        while (iterator.hasNext()) {
            ((Node) iterator.next()).accept(this);
        }
        if (pendingNames.size() != 0) {
            for (String name : pendingNames) {
                // Each queued name must resolve in the template to a GeometrySection, or the cast
                // throws ClassCastException.
                GeometrySection function = (GeometrySection) template.lookup(name);
                // A fresh rewriter is made for each function, but each one receives the whole name
                // list.
                ThisReferenceRewriter rewriter = new ThisReferenceRewriter(pendingNames);
                function.getTarget().accept(rewriter);
            }
        }
    }

    @Override
    public void visit(ReferenceNode node) {
        // Only kind 0 evaluates the wrapped expression first, which can set current; other kinds
        // keep whatever current already holds.
        switch (node.getKind()) {
            case 0:
                node.getExpression().accept(this);
                break;
        }
        if (getCurrent() != null) {
            // A reference that isn't already a BindingRef is wrapped in one with a null second
            // argument, so its value is read the same way.
            BindingRef variable = Operators.as(node.getReference(), BindingRef.class);
            if (variable == null) {
                variable = new BindingRef(node.getReference(), null);
            }

            // Only targets whose value is a FloatSize name a template entry, and its text is the
            // key; for example, a FloatSize reading area defines area with the current value.
            if (variable.getValue() instanceof FloatSize) {
                String name = ((FloatSize) variable.getValue()).getText();
                // Function values are also queued so that their bodies are rewritten at the end of
                // the block.
                if (getCurrent() instanceof FunctionDef) {
                    pendingNames.addItem(name);
                }
                ScriptValue value = getCurrent();
                template.define(name, value);
                setCurrent(value);
            }
        }
    }

    /**
     * Calls, expressions, literals, loops, conditionals and the other empty visits below are
     * skipped whole, so definitions nested inside them never reach the template.
     */
    @Override
    public void visit(LineReader node) {
    }

    @Override
    public void visit(CallNode node) {
    }

    @Override
    public void visit(BaseRecord node) {
    }

    @Override
    public void visit(StatementNode node) {
    }

    @Override
    public void visit(ExpressionNode node) {
    }

    @Override
    public void visit(ParenNode node) {
        node.getOperand().accept(this);
    }

    @Override
    public void visit(FunctionDeclaration node) {
        // The declaration is treated as a FunctionDef and stored as a new section, and its name is
        // queued like an assigned function.
        template.define(node.getName(), createNode((FunctionDef) node));
        pendingNames.addItem(node.getName());
    }

    /**
     * Builds a section from the script context's factory and copies over the definition's body
     * target, name and parameters.
     */
    private GeometrySection createNode(FunctionDef func) {
        GeometrySection node = getContext().getFactory().createSection();
        node.setTarget(func.getTarget());
        node.setName(func.getName());
        node.setParams(func.getParams());
        return node;
    }

    @Override
    public void visit(NewNode node) {
        // A new-expression leaves its section in current instead of defining it; an enclosing
        // ReferenceNode supplies the name.
        setCurrent(createNode((FunctionDef) node));
    }

    @Override
    public void visit(ArrayLiteralNode node) {
    }

    @Override
    public void visit(ObjectLiteralNode node) {
    }

    @Override
    public void visit(BindingRef node) {
    }

    @Override
    public void visit(ElementNode node) {
    }

    @Override
    public void visit(SeekableStream node) {
    }

    @Override
    public void visit(SmoothingMode node) {
    }

    @Override
    public void visit(NodeGroup node) {
    }

    @Override
    public void visit(StyleNode node) {
    }

    @Override
    public void visit(ConditionalNode node) {
    }

    @Override
    public void visit(OperatorNode node) {
    }

    @Override
    public void visit(UnaryNode node) {
    }

    @Override
    public void visit(ValueNode node) {
    }

    @Override
    public void visit(LiteralNode node) {
    }

    @Override
    public void visit(ForNode node) {
    }

    @Override
    public void visit(TextRecordData node) {
    }

    @Override
    public void visit(IdentifierNode node) {
    }

    @Override
    public void enter(AssignmentNode node) {
    }

    @Override
    public void visit(AssignmentTarget node) {
    }

    @Override
    public void visit(ExtType node) {
    }

    @Override
    public void visit(AccessorAnnotation node) {
    }

    @Override
    public void visit(FloatSize node) {
    }

    @Override
    public void visit(CadFormat node) {
    }

    @Override
    public void handle(GeometrySection node, OwnerObject parent,
                       ScriptValue[] arguments) {

    }

    /**
     * The walk never asks to stop early.
     */
    @Override
    public boolean isStopped() {
        return false;
    }

    @Override
    public void visit(RenderingSettings node) {
    }

    @Override
    public ScriptValue getCurrent() {
        return current;
    }

    @Override
    public void setCurrent(ScriptValue value) {
        current = value;
    }

    @Override
    public ScriptContext getContext() {
        // The scope serves as the context whose factory creates sections.
        return scope;
    }


    /**
     * Returns no result; what the walk produces is the set of definitions in the template.
     */
    @Override
    public ScriptValue getResult() {
        return null;
    }

    @Override
    public void visit(ElementBase node) {
    }

    @Override
    public void visit(Palette node) {
    }

    @Override
    public ScriptValue transform(ScriptValue base) {
        return null;
    }
}
