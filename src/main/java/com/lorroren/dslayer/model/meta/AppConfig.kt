package com.lorroren.dslayer.model.meta

import com.google.gson.annotations.SerializedName

/**
 * Remote configuration from get-android-app-version. Version codes are numeric strings.
 */
class AppConfig(
    @SerializedName("min_version_code") val minVersionCode: String,
    @SerializedName("latest_version_code") val latestVersionCode: String,
    @SerializedName("update_url") val updateUrl: String?,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("application_note") val applicationNote: String?,
    @SerializedName("cdn_status") val cdnStatus: String?
)
