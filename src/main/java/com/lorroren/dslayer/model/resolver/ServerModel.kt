/*
 * Holds a server's url and list of urls alongside fixed host, shorten and type values, and gives
 * it value equality and a text form built over all five fields.
 */
package com.lorroren.dslayer.model.resolver

class ServerModel(private val url : String, val urls : List<String>) {
    private val host = "drslayer"
    val shorten = "الاحتياطي"
    val type : Int = 999

    /**
     * Folds in the same five fields that equals compares, so equal instances always share a hash
     * code.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + shorten.hashCode()
        result = 31 * result + type
        result = 31 * result + urls.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerModel) return false
        return host == other.host &&
            url == other.url &&
            shorten == other.shorten &&
            type == other.type &&
            urls == other.urls
    }

    override fun toString(): String {
        return "ServerModel(host=$host, url=$url, shorten=$shorten, type=$type, urls=$urls)"
    }
}
