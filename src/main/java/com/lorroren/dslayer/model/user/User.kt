/*
 * Holds one user's account profile and viewing counts, filled from JSON through Gson's
 * SerializedName keys and made Parcelable so it can be passed through a Parcel. The Parcel
 * constructor and writeToParcel must agree on field order: a Long, five Strings, seven nullable
 * counts, then two Strings. Each nullable count is written as a flag of 0 for null, or 1 followed
 * by the value.
 */
package com.lorroren.dslayer.model.user

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class User (
    @SerializedName("user_id") val userId:Long ,
    var username : String,
    val scope   : String,
    val user_status : String,
    @SerializedName("user_full_name") var userFullName: String,
    @SerializedName("user_image_url") val userImageUrl:String,
    val total_drama_user_favorites : Int?,
    val total_drama_user_dropped : Int?,
    val total_drama_user_on_hold : Int?,
    val total_drama_user_plan_to_watch : Int?,
    val total_drama_user_watched : Int?,
    val total_drama_user_watching : Int?,
    val total_drama_user_episodes_watched : Int?,
    var blocked: String,
    @SerializedName("show_mylist_details") var myListDetails: String) : Parcelable
{
    // Same as userId.
    val id: Long
        get() = userId

    // Appends the episode count to a fixed Arabic prefix; when the count is null, Kotlin string
    // concatenation appends the text "null".
    val episodesWatchedLabel
        get() = " عدد الحلقات التي تم مشاهدتها : " + total_drama_user_episodes_watched

    // Each nullable Int is stored as a presence flag followed by the value.
    constructor(parcel: Parcel) :this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!)

    // Returns 0 because no field is a file descriptor.
    override fun describeContents(): Int = 0


    // Any change to the write order must be mirrored in the Parcel constructor, or later fields
    // are read from the wrong offsets.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(userId)
        out.writeString(username)
        out.writeString(scope)
        out.writeString(user_status)
        out.writeString(userFullName)
        out.writeString(userImageUrl)
        // For example, favorites = 5 writes 1 then 5, while null writes only 0, so the reader
        // skips the second read.
        if(total_drama_user_favorites ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_favorites)
        }
        if(total_drama_user_dropped ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_dropped)
        }
        if(total_drama_user_on_hold ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_on_hold)
        }
        if(total_drama_user_plan_to_watch ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_plan_to_watch)
        }
        if(total_drama_user_watched ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_watched)
        }
        if(total_drama_user_watching ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_watching)
        }
        if(total_drama_user_episodes_watched ==null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(total_drama_user_episodes_watched)
        }
        // Written last, so the constructor reads these as its final two Strings.
        out.writeString(blocked)
        out.writeString(myListDetails)
    }
    // Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
    // protocol looks up.
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
