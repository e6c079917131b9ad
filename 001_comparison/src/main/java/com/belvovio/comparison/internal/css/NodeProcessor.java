/*
 * Declares two per-page hooks, process and finish, each taking the current page.
 */
package com.belvovio.comparison.internal.css;

abstract class NodeProcessor
{

	abstract void process(PageNode currentPage) throws Exception;

	abstract void finish(PageNode currentPage) throws Exception;

}
