package message

import org.json.JSONObject

/** The push service's answer to a command: its type, result code and JSON content. */
class CommandMessage(val type: Int, val code: Int, val content: String?) : PushMessage() {
    data class Item(val id: String, val name: String)

    companion object {
        /** Reads the list under listKey of the content JSON, each entry's id and name under idKey and nameKey. */
        @JvmStatic
        fun parseItems(content: String?, listKey: String, idKey: String, nameKey: String): List<Item> {
            val items = ArrayList<Item>()
            if (content.isNullOrEmpty()) return items
            try {
                val array = JSONObject(content).optJSONArray(listKey) ?: return items
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    items.add(Item(item.optString(idKey), item.optString(nameKey)))
                }
            } catch (e: Exception) {
                app.push.support.logException(e)
            }
            return items
        }
    }
}
