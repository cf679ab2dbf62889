/*
 * Parses one task JSON with Gson into TaskDto, then maps it through toEntity and toTask, and
 * checks what reaches the list model: contact, category name, status id, priority colour and the
 * joined date and time.
 */
package com.rennotix.techniciantracker.features.task.domain

import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.task.domain.dto.TaskDto
import com.rennotix.techniciantracker.features.task.domain.dto.toEntity
import com.rennotix.techniciantracker.features.task.domain.entity.toTask
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskMappingTest {
    @Test
    fun serverTaskReachesTheListModel() {
        // Latitude and longitude arrive as strings, and the date and the time of day arrive in
        // separate fields, which the mapping has to join into one dateTime.
        val json = """{"id":7,"title":"Fix tracker","contact_name":"Rahim","contact_phone":"01700000000",
            "latitude":"23.8","longitude":"90.4","time_expected":"2024-03-05","time":"12:30:00",
            "priority":{"id":1,"name":"High"},"category":{"id":2,"name":"Install"},"status":{"id":1,"name":"Assigned"}}"""
        val task = Gson().fromJson(json, TaskDto::class.java).toEntity().toTask()
        assertEquals("Rahim", task.contactName)
        assertEquals("01700000000", task.contactPhone)
        assertEquals("Install", task.categoryName)
        assertEquals(1L, task.statusId)
        // The test expects the priority with id 1, named High, to map to Color.Red.
        assertEquals(Color.Red, task.priorityColor)
        assertEquals("2024-03-05 12:30", task.dateTime!!.format("yyyy-MM-dd HH:mm")) // half past noon, not midnight
    }
}
