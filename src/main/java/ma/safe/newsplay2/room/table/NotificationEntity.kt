package ma.safe.newsplay2.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "notification_table". The DAO also reads rows of news_table into this class, so every
 * column here is a column of news_table too.
 */
@Entity(tableName = "notification_table")
class NotificationEntity {
    @PrimaryKey
    var id: Long = -1
    var title: String? = null
    var img: String? = null
    var newslink: String? = null
    var idnsrc: Long? = null
    var nomnsrc: String? = null
    var sourcename: String? = null
    var logonsrc: String? = null
    var notification: Boolean? = null
    var notificationtime: String? = null
    var isRead: Boolean? = null
}
