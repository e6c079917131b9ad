/*
 * Runs fixed-order recalculation passes over a DocumentContext, each inside a CloseableGuard for
 * that context. release resets every session, calculates every text run and accumulates metrics
 * for elements not flagged EXCLUDED, and recalculates the context only when asked. reset first
 * applies per-run states and final-stage summaries, then calls release, then recalculates once at
 * the end.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import java.util.Iterator;

final class ResourceReleaser {
	private final DocumentContext input;

	ResourceReleaser(DocumentContext di) {
		this.input = di;
	}

	final void release(boolean xp) {
		try (CloseableGuard disposer = new CloseableGuard(this.input)) {
				{
					Iterator<ComparisonSession> session = this.input.getSessions().iterator();
					try {
						while (session.hasNext()) {
							ComparisonSession ls = session.next();
							LayoutCalculator.resetState(ls);
						}
					} finally {
						// Runs in finally so a CloseableIterator is disposed even when a pass
						// throws; iterators of other types are left alone.
						if (Iterables.isInstance(session, CloseableIterator.class)) {
							((CloseableIterator) session).dispose();
						}
					}
				}
				{
					Iterator<TextRun> textRun = this.input.getTextRuns().iterator();
					try {
						while (textRun.hasNext()) {
							TextRun next = textRun.next();
							FormulaCalculator.calculate(next);
						}
					} finally {
						if (Iterables.isInstance(textRun, CloseableIterator.class)) {
							((CloseableIterator) textRun).dispose();
						}
					}
				}
				{
					Iterator<ComparisonElement> row = ComparisonElement.collect(this.input.getElements()).iterate();
					try {
						while (row.hasNext()) {
							ComparisonElement tc = row.next();
							// Elements whose EXCLUDED field is true are skipped and get no
							// metrics.
							if (!tc.get(FieldKey.EXCLUDED.key()).booleanValue()) {
								SummaryCalculator.accumulateMetrics(tc);
							}
						}
					} finally {
						if (Iterables.isInstance(row, CloseableIterator.class)) {
							((CloseableIterator) row).dispose();
						}
					}
				}
				if (xp) {
					this.input.recalculate();
				}
		}
	}
	
	/**
	 * Both steps get false so the context is recalculated once here, not after each step.
	 */
	final void reset() {
		this.applyStates(false);
		this.release(false);
		this.input.recalculate();
	}
	
	private void applyStates(boolean xp) {
		try (CloseableGuard disposer = new CloseableGuard(this.input)) {
				{
					Iterator<TextRun> textRun = this.input.getTextRuns().iterator();
					try {
						while (textRun.hasNext()) {
							TextRun tr = textRun.next();
							// Each run is passed together with the state the context keeps for it.
							StatsCollector.collectStats(tr, this.input.stateOf(tr));
						}
					} finally {
						if (Iterables.isInstance(textRun, CloseableIterator.class)) {
							((CloseableIterator) textRun).dispose();
						}
					}
				}
				{
					Iterator<ComparisonElement> tc = ComparisonElement.collect(this.input.getElements()).iterate();
					try {
						while (tc.hasNext()) {
							ComparisonElement tc1 = tc.next();
							if (!tc1.get(FieldKey.EXCLUDED.key()).booleanValue()) {
								SummaryCalculator.runFinalStage(tc1);
							}
						}
					} finally {
						if (Iterables.isInstance(tc, CloseableIterator.class)) {
							((CloseableIterator) tc).dispose();
						}
					}
				}
				if (xp) {
					this.input.recalculate();
				}
		}
	}
}
