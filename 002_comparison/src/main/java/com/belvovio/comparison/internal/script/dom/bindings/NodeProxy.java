/*
 * Binds script access to Node targets without adding members of its own. registerMembers is empty
 * and invoke is not overridden, so the class only reports Node as its target type and AbstractNode
 * from getValueType.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.nodes.Node;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;

public class NodeProxy extends NodeScriptable {
	private static final NullValueNode targetType;

	public NodeProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	@Override
	public void registerMembers() {
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected NullValueNode getValueType() {
		return CssUtils.typeOf(AbstractNode.class);
	}

	static {
		targetType = CssUtils.typeOf(Node.class);
	}
}
