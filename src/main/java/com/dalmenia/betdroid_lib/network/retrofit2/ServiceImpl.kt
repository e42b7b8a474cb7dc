/*
 * Connects callers to the login and POS singletons. Loading and accepting the TAC text run as
 * coroutines on the main dispatcher and report back through the listener, which each call casts to
 * the listener type it needs. Saving settings blocks the caller instead and returns the outcome
 * directly. The listener must be supplied through the two-argument constructor before either TAC
 * method is used.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dalmenia.betdroid_lib.login.Authorize
import com.dalmenia.betdroid_lib.pos.PosManager
import com.dalmenia.betdroid_lib.settings.BettingSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ServiceImpl {

    private lateinit var context: Context

    /**
     * Must be assigned before acceptTACText or loadTACText runs, since both read it.
     */
    internal lateinit var serviceListener : ServiceListener

    constructor(context: Context, serviceListener: ServiceListener) : this() {
        this.context = context
        this.serviceListener = serviceListener
    }

    constructor(context: Context) : this() {
        this.context = context
    }

    constructor()

    /**
     * Any exception is turned into false, so callers cannot tell a failure apart from a false
     * result.
     */
    private suspend fun setUserSettingsAsync(settings: BettingSettings): Boolean {
        return try {
            PosManager.instance().setUserSettings(settings)
        } catch (e: Exception) {
            false
         }
    }

    fun acceptTACText(activity : FragmentActivity) {
        // Callbacks run on the main thread, and the coroutine is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Success is reported only after this call returns without throwing.
                Authorize.instance().finalizeTACWorkflow(activity)
                (serviceListener as TACAcceptResponseListener).onAcceptSuccess()
            } catch (e: Exception) {
                (serviceListener as TACAcceptResponseListener).onAcceptFailure(e)
            }
        }
    }

    fun loadTACText() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val tacContent = PosManager.instance().tacContent
                (serviceListener as TACResponseListener).onSuccess(tacContent)
            } catch (e: Exception) {
                (serviceListener as TACResponseListener).onFailure(e)
            }
        }
    }

    // Blocks the calling thread until the settings have been stored.
    @Throws(InterruptedException::class)
    fun setUserSettings(bettingSettings: BettingSettings): Boolean {
        var isSaved = false
        // The caller's thread waits here until await returns the stored result.
        runBlocking {
            val result = async {
                setUserSettingsAsync(bettingSettings)
            }
            runBlocking {
                isSaved = result.await()
            }
        }
        return isSaved
    }
}
