/*
 * Joins DomNode with FragmentMixin and adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.ported.core.engine.html.mixins.FragmentMixin;

public interface DomDocumentFragment extends DomNode, FragmentMixin {
}
