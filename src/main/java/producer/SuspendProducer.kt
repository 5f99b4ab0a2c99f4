/*
 * Declares a module-internal source whose suspending fetch returns one nullable value per call.
 */
package producer

internal interface SuspendProducer<T> {
    suspend fun fetch(): T?
}
