/*
 * Writes each tree entry on its own line, indented by two spaces plus two per depth level, so
 * depth 1 gets four.
 */
package obmenex.commands

internal class FileTreeWriter(private val builder: StringBuilder) : (Int, String, List<String>) -> Unit {
    override fun invoke(depth: Int, file: String, path: List<String>) {
        builder.append("  " + "  ".repeat(depth))
        builder.append(file)
        builder.append("\n")
    }
}
