package com.lorroren.dslayer.model.resolver

import com.google.gson.annotations.SerializedName

/**
 * A known streaming host, as the resolver script lists them under its [name]: links on [domain] are
 * kept; a link on [host] opens in the web player ([isWebView]), in the browser ([isExternal]) or is
 * resolved to stream URLs, the matches of [pattern] in its page (that need the file name appended
 * when [needsFileName]).
 */
class ServersModel(
    @SerializedName("name") val name: String,
    @SerializedName("domain") val domain: String,
    @SerializedName("host") val host: String,
    @SerializedName("is_supported") val isSupported: Boolean,
    @SerializedName("is_web_view") val isWebView: Boolean,
    @SerializedName("is_external") val isExternal: Boolean,
    @SerializedName("needs_file_name") val needsFileName: Boolean,
    @SerializedName("pattern") val pattern: String?
)
