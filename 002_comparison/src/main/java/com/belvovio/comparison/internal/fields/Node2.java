/*
 * Holds one node's id, labels, order, kind, style and child references. NodeReader fills it first
 * and NodeStyler adds to it later. toAttributes turns these fields into a Calculation attribute
 * set.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.project.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.project.fields.runtime.lang.Geometry;

class Node2 {
	private int id;
	private String name;
	private String title;
	private int order;
	private String kind;
	/**
	 * Starts as a new Geometry, so getStyle returns a value even when no styling row matched this
	 * node. Both accessors go through copy().
	 */
	private Geometry style = new Geometry();
	private ObjectList<ElementRef> children;

	/**
	 * Linear scan that returns the first node with a matching id, or null when none matches. If
	 * ids repeat, the later nodes are never returned.
	 */
	static Node2 findById(int id, ObjectList<Node2> nodes) {
        for (Node2 node : nodes) {
            if (node.getId() == id) {
                return node;
            }
        }
		return null;
	}

	Calculation toAttributes() {
		Calculation attributes = new Calculation();
		// The type code is fixed at 1 for every node converted here.
		attributes.setValue(TypeKeys.typeCode.getKey(), 1);
		attributes.setValue(TypeKeys.name.getKey(), getName());
		attributes.setValue(TypeKeys.title.getKey(), getTitle());
		attributes.setValue(FieldKey.order.getAttributeKey(), getOrder());
		attributes.setValue(FieldKey.offset.getAttributeKey(), getStyle().copy());
		attributes.setValue(FieldKey.kind.getAttributeKey(), getKind());
		// Children stay null when no styling row set them. The record built from them is applied
		// after the plain attributes, onto the same set.
		attributes.apply(ValueParser3.createRecord(getChildren(), attributes));
		return attributes;
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int value) {
		order = value;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String value) {
		kind = value;
	}

	public Geometry getStyle() {
		return style.copy();
	}

	public void setStyle(Geometry value) {
		style = value.copy();
	}

	public ObjectList<ElementRef> getChildren() {
		return children;
	}

	public void setChildren(ObjectList<ElementRef> value) {
		children = value;
	}
}
