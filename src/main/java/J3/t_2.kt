package J3

// The coroutine scope the suspend lambdas receive.
typealias t_2 = kotlinx.coroutines.CoroutineScope
