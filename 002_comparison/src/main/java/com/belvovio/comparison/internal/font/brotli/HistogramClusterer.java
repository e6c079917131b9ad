/*
 * Groups histograms into fewer clusters by greedily merging the pair whose merge lowers an
 * estimated cost the most. clusterHistograms copies each input into out as its own cluster, runs
 * clusterPairs on batches of 64 and then over the whole range, lets assignToClosest move each
 * input to its cheapest cluster, and has compactHistograms renumber cluster ids densely. Each step
 * mutates the shared out list and the clusters and clusterSizes arrays in place, with cluster ids
 * used as indices into out.
 */
package com.belvovio.comparison.internal.font.brotli;

class HistogramClusterer extends DynamicBase {
	public HistogramClusterer(EmptyConstants empty) {
	}

	public HistogramClusterer() {
		HistogramClusterer.init(this);
	}

	public static void init(HistogramClusterer HistogramClusterer) {
	}

	/**
	 * Orders candidates by costDiff ascending; on equal costDiff, the one whose two indices lie
	 * farther apart sorts after.
	 */
	public static int compareEdges(MatchCandidate a, MatchCandidate b) {
		if (a.costDiff != b.costDiff) {
			if (a.costDiff > b.costDiff) {
				return 1;
			}

			 else {
				return -1;
			}

		}

		if ((Math.abs(((double) (a.firstIndex - a.secondIndex)))) > (Math.abs(((double) (b.firstIndex - b.secondIndex))))) {
			return 1;
		}
		 else {
			return -1;
		}

	}

	/**
	 * Computes n_a*log2(n_a) + n_b*log2(n_b) - n*log2(n) with n = n_a + n_b; for counts 1 and 1
	 * that is 0 + 0 - 2*1 = -2.
	 */
	public static double pairCost(int countA, int countB) {
		int total = countA + countB;
		return ((countA * Log2Table.log2(countA)) + (countB * Log2Table.log2(countB))) - (total * Log2Table.log2(total));
	}

	/**
	 * Queues a merge candidate only if it qualifies. Its final costDiff is 0.5*pairCost +
	 * costCombo - cost1 - cost2: costs 10 and 12, combined 20 and pairCost -2 give -1 + 20 - 22 =
	 * -3, a saving of 3.
	 */
	public static void addMergeCandidates(ObjectList<HistogramNode> out, int[] clusterSizes, int firstIndex, int secondIndex, Heap<MatchCandidate> queue) {
		if (firstIndex == secondIndex) {
			return;
		}

		if (secondIndex < firstIndex) {
			int tmp = secondIndex;
			secondIndex = firstIndex;
			firstIndex = tmp;
		}

		boolean valid = false;
		MatchCandidate pair = new MatchCandidate();
		pair.firstIndex = firstIndex;
		pair.secondIndex = secondIndex;
		pair.valid = true;
		pair.costDiff = 0.5 * pairCost(clusterSizes[firstIndex], clusterSizes[secondIndex]);
		pair.costDiff -= out.get(firstIndex).bitCost;
		pair.costDiff -= out.get(secondIndex).bitCost;
		// If either side is empty, merging adds nothing, so the combined cost is just the other
		// side's cost and no histogram is built.
		if (out.get(firstIndex).totalCount == 0) {
			pair.costCombo = out.get(secondIndex).bitCost;
			valid = true;
		}
		 else if (out.get(secondIndex).totalCount == 0) {
			pair.costCombo = out.get(firstIndex).bitCost;
			valid = true;
		}
		 else {
			// With an empty queue the bound is a very large number, so any merge passes; otherwise
			// it is the first queued item's cost_diff, raised to at least 0.
			double worst = (queue.size() == 0) ? 1E99 : Math.max(0.0, DynamicUtil.toDouble(DynamicUtil.getField(queue.items.get(0), "cost_diff", true)));
			HistogramNode merged = new HistogramNode(((int[]) (out.get(firstIndex).data)).length);
			merged.bitCost = out.get(firstIndex).bitCost;
			{
				int i = 0;
				int l = ((int[]) (out.get(firstIndex).data)).length;
				while (i < l) {
					int j = (i++);
					((((int[]) (merged.data)))[(int) (j)]) = (((int[]) (out.get(firstIndex).data)))[(int) (j)];
				}

			}

			merged.size = out.get(firstIndex).size;
			merged.totalCount = out.get(firstIndex).totalCount;
			merged.add(out.get(secondIndex));
			double cost = CostModel.populationCost(merged);
			// Because the final costDiff is the current costDiff plus cost, this keeps only
			// candidates whose final costDiff falls below that bound.
			if (cost < (worst - pair.costDiff)) {
				pair.costCombo = cost;
				valid = true;
			}

		}

		if (valid) {
			pair.costDiff += pair.costCombo;
			queue.push(pair);
		}

	}

