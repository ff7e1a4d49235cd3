/*
 * Declares the Room data access interface over news_table, location_table, SOURCE_TABLE and
 * NewsComment: Room implements the query methods, and the default methods are built on top of
 * them. news_table rows are read as both NewsEntity and NotificationEntity, and location_table
 * rows as both CountryEntity and LocationEntity. Most default methods follow one pattern: look a
 * row up by id, insert one built from the model when none is found, then set a flag in memory and
 * write it back with a single-column UPDATE or a full-row update. Because of this, even the is...
 * read helpers can insert rows.
 */
package ma.safe.newsplay2.room

import java.util.Date

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.table.CountryEntity
import ma.safe.newsplay2.room.table.LocationEntity
import ma.safe.newsplay2.room.table.NewsCommentEntity
import ma.safe.newsplay2.room.table.NewsEntity
import ma.safe.newsplay2.room.table.NotificationEntity
import ma.safe.newsplay2.room.table.SourceEntity

@Dao
interface DAO {
    /**
     * Rows whose isSaved column is 1; savedNewsAsNews converts these to News.
     */
    @Query("SELECT * FROM news_table WHERE isSaved = 1")
    fun getSavedNews(): List<NewsEntity?>?

    @get:Query("SELECT id FROM location_table WHERE selected = 1")
    val selectedCountry: List<Int?>?

    @get:Query("SELECT count(*) FROM location_table")
    val countriesCount: Int?

    @get:Query("SELECT count(*) FROM location_table WHERE selected = 1")
    val selectedCountriesCount: Int?

    @get:Query("SELECT * FROM location_table WHERE selected = 1 ORDER BY id LIMIT 1")
    val firstSelectedCountry: CountryEntity?
    @Query("UPDATE location_table SET selected = :selected")
    fun updateCountry(selected: Boolean)

    /**
     * Calling updateCountry(false) first and then this leaves only the row with this id selected.
     */
    @Query("UPDATE location_table SET selected = :selected WHERE id = :id")
    fun updateCountryById(selected: Boolean, id: Long)

    @Query("UPDATE location_table SET selected = :selected WHERE code = :code")
    fun updateCountryByCode(selected: Boolean, code: String?)

    /**
     * Every location row, selected or not, read as CountryEntity.
     */
    @get:Query("SELECT * FROM location_table")
    val allCountry: List<CountryEntity?>?

    @Query("SELECT * FROM location_table WHERE id = :id LIMIT 1")
    fun getCountry(id: Long): CountryEntity?
    @Query("SELECT count(*) FROM news_table WHERE isRead = 0")
    fun getNewsCount(): Int?

    @get:Query("SELECT * FROM news_table WHERE notification ORDER BY notificationtime")
    val historyNews: List<NewsEntity?>?

    @Query("DELETE FROM news_table WHERE id = :id")
    fun deleteNews(id: Long)

    /**
     * Lookup used by isNewsExist; null means no row has this id.
     */
    @Query("SELECT * FROM news_table WHERE id = :id LIMIT 1")
    fun findOne(id: Long): NewsEntity?

    @Query("SELECT * FROM location_table WHERE id = :id LIMIT 1")
    fun findOneLocation(id: Long): LocationEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNews(news: NewsEntity)

    /**
     * With REPLACE, inserting a key that already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocation(location: LocationEntity)

    /**
     * Writes every column of the entity to the row with its primary key; markNotificationAsRead
     * uses this rather than the single-column queries.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNews(news: NewsEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLocation(location: LocationEntity)

    /**
     * count(*) > 0 makes the result 0 or 1, not a count: it is 1 when at least one notification
     * has notificationtime at or after date. The comparison is on the stored text, so date must
     * use the same format as notificationtime.
     */
    @Query("SELECT count(*) > 0 FROM news_table WHERE notification = 1 and notificationtime >= :date")
    fun notificationCount(date: String?): Int?

    @Query("SELECT count(*) FROM news_table WHERE isRead = 1 AND notification = 1 and notificationtime >= :date")
    fun notificationCountMarkedAsRead(date: String?): Int?

    @get:Query("SELECT notification FROM news_table WHERE isRead = 0 AND notification = 1 ORDER BY notificationtime LIMIT 1")
    val lastNotificationId: Int?

    @get:Query("SELECT count(*) > 0 FROM news_table WHERE isRead = 0 AND notification = 1")
    val notificationUnreadCount: Int?

    @get:Query("SELECT count(*) > 0 FROM location_table WHERE selected = 0")
    val countryUnreadCount: Int?

    @Query("SELECT isRead FROM news_table WHERE id = :id LIMIT 1")
    fun isNotificationMarkedAsRead(id: Long): Int?

    @Query("SELECT * FROM news_table WHERE id = :id LIMIT 1")
    fun getNotification(id: Long): NotificationEntity

