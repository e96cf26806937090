/*
 * Static helpers that prompt for usage access and queue background WorkManager jobs for category
 * data. The usage access dialog appears only while access is missing. Package category work is
 * queued only after the policy has been accepted.
 */
package master.app.screentime.modules.main;

import androidx.fragment.app.FragmentManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.utils.ForegroundApp;
import app.utils.Prefs;

import master.app.screentime.app.AppState;
import master.app.screentime.modules.screentime.UsageAccessDialog;
import master.app.screentime.worker.QueryCategoryDisplayLabelWorker;
import master.app.screentime.worker.QueryPackageCategoryWorker;

public final class UsageAccessHelper {
    public static final void requestUsageAccess(FragmentManager fragmentManager) {
        showUsageAccessDialog(fragmentManager);
    }

    /**
     * Does nothing when access is already granted, so no dialog appears once permission exists.
     */
    private static final void showUsageAccessDialog(FragmentManager fragmentManager) {
        if (!ForegroundApp.hasUsageAccess(AppState.getAppContext())) {
            UsageAccessDialog dialog = new UsageAccessDialog();
            dialog.show(fragmentManager, "AccessUsageDialogFragment");
        }
    }

    public static final void enqueueCategoryLabelWork() {
        // Each call builds and queues a new one-time request; nothing here merges repeated calls.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(QueryCategoryDisplayLabelWorker.class).build();
        WorkManager.getInstance().enqueue(workRequest);
    }

    public static final void enqueuePackageCategoryWork() {
        // Category lookup only runs once the user has accepted the policy dialog.
        if (!Prefs.get(AppState.getAppContext(), "grant_permission", Boolean.FALSE).booleanValue())
            return;
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(QueryPackageCategoryWorker.class).build();
        WorkManager.getInstance().enqueue(workRequest);
    }
}
