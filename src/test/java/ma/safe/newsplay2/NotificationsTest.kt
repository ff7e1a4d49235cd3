package ma.safe.newsplay2

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import ma.safe.newsplay2.Shared.MyFirebaseMessagingService
import ma.safe.newsplay2.Shared.MyFirebaseMessagingService2
import ma.safe.newsplay2.Shared.NotifFirebaseMessagingService
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.table.SourceEntity
import ma.safe.newsplay2.ui.NewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The notifications tab and its badge, and push notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getDb(app).getDAO()
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private val manager get() = shadowOf(nm)

    @Before fun setUp() {
        Harness.startServer()
        SharedPref(app).lang = "en"
    }

    @After fun tearDown() = Harness.stopServer()

    /** The app's handlers wait 500 ms before asking the server. */
    private fun idleDelays() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun badge(a: MainActivity): BadgeDrawable =
        a.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!

    @Test fun notificationsTab_listOpenMarkAllRead() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleDelays()
        // the server holds four notification stories for the (unfiltered) sources and countries
        assertTrue(Harness.idleUntil { badge(a).isVisible && badge(a).number == 4 })

        val list = openList(a, 4)

        // tap the newest: the article opens from the notifications, and reading marks it read
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, open.component!!.className)
        assertEquals(7L, (open.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News).id)
        Robolectric.buildActivity(NewsActivity::class.java, open).setup()
        assertEquals(true, dao.findOne(7)!!.isRead)

        // "mark all read": every listed story is read, the badge (4 less 4 read today) goes away
        a.findViewById<View>(R.id.notifications_settings_title).performClick()
        assertEquals(listOf(true, true, true, true), listOf(2L, 3L, 7L, 13L).map { dao.findOne(it)!!.isRead })
        assertFalse(badge(a).isVisible)
        // the list asks again and still holds all four
        idleDelays()
        assertTrue(Harness.idleUntil { list.adapter!!.itemCount == 4 })
    }

    /** Opens the notifications tab and waits for [count] stories in its list. */
    private fun openList(a: MainActivity, count: Int): RecyclerView {
        a.findViewById<View>(R.id.navigation_notifications).performClick()
        Harness.idleUntil(300)
        idleDelays()
        val list = a.findViewById<RecyclerView>(R.id.list)
        assertTrue(Harness.idleUntil { list.adapter!!.itemCount == count })
        Harness.idleUntil(300)
        return list
    }

    @Test fun notificationsTab_pullAfterAFailedLoadShowsTheListWithoutTheErrorView() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleDelays()
        // the server is gone when the tab opens: the error view
        val port = newsserver.NewsServer.port()
        Harness.stopServer()
        a.findViewById<View>(R.id.navigation_notifications).performClick()
        Harness.idleUntil(300)
        idleDelays()
        val tab = Harness.current(a)!!.requireView()
        assertTrue(Harness.idleUntil { tab.findViewById<View>(R.id.chn_empty_group).visibility == View.VISIBLE })
        // back again, a pull on the list reloads: the four stories, and the error view is gone
        newsserver.NewsServer.start(port)
        Harness.pull(tab.findViewById(R.id.swipeRefreshLayout))
        idleDelays()
        assertTrue(Harness.idleUntil { tab.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount == 4 })
        assertEquals(View.GONE, tab.findViewById<View>(R.id.chn_empty_group).visibility)
    }

    @Test fun readOneNotification_badgeCountsTheOthersAndTheListKeepsAll() {
        // following three sources leaves three notification stories on the server (2, 3 and 7)
        listOf(1L, 2L, 3L).forEach { id -> dao.insertSource(SourceEntity().apply { idnsrc = id }) }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleDelays()
        assertTrue(Harness.idleUntil { badge(a).isVisible && badge(a).number == 3 })
        openList(a, 3).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Robolectric.buildActivity(NewsActivity::class.java, shadowOf(a).nextStartedActivity).setup()

        // the app starts again: the server's three less the one read today, and the list still holds all three
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleDelays()
        assertTrue(Harness.idleUntil { badge(again).isVisible && badge(again).number == 2 })
        openList(again, 3)
    }

    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("device").setFrom("/topics/news").setData(mapOf(*data)).build())

    private fun newsPush(id: String, message: String, iso: String = "MA") =
        push("id" to id, "TYPE" to "NEWS", "ISO" to iso, "title" to "Safe News", "message" to message,
            "picture" to "", "idnsrc" to "2", "sourcename" to "Coast Radio", "nomnsrc" to "coastradio")

    private fun tapIntent(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test fun pushOfAnUnstoredArticle_isShownAndOpensIt() {
        assertNull(dao.findOne(3))
        newsPush("3", "Heavy rain expected along the coast tonight")
        val n = manager.getNotification(100)!!
        assertEquals(app.getString(R.string.default_notification_channel_id), n.channelId)
        assertEquals("Heavy rain expected along the coast tonight", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val tap = tapIntent(n)
        assertEquals(NewsActivity::class.java.name, tap.component!!.className)
        val a = Robolectric.buildActivity(NewsActivity::class.java, tap).setup().get()
        assertTrue(Harness.idleUntil { a.findViewById<TextView>(R.id.title).text == "Heavy rain expected along the Atlantic coast" })
        assertEquals(true, dao.findOne(3)!!.isRead)
    }

    @Test fun pushKinds_channelSoundColour_andWhenNothingIsShown() {
        val channel = app.getString(R.string.default_notification_channel_id)
        fun sound(raw: Int) = Uri.parse("android.resource://" + app.packageName + "/" + raw)
        // each kind has a channel of its own: on Android 8+ a channel keeps the sound it was first made with
        fun check(n: Notification, title: String, colour: Int, kind: String = "", sound: Uri = sound(R.raw.normal)) {
            assertEquals(channel + kind, n.channelId)
            assertEquals(sound, nm.getNotificationChannel(n.channelId).sound)
            assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertEquals(app.getColor(colour), n.color)
        }
        newsPush("10", "Markets open higher")
        check(manager.getNotification(100)!!, "Safe News", R.color.normal_color_notif)
        // on Android 8+ the sound is the channel's: the first push makes the channel with its kind's sound
        assertEquals(Uri.parse("android.resource://" + app.packageName + "/" + R.raw.normal), nm.getNotificationChannel(channel).sound)
        newsPush("2", "Breaking: power cut hits north")
        check(manager.getNotification(101)!!, app.getString(R.string.breaking), R.color.breaking_color_notif, "_breaking", sound(R.raw.breaking))
        newsPush("11", "Weather: storm warning for the coast")
        check(manager.getNotification(102)!!, app.getString(R.string.weather_status), R.color.weather_color_notif, "_weather", sound(R.raw.weatherwarning))

        // a reply to the user's comment: its own notification (by article id), opening the article with the comment's id
        push("id" to "1", "commentId" to "3", "TYPE" to "REPLY_COMMENT", "title" to "Leila replied", "message" to "The last line was on time",
            "picture" to "")
        val reply = manager.getNotification(1)!!
        check(reply, "Leila replied", R.color.breaking_color_notif, "_reply", Settings.System.DEFAULT_NOTIFICATION_URI)
        val tap = tapIntent(reply)
        assertEquals(NewsActivity::class.java.name to "3", tap.component!!.className to tap.getStringExtra("nidComment"))
        assertEquals(1L, (tap.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News).id)
        // the first opening of the article's comments targets that comment, a second one does not
        val article = Robolectric.buildActivity(NewsActivity::class.java, tap).setup().get()
        fun openComments(): Intent {
            article.findViewById<View>(R.id.toolbar_container_bottom).findViewById<View>(R.id.btn_comment).performClick()
            return shadowOf(article).nextStartedActivity
        }
        val first = openComments()
        assertEquals(true to 3L, first.getBooleanExtra("key.COMMENTNOTIF", false) to first.getLongExtra("key.NIDCOMMENT", 0))
        assertFalse(openComments().getBooleanExtra("key.COMMENTNOTIF", true))

        // nothing is shown for a story already read, another country, or with push notifications off
        nm.cancelAll()
        dao.markNotificationAsRead(News().apply { id = 12 }, true)
        newsPush("12", "Markets close lower")
        newsPush("14", "Markets close lower", iso = "MY")
        SharedPref(app).setPushNotification(false)
        newsPush("15", "Markets close lower")
        assertEquals(0, manager.size())
    }

    /** A reply to the user's comment needs no picture: each of the services still shows it. */
    @Test fun replyPushWithoutPicture_isShown() {
        push("id" to "5", "commentId" to "8", "TYPE" to "REPLY_COMMENT", "title" to "Omar replied", "message" to "Agreed")
        assertEquals("Omar replied", manager.getNotification(5)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        Robolectric.setupService(MyFirebaseMessagingService2::class.java).onMessageReceived(RemoteMessage.Builder("device")
            .setFrom("/topics/news").setData(mapOf("id" to "6", "commentId" to "9", "TYPE" to "REPLY_COMMENT", "title" to "Sara replied", "message" to "Thanks")).build())
        assertEquals("Sara replied", manager.getNotification(6)!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /** MyFirebaseMessagingService2 gives each kind its channel and sound too. */
    @Test fun secondService_eachKindOnItsOwnChannelAndSound() {
        val service = Robolectric.setupService(MyFirebaseMessagingService2::class.java)
        fun push2(id: String, message: String) = service.onMessageReceived(RemoteMessage.Builder("device").setFrom("/topics/news")
            .setData(mapOf("id" to id, "TYPE" to "NEWS", "ISO" to "MA", "title" to "Safe News", "message" to message, "picture" to "", "idnsrc" to "2")).build())
        fun sound(n: Notification) = nm.getNotificationChannel(n.channelId).sound
        fun raw(id: Int) = Uri.parse("android.resource://" + app.packageName + "/" + id)
        push2("10", "Markets open higher")
        assertEquals(raw(R.raw.normal), sound(manager.getNotification(100)!!))
        push2("2", "Breaking: power cut hits north")
        assertEquals(raw(R.raw.breaking), sound(manager.getNotification(101)!!))
        push2("11", "Weather: storm warning for the coast")
        assertEquals(raw(R.raw.gntl_notif), sound(manager.getNotification(102)!!))
    }

    /** NotifFirebaseMessagingService: each story's notification opens that story, not the latest one. */
    @Test fun notifService_eachNotificationOpensItsOwnStory() {
        val service = Robolectric.setupService(NotifFirebaseMessagingService::class.java)
        listOf("21", "22").forEach { id ->
            service.onMessageReceived(RemoteMessage.Builder("device").setFrom("/topics/news")
                .setData(mapOf("id" to id, "title" to "Safe News", "message" to "Story $id", "idnsrc" to "2", "ISO" to "MA")).build())
        }
        assertEquals(listOf(21, 22), listOf(21, 22).map { shadowOf(manager.getNotification(it)!!.contentIntent).savedIntents.last().getIntExtra("idTopic", 0) })
    }

    /** Helper rules the push and web-view paths rest on. */
    @Test fun helperRules_hostOfALinkAndTheNotificationFlag() {
        assertEquals("www.example.org", Tools.getHostName("https://example.org/news/1"))
        assertNull(Tools.getHostName("about:blank"))
        assertFalse(dao.saveNotification(News().apply { id = 30 }, false))
        assertEquals(false, dao.findOne(30)!!.notification)
        assertTrue(dao.saveNotification(News().apply { id = 30 }, true))
    }
}
