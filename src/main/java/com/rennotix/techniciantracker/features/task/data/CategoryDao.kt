/*
 * Room access to the category table: a flow of every row, a bulk insert that replaces rows with
 * the same key, and a reset that swaps the whole table.
 */
package com.rennotix.techniciantracker.features.task.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rennotix.techniciantracker.features.task.domain.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {

    @Query("SELECT * FROM category")
    fun queryAll(): Flow<List<CategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<CategoryEntity>)

    /**
     * Delete then insert inside one transaction, so a failed insert rolls the delete back and rows
     * missing from items don't survive; an empty list leaves the table empty.
     */
    @Transaction
    suspend fun resetAndStoreData(items: List<CategoryEntity>) {
        deleteAll()
        insertAll(items)
    }

    @Query("DELETE FROM category")
    suspend fun deleteAll()

}