	/**
	 * Merges the clusters named in clusters[offset..offset+count) pair by pair, updating out,
	 * clusterSizes and the labels in that slice; a distinct-id list for the slice, in first-seen
	 * order, drives the pairing.
	 */
	public static void clusterPairs(ObjectList<HistogramNode> out, int[] clusterSizes, int[] clusters, int offset, int count, int maxClusters) {
		double costThreshold = 0.0;
		int maxIters = 1;
		ObjectList<Integer> uniq = new ObjectList<Integer>();
		ObjectList<Integer> tmpUniq = new ObjectList<Integer>();
		{
			int i = 0;
			while (i < count) {
				int p = (i++);
				if ((tmpUniq.indexOf((((clusters[(int) ((offset + p))]))), null)) == -1) {
					if ((tmpUniq.indexOf((((clusters[(int) ((offset + p))]))), null)) == -1) {
						tmpUniq.push(((((clusters[(int) ((offset + p))])))));
					}

					uniq.push(((((clusters[(int) ((offset + p))])))));
				}

			}

		}

		Heap<MatchCandidate> queue = new Heap<MatchCandidate>();
		{
			int i = 0;
			int l = uniq.length;
			while (i < l) {
				int i2 = (i++);
				{
					int j = i2 + 1;
					int l1 = uniq.length;
					while (j < l1) {
						int j2 = (j++);
						addMergeCandidates(out, clusterSizes, DynamicUtil.toInt(uniq.get(i2)), DynamicUtil.toInt(uniq.get(j2)), queue);
					}

				}

			}

		}

		// The target cluster count starts at 1, and this first phase ends only through the branch
		// below.
		while ((uniq.length) > maxIters) {
			// Once the best pair no longer lowers the cost, keep merging down to maxClusters
			if ((DynamicUtil.compare(DynamicUtil.getField(queue.items.get(0), "cost_diff", true), costThreshold)) >= 0) {
				costThreshold = 1E99;
				maxIters = maxClusters;
				continue;
			}

			// Merges the first queued pair, p2 into p1, taking the precomputed combined cost as
			// p1's new bitCost and adding p2's size to p1's.
			int p1 = DynamicUtil.toInt(DynamicUtil.getField(queue.items.get(0), "idx1", true));
			int p2 = DynamicUtil.toInt(DynamicUtil.getField(queue.items.get(0), "idx2", true));
			out.get(p1).add(out.get(p2));
			out.get(p1).bitCost = DynamicUtil.toDouble(DynamicUtil.getField(queue.items.get(0), "cost_combo", true));
			clusterSizes[(int) (p1)] += clusterSizes[(int) (p2)];
			{
				int i = 0;
				while (i < count) {
					int o = (i++);
					if ((clusters[(int) ((offset + o))]) == p2) {
						((clusters[(int) ((offset + o))])) = p1;
					}

				}

			}

			{
				// Removes p2 from uniq: each entry holding a value of at least p2 takes its
				// successor's value, and pop then drops the duplicated last slot.
				int i = 0;
				int l = uniq.length;
				while (i < l) {
					int i3 = (i++);
					if ((DynamicUtil.toInt(uniq.get(i3))) >= p2) {
						uniq.set(i3, ((((DynamicUtil.toInt(uniq.get(i3 + 1)))))));
					}

				}

			}

			uniq.pop();
			{
				// Candidates touching p1 or p2 describe histograms that have changed, so they are
				// marked invalid and left in the queue; invalid ones at the front are popped at
				// once, and others when they reach the front.
				int i = 0;
				int l = queue.size();
				while (i < l) {
					int i4 = (i++);
					MatchCandidate edge = ((MatchCandidate) (queue.items.get(i4)));
					if ((((edge.firstIndex == p1) || (edge.secondIndex == p1)) || (edge.firstIndex == p2)) || (edge.secondIndex == p2)) {
						edge.valid = false;
					}

				}

			}

			while ((queue.size() != 0) && (!DynamicUtil.toBool(DynamicUtil.getField(queue.items.get(0), "valid", true)))) {
				queue.pop();
			}

			{
				int i = 0;
				int l = uniq.length;
				while (i < l) {
					addMergeCandidates(out, clusterSizes, p1, DynamicUtil.toInt(uniq.get((i++))), queue);
				}

			}

		}

	}

