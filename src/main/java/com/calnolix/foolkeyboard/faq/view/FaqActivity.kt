/*
 * Shows a fixed list of FAQ questions in a RecyclerView. Tapping a row, which FaqCell handles,
 * opens AnswerActivity for that item's answer.
 */
package com.calnolix.foolkeyboard.faq.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calnolix.foolkeyboard.databinding.ActivityFaqBinding
import com.calnolix.foolkeyboard.faq.model.AnswerType
import com.calnolix.foolkeyboard.faq.model.FaqItem

class FaqActivity: AppCompatActivity() {

    private val binding by lazy { ActivityFaqBinding.inflate(layoutInflater) }
    private val adapter by lazy { FaqAdapter() }

    /**
     * Rows appear in this order, and each entry's AnswerType decides which answer panel opens.
     */
    private val faqs = arrayListOf(
        FaqItem("怎么在微信中使用「糊弄键盘」？", AnswerType.Wechat),
        FaqItem("为什么广告会加载失败？", AnswerType.Ad),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupUI()
    }

    private fun setupUI() {
        binding.recyclerView.adapter = adapter
        adapter.submitList(faqs)
    }

}
