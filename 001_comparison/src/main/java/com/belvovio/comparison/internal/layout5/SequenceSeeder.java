/*
 * Seeder whose constructor applies range(0, 9) to a freshly created measure held in its own field.
 */
package com.belvovio.comparison.internal.layout5;

final class SequenceSeeder extends SeederBase {
    private com.belvovio.comparison.internal.c.a.t.b.Defaults.Measure seedSource = new com.belvovio.comparison.internal.c.a.t.b.Defaults.Measure();

    public SequenceSeeder() {
        com.belvovio.comparison.internal.c.a.t.b.BitOps.Iterables.range(0, 9).applyTo(seedSource);
    }
}
