package obmenex.macro

inline fun macroCompletion(block: MacroCompletion.Builder.() -> Unit): MacroCompletion {
    return MacroCompletion.builder().apply(block).build()
}
