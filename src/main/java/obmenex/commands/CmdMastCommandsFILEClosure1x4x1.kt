package obmenex.commands

internal class CmdMastCommandsFILEClosure1x4x1(private val sbuffer: StringBuilder) : (Int, String, List<String>) -> Unit {
    override fun invoke(depth: Int, file: String, mpath: List<String>) {
        sbuffer.append("  " + "  ".repeat(depth))
        sbuffer.append(file)
        sbuffer.append("\n")
    }
}
