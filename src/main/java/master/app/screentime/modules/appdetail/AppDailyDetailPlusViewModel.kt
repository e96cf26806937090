package master.app.screentime.modules.appdetail

import android.app.Application
import master.app.screentime.modules.screentime.loader.dateNumberToMillis

/** The app's day on the Plus screens: the day of [dateNumber] (yyyyMMdd) instead of today. */
class AppDailyDetailPlusViewModel(
        application: Application,
        packageName: String,
        dateNumber: Int
) : AppDailyDetailViewModel(application, packageName, dateNumberToMillis(dateNumber))
