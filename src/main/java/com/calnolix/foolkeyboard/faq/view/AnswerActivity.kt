/*
 * Shows one FAQ answer. It reads a question and an answer code from the launching intent, puts the
 * question in the header, and then picks which of two prebuilt answer views to show. The
 * "answer_type" and "question" extra keys must match the ones FaqCell writes.
 */
package com.calnolix.foolkeyboard.faq.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calnolix.foolkeyboard.databinding.ActivityAnswerBinding
import com.calnolix.foolkeyboard.faq.model.AnswerType

class AnswerActivity : AppCompatActivity() {

    private val binding by lazy { ActivityAnswerBinding.inflate(layoutInflater) }

    private var type = AnswerType.Wechat.raw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // If the extra is missing, the code falls back to Wechat, so the WeChat answer shows by
        // default.
        type = intent.getIntExtra("answer_type", AnswerType.Wechat.raw)
        val question = intent.getStringExtra("question")
        if (question != null) {
            binding.questionTextView.text = question
        }

        setupUI()
    }

    private fun setupUI() {
        // A code that matches neither entry leaves both views as the layout set them.
        if (type == AnswerType.Wechat.raw) {
            binding.answerWechat.visibility = View.VISIBLE
            binding.answerAd.visibility = View.GONE
        } else if (type == AnswerType.Ad.raw) {
            binding.answerWechat.visibility = View.GONE
            binding.answerAd.visibility = View.VISIBLE
        }
    }
}
