/*
 * Room access for tasks and their steps: flows of the task list and of one task's details, a
 * one-shot lookup, and write helpers. Every insert replaces any row with the same key. Two
 * transactional helpers either replace the whole task table or rewrite one task and its steps
 * together.
 */
package com.rennotix.techniciantracker.features.task.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.rennotix.techniciantracker.features.task.domain.entity.StepEntity
import com.rennotix.techniciantracker.features.task.domain.entity.TaskDetailsEntity
import com.rennotix.techniciantracker.features.task.domain.entity.TaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TaskDao {

    /**
     * Tasks are ordered newest first by created_at.
     */
    @Transaction
    @Query("SELECT * FROM task ORDER BY created_at DESC")
    fun queryAll(): Flow<List<TaskEntity>>

    /**
     * Emits null while no task has this id.
     */
    @Transaction
    @Query("SELECT * FROM task where id = :id")
    fun getTaskDetailsById(id: Long): Flow<TaskDetailsEntity?>

    /**
     * Returns a single result and blocks the calling thread. By default Room rejects such calls on
     * the main thread.
     */
    @Transaction
    @Query("SELECT * FROM task where id = :id")
    fun getTaskDetailsByIdWithoutFlow(id: Long): TaskDetailsEntity?

    @Query("SELECT * FROM task where id = :id")
    fun getTaskById(id: Long): Flow<TaskEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<TaskEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: TaskEntity)

    @Transaction
    suspend fun resetAndStoreData(items: List<TaskEntity>) {
        deleteAll()
        insertAll(items)
    }

    /**
     * Upserts the task, deletes all of its steps, then inserts the new ones, so steps absent from
     * items are removed. If any step fails, the transaction rolls back all three.
     */
    @Transaction
    suspend fun resetAndRestoreStepsAndTask(
        items: List<StepEntity>,
        taskId: Long,
        taskEntity: TaskEntity
    ) {
        insert(taskEntity)
        deleteStepsByTaskId(taskId)
        insertSteps(items)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSteps(items: List<StepEntity>)

    @Query("DELETE FROM task where id = :id")
    suspend fun deleteById(id: Long)

    @Transaction
    @Query("DELETE FROM task")
    suspend fun deleteAll()

    @Transaction
    @Query("DELETE FROM step where task_id = :taskId")
    fun deleteStepsByTaskId(taskId: Long)
}
