/*
 * Plain holder of nine long counters, each with a getter and, except for counters 5 and 6, a
 * setter; the class does no counting of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.e.statistics;

public class Statistics {
    private long counter1;
    private long counter2;
    /**
     * Setting 0 explicitly matches the default value that the other long fields already get.
     */
    private long counter3 = 0;
    private long counter4;
    private long counter5;
    private long counter6;
    private long counter7;
    private long counter8;
    private long counter9;

    public long getCounter1() {
        return counter1;
    }

    public void setCounter1(long counter1) {
        this.counter1 = counter1;
    }

    public long getCounter2() {
        return counter2;
    }

    public void setCounter2(long counter2) {
        this.counter2 = counter2;
    }

    public long getCounter3() {
        return counter3;
    }

    public void setCounter3(long counter3) {
        this.counter3 = counter3;
    }

    public long getCounter4() {
        return counter4;
    }

    public void setCounter4(long counter4) {
        this.counter4 = counter4;
    }

    /**
     * Counter 5 and counter 6 have no setter and nothing in the class assigns them, so their
     * getters always return 0.
     */
    public long getCounter5() {
        return counter5;
    }

    public long getCounter6() {
        return counter6;
    }

    public long getCounter7() {
        return counter7;
    }

    public void setCounter7(long counter7) {
        this.counter7 = counter7;
    }

    public long getCounter8() {
        return counter8;
    }

    public void setCounter8(long counter8) {
        this.counter8 = counter8;
    }

    public long getCounter9() {
        return counter9;
    }

    public void setCounter9(long counter9) {
        this.counter9 = counter9;
    }
}
