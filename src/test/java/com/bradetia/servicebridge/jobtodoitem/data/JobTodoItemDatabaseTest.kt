/*
 * Runs the to-do item DAO from StorageModule through one sequence. It saves two items of job 1 and
 * reads them back, toggles a check box and an option, marks one item as cannot-do, and clears the
 * store through JobTodoItemSyncDataSource. runBlocking runs the suspending DAO calls one after
 * another on the test thread.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import android.app.Application
import com.bradetia.servicebridge.di.StorageModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobTodoItemDatabaseTest {

    @Test
    fun itemsAreSavedToggledAndMarkedCanNotDo() = runBlocking {
        val dao = StorageModule().providesJobTodoDatabase(RuntimeEnvironment.getApplication()).jobTodoDao()
        dao.save(
            listOf(
                JobTodoItem("a", 1, "Parts", "", JobTodoItem.InputType.Option.Multi, null, 2, true, false, "", listOf("x", "y")),
                JobTodoItem("b", 1, "Clean", "", JobTodoItem.InputType.CheckBox, null, 1, false, false, "", null)
            )
        )

        // b is listed first although it was saved after a, so the list does not follow save order.
        assertEquals(listOf("b", "a"), dao.geByJobId(1).first().map { it.id })
        assertEquals(listOf("x", "y"), dao.geById("a", 1).first().availableOptions)
        // Toggling b, saved with a null value, returns true.
        assertTrue(dao.toggleAndReturnValue("b", 1))
        // Toggling option x on a's multi-option item returns x.
        assertEquals("x", dao.toggleOptionValueAndReturnValue("a", 1, "x"))

        dao.markAsCanNotDo("a", 1, "no parts")
        val item = dao.geById("a", 1).first()
        assertTrue(item.canNotBeDone)
        assertEquals("no parts", item.canNotBeDoneReason)
        // Marking a as cannot-do clears the value the toggle above had set.
        assertNull(item.value)

        // Keeping items for no job ids removes them all, so getAny(1) emits null.
        JobTodoItemSyncDataSource(dao).keepJobTodoItemsForJobIds(emptyList())
        assertNull(dao.getAny(1).first())
    }
}
