/*
 * Async action whose execute passes item to callback's invoke. Both package-private fields must be
 * set before it runs.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.internal.tasks.AsyncAction;

class ItemCallbackAction extends AsyncAction {

  ItemCallbackArgs item;

  BeforeItemCallback callback;

  /**
   * Runs the item callback work.
   */
  @Override
  public void execute() {
    this.callback.invoke(this.item);
  }
}
