/*
 * Declares the operations on stored AppUsage records. It has blocking insert, update and reset
 * calls, blocking list reads, and suspend-style queries that take a start and end time plus a
 * Continuation for totals, package lists and deletion.
 */
package master.app.screentime.database;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface UsageDao {
	/**
	 * Varargs lets one call pass any number of records, including none.
	 */
	void insert(AppUsage... usage);

	void update(AppUsage... usage);

	void reset();

	/**
	 * Each Continuation-taking method returns either its result or the coroutine suspension
	 * marker, so callers from Java must handle both.
	 */
	Object getTopCategoryTotals(long startTime, long endTime, Continuation<? super List<CategoryResult>> continuation);

	Object getUsagesInRange(long startTime, long endTime, Continuation<? super List<AppUsageResult>> continuation);

	Object getPackageNamesInRange(String category, long startTime, long endTime, Continuation<? super List<String>> continuation);

	Object getCategoryTotals(long startTime, long endTime, Continuation<? super List<CategoryResult>> continuation);

	/**
	 * The result is boxed as Integer, while getTotalDuration yields a Long.
	 */
	Object getPackageDuration(String packageName, long startTime, long endTime, Continuation<? super Integer> continuation);

	Object deleteAll(Continuation<? super Unit> continuation);

	Object getDailyUsages(long startTime, long endTime, Continuation<? super List<AppUsageResult>> continuation);

	Object getTotalDuration(long startTime, long endTime, Continuation<? super Long> continuation);

	/**
	 * Returns a plain list synchronously, unlike the range queries above.
	 */
	List<AppUsage> getUsagesSince(long startTime);

	List<String> getPackageNames();

  Object getCategoryDuration(String category, long startTime, long endTime, Continuation<? super Integer> continuation);

  Object getUsagesForPackage(String packageName, long startTime, long endTime, Continuation<? super List<AppUsageResult>> continuation);

  Object getPackageTotalsForCategory(String category, long startTime, long endTime, Continuation<? super List<AppUsageResult>> continuation);

  Object getUsagesForCategory(String category, long startTime, long endTime, Continuation<? super List<AppUsageResult>> continuation);
}
