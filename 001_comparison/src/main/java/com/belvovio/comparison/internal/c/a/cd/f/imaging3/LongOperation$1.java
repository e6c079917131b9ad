package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

/*Synthetic class used to support out/ref parameters in async operation*/
class LongOperation$1 extends AsyncAction {
  long[] target;
  long value;

  @Override
  public void execute() {
    // Pushes target after apply so that the caller sees the values written into it.
    owner.apply(target, value);
    owner.pushOutRefParams(new Object[]{ target });
  }

  LongOperation owner;
}
