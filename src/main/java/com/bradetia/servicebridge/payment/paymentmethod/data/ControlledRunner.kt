/*
 * Lets concurrent callers share one in-flight run of a suspend block: while a task sits in
 * activeTask, callers await it instead of starting another. Racing starters settle on one task
 * through compare-and-set, and the loser cancels its own. A completion handler clears the slot if
 * it still holds that task, so the next call runs the block again.
 */
package com.bradetia.servicebridge.payment.paymentmethod.data

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

class ControlledRunner<T> {

        private val activeTask = AtomicReference<Deferred<T>?>(null)

        suspend fun joinPreviousOrRun(block: suspend () -> T): T {
            val previousTask = activeTask.get()

            return if (previousTask != null) {
                previousTask.await()
            } else {
                coroutineScope {
                    val newTask = async { block() }

                    // Clears the slot only if it still holds this task, so another caller's
                    // registration is never wiped.
                    newTask.invokeOnCompletion { activeTask.compareAndSet(newTask, null) }

                    while (true) {
                        if (activeTask.compareAndSet(null, newTask)) {
                            break
                        }

                        // Another caller registered its task first; join that one instead.
                        val existingTask = activeTask.get()
                        if (existingTask != null) {
                            newTask.cancel()
                            return@coroutineScope existingTask.await()
                        }

                        yield()
                    }

                    newTask.await()
                }
            }
        }
    }
