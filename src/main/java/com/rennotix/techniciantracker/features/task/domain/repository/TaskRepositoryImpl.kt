/*
 * Serves the task feature's data. Task lists are cached in the local database and refreshed from
 * the task API, priority and status lists are read straight from their DAOs, carrier type and BST
 * lists and step updates go to the task API, terminal data comes from a separate TDS API, and the
 * area and class lists are built in code. Network results are wrapped either as a Flow of
 * Resource, which emits Loading before one Success or Error, or, for updates, as a Result. During
 * a task refresh the category, status, priority and task tables are written and awaited before
 * each task's steps are stored through insertTask. The task list, details, priority and status
 * flows run on Dispatchers.IO, while the carrier, BST and TDS flows run in the collector's
 * context.
 */
package com.rennotix.techniciantracker.features.task.domain.repository

import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.networkBoundResource
import com.rennotix.techniciantracker.features.task.data.CategoryDao
import com.rennotix.techniciantracker.features.task.data.PriorityDao
import com.rennotix.techniciantracker.features.task.data.StatusDao
import com.rennotix.techniciantracker.features.task.data.TDSApi
import com.rennotix.techniciantracker.features.task.data.TaskApi
import com.rennotix.techniciantracker.features.task.data.TaskDao
import com.rennotix.techniciantracker.features.task.domain.dto.TaskDto
import com.rennotix.techniciantracker.features.task.domain.dto.TerminalDto
import com.rennotix.techniciantracker.features.task.domain.dto.toEntity
import com.rennotix.techniciantracker.features.task.domain.dto.toModel
import com.rennotix.techniciantracker.features.task.domain.entity.toDomain
import com.rennotix.techniciantracker.features.task.domain.model.BRTAArea
import com.rennotix.techniciantracker.features.task.domain.model.BRTAClass
import com.rennotix.techniciantracker.features.task.domain.model.BST
import com.rennotix.techniciantracker.features.task.domain.model.CarrierType
import com.rennotix.techniciantracker.features.task.domain.model.Priority
import com.rennotix.techniciantracker.features.task.domain.model.Status
import com.rennotix.techniciantracker.features.task.domain.model.Task
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.Terminal
import com.google.gson.Gson
import com.haroldadmin.cnradapter.NetworkResponse
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MultipartBody

/**
 * One shared instance is injected. Most collaborators are internal rather than private, tdsApi
 * being the only private one, and the instance itself is passed to getTaskListDeferreds during a
 * refresh.
 */
