/*
 * Marker interface that adds no members to LayoutNode.
 */
package com.belvovio.comparison.internal.shapes;

interface ContentMarker extends LayoutNode { }
