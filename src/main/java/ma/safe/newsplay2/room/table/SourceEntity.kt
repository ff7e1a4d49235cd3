/*
 * Holds one news source as a Room row, built either from a Source model or from the source columns
 * that a News article carries. Both companion factories copy the shared columns field by field
 * into a new entity. They differ only in selected and enabled, which only the Source overload
 * sets. Being Serializable lets the entity be passed wherever Java serialization is used.
 */
package ma.safe.newsplay2.room.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source

/**
 * Room table "SOURCE_TABLE", the name the DAO queries.
 */
@Entity(tableName = "SOURCE_TABLE")
class SourceEntity : Serializable {
    @PrimaryKey
    var idnsrc: Long = 0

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
    /**
     * Filled only by entity(Source). An entity made from a News keeps null here.
     */
    var selected: Boolean? = null
    /**
     * Non-null and true by default, so an entity built from a News counts as enabled. Stored in
     * column isadd, which the DAO reads and writes.
     */
    @ColumnInfo(name = "isadd")
    var enabled = true

    companion object {

        fun entity(source: Source) :SourceEntity {
            val entity = SourceEntity()
            entity.idnsrc = source.idnsrc
            entity.nomnsrc = source.nomnsrc
            entity.logonsrc= source.logonsrc
            entity.sourcename = source.sourcename
            entity.sordre = source.sordre
            entity.etat = source.etat
            entity.followers = source.followers
            entity.trusted = source.trusted
            entity.verytrusted = source.verytrusted
            entity.country = source.country
            entity.lang = source.lang
            entity.selected = source.selected
            entity.enabled= source.enabled
            return entity
        }
        /**
         * Reads the same source fields that NewsEntity stores alongside each article.
         */
        fun entity(source: News) :SourceEntity {
            val entity = SourceEntity()
            entity.idnsrc = source.idnsrc
            entity.nomnsrc = source.nomnsrc
            entity.logonsrc= source.logonsrc
            entity.sourcename = source.sourcename
            entity.sordre = source.sordre
            entity.etat = source.etat
            entity.followers = source.followers
            entity.trusted = source.trusted
            entity.verytrusted = source.verytrusted
            entity.country = source.country
            entity.lang = source.lang

            return entity
        }
    }

}
