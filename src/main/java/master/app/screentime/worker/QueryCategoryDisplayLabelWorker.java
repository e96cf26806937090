/*
 * Keeps a table of store category keys and their display labels in the device language. doWork
 * first seeds the table once with a built-in English set, then returns early if labels were
 * already loaded for the current locale string. Otherwise it fetches a category map from a server
 * and scrapes category links and titles from a store web page for that locale. It then inserts,
 * updates or deletes rows to match. The locale is saved to Prefs only after a full pass, so a
 * failed pass is attempted again on a later run.
 */
package master.app.screentime.worker;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.utils.AppUtils;
import app.utils.Logger;
import app.screentime.common.utils.Network;
import app.utils.Prefs;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.app.screentime.R;
import master.app.screentime.database.CategoryDisplayLabel;
import master.app.screentime.database.DatabaseProvider;

public final class QueryCategoryDisplayLabelWorker extends Worker {


    public QueryCategoryDisplayLabelWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
    }

    /**
     * Seeds the table at most once. The done flag in Prefs stops later calls, and the flag is set
     * on both exits below.
     */
    private final void initCategoryDisplayLabels() {
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");

        if (Prefs.get(context, "category_display_init_done", false)) {
            return;
        }

        // A table that already has rows is left as it is. Only the done flag is written, not the
        // locale, so the locale check in doWork is unaffected.
        List<CategoryDisplayLabel> list = DatabaseProvider.INSTANCE.getCategoryDao().getAll();
        if (!list.isEmpty()) {
            Logger.log("query_category", "already get, ignore");
            context = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
            Prefs.put(context,
                    TuplesKt.to("category_display_init_done", true)
                    );
            return;
        }

        // Store category keys. Index i pairs with localizedCategories[i], and the insert loop
        // walks this array's length, so both arrays must keep the same length and order.
        String[] categories = {
                "ART_AND_DESIGN",
                "BOOKS_AND_REFERENCE",
                "BUSINESS",
                "EDUCATION",
                "ENTERTAINMENT",
                "FINANCE",
                "FOOD_AND_DRINK",
                "HEALTH_AND_FITNESS",
                "LIFESTYLE",
                "PHOTOGRAPHY",
                "PRODUCTIVITY",
                "SOCIAL",
                "TOOLS",
                "GAME",
                "FAMILY"
        };
        // English labels, recorded under the en_US locale once the seeding finishes.
        String[] localizedCategories = new String[] {
                "Art & Design",
                "Books & Reference",
                "Business",
                "Education",
                "Entertainment",
                "Finance",
                "Food & Drink",
                "Health & Fitness",
                "Lifestyle",
                "Photography",
                "Productivity",
                "Social",
                "Tools",
                "Games",
                "Family"
        };
        // Groups the OTHER row and the 15 defaults in one runInTransaction call. The OTHER label
        // comes from the app's string resource; the others come from the arrays.
        DatabaseProvider.INSTANCE.runInTransaction(new Function0() {
            public final void insertDefaults() {
                String displayLabel = getApplicationContext().getString(R.string.category_other);
                Intrinsics.checkNotNullExpressionValue(displayLabel, "applicationContext.getSt…(R.string.category_other)");

                // OTHER also gets OTHER in its second field, while the store categories get an
                // empty string there.
                CategoryDisplayLabel otherCategory = new CategoryDisplayLabel("OTHER", "OTHER", displayLabel);
                DatabaseProvider.INSTANCE.getCategoryDao().insert(otherCategory);

                for(int i = 0, length = categories.length; i < length; ++i) {
                    CategoryDisplayLabel label = new CategoryDisplayLabel(categories[i], "",
                            localizedCategories[i]
                    );
                    DatabaseProvider.INSTANCE.getCategoryDao().insert(label);
                    Logger.log("query_category", "insert " + label.getCategory() + " " + label.getDisplayName());
                }
            }

            @Override
            public Object invoke() {
                insertDefaults();
                return Unit.INSTANCE;
            }
        });

        // Marks the English defaults as the en_US set. On a device whose locale string is en_US,
        // the check in doWork therefore returns success without any network call.
        context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        Prefs.put(context,
                TuplesKt.to("category_locale_v2", "en_US"),
                TuplesKt.to("category_display_init_done", true));
    }

    /**
     * initCategoryDisplayLabels runs first, so the table holds rows even when the network steps
     * below fail.
     */
    @Override
    public Result doWork() {
        initCategoryDisplayLabels();
        String locale = Locale.getDefault().toString();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault().toString()");
        Logger.log("query_category", "default locale: " + locale);

        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        // Locale.toString gives forms such as en_US. A match with the stored value means labels
        // for this locale are already in the table.
        if ((Intrinsics.areEqual(Prefs.get(context, "category_locale_v2", ""), locale))) {
            Logger.log("query_category", "already loaded.");
            Result result = Result.success();
            Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
            return result;
        }

        // Only a reply with code 1 continues; a null reply or any other code logs "failed." and
        // returns failure.
        CategoryMapResponseData mapResponseData =
                Network.getJson("https://api.example/get_category_map", CategoryMapResponseData.class);
        if ((mapResponseData != null) && (mapResponseData.getCode() == 1)) {
            HashMap<String, String> originalCategoryMap = new HashMap<>();
            // If two pairs share a key, the later one overwrites the earlier in the map.
            for (KeyValue keyValue : mapResponseData.getData()) {
                originalCategoryMap.put(keyValue.getKey(), keyValue.getValue());
            }

            // The hl parameter carries the locale, so the page's category titles come back in that
            // language. The page is fetched only to scan its category links.
            String originGooglePlay = "https://play.google.com/store/apps/details?id=com.android.chrome&hl=" + locale;
            String webPageData = Network.getText(originGooglePlay);

            if (webPageData != null) {
                // Group 1 is the category key from the link path, and group 2 is the title
                // attribute. The lazy .+? stops each group at the next quote.
                Pattern categoryPattern = Pattern.compile("href=\"/store/apps/category/(.+?)\" title=\"(.+?)\"");
                Matcher categoryMatcher = categoryPattern.matcher(webPageData);
                // Snapshot of the rows, read once before the loop. The lookups below search this
                // list, not the live table.
                List<CategoryDisplayLabel> oldCategories = DatabaseProvider.INSTANCE.getCategoryDao().getAll();
                int searchStartIndex = 0;
                // find(start) resets the matcher and searches from the end of the previous match,
                // so each link is visited once in page order.
                while (categoryMatcher.find(searchStartIndex)) {
                    searchStartIndex = categoryMatcher.end();
                    String categoryKey = categoryMatcher.group(1);
                    // Titles are HTML-escaped in the page, e.g. "Art &amp; Design". fromHtml turns
                    // them back into plain text such as "Art & Design", using the flag form on API
                    // 24 and later.
                    String displayLabel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            Html.fromHtml(categoryMatcher.group(2), Html.FROM_HTML_MODE_LEGACY).toString() :
                            Html.fromHtml(categoryMatcher.group(2)).toString();

                    // categories mapped to another key are dropped
                    if (originalCategoryMap.keySet().contains(categoryKey)
                            && !Intrinsics.areEqual(originalCategoryMap.get(categoryKey), categoryKey)) {

                        // Example: if the server map holds FAMILY mapped to GAME, a FAMILY link
                        // deletes any stored FAMILY row and adds nothing. A key mapped to itself,
                        // or absent from the map, falls through to the insert or update below.
                        CategoryDisplayLabel categoryLabel = null;
                        for (CategoryDisplayLabel label : oldCategories) {
                            if (Intrinsics.areEqual(label.getCategory(), categoryKey)) {
                                categoryLabel = label;
                                break;
                            }
                        }
                        if (categoryLabel != null) {
                            DatabaseProvider.INSTANCE.getCategoryDao().delete(categoryLabel);
                            Logger.log("query_category", "delete " + categoryLabel.getCategory());
                        }
                        continue;
                    }

                    CategoryDisplayLabel cat = null;

                    for (CategoryDisplayLabel label : oldCategories) {
                        if (Intrinsics.areEqual(label.getCategory(), categoryKey)) {
                            cat = label;
                            break;
                        }
                    }
                    // A key that is not in the snapshot becomes a new row with an empty second
                    // field and the scraped label.
                    if (cat == null) {
                        Intrinsics.checkNotNullExpressionValue(categoryKey, "categoryKey");
                        CategoryDisplayLabel newLabel = new CategoryDisplayLabel(categoryKey, "", displayLabel);
                        DatabaseProvider.INSTANCE.getCategoryDao().insert(newLabel);
                        Logger.log("query_category", "add " + categoryKey + ' ' + displayLabel);
                        continue;
                    }
                    // Existing rows are written only when their label text differs.
                    if (!(Intrinsics.areEqual(cat.getDisplayName(), displayLabel))) {
                        cat.setDisplayName(displayLabel);
                        DatabaseProvider.INSTANCE.getCategoryDao().update(cat);
                        Logger.log("query_category", "update " + cat.getCategory());
                    }
                }

                // The OTHER row is written after the scan, using the label from the current
                // resources. It is inserted if the snapshot lacks it and otherwise overwritten as
                // a whole, so its text follows the app's resources rather than the store page.
                String other = getApplicationContext().getString(R.string.category_other);
                Intrinsics.checkNotNullExpressionValue(other, "applicationContext.getSt…(R.string.category_other)");
                CategoryDisplayLabel otherLabel = new CategoryDisplayLabel("OTHER", "OTHER", other);
                CategoryDisplayLabel otherCategory = null;
                for(CategoryDisplayLabel label : oldCategories) {
                    if (Intrinsics.areEqual(label.getCategory(), otherLabel.getCategory())) {
                        otherCategory = label;
                        break;
                    }
                }
                if (otherCategory == null) {
                    DatabaseProvider.INSTANCE.getCategoryDao().insert(otherLabel);
                } else {
                    DatabaseProvider.INSTANCE.getCategoryDao().update(otherLabel);
                }

                // Saved only on this success path. Once it is set, later runs for the same locale
                // stop at the early check.
                context = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
                Prefs.put(context,
                        TuplesKt.to("category_locale_v2", locale)
                        );

                AppUtils.logEvent("app_display_label_loaded", null, 2, null);
                Result result = Result.success();
                Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
                return result;
            } else {
                // A null page leaves Prefs untouched, so a later run starts the fetch again. No
                // log line is written on this path.
                Result result = Result.failure();
                Intrinsics.checkNotNullExpressionValue(result, "Result.failure()");
                return result;
            }
        } else {
            Logger.log("query_category", "failed.");
            Result result = Result.failure();
            Intrinsics.checkNotNullExpressionValue(result, "Result.failure()");
            return result;
        }
    }
}
