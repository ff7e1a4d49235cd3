package ma.safe.newsplay2.connection

import android.content.Context
import android.os.Handler
import android.os.Looper

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RestAdapter {

    /**
     * The news server's address is the one setting "newsplay.api.url" (a system property); it
     * defaults to a server on this machine.
     */
    private val baseUrl: String
        get() {
            val url = System.getProperty("newsplay.api.url", "http://localhost:8080/")
            return if (url.endsWith("/")) url else "$url/"
        }

    /**
     * Every call gets the ServiceInterceptor headers, and its callback runs on the main thread.
     */
    @JvmStatic
    fun createAPI(ctx: Context): API {
        val client = OkHttpClient.Builder()
                .addInterceptor(ServiceInterceptor(ctx))
                .build()
        val mainHandler = Handler(Looper.getMainLooper())
        val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor { mainHandler.post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(API::class.java)
    }
}