    /**
     * WHERE notification holds for any non-zero value. Pages start from the oldest
     * notificationtime; for example, limit 20 and offset 40 return the 41st to 60th rows.
     */
    @Query("SELECT * FROM news_table WHERE notification  ORDER BY notificationtime LIMIT :limit OFFSET :offset")
    fun getNotificationByPage(limit: Int, offset: Int): List<NotificationEntity?>?

    @Query("SELECT count(*) FROM NewsComment WHERE id_news = :id LIMIT 1")
    fun getCommentCount(id: Long): Int?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotification(notification: NotificationEntity)

    /**
     * Same statement as deleteNews, since notifications are rows of news_table.
     */
    @Query("DELETE FROM news_table WHERE id = :id")
    fun deleteNotification(id: Long)

    @Query("DELETE FROM news_table")
    fun deleteAllNews()

    /**
     * Clears news_table, the same table deleteAllNews empties, so saved and history news are
     * removed as well.
     */
    @Query("DELETE FROM news_table")
    fun deleteAllNotification()

    @Query("DELETE FROM NewsComment")
    fun deleteAllNewsComment()

    @Query("DELETE FROM NewsComment WHERE id = :id")
    fun deleteNewsComment(id: Long)

    /**
     * The subquery picks the 40 ids with the latest notificationtime; those rows are left out and
     * the rest is paged. The outer query has no ORDER BY, so the query does not fix the order
     * within or across pages.
     */
    @Query("SELECT * FROM news_table WHERE id NOT in (SELECT DISTINCT id FROM news_table ORDER BY notificationtime DESC LIMIT 40) LIMIT :limit OFFSET :offset")
    fun getAllNewsByPage(limit: Int, offset: Int): List<NewsEntity?>?
    @Query("UPDATE news_table SET notification = :saved WHERE id = :id")
    fun setNotification(id: Long, saved: Boolean)

    @Query("UPDATE news_table SET displayed = :saved WHERE id = :id")
    fun setAsDisplayed(id: Long, saved: Boolean)

    @Query("UPDATE news_table SET isRead = :saved WHERE id = :id")
    fun setMarkNotificationAsRead(id: Long, saved: Boolean)

    @Query("SELECT * FROM NewsComment WHERE id = :id LIMIT 1")
    fun findOneComment(id: Long): NewsCommentEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(comment: NewsCommentEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(comment: NewsCommentEntity)

    /**
     * Returns an empty list, never null, when there are no saved rows; a null element in the query
     * result throws through the !!.
     */
    val savedNewsAsNews: ArrayList<News>?
        get() {
            val ln = getSavedNews()
            val lnr = ArrayList<News>()
            if (ln != null && !ln.isEmpty()) for (n in ln) {
                lnr.add(n?.toNews()!!)
            }
            return lnr
        }

    /**
     * Same conversion over historyNews, so the list keeps its ascending notificationtime order.
     */
    val historyNewsAsNews: ArrayList<News>?
        get() {
            val ln = historyNews
            val lnr = ArrayList<News>()
            if (ln != null && !ln.isEmpty()) {
                for (n in ln) {
                    lnr.add(n?.toNews()!!)
                }
            }
            return lnr
        }

    @Query("UPDATE news_table SET isSaved = :saved WHERE id = :id")
    fun setSaved(id: Long, saved: Boolean)

    /**
     * Only rows with isadd = 1 match, so a stored source with isadd = 0 is reported as missing.
     */
    @Query("SELECT * FROM SOURCE_TABLE WHERE idnsrc = :id AND isadd = 1 LIMIT 1")
    fun findOneSource(id: Long): SourceEntity?

    @get:Query("SELECT idnsrc FROM SOURCE_TABLE WHERE isadd = 1")
    val followedSourceIds: List<Long>

    /**
     * Matches by nomnsrc rather than idnsrc, again only among rows with isadd = 1.
     */
    @Query("SELECT * FROM SOURCE_TABLE WHERE nomnsrc = :id AND isadd = 1 LIMIT 1")
    fun findOneByNomnsrc(id: String?): SourceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSource(source: SourceEntity)

    @Query("UPDATE SOURCE_TABLE SET isadd = :enabled WHERE idnsrc = :id")
    fun setSourceEnabled(id: Long, enabled: Boolean)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateSource(source: SourceEntity)

    /**
     * Ensures the row exists, then runs the UPDATE; let drops the query's Unit result, so the
     * method returns the saved argument as held by the in-memory entity.
     */
    fun newsDisplayed(news: News, saved: Boolean): Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.displayed = saved
        return setAsDisplayed(news.id, saved).let {
            newsEntity.displayed
        }
    }

