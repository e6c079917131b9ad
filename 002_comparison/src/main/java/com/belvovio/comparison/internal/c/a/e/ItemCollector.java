package com.belvovio.comparison.internal.c.a.e;

class ItemCollector extends com.belvovio.comparison.internal.c.a.e.c.Action {

    final Ag$2 outer;

    ItemCollector(Ag$2 $outer) {
        super();
        outer = $outer;
    }

    // Looks up the appointment and adds it to the results when found.
    public void collect(Integer uid) {
        Appointment[] tempVar = {null};
        outer.this$0.tryGetAppointment(outer.val$rgC, tempVar);
        if (tempVar[0] != null) {
            outer.val$rgG[0].addItem(tempVar[0]);
        }
    }

    @Override
    public void invoke(Object arg) {
        collect((Integer) arg);
    }
}
