package com.calnolix.foolkeyboard.model

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their keys match, and unchanged when their contents are equal.
 */
open class DiffItemCallback<T : Any>(
    private val key: (T) -> Any?,
    private val content: (T) -> Any? = { it }
) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = key(oldItem) == key(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T) = content(oldItem) == content(newItem)
}

class KeyboardDiffItemCallback : DiffItemCallback<Keyboard>({ it.id })

class ActionDiffItemCallback : DiffItemCallback<Action>({ it.id })

// Package equality is by id only, so the contents are compared in full: a newer package redraws its row.
class PackageDiffItemCallback : DiffItemCallback<ActionPackage>({ it.id }, { it.toString() })

class GifPackageDiffItemCallback : DiffItemCallback<GifPackage>({ it.id }, { it.toString() })
