package ma.safe.newsplay2.room.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table "country_table". The DAO also reads rows of location_table into this class, so its
 * columns are the same as LocationEntity's.
 */
@Entity(tableName = "country_table")
class CountryEntity {
    @PrimaryKey
    var id: Long = 0
    var code: String? = null
    var selected: Boolean = false
}
