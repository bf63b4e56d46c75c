/*
 * Shows the can-not-do reason layout with an Up button in the action bar. Pressing Up finishes the
 * activity; any other menu item goes to the default handling.
 */
package com.bradetia.servicebridge.jobtodoitem

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bradetia.servicebridge.R

class JobTodoItemCanNotDoReasonActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_job_todo_item_can_not_do_reason)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home is the Up arrow enabled in onCreate.
            android.R.id.home -> {
                finish()

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
