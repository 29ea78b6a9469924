package dk.obrovex.android.taskmanager.map

import com.google.gson.Gson
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import io.reactivex.Observable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** Stands in for one of the app's view interfaces: records every call; [answers] gives return values by method name. */
class Recorder(private val answers: Map<String, Any?> = emptyMap()) {
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    inline fun <reified T> of(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, m, args ->
        if (m.declaringClass == Any::class.java) return@newProxyInstance if (m.name == "equals") proxy === args!![0] else System.identityHashCode(proxy)
        answer(m.name, m.returnType, args?.toList() ?: emptyList())
    } as T

    fun answer(name: String, type: Class<*>, args: List<Any?>): Any? {
        calls += name to args
        return if (name in answers) answers[name] else if (type == java.lang.Boolean.TYPE) false else null
    }

    fun names(): List<String> = calls.map { it.first }.filter { !it.startsWith("get") }

    /** Waits for a call to [name] from the app's background threads; its arguments. */
    fun waitFor(name: String, after: Int = 0): List<Any?> {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            calls.drop(after).firstOrNull { it.first == name }?.let { return it.second }
            Thread.sleep(10)
        }
        error("no $name in ${names()}")
    }
}

/** The task service as the app's Retrofit interface: each call answers the wire JSON [json] gives for its method name. */
fun answeringEndpoint(requests: MutableList<Pair<String, Any?>> = CopyOnWriteArrayList(), json: (String) -> String): TaskManagerEndpoint =
    Proxy.newProxyInstance(TaskManagerEndpoint::class.java.classLoader, arrayOf(TaskManagerEndpoint::class.java)) { proxy, m, args ->
        if (m.declaringClass == Any::class.java) return@newProxyInstance if (m.name == "equals") proxy === args!![0] else 0
        requests += m.name to args?.firstOrNull()
        Observable.just(Gson().fromJson<Any>(json(m.name), (m.genericReturnType as ParameterizedType).actualTypeArguments[0]))
    } as TaskManagerEndpoint

/** Waits for the app's background threads until [done] holds. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(10) }
}
