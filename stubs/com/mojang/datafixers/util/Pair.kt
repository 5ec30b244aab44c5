// Stand-in for DataFixerUpper's Pair (plain working replacement).
package com.mojang.datafixers.util

class Pair<F, S>(val first: F, val second: S)
