/*
 * Wraps the DAO's insert, delete and update of an AppLimit so that each change is followed by the
 * same "app_limit_updated" event, logged after the write returns.
 */
@file:JvmName("AppLimitKt")

package master.app.screentime.database

import app.utils.AppUtils

suspend fun AppUsageDao.addAppLimitS(appLimit: AppLimit) {
    insert(appLimit)
    AppUtils.logEvent("app_limit_updated")
}

suspend fun AppUsageDao.removeAppLimitS(appLimit: AppLimit) {
    delete(appLimit)
    AppUtils.logEvent("app_limit_updated")
}

suspend fun AppUsageDao.updateAppLimitS(appLimit: AppLimit) {
    update(appLimit)
    AppUtils.logEvent("app_limit_updated")
}
