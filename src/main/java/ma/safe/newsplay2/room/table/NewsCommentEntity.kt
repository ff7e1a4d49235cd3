/*
 * Maps one row of the NewsComment table to and from the Comment model, copying fields one by one
 * in toComment and entity; the id_news column pairs with Comment.idNews.
 */
package ma.safe.newsplay2.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

import ma.safe.newsplay2.model.Comment

@Entity(tableName = "NewsComment")
class NewsCommentEntity {
    @PrimaryKey
    var id: Long = -1
    var userid: Long? = null
    var name: String? = null
    var comment: String? = null
    var id_news: Long? = null
    var deviceid: String? = null
    /**
     * Like and comment counts default to 0 and are copied in both directions.
     */
    var ttclikes: Long = 0
    var ttcunlikes: Long = 0
    var temps: String? = null
    var isauto: Boolean? = null
    /**
     * Neither toComment nor entity copies isLiked or isDisliked, so both flags only live in this
     * table.
     */
    var isLiked: Boolean = false
    var isDisliked: Boolean = false
    var commentParent: Long? = null
    var ttcomments: Long = 0


    fun toComment(): Comment {
        val n = Comment()
        n.id = id
        n.userid = userid
        n.name = name
        n.comment = comment
        n.idNews = id_news
        n.deviceid = deviceid
        n.ttclikes = ttclikes
        n.ttcunlikes = ttcunlikes
        n.temps = temps
        n.isauto = isauto
        n.commentParent = commentParent
        n.ttcomments = ttcomments
        return n
    }


    /**
     * entity builds a fresh row, so isLiked and isDisliked start as false.
     */
    companion object {
        fun entity(n: Comment): NewsCommentEntity {
            val e = NewsCommentEntity()
            e.id = n.id
            e.userid = n.userid
            e.name = n.name
            e.comment = n.comment
            e.id_news = n.idNews
            e.deviceid = n.deviceid
            e.ttclikes = n.ttclikes
            e.ttcunlikes = n.ttcunlikes
            e.temps = n.temps
            e.isauto = n.isauto
            e.commentParent = n.commentParent
            e.ttcomments = n.ttcomments
            return e
        }
    }
}
