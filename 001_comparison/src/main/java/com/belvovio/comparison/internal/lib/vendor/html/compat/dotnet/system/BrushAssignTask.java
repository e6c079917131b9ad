/*
 * Carries a target and a brush value until run is invoked, then passes both to the owner's assign;
 * owner must be set first.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.c.async.AsyncTask;

class BrushAssignTask extends AsyncTask {
    Object target;
    BrushValue value;
    BrushAssigner owner;

    @Override
    public void run() {
        owner.assign(target, value);
    }
}
