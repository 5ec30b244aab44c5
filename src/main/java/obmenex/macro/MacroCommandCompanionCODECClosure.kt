package obmenex.macro

internal object MacroCommandCompanionCODECClosure : (String?) -> MacroCommand {
    override fun invoke(it: String?): MacroCommand {
        return MacroCommand(it!!)
    }
}
