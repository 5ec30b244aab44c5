/*
 * Manual entry point that fetches a file from a local test server and prints the Result.
 */
@file:JvmName("NbtFetcherKt")

package obmenex.network

import java.net.URI

fun main() {
    NbtFetcher.fetchNbt(URI.create("http://localhost:8080/test.txt"))
        .thenApply { println(it) }
        .join()
}
