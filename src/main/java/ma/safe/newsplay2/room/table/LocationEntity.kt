package ma.safe.newsplay2.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "location_table": one row per country code, with selected set for the countries the
 * user follows.
 */
@Entity(tableName = "location_table")
class LocationEntity {
    @PrimaryKey
    var id: Long = 0
    var code: String? = null
    var selected: Boolean = false
}
