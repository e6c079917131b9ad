/*
 * Cancelable event arguments that carry a value fixed at construction and a result that stays null
 * until setResult is called.
 */
package com.belvovio.comparison.internal.events;

public class ResultEventArgs2 extends CancelEventArgs {

    public ResultEventArgs2(Object value) {
        this.value = value;
    }

    private Object value;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    private Object result;

}
