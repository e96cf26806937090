/*
 * Fills the app info table with a category and other details for each app, fetched from a package
 * query server. getInstalledPackageNames lists packages that have a launcher activity. With
 * isQueryEnabled returning false, doWork sends only installed or used packages that have no stored
 * row yet and inserts the reply. uploadPackageInfo instead sends every launcher package and
 * replaces the whole table. Packages the server does not know are stored as placeholder rows, so
 * the incremental path treats them as known afterwards.
 */
package master.app.screentime.worker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.utils.AppUtils;
import app.utils.Logger;
import app.screentime.common.utils.Network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.app.screentime.app.AppState;
import master.app.screentime.database.AppInfo;
import master.app.screentime.database.DatabaseProvider;

public final class QueryPackageCategoryWorker extends Worker {

    public QueryPackageCategoryWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
    }

    /**
     * Finds packages through activities that answer MAIN with the LAUNCHER category, with flags 0.
     * One name is added per matching activity, so an app with two launcher activities appears
     * twice.
     */
    private final List<String> getInstalledPackageNames() {
        Context context = AppState.getApplication().getApplicationContext();
        Intent main = new Intent("android.intent.action.MAIN");
        main.addCategory("android.intent.category.LAUNCHER");
        ArrayList<String> packageNames = new ArrayList<>();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(
                    main,
                    0
                );
        Intrinsics.checkNotNullExpressionValue(resolveInfos, "context.packageManager.q…      0\n                )");

        // collectionSizeOrDefault returns the list's size here, so the capacity matches it; the 10
        // applies only to iterables that are not collections.
        Collection<String> launcherPackages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(resolveInfos, 10));
        for (ResolveInfo info : resolveInfos) {
            launcherPackages.add(info.activityInfo.packageName);
        }
        packageNames.addAll(launcherPackages);
        return packageNames;
    }

    /**
     * Full resync of the table. Nothing is posted when the launcher list is empty, and a null
     * reply leaves the table as it was.
     */
    private final void uploadPackageInfo() {
        List<String> packageNames = getInstalledPackageNames();
        PackageQueryRequest requestData = new PackageQueryRequest();
        requestData.getPackages().addAll(packageNames);

        if (requestData.getPackages().size() == 0) {
            return;
        }

        for (String packageName : packageNames) {
            Logger.log("query_worker", "----> " + packageName);
        }

        PackageQueryResponse result = Network.postJson("https://api.example/query_package_info",
                requestData, PackageQueryResponse.class);

        if (result != null) {
            Logger.log("query_worker", "response code: " + result.getCode() + "  " + result.getErrorMessage());
            // The table is cleared as soon as any reply arrives, whatever its code. This happens
            // before, and outside, the transaction that refills it.
            DatabaseProvider.INSTANCE.getAppInfoDao().deleteAll();

            List<AppInfoOfficial> officialInfos = result.getData();
            if (officialInfos != null) {
                for (AppInfoOfficial info : officialInfos) {
                    Logger.log("query_worker", "====> " + info.getPackageName());
                }
            }

            // Captures result from the enclosing method. Server entries are inserted first, then a
            // placeholder for each no-result package, all inside runInTransaction.
            Function0 saveTask = new Function0() {
                private void saveResults() {
                    List<AppInfoOfficial> data = result.getData();
                    if (data != null) {
                        ArrayList<AppInfo> appInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                        for (AppInfoOfficial info : data) {
                            appInfos.add(info.toAppInfo());
                        }
                        for (AppInfo appInfo : appInfos) {
                            DatabaseProvider.INSTANCE.getAppInfoDao().insert(appInfo);
                        }
                    }

                    List<String> noResultPackages = result.getNoResultPackages();
                    if (noResultPackages != null) {
                        ArrayList<AppInfo> appInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(noResultPackages, 10));
                        for (String packageName : noResultPackages) {
                            appInfos.add(AppInfoFactoryKt.fromPackageName(packageName));
                        }
                        for (AppInfo appInfo : appInfos) {
                            DatabaseProvider.INSTANCE.getAppInfoDao().insert(appInfo);
                        }
                    }

                }

                public Object invoke() {
                    saveResults();
                    return Unit.INSTANCE;
                }
            };
            DatabaseProvider.INSTANCE.runInTransaction(saveTask);
        }
    }

    @Override
    public Result doWork() {
        Logger.log("query_worker", "start query packages");
        // isQueryEnabled always returns false, so only the incremental branch below runs.
        if (isQueryEnabled()) {
            uploadPackageInfo();
        } else {
            // Example: installed [a, b], used [b, c] and stored [b] give the request [a, c].
            // contains on a list does a linear search for each package.
            List<String> installedPackageNames = getInstalledPackageNames();
            List<String> usedPackageNames = DatabaseProvider.INSTANCE.getAppUsageDao().getPackageNames();
            List<String> knownPackageNames = DatabaseProvider.INSTANCE.getAppInfoDao().getAllPackageNames();
            PackageQueryRequest requestData = new PackageQueryRequest();

            // only ask for packages that have no stored info yet
            ArrayList<String> requestPackages = requestData.getPackages();
            Collection<String> unknownInstalled = new ArrayList<>();
            for (String packageName : installedPackageNames) {
                if (!knownPackageNames.contains(packageName)) {
                    unknownInstalled.add(packageName);
                }
            }
            requestPackages.addAll(unknownInstalled);

            // The same list instance is fetched again, so used packages are appended after the
            // installed ones.
            requestPackages = requestData.getPackages();
            Collection<String> unknownUsed = new ArrayList<>();
            for (String packageName : usedPackageNames) {
                if (!knownPackageNames.contains(packageName)) {
                    unknownUsed.add(packageName);
                }
            }
            requestPackages.addAll(unknownUsed);

            // An empty request skips both the network call and the analytics event.
            if (requestData.getPackages().size() == 0) {
                Logger.log("query_worker", "no packages found");
            } else {
                // A null reply is skipped. Found rows are then inserted one at a time, with no
                // transaction around them.
                PackageQueryResponse response = Network.postJson("https://api.example/query_package_info",
                        requestData, PackageQueryResponse.class);
                if (response != null) {
                    Logger.log("query_worker", "response code: " + response.getCode() + "  " + response.getErrorMessage());
                    List<AppInfoOfficial> data = response.getData();
                    if (data != null) {
                        ArrayList<AppInfo> appInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
                        for (AppInfoOfficial info : data) {
                            appInfos.add(info.toAppInfo());
                        }
                        for (AppInfo appInfo : appInfos) {
                            DatabaseProvider.INSTANCE.getAppInfoDao().insert(appInfo);
                            Logger.log("query_worker", appInfo.getPackageName() + " - " + appInfo.getCategory());
                        }
                    }

                    // Placeholders make no-result packages count as known on later runs, which
                    // keeps them out of future requests.
                    List<String> noResultPackages = response.getNoResultPackages();
                    if (noResultPackages != null) {
                        ArrayList<AppInfo> appInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(noResultPackages, 10));
                        for (String packageName : noResultPackages) {
                            appInfos.add(AppInfoFactoryKt.fromPackageName(packageName));
                        }
                        for (AppInfo appInfo : appInfos) {
                            DatabaseProvider.INSTANCE.getAppInfoDao().insert(appInfo);
                        }
                    }
                }
                // Logged whenever a request was built, even when the reply was null.
                AppUtils.logEvent("app_category_loaded", null, 2, null);
            }
        }
        // Success is returned on every path, including a failed request, so WorkManager does not
        // retry this run. Packages that are still unknown are requested again on a later run.
        Result result = Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }

    /**
     * Fixed to false, which selects the incremental branch in doWork.
     */
    private boolean isQueryEnabled() {
        return false;
    }
}
