/*
 * Collects feedback text and a contact field, and sends them in one request through a Retrofit
 * service built for FeedbackApi. The click handler rejects empty text first. An isSending flag
 * then blocks overlapping requests while the call runs on the IO dispatcher. On success a toast is
 * shown and the screen closes; on failure the flag is cleared and an error toast is shown.
 */
package com.calnolix.foolkeyboard.feedback.view

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.retrofitApiService
import com.calnolix.foolkeyboard.databinding.ActivityFeedbackBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.feedback.api.FeedbackApi
import com.calnolix.foolkeyboard.feedback.api.FeedbackReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy {
        ActivityFeedbackBinding.inflate(layoutInflater)
    }
    private var isSending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupUI()
    }

    private fun setupUI() {
        binding.saveTextView.singleClick { send() }
    }

    private fun send() {
        if (binding.contentEditText.text.isEmpty()) {
            Toast.makeText(this, R.string.feedback_content_hint, Toast.LENGTH_LONG).show()
            return
        }
        // Set before the request and cleared on both outcomes, so a second tap during a request
        // does nothing.
        if (isSending) return
        isSending = true

        // The content always gets a "From android" line appended, while the contact text is sent
        // as typed and may be empty.
        val req = FeedbackReq(
            "${binding.contentEditText.text}\nFrom android",
            binding.contactEditText.text.toString()
        )
        val api = retrofitApiService(FeedbackApi::class.java)
        lifecycleScope.launch(Dispatchers.IO) {
            // A failure keeps the screen open with the text, so it can be sent again.
            try {
                api.feedback(req)
            } catch (e: Exception) {
                isSending = false
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@FeedbackActivity, R.string.feedback_failed, Toast.LENGTH_LONG).show()
                }
                return@launch
            }
            isSending = false
            withContext(Dispatchers.Main) {
                Toast.makeText(Global.appCtx, R.string.feedback_success, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }
}
