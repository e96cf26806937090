/*
 * Fetches a JSON list of ads over HTTP on a background thread, caches the raw JSON in the
 * "settings" preferences, and serves ads from that cache one at a time in rotation. fetchIfStale
 * starts a FetchThread only when 48 hours have passed since the last stored fetch. The thread
 * downloads the list, parses it, and saves the JSON and a timestamp if at least one ad parsed.
 * takeNextAd reparses the cache on each call and advances a stored index. The preference keys
 * "fancy_ad_json", "fancy_ad_time", "fancy_ad_index" and "fancy_uid" are the state shared between
 * these paths.
 */
package master.app.screentime.modules.adfancy

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.utils.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID

object FancyAdLoader {

    /**
     * Reads the whole response body into memory in 8 KB chunks. Returns null on a malformed URL or
     * any IOException, and closes the stream in finally either way.
     */
    private fun readUrlBytes(url: String): ByteArray? {
        try {
            val url = URL(url)
            val urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.setDoInput(true)
            var httpStream: InputStream? = null
            try {
                httpStream = urlConnection.getInputStream()
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // read returns -1 at end of stream, which ends the loop.
                while ((httpStream.read(buffer).also { bytesRead = it }) > 0) {
                    output.write(buffer, 0, bytesRead)
                }
                output.flush()
                return output.toByteArray()
            } finally {
                if (httpStream != null) {
                    httpStream.close()
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun downloadUrl(url: String): String? {
        val bytes = readUrlBytes(url) ?: return null
        // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
        return String(bytes)
    }

    /**
     * Required keys use getString and throw JSONException when absent, which parseAdList catches.
     * rating, style and ad_id fall back to defaults instead.
     */
    @Throws(JSONException::class)
    private fun parseAd(obj: JSONObject): AdItem {
        val packageName = obj.getString("package_name")
        val title = obj.getString("title")
        val description = obj.getString("body")
        val cta = obj.getString("cta")
        val imgURL = obj.getString("image_url")
        val iconURL = obj.getString("icon_url")
        val rating = obj.optDouble("rating", 4.7)
        val style = obj.optString("style", "default")
        val adId = obj.optString("ad_id", "abc")
        return AdItem(
            packageName = packageName,
            iconURL = iconURL,
            title = title,
            description = description,
            cta = cta,
            imgURL = imgURL,
            rating = rating.toFloat(),
            style = style,
            adId = adId
        )
    }

    /**
     * Builds ads in array order. On a parse failure it stops and returns the ads already built, so
     * a bad third entry yields the first two, and invalid JSON yields an empty list.
     */
    private fun parseAdList(content: String): ArrayList<AdItem> {
        val data = ArrayList<AdItem>()
        try {
            val obj = JSONObject(content)
            val adArr = obj.getJSONArray("app_list")
            val count = adArr.length()
            for (i in 0 until count) {
                val adObj = adArr.getJSONObject(i)
                data += parseAd(adObj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Creates a random UUID on the first call and persists it, so later calls return the same id.
     * An empty stored string is also replaced.
     */
    private fun loadOrCreateUid(context: Context): String {
        val pref = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        var uuid = pref.getString("fancy_uid", null)
        if (TextUtils.isEmpty(uuid)) {
            //save
            uuid = UUID.randomUUID().toString()
            pref.edit().putString("fancy_uid", uuid).apply()
        }
        return uuid!!
    }

    /**
     * Runs the network fetch off the calling thread and writes its result into the given
     * preferences.
     */
    class FetchThread(val context: Context, val preferences: SharedPreferences) : Thread() {

        override fun run() {
            val url = "https://ad.adhost.example:8080/adserver/get_all_ads?" +
                    "package_name=${context.getPackageName()}" +
                    "&package_version=120403" +
                    "&uid=${loadOrCreateUid(context)}"
            Logger.debug("fancy_fetcher", "url:[" + url + "]")
            val content = downloadUrl(url)
            Logger.debug("fancy_fetcher", "content-> " + content)
            if (content != null) {
                val list = parseAdList(content)
                Logger.debug("fancy_fetcher", "fancy load + " + list.size)
                // The cache and timestamp change only when at least one ad parsed, so a failed or
                // empty fetch keeps the old cache, and the next fetchIfStale call tries again.
                if (list.size > 0) {
                    val time = System.currentTimeMillis()
                    preferences.edit()
                        .putString("fancy_ad_json", content)
                        .putLong("fancy_ad_time", time).apply()
                }
            }


        }
    }

    fun fetchIfStale(context: Context) {
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

        val lastFetchTime = preferences.getLong("fancy_ad_time", 0)
        // 24*2*60*60*1000 is 172,800,000 ms, or 48 hours. With no stored time, the default of 0
        // makes the difference huge, so the first call always fetches.
        if (System.currentTimeMillis() - lastFetchTime < 24 * 2 * 60 * 60 * 1000) {
            return
        }

        FetchThread(context,preferences).start()
    }

    fun loadAd(context: Context): AdItem? = takeNextAd(context)

    /**
     * Returns null when nothing is cached or nothing parses. Otherwise it returns the ad at the
     * stored index and moves the index forward.
     */
    fun takeNextAd(context: Context): AdItem? {
        val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

        val content = preferences.getString("fancy_ad_json", null)
        if (content == null)
            return null

        var index = preferences.getInt("fancy_ad_index", 0)
        if (TextUtils.isEmpty(content)) {
            return null
        }

        val list = parseAdList(content);
        if(list.isEmpty()) {
            return null
        }

        // Wraps when the stored index runs past the list, for example at the end of the list or
        // after a shorter list was cached. With 3 ads and a stored index of 3, it returns ad 0 and
        // stores 1.
        if(index >= list.size) {
            index = 0
        }
        // The index is stored one past the returned ad even for the last ad. The wrap happens on
        // the next call.
        preferences.edit().putInt("fancy_ad_index", index+1).apply()
        return list.get(index);
    }
}
