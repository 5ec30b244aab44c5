/*
 * Fetches a URL asynchronously and parses the response body, completing with a Result that holds
 * either the parsed value or the parse failure.
 */
package obmenex.network

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import java.util.concurrent.CompletableFuture

import kotlin.Result

import net.minecraft.class_2520
import net.minecraft.class_2522

object NbtFetcher {
    fun fetchNbt(url: URI): CompletableFuture<Result<class_2520>> {
        val client = HttpClient.newHttpClient()

        val request = HttpRequest.newBuilder(url)
            .GET()
            .timeout(Duration.ofSeconds(5))
            .build()

        // The body is parsed whatever the HTTP status code is.
        return client.sendAsync(request, HttpResponse.BodyHandlers.ofString())
            .thenApply {
                // Parse the response body as SNBT, capturing any failure in the Result
                runCatching {
                    class_2522.method_10718(it.body())
                }
            }
    }
}
