package stub.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The backend stand-in over real HTTP: a change made through one route shows through another. */
class BackendTest {

    private lateinit var base: String
    private val http = OkHttpClient()
    private val client = arrayOf("client_id", "YOUR_CLIENT_ID", "client_secret", "YOUR_CLIENT_SECRET")

    @Before fun start() { base = Backend.start(0) }

    @After fun stop() = Backend.stop()

    private fun call(method: String, path: String, token: String? = null, vararg kv: String): Pair<Int, JsonObject> {
        val url = HttpUrl.parse(base + path)!!.newBuilder()
        val form = FormBody.Builder()
        for (i in kv.indices step 2) if (method == "GET" || method == "DELETE") url.addQueryParameter(kv[i], kv[i + 1])
            else form.add(kv[i], kv[i + 1])
        val request = Request.Builder().url(url.build())
            .method(method, if (method == "GET" || method == "DELETE") null else form.build())
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use { return it.code() to JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    private fun login(email: String, password: String) = call("POST", "drama-app-api/login", null,
        "username", email, "password", password, *client).second["data"].asJsonObject["access_token"].asString

    @Test
    fun stateFlowsAcrossRoutes() {
        // A protected route refuses without a token, or with a wrong one.
        assertEquals(401, call("GET", "drama-app-api/get-profile").first)
        assertEquals(401, call("GET", "drama-app-api/get-profile", "wrong").first)

        // Register, activate with the mailed code, log in, then a protected call.
        call("POST", "drama-app-api/create-account-by-email", null, "email", "sara@example.com",
            "password", "secret1", "confirm_password", "secret1", "full_name", "Sara")
        assertEquals(403, call("POST", "drama-app-api/login", null, "username", "sara@example.com",
            "password", "secret1", *client).first)
        val mail = call("GET", "dev/mailbox", null, "email", "sara@example.com").second["data"].asJsonObject["items"]
            .asJsonArray.last().asJsonObject["body"].asString
        call("GET", "account/activate", null, "email", "sara@example.com", "code", mail.substringAfter("code is ").take(6))
        val sara = login("sara@example.com", "secret1")
        assertEquals("Sara", call("GET", "drama-app-api/get-profile", sara).second["data"].asJsonObject["user_full_name"].asString)

        // A series added to a list is then listed.
        call("POST", "drama-app-api/save-drama-to-plan-to-watch", sara, "drama_id", "2")
        val list = call("GET", "drama-app-api/get-all-published-drama", sara, "json", "{\"list_type\":\"plan_to_watch\"}",
            "offset", "0", "list_type", "plan_to_watch", "limit", "21").second["data"].asJsonArray
        assertEquals(listOf(2L), list.map { it.asJsonObject["drama_id"].asLong })

        // A review posted is then listed for everyone, with the seed's user's review on the same series.
        val text = "A slow start, but the second episode pulls every thread together."
        call("POST", "drama-app-api/save-drama-reviews", sara, "drama_id", "2", "rating_score", "4",
            "review_text", text, "spoiler", "No")
        val karim = login("karim@example.com", "karim-pass-2")
        val page = call("GET", "drama-app-api/get-drama-reviews", karim, "json", "{\"drama_id\":2,\"_limit\":21,\"_offset\":0}")
            .second["data"].asJsonObject["review_page"].asJsonObject["data"].asJsonArray
        assertTrue(page.any { it.asJsonObject["review_text"].asString == text && it.asJsonObject["rating_score"].asString == "4" })
        assertEquals(2, page.size())
    }
}
