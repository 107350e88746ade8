// Stand-in for the Mapbox Maps SDK v11 style expressions (not served; see com.mapbox.maps.MapView):
// an expression is recorded as its operator and arguments and printed in the style-spec JSON form;
// the render-less map never evaluates it.
package com.mapbox.maps.extension.style.expressions.generated

class Expression internal constructor(val operator: String, val arguments: List<Any?>) {

    override fun equals(other: Any?) = other is Expression && other.operator == operator && other.arguments == arguments
    override fun hashCode() = operator.hashCode() * 31 + arguments.hashCode()

    override fun toString(): String = if (operator == "literal") json(arguments.single()) else
        arguments.joinToString(",", "[\"$operator\"${if (arguments.isEmpty()) "" else ","}", "]") { json(it) }

    private fun json(value: Any?): String = when (value) {
        null -> "null"
        is String -> "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
        is List<*> -> value.joinToString(",", "[", "]") { json(it) }
        else -> value.toString()
    }

    /** Collects the arguments of an expression written as a block. */
    class ExpressionBuilder internal constructor(private val operator: String) {
        internal val arguments = mutableListOf<Expression>()
        /**
         * The builder knows only literal, zoom, linear and stop here; the SDK's ExpressionBuilder
         * has a function for each expression operator.
         */
        fun literal(value: Double) = add(Expression.literal(value))
        fun zoom() = add(Expression.zoom())
        fun linear() = add(Expression.linear())
        fun stop(block: ExpressionBuilder.() -> Unit) {
            arguments += ExpressionBuilder("").apply(block).arguments
        }
        private fun add(expression: Expression) {
            arguments += expression
        }
        internal fun build() = Expression(operator, arguments.toList())
    }

    companion object {
        fun literal(value: Double) = Expression("literal", listOf(value))
        fun literal(value: String) = Expression("literal", listOf(value))
        fun literal(value: Boolean) = Expression("literal", listOf(value))
        fun literal(value: List<Any>) = Expression("literal", listOf(value))
        fun get(key: String) = Expression("get", listOf(key))
        fun zoom() = Expression("zoom", emptyList())
        fun linear() = Expression("linear", emptyList())
        fun match(vararg arguments: Expression) = Expression("match", arguments.toList())
        fun eq(vararg arguments: Expression) = Expression("==", arguments.toList())
        fun gte(left: Expression, right: Expression) = Expression(">=", listOf(left, right))
        fun lte(left: Expression, right: Expression) = Expression("<=", listOf(left, right))
        fun all(vararg arguments: Expression) = Expression("all", arguments.toList())
        fun any(vararg arguments: Expression) = Expression("any", arguments.toList())
        fun coalesce(vararg arguments: Expression) = Expression("coalesce", arguments.toList())
        fun inExpression(needle: Expression, haystack: Expression) = Expression("in", listOf(needle, haystack))
        fun toColor(value: Expression) = Expression("to-color", listOf(value))
        fun toNumber(value: Expression) = Expression("to-number", listOf(value))
        fun interpolate(vararg arguments: Expression) = Expression("interpolate", arguments.toList())
        fun interpolate(block: ExpressionBuilder.() -> Unit) = ExpressionBuilder("interpolate").apply(block).build()

        /** The colour as ["rgba", r, g, b, a] with alpha from 0 to 1. */
        fun color(color: Int) = Expression("rgba", listOf(
            (color shr 16) and 0xFF, (color shr 8) and 0xFF, color and 0xFF, ((color ushr 24) and 0xFF) / 255.0))
    }
}
