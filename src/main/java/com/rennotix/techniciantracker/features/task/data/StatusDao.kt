/*
 * Room access to the status table: a flow of every row, a bulk insert that replaces rows with the
 * same key, and a reset that swaps the whole table.
 */
package com.rennotix.techniciantracker.features.task.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rennotix.techniciantracker.features.task.domain.entity.StatusEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StatusDao {

    @Query("SELECT * FROM status")
    fun queryAll(): Flow<List<StatusEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<StatusEntity>)

    /**
     * Delete then insert inside one transaction, so a failed insert rolls the delete back and rows
     * missing from items don't survive; an empty list leaves the table empty.
     */
    @Transaction
    suspend fun resetAndStoreData(items: List<StatusEntity>) {
        deleteAll()
        insertAll(items)
    }

    @Query("DELETE FROM status")
    suspend fun deleteAll()
}
