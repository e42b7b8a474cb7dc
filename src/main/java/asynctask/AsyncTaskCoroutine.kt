package asynctask

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AsyncTaskCoroutine {

    private var onPreExecuteJob: Job? = null
    private var doInBackgroundJob: Deferred<Unit>? = null
    private var onPostExecuteJob: Job? = null
    // Runs before the background job is started
    open fun onPreExecute() {}

    // Does the task's work; the returned value is stored in result
    abstract fun doInBackground(vararg params: Any?): Any

    // Runs with the stored result after the background job finishes
    open fun onPostExecute(result: Any?) {}

    // Runs after cancel() has cancelled the jobs
    open fun onCancelled(mayInterruptIfRunning: Boolean) {}

    /**
     * Stays null until doInBackground returns, so onPostExecute can receive null if it runs first.
     */
    var result: Any? = null

    suspend fun callAsync(vararg input: Any) {

        val deferred = GlobalScope.async(Dispatchers.IO) {
            result = doInBackground(*input)
        }
        doInBackgroundJob = deferred

        // Wait for the background job before posting the result
        deferred.await()
        onPostExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPostExecute(result)
        }

    }

    // Method to execute the task
    open fun execute(vararg input: Any) : AsyncTaskCoroutine {
        this.onPreExecuteJob = GlobalScope.launch(Dispatchers.Main) {
            onPreExecute()
            // callAsync runs inside the same job as onPreExecute, so the background work starts
            // only after onPreExecute returns.
            callAsync(*input)
        }

        return this
    }

    // Method to cancel the task
    fun cancel(mayInterruptIfRunning: Boolean) {

        System.out.println("cancelled--->")
        onPreExecuteJob?.cancel()
        doInBackgroundJob?.cancel()
        onPostExecuteJob?.cancel()
        // Called even if execute() was never called and every job is still null.
        this.onCancelled(mayInterruptIfRunning)
    }

    /**
     * True while any of the three jobs is active; false before execute() because every job is
     * null.
     */
    fun getStatus(): Boolean {
        if (onPreExecuteJob?.isActive ?: false ) {
            return true
        }else if (doInBackgroundJob?.isActive ?: false ) {
            return true
        } else if (onPostExecuteJob?.isActive ?: false){
            return true
        }
        return false
    }
}
