package obmenex.macro

internal object MacroCommandCompanionCODECClosure2 : (MacroCommand) -> String {
    override fun invoke(it: MacroCommand): String {
        return it.command
    }
}
