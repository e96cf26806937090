/*
 * An ad record; as a data class, equality compares all nine fields.
 */
package master.app.screentime.modules.adfancy

data class AdItem(
    val packageName: String,
    val iconURL: String,
    val title: String,
    val description: String,
    val cta: String,
    val imgURL: String,
    val rating: Float,
    val style: String,
    val adId: String
)