@Singleton
class TaskRepositoryImpl @Inject constructor(
    internal val taskApi: TaskApi,
    private val tdsApi: TDSApi,
    internal val taskDao: TaskDao,
    internal val priorityDao: PriorityDao,
    internal val categoryDao: CategoryDao,
    internal val statusDao: StatusDao
) : TaskRepository {

    // Fetch tasks
    override fun getTaskList(): Flow<Resource<List<Task>>> {
        // Fetched tasks refill the task, category, status and priority tables, then each task is
        // saved with its steps through insertTask.
        return networkBoundResource(
            query = {
                taskDao.queryAll().toTaskListFlow()
            },
            fetch = {
                taskApi.getTaskList()
            },
            saveFetchResult = { list ->
                coroutineScope {
                    // coroutineScope does not return until every deferred write has finished, and
                    // awaitAll rethrows the first failure, so the per-task insertTask loop below
                    // starts only after these tables are written. mapNotNull skips tasks whose
                    // category, status or priority is null, and values repeated across tasks are
                    // passed on as they are, not merged.
                    getTaskListDeferreds(
                        this@TaskRepositoryImpl,
                        list.mapNotNull { it.category?.toEntity() }.toMutableList(),
                        list.mapNotNull { it.status?.toEntity() }.toMutableList(),
                        list.mapNotNull { it.priority?.toEntity() }.toMutableList(),
                        list.map { it.toEntity() }.toMutableList()
                    ).awaitAll()
                }
                list.forEach { task -> insertTask(task) }
            }
        ).flowOn(Dispatchers.IO)
    }

    // Fetch task details
    override fun getTaskDetailsById(id: Long, liveObserve: Boolean): Flow<Resource<TaskDetails>> {
        // Nothing is read until the flow is collected; the collector and the liveObserve flag are
        // handed to collectTaskDetailsById, which emits the Resource values, with the id passed in
        // both id positions.
        return flow {
            collectTaskDetailsById(this, liveObserve, id, id)
        }.flowOn(Dispatchers.IO)
    }
    
    // Fetch Priority
    override fun getTaskPriorityList(): Flow<List<Priority>> {
       // Read only from the local table, with no network call; each database emission is mapped to
       // domain objects, so the list follows whatever the last task refresh stored.
       return priorityDao.queryAll().map { list -> list.map { it.toDomain() } }.flowOn(Dispatchers.IO)
    }

    // Fetch Status
    override fun getTaskStatusList(): Flow<List<Status>> {
        // Like priorities, this list is table-backed and is refilled only as a side effect of
        // getTaskList.
        return statusDao.queryAll().map { list -> list.map { it.toDomain() } }.flowOn(Dispatchers.IO)
    }

    // Carrier Type
    override fun getCarrierTypeList(): Flow<Resource<List<CarrierType>>> = flow {
        // Loading is emitted first, then one Success or Error from the branches below; no flowOn
        // is applied, so the request runs in the collector's context.
        emit(Resource.Loading())

        when (val response = taskApi.getCarrierTypeList()) {
            is NetworkResponse.Success -> {
                // If the response has no data list, Success carries null rather than an empty
                // list.
                emit(Resource.Success(response.body.data?.map { it.toModel() }))
            }

            is NetworkResponse.ServerError -> {
                // A server error without a parsable body gives an Error with a null message.
                emit(Resource.Error(response.body?.message))
            }

            is NetworkResponse.UnknownError -> {
                emit(Resource.Error(response.error.message))
            }

            is NetworkResponse.NetworkError -> {
                emit(Resource.Error(response.error.message))
            }
        }
    }

    // Fetch BST List
    override fun getBSTList(): Flow<Resource<List<BST>>> = flow {
        emit(Resource.Loading())

        // Follows the same pattern as getCarrierTypeList: Loading, then one result.
        when (val response = taskApi.getBstList()) {
            is NetworkResponse.Success -> {
                emit(Resource.Success(response.body.data?.map { it.toModel() }))
            }

            is NetworkResponse.ServerError -> {
                emit(Resource.Error(response.body?.message))
            }

            is NetworkResponse.UnknownError -> {
                emit(Resource.Error(response.error.message))
            }

            is NetworkResponse.NetworkError -> {
                emit(Resource.Error(response.error.message))
            }
        }
    }

    // Update Task
    override suspend fun updateTask(body: MultipartBody, taskId: Long): Result<Unit> {
        // Turns the four response cases into a Result; the success body is ignored, and failure
        // messages can be null in the same way as in the flows above.
        return when (val response = taskApi.updateTaskStep(taskId, body)) {
            is NetworkResponse.Success -> {
                Result.success(Unit)
            }

            is NetworkResponse.ServerError -> {
                Result.failure(Exception(response.body?.message))
            }

            is NetworkResponse.UnknownError -> {
                Result.failure(Exception(response.error.message))
            }

            is NetworkResponse.NetworkError -> {
                Result.failure(Exception(response.error.message))
            }
        }
    }

    override fun getTerminalResponseFromTDS(
        bst: String,
        tds: String
    ): Flow<Resource<Terminal>> = flow {
        emit(Resource.Loading())

        try {
            // Unlike the other calls this returns a plain response object, so the status and body
            // are checked by hand.
            val response = tdsApi.getTerminalData(bst, tds)

            if (!response.isSuccessful) {
                // For example, a 404 reply yields "Error code: 404".
                emit(Resource.Error("Error code: ${response.code()}"))
                return@flow
            }

            // The body is read into a string once; both the parse and the fallback check below use
            // this same text.
            val body = response.body()?.string()

            if (body == null) {
                emit(Resource.Error("Empty response body"))
                return@flow
            }

            try {
                // If Gson yields null, Success is emitted with null.
                val dto = Gson().fromJson(body, TerminalDto::class.java)
                emit(Resource.Success(dto?.toModel()))

            } catch (e: Exception) {

                // A body without any opening brace is treated as a non-JSON reply and gets the
                // fixed message with the tds code uppercased in the default locale, so tds "ab12"
                // shows "(AB12)". A body that looks like JSON but fails to parse reports the
                // parser's own message instead.
                if (!body.contains("{")) {
                    emit(Resource.Error("\u099f\u09bf\u09a1\u09bf\u098f\u09b8-\u098f \u09a1\u09bf\u09ad\u09be\u0987\u09b8 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf (${tds.uppercase(Locale.getDefault())})"))
                } else {
                    emit(Resource.Error(e.message.toString()))
                }
            }

        } catch (e: Exception) {
            // Catches failures from the request itself or from reading the body, both of which
            // happen before any parsing.
            emit(Resource.Error(e.message))
        }
    }

    /**
     * Built fresh in code on each call; no network or database is involved, and the order shown is
     * the order returned.
     */
    override fun getBRTAAreaList(): List<BRTAArea> = listOf(
        BRTAArea("B.Baria"),
        BRTAArea("Bagerhat"),
        BRTAArea("Bandarban"),
        BRTAArea("Bargona"),
        BRTAArea("Barisal"),
        BRTAArea("Barisal Metro"),
        BRTAArea("Bhola"),
        BRTAArea("Bogra"),
        BRTAArea("Chandpur"),
        BRTAArea("Chatta Metro"),
        BRTAArea("Chittagong"),
        BRTAArea("Chuadanga"),
        BRTAArea("Comilla"),
        BRTAArea("Coxs Bazar"),
        BRTAArea("Dhaka"),
        BRTAArea("Dhaka Metro"),
        BRTAArea("Dinajpur"),
        BRTAArea("Faridpur"),
        BRTAArea("Feni"),
        BRTAArea("Gaibandha"),
        BRTAArea("Gazipur"),
        BRTAArea("Gopalganj"),
        BRTAArea("Habiganj"),
        BRTAArea("Jamalpur"),
        BRTAArea("Jessore"),
        BRTAArea("Jhalakati"),
        BRTAArea("Jhenaidah"),
        BRTAArea("Joypurhat"),
        BRTAArea("Khagrachari"),
        BRTAArea("Khulna"),
        BRTAArea("Khulna Metro"),
        BRTAArea("Kishorganj"),
        BRTAArea("Kurigram"),
        BRTAArea("Kushtia"),
        BRTAArea("Lalmonirhat"),
        BRTAArea("Laxmipur"),
        BRTAArea("Madaripur"),
        BRTAArea("Magura"),
        BRTAArea("Manikgonj"),
        BRTAArea("Meharpur"),
        BRTAArea("Moulavibazar"),
        BRTAArea("Munshiganj"),
        BRTAArea("Mymensingh"),
        BRTAArea("Naogaon"),
        BRTAArea("Narail"),
        BRTAArea("Narayanganj"),
        BRTAArea("Narshingdi"),
        BRTAArea("Natore"),
        BRTAArea("Nawabganj"),
        BRTAArea("Netrokona"),
        BRTAArea("Nilphamari"),
        BRTAArea("Noakhali"),
        BRTAArea("Pabna"),
        BRTAArea("Panchagar"),
        BRTAArea("Patuakhali"),
        BRTAArea("Pirojpur"),
        BRTAArea("Rajbari"),
        BRTAArea("Rajshahi"),
        BRTAArea("Rajshahi Metro"),
        BRTAArea("Rangamati"),
        BRTAArea("Rangpur"),
        BRTAArea("Rangpur Metro"),
        BRTAArea("Satkhira"),
        BRTAArea("Serajgonj"),
        BRTAArea("Shariatpur"),
        BRTAArea("Sherpur"),
        BRTAArea("Sunamganj"),
        BRTAArea("Sylhet"),
        BRTAArea("Sylhet Metro"),
        BRTAArea("Tangail"),
        BRTAArea("Thakurgaon")
    )


    /**
     * Also a fixed in-code list, returned in the order written.
     */
    override fun getBRTAClassList(): List<BRTAClass> = listOf(
        BRTAClass("A"),
        BRTAClass("AU"),
        BRTAClass("BA"),
        BRTAClass("BHA"),
        BRTAClass("CAA"),
        BRTAClass("CHA"),
        BRTAClass("DA"),
        BRTAClass("DHA"),
        BRTAClass("DWA"),
        BRTAClass("E"),
        BRTAClass("FA"),
        BRTAClass("GA"),
        BRTAClass("GHA"),
        BRTAClass("HA"),
        BRTAClass("JA"),
        BRTAClass("JHA"),
        BRTAClass("KA"),
        BRTAClass("KHA"),
        BRTAClass("LA"),
        BRTAClass("MA"),
        BRTAClass("NA"),
        BRTAClass("PA"),
        BRTAClass("RA"),
        BRTAClass("SA"),
        BRTAClass("SHA"),
        BRTAClass("TA"),
        BRTAClass("TAW"),
        BRTAClass("THA"),
        BRTAClass("TWA"),
        BRTAClass("U"),
        BRTAClass("WUA"),
        BRTAClass("ZA"),
    )

    internal suspend fun insertTask(task: TaskDto) {
        // A null completed_steps list is treated as empty, so every step is then stored as not
        // completed.
        val completedIds = task.completed_steps?.map { it.id } ?: emptyList()
        // Each step gets the task id and a completed flag: with steps 1, 2, 3 and completed_steps
        // [2], the flags are false, true, false. A null steps list yields no entities.
        val stepEntities = task.steps?.map { step ->
            step.toEntity(task.id, completedIds.contains(step.id))
        } ?: emptyList()

        // A task with no steps has its row stored and its stored steps cleared.
        if (stepEntities.isEmpty()) {
            // The task row is written before its old steps are deleted; these are two separate DAO
            // calls.
            taskDao.insert(task.toEntity())
            taskDao.deleteStepsByTaskId(task.id)
            return
        }

        // With at least one step, the steps, the task id and the task entity go to a single DAO
        // call together.
        taskDao.resetAndRestoreStepsAndTask(
            items = stepEntities,
            taskId = task.id,
            taskEntity = task.toEntity()
        )
    }


}