	/**
	 * Computes the extra cost of adding a into b as the population cost of a copy of a merged with
	 * b, minus b's current bitCost; an empty a costs 0.
	 */
	public static double mergeCostDelta(HistogramNode a, HistogramNode b) {
		if (a.totalCount == 0) {
			return 0.0;
		}

		HistogramNode merged = new HistogramNode(((int[]) (a.data)).length);
		merged.bitCost = a.bitCost;
		{
			int i = 0;
			int l = ((int[]) (a.data)).length;
			while (i < l) {
				int j = (i++);
				((((int[]) (merged.data)))[(int) (j)]) = (((int[]) (a.data)))[(int) (j)];
			}

		}

		merged.size = a.size;
		merged.totalCount = a.totalCount;
		merged.add(b);
		return (CostModel.populationCost(merged)) - b.bitCost;
	}

	/**
	 * Reassigns each of the first size inputs to the active cluster that absorbs it most cheaply,
	 * then empties those clusters and rebuilds them from their new members.
	 */
	public static void assignToClosest(ObjectList<HistogramNode> input, int size, ObjectList<HistogramNode> out, int[] clusters) {
		ObjectList<Integer> active = new ObjectList<Integer>();
		{
			int p = 0;
			while (p < size) {
				int i = (p++);
				if ((active.indexOf((((clusters[(int) (i)]))), null)) == -1) {
					active.push(((((clusters[(int) (i)])))));
				}

			}

		}

		{
			int p = 0;
			while (p < size) {
				int i = (p++);
				// The starting guess is the cluster just chosen for the previous input, since
				// clusters[i-1] was already rewritten; another cluster replaces it only if
				// strictly cheaper, so ties keep the guess.
				int centerA = (i == 0) ? (clusters[0]) : (clusters[(int) (i - 1)]);
				double costDiffA = mergeCostDelta(input.get(i), out.get(centerA));
				{
					int j = 0;
					int l = active.length;
					while (j < l) {
						int k = (j++);
						double costDiff = mergeCostDelta(input.get(i), out.get(DynamicUtil.toInt(active.get(k))));
						if (costDiff < costDiffA) {
							costDiffA = costDiff;
							centerA = DynamicUtil.toInt(active.get(k));
						}

					}

				}

				((clusters[(int) (i)])) = centerA;
			}

		}

		{
			int i = 0;
			int l = active.length;
			while (i < l) {
				out.get(DynamicUtil.toInt(active.get((i++)))).clear();
			}

		}

		{
			int p = 0;
			while (p < size) {
				int i = (p++);
				out.get(clusters[(int) (i)]).add(input.get(i));
			}

		}

	}

