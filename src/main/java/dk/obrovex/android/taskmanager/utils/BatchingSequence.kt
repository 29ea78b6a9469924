/*
 * Lazily splits a source sequence into consecutive lists of at most batchSize elements, so five
 * items with batchSize 2 give [a,b], [c,d], [e].
 */
package dk.obrovex.android.taskmanager.utils

internal class BatchingSequence<T>(val source: Sequence<T>, val batchSize: Int) :
    Sequence<List<T>> {

    override fun iterator(): Iterator<List<T>> = object : AbstractIterator<List<T>>() {
        // A zero or negative batchSize yields no batches at all.
        val iterate: Iterator<T> = if (batchSize > 0) source.iterator() else emptyList<T>().iterator()
        override fun computeNext() {
            // take pulls from the shared iterator, so each call consumes exactly one batch.
            if (iterate.hasNext()) setNext(iterate.asSequence().take(batchSize).toList())
            else done()
        }
    }
}