    /**
     * Same flow as newsDisplayed, applied to the isSaved column.
     */
    fun saveNews(news: News, saved: Boolean): Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.isSaved = saved
        return setSaved(news.id, saved).let {
            newsEntity.isSaved
        }
    }

    /**
     * Same flow for the notification column; the entity field is nullable, hence the !!, even
     * though it was just set.
     */
    fun saveNotification(news: News, saved: Boolean): Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.notification = saved
        return setNotification(news.id, saved).let {
            newsEntity.notification!!
        }
    }

    /**
     * Sets isRead, notification and notificationTop to true. It stamps notificationtime with the
     * current time only when the field is null or empty, so an earlier stamp is kept. It then
     * rewrites the whole row with updateNews and returns isRead, which is true.
     */
    fun markNotificationAsRead(news: News, saved: Boolean): Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.isRead = true
        newsEntity.notification = true
        newsEntity.notificationTop = true
        if (newsEntity.notificationtime == null || newsEntity.notificationtime!!.isEmpty()) newsEntity.notificationtime =
            Constant.dateFormat.format(Date())
        return updateNews(newsEntity).let {
            newsEntity.isRead!!
        }
    }

    /**
     * Applies the same steps as markNotificationAsRead to each item, with one lookup, a possible
     * insert and one update per item; an empty list writes nothing.
     */
    fun setMarkAllNotificationsAsRead(newsl: ArrayList<News>) {
        for (news in newsl) {
            val newsEntity = isNewsExist(news)
            newsEntity.isRead = true
            newsEntity.notification = true
            newsEntity.notificationTop = true
            if (newsEntity.notificationtime == null || newsEntity.notificationtime!!
                    .isEmpty()
            ) newsEntity.notificationtime =
                Constant.dateFormat.format(Date())
            updateNews(newsEntity)
        }
    }

    /**
     * Goes through isSourceExist, so a source with no row where isadd = 1 is first inserted from
     * the Source with REPLACE; isadd is then set by id. Returns the requested value.
     */
    fun enableSource(source: Source, enabled: Boolean): Boolean {
        val sourceEntity = isSourceExist(source)
        sourceEntity.enabled = enabled
        setSourceEnabled(source.idnsrc, enabled)
        return sourceEntity.enabled
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCountry(country: CountryEntity)
    /**
     * True exactly when findOneByNomnsrc finds a row, which requires isadd = 1; unlike
     * isSourceEnabled, it never inserts.
     */
    fun isSourceEnabledByNomnsrc(nomnsrc: String): Boolean {
        val sourceEntity = findOneByNomnsrc(nomnsrc)
        return if (sourceEntity is SourceEntity) true else false
    }

    /**
     * Reads enabled from the entity that isSourceExist returns, inserting one first when no row
     * with isadd = 1 matches.
     */
    fun isSourceEnabled(source: Source): Boolean {
        val sourceEntity = isSourceExist(source)
        return sourceEntity.enabled
    }

    // Returns the stored source, inserting it first when it is not stored yet
    fun isSourceExist(source: Source): SourceEntity {
        var entity: SourceEntity? = findOneSource(source.idnsrc)
        if (entity !is SourceEntity) {
            entity = SourceEntity.entity(source)
            insertSource(entity)
        }
        return entity
    }

    // Returns the stored news, inserting it first when it is not stored yet
    fun isNewsExist(news: News): NewsEntity {
        var entity: NewsEntity? = findOne(news.id)
        if (entity !is NewsEntity) {
            entity = NewsEntity.entity(news)
            insertNews(entity)
        }
        return entity
    }

    /**
     * Each of these news read helpers goes through isNewsExist, so asking about an unknown news
     * inserts it with the flag values that NewsEntity.entity gives.
     */
    fun isNewsSaved(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.isSaved
    }

    fun isDisplayed(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.displayed
    }

    fun isDisliked(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.isDisliked
    }

    fun isLiked(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.isLiked
    }

    /**
     * Comment flags come from NewsComment rows through isCommentExist, which inserts a missing
     * comment first.
     */
    fun isDisliked(comment: Comment): Boolean {
        val commentEntity = isCommentExist(comment)
        return commentEntity.isDisliked
    }

    fun isLiked(comment: Comment): Boolean {
        val commentEntity = isCommentExist(comment)
        return commentEntity.isLiked
    }

    /**
     * Find-or-insert like isNewsExist, keyed by comment.id.
     */
    fun isCommentExist(comment: Comment): NewsCommentEntity {
        var entity: NewsCommentEntity? = findOneComment(comment.id)
        if (entity !is NewsCommentEntity) {
            entity = NewsCommentEntity.entity(comment)
            insert(entity)
        }
        return entity
    }

    /**
     * Updates the row when one with location.id exists and inserts otherwise; returns the argument
     * itself, not a reloaded row.
     */
    fun findOrCreateOneLocation(location: LocationEntity): LocationEntity {
        if (findOneLocation(location.id) is LocationEntity) updateLocation(location) else insertLocation(
            location
        )
        return location
    }
}
