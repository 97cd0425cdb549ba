/*
 * Loads one page of an actor's series or movies from SeriesEndpoint for the Paging library, with
 * page numbers starting at 0 as keys. The list_type, actor_id and drama_type values from the
 * request JSON are sent again with every page.
 */
package com.lorroren.dslayer.ui.actor

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.model.media.Series
import com.google.gson.JsonObject
import com.github.salomonbrys.kotson.jsonObject

class ActorSeriesWorksPagingSource(
    private val endpoint: SeriesEndpoint?,
    private val requestParam: JsonObject
) : PagingSource<Int, Series>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Series> {
        return try {
            val pageKey = params.key ?: 0
            val pageSize = params.loadSize
            // For example, page 2 with a load size of 21 starts at offset 42.
            val offset = pageKey * pageSize

            // If list_type is missing, listType.asString throws below, and the load ends as an
            // Error.
            val listType = requestParam["list_type"]
            val actorId = requestParam["actor_id"]
            val dramaType = requestParam["drama_type"]

            val json = jsonObject(
                "list_type" to listType,
                "actor_id" to actorId,
                "drama_type" to dramaType
            ).toString()

            val container = endpoint!!.getAllPublishedDramaAsync(
                json, offset, listType.asString, pageSize
            )
            val data = container.data.orEmpty()

            val prevKey = if (pageKey == 0) null else pageKey - 1
            // A next key exists only after a full page, so 21 items out of 21 ask for more and 15
            // items end the list.
            val nextKey = if (data.isNotEmpty() && data.size >= pageSize) pageKey + 1 else null

            LoadResult.Page(
                data = data,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any failure, including a null endpoint, becomes an Error result instead of being
            // thrown to the pager.
            LoadResult.Error(e)
        }
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Int, Series>): Int? = null

    companion object
}
