/*
 * A drama record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. It also works out display values: genre lists split from comma-separated strings, a
 * two-decimal average star rating from the five per-star counts, and Arabic labels for status and
 * type. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * That order includes the 0/1 presence flags before the nullable episode id, cast and flag-reason
 * list.
 */
package com.lorroren.dslayer.model.media

import android.os.Parcel
import android.os.Parcelable
import com.lorroren.dslayer.model.cast.Cast
import com.lorroren.dslayer.model.comment.FlagReason
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Only the six watch-state flags are var, so they can be changed after construction; every other
 * field is fixed once the object is built.
 */
data class Series(
        @SerializedName("latest_episode_id") val episodeId: Long?,
        @SerializedName("latest_episode_name") val episodeName: String?,
        @SerializedName("drama_id") val dramaId: Long,
        @SerializedName("drama_name") val dramaName: String,
        val drama_type: String,
        @SerializedName("drama_country") val dramaCountry: String,
        val drama_status: String,
        @SerializedName("drama_release_date") val dramaReleaseDate: String,
        val user_count_for_1_star: Int,
        val user_count_for_2_star: Int,
        val user_count_for_3_star: Int,
        val user_count_for_4_star: Int,
        val user_count_for_5_star: Int,
        val drama_description: String?,
        val drama_genre_ids: String?,
        @SerializedName("drama_genres") val dramaGenres: String?,
        @SerializedName("is_drama_favorite") var isDramaFavorite: Boolean,
        @SerializedName("is_drama_plan_to_watch") var dramaPlanToWatch: Boolean,
        @SerializedName("is_drama_watched") var dramaWatched: Boolean,
        @SerializedName("is_drama_watching") var dramaWatching: Boolean,
        @SerializedName("is_drama_on_hold") var dramaOnHold: Boolean,
        @SerializedName("is_drama_dropped") var dramaDropped: Boolean,
        @SerializedName("drama_cover_image_url") val dramaCoverImageUrl: String,
        @SerializedName("casts") val cast: Cast?,
        val comment_flag_reasons: List<FlagReason>?,
        val allow_comment: String?,

        ) : Parcelable {

    // دالة مساعدة لتحويل النص إلى قائمة للأنواع
    fun getGenreList(): List<String>? {
        // Returns null when dramaGenres is null; an empty string gives a one-element list holding
        // an empty string, and "Drama, Romance" gives ["Drama", "Romance"].
        return dramaGenres?.split(",")?.map { it.trim() }
    }

    // دالة مساعدة لتحويل النص إلى قائمة لمعرفات الأنواع
    fun getGenreIdList(): List<String>? {
        // The ids follow the same splitting rules and stay strings; nothing here parses them as
        // numbers.
        return drama_genre_ids?.split(",")?.map { it.trim() }
    }

    fun getAverageRating(): String {
        val totalRatings = getTotalRatingCount()
        val averageRating = if (totalRatings > 0) {
            // Example: counts 1,0,0,2,3 give 1 + 8 + 15 = 24 over a total of 6, so the result is
            // "4.00".
            val weightedSum = (user_count_for_1_star * 1) +
                    (user_count_for_2_star * 2) +
                    (user_count_for_3_star * 3) +
                    (user_count_for_4_star * 4) +
                    (user_count_for_5_star * 5)
            // toFloat avoids integer division; without it, 24 over 7 would truncate to 3 instead
            // of about 3.43.
            weightedSum.toFloat() / totalRatings
        } else {
            0f // لا توجد تقييمات، إرجاع 0
        }

        // تنسيق الرقم العشري باستخدام Locale.US لضمان عرض النقطة
        return String.format(Locale.US, "%.2f", averageRating)
    }

    // A total of zero makes getAverageRating skip the division and format 0 as "0.00".
    fun getTotalRatingCount(): Int {
        return user_count_for_1_star +
                user_count_for_2_star +
                user_count_for_3_star +
                user_count_for_4_star +
                user_count_for_5_star
    }

    val statusLabel: String get() {
        // Matching is exact and case-sensitive, so a value such as "ongoing" falls to the unknown
        // label.
        return when (drama_status) {
            "Ongoing" -> "مستمر"
            "Completed" -> "مكتمل"
            else -> "غير معرف"
        }
    }

    // Only "Series" and "Movie" map to labels; any other type string, including an empty one, gets
    // the unknown label.
    val typeLabel: String get() {
        return when (drama_type) {
            "Series" -> "مسلسل"
            "Movie" -> "فلم"
            else -> "غير معرف"
        }
    }

    // تفعيل خاصية parcel يدويًا
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Cast.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                // Each element is read with the Series class loader and cast to FlagReason, so
                // every written element must be a FlagReason or this cast throws.
                parcel.readValue(Series::class.java.classLoader) as FlagReason
            },
            parcel.readString()
    ) {}

    // Every write here has a matching read at the same position in the Parcel constructor, so
    // adding or reordering a field means changing both together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (episodeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The preceding 1 tells the reader a long follows; a 0 alone is read back as a null
            // episode id.
            parcel.writeLong(episodeId)
        }
        parcel.writeString(episodeName)
        parcel.writeLong(dramaId)
        parcel.writeString(dramaName)
        parcel.writeString(drama_type)
        parcel.writeString(dramaCountry)
        parcel.writeString(drama_status)
        parcel.writeString(dramaReleaseDate)
        parcel.writeInt(user_count_for_1_star)
        parcel.writeInt(user_count_for_2_star)
        parcel.writeInt(user_count_for_3_star)
        parcel.writeInt(user_count_for_4_star)
        parcel.writeInt(user_count_for_5_star)
        parcel.writeString(drama_description)
        parcel.writeString(drama_genre_ids)
        parcel.writeString(dramaGenres)
        parcel.writeInt(if (isDramaFavorite) 1 else 0)
        parcel.writeInt(if (dramaPlanToWatch) 1 else 0)
        parcel.writeInt(if (dramaWatched) 1 else 0)
        parcel.writeInt(if (dramaWatching) 1 else 0)
        parcel.writeInt(if (dramaOnHold) 1 else 0)
        parcel.writeInt(if (dramaDropped) 1 else 0)
        parcel.writeString(dramaCoverImageUrl)
        if (cast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The cast is written inline without its class name, which is why the reader calls
            // Cast.CREATOR directly instead of readParcelable.
            cast.writeToParcel(parcel, flags)
        }
        if (comment_flag_reasons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader can build the list with List(size)
            // and consume exactly that many values.
            parcel.writeInt(comment_flag_reasons.size)
            for (reason in comment_flag_reasons) {
                parcel.writeValue(reason)
            }
        }
        parcel.writeString(allow_comment)
    }

    // Returning 0 declares that the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Series> {
            override fun createFromParcel(parcel: Parcel): Series {
                return Series(parcel)
            }

            override fun newArray(size: Int): Array<Series?> {
                // The array starts filled with nulls; Android fills it when reading typed arrays.
                return arrayOfNulls(size)
            }
        }
    }

}
