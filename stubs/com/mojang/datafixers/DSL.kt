// Stand-in for DataFixerUpper's DSL type references (plain working replacement).
package com.mojang.datafixers

interface DSL { fun interface TypeReference { fun typeName(): String } }
