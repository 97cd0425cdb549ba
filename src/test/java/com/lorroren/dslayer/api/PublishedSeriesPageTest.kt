/*
 * Checks paging of the full series list, sorted by name in ascending order. The Backend class is
 * loaded reflectively, so a class path without it skips the test instead of failing it. Before
 * each test the backend starts on a free port and its URL is published in
 * RetroFactory.BASE_URL_PROPERTY. After each test the property is cleared before the backend
 * stops. The page helper builds the JSON filter with RequestUtil, creates the SeriesEndpoint
 * service from RetroFactory, and runs the call through NetworkClient, blocking until the response
 * arrives.
 */
package com.lorroren.dslayer.api

import com.lorroren.dslayer.api.endpoint.SeriesEndpoint
import com.lorroren.dslayer.util.lang.RequestUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J7's request: a page of the A–Z list from the backend stand-in, read through the models. */
@RunWith(RobolectricTestRunner::class)
class PublishedSeriesPageTest {

    // The stand-in of stubs/backend (Backend.start(port) gives its base URL), called by name.
    private val backend = try { Class.forName("stub.backend.Backend") } catch (e: ClassNotFoundException) { null }

    @Before
    fun start() {
        // assumeTrue marks the test as skipped, not failed, when Class.forName found nothing.
        assumeTrue("backend stand-in not on the class path", backend != null)
        // Port 0 lets the system pick a free port. start is static, hence the null receiver, and
        // it returns the base URL as a String.
        val url = backend!!.getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0) as String
        System.setProperty(RetroFactory.BASE_URL_PROPERTY, url)
    }

    @After
    fun stop() {
        System.clearProperty(RetroFactory.BASE_URL_PROPERTY)
        // The ?. calls keep teardown from throwing when the class was absent and setup was
        // skipped.
        backend?.getMethod("stop")?.invoke(null)
    }

    private fun page(offset: Int, limit: Int) = runBlocking {
        val json = RequestUtil().apply {
            params["list_type"] = "all"
            params["sort_by"] = "drama_name"
            params["sort_by_direction"] = "ASC"
        }.toJson()
        val service = RetroFactory.getInstance(RuntimeEnvironment.getApplication()).retrofit
            .create(SeriesEndpoint::class.java)
        // await suspends until the call completes, and runBlocking hands its result back to the
        // caller.
        NetworkClient.getInstance().execute(service.getAllPublishedDrama(json, offset, "all", limit)).await()
    }

    @Test
    fun loadsAPageOfPublishedSeries() {
        // A limit of 21 is more than the four names asserted below, so this one page returns every
        // series.
        val first = page(0, 21)
        assertEquals(200, first.code)
        val series = first.model!!.data!!
        assertEquals(listOf("Autumn Letters", "Last Train Home", "Moonlit Garden", "River of Stars"), series.map { it.dramaName })
        with(series[1]) {
            assertEquals(3L, dramaId)
            assertEquals("ياباني", dramaCountry)
            assertEquals("فلم", typeLabel)
        }
        // Offset 2 with limit 2 skips the first two names and returns the third and fourth, so
        // offset counts items, not pages.
        assertEquals(listOf("Moonlit Garden", "River of Stars"), page(2, 2).model!!.data!!.map { it.dramaName })
    }
}
