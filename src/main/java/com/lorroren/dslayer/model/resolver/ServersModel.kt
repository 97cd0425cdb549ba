package com.lorroren.dslayer.model.resolver

import com.google.gson.annotations.SerializedName

/**
 * A known streaming host, as the resolver script lists them: links on [domain] are kept; a link on
 * [host] opens in the web player ([isWebView]), in the browser ([isExternal]) or is resolved to
 * stream URLs (that need the file name appended when [needsFileName]).
 */
class ServersModel(
    @SerializedName("domain") val domain: String,
    @SerializedName("host") val host: String,
    @SerializedName("is_supported") val isSupported: Boolean,
    @SerializedName("is_web_view") val isWebView: Boolean,
    @SerializedName("is_external") val isExternal: Boolean,
    @SerializedName("needs_file_name") val needsFileName: Boolean
)
