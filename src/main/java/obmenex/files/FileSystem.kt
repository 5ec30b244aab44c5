/*
 * Maps slash-separated paths onto a directory under the server's
 * method_27050(class_5218.field_24185) location and runs file operations there. Each operation
 * first passes its segments through getPath, which strips disallowed characters and skips unwanted
 * segments. mkdir, write and read catch exceptions into false or a failed Result. tree walks
 * directories recursively, reusing one mutable segment list.
 */
package obmenex.files

import com.mojang.brigadier.context.CommandContext

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path

import net.minecraft.class_5218
import net.minecraft.server.MinecraftServer

class FileSystem(val server: MinecraftServer) {
    fun getPath(path: List<String>): Path {
        var result = server.method_27050(class_5218.field_24185)
        for (part in path) {
            // Keeps only letters, digits, underscore and dot; for example, "my-file.txt" becomes
            // "myfile.txt".
            val filtered = part.filter { it.isLetterOrDigit() or (it == '_') or (it == '.') }
            // Skips "." and anything starting with "..", such as ".." or "...x". A segment emptied
            // by filtering resolves to the same path.
            if (!filtered.startsWith("..") and (filtered != ".")) {
                result = result.resolve(filtered)
            }
        }
        return result
    }

    fun mkdir(path: List<String>): Boolean {
        return runCatching {
            Files.createDirectory(getPath(path))
        }.isSuccess
    }

    fun write(path: List<String>, content: InputStream): Boolean {
        val fpath = getPath(path)
        return runCatching {
            val file = fpath.toFile()
            if (!file.exists()) {
                file.createNewFile()
            }
            // Copies one byte at a time until read returns -1. Opening without append truncates
            // any existing content.
            FileOutputStream(file).use { output ->
                while (true) {
                    val read = content.read()
                    if (read == -1) {
                        break
                    }

                    output.write(read)
                }
            }
        }.isSuccess
    }

    fun read(path: List<String>): Result<FileInputStream> {
        return runCatching {
            val file = getPath(path).toFile()
            FileInputStream(file)
        }
    }

    fun remove(path: List<String>): Boolean {
        return Files.deleteIfExists(getPath(path))
    }

    fun list(path: List<String>): List<String> {
        // listFiles gives null for a missing path or a non-directory, which becomes an empty list.
        return getPath(path).toFile().listFiles()?.map { it.name } ?: listOf()
    }

    fun tree(path: List<String>, action: (Int, String, List<String>) -> Unit) {
        val mpath = path.toMutableList()
        treeFunc(path, mpath, action, 0)
    }

    fun exist(path: List<String>): Boolean {
        return getPath(path).toFile().exists()
    }

    /**
     * Depth-first: each entry is appended to mpath, reported with its depth, and then recursed
     * into, and removeLast restores mpath for the next sibling. The action receives this same live
     * list.
     */
    private fun treeFunc(path: List<String>, mpath: MutableList<String>, action: (Int, String, List<String>) -> Unit, depth: Int) {
        val content = list(mpath)
        for (file in content) {
            mpath.add(file)
            action(depth, file, mpath)
            treeFunc(path, mpath, action, depth + 1)
            mpath.removeLast()
        }
    }

    companion object {
        fun getPath(name: String, context: CommandContext<*>): List<String> {
            return path(context.getArgument(name, String::class.java))
        }

        fun path(path: String): List<String> {
            // Leading or trailing slashes yield empty segments; for example, "/a/" gives ["", "a",
            // ""], and getPath ignores the empty segments.
            return path.split("/")
        }
    }
}
