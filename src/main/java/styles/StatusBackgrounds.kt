/*
 * Picks the round background drawable for a brand key, ignoring case, so "YouTube" finds
 * bg_youtube and any other key, "" included, gets bg_service.
 */
package styles

import com.baapp.instashop.R

/** The round background behind a platform's icon, by its brand key. */
object StatusBackgrounds {

    @JvmStatic
    fun forBrand(brand: String): Int = when (brand.lowercase()) {
        "instagram" -> R.drawable.bg_instagram
        "telegram" -> R.drawable.bg_telegram
        "tiktok" -> R.drawable.bg_tiktok
        "youtube" -> R.drawable.bg_youtube
        else -> R.drawable.bg_service
    }
}