	/**
	 * Renumbers cluster ids to 0..n-1 in order of first appearance and moves their histograms to
	 * match; clusters 5,2,5,7 become 0,1,0,2 and out is cut to 3 entries.
	 */
	public static void compactHistograms(ObjectList<HistogramNode> out, int[] clusters) {
		ObjectList<HistogramNode> tmp = new ObjectList<HistogramNode>();
		{
			int i = 0;
			int l = out.length;
			while (i < l) {
				int j = (i++);
				tmp.set(j, new HistogramNode(((int[]) (out.get(j).data)).length));
				tmp.get(j).bitCost = out.get(j).bitCost;
				{
					int k = 0;
					int l1 = ((int[]) (out.get(j).data)).length;
					while (k < l1) {
						int l2 = (k++);
						(((((int[]) (tmp.get(j).data))))[(int) (l2)]) = (((int[]) (out.get(j).data)))[(int) (l2)];
					}

				}

				tmp.get(j).size = out.get(j).size;
				tmp.get(j).totalCount = out.get(j).totalCount;
			}

		}

		IntMap<Integer> mu = new IntMap<Integer>();
		int size = 0;
		{
			int i = 0;
			int l = clusters.length;
			while (i < l) {
				int j = (i++);
				if (!(mu.exists(clusters[(int) (j)]))) {
					mu.set(clusters[(int) (j)], size);
					out.get(size).bitCost = tmp.get(clusters[(int) (j)]).bitCost;
					{
						int k = 0;
						int l1 = ((int[]) (tmp.get(clusters[(int) (j)]).data)).length;
						while (k < l1) {
							int l2 = (k++);
							(((((int[]) (out.get(size).data))))[(int) (l2)]) = (((int[]) (tmp.get(clusters[(int) (j)]).data)))[(int) (l2)];
						}

					}

					out.get(size).size = tmp.get(clusters[(int) (j)]).size;
					out.get(size).totalCount = tmp.get(clusters[(int) (j)]).totalCount;
					size++;
				}

			}

		}

		{
			while (out.length > size) {
				out.pop();
			}

		}

		{
			int i = 0;
			int l = clusters.length;
			while (i < l) {
				int j = (i++);
				((clusters[(int) (j)])) = (DynamicUtil.toInt(mu.get(clusters[(int) (j)])));
			}

		}

	}

	public static void clusterHistograms(ObjectList<HistogramNode> input, int size, int numClusters, int maxIters, ObjectList<HistogramNode> out, int numAlphabets, int[] clusters) {
		int clLimit = size * numClusters;
		int[] clusterSizes = new int[(int) (clLimit)];
		ArrayUtil.fill(clusterSizes, 0, 1, clLimit);
		while ((out.length) > clLimit) {
			out.pop();
		}

		{
			int i = 0;
			while (i < clLimit) {
				out.set((i++), new HistogramNode(numAlphabets));
			}

		}

		{
			int p = 0;
			while (p < clLimit) {
				int i = (p++);
				{
					int j = 0;
					int l = ((int[]) (input.get(i).data)).length;
					while (j < l) {
						int k = (j++);
						(((((int[]) (out.get(i).data))))[(int) (k)]) = (((int[]) (input.get(i).data)))[(int) (k)];
					}

				}

				out.get(i).size = input.get(i).size;
				out.get(i).totalCount = input.get(i).totalCount;
				out.get(i).bitCost = CostModel.populationCost(input.get(i));
				((clusters[(int) (i)])) = i;
			}

		}

		// Merge within batches of 64 first, then across all histograms
		for (int p = 0; p < clLimit; p += 64) {
			// With clLimit 150, batches start at 0, 64 and 128 with sizes 64, 64 and 22.
			int batchSize = ((int) ((Math.min(clLimit - p, 64))));
			clusterPairs(out, clusterSizes, clusters, p, batchSize, maxIters);
		}

		clusterPairs(out, clusterSizes, clusters, 0, clLimit, maxIters);
		assignToClosest(input, clLimit, out, clusters);
		compactHistograms(out, clusters);
	}
}
