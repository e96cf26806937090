/*
 * Checks that dateNumberToMillis gives local midnight and that millisToDateNumber maps it back, at
 * month, year and leap-day edges, in zones ahead of, at and behind UTC.
 */
package master.app.screentime.modules.screentime.loader

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.GregorianCalendar
import java.util.TimeZone

/** Date numbers (yyyyMMdd of the local date) at month and year edges, in zones on both sides of UTC. */
class DateNumbersTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun dateNumbersAtMonthAndYearEdges() {
        val edges = listOf(20231231 to 20240101, 20240131 to 20240201, 20240228 to 20240229, 20240229 to 20240301,
            20230228 to 20230301, 20230430 to 20230501)
        for (id in listOf("UTC", "Pacific/Kiritimati", "America/Los_Angeles")) {
            TimeZone.setDefault(TimeZone.getTimeZone(id))
            for ((day, next) in edges) {
                val start = dateNumberToMillis(day)
                val nextStart = dateNumberToMillis(next)
                // For example, 20240229 splits into year 2024, zero-based month 1 (February) and
                // day 29.
                assertEquals(id, GregorianCalendar(day / 10000, day / 100 % 100 - 1, day % 100).timeInMillis, start)
                // None of these edges falls on a daylight-saving change, so each local day is
                // exactly 86,400,000 ms long.
                assertEquals(id, 86_400_000L, nextStart - start)
                assertEquals(id, day, millisToDateNumber(start))
                assertEquals(id, day, millisToDateNumber(nextStart - 1))
                assertEquals(id, next, millisToDateNumber(nextStart))
            }
        }
    }
}
