/*
 * Exposes a DOM EntityReference to scripts as type "EntityReference" with base type "Node",
 * registering getters for nodeName and nodeType. Each getter casts the target and delegates to a
 * private helper that converts the node's value with toScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.dom.EntityReference;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;

public class EntityReferenceBinding extends ElementBinding<EntityReference> {
	public EntityReferenceBinding(DomDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return "EntityReference";
	}

	@Override
	public String getBaseTypeName() {
		return "Node";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry) {
		// Null is passed as the setter, so the registry receives no write path for either
		// property.
		registry.defineProperty("nodeName", 1, new ValueGetter() {
			public ScriptValue get(EntityReference reference) {
				return getNodeName(reference);
			}

			@Override
			public Object invoke(Object reference) {
				return get((EntityReference) reference);
			}
		}, null);
		registry.defineProperty("nodeType", 1, new ValueGetter() {
			public ScriptValue get(EntityReference reference) {
				return getNodeType(reference);
			}

			@Override
			public Object invoke(Object reference) {
				return get((EntityReference) reference);
			}
		}, null);
	}

	private ScriptValue getNodeName(EntityReference reference) {
		return toScriptValue(reference.getNodeName());
	}

	private ScriptValue getNodeType(EntityReference reference) {
		// The node type is boxed with TypeUtils.box so toScriptValue receives an object.
		return toScriptValue(TypeUtils.box(reference.getNodeType()));
	}
}
