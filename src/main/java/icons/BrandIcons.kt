/*
 * Maps platform names to drawable ids. forService first reduces free text to a brand key with
 * brandOf, and brandOf's "" result falls through forBrand's else branch to the generic ic_service.
 */
package icons

import com.baapp.instashop.R

/** The icon of a platform, by its brand key or by a service name that names it. */
object BrandIcons {

    @JvmStatic
    fun forBrand(brand: String): Int = when (brand.lowercase()) {
        "instagram" -> R.drawable.ic_instagram
        "telegram" -> R.drawable.ic_telegram
        "tiktok" -> R.drawable.ic_tiktok
        "youtube" -> R.drawable.ic_youtube
        else -> R.drawable.ic_service
    }

    /**
     * For example "Buy TikTok views" yields "tiktok" and so ic_tiktok.
     */
    @JvmStatic
    fun forService(name: String): Int = forBrand(brandOf(name))

    /** The brand key a text names, in English or Persian; "" when it names none. */
    @JvmStatic
    fun brandOf(text: String): String = when {
        // Branches run in order, so a text naming two platforms takes the earlier one; the English
        // checks ignore case, while the Persian ones must match exactly.
        text.contains("instagram", true) || text.contains("اینستاگرام") -> "instagram"
        text.contains("telegram", true) || text.contains("تلگرام") -> "telegram"
        text.contains("tiktok", true) || text.contains("تیک تاک") -> "tiktok"
        text.contains("youtube", true) || text.contains("یوتیوب") -> "youtube"
        else -> ""
    }
}
