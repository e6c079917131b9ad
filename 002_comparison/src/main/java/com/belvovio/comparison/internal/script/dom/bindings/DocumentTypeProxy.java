/*
 * Exposes six DocumentType string attributes to scripts as properties. registerMembers declares
 * publicId through xmlVersion. invoke maps each property read, which arrives as a get_ name, to
 * the matching getter on the target DocumentType and wraps the result as a script string.
 */
package com.belvovio.comparison.internal.script.dom.bindings;

import com.belvovio.comparison.internal.script.dom.system.types.NullValueNode;
import com.belvovio.comparison.internal.c.a.pd.e.html.AbstractNode;
import com.belvovio.comparison.internal.script.dom.nodes.DocumentType;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.runtime.DeepCloneable;
import com.belvovio.comparison.internal.script.dom.runtime.ScriptValue;
import com.belvovio.comparison.internal.script.dom.util.CssUtils;
import com.belvovio.comparison.internal.script.dom.util.FontStyleSet;

public class DocumentTypeProxy extends NodeScriptable {
	private static final NullValueNode targetType = CssUtils.typeOf(DocumentType.class);
	/**
	 * A name's position in this list is its case number in invoke, so inserting or reordering
	 * names here shifts dispatch unless the switch is renumbered along with it.
	 */
	private static final FontStyleSet methodNames = new FontStyleSet("get_publicId", "get_systemId", "get_notationName",
			"get_inputEncoding", "get_xmlEncoding", "get_xmlVersion");

	public DocumentTypeProxy(HtmlRenderer renderer) {
		super(renderer);
	}

	@Override
	public void registerMembers() {
		this.addProperty("publicId", 1);
		this.addProperty("systemId", 1);
		this.addProperty("notationName", 1);
		this.addProperty("inputEncoding", 1);
		this.addProperty("xmlEncoding", 1);
		this.addProperty("xmlVersion", 1);
	}

	@Override
	public NullValueNode getTargetType() {
		return targetType;
	}

	@Override
	protected ScriptValue invoke(String methodName, ScriptValue instance, ScriptValue[] argList) {
		// The cast runs before the name is looked up, so a target that is not a DocumentType
		// throws ClassCastException even for an unknown name; argList is never read by any case.
		DocumentType docType = (DocumentType) instance.getTarget();
		switch (methodNames.indexOf(methodName)) {
		case 0:
			return this.wrapString(docType.getPublicId());
		case 1:
			return this.wrapString(docType.getSystemId());
		case 2:
			return this.wrapString(docType.getNotationName());
		case 3:
			return this.wrapString(docType.getInputEncoding());
		case 4:
			return this.wrapString(docType.getXmlEncoding());
		case 5:
			return this.wrapString(docType.getXmlVersion());
		default:
			throw new DeepCloneable("unknown function");
		}
	}

	@Override
	protected NullValueNode getValueType() {
		return CssUtils.typeOf(AbstractNode.class);
	}
}
