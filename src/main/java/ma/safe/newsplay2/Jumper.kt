/*
 * Opens an article from a VIEW deep link by using the link's last path segment as the article id,
 * loading that article through the REST API, and showing it in NewsActivity. Both onCreate and
 * onNewIntent send the intent through handleIntent, so a link that arrives while this activity is
 * already running is handled the same way. An empty id, a thrown exception, a non-success response
 * or a network failure all fall back to MainActivity.
 */
package ma.safe.newsplay2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseNewsDetails
import ma.safe.newsplay2.ui.NewsActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Jumper : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jumper)
        Tools.setSystemBarLight(this)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        try {
            val action = intent.action
            val data = intent.data
            // Any other action, or a missing URI, does nothing, and this screen stays open.
            if (Intent.ACTION_VIEW == action && data != null) {
                // For a link ending in "/article/42", this gives "42".
                val newsId = data.lastPathSegment
                if (newsId != null) {
                    // This URI is read only by the log lines below.
                    val appData = Uri.parse("content://ma.safe.bnmaroc/article/").buildUpon().appendPath(newsId).build()
                    Log.i("##appData", newsId)
                    Log.i("##appData", "${appData.query}")
                    Log.i("##appData", appData.lastPathSegment.toString())
                    Log.i("##appData", "${appData.getQueryParameter("id")}")
                    Log.i("##appData", appData.host.toString())
                    if (newsId.isEmpty()) { // invalid url, open app
                        MainActivity.navigate(this)
                    } else {
                        // A non-numeric id such as "abc" makes toLong throw inside requestData.
                        // That call still runs inside this try block, so the catch opens
                        // MainActivity.
                        requestData(newsId)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MainActivity.navigate(this) // open main activity if have error
        }
    }

    private fun requestData(articleId: String) {
        val apiService = RestAdapter.createAPI(this)
        val call = apiService.loadNews(articleId.toLong())
        call?.enqueue(object : Callback<ResponseNewsDetails> {
            override fun onResponse(call: Call<ResponseNewsDetails>, response: Response<ResponseNewsDetails>) {
                val resp = response.body()
                // Retrofit gives a null body for non-2xx responses, so those also go to
                // MainActivity.
                if (resp != null && resp.status == Constant.STATUS_SUCCESS) {
                    val news = resp.news
                    NewsActivity.navigate(this@Jumper, news)
                } else {
                    MainActivity.navigate(this@Jumper)
                }
            }

            override fun onFailure(call: Call<ResponseNewsDetails>, t: Throwable) {
                t.printStackTrace()
                MainActivity.navigate(this@Jumper)
            }
        })
    }
}
