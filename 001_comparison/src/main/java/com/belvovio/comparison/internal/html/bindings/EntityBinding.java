/*
 * Exposes a DOM Entity node to the script engine under the type name "Entity", with "Node" given
 * as its base type name. When defineProperties runs, each script property name is registered with
 * an anonymous ValueGetter. That getter's invoke casts the untyped target to Entity and forwards
 * it to a private helper. The helper reads the matching Entity accessor and converts the result
 * with toScriptValue. All eight properties pass null as the setter, so none of them gets a write
 * path here.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.vendor.engine.html.dom.Entity;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.vendor.engine.html.scripting.runtime.types.TypeUtils;

public class EntityBinding extends ElementBinding<Entity> {
	public EntityBinding(DomDocument document) {
		super(document);
	}

	@Override
	public String getName() {
		return "Entity";
	}

	@Override
	public String getBaseTypeName() {
		return "Node";
	}

	@Override
	protected void defineProperties(PropertyRegistry registry) {
		// Each invoke casts its Object argument to Entity, so a target of any other type throws
		// ClassCastException before a helper runs; the typed get then receives the already cast
		// entity.
		registry.defineProperty("publicId", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getPublicId(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("systemId", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getSystemId(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("notationName", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getNotationName(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("inputEncoding", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getInputEncoding(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("xmlEncoding", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getXmlEncoding(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("xmlVersion", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getXmlVersion(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		// This entry is registered under the script name "Entity" and returns the node name, not
		// one of the entity's identifiers.
		registry.defineProperty("Entity", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getEntityNodeName(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
		registry.defineProperty("nodeType", 1, new ValueGetter() {
			public ScriptValue get(Entity entity) {
				return getEntityNodeType(entity);
			}

			@Override
			public Object invoke(Object entity) {
				return get((Entity) entity);
			}
		}, null);
	}

	/**
	 * String-valued accessors such as this one are passed straight to toScriptValue, so what a
	 * null identifier becomes in script is decided there.
	 */
	private ScriptValue getPublicId(Entity entity) {
		return toScriptValue(entity.getPublicId());
	}

	private ScriptValue getSystemId(Entity entity) {
		return toScriptValue(entity.getSystemId());
	}

	private ScriptValue getNotationName(Entity entity) {
		return toScriptValue(entity.getNotationName());
	}

	private ScriptValue getInputEncoding(Entity entity) {
		return toScriptValue(entity.getInputEncoding());
	}

	private ScriptValue getXmlEncoding(Entity entity) {
		return toScriptValue(entity.getXmlEncoding());
	}

	private ScriptValue getXmlVersion(Entity entity) {
		return toScriptValue(entity.getXmlVersion());
	}

	private ScriptValue getEntityNodeName(Entity entity) {
		return toScriptValue(entity.getNodeName());
	}

	private ScriptValue getEntityNodeType(Entity entity) {
		// getNodeType yields a primitive, so it is boxed through TypeUtils.box before it reaches
		// toScriptValue.
		return toScriptValue(TypeUtils.box(entity.getNodeType()));
	}
}
