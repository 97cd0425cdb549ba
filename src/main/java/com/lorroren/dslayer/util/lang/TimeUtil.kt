package com.lorroren.dslayer.util.lang

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {

    /**
     * The date of a server time stamp ("yyyy-MM-dd HH:mm:ss"), e.g. "2024-03-05 18:20:00" gives
     * "2024/03/05". Text in another form comes back unchanged.
     */
    fun formatDate(date: String): String = try {
        val parsed = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)
        if (parsed == null) date else SimpleDateFormat("yyyy/MM/dd", Locale.US).format(parsed)
    } catch (e: ParseException) {
        date
    }
}
