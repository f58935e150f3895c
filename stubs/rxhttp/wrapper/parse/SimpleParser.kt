/*
 * Stand-in for RxHttp's parser base (not served here): parses a JSON reply into the type that a
 * subclass gives as its type argument.
 */
package rxhttp.wrapper.parse

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class SimpleParser<T> {
    private val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    fun parse(json: String): T = Gson().fromJson(json, type)
}
