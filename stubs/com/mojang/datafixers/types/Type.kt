// Stand-in for DataFixerUpper's Type (placeholder, never used for fixing).
package com.mojang.datafixers.types

open class Type<A>
