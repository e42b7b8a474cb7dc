package asynctask

import kotlinx.coroutines.a_2
import u6.g1_2
import u6.p0_2
import u6.p1_2
import u6.t0_2

abstract class AsyncTaskCoroutine {

    private var onPreExecuteJob: p1_2? = null
    private var doInBackgroundJob: p0_2? = null
    private var onPostExecuteJob: p1_2? = null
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

        val deferred = a_2.b(g1_2.e, t0_2.b()) {
            result = doInBackground(*input)
        }
        doInBackgroundJob = deferred

        // Wait for the background job before posting the result
        deferred.a()
        onPostExecuteJob = a_2.d(g1_2.e, t0_2.c()) {
            onPostExecute(result)
        }

    }

    // Method to execute the task
    open fun execute(vararg input: Any) : AsyncTaskCoroutine {
        this.onPreExecuteJob = a_2.d(g1_2.e, t0_2.c()) {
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
