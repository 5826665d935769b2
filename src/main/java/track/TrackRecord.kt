package track

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A queued tracking event (table `track`): id and its JSON. */
@Entity(tableName = "track")
data class TrackRecord(@PrimaryKey val id: Long, val content: String?)
