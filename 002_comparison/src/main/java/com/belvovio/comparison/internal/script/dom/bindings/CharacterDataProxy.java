/*
 * Binds script access to CharacterData nodes without adding members of its own. registerMembers is
 * empty and invoke is not overridden, so the class only supplies the two type descriptors that
 * NodeScriptable asks for: CharacterData from getTargetType and Text from getValueType.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.script.dom.nodes.CharacterData;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.c.a.h.dom.Text;
import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;

public class CharacterDataProxy extends NodeScriptable {
	private static final NullValueNode targetType;

	public CharacterDataProxy(HtmlRenderer renderer) {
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
		return CssUtils.typeOf(Text.class);
	}

	static {
		// Computed once when the class loads and shared by every instance.
		targetType = CssUtils.typeOf(CharacterData.class);
	}
}
