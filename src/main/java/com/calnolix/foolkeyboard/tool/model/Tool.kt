/*
 * Holds one tool entry from the list endpoint; equality and hashing use only link and title, so
 * entries that differ in cover, description, price or action count as the same.
 */
package com.calnolix.foolkeyboard.tool.model

data class Tool(
    // 显示信息
    val title: String,
    val desc: String,
    // 封面文件 key
    val cover: String,
    // 是否免费
    val free: Boolean,
    // 如果 [free] 是 true, 那么打开此 [link] 在内建浏览器
    val link: String,
    val action: String,
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return super.equals(other)
        }

        if (this::class != other::class) {
            return false
        }

        other as Tool
        return this.link == other.link &&
                this.title == other.title
    }

    override fun hashCode(): Int {
        return (this.link + this.title).hashCode()
    }
}
