@file:JvmName("AppLimitKt")

package master.app.screentime.database

import app.utils.Analytics2

suspend fun AppUsageDao.addAppLimitS(appLimit: AppLimit) {
    insert(appLimit)
    Analytics2.logEvent("app_limit_updated")
}

suspend fun AppUsageDao.removeAppLimitS(appLimit: AppLimit) {
    delete(appLimit)
    Analytics2.logEvent("app_limit_updated")
}

suspend fun AppUsageDao.updateAppLimitS(appLimit: AppLimit) {
    update(appLimit)
    Analytics2.logEvent("app_limit_updated")
}
