/*
 * Maps one news article between the in-memory News model and a row of news_table. entity(n) copies
 * a News field by field into a new entity for writing, and toNews() copies the stored fields back
 * into a fresh News. The two conversions cover the same fields, with two differences: only toNews
 * sets ViewType, and neither conversion copies the isSaved, isLiked and isDisliked flags.
 */
package ma.safe.newsplay2.room.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ma.safe.newsplay2.model.News

/**
 * Room table "news_table". Each row holds one article plus a copy of its source's columns, so the
 * article can be read back without a join.
 */
@Entity(tableName = "news_table")
class NewsEntity{
    @PrimaryKey
    var id: Long = -1

    var title: String? = null
    var img: String? = null
    var id_cat: Boolean? = null
    var desc: String? = null
    var source: String? = null
    @ColumnInfo(name = "isbreaking")
    var isbreaking: Boolean? = null
    @ColumnInfo(name = "isweather")
    var isweather: Boolean? = null
    @ColumnInfo(name = "isvideo")
    var isvideo: Boolean? = null
    @ColumnInfo(name = "notification")
    var notification: Boolean? = null
    @ColumnInfo(name = "notificationTop")
    var notificationTop: Boolean? = null
    var notificationtime: String? = null
    var sourceid: String? = null
    var newslink: String? = null
    var temps: Long? = null
    var vues: Long? = null
    var displays: Long? = null
    var ttlikes: Long? = null
    var ttcomments: Long? = null
    var ttunlikes: Long? = null
    var ttshares: Long? = null
    var iso: String? = null
    var idnsrc: Long? = null

    /**
     * These columns repeat the article's source, using the same names as in SourceEntity, and are
     * filled from the same News fields that SourceEntity.entity(News) reads.
     */
    var nomnsrc: String? = null
    var logonsrc: String? = null
    var sourcename: String? = null
    var sordre: Long? = null
    var etat: Boolean? = null
    var followers: Long? = null
    var trusted: Boolean? = null
    var verytrusted: Boolean? = null
    var country: String? = null
    var lang: String? = null
    var isRead: Boolean? = null

    /**
     * Non-null with default false, unlike the nullable fields above, and copied in both
     * directions.
     */
    var displayed = false

    /**
     * isSaved, isLiked and isDisliked are set by neither toNews() nor entity(). An entity built by
     * entity() starts with all three false, and a News built by toNews() does not receive them.
     */
    @ColumnInfo(name = "isSaved")
    var isSaved = false

    @ColumnInfo(name = "isLiked")
    var isLiked = false

    @ColumnInfo(name = "isDisliked")
    var isDisliked = false

    /**
     * Builds a new News on each call and leaves this entity's fields unchanged.
     */
    fun toNews() : News {
        val news = News()
        news.id = id
        news.title = title
        news.img = img
        news.id_cat = id_cat
        news.desc = desc
        news.source = source
        news.isbreaking = isbreaking
        news.isweather = isweather
        news.isvideo = isvideo
        news.notification = notification
        news.notificationTop = notificationTop
        news.notificationtime = notificationtime
        news.sourceid = sourceid
        news.newslink = newslink
        news.temps = temps
        news.vues = vues
        news.displays = displays
        news.ttlikes = ttlikes
        news.ttcomments = ttcomments
        news.ttunlikes = ttunlikes
        news.ttshares = ttshares
        news.iso = iso
        news.idnsrc = idnsrc
        news.nomnsrc = nomnsrc
        news.logonsrc = logonsrc
        news.sourcename = sourcename
        news.sordre = sordre
        news.etat = etat
        news.followers = followers
        news.trusted = trusted
        news.verytrusted = verytrusted
        news.country = country
        news.lang = lang
        news.isRead = isRead
        news.displayed = displayed
        // ViewType is not a column of this table. Every News read back therefore gets 3, whatever
        // value it had before it was saved.
        news.ViewType = 3
        return news
    }
    companion object {
        /**
         * Returns a new entity on each call and reads n without changing it. Null values pass
         * through as null.
         */
        fun entity(n: News) :NewsEntity{
            val entity = NewsEntity()
            entity.id = n.id
            entity.title = n.title
            entity.img = n.img
            entity.id_cat = n.id_cat
            entity.desc= n.desc
            entity.source= n.source
            entity.isbreaking = n.isbreaking
            entity.isweather= n.isweather
            entity.isvideo= n.isvideo
            entity.notification= n.notification
            entity.notificationTop= n.notificationTop
            entity.notificationtime= n.notificationtime
            entity.sourceid= n.sourceid
            entity.newslink = n.newslink
            entity.temps= n.temps
            entity.vues= n.vues
            entity.displays= n.displays
            entity.ttlikes= n.ttlikes
            entity.ttcomments= n.ttcomments
            entity.ttunlikes= n.ttunlikes
            entity.ttshares= n.ttshares
            entity.iso= n.iso
            entity.idnsrc= n.idnsrc
            entity.nomnsrc= n.nomnsrc
            entity.logonsrc= n.logonsrc
            entity.sourcename= n.sourcename
            entity.sordre= n.sordre
            entity.etat= n.etat
            entity.followers= n.followers
            entity.trusted= n.trusted
            entity.verytrusted= n.verytrusted
            entity.country = n.country
            entity.lang = n.lang
            entity.isRead= n.isRead
            entity.displayed= n.displayed
            return entity
        }
    }
}
