/*
 * Queued action that delivers one unknown-object notification, with its source and type name, to
 * one listener.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadregistry;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class UnknownObjectAction extends AsyncAction {
	Object object;
	String name;
	CadReader.UnknownObjectListener listener;

	@Override
	public void execute() {
		listener.onUnknownObject(object, name);
	}
}
